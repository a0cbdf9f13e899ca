/*
 * Supplies list rows that preview each font asset named in arListFont. Each row shows the current
 * time, date, AM/PM marker and a weather string in that font. The constructor reads ClockPrefs
 * once to pick the time pattern, the date pattern and lowercase AM/PM labels. getView re-reads the
 * time-format and AM/PM preferences for every row and formats the current clock time with the
 * stored patterns. Any exception or out-of-memory error while filling a row is swallowed, and the
 * view is returned as it stands.
 */
package com.cytazo.clocks.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;

public class FontListAdapter extends BaseAdapter {

	private final String FORMAT_12_HOURS = "h:mm";
	/**
	 * For 15:07 the 12-hour pattern gives "3:07", while this pattern gives "15:07".
	 */
	private final String FORMAT_24_HOURS = "kk:mm";
	private Calendar mCalendar;

	private String mDateFormat;
	String mTimeFormat;
	private String mAM;
	private String mPM;

	String dateformat, whether_temp;

	ArrayList<String> arListFont = new ArrayList<String>();
	Context ctx;
	Typeface tf;
	ClockPrefs objPref;

	public FontListAdapter(Context context, int resource,
			ArrayList<String> arListTheme, String whether_temp) {

		arListFont = arListTheme;
		this.ctx = context;
		this.whether_temp = whether_temp;
		objPref = new ClockPrefs(ctx);

		try {

			mCalendar = Calendar.getInstance();
			mTimeFormat = is24HourMode(context) ? FORMAT_24_HOURS
					: FORMAT_12_HOURS;

			// Codes "1" to "8" are handled; any other code leaves mDateFormat null.
			dateformat = objPref.getDateformat();
			if (dateformat.equals("1")) {
				mDateFormat = context.getString(R.string.date_format_mmddyyyy);
			} else if (dateformat.equals("2")) {
				mDateFormat = context.getString(R.string.date_format_ddmmyyyy);
			} else if (dateformat.equals("3")) {
				mDateFormat = context.getString(R.string.date_format_yyyymmdd);
			} else if (dateformat.equals("4")) {
				mDateFormat = context.getString(R.string.date_format_yeardate);
			} else if (dateformat.equals("5")) {
				mDateFormat = context.getString(R.string.date_format_monthdate);
			} else if (dateformat.equals("6")) {
				mDateFormat = context.getString(R.string.date_format_daymonthfull);
			} else if (dateformat.equals("7")) {
				mDateFormat = context.getString(R.string.date_format_daymonth);
			} else if (dateformat.equals("8")) {
				mDateFormat = context.getString(R.string.date_format_daymonthyear);
			}

			// The labels are built only when the preference is "true". getView checks the same
			// preference before reading them.
			if (objPref.getAmpm().equals("true")) {
				String[] ampmStrings = new DateFormatSymbols()
						.getAmPmStrings();
				// Index 0 is the locale's AM string and index 1 is PM. Both are lowercased here,
				// giving for example "am" and "pm" in English.
				mAM = ampmStrings[0].toLowerCase();
				mPM = ampmStrings[1].toLowerCase();
			}

		} catch (Exception e) {
		}

	}

	private boolean is24HourMode(final Context context) {

		// The preference is read on every call. A change made after construction therefore affects
		// getView's AM/PM branch, but not mTimeFormat, which was fixed in the constructor.
		return objPref.getTimeformat().equals("24");
	}

	@Override
	public int getCount() {
		return arListFont.size();
	}

	@Override
	public Object getItem(int position) {
		return arListFont.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids do not tell rows apart.
		return 0;
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		LayoutInflater mInflater = (LayoutInflater) ctx
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		if (convertView == null) {
			// A row is inflated only when the list offers no view to recycle.
			convertView = mInflater.inflate(R.layout.fontrow, null);
		}
		try {

			TextView txttime = (TextView) convertView.findViewById(R.id.Time);
			TextView ampm = (TextView) convertView.findViewById(R.id.AM_PM);
			TextView whetherc = (TextView) convertView
					.findViewById(R.id.Whether);
			TextView txtdate = (TextView) convertView.findViewById(R.id.Date);

			// Each call creates a new Typeface from the asset file named by this row's entry.
			tf = Typeface.createFromAsset(ctx.getAssets(),
					arListFont.get(position));

			txttime.setTypeface(tf);
			txtdate.setTypeface(tf);
			ampm.setTypeface(tf);
			whetherc.setTypeface(tf);

			// Update the preview date and time

			mCalendar.setTimeInMillis(System.currentTimeMillis());
			CharSequence cs = DateFormat.format(mTimeFormat, mCalendar);
			CharSequence ds = DateFormat.format(mDateFormat, mCalendar);

			txttime.setTextColor(ctx.getResources().getColor(
					android.R.color.white));

			txttime.setText(cs);
			txtdate.setText(ds);

			// At 15:07 in 12-hour mode with the preference "true", Calendar.AM_PM is PM, so mPM is
			// shown. In 24-hour mode the marker is cleared.
			if (!is24HourMode(ctx)) {

				if (objPref.getAmpm().equals("true")) {
					ampm.setText(mCalendar.get(Calendar.AM_PM) == Calendar.AM ? mAM : mPM);
				}
			} else {
				ampm.setText("");
			}

			// here we update current whether information
			whetherc.setVisibility(View.VISIBLE);
			// The same whether_temp string given to the constructor appears on every row.
			whetherc.setText(whether_temp);

		}// eof try
		catch (OutOfMemoryError e) {
		} catch (Exception e) {
		}

		return convertView;

	}
}
