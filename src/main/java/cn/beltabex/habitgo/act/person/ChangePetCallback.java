/*
 * A request callback for the change-pet call. It passes a successful reply body to
 * BabyHomeActivity.handleChangePetResponse, and a JSON parse error is only printed, so the
 * activity stays unchanged.
 */
package cn.beltabex.habitgo.act.person;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;

/**
 * 更换宠物的回调
 */
class ChangePetCallback extends RequestCallBack<String> {

	final BabyHomeActivity activity;

	ChangePetCallback(BabyHomeActivity fragment) {
		this.activity = fragment;
	}

	@Override
	public void onFailure(HttpException error, String message) {
	}

	@Override
	public void onSuccess(ResponseInfo<String> response) {
		try {
			activity.handleChangePetResponse(response.result);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
