package cn.beltabex.habitgo.fragment.person;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;

/**
 * Hands the body to fragment.handleChangeResponse. A failed request is ignored, and a JSON error
 * is only printed.
 */
class AccountInfoCallback extends RequestCallBack<String> {

	final BabyChoiceFragment fragment;

	AccountInfoCallback(BabyChoiceFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
	}

	@Override
	public void onSuccess(ResponseInfo<String> response) {
		try {
			fragment.handleChangeResponse(response.result);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
