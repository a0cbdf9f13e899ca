/*
 * Places clock widgets in Robolectric's widget manager and compares the text the service publishes
 * as content description with the current time formatted the same way.
 */
package com.cytazo.clocks.widgets;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Looper;
import android.text.format.DateFormat;
import android.view.View;

import java.time.Duration;
import java.util.Calendar;

import org.junit.Test;
import org.robolectric.shadows.ShadowAppWidgetManager;

/** The home-screen clock, drawn from the stored choices and redrawn on each change. */
public class ClockWidgetTest extends AppTest {

	/**
	 * createWidget makes the provider's onUpdate start the service, and runUpdate then performs
	 * that start.
	 */
	int place() {
		ShadowAppWidgetManager manager = shadowOf(AppWidgetManager.getInstance(app));
		int id = manager.createWidget(ClockWidget.class, R.layout.clock_widget);
		runUpdate();
		return id;
	}

	String shown(int id) {
		View view = shadowOf(AppWidgetManager.getInstance(app)).getViewFor(id);
		return view.getContentDescription().toString();
	}

	static String now(String format) {
		return DateFormat.format(format, Calendar.getInstance()).toString();
	}

	@Test
	public void placedClockShowsTheTimeAndFollowsSettings() {
		int id = place();
		String ampm = Calendar.getInstance().get(Calendar.AM_PM) == Calendar.AM ? "AM" : "PM";
		// With nothing stored, the clock uses 12-hour time, AM/PM on and date code 1, MM/dd/yyyy.
		assertEquals(now("h:mm") + " " + ampm + " " + now("MM/dd/yyyy"), shown(id));

		Settings settings = start(Settings.class, new Intent(app, Settings.class));
		// This button stores the 24-hour choice, so the redraw shows kk:mm with no marker.
		settings.findViewById(R.id.timeformat12).performClick();
		runUpdate();
		assertEquals(now("kk:mm") + " " + now("MM/dd/yyyy"), shown(id));
	}

	@Test
	public void drawingFollowsAmPmDateCodeAndWeather() {
		ClockPrefs prefs = new ClockPrefs(app);
		prefs.setAmpm("false");
		prefs.setDateformat("8");
		prefs.setWhether("true");
		ClockWidget.loadPrefs(app);
		int id = place();
		// Delivers the weather task's result, 300.15 K shown as 27 °C; the service start that the
		// task requests is the one runUpdate performs next.
		shadowOf(Looper.getMainLooper()).idle();
		runUpdate();
		assertEquals(now("h:mm") + " " + now("EEE, dd MMM yyyy") + " 27 °C", shown(id));

		ClockWidget.whether_flag = false;
		// A minute of idle time fires the scheduled tick, which redraws without the temperature
		// now that the flag is off.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
		assertEquals(now("h:mm") + " " + now("EEE, dd MMM yyyy"), shown(id));
	}
}
