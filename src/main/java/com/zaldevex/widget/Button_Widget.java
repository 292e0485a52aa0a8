/*
 * A LinearLayout that inflates button_ctl into itself and forwards setImageResource to its inner
 * image. It also carries an Integer type tag that callers set and read back.
 */
package com.zaldevex.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zaldevex.R;

public class Button_Widget extends LinearLayout {
    /**
     * Stays null until setType is called.
     */
    private Integer type;
	public Button_Widget(Context context) {
		super(context);
		LayoutInflater.from(getContext()).inflate(R.layout.button_ctl, this);
		// Must come after inflate, because the child view exists only from then on.
		imageButton = findViewById(R.id.buttonitemm);

	}
	ImageView imageButton;
	public void setImageResource(int resId) {
		imageButton.setImageResource(resId);
	}

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }
}
