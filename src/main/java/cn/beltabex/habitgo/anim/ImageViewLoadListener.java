package cn.beltabex.habitgo.anim;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * 图片加载完成后显示到ImageView；只有ImageView的tag仍是该图片地址时才显示，避免复用的行显示错图
 */
public class ImageViewLoadListener extends SimpleImageLoadingListener {
	private final ImageView imageView;

	public ImageViewLoadListener(ImageView imageView) {
		this.imageView = imageView;
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		if (imageUri != null && imageUri.equals(imageView.getTag())) {
			imageView.setImageBitmap(loadedImage);
		}
	}
}
