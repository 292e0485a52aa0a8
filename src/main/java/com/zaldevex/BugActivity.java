/*
 * Base activity that, on creation, asks two ad manager singletons to enable push messages and show
 * a sprite for this activity, and on destruction asks the first one to recycle it.
 */
package com.zaldevex;

import android.app.Activity;
import android.os.Bundle;

import com.kuguo.ad.KuguoAdsManager;
import com.kuguo.kuzai.KuzaiAdsManager;

public class BugActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		KuguoAdsManager.getInstance().receivePushMessage(this, true);
		KuzaiAdsManager.getInstance().showKuguoSprite(this, 0);
}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		KuguoAdsManager.getInstance().recycle(this);
	}
	
}
