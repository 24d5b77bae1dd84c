/*
 * Lets the user pick one of a friend's habits from a grid and then open a bottom edit fragment to
 * do it together with that friend. The friend id comes from the intent, and the habit query is
 * posted from initData; onHabitsLoaded appends the habits to the list the grid adapter wraps.
 * Tapping a cell makes it the only selected habit, records its id and group id, shows the confirm
 * button and hides the edit fragment; confirm shows the fragment again. The selected ids, the
 * friend id, show/hide and clearSelection are public for other classes to use.
 */
package cn.beltabex.habitgo.act.friend;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import cn.beltabex.habitgo.R;
import cn.beltabex.habitgo.act.base.BaseActivity;
import cn.beltabex.habitgo.adapter.friend.GvHabigoChoiceAdapter;
import cn.beltabex.habitgo.bean.parse.gou.DagougouHabigoTraining4Parse;
import cn.beltabex.habitgo.bean.userInfo.UserHabitInfo;
import cn.beltabex.habitgo.fragment.friend.Edit4PlayTogetherfriendFragment;
import cn.beltabex.habitgo.utils.JsonUtils;
import cn.beltabex.habitgo.utils.ResponseCodeUtils;
import cn.beltabex.habitgo.utils.ToastUtils;
import cn.beltabex.habitgo.utils.common.HttpRequestHelper;
import cn.beltabex.habitgo.utils.common.LoginRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FriendPlayTogetherActivity extends BaseActivity implements
        View.OnClickListener, AdapterView.OnItemClickListener {

    private GridView habitGrid;
    private GvHabigoChoiceAdapter habitAdapter;
    private List<UserHabitInfo> habits;
    private android.support.v4.app.FragmentManager fragmentManager;
    private Edit4PlayTogetherfriendFragment editFragment;
    /**
     * Set on each grid tap and kept after clearSelection, which only resets the adapter's marks
     * and the confirm button.
     */
    private int selectedHabitId;
    private String selectedHabitGroupId;
    /**
     * Shown after the first habit is tapped; clearSelection hides it again.
     */
    private View confirmView;
    private int pageSize = 36;

    /**
     * Defaults to -1 when the intent has no "friendId"; the value is sent as is in the habit
     * query.
     */
    private int friendId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friend_play_together);
        initData();
        initViews();
        initFragment();
        initListeners();
    }

    private void initData() {
        friendId = getIntent().getIntExtra("friendId", -1);
        habits = new ArrayList<UserHabitInfo>();
        // The query is posted before initViews creates habitAdapter; onHabitsLoaded uses that
        // adapter, so it must not run before onCreate has finished.
        loadHabits();
    }

    private void initViews() {
        confirmView = findViewById(R.id.tv_confirm_init_friend);
        habitGrid = (GridView) findViewById(R.id.gv_choice_habit_friend);
        habitAdapter = new GvHabigoChoiceAdapter(habits, this);
        habitGrid.setAdapter(habitAdapter);
    }

    /**
     * The edit fragment is declared in the layout, so it is found by id rather than added, and it
     * starts hidden.
     */
    private void initFragment() {
        fragmentManager = getSupportFragmentManager();
        editFragment = (Edit4PlayTogetherfriendFragment) fragmentManager
                .findFragmentById(R.id.fragment_bootm_edit_play_together_friend);
        fragmentManager.beginTransaction().hide(editFragment).commit();
    }

    private void initListeners() {
        findViewById(R.id.tv_back_init_friend).setOnClickListener(this);
        findViewById(R.id.tv_confirm_init_friend).setOnClickListener(this);
        // Tapping the background hides the edit fragment.
        findViewById(R.id.ll_root_view_init_friend).setOnClickListener(this);
        habitGrid.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_root_view_init_friend:
                hideEditFragment();
                break;
            case R.id.tv_back_init_friend:
                finish();
                break;
            case R.id.tv_confirm_init_friend:
                // Confirm only opens the fragment; a second tap while it is shown does nothing.
                if (editFragment.isHidden()) {
                    showEditFragment();
                }
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (!confirmView.isShown()) {
            confirmView.setVisibility(View.VISIBLE);
        }
        // Hiding the fragment on a new pick means a changed choice has to be confirmed again.
        if (editFragment.isVisible()) {
            hideEditFragment();
        }
        UserHabitInfo habit = habitAdapter.getItem(position);
        selectedHabitId = habit.getId();
        selectedHabitGroupId = habit.getHabitGroupId();
        // All marks are cleared before this one is set, which keeps the grid to a single
        // selection.
        habitAdapter.cleanChoiceSate();
        habit.setSelted(true);
        habitAdapter.notifyDataSetChanged();
    }

    public String getSelectedHabitGroupId() {
        return selectedHabitGroupId;
    }

    public int getSelectedHabitId() {
        return selectedHabitId;
    }

    public int getFriendId() {
        return friendId;
    }

    public void showEditFragment() {
        fragmentManager.beginTransaction().show(editFragment).commit();

    }

    public void hideEditFragment() {
        fragmentManager.beginTransaction().hide(editFragment).commit();
    }

    public void clearSelection() {
        habitAdapter.cleanChoiceSate();
        habitAdapter.notifyDataSetChanged();
        confirmView.setVisibility(View.INVISIBLE);
    }

    final void loadHabits() {
        String url = "/habitgo/interfaces/user/habit/query.json";
        Map<String, String> params = buildHabitParams();
        HttpRequestHelper.post(url, params,
                new FriendPlayTogetherResponseCallback(this), this);
    }

    /**
     * Habits are appended and the grid refreshed only when the list is non-null; other codes start
     * a login or show the server's message.
     */
    protected void onHabitsLoaded(String jsonStr) {
        DagougouHabigoTraining4Parse habitsInfo = JsonUtils.fromJson2(jsonStr,
                DagougouHabigoTraining4Parse.class);
        if (habitsInfo != null) {
            String code = habitsInfo.getCode();
            if (ResponseCodeUtils.isSuccess(code)) {
                List<UserHabitInfo> habitInfos = habitsInfo.getPageInfo()
                        .getList();
                if (habitInfos != null) {
                    habits.addAll(habitInfos);
                    habitAdapter.notifyDataSetChanged();
                }
            } else if (ResponseCodeUtils.isNotLoggedIn(code)) {
                showRetryDialog();
            } else {
                ToastUtils.showToast(this,
                        ResponseCodeUtils.getMessageByCode(code));
            }
        }
    }

    /**
     * No pageNum is sent, only a page size of 36, so the query is limited to what one request
     * returns.
     */
    private Map<String, String> buildHabitParams() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("agreeStatus", "0");
        params.put("pageSize", pageSize + "");
        params.put("isSelectHabits", "1");// 表明是查选定习惯
        params.put("friendId", friendId + "");
        return params;
    }

    private void showRetryDialog() {
        LoginRequest.login(this, new FriendPlayTogetherLoginCallback(this));
    }

}
