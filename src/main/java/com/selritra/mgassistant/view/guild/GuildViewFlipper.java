/*
 * A ViewFlipper that, when built from XML attributes, keeps the given context and a LayoutInflater
 * created from it in fields.
 */
package com.selritra.mgassistant.view.guild;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ViewFlipper;

public class GuildViewFlipper extends ViewFlipper {

	private Context context;
	private LayoutInflater inflater;

	public GuildViewFlipper(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;

		inflater = LayoutInflater.from(context);
	}
}
