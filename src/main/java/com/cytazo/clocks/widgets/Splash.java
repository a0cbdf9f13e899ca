/*
 * Shows the splash layout for 2000 ms, then starts Instruction and finishes itself.
 */
package com.cytazo.clocks.widgets;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;

/**
 * Launcher screen: shows the app's name briefly, then hands on to Instruction.
 */
public class Splash extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.splash);

		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				startActivity(new Intent(Splash.this, Instruction.class));
				// Finishing keeps Back from returning to the splash.
				finish();
			}
		}, 2000);
	}
}
