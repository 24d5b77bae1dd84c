/*
 * Handles the server reply to the agreement delete request that AgreementDeleteClickListener
 * posts, and reaches GouSettingActivity through that listener's activity field. On a success code
 * it shows a toast, starts HomeoverActivity with the TYPE and isNeedUpdata extras, and finishes
 * the setting activity. A transport failure or a body that is not valid JSON is only logged.
 */
package cn.beltabex.habitgo.act.dagougou;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import cn.beltabex.habitgo.act.HomeoverActivity;
import cn.beltabex.habitgo.utils.ResponseCodeUtils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class AgreementDeleteCallback extends RequestCallBack<String> {

    /**
     * The listener that sent the request; this callback keeps no other state and reads the
     * activity through it.
     */
    final AgreementDeleteClickListener owner;

    AgreementDeleteCallback(AgreementDeleteClickListener owner) {
        this.owner = owner;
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
            if (ResponseCodeUtils.checkSuccess(jsonObject.getString("code"), owner.activity)) {
                Toast.makeText(owner.activity, "删除成功", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(owner.activity, HomeoverActivity.class);
                intent.putExtra("TYPE", 1);
                intent.putExtra("isNeedUpdata", true);
                owner.activity.startActivity(intent);
                // finish comes after startActivity, so HomeoverActivity is already launched when
                // this screen leaves the back stack.
                owner.activity.finish();
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
    }
}
