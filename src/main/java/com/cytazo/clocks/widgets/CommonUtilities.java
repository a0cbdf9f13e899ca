package com.cytazo.clocks.widgets;

import android.content.Context;
import android.content.Intent;

/**
 * Helper class used to communicate data between activities.
 */
public final class CommonUtilities {

	public static final String SENDER_ID = "YOUR_GCM_SENDER_ID"; // Google Project ID
	/**
	 * URL of the server where the device registers for GCM.
	 */
	static final String SERVER_URL = "http://clockthemes.example/ExtraApps/ClockWidgetTheme/newappServices/registerGcm.php";

	/**
	 * Tag used on log messages.
	 */
	static final String TAG = "Clock Theme";

	/**
	 * Intent used to display a message in the screen.
	 */
	public static final String DISPLAY_MESSAGE_ACTION = "com.widget.clock.theme.DISPLAY_MESSAGE";

	/**
	 * Intent's extra that contains the message to be displayed.
	 */
	public static final String EXTRA_MESSAGE = "message";

	/**
	 * Notifies UI to display a message.
	 * 
	 * @param context
	 *            application's context.
	 * @param message
	 *            message to be displayed.
	 */
	static void displayMessage(Context context, String message) {
		Intent intent = new Intent(DISPLAY_MESSAGE_ACTION);
		intent.putExtra(EXTRA_MESSAGE, message);
		context.sendBroadcast(intent);
	}
}
