/*
 * Copies a local file byte for byte, in 6 KB chunks, to a path under external storage.
 */
package com.zaldevex.download;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class HttpDownloader {
	/**
	 * Copies the file at srcPath to dir/fileName under external storage; errors are only
	 * printed.
	 */
	public void copyFile(String srcPath, String dir, String fileName) {
		File target = new File(Environment.getExternalStorageDirectory(), dir
				+ File.separator + fileName);
		// An existing target is overwritten. If the target's folder is missing, nothing is copied.
		// A failure midway leaves a partial file, and the caller sees no exception either way.
		try (InputStream in = new FileInputStream(srcPath);
				OutputStream out = new FileOutputStream(target)) {
			byte[] buffer = new byte[6 * 1024];
			int count;
			while ((count = in.read(buffer)) != -1) {
				out.write(buffer, 0, count);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
