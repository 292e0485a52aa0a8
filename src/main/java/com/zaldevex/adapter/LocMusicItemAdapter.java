/*
 * Adds nothing to MusicItemAdapter: the same MusicBean rows, built the same way, under a separate
 * type.
 */
package com.zaldevex.adapter;

import android.content.Context;

import com.zaldevex.bean.MusicBean;

import java.util.List;

/**
 * The list of downloaded files; its rows are those of MusicItemAdapter.
 */
public class LocMusicItemAdapter extends MusicItemAdapter {
	public LocMusicItemAdapter(Context context, List<MusicBean> musics) {
		super(context, musics);
	}
}
