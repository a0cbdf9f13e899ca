/*
 * Shows the wallpaper settings screen built from the settings XML resource and attaches click
 * handlers to three of its preferences. One opens this app's store page, one opens the
 * Common.MORE_APPS link, and one starts GalleryList and closes this screen. Each handler catches
 * its own failure, so a missing target app shows a toast instead of crashing.
 */
package com.cytazo.clocks.widgets;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.widget.ListView;
import android.widget.Toast;

public class MyWallpaperSettings extends PreferenceActivity {
    Preference pref_rateus, pref_moreapps, pref_changebg;
    ListView listView;
    Handler handler;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);

        // Preferences must be added before findPreference runs, since it finds only keys present
        // in R.xml.settings.
        addPreferencesFromResource(R.xml.settings);
        handler = new Handler();
        pref_rateus = findPreference("rate_us");
        pref_moreapps = findPreference("more_apps");
        pref_changebg = findPreference("change_bg");

        Networkstatus1.getInstance(this).isOnline(this);

        pref_rateus.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

            @Override
            public boolean onPreferenceClick(Preference preference) {

                // The market: scheme needs an installed store app; without one startActivity
                // throws ActivityNotFoundException, which is caught below.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" +
                        getPackageName()));
                try {
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_left, 0);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(MyWallpaperSettings.this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                }

                // Returning false leaves the click unconsumed, so the default preference handling
                // still runs.
                return false;
            }
        });

        pref_moreapps.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

            @Override
            public boolean onPreferenceClick(Preference preference) {

                // The link comes from Common.MORE_APPS; the same ActivityNotFoundException
                // handling applies when nothing can open it.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(Common.MORE_APPS));
                try {
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_left, 0);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(MyWallpaperSettings.this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                }

                return false;
            }
        });

        pref_changebg.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

            @Override
            public boolean onPreferenceClick(Preference preference) {
                try{

                    Intent i = new Intent(MyWallpaperSettings.this, GalleryList.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(i);
                    // Finishing after the start removes this screen from the back stack, so
                    // leaving GalleryList does not return here.
                    finish();

                }catch(Exception e){}
                return false;
            }
        });
    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();
    }
}
