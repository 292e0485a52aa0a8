/*
 * Every call returns without effect.
 */
package com.by.update;

import android.content.Context;

/**
 * Stand-in for the app-update service, which can't be had here: it finds no update.
 */
public class UmsAgent {
	public static void update(Context context) {
	}
}
