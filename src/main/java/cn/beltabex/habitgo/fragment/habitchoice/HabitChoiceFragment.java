/*
 * Shows habit types as tabs over a ViewPager, with one icon page per type. initData creates the
 * empty lists and the adapter before inflateView binds that adapter, and loadData then requests
 * the types. HabitTypesCallback hands the response to handleResponse, which appends the types,
 * builds one HabitChoiceIcoFragment per type and selects the tab given by the mNeedShowHabitTypeId
 * argument. A not-logged-in code starts a login, and a successful login repeats the request. In
 * select mode the back text switches the host to another fragment instead of going back.
 */
package cn.beltabex.habitgo.fragment.habitchoice;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.beltabex.habitgo.R;
import cn.beltabex.habitgo.adapter.FragmentListAdapter;
import cn.beltabex.habitgo.bean.HabitType;
import cn.beltabex.habitgo.bean.parse.habit.HabigoChoice4parse;
import cn.beltabex.habitgo.fragment.base.BaseHabitChoiceFragment;
import cn.beltabex.habitgo.utils.JsonUtils;
import cn.beltabex.habitgo.utils.ResponseCodeUtils;
import cn.beltabex.habitgo.utils.common.HttpRequestHelper;
import cn.beltabex.habitgo.utils.common.LoginRequest;

import com.viewpagerindicator.TabPageIndicator;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HabitChoiceFragment extends BaseHabitChoiceFragment implements View.OnClickListener {
    /**
     * How long, in milliseconds, the reminder text stays visible after the fragment is shown
     * again.
     */
    private static final int HIDE_DELAY_MS = 1000;
    /**
     * 需要显示的类别
     */
    private int showTypeId;
    private ViewPager viewPager;
    private TabPageIndicator tabIndicator;
    private ImageView remindImage;
    private AnimationDrawable remindAnimation;
    /** 每个习惯种类对应的页面 */
    private List<Fragment> fragments;
    /** 所有的习惯种类 */
    List<HabitType> habitTypes;
    /** 是否是选择模式 */
    private boolean selectMode = false;
    /** 返回按钮 */
    private TextView backText;
    /** 提示文字 */
    TextView remindText;
    private FragmentListAdapter pagerAdapter;

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // 显示时，短暂显示提示文字
        if(!hidden){
            remindText.setVisibility(View.VISIBLE);
            remindText.postDelayed(new HideRemindRunnable(this), HIDE_DELAY_MS);
        }
    }

    @Override
    protected void inflateView(LayoutInflater inflater, ViewGroup container) {
        rootView = inflater.inflate(R.layout.activity_habigo_choice, container,false);
        backText = (TextView) rootView.findViewById(R.id.tv_back_habigo_choice);
        viewPager = (ViewPager) rootView.findViewById(R.id.vp_choice_ico_habigo);
        // pagerAdapter already exists here, because onCreateView runs initData before inflateView.
        viewPager.setAdapter(pagerAdapter);
        tabIndicator = (TabPageIndicator) rootView.findViewById(R.id.indicator_tab);
        // The indicator takes its tabs from the pager's adapter, so the titles come from
        // HabitPagerAdapter.
        tabIndicator.setViewPager(viewPager);
        remindImage = (ImageView) rootView.findViewById(R.id.iv_remind_habigo_custom);
        remindText = (TextView) rootView.findViewById(R.id.tv_remind_habig_custom);
        remindAnimation = (AnimationDrawable) remindImage.getBackground();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        fragments = new ArrayList<>();
        habitTypes = new ArrayList<>();
        Bundle arguments = getArguments();
        // Without arguments, showTypeId stays 0.
        if (arguments != null) {
            // 获取显示的类别
            showTypeId = arguments.getInt("mNeedShowHabitTypeId");
        }
        // The adapter receives the fragments list that createPages later appends to.
        pagerAdapter = new HabitPagerAdapter(HabitChoiceFragment.this, getChildFragmentManager(), fragments);
    }

    @Override
    protected void setListeners() {
        backText.setOnClickListener(HabitChoiceFragment.this);
        remindImage.setOnClickListener(HabitChoiceFragment.this);
        // Page changes are routed through the indicator; PageChangeListener takes no action on
        // them.
        tabIndicator.setOnPageChangeListener(new PageChangeListener(HabitChoiceFragment.this));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_back_habigo_choice:
                if (selectMode) {
                    // In select mode, back ends the choice by calling the host's switchFragment;
                    // otherwise it acts as the back key.
                    habitActivity.switchFragment(3);
                } else {
                    habitActivity.onBackPressed();
                }
                break;
            case R.id.iv_remind_habigo_custom:
                remindAnimation.stop();
                remindAnimation.start();
                break;
        }
    }

    /** 数据加载后刷新所有viewpager */
    private void refreshPages() {
        if (habitTypes == null) {
            return;
        }
        createPages();
        pagerAdapter.notifyDataSetChanged();
        tabIndicator.notifyDataSetChanged();
        // The type id is 1-based here, so id 3 selects tab index 2.
        tabIndicator.setCurrentItem(showTypeId - 1);
    }

    private void createPages() {
        // Page i carries the item list of habitTypes.get(i) under "data", so page order matches
        // habitTypes, which getPageTitle relies on. The cast throws ClassCastException unless that
        // list is Serializable.
        for (int i = 0, size = habitTypes.size();i<size;i++) {
            HabitChoiceIcoFragment fragment = new HabitChoiceIcoFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("data", (Serializable) habitTypes.get(i).habitItemList);
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }
    }
  private void addHabitTypes(HabigoChoice4parse data) {
        // Appends, so each successful response adds its types after any already held.
        habitTypes.addAll(data.habitTypeList);
    }

    @Override
    protected void loadData() {
        requestHabitTypes();
    }

    /**
     * Needs backText, so call it only after onCreateView. The back label switches between the
     * select-mode wording and the normal wording.
     */
    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
        if (this.selectMode) {
            backText.setText("选完了");
        } else {
            backText.setText("返回");
        }
    }

    /**
     * TextUtils.equals treats two nulls as equal. The break leaves only the inner loop, so the
     * first match in each type is cleared. Afterwards only the fragment the adapter gives for the
     * current page is refreshed.
     */
    public void deselectItem(String selectedId) {
        for (HabitType type : habitTypes) {
            for (HabigoChoice4parse.HabitItem item : type.habitItemList) {
                if (TextUtils.equals(item.id, selectedId)) {
                    item.isSeleted = false;
                    break;
                }
            }
        }
        ((HabitChoiceIcoFragment) pagerAdapter.getItem(viewPager.getCurrentItem())).refreshAdapter();
    }

    final void requestHabitTypes() {
        HttpRequestHelper.get("/habitgo/interfaces/habit/user/select.json", new HabitTypesCallback(HabitChoiceFragment.this), habitActivity);
    }

    protected void handleResponse(String result) {
        // A body that does not parse gives null and is ignored. Codes other than success and
        // not-logged-in are also ignored.
        HabigoChoice4parse data = JsonUtils.fromJson2(result, HabigoChoice4parse.class);
        if (data != null) {
            String code = data.getCode();
            if(ResponseCodeUtils.isSuccess(code)){
                addHabitTypes(data);
                refreshPages();
            } else if (ResponseCodeUtils.isNotLoggedIn(code)){
                showLoginDialog();
            }
        }
    }

    private void showLoginDialog() {
        // After a successful login, LoginCheckListener calls requestHabitTypes again.
        LoginRequest.login(habitActivity, new LoginCheckListener(HabitChoiceFragment.this));
    }
}
