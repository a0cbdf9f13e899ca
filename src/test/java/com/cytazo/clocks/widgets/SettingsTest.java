/*
 * Clicks each control on Settings and checks three places: ClockPrefs, the mirrored ClockWidget
 * statics and a queued service start, which runUpdate resolves and runs. The second test checks
 * that the rows open GalleryList, SelectText without its selection bar, and the system alarm
 * screen.
 */
package com.cytazo.clocks.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.provider.AlarmClock;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Test;

/** Every choice is stored, mirrored into ClockWidget and sent to the widget. */
public class SettingsTest extends AppTest {

	@Test
	public void choicesAreStoredAndSentToTheWidget() {
		Settings settings = start(Settings.class, new Intent(app, Settings.class));
		ClockPrefs prefs = new ClockPrefs(app);
		assertTrue(((RadioButton) settings.findViewById(R.id.mmddyyyy)).isChecked());
		assertEquals(View.VISIBLE, settings.findViewById(R.id.timeformat12).getVisibility());
		// Empties the queue of service starts made while the screen was set up, so each runUpdate
		// below takes the start caused by the click just before it.
		while (shadowOf(app).getNextStartedService() != null) {
		}

		// timeformat12 stores "24" and turns AM/PM off, which leaves the AM/PM control shown but
		// disabled.
		settings.findViewById(R.id.timeformat12).performClick();
		assertEquals("24", prefs.getTimeformat());
		assertEquals("false", prefs.getAmpm());
		assertFalse(ClockWidget.ampmflag);
		assertEquals(View.VISIBLE, settings.findViewById(R.id.ampmoff).getVisibility());
		assertFalse(settings.findViewById(R.id.ampmoff).isEnabled());
		runUpdate();

		settings.findViewById(R.id.timeformat24).performClick();
		assertEquals("12", prefs.getTimeformat());
		assertEquals("true", prefs.getAmpm());
		assertTrue(ClockWidget.ampmflag);
		assertTrue(settings.findViewById(R.id.ampmon).isEnabled());
		runUpdate();

		// daymonthfull is the sixth date button and is stored as code 6.
		settings.findViewById(R.id.daymonthfull).performClick();
		assertFalse(((RadioButton) settings.findViewById(R.id.mmddyyyy)).isChecked());
		assertEquals("6", prefs.getDateformat());
		assertEquals(6, ClockWidget.dateformat);
		runUpdate();

		// whetheroff stores "true" and turns the weather flag on.
		settings.findViewById(R.id.whetheroff).performClick();
		assertEquals("true", prefs.getWhether());
		assertTrue(ClockWidget.whether_flag);
		runUpdate();
		// Idling runs the weather task's onPostExecute, which sets 27 °C from 300.15 K; the next
		// runUpdate takes the redraw that the task requested.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("27 °C", ClockWidget.whether_temp);
		runUpdate();
	}

	@Test
	public void rowsOpenTheGalleryTheFontPickerAndTheAlarm() {
		Settings settings = start(Settings.class, new Intent(app, Settings.class));
		TextView widgetstyle = (TextView) settings.findViewById(R.id.widgetstyle);
		assertEquals(new ClockPrefs(app).getFontface(), widgetstyle.getText().toString());

		settings.findViewById(R.id.changebgwrap).performClick();
		next(GalleryList.class);
		settings.findViewById(R.id.changebg).performClick();
		next(GalleryList.class);
		widgetstyle.performClick();
		assertEquals(View.GONE, next(SelectText.class).findViewById(R.id.selectwrap).getVisibility());
		settings.findViewById(R.id.alarmwrap).performClick();
		assertEquals(AlarmClock.ACTION_SET_ALARM, shadowOf(app).getNextStartedActivity().getAction());
	}
}
