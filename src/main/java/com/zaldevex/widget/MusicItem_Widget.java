/*
 * A list row for one MusicBean. The bean constructor inflates musicitem_ctl, sets a music icon,
 * shows the bean's real name with a "long press to download" hint, and keeps the bean so getMusic
 * can return it. setText later replaces only that hint line.
 */
package com.zaldevex.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaldevex.R;
import com.zaldevex.bean.MusicBean;

public class MusicItem_Widget extends LinearLayout {

	/**
	 * Used for XML inflation. It leaves the child view fields and music unset, so getMusic returns
	 * null here and setText needs the bean constructor.
	 */
	public MusicItem_Widget(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(getContext()).inflate(R.layout.musicitem_ctl, this);
	}

	 public MusicItem_Widget(Context context, MusicBean musicBean) {
	        super(context);
	        LayoutInflater.from(getContext()).inflate(R.layout.musicitem_ctl, this);
	        contentimage = findViewById(R.id.contentimage);
	        contentid = findViewById(R.id.contentid);
	        isload= findViewById(R.id.isload);

	        contentimage.setImageResource(R.drawable.music);
	        contentid.setText(musicBean.getRealname());
	        isload.setText("长按下载");
	        music = musicBean;
	    }

	ImageView contentimage;
	      
	TextView contentid;
	TextView isload;
	MusicBean music;

	public MusicBean getMusic() {
		return music;
	}

	/**
	 * Changes only the status line, for example after a download. It depends on isload having been
	 * looked up in the bean constructor.
	 */
	public final void setText(CharSequence text) {
		isload.setText(text);
	}

}
