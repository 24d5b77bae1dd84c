/*
 * Runs the personal settings home screen. It shows the version, volume, name and avatar through
 * PersonSetPresenter, sends row taps to other tabs of PersonSetActivity, and runs the logout,
 * version check and APK download requests. Changing the avatar goes camera or album, then a system
 * crop, then saving the cropped bitmap and uploading it. onActivityResult links these steps by
 * request code. inflateView calls the presenter, so it depends on initData having created it
 * first.
 */
package cn.beltabex.habitgo.fragment.person;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.beltabex.habitgo.R;
import cn.beltabex.habitgo.act.base2.ImageTipView;
import cn.beltabex.habitgo.act.person.PersonSetActivity;
import cn.beltabex.habitgo.bean.parse.Update4Parse;
import cn.beltabex.habitgo.bean.sys.SysVersion;
import cn.beltabex.habitgo.fragment.base.BasePersonSetFragment;
import cn.beltabex.habitgo.utils.DeviceUtils;
import cn.beltabex.habitgo.utils.JsonUtils;
import cn.beltabex.habitgo.utils.PreferenceStore;
import cn.beltabex.habitgo.utils.ResponseCodeUtils;
import cn.beltabex.habitgo.utils.StorageUtils;
import cn.beltabex.habitgo.utils.ToastUtils;
import cn.beltabex.habitgo.utils.image.ImageFileUtils;
import cn.beltabex.habitgo.utils.common.HttpRequestHelper;
import cn.beltabex.habitgo.utils.ui.SystemServices;

import com.lidroid.xutils.http.HttpHandler;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonSetFragment extends BasePersonSetFragment implements
		View.OnClickListener, SeekBar.OnSeekBarChangeListener, ImageTipView {
	/**
	 * The three request codes let onActivityResult tell the camera, album and crop results apart.
	 */
	private static final int requestCameraCode = 1; // 相机
	private static final int requestAlbumCode = 2; // 相册
	private static final int requestCropCode = 3; // 裁剪
	/**
	 * Dialog item positions follow this array: index 0 opens the camera and 1 the album, matching
	 * the cases in listItemListener.
	 */
	private String[] options = { "拍照", "相册" };
	private String ITEM_DIALOG_TITLE = "上传照片";
	private PersonSetPresenter presenter;
	private ImageView headImage;
	private TextView versionText, nameText;
	private SeekBar volumeBar;
	private AlertDialog.Builder listBuilder;
	// listDialog点击选择按钮监听事件
	DialogInterface.OnClickListener listItemListener = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			File destFile = null;
			switch (which) {
			case 0:
				// 相机拍照
				Intent intentCamera = new Intent(
						MediaStore.ACTION_IMAGE_CAPTURE);
				// 根据文件地址创建文件
				photoFile = new File(StorageUtils.getFileInAppDir(true, "camer"),
						createImageFileName());
				// 把文件地址转换成Uri格式
				destFile = photoFile;
				// The camera writes the photo to this file. Its path stays in photoFile so the
				// camera result case can pass it to startCrop.
				Uri uri = Uri.fromFile(destFile);
				// 设置系统相机拍摄照片完成后图片文件的存放地址
				intentCamera.putExtra(MediaStore.EXTRA_OUTPUT, uri);
				startActivityForResult(intentCamera, requestCameraCode);
				break;

			case 1:
				// 相册选择获取照片路径
				Intent intentAlbum = new Intent(Intent.ACTION_PICK,
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				// The picked image's content Uri comes back as the result Intent's data and goes
				// straight to startCrop.
				startActivityForResult(intentAlbum, requestAlbumCode);
				break;

			default:
				break;
			}
		}
	};
	/**
	 * Set by the camera branch of listItemListener and read when the camera result arrives.
	 */
	File photoFile;
	/**
	 * Last saved cropped avatar; each crop result that carries a bitmap replaces it and deletes
	 * the old file.
	 */
	private File avatarFile;

	@Override
	protected void initData(Bundle savedInstanceState) {
		presenter = new PersonSetPresenter(this);
		listBuilder = SystemServices.createListDialog(personSetActivity,
				options, ITEM_DIALOG_TITLE, listItemListener);
	}

	@Override
	protected void inflateView(LayoutInflater inflater, ViewGroup container) {
		rootView = inflater.inflate(R.layout.fragment_person_set_home, container, false);
		versionText = (TextView) rootView
				.findViewById(R.id.tv_current_version_home_person_set);
		// Each presenter call comes after the view it fills has been found, since the presenter
		// writes straight into these views through the ImageTipView methods.
		presenter.showVersionName();
		volumeBar = (SeekBar) rootView
				.findViewById(R.id.sb_volume_home_persone_set);
		// The range 0 to 15 is set before showVolume so the stored value lands on that scale.
		volumeBar.setMax(15);
		presenter.showVolume();
		headImage = (ImageView) rootView
				.findViewById(R.id.iv_head_home_person_set);
		nameText = (TextView) rootView
				.findViewById(R.id.tv_name_home_person_set);
		presenter.showName();
		presenter.loadHeadImage();
		progressText = (TextView) rootView
				.findViewById(R.id.tv_progress_system_set);
		if (!PreferenceStore.loadUserInfo(personSetActivity).getOperation().equals("1")) {
			// operation 不为 "1" 时隐藏密码设置项
			rootView.findViewById(R.id.ll_set_password_home_person_set)
					.setVisibility(View.GONE);
		}
	}

	@Override
	protected void setListeners() {
		rootView.findViewById(R.id.tv_back_home_person_set).setOnClickListener(
				this);
		rootView.findViewById(R.id.iv_help_home_person_set).setOnClickListener(
				this);
		rootView.findViewById(R.id.tv_login_out_home_person_set)
				.setOnClickListener(this);
		rootView.findViewById(R.id.ll_set_message_home_person_set)
				.setOnClickListener(this);
		rootView.findViewById(R.id.ll_set_share_home_person_set)
				.setOnClickListener(this);
		rootView.findViewById(R.id.ll_set_qrcode_home_person_set)
				.setOnClickListener(this);
		rootView.findViewById(R.id.ll_set_password_home_person_set)
				.setOnClickListener(this);
		rootView.findViewById(R.id.ll_set_updata_home_person_set)
				.setOnClickListener(this);
		rootView.findViewById(R.id.ll_set_name_home_person_set)
				.setOnClickListener(this);
		headImage.setOnClickListener(this);
		volumeBar.setOnSeekBarChangeListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_back_home_person_set:
			personSetActivity.onBackPressed();
			break;

		case R.id.iv_help_home_person_set:
			// 使用帮助
			personSetActivity.switchTab(PersonSetActivity.TAB_HELP);
			break;
		case R.id.tv_login_out_home_person_set:
			// 退出登录
			logout();
			break;
		case R.id.ll_set_message_home_person_set:
			// 跳转留言反馈Fragment
			personSetActivity.switchTab(PersonSetActivity.TAB_FEEDBACK);
			break;
		case R.id.ll_set_share_home_person_set:
			// 跳转分享好友Fragment
			personSetActivity.switchTab(PersonSetActivity.TAB_SHARE);
			break;
		case R.id.ll_set_qrcode_home_person_set:
			// 跳转二维码Fragment
			personSetActivity.switchTab(PersonSetActivity.TAB_QR_CODE);
			break;
		case R.id.ll_set_password_home_person_set:
			// 跳转设置密码Fragment
			personSetActivity.switchTab(PersonSetActivity.TAB_PASSWORD);
			break;
		case R.id.ll_set_updata_home_person_set:
			// 检查版本更新
			checkVersion();
			break;
		case R.id.ll_set_name_home_person_set:
			// 跳转设置名称Fragment
			personSetActivity.switchTab(PersonSetActivity.TAB_NAME);
			break;
		case R.id.iv_head_home_person_set:
			// 显示dialog
			listBuilder.show();
			break;
		}
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// Only user drags are saved. setProgress from setTipResource also fires this callback with
		// fromUser false, so showing the stored volume doesn't write it back.
		if (fromUser) {
			presenter.setVolume(progress);
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case requestCameraCode:
			// Only this case checks RESULT_OK; the album and crop cases test for a non-null Intent
			// instead. Both routes crop to 300 by 300.
			if (resultCode == Activity.RESULT_OK) {
				startCrop(Uri.fromFile(photoFile), 300);
			}
			break;

		case requestAlbumCode:
			if (data != null) {
				// 照片的原始资源地址
				startCrop(data.getData(), 300);
			}
			break;
		case requestCropCode:
			if (data != null) {
				// handleCameraResult must run first so that avatarFile names the newly saved crop;
				// without extras it keeps its previous value.
				handleCameraResult(data);
				// 上传头像
				presenter.uploadAvatar(avatarFile);
			}
			break;
		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void handleCameraResult(Intent data) {
		// The bitmap arrives in the extras under "data" because startCrop sets return-data to
		// true.
		Bundle bundle = data.getExtras();
		if (bundle != null) {
			// get bitmap
			Bitmap bitmap = bundle.getParcelable("data");
			headImage.setImageBitmap(bitmap);
			if (avatarFile != null) {
				avatarFile.delete();
			}
			avatarFile = new File(StorageUtils.getFileInAppDir(true, "camer"), createImageFileName());
			ImageFileUtils.saveBitmap(bitmap, avatarFile);
		}
	}

	// 根据系统时间、前缀、后缀产生一个文件名
	@SuppressLint("SimpleDateFormat")
	final String createImageFileName() {
		// The quoted IMG is literal text, giving names of the form IMG_yyyyMMdd_HHmmss.jpg; two
		// calls within the same second return the same name.
		String timeStamp = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss")
				.format(new Date(System.currentTimeMillis()));
		String name = timeStamp + ".jpg";
		return name;
	}

	private void startCrop(Uri selectedImage, int size) {
		// Asks for a 1:1 crop of size by size pixels. return-data puts the bitmap in the result
		// extras for handleCameraResult, while EXTRA_OUTPUT names a crop_ file in the same folder.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(selectedImage, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", size);
		intent.putExtra("outputY", size);
		intent.putExtra("return-data", true);
		intent.putExtra("scale", true);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(
				StorageUtils.getFileInAppDir(true, "camer"), "crop_" + createImageFileName())));
		startActivityForResult(intent, requestCropCode);
	}

	// 检查应用版本
	private void checkVersion() {
		HttpRequestHelper.post("/habitgo/interfaces/sys/version/query.json",
				buildVersionParams(), new VersionQueryCallback(this),
				personSetActivity);
	}

	protected void onVersionResponse(String result) {
		Log.d("home", result);
		// A null parse result or a non-success code ends here with no message.
		Update4Parse update = JsonUtils.fromJson2(result, Update4Parse.class);
		if (update != null && ResponseCodeUtils.isSuccess(update.getCode())) {
			// 检查版本成功
			SysVersion sysVersion = update.sysVersion;
			// Any difference from the installed version name opens the dialog, e.g. server 1.3
			// against installed 1.2. Equal names or a missing sysVersion show the up-to-date
			// toast.
			if (sysVersion != null
					&& !TextUtils.equals(sysVersion.getVersion(),
							DeviceUtils.getVersionName())) {
				// 显示升级对话框
				showUpdateDialog(sysVersion);
			} else {
				ToastUtils.showToast(personSetActivity, "已经是最新版本");
			}
		}
	}

	// 显示最新版本
	private void showUpdateDialog(final SysVersion sysVersion) {
		String name = sysVersion.getVersion();
		AlertDialog.Builder builder = new AlertDialog.Builder(personSetActivity);
		builder.setTitle("最新版本:" + name);
		builder.setMessage(sysVersion.getUpdateLog());
		// The confirm listener holds this SysVersion, so the download uses the version shown in
		// the dialog.
		builder.setPositiveButton("立即更新", new UpdateConfirmListener(this, sysVersion));
		builder.setNegativeButton("以后再说", new UpdateCancelListener(this));
		builder.show();
	}

	/**
	 * Package-visible so ApkDownloadCallback can update and hide the download progress.
	 */
	TextView progressText;

	// 下载APP
	protected void downloadApk(SysVersion update) {
		File appDir = StorageUtils.getFileInAppDir(true, "app");
		// The file name is the server's version string plus .apk, e.g. version 1.3 gives 1.3.apk
		// inside appDir.
		String path = appDir.getAbsolutePath() + File.separatorChar + update.getVersion() + ".apk";
		// A version containing segments such as ../ could resolve outside appDir; then the
		// download is refused with a toast.
		if (!isInsideDir(appDir, new File(path))) {
			ToastUtils.showToast(personSetActivity, "下载失败");
			return;
		}
		progressText.setVisibility(View.VISIBLE);
		System.out.println(path);
		Log.d("up", path);
		downloadHandler = HttpRequestHelper.download2(update.getDownloadPath(),
				path, new ApkDownloadCallback(this), personSetActivity);
	}

	HttpHandler<File> downloadHandler;

	private static boolean isInsideDir(File dir, File file) {
		try {
			String base = dir.getCanonicalPath();
			String target = file.getCanonicalPath();
			// Canonical paths resolve .. and links, and the added separator stops a sibling folder
			// from matching: base a/app accepts a/app/1.3.apk but not a/app2/1.3.apk.
			return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
		} catch (IOException e) {
			// If either path can't be resolved, the file counts as outside and the download is
			// refused.
			return false;
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if (downloadHandler != null) {
			// Leaving the screen stops an unfinished download; the handler stays set, so a later
			// pause cancels it again.
			downloadHandler.cancel();
		}
	}

	private Map<String, String> buildVersionParams() {
		Map<String, String> params = new HashMap<>();
		params.put("platform", "1");
		return params;
	}

	// ================退出登录接口====================
	private void logout() {
		HttpRequestHelper.get("/habitgo/interfaces/user/logout.json",
				new LogoutCallback2(this), personSetActivity);
	}

	/**
	 * Throws JSONException when the body isn't JSON or has no code; LogoutCallback2 catches and
	 * prints it.
	 */
	protected void onLogoutResponse(String result) throws JSONException {
		Log.d("login-out", result);
		JSONObject json = new JSONObject(result);
		String code = json.getString("code");
		if (ResponseCodeUtils.isSuccess(code)) {
			// 退出登录成功
			personSetActivity.redirectToLogin();
		} else {
			ToastUtils.showToast(personSetActivity,
					ResponseCodeUtils.getMessageByCode(code));
		}
	}

	@Override
	public void setTipText(String version) {
		versionText.setText(getResources().getString(R.string.person_set_check_versions) + version);
	}

	@Override
	public void setTipResource(int volume) {
		volumeBar.setProgress(volume);
	}

	@Override
	public ImageView getImageView() {
		return headImage;
	}

	@Override
	public void showTip(String name) {
		nameText.setText(name);
	}

	@Override
	public void clearTip() {
		// clearTip leaves the settings screen for login, the same step a successful logout takes.
		personSetActivity.redirectToLogin();
	}

	public PersonSetPresenter getPresenter() {
		return presenter;
	}

}
