/*
 * Edits the user's avatar, display name and, for some accounts, password, and sends all changes in
 * one request with files. A new avatar comes from the camera or the album and passes through the
 * system crop activity. The returned bitmap is shown and written to a temporary file, which
 * buildUpdateParams attaches. The name is sent only when it has changed, and the password only
 * while passwordChangeEnabled is set. On success the reply's user info replaces the stored copy
 * and the screen closes; on an expired session a re-login starts through SetPersonMsgLoginCheck.
 */
package cn.beltabex.habitgo.act.person;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.beltabex.habitgo.R;
import cn.beltabex.habitgo.act.base.BaseActivity;
import cn.beltabex.habitgo.bean.parse.LoginResponse4parse;
import cn.beltabex.habitgo.bean.userInfo.UserInfo;
import cn.beltabex.habitgo.utils.JsonUtils;
import cn.beltabex.habitgo.utils.PreferenceStore;
import cn.beltabex.habitgo.utils.ResponseCodeUtils;
import cn.beltabex.habitgo.utils.StorageUtils;
import cn.beltabex.habitgo.utils.ToastUtils;
import cn.beltabex.habitgo.utils.common.HttpRequestHelper;
import cn.beltabex.habitgo.utils.common.LoginRequest;
import cn.beltabex.habitgo.utils.ui.SystemServices;

import com.lidroid.xutils.http.ResponseInfo;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 编辑用户信息页面
 */
public class SetPersonMsgActivity extends BaseActivity implements View.OnClickListener, View.OnLongClickListener {

	private ImageView headImage;
	private EditText nameEdit;
	private AlertDialog.Builder avatarChooserDialog;
	/**
	 * Set only by a successful saveAvatar. When not null, a new avatar is waiting to be uploaded,
	 * and the file is deleted after a successful update.
	 */
	private File avatarTempFile;
	private UserInfo userInfo;
	/**
	 * The name loaded at start, used to tell whether the edited name differs.
	 */
	private String originalName;
	private TextView headTipText;
	TextView remindPasswordText;
	EditText oldPasswordEdit;
	EditText newPasswordEdit;
	EditText confirmPasswordEdit;
	/**
	 * Request codes that onActivityResult checks for camera, album and crop results.
	 */
	private final static int REQUEST_CAMERA = 1;
	private final static int REQUEST_ALBUM = 2;
	private final static int REQUEST_CROP = 3;
	/**
	 * 判断是否更改了密码，如哦更改了密码则需修改密码所提供的区域
	 */
	boolean passwordChangeEnabled = false;
	/**
	 * 存放aletDialog中出现的list内容
	 */
	private String[] chooserItems = new String[] { "拍照", "相册" };
	/**
	 * 存放aletDialog中出现的标题
	 */
	private String chooserTitle = "上传照片";
	/***
	 * 拍摄后的照片
	 */
	File photoFile;
	/**
	 * The password from the stored user info; it is null when no user info was stored.
	 */
	String originalPassword;

	DialogInterface.OnClickListener chooserClickListener = new AvatarChooserListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set_person_msg);

		// Must run before bindViews, which reads userInfo and originalName.
		loadUserInfo();
		bindViews();
		setClickListeners();
	}

	private void loadUserInfo() {
		// 用户头像选择器
		avatarChooserDialog = SystemServices.createListDialog(this, chooserItems, chooserTitle, chooserClickListener);
		userInfo = PreferenceStore.loadUserInfo(this);
		if (userInfo != null) {
			originalName = userInfo.getMyName();
			originalPassword = userInfo.getPassword();
		}
	}

	private void bindViews() {
		remindPasswordText = (TextView) findViewById(R.id.tv_remind_psd);
		oldPasswordEdit = (EditText) findViewById(R.id.ed_old_psd_person_set);
		confirmPasswordEdit = (EditText) findViewById(R.id.ed_confirm_psd_person_set);
		newPasswordEdit = (EditText) findViewById(R.id.ed_psd_person_set);
		// The password block stays hidden unless the stored user info has operation "1". INVISIBLE
		// keeps the block's space in the layout.
		if (userInfo == null || !"1".equals(userInfo.getOperation())) {
			findViewById(R.id.ll_set_psd).setVisibility(View.INVISIBLE);
		}
		headImage = (ImageView) findViewById(R.id.iv_head_person_set);
		HttpRequestHelper.loadImage2(PreferenceStore.getHeadUrl(this), headImage);
		headTipText = (TextView) findViewById(R.id.tv_set_head_person_set);
		bindNameField();
	}

	private void bindNameField() {
		nameEdit = (EditText) findViewById(R.id.ed_name_person_set);
		nameEdit.setText(originalName);
		// The cursor goes to the end of the name but no further than position 9; for example, a
		// 4-character name puts it at 4, a 12-character name at 9 and a null name at 0.
		int length = originalName == null ? 0 : originalName.length();
		int selection = length >= 9 ? 9 : length;
		nameEdit.setSelection(selection);
	}
	
	private void setClickListeners() {
		findViewById(R.id.ll_set_head_pic_person_set).setOnClickListener(this);
		findViewById(R.id.tv_back_person_set).setOnClickListener(this);
		findViewById(R.id.tv_confirm_person_set).setOnClickListener(this);
		headTipText.setOnClickListener(this);
		remindPasswordText.setOnClickListener(this);
		newPasswordEdit.setOnLongClickListener(this);
		confirmPasswordEdit.setOnLongClickListener(this);
		// 密码初始化可修改
		confirmPasswordEdit.addTextChangedListener(new PasswordTextWatcher(this));
	}

	@Override
	public boolean onLongClick(View viewClicked) {
		switch(viewClicked.getId()){
		case R.id.ed_psd_person_set:
			// A long press switches the field to visible-password input, so the typed text shows;
			// returning true consumes the press.
			newPasswordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
			break;
		case R.id.ed_confirm_psd_person_set:
			confirmPasswordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
			break;
		}
		return true;
	}
	
	String getTrimmedText(TextView viewClicked) {
		return viewClicked.getText().toString().trim();
	}
	
	@Override
	public void onClick(View viewClicked) {
		switch (viewClicked.getId()) {
		
		case R.id.tv_back_person_set:
			finish();
			break;
			
		case R.id.tv_confirm_person_set:
			submitUpdate();
			break;
			
		case R.id.ll_set_head_pic_person_set:
			//照片选择框
			avatarChooserDialog.show();
			break;
			
		case R.id.tv_set_head_person_set:
			//照片选择框
			avatarChooserDialog.show();
			break;
			
		case R.id.tv_remind_psd:
			// Turning the password change off clears all three fields and hides this text, so
			// buildUpdateParams then sends no password.
			if (this.passwordChangeEnabled) {
				passwordChangeEnabled = false;
				//清空输入框
				confirmPasswordEdit.setText("");
				oldPasswordEdit.setText("");
				newPasswordEdit.setText("");
				remindPasswordText.setVisibility(View.INVISIBLE);
			}
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		switch (requestCode) {
		case REQUEST_CAMERA:
			// 启动裁剪
			if (resultCode == RESULT_OK) {
				// The capture is cropped from photoFile and only when the camera returned
				// RESULT_OK.
				startCrop(Uri.fromFile(photoFile), 300);
			}
			break;
		case REQUEST_ALBUM:
			// The album result carries the picked image's URI as the intent data; a null intent is
			// skipped.
			if (data != null) {
				startCrop(data.getData(), 300);
			}
			break;
		case REQUEST_CROP:
			// handleCropResult reads the bitmap that comes back in the intent extras.
			if (data != null) {
				handleCropResult(data);
			}
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 处理裁剪结果bitmap
	 */
	private void handleCropResult(Intent data) {
		Bundle bundle = data.getExtras();
		if (bundle != null) {
			// The crop activity returns the bitmap under "data" because startCrop sets
			// return-data.
			Bitmap bitmap = bundle.getParcelable("data");
			headImage.setImageBitmap(bitmap);
			saveAvatar(bitmap);
		}
	}

	/**
	 * 保存头像到本地文件
	 */
	private void saveAvatar(Bitmap bitmap) {
		//判断是否是第二次修改 ，第二次修改需要删除第一个 在修改
		if (avatarTempFile != null) {
			// Deletes the file from an earlier crop before writing the new one, so at most one
			// avatar file waits for upload.
			avatarTempFile.delete();
		}
		// The file reuses photoFile's name inside the app's "camer" directory.
		avatarTempFile = new File(StorageUtils.getFileInAppDir(true, "camer"), photoFile.getName());
		FileOutputStream outputStream = null;
		try {
			outputStream = new FileOutputStream(avatarTempFile);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			// Clearing the field stops buildUpdateParams from attaching a file that was never
			// written.
			avatarTempFile = null;
		} finally {
			if (outputStream != null) {
				try {
					outputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 启动系统自带裁剪应用， 将图片裁切为正方形.
	 */
	private void startCrop(Uri uri, int size) {
		// The crop is square because of the 1:1 aspect and the equal output width and height; for
		// example, size 300 gives a 300 by 300 image.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		//是否可裁剪
		intent.putExtra("crop", "true");
		//宽高比例为1：1
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		//输出图片尺寸大小
		intent.putExtra("outputX", size);
		intent.putExtra("outputY", size);
		//是否返回图片的缩放图
		intent.putExtra("return-data", true);
		// scale the image
		intent.putExtra("scale", true);
		// output the uri
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(
				StorageUtils.getFileInAppDir(true, "camer"), "crop_" + createPhotoFileName())));
		// The result comes back to onActivityResult under REQUEST_CROP.
		startActivityForResult(intent, REQUEST_CROP);
	}

	@SuppressLint("SimpleDateFormat")
	final String createPhotoFileName() {
		Date date = new Date(System.currentTimeMillis());
		// The quoted IMG is literal, so names are IMG_ followed by eight date digits, an
		// underscore, six time digits and ".jpg"; two names can match only within the same second.
		SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
		String fileName = dateFormat.format(date) + ".jpg";
		return fileName;
	}

	/**
	 * 用户修改信息的提交
	 */
	final void submitUpdate() {
		// SetPersonMsgCallback passes the reply to handleUpdateResponse.
		HttpRequestHelper.postWithFiles("/habitgo/interfaces/user/update.json", buildUpdateParams(), new SetPersonMsgCallback(this), this);
	}

	void handleUpdateResponse(ResponseInfo<String> fileInfo) {
		Log.i("修改成功", fileInfo.result);
		LoginResponse4parse response = JsonUtils.fromJson2(fileInfo.result, LoginResponse4parse.class);
		// A reply that cannot be parsed ends here with no message.
		if (response == null) {
			return;
		}
		String code = response.code;
		if (ResponseCodeUtils.isSuccess(code)) { //修改成功
			UserInfo newUserInfo = response.userInfo;
			// The stored head URL is replaced only when an avatar was uploaded; the uploaded
			// temporary file is then deleted.
			if (avatarTempFile != null) {
				PreferenceStore.setHeadUrl(newUserInfo.getUserAvatar(), this);
				avatarTempFile.delete();
			}
			// The name is saved under "user_info"/"userName" as well as inside the full user info.
			PreferenceStore.saveString(this, "user_info", "userName", newUserInfo.getMyName());
			PreferenceStore.saveUserInfo(this, newUserInfo);
			finish();
		} else if (ResponseCodeUtils.isNotLoggedIn(code)) { // session过期
			showReLoginDialog();
		} else {
			ToastUtils.showToast(this, ResponseCodeUtils.getMessageByCode(code));
		}
	}

	/**
	 * 重新登录，回调为SetPersonMsgLoginCheck
	 */
	private void showReLoginDialog() {
		LoginRequest.login(this, new SetPersonMsgLoginCheck(this));
	}

	private Map<String, Object> buildUpdateParams() {
		Map<String, Object> params = new HashMap<String, Object>();

		// 判断头像是否修改
		if (avatarTempFile != null) {
			params.put("userAvatarFile", avatarTempFile);
		}

		String newName = getTrimmedText(nameEdit);
		// An empty or unchanged trimmed name is left out; for example, "Tom" edited to " Tom " is
		// not sent. If nothing changed, the map stays empty.
		if (!TextUtils.isEmpty(newName) && !TextUtils.equals(newName, originalName)) {
			params.put("myName", newName);
		}
		
		// 如果密码修改了 则更新密码
		if (passwordChangeEnabled) {
			// The new password is read from the confirm field only.
			String newPassword = getTrimmedText(confirmPasswordEdit);
			params.put("password", newPassword);
		}
		return params;
	}

}
