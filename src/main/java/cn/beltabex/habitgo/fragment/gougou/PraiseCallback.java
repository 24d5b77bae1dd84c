/*
 * Links the praise request to ThumbFragment: a network failure shows a short toast on the
 * fragment's activity, and the response body goes to handlePraiseResponse, where a JSON parse
 * error is caught and only printed.
 */
package cn.beltabex.habitgo.fragment.gougou;

import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;

class PraiseCallback extends RequestCallBack<String> {

    final ThumbFragment fragment;

    PraiseCallback(ThumbFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(HttpException e, String s) {
        Toast.makeText(fragment.activity, "联网请求失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(ResponseInfo<String> info) {
        try {
            fragment.handlePraiseResponse(info.result);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
