/*
 * Forwards the adapter's cancel event for an icon to the host fragment's activity, which removes
 * the habit with that id.
 */
package cn.beltabex.habitgo.fragment.habitchoice;

import cn.beltabex.habitgo.adapter.habit.GvHabigoChoiceIcoAdapter;

class IconSelectListener implements GvHabigoChoiceIcoAdapter.OnTvCancelClickListener {
    final HabitChoiceIcoFragment host;

    IconSelectListener(HabitChoiceIcoFragment fragment) {
        host = fragment;
    }

    @Override
    public void onCancel(String id) {
        host.habitActivity.removeHabit(id);
    }
}
