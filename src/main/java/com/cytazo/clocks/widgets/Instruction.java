/*
 * Shows an instruction text in the default font. Tapping the continue image opens SelectText with
 * the "select" extra set to true, then finishes this screen, so going back skips it.
 */
package com.cytazo.clocks.widgets;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

public class Instruction extends Activity {

	ImageView btnContinue;
	TextView txtmsg;
	Typeface tf;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.instruction);

		// This is the same asset name that ClockPrefs returns as the default font face.
		tf = Typeface.createFromAsset(getAssets(),
				"HELVETICANEUE-ULTRALIGEXT.OTF");

		btnContinue = (ImageView) findViewById(R.id.btncontinue);
		txtmsg = (TextView) findViewById(R.id.txtInstruction);

		try {

			txtmsg.setTypeface(tf);
			btnContinue.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent i = new Intent(Instruction.this, SelectText.class);
					i.putExtra("select", true);
					startActivity(i);
					finish();
				}
			});
		} catch (Exception e) {
		}
	}
}
