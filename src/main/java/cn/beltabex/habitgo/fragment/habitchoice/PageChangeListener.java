/*
 * Page change listener set on the habit type indicator. All three callbacks are empty, so
 * selecting or scrolling pages triggers nothing beyond the pager's own behaviour.
 */
package cn.beltabex.habitgo.fragment.habitchoice;

import android.support.v4.view.ViewPager;

class PageChangeListener implements ViewPager.OnPageChangeListener {

    final HabitChoiceFragment choiceFragment;

    PageChangeListener(HabitChoiceFragment choiceFragment) {
        this.choiceFragment = choiceFragment;
    }

    @Override
    public void onPageSelected(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }
}
