/*
 * Receives the reply to a chat-wall query from GouChatWallActivity and routes it by loadType. Load
 * type 1 is handed over one second later through ChatWallLoadedRunnable, which also ends the
 * refresh. Types 2 and 3 go straight to handleQueryResult, and any other value is dropped.
 */
package cn.beltabex.habitgo.act.dagougou;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class ChatWallLoadCallback extends RequestCallBack<String> {

    final GouChatWallActivity activity;

    private final int loadType;

    ChatWallLoadCallback(GouChatWallActivity activity, int loadType) {
        this.activity = activity;
        this.loadType = loadType;
    }

    @Override
    public void onFailure(HttpException error, String s) {
        // Clearing loading lets the scroll listener ask again, and the refresh layout is closed
        // one second later.
        activity.loading = false;
        activity.chatLv.postDelayed(new ChatWallFinishRefreshRunnable(this),  1000);
    }

    @Override
    public void onSuccess(ResponseInfo<String> info) {

        switch (loadType) {
            case 3:
                activity.handleQueryResult(info, loadType);
                break;
            case 1:
                activity.chatLv.postDelayed(new ChatWallLoadedRunnable(this, info, loadType),  1000);
                break;
            case 2:
                activity.handleQueryResult(info, loadType);
                break;
        }
    }
}
