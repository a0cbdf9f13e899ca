package com.cytazo.clocks.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The image view of the full-screen preview page.
 */
public class TouchImageView extends ImageView {

	/**
	 * This two-argument constructor is the one layout inflation calls.
	 */
	public TouchImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
