/*
 * Wraps one private SharedPreferences file, USER_PREFS, with a getter and a setter for each clock
 * setting. Every value is stored as a string except the background, which is an int drawable
 * resource id. Each getter supplies a default when its key is absent. Each setter commits at once
 * through the single editor that is created with the instance.
 */
package com.cytazo.clocks.widgets;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public class ClockPrefs {

	public Activity activity;
	public static final String USER_PREFS = "USER_PREFS";
	public SharedPreferences appSharedPref;
	public SharedPreferences.Editor prefEditor;

	/**
	 * These instance fields hold preference key names, not the stored values.
	 */
	public String wallpaper = "wallpaper";
	public String timeformat = "timeformat";
	public String dateformat = "dateformat";
	public String whether = "whether";
	public String ampm = "ampm";
	public String fontface = "fontface";
	public int resource_bg;

	public ClockPrefs(Context context) {

		appSharedPref = context.getSharedPreferences(USER_PREFS,
				Activity.MODE_PRIVATE);
		this.prefEditor = appSharedPref.edit();
	}

	public String getWallpaper() {
		return appSharedPref.getString(this.wallpaper, "");
	}

	public void setWallpaper(String _wallpaper) {
		prefEditor.putString(this.wallpaper, _wallpaper).commit();
	}

	public String getTimeformat() {
		// Only the exact string "24" switches the adapters to 24-hour output, because they compare
		// with equals("24"). The default "12", or any other value, means 12-hour.
		return appSharedPref.getString(this.timeformat, "12");
	}

	public void setTimeformat(String _timeformat) {
		prefEditor.putString(this.timeformat, _timeformat).commit();
	}

	public String getWhether() {
		// The default is "false". The flag is kept as a string, so callers must compare it with
		// equals.
		return appSharedPref.getString(this.whether, "false");
	}

	public void setWhether(String _whether) {
		prefEditor.putString(this.whether, _whether).commit();
	}

	public String getAmpm() {
		return appSharedPref.getString(this.ampm, "true");
	}

	public void setAmpm(String _ampm) {
		prefEditor.putString(this.ampm, _ampm).commit();
	}

	public String getDateformat() {
		return appSharedPref.getString(this.dateformat, "1");
	}

	public void setDateformat(String _dateformat) {
		prefEditor.putString(this.dateformat, _dateformat).commit();
	}

	public String getFontface() {
		return appSharedPref.getString(this.fontface,
				"HELVETICANEUE-ULTRALIGEXT.OTF");
	}

	public void setFontface(String _fontface) {
		prefEditor.putString(this.fontface, _fontface).commit();
	}

	public int getResource_bg() {
		// Uses the literal key "background" rather than a key field. The default is the bundled
		// background drawable id.
		return appSharedPref.getInt("background", R.drawable.background);
	}

	public void setResource_bg(int _resource_bg) {
		prefEditor.putInt("background", _resource_bg).commit();
	}

}
