/*
 * Callback for the thumb request. On a transport failure it only clears loading; on success it
 * hands the raw body to onThumbsLoaded and does not touch loading itself.
 */
package cn.beltabex.habitgo.act.dagougou;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class ThumbRequestCallback extends RequestCallBack<String> {

    final GouThumbActivity activity;


    ThumbRequestCallback(GouThumbActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException error, String s) {
        activity.loading = false;
    }

    @Override
    public void onSuccess(ResponseInfo<String> info) {
        activity.onThumbsLoaded(info.result);
    }
}
