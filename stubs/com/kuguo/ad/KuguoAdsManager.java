/*
 * One shared instance whose methods all do nothing.
 */
package com.kuguo.ad;

import android.content.Context;

/**
 * Stand-in for the Kuguo push-ad service, which can't be had here: it shows nothing.
 */
public class KuguoAdsManager {
	private static final KuguoAdsManager instance = new KuguoAdsManager();

	public static KuguoAdsManager getInstance() {
		return instance;
	}

	public void receivePushMessage(Context context, boolean receive) {
	}

	public void recycle(Context context) {
	}
}
