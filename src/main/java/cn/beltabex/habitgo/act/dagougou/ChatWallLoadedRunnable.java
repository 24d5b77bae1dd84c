/*
 * Runs one second after a successful load of type 1. It ends the refreshing state of
 * gou_group_refresh first, then passes the held reply and type to handleQueryResult.
 */
package cn.beltabex.habitgo.act.dagougou;

import com.lidroid.xutils.http.ResponseInfo;

class ChatWallLoadedRunnable implements Runnable {

    final ChatWallLoadCallback owner;

    private final ResponseInfo info;

    private final int loadType;

    ChatWallLoadedRunnable(ChatWallLoadCallback owner, ResponseInfo info, int loadType) {
        this.owner = owner;
        this.info = info;
        this.loadType = loadType;
    }

    @Override
    public void run() {
        owner.activity.gou_group_refresh.finishRefreshing();
        owner.activity.handleQueryResult(info, loadType);
    }
}
