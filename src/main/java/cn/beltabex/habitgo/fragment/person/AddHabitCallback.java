/*
 * Forwards the body of a successful add-habit request to
 * GrowRecordDetailFragment.handleAddResponse, which parses the code and may start a re-login. A
 * failed request shows a short toast on the fragment's activity, and a JSON error is only printed.
 */
package cn.beltabex.habitgo.fragment.person;

import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;

class AddHabitCallback extends RequestCallBack<String> {

	final GrowRecordDetailFragment fragment;

	AddHabitCallback(GrowRecordDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		Toast.makeText(fragment.activity, "\u8054\u7f51\u8bf7\u6c42\u5931\u8d25", Toast.LENGTH_SHORT).show();

	}

	@Override
	public void onSuccess(ResponseInfo<String> response) {

		try {
			fragment.handleAddResponse(response.result);
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

}
