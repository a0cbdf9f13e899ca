package com.cytazo.clocks.widgets;

import android.content.Context;

/**
 * The network check that Networkstatus1 already makes, in the form the screens call.
 */
public class ConnectionDetector extends Networkstatus1 {

	private Context _context;

	public ConnectionDetector(Context context) {
		this._context = context;
	}

	/**
	 * Checks with the context given at construction.
	 */
	public boolean isConnectingToInternet() {
		return isOnline(_context);
	}
}
