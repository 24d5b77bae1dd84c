/*
 * Shows the welcome screens as a swipeable pager of four fragments in a fixed order. The fragments
 * are built once in onCreate and served by FragmentListAdapter. setCurrentPage lets callers jump
 * to a page without animation, after checking the index against the adapter's page count.
 */
package cn.beltabex.habitgo.act.welcome;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;

import cn.beltabex.habitgo.R;
import cn.beltabex.habitgo.act.base.BaseActivity;
import cn.beltabex.habitgo.adapter.FragmentListAdapter;
import cn.beltabex.habitgo.fragment.welcome.WelcomeOneFragment;
import cn.beltabex.habitgo.fragment.welcome.WelcomeTwoFragment;
import cn.beltabex.habitgo.fragment.welcome.WelcomeThreeFragment;
import cn.beltabex.habitgo.fragment.welcome.WelcomeFragment;

import java.util.ArrayList;
import java.util.List;

public class WelcomeActivity extends BaseActivity {

    private List<Fragment> fragments;
    private ViewPager pager;
    private FragmentListAdapter pagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        // initFragments must run before the adapter is built, because the adapter keeps the
        // fragments list passed to it.
        initFragments();
        pager = (ViewPager) findViewById(R.id.vp_welcome);
        // One page on each side of the current one is kept alive.
        pager.setOffscreenPageLimit(1);
        pagerAdapter = new FragmentListAdapter(getSupportFragmentManager(), fragments);
        pager.setAdapter(pagerAdapter);
    }

    private void initFragments() {
        fragments = new ArrayList<>();
        fragments.add(new WelcomeOneFragment());
        fragments.add(new WelcomeTwoFragment());
        fragments.add(new WelcomeThreeFragment());
        fragments.add(new WelcomeFragment());
    }

    /**
     * Must be called only after onCreate has set pager and pagerAdapter.
     */
    public void setCurrentPage(int currentPage) {
        // Valid indices are 0 to 3 for the four fragments; for example, 4 or -1 only logs an error
        // and the page stays where it is.
        if (currentPage >= 0 && currentPage < pagerAdapter.getCount()) {
            pager.setCurrentItem(currentPage, false);
        } else {
            Log.e("welcome", "页数超出");
        }
    }

}
