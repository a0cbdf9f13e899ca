/*
 * Reports whether the device has an active Wi-Fi or mobile data connection through one static
 * instance returned by getInstance. isOnline asks ConnectivityManager for the active network,
 * stores the answer in the connected field and returns it.
 */
package com.cytazo.clocks.widgets;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

/* Check for Internet Connectivity : */
public class Networkstatus1 {
    static Context context;
    ConnectivityManager connectivityManager;
    boolean connected = false;
    private static Networkstatus1 instance = new Networkstatus1();

    public static Networkstatus1 getInstance(Context ctx){
        // Keeps the most recent caller's application context in a static field, replacing any
        // earlier one.
        context = ctx.getApplicationContext();
        return instance;
    }

    public Boolean isOnline(Context ctx) {
        try {
            // Reset on each call, so a true from an earlier check is never carried over.
            connected = false;
            connectivityManager = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = connectivityManager.getActiveNetworkInfo();

            //should check null because in air plan mode it will be null
            if (netInfo != null && netInfo.isAvailable() && netInfo.isConnected()) {

                // Only TYPE_WIFI and TYPE_MOBILE count; other connected types, such as Ethernet,
                // leave connected false.
                if (netInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    if (netInfo.isConnectedOrConnecting()) {
                        connected = true;
                    }
                }
                if (netInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                    if (netInfo.isConnectedOrConnecting()) {
                        connected = true;
                    }
                }
            }
        } catch (Exception e) {
            // Failures are logged and the method still returns the current value of connected.
            System.out.println("CheckConnectivity Exception: " + e.getMessage());
            Log.v("Internet Connection Not Present", e.toString());
        }
        return connected;
    }
}
