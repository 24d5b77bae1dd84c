package cn.beltabex.habitgo.act.person;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import cn.beltabex.habitgo.utils.StorageUtils;

import java.io.File;

/**
 * 头像选择框：0 拍照，1 相册
 */
class AvatarChooserListener implements DialogInterface.OnClickListener {
	private final SetPersonMsgActivity activity;

	AvatarChooserListener(SetPersonMsgActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case 0:
			// 相机拍照，照片存入 photoFile；1 即 SetPersonMsgActivity.REQUEST_CAMERA
			activity.photoFile = new File(StorageUtils.getFileInAppDir(true, "camer"),
					activity.createPhotoFileName());
			Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			camera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(activity.photoFile));
			activity.startActivityForResult(camera, 1);
			break;
		case 1:
			// 相册选择；2 即 SetPersonMsgActivity.REQUEST_ALBUM
			Intent album = new Intent(Intent.ACTION_PICK,
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			activity.startActivityForResult(album, 2);
			break;
		}
	}
}
