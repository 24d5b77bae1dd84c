/*
 * Makes a ViewPager seem to loop endlessly. It reports Integer.MAX_VALUE pages and maps every
 * position onto five fragments with position % 5.
 */
package cn.beltabex.habitgo.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.List;

public class LoopFragmentAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;

    public LoopFragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // The list must hold at least five fragments; for example, position 7 returns
        // fragments.get(2).
        return fragments.get(position % 5);
    }

    @Override
    public int getCount() {
        return Integer.MAX_VALUE;
    }

    @Override
    public long getItemId(int position) {
        // Using position % 5 as the id gives positions 2, 7 and 12 the same id 2, so
        // FragmentPagerAdapter reuses one fragment for all of them.
        return position % 5;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The destroy call is given the wrapped position to match the ids used above.
        super.destroyItem(container, position % 5, object);
    }
}
