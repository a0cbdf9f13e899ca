/*
 * Lets the user change a clock widget's display settings (12/24-hour time, weather shown or
 * hidden, AM/PM marker, date format) and opens screens for the background, text style and a system
 * alarm. onCreate loads the font, fetches ads when online, wires the views in init, then sets each
 * control from the values stored in ClockPrefs. Each change is written to ClockPrefs and mirrored
 * into static fields on ClockWidget. It then sets Common.update to 1 and starts the update service
 * through the "com.widget.clock.theme.action.UPDATE" action. ClockPrefs stores every setting as a
 * string, so all comparisons are string equality.
 */
package com.cytazo.clocks.widgets;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.provider.AlarmClock;
import android.view.View;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class Settings extends Activity implements View.OnClickListener
{
	TextView lblSetting, lblTimeformat, lblDateFormat, lblWhether, lblAmPm,
	         lblChangebg, lblWidgetstyle, lblSetalarm, dateformat,
	         changebg, widgetstyle;
	RadioButton mmddyyyy, ddmmyyyy, yyyymmdd, yearmonth, datemonth,
	            daymonthfull, daymonth, daymonthyear;
	/**
	 * Each setting is an on/off pair of icons of which only one is visible; the visible icon shows
	 * the current state and clicking it switches to the other.
	 */
	ImageView timeformat12, timeformat24, whetheron, whetheroff,
	          ampmon, ampmoff;
	Typeface tf;
	// 1- mmddyyyy 2- ddmmyyyy 3- yyyymmdd 4-yearmonth 5-datemonth
	LinearLayout alarmwrap, changebgwrap;
	/**
	 * Holds the stored date format code, "1" through "8", read once in onCreate.
	 */
	String datenum = "";
	/**
	 * Set by onClick branches that change a widget setting; checked at the end of onClick to
	 * decide whether to start the update service.
	 */
	boolean updateflag = false;
	ClockPrefs objPref;
	ConnectionDetector cd;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.settings);
		objPref = new ClockPrefs(Settings.this);
		cd = new ConnectionDetector(Settings.this);
		// Created before init, because init applies this typeface to every label and radio button.
		tf = Typeface.createFromAsset(getAssets(), "HELVETICANEUE-ULTRALIGEXT.OTF");
		// Banner and interstitial ads are requested only when ConnectionDetector reports a
		// connection.
		if(cd.isConnectingToInternet())
		{
			loadBannerAd();
			displayAdMobInAd(Settings.this);
		}
		// Must run before the restore below, which uses the view fields that init looks up.
		init();

		// Any stored value other than "12" is treated as 24-hour mode.
		if(objPref.getTimeformat().equals("12"))
		{
			timeformat12.setVisibility(View.VISIBLE);
			timeformat24.setVisibility(View.GONE);
		}
		else
		{
			timeformat12.setVisibility(View.GONE);
			timeformat24.setVisibility(View.VISIBLE);
			// In 24-hour mode the AM/PM icons are disabled so the marker cannot be toggled.
			ampmoff.setEnabled(false);
			ampmon.setEnabled(false);
		}
		if(objPref.getWhether().equals("true"))
		{
			whetheron.setVisibility(View.VISIBLE);
			whetheroff.setVisibility(View.GONE);
		}
		else
		{
			whetheron.setVisibility(View.GONE);
			whetheroff.setVisibility(View.VISIBLE);
		}
		if(objPref.getAmpm().equals("true"))
		{
			ampmon.setVisibility(View.VISIBLE);
			ampmoff.setVisibility(View.GONE);
		}
		else
		{
			ampmon.setVisibility(View.GONE);
			ampmoff.setVisibility(View.VISIBLE);
		}
		datenum = objPref.getDateformat();
		// init has already registered the radio listeners, so checking a button here fires its
		// listener, which rewrites the same code and starts the update service. A code outside "1"
		// to "8" leaves no button checked.
		if(datenum.equals("1"))
		{
			mmddyyyy.setChecked(true);
		}
		else if(datenum.equals("2"))
		{
			ddmmyyyy.setChecked(true);
		}
		else if(datenum.equals("3"))
		{
			yyyymmdd.setChecked(true);
		}
		else if(datenum.equals("4"))
		{
			yearmonth.setChecked(true);
		}
		else if(datenum.equals("5"))
		{
			datemonth.setChecked(true);
		}
		else if(datenum.equals("6"))
		{
			daymonthfull.setChecked(true);
		}
		else if(datenum.equals("7"))
		{
			daymonth.setChecked(true);
		}
		else if(datenum.equals("8"))
		{
			daymonthyear.setChecked(true);
		}
	}

	/**
	 * Looks up every view, applies the typeface, and registers this activity as click listener
	 * plus one checked-change listener per date format button.
	 */
	private void init()
	{
		lblSetting = (TextView)findViewById(R.id.lblSetting);
		lblTimeformat = (TextView)findViewById(R.id.lblTimeFormat);
		lblDateFormat = (TextView)findViewById(R.id.lblDateFormat);
		lblWhether = (TextView)findViewById(R.id.lblWhether);
		lblAmPm = (TextView)findViewById(R.id.lblAmPm);
		lblChangebg = (TextView)findViewById(R.id.lblChangeBg);
		lblWidgetstyle = (TextView)findViewById(R.id.lblWidgetStyle);
		lblSetalarm = (TextView)findViewById(R.id.lblSetalarm);

		dateformat = (TextView)findViewById(R.id.dateformat);
		changebg = (TextView)findViewById(R.id.changebg);
		widgetstyle = (TextView)findViewById(R.id.widgetstyle);

		mmddyyyy = (RadioButton)findViewById(R.id.mmddyyyy);
		ddmmyyyy = (RadioButton)findViewById(R.id.ddmmyyyy);
		yyyymmdd = (RadioButton)findViewById(R.id.yyyymmdd);
		yearmonth = (RadioButton)findViewById(R.id.yearmonth);
		datemonth = (RadioButton)findViewById(R.id.datemonth);
		daymonthfull = (RadioButton)findViewById(R.id.daymonthfull);
		daymonth = (RadioButton)findViewById(R.id.daymonth);
		daymonthyear = (RadioButton)findViewById(R.id.daymonthyear);

		timeformat12 = (ImageView)findViewById(R.id.timeformat12);
		timeformat24 = (ImageView)findViewById(R.id.timeformat24);

		whetheron = (ImageView)findViewById(R.id.whetheron);
		whetheroff = (ImageView)findViewById(R.id.whetheroff);

		ampmon = (ImageView)findViewById(R.id.ampmon);
		ampmoff = (ImageView)findViewById(R.id.ampmoff);

		alarmwrap = (LinearLayout)findViewById(R.id.alarmwrap);
		changebgwrap = (LinearLayout)findViewById(R.id.changebgwrap);
		// The whole background and alarm rows are clickable, not only their text.
		changebgwrap.setOnClickListener(this);
		alarmwrap.setOnClickListener(this);

		lblSetting.setTypeface(tf);
		lblTimeformat.setTypeface(tf);
		lblDateFormat.setTypeface(tf);
		lblWhether.setTypeface(tf);
		lblAmPm.setTypeface(tf);
		lblChangebg.setTypeface(tf);
		lblWidgetstyle.setTypeface(tf);
		lblSetalarm.setTypeface(tf);

		dateformat.setTypeface(tf);
		changebg.setTypeface(tf);
		widgetstyle.setTypeface(tf);

		mmddyyyy.setTypeface(tf);
		ddmmyyyy.setTypeface(tf);
		yyyymmdd.setTypeface(tf);
		yearmonth.setTypeface(tf);
		datemonth.setTypeface(tf);
		daymonthfull.setTypeface(tf);
		daymonth.setTypeface(tf);
		daymonthyear.setTypeface(tf);

		timeformat12.setOnClickListener(this);
		timeformat24.setOnClickListener(this);

		whetheron.setOnClickListener(this);
		whetheroff.setOnClickListener(this);

		ampmon.setOnClickListener(this);
		ampmoff.setOnClickListener(this);

		changebg.setOnClickListener(this);
		widgetstyle.setOnClickListener(this);

		objPref.getFontface().split(".");
		// The style label shows the stored font face name as is.
		widgetstyle.setText(objPref.getFontface());
		// Every date listener follows one pattern: store the code as a string, set
		// ClockWidget.dateformat to the matching int, then request an update. Acting only when
		// isChecked is true means the button being unchecked in the same group does nothing.
		mmddyyyy.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
		{

			public void onCheckedChanged(CompoundButton buttonView,
			                             boolean isChecked)
			{
				if(isChecked)
				{
					objPref.setDateformat("1");
					ClockWidget.dateformat = 1;
					Common.update = 1;
					// The package makes the intent explicit; it still resolves by the action the
					// update service is registered for.
					startService(new Intent("com.widget.clock.theme.action.UPDATE").setPackage(getPackageName()));
				}
			}
		});
		ddmmyyyy.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
		{

			public void onCheckedChanged(CompoundButton buttonView,
			                             boolean isChecked)
			{
				if(isChecked)
				{
					objPref.setDateformat("2");
					ClockWidget.dateformat = 2;
					Common.update = 1;
					startService(new Intent("com.widget.clock.theme.action.UPDATE").setPackage(getPackageName()));
				}
			}
		});
		yyyymmdd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
		{

			public void onCheckedChanged(CompoundButton buttonView,
			                             boolean isChecked)
			{
				if(isChecked)
				{
					objPref.setDateformat("3");
					ClockWidget.dateformat = 3;
					Common.update = 1;
					startService(new Intent("com.widget.clock.theme.action.UPDATE").setPackage(getPackageName()));
				}
			}
		});
		yearmonth.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
		{

			public void onCheckedChanged(CompoundButton buttonView,
			                             boolean isChecked)
			{
				if(isChecked)
				{
					objPref.setDateformat("4");
					ClockWidget.dateformat = 4;
					Common.update = 1;
					startService(new Intent("com.widget.clock.theme.action.UPDATE").setPackage(getPackageName()));
				}
			}
		});
		datemonth.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
		{

			public void onCheckedChanged(CompoundButton buttonView,
			                             boolean isChecked)
			{
				if(isChecked)
				{
					objPref.setDateformat("5");
					ClockWidget.dateformat = 5;
					Common.update = 1;
					startService(new Intent("com.widget.clock.theme.action.UPDATE").setPackage(getPackageName()));
				}
			}
		});
		daymonthfull.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
		{

			public void onCheckedChanged(CompoundButton buttonView,
			                             boolean isChecked)
			{
				if(isChecked)
				{
					objPref.setDateformat("6");
					ClockWidget.dateformat = 6;
					Common.update = 1;
					startService(new Intent("com.widget.clock.theme.action.UPDATE").setPackage(getPackageName()));
				}
			}
		});
		daymonth.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
		{

			public void onCheckedChanged(CompoundButton buttonView,
			                             boolean isChecked)
			{
				if(isChecked)
				{
					objPref.setDateformat("7");
					ClockWidget.dateformat = 7;
					Common.update = 1;
					startService(new Intent("com.widget.clock.theme.action.UPDATE").setPackage(getPackageName()));
				}
			}
		});
		daymonthyear.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
		{

			public void onCheckedChanged(CompoundButton buttonView,
			                             boolean isChecked)
			{
				if(isChecked)
				{
					objPref.setDateformat("8");
					ClockWidget.dateformat = 8;
					Common.update = 1;
					startService(new Intent("com.widget.clock.theme.action.UPDATE").setPackage(getPackageName()));
				}
			}
		});
	}

	/**
	 * Dispatches by view identity. For example, tapping the visible timeformat12 icon (current
	 * mode 12-hour) shows timeformat24, stores "24", and forces AM/PM off and disabled.
	 */
	public void onClick(View v)
	{
		if(v == timeformat12)
		{
			timeformat24.setVisibility(View.VISIBLE);
			timeformat12.setVisibility(View.GONE);
			objPref.setTimeformat("24");
			ampmoff.setVisibility(View.VISIBLE);
			ampmon.setVisibility(View.GONE);
			ampmoff.setEnabled(false);
			ampmon.setEnabled(false);
			// 24-hour mode has no AM/PM marker, so the stored flag and ClockWidget.ampmflag are
			// cleared with it.
			objPref.setAmpm("false");
			ClockWidget.ampmflag = false;
			updateflag = true;
		}
		else if(v == timeformat24)
		{
			timeformat24.setVisibility(View.GONE);
			timeformat12.setVisibility(View.VISIBLE);
			objPref.setTimeformat("12");
			ampmoff.setVisibility(View.GONE);
			ampmon.setVisibility(View.VISIBLE);
			ampmoff.setEnabled(true);
			ampmon.setEnabled(true);
			// Returning to 12-hour mode turns AM/PM back on and enables its icons.
			objPref.setAmpm("true");
			ClockWidget.ampmflag = true;
			updateflag = true;
		}
		else if(v == whetheron)
		{
			whetheroff.setVisibility(View.VISIBLE);
			whetheron.setVisibility(View.GONE);
			objPref.setWhether("false");
			ClockWidget.whether_flag = false;
			updateflag = true;
		}
		else if(v == whetheroff)
		{
			whetheroff.setVisibility(View.GONE);
			whetheron.setVisibility(View.VISIBLE);
			objPref.setWhether("true");
			ClockWidget.whether_flag = true;
			// Switching weather on starts a weather fetch at once with Common.city and
			// Common.lang, without waiting for the next service run.
			ClockWidget.UpdateService.JSONWeatherTask task = new ClockWidget.UpdateService.JSONWeatherTask();
			task.execute(new String[]
			             {Common.city, Common.lang});
			updateflag = true;
		}
		else if(v == ampmon)
		{
			ampmoff.setVisibility(View.VISIBLE);
			ampmon.setVisibility(View.GONE);
			objPref.setAmpm("false");
			ClockWidget.ampmflag = false;
			updateflag = true;
		}
		else if(v == ampmoff)
		{
			ampmoff.setVisibility(View.GONE);
			ampmon.setVisibility(View.VISIBLE);
			objPref.setAmpm("true");
			ClockWidget.ampmflag = true;
			updateflag = true;
		}
		else if(v == changebgwrap || v == changebg)
		{
			Intent i = new Intent(Settings.this, GalleryList.class);
			startActivity(i);
			// Opening another screen changes no setting here, so no update is requested.
			updateflag = false;
		}
		else if(v == widgetstyle)
		{
			Intent i = new Intent(Settings.this, SelectText.class);
			// Passes "select" as false to SelectText.
			i.putExtra("select", false);
			startActivity(i);
			updateflag = false;
		}
		else if(v == alarmwrap)
		{
			// Hands off to the system alarm app through the standard set-alarm action; the
			// new-task flag starts it in its own task.
			Intent openClockIntent = new Intent(AlarmClock.ACTION_SET_ALARM);
			openClockIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(openClockIntent);
		}
		// Runs after whichever branch matched, so each setting change above leads to one service
		// start.
		if(updateflag)
		{
			Common.update = 1;
			startService(new Intent("com.widget.clock.theme.action.UPDATE").setPackage(getPackageName()));
		}
	}

	/**
	 * Loads a banner into the layout's adView with a default request.
	 */
	public void loadBannerAd()
	{
		AdView adView = (AdView)findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
	}

	/**
	 * Static, so the interstitial is shared across instances and can be reached from the static
	 * display method.
	 */
	public static InterstitialAd interstitial;

	/**
	 * Creates the interstitial with the ad unit id in Common.AM_KEY, starts loading it, and shows
	 * it as soon as it has loaded.
	 */
	public static void displayAdMobInAd(Context context)
	{
		try
		{
			interstitial = new InterstitialAd(context);
			interstitial.setAdUnitId(Common.AM_KEY);
		}
		catch(NullPointerException e)
		{

		}
		catch(Exception e)
		{

		}

		AdRequest adRequest = new AdRequest.Builder().build();
		// Begin loading your interstitial.
		interstitial.loadAd(adRequest);
		interstitial.setAdListener(new AdListener()
		{
			@Override
			public void onAdClosed()
			{
				super.onAdClosed();
			}

			@Override
			public void onAdFailedToLoad(int i)
			{
				super.onAdFailedToLoad(i);
			}

			@Override
			public void onAdLeftApplication()
			{
				super.onAdLeftApplication();
			}

			@Override
			public void onAdLoaded()
			{
				super.onAdLoaded();
				// The ad is shown the moment loading ends, so it appears over whatever screen is
				// active then.
				displayInterstitial();
			}

			@Override
			public void onAdOpened()
			{
				super.onAdOpened();
			}

		});
	}

	/**
	 * isLoaded() guards show(), so nothing happens if loading has not finished.
	 */
	public static void displayInterstitial()
	{
		if(interstitial.isLoaded())
		{
			interstitial.show();
		}
	}
}
