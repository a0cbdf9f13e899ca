package com.cytazo.clocks.widgets;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import weatherstub.WeatherServer;

/**
 * Shared set-up: the weather stand-in up and the app pointed at it, background tasks run in
 * place, and the system's part of starting what the app asks for.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	static HttpServer weather;
	Application app;

	@Before
	public void setUpApp() throws Exception {
		// Started once and shared by every test in the run; port 0 lets the system pick a free
		// port.
		if (weather == null) {
			weather = WeatherServer.start("stubs/weatherstub/cities.txt", 0);
		}
		// Set again for each test because some tests point the app at another port.
		pointWeatherAt(weather.getAddress().getPort());
		// Background work runs inline; onPostExecute still waits until the main looper is idled.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		app = RuntimeEnvironment.getApplication();
		// The static value outlives a test, so it is cleared for each one.
		ClockWidget.whether_temp = "";
	}

	static void pointWeatherAt(int port) {
		System.setProperty("weather.url", "http://localhost:" + port + "/data/2.5/weather");
	}

	static <T extends Activity> T start(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Starts the activity that the app asked for last, checking that it is the expected one. */
	<T extends Activity> T next(Class<T> type) {
		// Fails with a NullPointerException if no activity was started.
		Intent intent = shadowOf(app).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return start(type, intent);
	}

	/** Resolves the service intent that the app sent last, as the system does, and runs it. */
	ClockWidget.UpdateService runUpdate() {
		Intent intent = shadowOf(app).getNextStartedService();
		// Resolution as the system does it, so an action-only intent must also map to
		// UpdateService.
		ResolveInfo info = app.getPackageManager().resolveService(intent, 0);
		assertEquals(ClockWidget.UpdateService.class.getName(), info.serviceInfo.name);
		return Robolectric.buildService(ClockWidget.UpdateService.class, intent).create()
				.startCommand(0, 1).get();
	}
}
