/*
 * Builds the nine-cell category grid. Each cell is a new Button_Widget whose type is one above its
 * position and whose image is the drawable at that position in images.
 */
package com.zaldevex.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zaldevex.R;
import com.zaldevex.widget.Button_Widget;

/**
 * The category grid: one Button_Widget for each type 1 to 9 of Messages.
 */
public class ButtonAdapter extends BaseAdapter {
	private static final int[] images = { R.drawable.updated, R.drawable.mystore,
			R.drawable.world, R.drawable.huali, R.drawable.moshou, R.drawable.gexing,
			R.drawable.jiaoxiang, R.drawable.dongman, R.drawable.youxi };
	private Context context;

	public ButtonAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		return images.length;
	}

	@Override
	public Object getItem(int position) {
		// Returns the type, not the position: position 0 gives 1 and position 8 gives 9.
		return position + 1;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh widget is built on every call and convertView is never reused. The cell count
		// comes from images.length, so adding a drawable adds a type.
		Button_Widget bw = new Button_Widget(context);
		bw.setType(position + 1);
		bw.setImageResource(images[position]);
		return bw;
	}
}
