/*
 * File-backed string cache in which each key names a file under dir. The file holds the expiry
 * time in milliseconds, a newline, then the UTF-8 value. write stamps the expiry from the current
 * clock. read returns the text after the first newline, deletes the file once the clock passes the
 * expiry, and returns null for missing, expired or unparseable files.
 */
package cn.beltabex.habitgo.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 文件缓存：每个 key 一个文件，首行为过期时间（毫秒），其后为内容
 */
public class NoteCache {

	private final File dir;

	private NoteCache(File dir) {
		this.dir = dir;
	}

	public static NoteCache create(File dir) {
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return new NoteCache(dir);
	}

	/**
	 * 读取缓存，不存在或已过期返回 null
	 */
	public String read(String key) {
		File file = new File(dir, key);
		if (!file.exists()) {
			return null;
		}
		try {
			FileInputStream in = new FileInputStream(file);
			byte[] data = new byte[(int) file.length()];
			int read = 0;
			while (read < data.length) {
				int n = in.read(data, read, data.length - read);
				if (n < 0) {
					break;
				}
				read += n;
			}
			in.close();
			String text = new String(data, 0, read, "UTF-8");
			int lineEnd = text.indexOf('\n');
			// With no newline, indexOf gives -1 and substring throws; a non-numeric header throws
			// NumberFormatException. Both are caught below and give null.
			long expireTime = Long.parseLong(text.substring(0, lineEnd));
			if (System.currentTimeMillis() > expireTime) {
				// 已过期
				file.delete();
				return null;
			}
			return text.substring(lineEnd + 1);
		} catch (IOException | RuntimeException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 写入缓存，seconds 秒后过期
	 */
	public void write(String key, String value, int seconds) {
		// The long literal keeps the product from overflowing int. E.g. a write at 1,000,000 ms
		// with 60 seconds stores "1060000\n" followed by the value.
		long expireTime = System.currentTimeMillis() + seconds * 1000L;
		String text = expireTime + "\n" + (value == null ? "" : value);
		try {
			FileOutputStream out = new FileOutputStream(new File(dir, key));
			out.write(text.getBytes("UTF-8"));
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
