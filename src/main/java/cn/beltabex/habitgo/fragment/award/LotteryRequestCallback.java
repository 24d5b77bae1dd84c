/*
 * Receives the outcome of LotteryFragment's draw request. A response body goes to
 * handleLotteryResponse, and a network failure shows a toast and ends the looping.
 */
package cn.beltabex.habitgo.fragment.award;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;

import cn.beltabex.habitgo.utils.ToastUtils;

class LotteryRequestCallback extends RequestCallBack<String> {
    final LotteryFragment parent;

    LotteryRequestCallback(LotteryFragment parent) {
        this.parent = parent;
    }

    @Override
    public void onFailure(HttpException arg0, String arg1) {
        ToastUtils.showToast(parent.activity, "访问网络失败，请检查网络环境");
        // With canSpin false, the next loop end runs spinToTarget's final turn toward whatever
        // targetAngle currently holds.
        parent.canSpin = false;
    }

    @Override
    public void onSuccess(ResponseInfo<String> info) {
        try {
            parent.handleLotteryResponse(info.result);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
