package com.cytazo.clocks.widgets;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Fetches the current weather of a city. The service's address is the system property
 * "weather.url", so a run can point it at another server.
 */
public class WeatherHttpClient {

	private static final String BASE_URL = "http://api.openweathermap.org/data/2.5/weather";

	/**
	 * Returns the service's answer, or null when it cannot be reached.
	 */
	public String getWeatherData(String location, String lang) {
		HttpURLConnection con = null;
		try {
			// The property is read on every call, so a change takes effect at the next fetch. The
			// city is URL-encoded; lang is appended as it is.
			String url = System.getProperty("weather.url", BASE_URL) + "?q="
					+ URLEncoder.encode(location, "UTF-8") + "&lang=" + lang;
			con = (HttpURLConnection) new URL(url).openConnection();
			// 10-second limits make a stalled server end in null instead of holding up the task.
			con.setConnectTimeout(10000);
			con.setReadTimeout(10000);
			// Status 400 and above reads the error body, so an unknown city still returns text; a
			// missing error stream ends in the catch.
			InputStream is = con.getResponseCode() < 400 ? con.getInputStream()
					: con.getErrorStream();
			ByteArrayOutputStream buffer = new ByteArrayOutputStream();
			byte[] chunk = new byte[4096];
			for (int n; (n = is.read(chunk)) != -1;) {
				buffer.write(chunk, 0, n);
			}
			is.close();
			return buffer.toString("UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (con != null) {
				con.disconnect();
			}
		}
	}
}
