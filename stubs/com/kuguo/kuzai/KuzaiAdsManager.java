/*
 * One shared instance; showKuguoSprite does nothing.
 */
package com.kuguo.kuzai;

import android.content.Context;

/**
 * Stand-in for the Kuzai sprite-ad service, which can't be had here: it shows nothing.
 */
public class KuzaiAdsManager {
	private static final KuzaiAdsManager instance = new KuzaiAdsManager();

	public static KuzaiAdsManager getInstance() {
		return instance;
	}

	public void showKuguoSprite(Context context, int position) {
	}
}
