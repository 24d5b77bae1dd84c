package cn.beltabex.habitgo.act.dagougou;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import cn.beltabex.habitgo.utils.ToastUtils;

/**
 * Handles the delete request: a transport failure shows a toast, and any response body goes to
 * onDeleteResponse for the server code.
 */
class RecordDeleteCallback extends RequestCallBack<String> {

    final GouRecordEditActivity activity;

    RecordDeleteCallback(GouRecordEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        ToastUtils.showToast(activity,"删除失败");
    }

    @Override
    public void onSuccess(ResponseInfo<String> info) {
        activity.onDeleteResponse(info.result);
    }
}
