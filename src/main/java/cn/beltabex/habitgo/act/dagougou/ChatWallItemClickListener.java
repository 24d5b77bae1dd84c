package cn.beltabex.habitgo.act.dagougou;

import android.view.View;
import android.widget.AdapterView;

class ChatWallItemClickListener implements AdapterView.OnItemClickListener {

    final GouChatWallActivity activity;

    ChatWallItemClickListener(GouChatWallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Tapping an entry in systemItems sends that text at once, then hides the keyboard and the
        // list.
        String message = activity.systemItems.get(i);
        activity.sendMessage(message);
        activity.hideKeyboard();
        activity.hideSystemList();
    }
}
