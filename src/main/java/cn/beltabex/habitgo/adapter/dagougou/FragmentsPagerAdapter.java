package cn.beltabex.habitgo.adapter.dagougou;

import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * Keeps the caller's list, not a copy.
 */
public class FragmentsPagerAdapter extends FragmentStatePagerAdapter {
	private List<Fragment> fragments;
	
	public FragmentsPagerAdapter(FragmentManager fm,List<Fragment> list) {
		super(fm);
		this.fragments = list;
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	/**
	 * POSITION_NONE for every object means no page keeps its place. A data change therefore
	 * rebuilds every page from the list.
	 */
	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}

	/**
	 * Saves no pages: they are rebuilt from the list, and a page saved by index may be gone when
	 * a new view would restore it.
	 */
	@Override
	public Parcelable saveState() {
		return null;
	}
}
