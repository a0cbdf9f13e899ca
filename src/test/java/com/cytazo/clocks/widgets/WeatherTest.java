/*
 * Checks WeatherHttpClient and JSONWeatherParser against the server that AppTest starts. It then
 * checks that when no server answers, every screen shows an empty temperature.
 */
package com.cytazo.clocks.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONException;
import org.junit.Test;

/** The current temperature, and what the screens show when it cannot be had. */
public class WeatherTest extends AppTest {

	@Test
	public void fetchesAndReadsTheTemperatureInKelvin() throws Exception {
		String data = new WeatherHttpClient().getWeatherData(Common.city, Common.lang);
		// The server answers 300.15 K for the default city.
		assertEquals(300.15, JSONWeatherParser.getWeather(data).temperature.getTemp(), 0.001);
	}

	@Test
	public void unknownCityAndNoServerReachTheCallersAsJSONException() {
		// Neither an unknown city's answer nor null data yields a temperature; both end in
		// JSONException.
		for (String data : new String[] {
				new WeatherHttpClient().getWeatherData("Atlantis", "en"), null }) {
			try {
				JSONWeatherParser.getWeather(data);
				fail("no temperature in " + data);
			} catch (JSONException expected) {
			}
		}
	}

	@Test
	public void withTheServerDownTheScreensShowNoTemperature() {
		// One port above the server is expected to have no listener, so each fetch fails.
		pointWeatherAt(weather.getAddress().getPort() + 1);
		SelectText select = start(SelectText.class, new Intent(app, SelectText.class));
		ListView list = (ListView) select.findViewById(R.id.fontlist);
		TextView temp = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.Whether);
		assertEquals("", temp.getText().toString());

		start(GalleryList.class, new Intent(app, GalleryList.class));
		ImagePreview preview = start(ImagePreview.class, new Intent(app, ImagePreview.class));
		ViewPager pager = (ViewPager) preview.findViewById(R.id.pager);
		assertEquals("", ((TextView) pager.getChildAt(0).findViewById(R.id.Whether)).getText().toString());

		// A reading is set first to show that a failed fetch clears it.
		ClockWidget.whether_temp = "27 °C";
		new ClockWidget.UpdateService.JSONWeatherTask().execute(Common.city, Common.lang);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("", ClockWidget.whether_temp);
	}
}
