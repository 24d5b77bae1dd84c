/*
 * Pager adapter that cycles through a fixed list of views, using the position modulo the list size
 * for each page. destroyItem removes the view at the same modulo index from the container.
 */
package cn.beltabex.habitgo.adapter.habit;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class ViewListPagerAdapter extends PagerAdapter {

    private List<View> views;

    public ViewListPagerAdapter(List<View> views) {
        this.views = views;
    }

    // effectively endless paging; positions wrap around the view list
    @Override
    public int getCount() {
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // With 4 views, positions 2 and 6 both map to views.get(2).
        View view = views.get(position % views.size());
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(views.get(position % views.size()));
    }
}
