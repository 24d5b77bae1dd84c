/*
 * Handles the result of the photo upload started from GouCamerActivity. When the upload ends, it
 * deletes the activity's temporary file if there is one, resets the camer button's text and
 * enables it again, so another upload can be started. For a parsed reply it toasts either a
 * success text or the message ResponseCodeUtils gives for the code.
 */
package cn.beltabex.habitgo.act.dagougou;

import android.util.Log;

import cn.beltabex.habitgo.utils.ResponseCodeUtils;
import cn.beltabex.habitgo.utils.ToastUtils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class CameraUploadCallback extends RequestCallBack<String> {

    final GouCamerActivity activity;

    CameraUploadCallback(GouCamerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException error, String s) {
        Log.e("camer", "upload failed: " + s, error);
        if (activity.myTempFile != null) {
            activity.myTempFile.delete();
        }

        activity.camer.setText("获取照片");
        activity.camer.setEnabled(true);
    }

    @Override
    public void onSuccess(ResponseInfo<String> info) {

        Log.d("camer", info.result);

        try {
            JSONObject jsonObject = new JSONObject(info.result);
            String responseCode = jsonObject.getString("code");
            if (ResponseCodeUtils.isSuccess(responseCode)) {
                ToastUtils.showToast(activity, "上传成功");
            } else {
                String message = ResponseCodeUtils.getMessageByCode(responseCode);
                ToastUtils.showToast(activity, message);
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
        } finally {
            // This cleanup sits in finally so it also runs when the body is not valid JSON.
            // onFailure repeats it because onSuccess is not called then.
            if (activity.myTempFile != null) {
                activity.myTempFile.delete();
            }

            activity.camer.setText("获取照片");
            activity.camer.setEnabled(true);
        }

    }
}
