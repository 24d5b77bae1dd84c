/*
 * Lets a user pick one photo by camera or gallery, preview it, and upload it as a habit record.
 * The main button switches on hasPic: without a picture it opens the list dialog, whose choices go
 * to CamerDialogClickListener, and with one it posts. onActivityResult handles the CAMERA and
 * GALLARY request codes; both show a preview scaled from photoFile and write that scaled bitmap to
 * temp.jpg in the app directory. createUploadParams sends that temp file, not the original photo,
 * together with the userHabitId taken from the intent.
 */
package cn.beltabex.habitgo.act.dagougou;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.beltabex.habitgo.R;
import cn.beltabex.habitgo.act.base.BaseActivity;
import cn.beltabex.habitgo.utils.ScreenUtils;
import cn.beltabex.habitgo.utils.StorageUtils;
import cn.beltabex.habitgo.utils.ui.SystemServices;
import cn.beltabex.habitgo.utils.common.HttpRequestHelper;
import cn.beltabex.habitgo.utils.image.ImageFileUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 打狗相机
 *
 */

public class GouCamerActivity extends BaseActivity implements View.OnClickListener{
	ImageView iv;
	Button camer;
	private final static int CAMERA=1;
	private final static int GALLARY=2;
	private AlertDialog.Builder pickDialog;
	String[] itemStrings={"拍照","相册"};
	String pickDialogTitle = "上传照片";
	private TextView cancelTv;
	private boolean hasPic=false;
	DialogInterface.OnClickListener OnClickListener=new CamerDialogClickListener(this);
	File myTempFile;
	String pictureName = "照片";
	EditText descriptionInput;
	String description;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gou_camer);
		initView();
		initData();
		setListens();
	}
	/**设置监听**/
	private void setListens() {
		findViewById(R.id.tv_back_camer).setOnClickListener(this);
		camer.setOnClickListener(this);
		cancelTv.setOnClickListener(this);
	}
	
	private void initData() {
		userHabitId=getIntent().getStringExtra("userHabitId");
		// The dialog is built once here and reused on every press; the listener field it receives
		// is already set when the field initializers run.
		pickDialog=SystemServices.createListDialog(this, itemStrings, pickDialogTitle, OnClickListener);
		// One fixed temp file name, so each new preview overwrites the previous picture before
		// upload.
		myTempFile= StorageUtils.getFileInAppDir(false, "temp.jpg");
	}
	private void initView() {
		iv=(ImageView)findViewById(R.id.iv);
		camer=(Button)findViewById(R.id.btn_camer);
	      cancelTv=(TextView) findViewById(R.id.tv_cancel_camer);
	}
	
	private String userHabitId;
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.tv_back_camer:
			finish();
			break;
			
		case R.id.tv_cancel_camer:
			// Clearing hasPic makes the next button press open the picker instead of uploading.
			hasPic=false;
			iv.setImageResource(R.drawable.border);//取消已选图片
			break;
			
		case R.id.btn_camer:
			if(!hasPic){
				showSelectDialog();
			}else{
				//上传图片
				uploadPhoto();
				// The button is disabled and cancel hidden right after posting, so the same
				// picture cannot be submitted again from this screen while the request runs.
				camer.setText("上传中....");
				hasPic=false;
				camer.setEnabled(false);
				cancelTv.setVisibility(View.INVISIBLE);
			}
			break;
		}
	}
	/**显示上传相片选择框**/
	private void showSelectDialog() {
		pickDialog.show();
	}

	File photoFile;
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case CAMERA:
			if (resultCode == RESULT_OK) {
				// The camera branch reads photoFile as it stands, so it must already point at the
				// file the camera wrote, as preparePhotoFile sets up.
				showPreviewImage();
				camer.setText("上传照片");// 按钮
				hasPic = true;
				cancelTv.setVisibility(View.VISIBLE);// 取消按钮
			}
			break;

		case GALLARY:
			if (resultCode == RESULT_OK) {
				Uri uri = data.getData();
				if (uri != null) {
					// The media store path is needed because the preview loader and File both work
					// on a file path, not a content Uri.
					String path = getPathFromUri(uri);
					Log.e("", "获取图片成功，path=" + path);
					photoFile = new File(path);
					showPreviewImage();
					camer.setText("上传照片");// 按钮
					hasPic = true;
					cancelTv.setVisibility(View.VISIBLE);// 取消按钮
				} else {
					Log.e("", "从相册获取图片失败");
				}
			}
			break;
		}
	}

	/** 显示预览图片，并将图片复制到临时文件，以便于在上传时使用 */

	private void showPreviewImage() {
		// Half the screen bounds the preview, e.g. a 1080x1920 screen gives at most 540x960.
		int maxWidth = ScreenUtils.getScreenWidth(this) / 2;
		int maxHeight = ScreenUtils.getScreenHeight(this) / 2;
		Bitmap bitmap = ImageFileUtils.loadScaledBitmap(photoFile, maxWidth, maxHeight);
		iv.setImageBitmap(bitmap);
		// The saved file is the scaled bitmap, so the upload carries the reduced image.
		ImageFileUtils.saveBitmap(bitmap, myTempFile);
	}

	  //Get path from Uri
	  public String getPathFromUri(Uri uri){
	   String result;
	   try {
	   // Any exception here, such as a missing DATA column or a null cursor, falls back to the
	   // Uri's own path.
	   Cursor cursor = managedQuery(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
	   int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
	   cursor.moveToFirst();
	   result = cursor.getString(columnIndex);
	   }
	   catch (Exception e) {
	     result = uri.getPath();
	   }
	   return result;
	  }	
	
	 @SuppressLint("SimpleDateFormat")
	private String createFileName() {
	        Date date = new Date(System.currentTimeMillis());
	        // Names have one-second resolution in the form IMG_yyyyMMdd_HHmmss.jpg, so two calls
	        // within the same second give the same name.
	        SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
	        return dateFormat.format(date) + ".jpg";//当前时间，精确到秒
	    }
	 /**
     *  准备一个照片文件用于存储拍照图片，并保存此文件位置
     */
    final void preparePhotoFile(){
        // Photos go to DCIM/Camera on external storage; the directory is created if it does not
        // exist yet.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);//照片目录
        dir = new File(dir, "Camera");//相机的照片目录
        //若该文件目录不存在，则创建一个，用于存放照片
        if(!dir.exists()){
        	dir.mkdirs();
        }
        photoFile = new File(dir, createFileName());
    }
	private void uploadPhoto() {
        String url = "/habitgo/interfaces/user/habit/record/add.json";
        Map<String, Object> params = createUploadParams();
        // The response is handled by CameraUploadCallback, which is given this activity.
        HttpRequestHelper.postWithFiles(url, params, new CameraUploadCallback(this), this);
    }

    private Map<String, Object> createUploadParams() {
    	Map<String, Object> params = new HashMap<String, Object>();
    	params.put("userHabitId", userHabitId);
    	params.put("pictureUrlFile", myTempFile);
		return params;

	}


}
