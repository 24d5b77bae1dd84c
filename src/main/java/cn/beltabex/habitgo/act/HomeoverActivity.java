/*
 * Shows four fragment pages (gougou, friend, letter list and person), chosen by a RadioGroup tab
 * bar. onCreate builds the views and pager, binds listeners and requests user info. A success
 * reply writes profile fields to PreferenceStore, caches gold beans, the notice and days since
 * registration, and updates the gougou page and the letter tab badge. A not-logged-in reply starts
 * a login recheck. A new intent flagged "isNeedUpdata" reloads the info, and back must be pressed
 * twice within two seconds to exit.
 */
package cn.beltabex.habitgo.act;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.beltabex.habitgo.R;
import cn.beltabex.habitgo.act.base.BaseHomeoverActivity;
import cn.beltabex.habitgo.act.base2.ViewMarker;
import cn.beltabex.habitgo.adapter.FragmentListAdapter;
import cn.beltabex.habitgo.bean.notic.Notice;
import cn.beltabex.habitgo.bean.parse.UserInfo4Parse;
import cn.beltabex.habitgo.bean.userInfo.UserInfo;
import cn.beltabex.habitgo.fragment.home.FriendHomeFragment;
import cn.beltabex.habitgo.fragment.home.HabitGouHomeFragment;
import cn.beltabex.habitgo.fragment.home.LettlerListFragment;
import cn.beltabex.habitgo.fragment.home.PersonHomeFragment;
import cn.beltabex.habitgo.utils.PreferenceStore;
import cn.beltabex.habitgo.utils.ResponseCodeUtils;
import cn.beltabex.habitgo.utils.ToastUtils;
import cn.beltabex.habitgo.utils.common.HttpRequestHelper;
import cn.beltabex.habitgo.utils.common.LoginRequest;
import cn.beltabex.habitgo.utils.common.TypedCallBack;

import java.util.ArrayList;
import java.util.List;

public class HomeoverActivity extends BaseHomeoverActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, ViewMarker {

    /**
     * Page indexes in setupPager's order: gougou, friend, letter list, person.
     */
    public static final int TAB_GOUGOU = 0;
	public static final int TAB_FRIEND = 1;
	public static final int TAB_LETTER = 2;
	public static final int TAB_PERSON = 3;

    private HabitGouHomeFragment gougouFragment;

    private ImageView girlImage;
    private AnimationDrawable girlAnimation;

	/**
	 * Cached by applyUserInfo; 0 until the first successful user-info reply.
	 */
	private long daysSinceRegister;
	/**
	 * Starts at 0, so the first back press always shows the toast.
	 */
	private long lastBackPressTime;

	private int goldBeans;

	private RadioGroup tabGroup;
	private RadioButton letterButton;
	private ViewPager viewPager;

    /**
     * Null until a successful user-info reply; the badge and count methods below depend on it.
     */
    private Notice notice;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_over);
		initViews();
        bindListeners();
		loadUserInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the cached bean count from preferences each time the screen returns.
        this.goldBeans = PreferenceStore.getGoldBeanValue(this);
    }

    @Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Only an intent with "isNeedUpdata" true has any effect. The gougou page, if showing,
		// advances by the "addCount" extra (0 when absent), then user info is reloaded.
		boolean isNeedUpdata = intent.getBooleanExtra("isNeedUpdata", false);
		int goldCount = intent.getIntExtra("addCount", 0);
		if(isNeedUpdata) {
			if(viewPager.getCurrentItem() == TAB_GOUGOU)
				this.gougouFragment.advancePage(goldCount);
			loadUserInfo();
		}
	}

	private void initViews() {
		tabGroup = (RadioGroup) findViewById(R.id.rg_home);
		// Checked before bindListeners sets the listener, so this initial selection does not run
		// onCheckedChanged.
		tabGroup.check(R.id.rb_gou_home);

        girlImage = (ImageView) findViewById(R.id.iv_girl);
        girlAnimation = (AnimationDrawable) girlImage.getDrawable();
        // The girl animation starts stopped; a tap on it restarts it from the beginning.
        girlAnimation.stop();
		
		viewPager = (ViewPager) findViewById(R.id.vp_home);
        setupPager();
	}

    private void setupPager() {
        List<Fragment> fragmentList = new ArrayList<>();

        gougouFragment = new HabitGouHomeFragment();
        fragmentList.add(gougouFragment);
        fragmentList.add(new FriendHomeFragment());
        fragmentList.add(new LettlerListFragment());
        fragmentList.add(new PersonHomeFragment());

        FragmentListAdapter adapter = new FragmentListAdapter(getSupportFragmentManager(), fragmentList);
        viewPager.setAdapter(adapter);
    }

    /**
     * 绑定监听事件
     */
    private void bindListeners() {
        tabGroup.setOnCheckedChangeListener(this);
        girlImage.setOnClickListener(this);
    }

	@Override
	public void onBackPressed() {
		// Exit needs two presses under 2000 ms apart: a press at t shows the toast, and one at
		// t+1500 ms then exits, while one at t+2500 ms only shows the toast again.
		if (System.currentTimeMillis() - lastBackPressTime >= 2000) {
			ToastUtils.showToast(this, "再按一次退出应用");
			lastBackPressTime = System.currentTimeMillis();
		} else {
			finishAllAndExit();
		}
    }

    public void selectPage(int page) {
		// Indexes outside 0 to 3 are ignored; the page switch has no smooth scroll.
		if(page >= TAB_GOUGOU && page <= TAB_PERSON) {
			this.viewPager.setCurrentItem(page, false);
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// page starts at 0, so the gougou button and any unlisted id select TAB_GOUGOU.
		int page = 0;
		switch(checkedId) {
		case R.id.rb_person_home :
			page = TAB_PERSON;
			break;

		case R.id.rb_friend_home :
			page = TAB_FRIEND;
			break;
			
		case R.id.rb_letter_home :
			page = TAB_LETTER;
			// Opening the letters clears the system-push count locally and drops the dot icon; a
			// non-null notice means applyUserInfo has already looked up letterButton.
			if (notice != null && notice.getSysPushCount() > 0) {
				notice.setSysPushCount(0);
				letterButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.selector_home_letter, 0, 0);
			}
			break;
			
		case R.id.rb_gou_home :
			break;
		}
		selectPage(page);
	}

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.iv_girl :
                girlAnimation.stop();
                girlAnimation.start();
                break;
        }
    }

	private void computeDaysSince(long createTime) {
		this.daysSinceRegister = daysSince(createTime);
	}

	static long daysSince(long createTime) {
		long registDate = System.currentTimeMillis() - createTime;
		// Whole days elapsed plus one, truncated: registering 36 hours ago gives 129600000 /
		// 86400000 = 1, so 2, and registering today gives 1.
		return registDate / (24 * 60 * 60 * 1000) + 1;
	}

    public long getDaysSinceRegister() {
        return daysSinceRegister;
    }

    private void refreshUnread() {
        // Requires notice to be set; only called from applyUserInfo after the assignment.
        // A gougou tab not yet created reads the count itself in onCreateView.
        if (this.gougouFragment.getView() != null)
            this.gougouFragment.setUncheckedCount(this.notice.getNotTickCount());
    }

    public Notice getNotice() {
        return this.notice;
    }

    public void setGoldBeans(int goldBeans) {
        this.goldBeans = goldBeans;
        // Keeps the cache and preferences in step, so onResume reloads the same value.
        PreferenceStore.setGoldBeanValue(goldBeans, this);
    }

    public HabitGouHomeFragment getGougouFragment() {
        return this.gougouFragment;
    }
    
    public void updateNotTickCount(int notTickCount) {
    	if(this.notice == null) return;
    	// Ignored before user info loads or when the count is unchanged.
    	if(notTickCount == this.notice.getNotTickCount()) return;
    	this.notice.setNotTickCount(notTickCount);
    }

    public int getNotTickCount() {
        if(notice == null) return 0;
        return this.notice.getNotTickCount();
    }

    /**
     * Needs notice loaded. Example: 3 becomes 2 and 2 is pushed to the gougou page; 0 stays 0 and
     * 0 is still pushed.
     */
    public void decrementNotTick() {
        int notTick = this.notice.getNotTickCount();
        if (notTick > 0) {
            notTick--;
            this.notice.setNotTickCount(notTick);
        }
        this.gougouFragment.setUncheckedCount(notTick);
    }

    public int getGoldBeans() {
        return this.goldBeans;
    }
    
    final void loadUserInfo() {
        // Sends no parameters; the reply is parsed into UserInfo4Parse for UserInfoCallback.
        HttpRequestHelper.postForParsed("/habitgo/interfaces/main/info/query.json", null, this, new UserInfoCallback());
    }

    private class UserInfoCallback extends TypedCallBack<UserInfo4Parse> {

        @Override
        public void onSuccess(UserInfo4Parse info4Parse) {
            // A null reply, or any code other than success or not-logged-in, is ignored.
            if (info4Parse != null) {
                String code = info4Parse.getCode();
                if (ResponseCodeUtils.isSuccess(code)) {
                    applyUserInfo(info4Parse);
                } else if (ResponseCodeUtils.isNotLoggedIn(code)) {
                    recheckSession();
                }
            }
        }
    }

    private void recheckSession() {
        // HomeoverUserCheckListener handles the outcome of this login recheck.
        LoginRequest.login(this, new HomeoverUserCheckListener(this));
    }

    /**
     * Writes honor, avatar, gold beans, name, pet type id, agreement and createTime to
     * PreferenceStore, and updates the gougou page's bean text.
     */
    public void applyUserInfo(UserInfo4Parse info4Parse) {
        UserInfo userInfo = info4Parse.getUserInfo();
        PreferenceStore.saveString(this, "user_info", "userHonor", userInfo.getHonor());
        PreferenceStore.setHeadUrl(userInfo.getUserAvatar(), this);
        this.goldBeans = info4Parse.getGoldBeanValue();
        PreferenceStore.setGoldBeanValue(this.goldBeans, this);
        this.gougouFragment.setBeanCountText(this.goldBeans);
        PreferenceStore.saveString(this, "user_info", "userName", userInfo.getMyName());
        PreferenceStore.setPetTypeId(this, info4Parse.getUserPetInfo().getPetId().intValue());
        // Must be set before refreshUnread and updateLetterIcon, which both read it.
        this.notice = info4Parse.getNotice();

        PreferenceStore.saveAgreement(info4Parse.getUserAgreement(), this);

        computeDaysSince(info4Parse.getUserInfo().getCreateTime());
        // createTime is stored as a string; HomeModuleActivity.getDaysSinceRegister parses it
        // back.
        PreferenceStore.saveString(this, "user_info", "createTime", String.valueOf(userInfo.getCreateTime()));
        refreshUnread();
        Log.d("uncheck", String.valueOf(this.notice.getNotTickCount()));
        updateLetterIcon();
    }

    private void updateLetterIcon() {
        // letterButton is looked up here on the first reply and reused by onCheckedChanged.
        letterButton = (RadioButton) findViewById(R.id.rb_letter_home);
        if (this.notice.getSysPushCount() > 0) {
            letterButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.selector_home_letter_point, 0, 0);
        } else {
            letterButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.selector_home_letter, 0, 0);
        }
    }
    
}
