/*
 * Handles the server reply to leaving a group. The body is parsed as JSON, and only a success
 * value in its "code" field leads to a toast, clearing of the stored group choice for the current
 * habit, and a return home. Other codes and network failures take no action here.
 */
package cn.beltabex.habitgo.act.dagougou;

import android.content.Intent;

import cn.beltabex.habitgo.utils.ResponseCodeUtils;
import cn.beltabex.habitgo.utils.PreferenceStore;
import cn.beltabex.habitgo.utils.ToastUtils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class GouGroupMemberQuitCallback extends RequestCallBack<String> {
	final GouGroupMemberActivity activity;
	GouGroupMemberQuitCallback(GouGroupMemberActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onFailure(HttpException arg0, String arg1) {
	}
	
	@Override
	public void onSuccess(ResponseInfo<String> arg0) {
		try {
			JSONObject jsonObject = new JSONObject(arg0.result);
			// getString throws JSONException when the key is absent, and the catch below only
			// prints the stack trace.
			String code = jsonObject.getString("code");
			if (ResponseCodeUtils.isSuccess(code)) {
				ToastUtils.showToast(activity.getApplicationContext(), "退出成功");
				// 清除用户选择的组
				Intent intent = activity.getIntent();
				int habitId = intent.getIntExtra("userhabitId", -1);
				// The key is the habit id turned into a string. For example, habit 12 gives key
				// "12", and a missing extra gives "-1".
				PreferenceStore.saveGroupId(habitId + "", null, activity.getApplicationContext());
				activity.goHome();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
