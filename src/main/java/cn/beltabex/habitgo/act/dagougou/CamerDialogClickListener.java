package cn.beltabex.habitgo.act.dagougou;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * 上传照片选择框：0 拍照，1 相册
 */
class CamerDialogClickListener implements DialogInterface.OnClickListener {
	private final GouCamerActivity activity;

	CamerDialogClickListener(GouCamerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case 0:
			// 拍照，照片存入 photoFile；1 即 GouCamerActivity.CAMERA
			activity.preparePhotoFile();
			Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			camera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(activity.photoFile));
			activity.startActivityForResult(camera, 1);
			break;
		case 1:
			// 相册；2 即 GouCamerActivity.GALLARY
			Intent gallery = new Intent(Intent.ACTION_PICK);
			gallery.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
			activity.startActivityForResult(gallery, 2);
			break;
		}
	}
}
