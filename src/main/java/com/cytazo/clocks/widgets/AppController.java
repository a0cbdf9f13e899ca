package com.cytazo.clocks.widgets;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

public class AppController extends Application {

	/**
	 * A singleton instance of the application class for easy access in other places
	 */
	private static AppController mInstance;
	/**
	 * Static, so it holds whatever Activity was last passed to setActivity until it is replaced.
	 */
	public static Activity activity;
	public static Context context;

	@Override
	public void onCreate() {
		super.onCreate();
		// Set before any other code reads get(); until onCreate runs, get() returns null.
		mInstance = this;
		ClockWidget.loadPrefs(this);
	}

	/**
	 * @return AppController singleton instance
	 */
	public static AppController get() {
		return mInstance;
	}

	public static Activity getActivity() {
		return activity;
	}

	public static void setActivity(Activity activity) {
		AppController.activity = activity;
	}

	public static Context getContext() {
		return context;
	}

	public static void setContext(Context context) {
		AppController.context = context;
	}

}
