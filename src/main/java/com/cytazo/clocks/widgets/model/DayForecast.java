/*
 * Holds one day's forecast values and renders its timestamp as a day/month/year string.
 */
package com.cytazo.clocks.widgets.model;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DayForecast {
    /**
     * Milliseconds since the epoch, as it is passed straight to Date.
     */
    public long timestamp;
    public ForecastTemp forecastTemp = new ForecastTemp();

    public class ForecastTemp {
        public float day, min, max, night, eve, morning;
    }

    public Weather weather = new Weather();


    private static SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");

    /**
     * Formats in the JVM's default time zone.
     */
    public String getStringDate() {
        return sdf.format(new Date(this.timestamp));
    }
}
