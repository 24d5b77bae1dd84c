/*
 * Network callback for a note submitted from GouNoteActivity. Any HTTP success prints the body,
 * has the activity cache the note and finishes it, without reading the server code. A transport
 * failure only shows a toast and keeps the screen open.
 */
package cn.beltabex.habitgo.act.dagougou;

import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

/**笔记提交网络回调*/
class NoteSubmitCallback extends RequestCallBack<String> {

    final GouNoteActivity activity;

    NoteSubmitCallback(GouNoteActivity activity){
        this.activity = activity;
    }
    @Override
    public void onFailure(HttpException e, String s) {
        Toast.makeText(activity, "提交失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        System.out.println(responseInfo.result);
        activity.cacheNote();
        activity.finish();
    }
}
