/*
 * Checks MyWallpaperService and MyWallpaperSettings. The engine reads image paths from the PATHS
 * preferences, where Status_size holds the count and Status_0 onward hold the paths, and it shows
 * a toast asking for a wallpaper when there are none. The settings screen stores the change
 * interval, opens the more-apps link, shows a toast when nothing handles the rating link, and
 * opens GalleryList in a new task.
 */
package com.cytazo.clocks.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.preference.ListPreference;
import android.preference.PreferenceManager;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The live wallpaper's engine and its settings screen. */
public class WallpaperTest extends AppTest {

	@Test
	public void engineLoadsTheSavedPathsInOrder() {
		app.getSharedPreferences("PATHS", 0).edit().putInt("Status_size", 3)
				.putString("Status_0", "/a.jpg").putString("Status_1", "/b.jpg")
				.putString("Status_2", "/c.jpg").commit();
		MyWallpaperService service = Robolectric.setupService(MyWallpaperService.class);
		service.onCreateEngine();
		assertEquals(Arrays.asList("/a.jpg", "/b.jpg", "/c.jpg"), service.arListFile);
	}

	@Test
	public void engineWithNothingSavedAsksForAWallpaper() {
		Robolectric.setupService(MyWallpaperService.class).onCreateEngine();
		assertEquals("Please select wallpaper..!!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void settingsScreenSetsTheIntervalAndOpensLinksAndTheGallery() {
		MyWallpaperSettings settings = start(MyWallpaperSettings.class,
				new Intent(app, MyWallpaperSettings.class));
		((ListPreference) settings.findPreference("wallpaper_changetime")).setValue("3");
		assertEquals("3", PreferenceManager.getDefaultSharedPreferences(app)
				.getString("wallpaper_changetime", "0"));
		assertTrue(PreferenceManager.getDefaultSharedPreferences(app)
				.getBoolean("wallpaper_suffle_on_off", false));

		click(settings, "more_apps");
		assertEquals(Uri.parse(Common.MORE_APPS), shadowOf(app).getNextStartedActivity().getData());
		// From here Robolectric starts only activities that something resolves, so the rating link
		// finds no store app.
		shadowOf(app).checkActivities(true);
		click(settings, "rate_us");
		assertEquals("You don't have Google Play installed", ShadowToast.getTextOfLatestToast());

		click(settings, "change_bg");
		Intent gallery = shadowOf(app).getNextStartedActivity();
		assertEquals(GalleryList.class.getName(), gallery.getComponent().getClassName());
		// The gallery intent carries NEW_TASK, and the settings screen finishes itself.
		assertTrue((gallery.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
		assertTrue(settings.isFinishing());
	}

	/**
	 * Clicks a preference by finding its row, comparing each adapter item by identity with what
	 * findPreference returns.
	 */
	static void click(MyWallpaperSettings settings, String key) {
		ListView list = settings.getListView();
		ListAdapter adapter = list.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			if (adapter.getItem(i) == settings.findPreference(key)) {
				list.performItemClick(null, i, i);
			}
		}
	}
}
