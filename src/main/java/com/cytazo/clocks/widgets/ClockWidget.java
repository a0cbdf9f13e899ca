/*
 * Draws a home-screen clock into a bitmap and pushes it to every placed instance of the widget,
 * then redraws it at each minute boundary. The static fields hold the date, AM/PM and weather
 * choices: loadPrefs fills them from ClockPrefs, and UpdateService reads them on each draw, while
 * it reads the time format, font and background from ClockPrefs directly. onUpdate starts
 * UpdateService and, when weather is on, a JSONWeatherTask that stores its result in whether_temp
 * and then starts the service again through an action intent. The service clears Common.update on
 * every start, and the task sets it to 1 just before asking for that redraw.
 */
package com.cytazo.clocks.widgets;

import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.text.format.DateUtils;
import android.widget.RemoteViews;

import com.cytazo.clocks.widgets.model.Weather;

import org.json.JSONException;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Home-screen clock: time, AM/PM, date and temperature drawn in the chosen font over the chosen
 * background. Settings mirrors its choices into the statics below.
 */
public class ClockWidget extends AppWidgetProvider {

	/** Date code 1-8, in the order of the settings screen's radio buttons. */
	public static int dateformat = 1;
	public static boolean ampmflag = true;
	public static boolean whether_flag = false;
	/** The last temperature fetched, "" when none is known. */
	static String whether_temp = "";

	/**
	 * String resource ids of the date patterns, indexed by dateformat minus one, so code 1 maps to
	 * index 0 and code 8 to index 7; a code outside 1 to 8 makes updateWidget throw
	 * ArrayIndexOutOfBoundsException.
	 */
	static final int[] DATE_FORMATS = { R.string.date_format_mmddyyyy,
			R.string.date_format_ddmmyyyy, R.string.date_format_yyyymmdd,
			R.string.date_format_yeardate, R.string.date_format_monthdate,
			R.string.date_format_daymonthfull, R.string.date_format_daymonth,
			R.string.date_format_daymonthyear };

	/**
	 * Restores the statics from the stored choices; called when the app's process starts.
	 */
	static void loadPrefs(Context context) {
		ClockPrefs objPref = new ClockPrefs(context);
		dateformat = Integer.parseInt(objPref.getDateformat());
		// Only the exact stored string "true" turns a flag on; any other value turns it off.
		ampmflag = objPref.getAmpm().equals("true");
		whether_flag = objPref.getWhether().equals("true");
	}

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
			int[] appWidgetIds) {
		context.startService(new Intent(context, UpdateService.class));
		if (whether_flag) {
			// The fetch runs on AsyncTask's executor and its result arrives on the main thread
			// later, so the draw the service does first uses whatever whether_temp already holds.
			new UpdateService.JSONWeatherTask().execute(Common.city, Common.lang);
		}
	}

	/**
	 * Draws every placed clock on each start (Common.update = 1 is the request the screens make)
	 * and again at each new minute.
	 */
	public static class UpdateService extends Service {

		static final int WIDTH = 480, HEIGHT = 220;
		private final Handler handler = new Handler();
		private final Runnable tick = new Runnable() {

			@Override
			public void run() {
				updateWidget();
			}
		};

		@Override
		public int onStartCommand(Intent intent, int flags, int startId) {
			// Clears the redraw request that JSONWeatherTask sets before it starts the service.
			Common.update = 0;
			updateWidget();
			return START_STICKY;
		}

		void updateWidget() {
			ClockPrefs objPref = new ClockPrefs(this);
			Calendar calendar = Calendar.getInstance();
			boolean is24 = objPref.getTimeformat().equals("24");
			String time = DateFormat.format(is24 ? "kk:mm" : "h:mm", calendar).toString();
			String ampm = "";
			if (!is24 && ampmflag) {
				ampm = new DateFormatSymbols().getAmPmStrings()[calendar
						.get(Calendar.AM_PM)].toUpperCase();
			}
			String date = DateFormat.format(getString(DATE_FORMATS[dateformat - 1]),
					calendar).toString();
			String temp = whether_flag ? whether_temp : "";

			Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bitmap);
			// decodeResource returns null when the stored id cannot be decoded, and the clock is
			// then drawn on a transparent bitmap.
			Bitmap bg = BitmapFactory.decodeResource(getResources(), objPref.getResource_bg());
			if (bg != null) {
				canvas.drawBitmap(bg, null, new Rect(0, 0, WIDTH, HEIGHT), null);
			}
			Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			paint.setColor(Color.WHITE);
			paint.setShadowLayer(3, 2, 2, Color.BLACK);
			paint.setTypeface(Typeface.createFromAsset(getAssets(), objPref.getFontface()));
			paint.setTextSize(100);
			canvas.drawText(time, 24, 130, paint);
			// AM/PM starts 12 px after the time's width, measured while the text size is still
			// 100.
			float x = 36 + paint.measureText(time);
			paint.setTextSize(36);
			canvas.drawText(ampm, x, 130, paint);
			canvas.drawText(date, 24, 190, paint);
			// Set only after the date is drawn, so only the temperature is right-aligned, with its
			// right edge 24 px inside the bitmap's edge at x = 456.
			paint.setTextAlign(Paint.Align.RIGHT);
			canvas.drawText(temp, WIDTH - 24, 190, paint);

			// The drawn parts, with empty ones skipped, are joined by single spaces into the
			// content description, so time, "PM" and date give "h:mm PM date"; the tests read the
			// clock through this text.
			ArrayList<String> texts = new ArrayList<String>();
			for (String text : new String[] { time, ampm, date, temp }) {
				if (text.length() > 0) {
					texts.add(text);
				}
			}
			RemoteViews views = new RemoteViews(getPackageName(), R.layout.clock_widget);
			views.setImageViewBitmap(R.id.clock, bitmap);
			views.setContentDescription(R.id.clock, TextUtils.join(" ", texts));
			AppWidgetManager manager = AppWidgetManager.getInstance(this);
			manager.updateAppWidget(manager.getAppWidgetIds(new ComponentName(this,
					ClockWidget.class)), views);

			// Drops any pending tick first, so a start command that arrives between ticks does not
			// leave two chains of ticks running.
			handler.removeCallbacks(tick);
			// The delay runs to the next whole minute: 45000 ms past the minute gives 60000 -
			// 45000 = 15000 ms, and exactly on the minute it is a full 60000.
			handler.postDelayed(tick, DateUtils.MINUTE_IN_MILLIS
					- System.currentTimeMillis() % DateUtils.MINUTE_IN_MILLIS);
		}

		@Override
		public void onDestroy() {
			handler.removeCallbacks(tick);
			super.onDestroy();
		}

		@Override
		public IBinder onBind(Intent intent) {
			return null;
		}

		/**
		 * Fetches the temperature (city, lang), keeps it in °C and asks for a redraw.
		 */
		public static class JSONWeatherTask extends AsyncTask<String, Void, Weather> {

			@Override
			protected Weather doInBackground(String... params) {
				String data = new WeatherHttpClient().getWeatherData(params[0], params[1]);
				try {
					return JSONWeatherParser.getWeather(data);
				} catch (JSONException e) {
					return null;
				}
			}

			@Override
			protected void onPostExecute(Weather weather) {
				// Converts Kelvin to Celsius and rounds, so 300.15 K gives 27, shown as "27 °C"; a
				// null result clears the text, so a failed fetch hides any earlier reading.
				whether_temp = weather == null ? ""
						: Math.round(weather.temperature.getTemp() - 273.15) + " °C";
				// Set before the start request so the redraw is marked as requested;
				// onStartCommand resets it to 0.
				Common.update = 1;
				Context context = AppController.get();
				// An implicit action intent limited to this package, which the system resolves to
				// UpdateService.
				context.startService(new Intent("com.widget.clock.theme.action.UPDATE")
						.setPackage(context.getPackageName()));
			}
		}
	}
}
