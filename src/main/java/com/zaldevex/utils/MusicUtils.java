/*
 * Formats seconds as minutes and seconds without capping the minutes: 3725 seconds give 62:05.
 */
package com.zaldevex.utils;

import android.content.Context;

public class MusicUtils {
	/** The m:ss label of secs seconds, e.g. 65 gives 1:05. */
	public static String makeTimeString(Context context, long secs) {
		return String.format("%d:%02d", secs / 60, secs % 60);
	}
}
