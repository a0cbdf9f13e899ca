/*
 * Lists font names from the fontarray resource and lets the user pick one as the clock widget's
 * font face, saving it through ClockPrefs and starting the widget update service. When online it
 * loads a banner ad and runs JSONWeatherTask, whose result rebuilds the list adapter with a
 * temperature string for the rows. IntervalMethod repeats the weather fetch and an interstitial ad
 * every six hours while the screen is not finishing and the device is online. The boolean extra
 * "select" decides whether the selectwrap section is shown.
 */
package com.cytazo.clocks.widgets;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.cytazo.clocks.widgets.model.Weather;

import java.util.ArrayList;

import org.json.JSONException;

public class SelectText extends Activity {

    /**
     * Preference store that the chosen font name is written to.
     */
    ClockPrefs objPref;

    /**
     * Static so that the static displayInterstitial can reach the ad created by displayAdMobInAd.
     */
    public static InterstitialAd interstitial;
    ArrayList<String> arFontList = new ArrayList<String>();
    Bitmap bmp = null;
    FontListAdapter objAdapter;
    ConnectionDetector cd;
    String[] fontArr;
    ListView fontList;
    Typeface tf;
    ProgressDialog pDialog;
    /**
     * Last formatted temperature passed to the adapter; empty when parsing fails.
     */
    String whether_temp;
    Spinner spn;
    TextView label;
    LinearLayout selectwrap,setting;
    int fontsize = 0;
    /**
     * Taken from the "select" extra; stays false when the intent has no extras.
     */
    boolean selectflag = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.select_text);
        cd = new ConnectionDetector(this);
        tf = Typeface.createFromAsset(getAssets(),"BNHRDFAN.TTF");
        pDialog = new ProgressDialog(this, ProgressDialog.THEME_DEVICE_DEFAULT_DARK);
        pDialog.setMessage("Loading...");
        pDialog.setCancelable(false);
        objPref = new ClockPrefs(this);
        fontList = (ListView)findViewById(R.id.fontlist);
        selectwrap = (LinearLayout)findViewById(R.id.selectwrap);
        fontArr = getResources().getStringArray(R.array.fontarray);
        setting = (LinearLayout) findViewById(R.id.btnSettings);
        label = (TextView) findViewById(R.id.label);
        label.setTypeface(tf);
        // Schedules the first repeat six hours ahead; the immediate weather fetch happens further
        // down.
        IntervalMethod(this);
        try{
            // checkInternetConnection
            if(cd.isConnectingToInternet()){
                loadBannerAd();
            }

            Bundle bundle = getIntent().getExtras();
            if(bundle!=null){
                selectflag = bundle.getBoolean("select");
            }

            if(selectflag){
                selectwrap.setVisibility(View.VISIBLE);
            }
            else{
                selectwrap.setVisibility(View.GONE);
            }
            for (int i = 0; i < fontArr.length; i++) {
                arFontList.add(fontArr[i]);
            }

            fontArr = getResources().getStringArray(R.array.fontarray);
            // The list is shown at once with an empty temperature, so it is usable before the
            // weather task finishes.
            objAdapter = new FontListAdapter(SelectText.this, R.layout.fontrow,arFontList, "");
            fontList.setAdapter(objAdapter);
            if(cd.isConnectingToInternet()){
                try{
                    JSONWeatherTask task = new JSONWeatherTask();
                    // City and language come from Common; when the task completes it replaces this
                    // adapter.
                    task.execute(new String[]{Common.city,Common.lang});
                }catch(Exception e){
                    objAdapter = new FontListAdapter(SelectText.this, R.layout.fontrow,arFontList, "");
                    fontList.setAdapter(objAdapter);
                }
            }
            else
            {
                objAdapter = new FontListAdapter(SelectText.this, R.layout.fontrow,arFontList, "");
                fontList.setAdapter(objAdapter);
            }

            fontList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    // Positions match arFontList, so the tapped row's font name is saved.
                    objPref.setFontface(arFontList.get(position));
                    Common.update = 1;
                    // setPackage limits the action intent to this app's own service, since Android
                    // rejects implicit intents passed to startService.
                    startService(new Intent("com.widget.clock.theme.action.UPDATE").setPackage(getPackageName()));
                    if(selectflag)
                        Toast.makeText(SelectText.this, "Your theme is set now", Toast.LENGTH_SHORT).show();
                    else
                        Toast.makeText(SelectText.this, "Your theme is set now", Toast.LENGTH_SHORT).show();
                }
            });

            // Settings button opens the settings screen
            setting.setOnClickListener(new  View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(SelectText.this,Settings.class);
                    startActivity(i);
                }
            });

        }catch(Exception e){

        }
    }


    /**
     * Fetches weather for a city and language off the UI thread, with the progress dialog shown
     * while it runs; params[0] is the city and params[1] the language.
     */
    public class JSONWeatherTask extends AsyncTask<String, Void, Weather> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog.show();
        }

        @Override
        protected Weather doInBackground(String... params) {
            Weather weather = new Weather();
            // The raw response is passed straight to JSONWeatherParser; a JSONException there is
            // caught below.
            String data = ( (new WeatherHttpClient()).getWeatherData(params[0],params[1]));

            try {
                weather = JSONWeatherParser.getWeather(data);
                // The API value is converted by subtracting 273.15 and rounding; 300.0 gives
                // 26.85, shown as "27 °C".
                String temp = ""+Math.round((weather.temperature.getTemp() - 273.15))+" "+(char) 0x00B0 +"C";
                Log.e("TAG", "Whether info : "+temp);

                System.out.println("Weather [" + weather+ "]");
            } catch (JSONException e) {
                // Runs on the background thread, so no view is touched here.
                weather = null;
                e.printStackTrace();
            }
            return weather;
        }

        @Override
        protected void onPostExecute(Weather weather) {
            super.onPostExecute(weather);
            pDialog.dismiss();
            // weather is null when parsing failed; the list then shows no temperature.
            whether_temp = weather == null ? "" : ""+Math.round((weather.temperature.getTemp() - 273.15))+" "+(char) 0x00B0 +"C";
            // A new adapter makes every row redraw with the new temperature string.
            objAdapter = new FontListAdapter(SelectText.this, R.layout.fontrow,arFontList, whether_temp);
            fontList.setAdapter(objAdapter);
        }
    }

    /**
     * Every 6 hours (6*60*60000 ms = 21,600,000 ms) reloads the weather and an interstitial, then
     * reschedules; offline, or once this screen is finishing, the chain stops.
     */
    public void IntervalMethod(final Context context){
        // Replaces cd with a detector built on the passed context, which the delayed check below
        // uses.
        cd = new ConnectionDetector(context);
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(!isFinishing() && cd.isConnectingToInternet()){
                    displayAdMobInAd(context);
                    JSONWeatherTask task = new JSONWeatherTask();
                    task.execute(new String[]{Common.city,Common.lang});
                    // Each run schedules only one later post, so the chain continues without
                    // growing the stack.
                    IntervalMethod(context);
                }
            }
        }, 6*60*60000);
    }

    /**
     * Requests a banner for the adView in this layout; onCreate calls it only when online.
     */
    public void loadBannerAd(){
        AdView adView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    /**
     * Creates a new interstitial with Common.AM_KEY and starts loading it; the listener shows it
     * as soon as onAdLoaded fires, so each call can cover the screen with a full-screen ad.
     */
    public static void displayAdMobInAd(Context context) {
        try{
            interstitial= new InterstitialAd(context);
            interstitial.setAdUnitId(Common.AM_KEY);
        }catch(NullPointerException n){
        }
        catch(Exception e){
        }
        AdRequest adRequest = new AdRequest.Builder().build();

        interstitial.loadAd(adRequest);
        interstitial.setAdListener( new AdListener() {
            public void onAdClosed() {
                super.onAdClosed();
            }
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
            }
            public void onAdLeftApplication(){
                super.onAdLeftApplication();
            }
            public void onAdLoaded(){
                super.onAdLoaded();
                displayInterstitial();
            }
            public void onAdOpened(){
                super.onAdOpened();
            }
        });
    }

    /**
     * The isLoaded check keeps show from being called before an ad is ready.
     */
    public static void displayInterstitial() {
        if (interstitial.isLoaded()) {
            interstitial.show();
        }
    }


}
