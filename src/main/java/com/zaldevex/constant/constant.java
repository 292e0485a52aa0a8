/*
 * locdir is computed once, when the class loads, so later changes to external storage don't move
 * it.
 */
package com.zaldevex.constant;

import android.os.Environment;

public class constant {
	// 下载目录
	public static String locdir = Environment.getExternalStorageDirectory()
			.getAbsolutePath() + "/YouChengZaldeVex/";
	public static int ISLOCAL;
}
