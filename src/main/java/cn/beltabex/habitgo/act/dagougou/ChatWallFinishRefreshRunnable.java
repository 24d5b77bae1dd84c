/*
 * Posted one second after a failed chat-wall load; it ends the refreshing state of the activity's
 * gou_group_refresh layout.
 */
package cn.beltabex.habitgo.act.dagougou;

class ChatWallFinishRefreshRunnable implements Runnable {

    final ChatWallLoadCallback owner;

    ChatWallFinishRefreshRunnable(ChatWallLoadCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.gou_group_refresh.finishRefreshing();
    }
}
