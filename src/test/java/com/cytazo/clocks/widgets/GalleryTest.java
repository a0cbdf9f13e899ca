/*
 * Drives GalleryList and ImagePreview. The grid lists the four backgrounds, and a tap opens the
 * preview at that index. On a preview page, the set-wallpaper link saves the image, stores its
 * path and the matching widget background, and opens the live wallpaper chooser. The last test
 * makes saving fail and checks that nothing is stored or started.
 */
package com.cytazo.clocks.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import java.io.File;
import java.time.Duration;

import org.junit.Test;

/** Pick a background, preview it with the clock over it, set it. */
public class GalleryTest extends AppTest {

	@Test
	public void galleryShowsEveryBackgroundAndOpensThePreviewAtTheTappedOne() {
		GalleryList gallery = start(GalleryList.class, new Intent(app, GalleryList.class));
		GridView grid = (GridView) gallery.findViewById(R.id.gallery);
		assertEquals(4, grid.getAdapter().getCount());
		assertEquals(R.drawable.background, (int) Common.getArPathList().get(0));

		// A null view is enough here, because the listener uses only the position, 2.
		grid.performItemClick(null, 2, 2);
		assertEquals(2, Common.position);
		ImagePreview preview = next(ImagePreview.class);
		assertEquals(2, ((ViewPager) preview.findViewById(R.id.pager)).getCurrentItem());
	}

	@Test
	public void setWallpaperSavesTheImageAndAsksForTheLiveWallpaper() {
		start(GalleryList.class, new Intent(app, GalleryList.class));
		// Starting GalleryList first publishes the background list through Common before the
		// preview opens at position 1.
		Common.position = 1;
		ImagePreview preview = start(ImagePreview.class, new Intent(app, ImagePreview.class));
		ViewPager pager = (ViewPager) preview.findViewById(R.id.pager);
		View page = null;
		// The page on screen is the child whose left edge matches the pager's scroll offset.
		for (int i = 0; i < pager.getChildCount(); i++) {
			if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
				page = pager.getChildAt(i);
			}
		}
		assertEquals("27 °C", ((TextView) page.findViewById(R.id.Whether)).getText().toString());
		assertTrue(((TextView) page.findViewById(R.id.Time)).getText().length() > 0);

		page.findViewById(R.id.textSetWallpaper).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		SharedPreferences paths = app.getSharedPreferences("PATHS", 0);
		// Six paths are expected after the click, with the new file at index 5, under the key
		// Status_5.
		assertEquals(6, paths.getInt("Status_size", 0));
		String path = paths.getString("Status_5", "");
		assertTrue(path.endsWith("ClockWidgetThemes/wallpaper.jpg") && new File(path).isFile());
		// The widget background becomes the drawable for position 1, background_blue.
		assertEquals(R.drawable.background_blue, new ClockPrefs(app).getResource_bg());
		// The chooser intent names MyWallpaperService as the live wallpaper to set.
		Intent live = shadowOf(app).getNextStartedActivity();
		assertEquals("android.service.wallpaper.CHANGE_LIVE_WALLPAPER", live.getAction());
		assertEquals(new ComponentName(app, MyWallpaperService.class),
				live.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
	}

	@Test
	public void anImageThatCannotBeSavedIsNotStoredAsTheWallpaper() throws Exception {
		// A plain file where the save folder should be keeps the folder from being created, so the
		// save fails.
		new File(Environment.getExternalStorageDirectory(), Common.FOLDERNAME).createNewFile();
		start(GalleryList.class, new Intent(app, GalleryList.class));
		ImagePreview preview = start(ImagePreview.class, new Intent(app, ImagePreview.class));
		ViewPager pager = (ViewPager) preview.findViewById(R.id.pager);
		pager.getChildAt(0).findViewById(R.id.textSetWallpaper).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// Nothing is added to PATHS, and no chooser is started.
		assertEquals(0, app.getSharedPreferences("PATHS", 0).getInt("Status_size", 0));
		assertNull(shadowOf(app).getNextStartedActivity());
	}
}
