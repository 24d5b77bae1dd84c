/*
 * Pages through habit records one per screen with a ViewPager. The record list comes from the
 * "data" argument, and one RecordItemFragment is built for each record. The pager adapter is then
 * created over that fragment list with the child fragment manager. The back button asks the
 * hosting AlbumRecordActivity to switch panel with -1, and setCurrentPage lets the activity jump
 * to a record by index.
 */
package cn.beltabex.habitgo.fragment.albumrecord;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;

import cn.beltabex.habitgo.R;
import cn.beltabex.habitgo.act.album.AlbumRecordActivity;
import cn.beltabex.habitgo.adapter.FragmentListAdapter;
import cn.beltabex.habitgo.bean.userInfo.UserHabitRecord;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RecordPagerFragment extends Fragment implements OnClickListener {

	private View rootView;

	private List<UserHabitRecord> records;

	private FragmentListAdapter pagerAdapter;
	private List<Fragment> fragments;

	private ViewPager viewPager;

	private AlbumRecordActivity activity;

	public RecordPagerFragment() {

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		activity = (AlbumRecordActivity) getActivity();
		rootView = inflater.inflate(R.layout.fragment_group_member_record_detial, container, false);

		loadArguments();
		// Fragments must exist before initViews hands the list to FragmentListAdapter.
		buildFragments();

		initViews();
		setListeners();

		return rootView;
	}

	private void loadArguments() {
		Bundle bundle = getArguments();
		if (bundle != null) {
			records = (ArrayList<UserHabitRecord>) bundle.get("data");
		}
	}

	private void initViews() {
		viewPager = (ViewPager) rootView.findViewById(R.id.vp_recrod_gou);
		pagerAdapter = new FragmentListAdapter(getChildFragmentManager(), fragments);
		viewPager.setAdapter(pagerAdapter);
	}

	private void buildFragments() {
		fragments = new ArrayList<Fragment>();
		int recordSize = records.size();
		for (int i = 0; i < recordSize; i++) {
			RecordItemFragment item = new RecordItemFragment();
			Bundle bundle = new Bundle();
			bundle.putSerializable("data", records.get(i));
			// Each page also receives the whole list under "habitRecords" and its zero-based
			// index, which the item turns into a one-based label.
			bundle.putSerializable("habitRecords", (Serializable) records);
			bundle.putInt("position", i);
			bundle.putInt("count", recordSize);
			item.setArguments(bundle);
			fragments.add(item);
		}
	}

	private void setListeners() {

		rootView.findViewById(R.id.tv_back_recrod_gou).setOnClickListener(this);

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.tv_back_recrod_gou:
			activity.switchPanel(-1);
			break;
		default:
			break;
		}
	}

	public void setCurrentPage(int index) {

		// Works only after onCreateView has set pagerAdapter and viewPager. Out-of-range indices
		// are ignored: with 5 pages only 0 through 4 move the pager, so -1 or 5 do nothing.
		if (index < 0 || index > pagerAdapter.getCount() - 1) {
			return;
		}
		viewPager.setCurrentItem(index);
	}

}
