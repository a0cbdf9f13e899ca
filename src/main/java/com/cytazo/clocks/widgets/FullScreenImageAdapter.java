/*
 * Pages full-screen previews of the drawable ids in Common's arPathList. Each page is overlaid
 * with the current time, date, AM/PM marker and a weather string in the font chosen in ClockPrefs.
 * The constructor resolves the font, screen size and format patterns once. instantiateItem builds
 * each page, scales its drawable to the screen and wires its set-wallpaper text. A tap on that
 * text waits 500 ms and then runs setAsWall, which saves the drawable as wallpaper.jpg and stores
 * that path under six keys in the PATHS preferences. setAsWall then opens the system
 * live-wallpaper screen, after which the drawable id is stored as the background preference.
 */
package com.cytazo.clocks.widgets;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;

public class FullScreenImageAdapter extends PagerAdapter {

	private Activity _activity;
	public int counter;
	private LayoutInflater inflater;
	/**
	 * This holds the list object returned at construction, so a later setArPathList call does not
	 * reach this adapter.
	 */
	ArrayList<Integer> arlistpaths = new ArrayList<Integer>();
	Typeface tf;
	Display display;
	/**
	 * getScreenDimension fills these in the constructor. Each page's bitmap is scaled to exactly
	 * these sizes, without keeping its aspect ratio.
	 */
	int swidth = 0, sheight = 0;
	/**
	 * These shared fields are overwritten by each instantiateItem call. They therefore point at
	 * the most recently built page, not necessarily the visible one.
	 */
	TextView txttime, whether, ampm, txtdate, set;
	private final String FORMAT_12_HOURS = "h:mm";
	private final String FORMAT_24_HOURS = "kk:mm";
	private Calendar mCalendar;

	private String mDateFormat;
	String mTimeFormat;
	private String mAM;
	private String mPM;
	String dateformat, whether_temp;
	ClockPrefs objPref;

	// constructor
	public FullScreenImageAdapter(Activity activity, int counter,
			String whether_temp) {
		this._activity = activity;
		arlistpaths = Common.getArPathList();
		this.counter = counter;
		this.whether_temp = whether_temp;
		objPref = new ClockPrefs(activity);
		try {

			// If the font asset cannot be loaded, the exception skips the rest of this setup, so
			// the screen size and patterns stay unset.
			tf = Typeface.createFromAsset(_activity.getAssets(),
					objPref.getFontface());
			getScreenDimension();
			mCalendar = Calendar.getInstance();
			mTimeFormat = is24HourMode(activity) ? FORMAT_24_HOURS
					: FORMAT_12_HOURS;

			dateformat = objPref.getDateformat();
			if (dateformat.equals("1")) {
				mDateFormat = activity.getString(R.string.date_format_mmddyyyy);
			} else if (dateformat.equals("2")) {
				mDateFormat = activity.getString(R.string.date_format_ddmmyyyy);
			} else if (dateformat.equals("3")) {
				mDateFormat = activity.getString(R.string.date_format_yyyymmdd);
			} else if (dateformat.equals("4")) {
				mDateFormat = activity.getString(R.string.date_format_yeardate);
			} else if (dateformat.equals("5")) {
				mDateFormat = activity
						.getString(R.string.date_format_monthdate);
			} else if (dateformat.equals("6")) {
				mDateFormat = activity
						.getString(R.string.date_format_daymonthfull);
			} else if (dateformat.equals("7")) {
				mDateFormat = activity.getString(R.string.date_format_daymonth);
			} else if (dateformat.equals("8")) {
				mDateFormat = activity
						.getString(R.string.date_format_daymonthyear);
			}
			if (objPref.getAmpm().equals("true")) {
				String[] ampmStrings = new DateFormatSymbols()
						.getAmPmStrings();
				// Uppercased here, unlike the lowercase labels in the font list rows, giving for
				// example "PM".
				mAM = ampmStrings[0].toUpperCase();
				mPM = ampmStrings[1].toUpperCase();
			}

		} catch (Exception e) {
		}
	}

	@Override
	public int getCount() {
		return arlistpaths.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the page's root view as its key, so the view and the key match
		// by identity. The cast requires that root to be a RelativeLayout.
		return view == ((RelativeLayout) object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {

		inflater = (LayoutInflater) _activity
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		// The page is inflated with attachToRoot false. It is added to the container only at the
		// end of the try block, so an exception before that point leaves the page unattached.
		View viewLayout = inflater.inflate(R.layout.layout_fullscreen_image,
				container, false);

		TouchImageView imgDisplay = (TouchImageView) viewLayout
				.findViewById(R.id.imgDisplay);
		set = (TextView) viewLayout.findViewById(R.id.textSetWallpaper);

		txttime = (TextView) viewLayout.findViewById(R.id.Time);
		ampm = (TextView) viewLayout.findViewById(R.id.AM_PM);
		whether = (TextView) viewLayout.findViewById(R.id.Whether);
		txtdate = (TextView) viewLayout.findViewById(R.id.Date);

		try {
			// Update the preview date and time
			mCalendar.setTimeInMillis(System.currentTimeMillis());

			CharSequence cs = DateFormat.format(mTimeFormat, mCalendar);
			CharSequence ds = DateFormat.format(mDateFormat, mCalendar);

			txttime.setTextColor(_activity.getResources().getColor(
					android.R.color.white));
			txttime.setText(cs);

			txtdate.setText(ds);

			txttime.setTypeface(tf);
			ampm.setTypeface(tf);
			txtdate.setTypeface(tf);
			whether.setTypeface(tf);

			if (!is24HourMode(_activity)) {
				if (objPref.getAmpm().equals("true")) {
					ampm.setText(mCalendar.get(Calendar.AM_PM) == Calendar.AM ? mAM : mPM);
				}
			} else {
				ampm.setText("");
			}

			// here we update current whether information
			whether.setVisibility(View.VISIBLE);
			whether.setText(whether_temp);

			try {
				Log.e("TAG", "image is : " + position + " "
						+ arlistpaths.get(position));
				// The drawable is decoded at full size and then scaled. A decode failure or
				// OutOfMemoryError leaves imgDisplay empty, but the overlay text stays in place.
				Bitmap bitmap = BitmapFactory.decodeResource(
						_activity.getResources(), arlistpaths.get(position));
				if (bitmap != null) {
					Bitmap resizedBitmap = Bitmap.createScaledBitmap(bitmap,
							swidth, sheight, true);
					imgDisplay.setImageBitmap(resizedBitmap);
				}
			} catch (Exception e) {
			} catch (OutOfMemoryError e) {
			}
			// position is final, so each page's listener acts on that page's own drawable id.
			set.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// onClick runs on the main thread, so this Handler posts to the main looper
					// and runs the work 500 ms after the tap.
					new Handler().postDelayed(new Runnable() {

						@Override
						public void run() {

							setAsWall(_activity, _activity,
									arlistpaths.get(position));

							// This runs after setAsWall returns, including when setAsWall caught
							// an exception and showed its toast.
							objPref.setResource_bg(arlistpaths.get(position));

						}
					}, 500);
				}
			});

			container.addView(viewLayout);
		} catch (Exception e) {
		}
		return viewLayout;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Removes the same root view that instantiateItem returned as the key.
		container.removeView((RelativeLayout) object);

	}

	private boolean is24HourMode(final Context context) {

		// This is re-read on every page build, whereas mTimeFormat was fixed in the constructor.
		return objPref.getTimeformat().equals("24");
	}

	public void getScreenDimension() {

		display = _activity.getWindowManager().getDefaultDisplay();
		// Pixel size of the window's default display, for example 1080 by 1920 on a portrait
		// phone.
		swidth = display.getWidth(); // deprecated
		sheight = display.getHeight();

	}

	/**
	 * context supplies the resources and preferences, and activity starts the wallpaper screen.
	 * Any exception, including the IOException for an unsaved image, ends in a toast, and the
	 * wallpaper screen is not launched.
	 */
	public static void setAsWall(Context context, Activity activity, int resid) {

		try {

			Bitmap bitmap = BitmapFactory.decodeResource(
					context.getResources(), resid);

			// The fixed name makes each call overwrite the same wallpaper.jpg in the theme folder.
			String filepath = Common.saveImageToSD(bitmap,
					"wallpaper" + ".jpg");
			// An empty path means the image was not saved; nothing is stored then.
			if (filepath.length() == 0) {
				throw new IOException("Image not saved");
			}

			SharedPreferences settings = context.getSharedPreferences(
					"PATHS", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = settings.edit();
			// Status_size records the slot count, 6, next to the six Status_ keys written below.
			editor.putInt("Status_size", 6);

			for (int i = 0; i < 6; i++) {
				// remove and put go through one editor, and the later put wins, so every Status_i
				// key ends up holding filepath.
				editor.remove("Status_" + i);
				editor.putString("Status_" + i, filepath);
			}
			editor.commit();

			Intent intentWallpaper = new Intent();
			// From Jelly Bean (API 16) on, the intent names this app's MyWallpaperService
			// directly. Older versions only open the generic live-wallpaper chooser.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				intentWallpaper
						.setAction("android.service.wallpaper.CHANGE_LIVE_WALLPAPER");
				intentWallpaper.putExtra(
						WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
						new ComponentName(ClockWidget.class.getPackage()
								.getName(), MyWallpaperService.class
								.getCanonicalName()));

				intentWallpaper.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				activity.startActivityForResult(intentWallpaper, 0);
				activity.overridePendingTransition(R.anim.slide_left, 0);
			} else {
				intentWallpaper.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intentWallpaper
						.setAction(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
				activity.startActivityForResult(intentWallpaper, 0);
				activity.overridePendingTransition(R.anim.slide_left, 0);

			}
		} catch (Exception e) {
			Toast.makeText(context, "Wallpaper could not be set", Toast.LENGTH_LONG).show();
		}
	}
}
