/*
 * Shows a list of MusicBean entries, one MusicItem_Widget per row. It keeps the caller's list
 * itself, not a copy, so edits to that list show once the adapter is refreshed.
 */
package com.zaldevex.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zaldevex.bean.MusicBean;
import com.zaldevex.widget.MusicItem_Widget;

import java.util.List;

/**
 * Rows are MusicItem_Widget, since the list's click listeners cast them.
 */
public class MusicItemAdapter extends BaseAdapter {
	private Context context;
	private List<MusicBean> musics;

	public MusicItemAdapter(Context context, List<MusicBean> musics) {
		this.context = context;
		this.musics = musics;
	}

	@Override
	public int getCount() {
		return musics.size();
	}

	@Override
	public Object getItem(int position) {
		return musics.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Builds a new widget on every call and ignores convertView. A position outside the list
		// makes get throw.
		return new MusicItem_Widget(context, musics.get(position));
	}
}
