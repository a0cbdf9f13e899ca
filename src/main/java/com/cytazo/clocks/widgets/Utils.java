package com.cytazo.clocks.widgets;

import android.content.Context;

/**
 * Helper that ImagePreview holds for its context.
 */
public class Utils {

	private Context _context;

	/**
	 * The context is kept as given, with no null check.
	 */
	public Utils(Context context) {
		this._context = context;
	}
}
