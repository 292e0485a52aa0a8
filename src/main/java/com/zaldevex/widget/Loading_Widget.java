package com.zaldevex.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.zaldevex.R;

public class Loading_Widget extends LinearLayout {

	/**
	 * attrs is passed to super, so XML attributes set on this view, such as its id, apply.
	 */
	public Loading_Widget(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(getContext()).inflate(R.layout.loading_ctl, this);
	}

	public Loading_Widget(Context context) {
		super(context);
		LayoutInflater.from(getContext()).inflate(R.layout.loading_ctl, this);
	}
	
}
