package com.cytazo.clocks.widgets;

import com.cytazo.clocks.widgets.model.Weather;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the temperature (Kelvin, "main.temp") out of the weather service's answer.
 */
public class JSONWeatherParser {

	public static Weather getWeather(String data) throws JSONException {
		// An unreachable service arrives as null and is reported as JSONException, so callers
		// handle a single exception type.
		if (data == null) {
			throw new JSONException("No weather data");
		}
		Weather weather = new Weather();
		// An answer without "main" or "temp", such as an error body, also throws JSONException.
		JSONObject main = new JSONObject(data).getJSONObject("main");
		weather.temperature.setTemp((float) main.getDouble("temp"));
		return weather;
	}
}
