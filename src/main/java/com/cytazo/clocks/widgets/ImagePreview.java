/*
 * Opens the full-screen theme pager at Common.position, first trying to fetch the weather for
 * Common.city in Common.lang. When online, a JSONWeatherTask downloads and parses the weather in
 * the background, then builds the adapter with a Celsius string. When offline, the adapter is
 * built at once with whether_temp still null. In both paths the pager is moved to the stored
 * position after its adapter is set.
 */
package com.cytazo.clocks.widgets;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Window;

import com.cytazo.clocks.widgets.model.Weather;

import org.json.JSONException;

public class ImagePreview extends Activity {

	private Utils utils;
	private FullScreenImageAdapter adapter;
	private ViewPager viewPager;
	ClockPrefs objPref;
	int position = 0;
	ConnectionDetector cd;
	String whether_temp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.imagepreview);
		objPref = new ClockPrefs(this);
		viewPager = (ViewPager) findViewById(R.id.pager);
		cd = new ConnectionDetector(this);

		utils = new Utils(getApplicationContext());

		position = Common.position;
		Log.e("TAG", "position from image preview : " + position);

		try {

			// When online, the pager has no adapter until onPostExecute runs, so the
			// setCurrentItem call below has nothing to move to. onPostExecute repeats that call.
			if (cd.isConnectingToInternet()) {
				JSONWeatherTask task = new JSONWeatherTask();
				task.execute(new String[] { Common.city, Common.lang });
			} else {
				adapter = new FullScreenImageAdapter(ImagePreview.this,
						position, whether_temp);
				viewPager.setAdapter(adapter);
			}
			// displaying selected image first
			viewPager.setCurrentItem(position);
		} catch (Exception e) {
		}
	}

	public class JSONWeatherTask extends AsyncTask<String, Void, Weather> {

		@Override
		protected Weather doInBackground(String... params) {
			Weather weather = new Weather();
			String data = ((new WeatherHttpClient()).getWeatherData(params[0],
					params[1]));

			try {
				// A JSONException turns the result into null, which onPostExecute shows as an
				// empty weather string.
				weather = JSONWeatherParser.getWeather(data);

				// Subtracting 273.15 converts Kelvin to Celsius, so 293.15 K becomes
				// Math.round(20.0) = 20, logged as "20 °C".
				Log.e("TAG",
						"Whether info : "
								+ Math.round((weather.temperature.getTemp() - 273.15))
								+ " °C");

				System.out.println("Weather [" + weather + "]");

			} catch (JSONException e) {
				weather = null;
				e.printStackTrace();
			}
			return weather;
		}

		@Override
		protected void onPostExecute(Weather weather) {
			super.onPostExecute(weather);
			try {
				// temperature arrives in Kelvin
				whether_temp = weather == null ? "" : Math.round((weather.temperature.getTemp() - 273.15))
						+ " °C";
				// The adapter is built only now, so every page carries the fetched weather string.
				adapter = new FullScreenImageAdapter(ImagePreview.this,
						position, whether_temp);
				viewPager.setAdapter(adapter);
				// displaying selected image first
				viewPager.setCurrentItem(position);

			} catch (Exception e) {

			}
		}

	}

}
