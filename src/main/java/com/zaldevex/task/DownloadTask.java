/*
 * Downloads one ringtone in the background: params[0] is appended to a fixed base URL and
 * params[1] names the .mp3 saved under constant.locdir. onPreExecute shows a progress dialog.
 * doInBackground streams the response to disk and publishes percentages, which onProgressUpdate
 * writes into the dialog title. onPostExecute closes the dialog and shows a success or failure
 * toast. The isdown field carries the outcome from the worker thread to the UI callbacks.
 */
package com.zaldevex.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.widget.Toast;

import com.zaldevex.R;
import com.zaldevex.constant.constant;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

public class DownloadTask extends AsyncTask<String, Integer, Void> {
	Context curcontext;
	private ProgressDialog progressDialog = null;
	/**
	 * 0 before the work starts, -100 while downloading or after a failure, and 100 once the file
	 * is fully written.
	 */
	private int isdown;

	/**
	 * 普通构造方法
	 * 
	 */
	public DownloadTask(Context context) {
		curcontext = context;
	}

	/**
	 * onPreExecute方法用于在执行后台任务前做一些UI操作
	 */
	@Override
	public void onPreExecute() {
		progressDialog = new ProgressDialog(curcontext);
		progressDialog.setIcon(R.drawable.icon);
		progressDialog.setTitle("下载铃音");
		progressDialog.setMessage("正在下载铃音,请稍候！");

		// This button only hides the dialog and the download keeps running. If the download has
		// not finished, a toast first warns the user not to close the app.
		progressDialog.setButton2("隐藏下载",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int arg1) {
						if (isdown != 100) {
							Toast.makeText(curcontext,
									"不能关闭【华丽铃声】，否则下载会失败！",
									Toast.LENGTH_SHORT).show();
						}
						dialog.cancel();
						dialog.dismiss();
					}
				});

		progressDialog.show();
		super.onPreExecute();
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
	}

	/**
	 * doInBackground方法内部执行后台任务,不可在此方法内修改UI
	 */
	@Override
	public Void doInBackground(String... params) {
		try {
			isdown = -100;
			// Needs at least two params. With fewer, the exception is thrown inside the try and is
			// reported as a failure.
			String mp3Url = "http://ringtones.example/files/" + params[0];
			String path = constant.locdir + params[1] + ".mp3";
			System.out.println("mp3Url ====" + mp3Url + ",path=" + path);
			// Rejects names such as "../x" that resolve outside locdir. The IOException is caught
			// below, so it ends as a failure toast.
			if (!isInsideDir(String.valueOf(constant.locdir), new File(path))) {
				throw new IOException("Invalid ringtone file name: " + params[1]);
			}
			// 声音文件路径地址
			URL url = new URL(mp3Url);

			URLConnection conn = url.openConnection();
			conn.setDoInput(true);
			int length = conn.getContentLength();
			InputStream is = conn.getInputStream();
			// When the server sends no length (-1), no file is written and isdown stays -100.
			if (length != -1) {
				File fileitem = new File(path);
				FileOutputStream output = new FileOutputStream(fileitem);
				byte[] buffer = new byte[6 * 1024];
				int count = 0;
				int downsize = 0;
				int percent = 0;
				while ((count = is.read(buffer)) != -1) {
					output.write(buffer, 0, count);
					downsize += count;
					// Float division comes before the cast, so 3072 of 12288 bytes gives 25 rather
					// than 0.
					percent = (int) (((float) downsize) / length * 100);
					publishProgress(percent);
				}
				output.flush();
				output.close();
				// Set only after every byte is written and flushed.
				isdown = 100;
			}
			is.close();
		} catch (Exception e) {
			isdown = -100;
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Compares canonical paths, so "." and ".." segments and symlinks are resolved first. An empty
	 * dir means the current directory.
	 */
	private static boolean isInsideDir(String dir, File file) throws IOException {
		String base = new File(dir.length() == 0 ? "." : dir).getCanonicalPath();
		String target = file.getCanonicalPath();
		// The trailing separator stops "/a/bc" from passing as being inside "/a/b".
		String prefix = base.endsWith(File.separator) ? base : base + File.separator;
		return target.startsWith(prefix);
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		progressDialog.setTitle("下载铃音:" + values[0] + "%");
	}

	public InputStream getInputStreamFromUrl(String urlStr) throws IOException {
		// 建立URL连接
		URL url = new URL(urlStr);
		// The cast throws ClassCastException for non-HTTP URLs. The caller owns the returned
		// stream and must close it.
		HttpURLConnection urlConn = (HttpURLConnection) url.openConnection();
		// 从连接中获得输入流
		return urlConn.getInputStream();
	}

	/**
	 * 方法执行结束后执行该方法
	 */
	@Override
	public void onPostExecute(Void result) {
		super.onPostExecute(result);
		progressDialog.dismiss();
		// Positive only when isdown reached 100.
		if (isdown > 0) {
			Toast.makeText(curcontext, "下载铃声成功", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(curcontext, "下载铃声失败", Toast.LENGTH_SHORT).show();
		}
	}
}
