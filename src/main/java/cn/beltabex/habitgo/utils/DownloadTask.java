/*
 * Streams the file at dialog.downloadUrl into DownloadDialog.savePath in 1 KB chunks. It sends
 * handler code 1 after every read, including the final empty one, 2 at end of stream and 3 on a
 * URL or I/O error. Setting the shared cancelled flag ends the loop after the current write
 * without sending 2. Both streams are closed in finally blocks even when writing fails.
 */
package cn.beltabex.habitgo.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * 下载文件并通过handler通知进度
 *
 */
class DownloadTask implements Runnable {
	final DownloadDialog dialog;
	DownloadTask(DownloadDialog d) {
		this.dialog = d;
	}
	@Override
	public void run() {
		try {
			URL url = new URL(dialog.downloadUrl);
			HttpURLConnection u = (HttpURLConnection) url.openConnection();
			u.connect();
			// This is -1 when the server sends no length, and progress is then left unchanged.
			int len = u.getContentLength(); //整个数据长度
			InputStream in = u.getInputStream();
			try {
			File updateDir = new File(DownloadDialog.saveDir);
			if (!updateDir.exists()) {
				// mkdir creates only the last folder, so the parent of saveDir must already exist.
				updateDir.mkdir();
			}
			File apkFile = new File(DownloadDialog.savePath);
			FileOutputStream fos = new FileOutputStream(apkFile);
			try {
			byte[] buffer = new byte[1024];
			int length = 0; //每次读取的字节数
			int read = 0; //已读取的总字节数
			do {
				length = in.read(buffer);
				if (length > 0) {
					read = read + length;
				}
                               //读取的字节数(数据长度)比上整个数据长度，得到比例
                                if (len > 0) {
                                	// The percentage of bytes read; for example, 512 of 2048 bytes
                                	// gives 25.
                                	dialog.progress = (int) (((float) read / len) * 100);
                                }
				dialog.handler.sendEmptyMessage(1);
				if (length <= 0) {
					dialog.handler.sendEmptyMessage(2);
					break;
				}
				fos.write(buffer, 0, length);
			} while (!dialog.cancelled);
			} finally {
				fos.close();
			}
			} finally {
				in.close();
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
			dialog.handler.sendEmptyMessage(3);
		} catch (IOException e) {
			e.printStackTrace();
			dialog.handler.sendEmptyMessage(3);
		}
	}
};
