/*
 * Uses Robolectric's native graphics so that drawn views have real pixels. Robolectric records
 * activity and service starts without performing them, so each start that Splash or the widget
 * provider requests is taken from the queue and performed here. Each saved view is first measured
 * and laid out at a fixed size, so it has a size to draw at.
 */
package com.cytazo.clocks.widgets;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The launch example: does the launcher's and the home screen's part. Starts the MAIN/LAUNCHER
 * activity, lets Splash hand on, prints the screen that shows and saves it as a PNG under
 * target/, then places one clock widget and saves it too.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {

	@Test
	public void launch() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity activity = start(launcher);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		// Performs the start that Splash requested; this is the screen that gets printed and
		// saved.
		activity = start(shadowOf(app).getNextStartedActivity());
		System.out.println("Showing: " + activity.getClass().getSimpleName());
		printTexts(activity.getWindow().getDecorView());
		View screen = activity.getWindow().getDecorView();
		save(screen, screen.getWidth(), screen.getHeight(), "screen.png");

		AppWidgetManager manager = AppWidgetManager.getInstance(app);
		int id = shadowOf(manager).createWidget(ClockWidget.class, R.layout.clock_widget);
		// createWidget called the provider's onUpdate, which queued this service start.
		Intent update = shadowOf(app).getNextStartedService();
		Robolectric.buildService(ClockWidget.UpdateService.class, update).create()
				.startCommand(0, 1);
		View widget = shadowOf(manager).getViewFor(id);
		System.out.println("Clock widget: " + widget.getContentDescription());
		// The widget view is saved at the service's bitmap size, 480 by 220.
		save(widget, ClockWidget.UpdateService.WIDTH, ClockWidget.UpdateService.HEIGHT, "widget.png");
	}

	@SuppressWarnings("unchecked")
	static Activity start(Intent intent) throws Exception {
		// Loads the class that the intent names; the cast to an activity type is unchecked.
		Class<? extends Activity> type = (Class<? extends Activity>) Class
				.forName(intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	static void printTexts(View view) {
		// Only visible text views are printed, and other views are searched only when they are
		// groups.
		if (view instanceof TextView && view.isShown()) {
			System.out.println("  text: " + ((TextView) view).getText());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}

	static void save(View view, int width, int height, String name) throws Exception {
		view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
		// Laying out at the origin after exact measuring gives the view exactly the requested
		// size.
		view.layout(0, 0, width, height);
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		// The target directory must already exist, or FileOutputStream throws.
		File file = new File("target", name);
		try (FileOutputStream out = new FileOutputStream(file)) {
			// PNG is lossless, so the quality argument of 100 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Saved " + file.getAbsolutePath());
	}
}
