/*
 * Works on files under external storage: reporting free space, creating a file and listing mp3
 * files. Every path is relative to a root that is read once, when the object is built.
 */
package com.zaldevex.download;

import android.os.Environment;
import android.os.StatFs;

import com.zaldevex.bean.MusicBean;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Paths are relative to external storage.
 */
public class FileUtils {
	private String SDPATH = Environment.getExternalStorageDirectory()
			.getAbsolutePath() + File.separator;

	/** Free bytes of external storage. */
	public long readSDCard() {
		StatFs sf = new StatFs(SDPATH);
		// Free bytes are available blocks times block size: for example, 40 blocks of 4096 bytes
		// give 163840.
		return sf.getAvailableBlocksLong() * sf.getBlockSizeLong();
	}

	/** dir/fileName under external storage, created empty if missing. */
	public File creatSDFile(String fileName, String dir) throws IOException {
		File file = new File(SDPATH + dir + File.separator + fileName);
		// An existing file is left untouched. If dir doesn't exist, createNewFile throws
		// IOException, so the folder must be made first.
		file.createNewFile();
		return file;
	}

	/** The .mp3 files in dir; name and realname are both the file's name. */
	public List<MusicBean> getMp3Files(String dir) {
		List<MusicBean> mp3s = new ArrayList<MusicBean>();
		File[] files = new File(SDPATH + dir).listFiles();
		// listFiles gives null for a missing or unreadable folder, which yields an empty list.
		if (files != null) {
			for (File file : files) {
				// The match is case-sensitive, so A.MP3 is skipped. The order follows listFiles,
				// which is unspecified.
				if (file.getName().endsWith(".mp3")) {
					mp3s.add(new MusicBean(file.getName(), file.getName()));
				}
			}
		}
		return mp3s;
	}
}
