/*
 * Icon grid page of the habit choice flow: habit items arrive as a list under the argument key
 * data, are wrapped in GvHabigoChoiceIcoAdapter and are shown in a GridView. Item clicks and the
 * adapter's cancel callback are handled by listener objects that are given this fragment. The grid
 * refreshes whenever the page becomes visible or refreshAdapter is called.
 */
package cn.beltabex.habitgo.fragment.habitchoice;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.GridView;

import cn.beltabex.habitgo.R;
import cn.beltabex.habitgo.adapter.habit.GvHabigoChoiceIcoAdapter;
import cn.beltabex.habitgo.bean.parse.habit.HabigoChoice4parse;
import cn.beltabex.habitgo.fragment.base.BaseHabitChoiceFragment;

import java.util.LinkedList;
import java.util.List;

/**
 * 图标
 * 
 */
public class HabitChoiceIcoFragment extends BaseHabitChoiceFragment {

	/** gv_choice_ico_habigo_vp_item */
	private GridView gridView;

	/** 适配器 */
	GvHabigoChoiceIcoAdapter adapter;

	/** list */
	private List<HabigoChoice4parse.HabitItem> list = new LinkedList<HabigoChoice4parse.HabitItem>();

	@Override
	protected void inflateView(LayoutInflater inflater, ViewGroup container) {
		rootView = inflater.inflate(R.layout.vp_choice_ioc_habigo_fragment,
				container, false);
		gridView = (GridView) rootView
				.findViewById(R.id.gv_choice_ico_habigo_vp_itemp);
		// Uses the adapter built in initData; if no arguments were supplied, it is still null
		// here.
		gridView.setAdapter(adapter);
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void initData(Bundle savedInstanceState) {
		Bundle data = getArguments();
		if (data != null) {
			list = (List<HabigoChoice4parse.HabitItem>) data.get("data");
			adapter = new GvHabigoChoiceIcoAdapter(list, habitActivity);
		}
	}

	@Override
	protected void setListeners() {
		gridView.setOnItemClickListener(new IconItemClickListener(this));
		adapter.setOnTvCancelClickListener(new IconSelectListener(this));
	}

	/**
	 * 是否对用户可见时调用
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// The null check covers calls that arrive before initData has built the adapter, such as a
		// ViewPager marking the page visible early.
		if (isVisibleToUser && adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * 刷新GridView适配器
	 */
	public void refreshAdapter() {
		adapter.notifyDataSetChanged();
	}

}
