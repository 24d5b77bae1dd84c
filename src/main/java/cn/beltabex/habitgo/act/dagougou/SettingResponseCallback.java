/*
 * Handles the reply to a settings request from GouSettingActivity by logging the body and passing
 * its code to ResponseCodeUtils.checkSuccess. The boolean result is ignored, so nothing here
 * changes the screen on success. A transport failure, or a body that is not valid JSON or has no
 * code field, is only logged.
 */
package cn.beltabex.habitgo.act.dagougou;

import android.util.Log;

import cn.beltabex.habitgo.utils.ResponseCodeUtils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class SettingResponseCallback extends RequestCallBack<String> {

    final GouSettingActivity activity;

    SettingResponseCallback(GouSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        Log.d("commite", "fail");

    }

    @Override
    public void onSuccess(ResponseInfo<String> info) {
        Log.d("commite", info.result + "");
        try {
            JSONObject jsonObject = new JSONObject(info.result);
            //判断code
            ResponseCodeUtils.checkSuccess(jsonObject.getString("code"), activity);
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
    }
}
