/*
 * Handles the reply to the save request of GouSettingActivity. Only on a success code does it
 * store the activity's settingMap in GouHomeFragment.habitParamCache under the agreement id and
 * finish the activity. A failed save leaves both the cache and the screen as they were.
 */
package cn.beltabex.habitgo.act.dagougou;

import android.util.Log;

import cn.beltabex.habitgo.fragment.gougou.GouHomeFragment;
import cn.beltabex.habitgo.utils.ResponseCodeUtils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class AgreementSaveCallback extends RequestCallBack<String> {

    final GouSettingActivity activity;

    AgreementSaveCallback(GouSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        Log.d("commite", "fail");

    }

    @Override
    public void onSuccess(ResponseInfo<String> info) {
        try {
            JSONObject jsonObject = new JSONObject(info.result);
            //判断code
            if (ResponseCodeUtils.checkSuccess(jsonObject.getString("code"), activity)) {
                // The key is the agreement id as a string, the same form the delete request sends
                // as agreementId.
                GouHomeFragment.habitParamCache.put(activity.habitInfo.getAgreementId() + "", activity.settingMap);
                activity.finish();

            }
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
    }
}
