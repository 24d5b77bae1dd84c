/*
 * Pages through a member's habit records one at a time, with one PraiseRecordFragment per record
 * inside a ViewPager. onCreateView reads the "data" list, builds the page fragments, then attaches
 * them through a FragmentListAdapter on the child fragment manager. setPage and
 * currentPageFragment let the host jump to a page and read the current one. Both use pager and
 * pagerAdapter, so they work only after onCreateView has run.
 */
package cn.beltabex.habitgo.fragment.gougou;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.beltabex.habitgo.R;
import cn.beltabex.habitgo.act.dagougou.GroupMemberRecordActivity;
import cn.beltabex.habitgo.adapter.FragmentListAdapter;
import cn.beltabex.habitgo.bean.userInfo.UserHabitRecord;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GroupRecordPagerFragment extends Fragment implements View.OnClickListener {

    private GroupMemberRecordActivity activity;
    private View rootView;
    private ViewPager pager;

    private FragmentListAdapter pagerAdapter;//适配器
    /**
     * Built in record order, so page index equals record index.
     */
    private List<Fragment> pages;//fragmentlist
    //习惯记录
    private List<UserHabitRecord> records;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = (GroupMemberRecordActivity) getActivity();
        rootView = inflater.inflate(R.layout.fragment_group_member_record_detial, container, false);
        loadRecords();
        // buildPages must come before setupPager, which hands the finished list to the adapter.
        buildPages();
        setupPager();
        bindBackButton();
        return rootView;
    }

    private void loadRecords() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            records = (ArrayList) bundle.get("data");
        }
    }

    private void setupPager() {
        pager = (ViewPager) rootView.findViewById(R.id.vp_recrod_gou);
        //加载
        pagerAdapter = new FragmentListAdapter(getChildFragmentManager(), pages);
        //设置adapter
        pager.setAdapter(pagerAdapter);
    }

    //创建记录页面列表
    private void buildPages() {
        pages = new ArrayList<Fragment>();
        int size = records.size();
        for (int i = 0; i < size; i++) {
            PraiseRecordFragment page = new PraiseRecordFragment();
            Bundle arguments = new Bundle();
            // Each page gets its own record, the whole list, its index and the total, e.g. the
            // third of five records gets position 2 and count 5.
            arguments.putSerializable("data", records.get(i));
            // The cast holds because records is the ArrayList read from the arguments.
            arguments.putSerializable("habitRecords", (Serializable) records);
            arguments.putInt("position", i);
            arguments.putInt("count", size);
            page.setArguments(arguments);
            pages.add(page);
        }
    }

    //按钮监听器
    private void bindBackButton() {
        rootView.findViewById(R.id.tv_back_recrod_gou).setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back_recrod_gou:  //返回
                // Grid positions start at 0, so -1 never matches a record cell.
                activity.showDetailPage(-1);
                break;
            default:
                break;
        }
    }

    //切换到指定页, 越界时不切换
    public void setPage(int page) {
        // E.g. with 5 pages, 0 to 4 are accepted while 5 or -1 leave the pager where it is.
        if (page >= 0 && page <= pagerAdapter.getCount() - 1) {
            pager.setCurrentItem(page);
        }
    }

    public PraiseRecordFragment currentPageFragment() {
        // The cast holds because buildPages adds only PraiseRecordFragment instances.
        return (PraiseRecordFragment) pagerAdapter.getItem(pager.getCurrentItem());
    }
}
