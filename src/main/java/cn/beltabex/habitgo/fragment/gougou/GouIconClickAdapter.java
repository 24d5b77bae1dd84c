/*
 * Handles the group icon taps inside the home fragment's HabigoShowView. A true flag opens the
 * group page after hiding the notice dot; a false flag opens the invite page. Both intents carry
 * the host's groupId and habitInfo.getId() under "userhabitId". The host's fields are read
 * directly, so this class relies on their package-private access.
 */
package cn.beltabex.habitgo.fragment.gougou;

import android.content.Intent;

import cn.beltabex.habitgo.act.dagougou.GouGroupActivity;
import cn.beltabex.habitgo.act.dagougou.GouInviteActivity;
import cn.beltabex.habitgo.view.HabigoShowView;

class GouIconClickAdapter implements HabigoShowView.OnGroupIvClickListener {
    final GouHomeFragment host;

    GouIconClickAdapter(GouHomeFragment gouHomeFragment) {
        this.host = gouHomeFragment;
    }

    @Override
    public void onGroupIvClick(boolean isClick2Group) {
        if (isClick2Group) {
            // 跳转到组页面去 消除通知点
            host.habigoView.setNoticPointShow(false);

            Intent toGroup = new Intent(host.homeoverActivity, GouGroupActivity.class);

            // The key is "userhabitId" with a lower-case h, unlike the "userHabitId" key the home
            // fragment sends to other pages.
            toGroup.putExtra("userhabitId", host.habitInfo.getId());
            toGroup.putExtra("groupId", host.groupId);
            host.startActivity(toGroup);

        } else {
            // 跳转到邀请页面 传入组的id
            Intent toInvite = new Intent(host.homeoverActivity, GouInviteActivity.class);

            toInvite.putExtra("groupId", host.groupId);
            toInvite.putExtra("userhabitId", host.habitInfo.getId());
            host.startActivity(toInvite);
        }
    }
}
