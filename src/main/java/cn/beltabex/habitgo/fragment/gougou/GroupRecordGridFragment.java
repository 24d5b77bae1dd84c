/*
 * Shows a member's habit records, taken from the "data" argument, as a grid whose cells are sized
 * to a third of the screen width, or an empty-state image when the list is empty. onCreateView
 * reads the records, builds the grid, then binds listeners. The done button finishes the host
 * activity, and grid taps go through GridItemClickListener to the activity's detail page.
 */
package cn.beltabex.habitgo.fragment.gougou;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import cn.beltabex.habitgo.R;
import cn.beltabex.habitgo.act.dagougou.GroupMemberRecordActivity;
import cn.beltabex.habitgo.adapter.dagougou.GvGouRecordeditAdapter;
import cn.beltabex.habitgo.bean.userInfo.UserHabitRecord;
import cn.beltabex.habitgo.utils.ScreenUtils;

import java.util.ArrayList;

public class GroupRecordGridFragment extends Fragment implements View.OnClickListener {

    /**
     * Package-private so GridItemClickListener can call showDetailPage on it.
     */
    GroupMemberRecordActivity activity;
    private View rootView;
    private GridView grid;    //gridview
    private TextView doneButton;
    //记录adpater
    private GvGouRecordeditAdapter gridAdapter;
    //record记录
    private ArrayList<UserHabitRecord> records;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = (GroupMemberRecordActivity) getActivity();
        rootView = inflater.inflate(R.layout.fragment_group_member_record_list, container, false);
        loadRecords();
        setupGrid();
        bindListeners();
        return rootView;
    }

    private void loadRecords() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Unchecked raw cast: the "data" argument has to be an ArrayList of UserHabitRecord or
            // later uses fail.
            records = (ArrayList) bundle.get("data");
        }
    }

    private void setupGrid() {
        grid = (GridView) rootView.findViewById(R.id.gv_record__edit);
        // With no records the grid is hidden and gets no adapter; bindListeners still sets its
        // item listener, but there are no cells to tap.
        if (records.size() == 0) {  // 没数据
            rootView.findViewById(R.id.iv_record).setVisibility(View.VISIBLE);
            grid.setVisibility(View.GONE);
        } else {
            //创建grid适配器
            createAdapter();
        }
        // Looked up in both branches because bindListeners needs it either way.
        doneButton = (TextView) rootView.findViewById(R.id.tv_edit_recore_edite);
    }

    /**
     * 创建适配器对象
     */
    private void createAdapter() {
        // Integer division, e.g. a 1080-pixel screen gives 360 and a 1081-pixel screen also gives
        // 360.
        int columnWidth = ScreenUtils.getScreenWidth(activity) / 3;
        gridAdapter = new GvGouRecordeditAdapter(records, columnWidth);
        grid.setAdapter(gridAdapter);
    }

    //监听器
    private void bindListeners() {
        doneButton.setOnClickListener(this);
        grid.setOnItemClickListener(new GridItemClickListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_edit_recore_edite:
                activity.finish();
                break;
            default:
                break;
        }
    }


}
