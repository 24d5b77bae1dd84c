/*
 * Writes a bitmap to a file as JPEG at quality 90, and reads an image back downsampled by a power
 * of two so both sides fit the given limits. I/O errors while saving are printed and swallowed.
 */
package cn.beltabex.habitgo.utils.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片文件的读写
 */
public class ImageFileUtils {

	/**
	 * 把图片压缩保存到文件
	 */
	public static void saveBitmap(Bitmap bitmap, File file) {
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 按最大宽高缩小读取图片
	 */
	public static Bitmap loadScaledBitmap(File file, int maxWidth, int maxHeight) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The bounds-only pass fills outWidth and outHeight without allocating pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(file.getAbsolutePath(), options);
		// E.g. 4000x3000 with limits 1080x1920 doubles the sample size from 1 to 2 to 4, since
		// 4000/4=1000 fits; the decoded bitmap is about 1000x750.
		int sampleSize = 1;
		// 缩小到宽高都不超过最大值
		while (options.outWidth / sampleSize > maxWidth
				|| options.outHeight / sampleSize > maxHeight) {
			sampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sampleSize;
		return BitmapFactory.decodeFile(file.getAbsolutePath(), options);
	}
}
