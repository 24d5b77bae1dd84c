/*
 * Receives the outcome of the habit type request for HabitChoiceFragment. A failure shows a short
 * network error toast on the host activity, and a success passes the response body string to
 * handleResponse.
 */
package cn.beltabex.habitgo.fragment.habitchoice;

import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class HabitTypesCallback extends RequestCallBack<String> {

    final HabitChoiceFragment choiceFragment;

    HabitTypesCallback(HabitChoiceFragment choiceFragment) {
        this.choiceFragment = choiceFragment;
    }

    @Override
    public void onFailure(HttpException e, String s) {
        // Uses the fragment's host activity as the toast context.
        Toast.makeText(choiceFragment.habitActivity, "访问网络失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(ResponseInfo<String> info) {
        choiceFragment.handleResponse(info.result);
    }
}
