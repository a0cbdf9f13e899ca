/*
 * Follows the launcher through Splash and Instruction to SelectText, then checks the font list.
 * Its rows show the temperature and the date, and a tap stores the font and asks for a widget
 * redraw. The settings button then leads on to Settings.
 */
package com.cytazo.clocks.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;
import java.util.Calendar;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The launcher opens the font list; a tap on a font styles the widget. */
public class FontPickerTest extends AppTest {

	@Test
	public void launcherLeadsThroughInstructionToTheFontList() {
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		start(Splash.class, launcher);
		// Three seconds is enough to pass Splash's two-second delay.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		Instruction instruction = next(Instruction.class);
		instruction.findViewById(R.id.btncontinue).performClick();
		assertTrue(instruction.isFinishing());

		SelectText select = next(SelectText.class);
		// Reached through Instruction, the selection bar shows; started with no extra, as in the
		// last test, it is GONE.
		assertEquals(View.VISIBLE, select.findViewById(R.id.selectwrap).getVisibility());
		ListView list = (ListView) select.findViewById(R.id.fontlist);
		assertEquals(app.getResources().getStringArray(R.array.fontarray).length,
				list.getAdapter().getCount());
	}

	@Test
	public void tappingAFontStoresItAndAsksTheWidgetToRedraw() {
		SelectText select = start(SelectText.class, new Intent(app, SelectText.class).putExtra("select", true));
		ListView list = (ListView) select.findViewById(R.id.fontlist);
		View row = list.getAdapter().getView(1, null, list);
		// Row 1's temperature comes from the weather server: 300.15 K rounds to 27 °C.
		assertEquals("27 °C", ((TextView) row.findViewById(R.id.Whether)).getText().toString());
		ListAdapter loaded = list.getAdapter();
		// Six hours of idle time make the screen install a new adapter, which is compared here by
		// identity.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(6));
		assertNotSame(loaded, list.getAdapter());

		// Row 1 is the font file BNHRDFAN.TTF; the tap sets Common.update to 1 and starts the
		// service, which runUpdate runs before the toast is checked.
		list.performItemClick(row, 1, 0);
		assertEquals("BNHRDFAN.TTF", new ClockPrefs(app).getFontface());
		assertEquals(1, Common.update);
		runUpdate();
		assertEquals("Your theme is set now", ShadowToast.getTextOfLatestToast());

		select.findViewById(R.id.btnSettings).performClick();
		next(Settings.class);
	}

	@Test
	public void fontRowsShowTheDateForCodesSixToEight() {
		// Code 7 is date_format_daymonth, so each row shows the date in that pattern.
		new ClockPrefs(app).setDateformat("7");
		SelectText select = start(SelectText.class, new Intent(app, SelectText.class));
		assertEquals(View.GONE, select.findViewById(R.id.selectwrap).getVisibility());
		ListView list = (ListView) select.findViewById(R.id.fontlist);
		TextView date = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.Date);
		assertEquals(DateFormat.format(app.getString(R.string.date_format_daymonth),
				Calendar.getInstance()).toString(), date.getText().toString());
	}
}
