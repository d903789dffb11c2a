/*
 * Downloads one URL on a background thread into the root of external storage. The caller
 * constructs it with an Activity and then calls start(). The Activity is used for runOnUiThread,
 * which shows the progress dialog and posts the result toasts. The file name comes from the URL
 * path. The target is checked to resolve inside the storage directory before any bytes are
 * written. Every failure path dismisses the dialog and closes both streams.
 */
package com.obnelia.cultural.services.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Environment;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;

public class DownloadThread extends Thread{
	
	private FileOutputStream outputStream = null;
	private File storageDir = null;
	private File targetFile = null;
	private InputStream inputStream = null;
	private String fileName = null;
	private String url = null;
	private ProgressDialog progressDialog;
	private Activity activity;

	/**
	 * The dialog is built here and only shown from run, through the UI thread.
	 */
	public DownloadThread(String url,Activity activity) {
		this.url = url;
		this.activity = activity;

		progressDialog = new ProgressDialog(this.activity);
		progressDialog.setMessage("正在下载， 请稍后...");
	}

	@Override
	public void run() {
		// show is posted, not run directly, because this code runs on the worker thread, so the
		// download may start before the dialog appears.
		activity.runOnUiThread(new Runnable() {			
			@Override
			public void run() {
				progressDialog.show();				
			}
		});
		try {
			URL website = new URL(url);
			HttpURLConnection conn = (HttpURLConnection) website.openConnection();
			conn.setDoInput(true);
			conn.setDoOutput(false);
			if(fileName == null || fileName.length() < 1){
				fileName = website.getFile();
				// 去掉路径中固定长度的前缀,取出文件名
				fileName = fileName.substring(31, fileName.length());
				fileName = URLDecoder.decode(fileName,"UTF-8");
			}
			inputStream = conn.getInputStream();
			
			// 判断SD卡是否可用
			if (!Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				// The connection is already open here, so the streams are closed before returning
				// when external storage is not mounted.
				closeStreams();
				progressDialog.dismiss();
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(activity, "SD卡不可用！", Toast.LENGTH_SHORT).show();
					}
				});
				return;
			}
			// 获得SD卡的路径
			storageDir = Environment.getExternalStorageDirectory();
			
			targetFile = new File(storageDir, fileName);
			// The trailing separator makes the prefix test match whole directories, so
			// "/sdcard2/x" does not pass as inside "/sdcard"; a name with ".." that resolves
			// outside the directory throws IOException and is handled by the catch.
			String basePath = storageDir.getCanonicalPath();
			if (!basePath.endsWith(File.separator)) {
				basePath = basePath + File.separator;
			}
			if (!targetFile.getCanonicalPath().startsWith(basePath)) {
				throw new IOException("Invalid file name: " + fileName);
			}
			outputStream = new FileOutputStream(targetFile);
			byte[] buffer = new byte[1024];
			int len;
			
			// Copies in 1024-byte chunks until read returns -1 at end of stream.
			while ((len = inputStream.read(buffer)) != -1) {
				outputStream.write(buffer, 0, len);
			}			
			if (outputStream != null) {
				outputStream.close();
			}
			if (inputStream != null) {
				inputStream.close();
			}
			
			if(progressDialog != null && progressDialog.isShowing()){
				progressDialog.dismiss();
			}		
		activity.runOnUiThread(new Runnable() {			
			@Override
			public void run() {
				Toast.makeText(activity, "已保存至内置存储卡  " + fileName,Toast.LENGTH_LONG).show();
			}
		});
		} catch (Exception e) {
			// Any exception only dismisses the dialog, closes the streams and prints the trace;
			// the user gets no failure toast.
			progressDialog.dismiss();
			closeStreams();
			e.printStackTrace();
		}
	}

	/**
	 * Each stream is closed in its own try, so an error closing the output stream still lets the
	 * input stream close.
	 */
	private void closeStreams() {
		try {
			if (outputStream != null) {
				outputStream.close();
			}
		} catch (IOException ignored) {
		}
		try {
			if (inputStream != null) {
				inputStream.close();
			}
		} catch (IOException ignored) {
		}
	}
}
