/*
 * Passes the expense history reply to ExpenseRecordActivity. A body goes to handleResponse, which
 * clears the loading flag itself. A transport failure clears the flag here and shows a
 * network-failure toast, so a later scroll can try again.
 */
package cn.beltabex.habitgo.act.award;

import cn.beltabex.habitgo.utils.ToastUtils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class ExpenseRecordCallback extends RequestCallBack<String> {

    final ExpenseRecordActivity activity;

    ExpenseRecordCallback(ExpenseRecordActivity _activity) {
        activity = _activity;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        activity.loading = false;
        ToastUtils.showToast(activity, "访问网络失败，请检查网络环境");
    }

    @Override
    public void onSuccess(ResponseInfo<String> info) {
        activity.handleResponse(info.result);
    }
}
