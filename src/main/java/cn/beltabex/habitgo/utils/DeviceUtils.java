package cn.beltabex.habitgo.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import cn.beltabex.habitgo.gloable.GloabApplication;

/**
 * 输入框、键盘和版本号
 */
public class DeviceUtils {

	// 输入框的文字，去掉首尾空白
	public static String getInputText(EditText editText) {
		return getText(editText);
	}

	public static String getText(TextView textView) {
		return textView.getText().toString().trim();
	}

	// 收起键盘
	public static void hideKeyboard(EditText editText) {
		InputMethodManager imm = (InputMethodManager) editText.getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
	}

	// 当前版本名
	public static String getVersionName() {
		Context context = GloabApplication.getApplication();
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	// 设置页显示的版本号，即 getVersionName()
	public static String getFilePath() {
		return getVersionName();
	}
}
