/*
 * Pager adapter over the page fragments. Tab titles are read from the owning HabitChoiceFragment's
 * habitTypes, so position i must be the type that page i was built from.
 */
package cn.beltabex.habitgo.fragment.habitchoice;

import android.support.v4.app.FragmentManager;

import cn.beltabex.habitgo.adapter.FragmentListAdapter;

import java.util.List;

class HabitPagerAdapter extends FragmentListAdapter {

    final HabitChoiceFragment choiceFragment;

    HabitPagerAdapter(HabitChoiceFragment choiceFragment, FragmentManager fm, List mList) {
        super(fm, mList);
        this.choiceFragment = choiceFragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return choiceFragment.habitTypes.get(position).typeName;
    }
}
