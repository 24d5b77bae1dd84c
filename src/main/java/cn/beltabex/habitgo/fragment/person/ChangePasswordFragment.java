package cn.beltabex.habitgo.fragment.person;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import cn.beltabex.habitgo.R;
import cn.beltabex.habitgo.bean.parse.LoginResponse4parse;
import cn.beltabex.habitgo.bean.userInfo.UserInfo;
import cn.beltabex.habitgo.fragment.base.BasePersonSetFragment;
import cn.beltabex.habitgo.utils.DeviceUtils;
import cn.beltabex.habitgo.utils.JsonUtils;
import cn.beltabex.habitgo.utils.PreferenceStore;
import cn.beltabex.habitgo.utils.ResponseCodeUtils;
import cn.beltabex.habitgo.utils.ToastUtils;
import cn.beltabex.habitgo.utils.common.HttpRequestHelper;
import cn.beltabex.habitgo.utils.common.LoginRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * 设置密码Fragment：原密码须与本地保存的一致，新密码两次输入一致后提交 user/update.json
 */
public class ChangePasswordFragment extends BasePersonSetFragment {

	private EditText oldPasswordEdit;
	private EditText newPasswordEdit;
	private EditText confirmPasswordEdit;
	private TextView remindText;
	private String newPassword;

	@Override
	protected void initData(Bundle savedInstanceState) {

	}

	@Override
	protected void inflateView(LayoutInflater inflater, ViewGroup container) {
		rootView = inflater.inflate(R.layout.fragment_change_password, container, false);
		oldPasswordEdit = (EditText) rootView.findViewById(R.id.ed_old_psd_change_password);
		newPasswordEdit = (EditText) rootView.findViewById(R.id.ed_psd_change_password);
		confirmPasswordEdit = (EditText) rootView.findViewById(R.id.ed_confirm_psd_change_password);
		remindText = (TextView) rootView.findViewById(R.id.tv_remind_change_password);
	}

	@Override
	protected void setListeners() {
		rootView.findViewById(R.id.tv_back_change_password).setOnClickListener(this);
		rootView.findViewById(R.id.tv_commit_change_password).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_back_change_password:
			goBack();
			break;
		case R.id.tv_commit_change_password:
			String remind = checkPasswords();
			if (remind != null) {
				remindText.setVisibility(View.VISIBLE);
				remindText.setText(remind);
			} else {
				remindText.setVisibility(View.INVISIBLE);
				newPassword = DeviceUtils.getInputText(confirmPasswordEdit);
				submitPassword();
			}
			break;
		}
	}

	/**
	 * 与 PasswordTextWatcher 相同的检查顺序，返回第一条不通过的提示，全部通过返回 null
	 */
	private String checkPasswords() {
		String oldPassword = DeviceUtils.getInputText(oldPasswordEdit);
		if (TextUtils.isEmpty(oldPassword)) {
			return "请输入原始密码";
		} else if (!TextUtils.equals(PreferenceStore.loadUserInfo(personSetActivity).getPassword(), oldPassword)) {
			return "原始密码输入错误";
		} else if (TextUtils.isEmpty(DeviceUtils.getInputText(newPasswordEdit))) {
			return "新密码不能为空";
		} else if (!TextUtils.equals(DeviceUtils.getInputText(confirmPasswordEdit), DeviceUtils.getInputText(newPasswordEdit))) {
			return "俩次输入的密码不一致";
		}
		return null;
	}

	private void submitPassword() {
		HttpRequestHelper.postWithFiles("/habitgo/interfaces/user/update.json", buildParams(), new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException e, String s) {
				ToastUtils.showToast(personSetActivity, "网络请求失败");
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				handleResponse(responseInfo.result);
			}
		}, personSetActivity);
	}

	private Map<String, Object> buildParams() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("password", newPassword);
		return params;
	}

	private void handleResponse(String result) {
		LoginResponse4parse response = JsonUtils.fromJson2(result, LoginResponse4parse.class);
		if (response == null) {
			return;
		}
		String code = response.code;
		if (ResponseCodeUtils.isSuccess(code)) {
			// 保存新密码，之后的自动登录用它
			UserInfo userInfo = PreferenceStore.loadUserInfo(personSetActivity);
			userInfo.setPassword(newPassword);
			PreferenceStore.saveUserInfo(personSetActivity, userInfo);
			ToastUtils.showToast(personSetActivity, "密码修改成功");
			oldPasswordEdit.setText("");
			newPasswordEdit.setText("");
			confirmPasswordEdit.setText("");
			goBack();
		} else if (ResponseCodeUtils.isNotLoggedIn(code)) {
			checkLogin();
		} else {
			ToastUtils.showToast(personSetActivity, ResponseCodeUtils.getMessageByCode(code));
		}
	}

	private void checkLogin() {
		LoginRequest.login(personSetActivity, new LoginRequest.LoginCallback() {
			@Override
			public void onLoginResult(boolean success) {
				if (success) {
					submitPassword();
				} else {
					ToastUtils.showToast(personSetActivity, "对不起账户信息获取失败，请重新登陆");
					personSetActivity.redirectToLogin();
				}
			}
		});
	}
}
