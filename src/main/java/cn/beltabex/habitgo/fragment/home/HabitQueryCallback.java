/*
 * Delivers the habit query result to HabitGouHomeFragment, closing the loading dialog first on
 * both success and failure. Only success passes the body on, so a failed request leaves the pages
 * as they were.
 */
package cn.beltabex.habitgo.fragment.home;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class HabitQueryCallback extends RequestCallBack<String> {
    final HabitGouHomeFragment host;

    HabitQueryCallback(HabitGouHomeFragment fragment) {
        host = fragment;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        host.dismissLoadingDialog();
        host.onHabitsLoaded(responseInfo.result);
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        host.dismissLoadingDialog();
    }
}
