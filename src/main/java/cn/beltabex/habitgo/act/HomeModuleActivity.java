/*
 * Hosts six fragment pages in a ViewPager, switched by a menu bar that slides in and out. onCreate
 * binds views, builds the pager, opens the tab given by the "TYPE" extra, wires click listeners
 * and requests notice counts. While PreferenceStore.isGouFirst holds, it also shows a full-screen
 * guide popup. A successful notice reply adds badge icons to the friend and gougou menu items and
 * pushes the not-ticked count into the gougou fragment. BlinkRunnable, HideTipRunnable,
 * ModuleGuideShowRunnable and ModuleGuideSkipListener work directly on the package-private fields
 * arrowMenu, arrowVisible, tipText, homeContainer and guidePopup.
 */
package cn.beltabex.habitgo.act;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.beltabex.habitgo.R;
import cn.beltabex.habitgo.act.base.BaseHomeoverActivity;
import cn.beltabex.habitgo.adapter.FragmentListAdapter;
import cn.beltabex.habitgo.bean.notic.Notice;
import cn.beltabex.habitgo.bean.parse.Notic4Parse;
import cn.beltabex.habitgo.fragment.home.AlbumHomeFragment;
import cn.beltabex.habitgo.fragment.home.ExchangeHomeFragment;
import cn.beltabex.habitgo.fragment.home.FriendHomeFragment;
import cn.beltabex.habitgo.fragment.home.HabigoHomeFragment;
import cn.beltabex.habitgo.fragment.home.HabitGouHomeFragment;
import cn.beltabex.habitgo.fragment.home.PersonHomeFragment;
import cn.beltabex.habitgo.utils.JsonUtils;
import cn.beltabex.habitgo.utils.PreferenceStore;
import cn.beltabex.habitgo.utils.ResponseCodeUtils;
import cn.beltabex.habitgo.utils.ScreenUtils;
import cn.beltabex.habitgo.utils.common.HttpRequestHelper;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("HandlerLeak")
public class HomeModuleActivity extends BaseHomeoverActivity implements View.OnClickListener{

	/**
	 * Tab values are pager indexes and must stay in the order setupPager adds fragments: 0 person,
	 * 1 gougou, 2 exchange, 3 friend, 4 habit, 5 album.
	 */
	public static final int TAB_PERSON = 0;
	public static final int TAB_GOUGOU = 1;
	public static final int TAB_EXCHANGE = 2;
	public static final int TAB_FRIEND = 3;
	public static final int TAB_HABIT = 4;
	public static final int TAB_ALBUM = 5;

	private ViewPager viewPager;

    private HabitGouHomeFragment gougouFragment;
    /**
     * Package-private for the module guide runnable and skip listener; it stays null unless
     * showGuidePopup ran, which onBackPressed checks.
     */
    PopupWindow guidePopup;

	/**
	 * The arrow and its flag are toggled by BlinkRunnable every 500 ms.
	 */
	ImageView arrowMenu;
    boolean arrowVisible;

	/**
	 * Anchor for the guide popup and the parent searched for tipText and girlImage.
	 */
	View homeContainer;
	TextView tipText;
	private TextView personMenu;
	private TextView habitMenu;
    private TextView gougouMenu;
    private TextView friendMenu;
	private TextView exchangeMenu;
    private TextView albumMenu;

    private View menuLayout;

	/**
	 * Only read and written through getCurrentTab and setCurrentTab; selectTab does not update it.
	 */
	private int currentTab;
	private final long tipDuration = 3000;

	/**
	 * openAnimator moves the menu back to translationY 0, and closeAnimator pushes it down by the
	 * y200 dimension, both over 300 ms.
	 */
	private ObjectAnimator openAnimator;
	private ObjectAnimator closeAnimator;

    private ImageView girlImage;
    private AnimationDrawable girlAnimation;

    private Notice notice;
    private boolean menuOpened;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home_activity);
		// Order matters: initViews searches the homeContainer set by bindViews, and selectTab in
		// initFromIntent needs both the adapter from setupPager and the menu views from initViews.
		// bindListeners needs those menu views too.
		bindViews();
		initViews();

        setupPager();

        initFromIntent();

        bindListeners();

		fetchNotice();

        // The guide is built only when PreferenceStore.isGouFirst returns true; skipping it calls
        // markGouFirstDone.
        if (PreferenceStore.isGouFirst(this)) {
            showGuidePopup();
        }
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Posts the first blink 500 ms out; each BlinkRunnable then reposts itself, so the arrow
		// keeps flashing.
		startBlink();
	}

	public void startBlink() {
		arrowMenu.postDelayed(new BlinkRunnable(this), 500L);
	}

	private void initFromIntent() {
		// A missing "TYPE" extra opens the person tab; arrowVisible starts true, so the first
		// blink hides the arrow.
		selectTab(getIntent().getIntExtra("TYPE", HomeModuleActivity.TAB_PERSON));
        arrowVisible = true;
	}

	/**
	 * Fragment order here defines the meaning of the TAB_ constants; gougouFragment is the only
	 * page kept as a field.
	 */
	private void setupPager() {
        List<Fragment> fragmentList = new ArrayList<>();
		fragmentList.add(new PersonHomeFragment());
		gougouFragment = new HabitGouHomeFragment();
        fragmentList.add(gougouFragment);
		fragmentList.add(new ExchangeHomeFragment());
		fragmentList.add(new FriendHomeFragment());
		fragmentList.add(new HabigoHomeFragment());
		fragmentList.add(new AlbumHomeFragment());

		FragmentListAdapter adapter = new FragmentListAdapter(getSupportFragmentManager(), fragmentList);
		viewPager.setAdapter(adapter);
	}

	private void bindViews() {
		viewPager = (ViewPager) findViewById(R.id.vp_home_module);
        viewPager.setOffscreenPageLimit(0);

		arrowMenu = (ImageView) findViewById(R.id.iv_arraw_menu);
		homeContainer = findViewById(R.id.ll_cotain_home);
	}

	/**
	 * The tip stays visible for 3000 ms; HideTipRunnable, posted on tipText, then makes it
	 * invisible.
	 */
	public void showTip(int drawableId, String tipText) {
		this.tipText.setBackgroundResource(drawableId);
		this.tipText.setText(tipText);

		this.tipText.setVisibility(View.VISIBLE);
        this.tipText.postDelayed(new HideTipRunnable(this), 3000L);
    }

	private void bindListeners() {
		this.personMenu.setOnClickListener(this);
		this.gougouMenu.setOnClickListener(this);
		this.exchangeMenu.setOnClickListener(this);
		this.albumMenu.setOnClickListener(this);
		this.friendMenu.setOnClickListener(this);
		this.habitMenu.setOnClickListener(this);
		findViewById(R.id.iv_home_menu).setOnClickListener(this);
		findViewById(R.id.menu_home_module).setOnClickListener(this);
        girlImage.setOnClickListener(this);
    }

	/**
	 * Badges only switch icons on: friend gets its dot for unread information or gift boxes, and
	 * gougou for vomit-slot or group-member counts. A null notice changes nothing, and the plain
	 * icons come back only when those tabs are clicked.
	 */
	private void updateBadges(Notice notice) {
		if(notice != null) {
			if(notice.getInformationCount() > 0 || notice.getUserGiftBoxCount() > 0) {
				friendMenu.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.seletcor_menu_friend_point, 0, 0);
			}
			if(notice.getVomitSlotCount() > 0 || notice.getGroupMemberCount() > 0) {
				gougouMenu.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.seletcor_menu_gougou_point, 0, 0);
			}
		}
	}

	public void setPagerHeight(boolean isFull) {
		if(isFull) {
			viewPager.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		} else {
			// Non-full mode uses five ninths of the screen height, truncated: a 1920 px screen
			// gives 1066 px. Full mode uses WRAP_CONTENT height.
			int height = (int)(ScreenUtils.getScreenHeight(this) * 5f/9);
			viewPager.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, height));
		}
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
			case R.id.iv_home_menu :
				startActivity(new Intent(this, HomeActivity.class));
				finish();
				break;

            case R.id.iv_girl :
                girlAnimation.stop();
                girlAnimation.start();

            case R.id.menu_home_module :
                toggleMenu();
                break;

            case R.id.tv_person_menu_main :
                selectTab(TAB_PERSON);
                break;

			case R.id.tv_gougou_menu_main :
				selectTab(TAB_GOUGOU);
                // Opening the gougou or friend tab also resets its icon to the plain one, removing
                // any badge set by updateBadges.
                gougouMenu.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.seletcor_menu_gougou, 0, 0);
                break;

			case R.id.tv_friend_menu_main :
				selectTab(TAB_FRIEND);
                friendMenu.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.seletcor_menu_friend, 0, 0);
                break;

            case R.id.tv_habit_menu_main :
                selectTab(TAB_HABIT);
                break;

            case R.id.tv_album_menu_main :
                selectTab(TAB_ALBUM);
                break;

            case R.id.tv_exchage_menu_main :
                selectTab(TAB_EXCHANGE);
                break;
		}
	}

    /**
     * Starts the matching animation and flips menuOpened; item visibility changes at once, not
     * when the 300 ms animation ends.
     */
    private void toggleMenu() {

        if(!menuOpened) {
            openAnimator.start();
            menuOpened = true;
        } else {
            closeAnimator.start();
            menuOpened = false;
        }

        updateMenuVisibility();
    }

	public int getCurrentTab() {
		return this.currentTab;
	}

	public void setCurrentTab(int tab) {
		this.currentTab = tab;
    }

	private void clearSelection() {
		this.gougouMenu.setSelected(false);
		this.exchangeMenu.setSelected(false);
		this.albumMenu.setSelected(false);
		this.friendMenu.setSelected(false);
		this.habitMenu.setSelected(false);
		this.personMenu.setSelected(false);
    }

    public HabitGouHomeFragment getGougouFragment() {
        return this.gougouFragment;
    }

    /**
     * While the guide popup is showing, back does nothing here. Otherwise back from any other tab
     * first returns to the gougou tab, and back from gougou opens HomeActivity and finishes, so
     * leaving from the album tab takes two presses.
     */
    @Override
    public void onBackPressed() {
        if(guidePopup == null || !guidePopup.isShowing()) {
            if (viewPager.getCurrentItem() == TAB_GOUGOU) {
                Log.d("home_backpress", "gougou");
                startActivity(new Intent(this, HomeActivity.class));
                finish();
            } else {
                selectTab(TAB_GOUGOU);
            }
        }
    }

    private void initViews() {
        // Slide distance of the closed menu, converted to pixels from the y200 dimension.
        int heightPixels = (int) getResources().getDimension(R.dimen.y200);

        System.out.println(getResources().getDimension(R.dimen.menu_height_hide));

        this.personMenu = (TextView) findViewById(R.id.tv_person_menu_main);
        this.gougouMenu = (TextView) findViewById(R.id.tv_gougou_menu_main);
        this.habitMenu = (TextView) findViewById(R.id.tv_habit_menu_main);
        this.friendMenu = (TextView) findViewById(R.id.tv_friend_menu_main);
        this.albumMenu = (TextView) findViewById(R.id.tv_album_menu_main);
        this.exchangeMenu = (TextView) findViewById(R.id.tv_exchage_menu_main);

		this.menuLayout = findViewById(R.id.menu_home_module);

        this.tipText = (TextView) this.homeContainer.findViewById(R.id.tv_remian_menu);

        this.openAnimator = ObjectAnimator.ofFloat(menuLayout, "translationY", 0);
        openAnimator.setDuration(300);

		this.closeAnimator = ObjectAnimator.ofFloat(menuLayout, "translationY", heightPixels);
		closeAnimator.setDuration(300);

        girlImage = (ImageView) homeContainer.findViewById(R.id.iv_girl);
        // The iv_girl image must carry an AnimationDrawable or this cast fails.
        girlAnimation = (AnimationDrawable) girlImage.getDrawable();

        // The menu starts closed: the close animation runs at creation and the items are hidden to
        // match menuOpened being false.
        closeAnimator.start();
        this.menuOpened = false;
        updateMenuVisibility();
    }

    /**
     * INVISIBLE keeps each item's layout space, so the menu bar's size does not change between
     * states.
     */
    public void updateMenuVisibility() {
        if(menuOpened) {
			this.personMenu.setVisibility(View.VISIBLE);
			this.albumMenu.setVisibility(View.VISIBLE);
			this.gougouMenu.setVisibility(View.VISIBLE);
			this.exchangeMenu.setVisibility(View.VISIBLE);
			this.friendMenu.setVisibility(View.VISIBLE);
			this.habitMenu.setVisibility(View.VISIBLE);
		} else {
			this.personMenu.setVisibility(View.INVISIBLE);
			this.albumMenu.setVisibility(View.INVISIBLE);
			this.gougouMenu.setVisibility(View.INVISIBLE);
			this.exchangeMenu.setVisibility(View.INVISIBLE);
			this.friendMenu.setVisibility(View.INVISIBLE);
			this.habitMenu.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Moves the pager and marks only the matching menu item selected; an index outside 0 to 5
	 * leaves every menu item unselected.
	 */
	private void selectTab(int index) {
		viewPager.setCurrentItem(index);
		clearSelection();
		switch(index) {
		case TAB_PERSON :
			this.personMenu.setSelected(true);
			break;

		case TAB_GOUGOU :
			this.gougouMenu.setSelected(true);
			break;

		case TAB_FRIEND :
			this.friendMenu.setSelected(true);
			break;

		case TAB_EXCHANGE :
			this.exchangeMenu.setSelected(true);
			break;

		case TAB_HABIT :
			this.habitMenu.setSelected(true);
			break;

		case TAB_ALBUM :
			this.albumMenu.setSelected(true);
			break;
		}
	}

	/**
	 * Null until a notice reply succeeds.
	 */
	public Notice getNotice() {
		return notice;
	}

    /**
     * Counted as Home counts it, from the registration time Home's summary stored.
     */
    public long getDaysSinceRegister() {
        // With no stored createTime the default "0" is parsed, so the count runs from the epoch.
        return HomeoverActivity.daysSince(Long.parseLong(PreferenceStore.loadString(this, "user_info", "createTime", "0")));
    }

    public int getGoldBeans() {
        return PreferenceStore.getGoldBeanValue(this);
    }

    public void setGoldBeans(int goldBeans) {
        PreferenceStore.setGoldBeanValue(goldBeans, this);
    }

    public int getNotTickCount() {
        return notice == null ? 0 : notice.getNotTickCount();
    }

    /**
     * Ignored until a notice has loaded.
     */
    public void updateNotTickCount(int notTickCount) {
        if (notice != null) notice.setNotTickCount(notTickCount);
    }

    /**
     * Example: a count of 3 becomes 2; a count of 0, or no notice yet, stays 0.
     */
    public void decrementNotTick() {
        // setUncheckedCount passes the count back through updateNotTickCount.
        gougouFragment.setUncheckedCount(Math.max(0, getNotTickCount() - 1));
    }

    public void showGuidePopup() {
        // Builds a full-screen popup with a transparent background; its skip button dismisses it
        // and marks the guide done.
        View contentView = View.inflate(getApplicationContext(), R.layout.pop_guid, null);
        contentView.findViewById(R.id.rl_guid_pic).setBackgroundResource(R.drawable.guid_gou);
        guidePopup = new PopupWindow(contentView, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
        guidePopup.setOutsideTouchable(true);
        guidePopup.setBackgroundDrawable(new ColorDrawable(getResources().getColor(android.R.color.transparent)));

		View skipBtn = contentView.findViewById(R.id.iv_skip_guid_pop);
		skipBtn.setOnClickListener(new ModuleGuideSkipListener(this));

        // showAtLocation needs the activity window to be attached, which it is not yet during
        // onCreate, so the show is posted 100 ms later on girlImage.
        girlImage.postDelayed(new ModuleGuideShowRunnable(this), 100);
    }

    public HabitGouHomeFragment getGougouFragmentRef() {
		return this.gougouFragment;
	}

    private void fetchNotice() {
        HttpRequestHelper.post("/habitgo/interfaces/user/notice.json", null, new HomeModuleNoticeCallback(this), this);
    }

	protected void onNoticeLoaded(final String result) {
		// An unparsable reply or a non-success code leaves notice and the badges as they were.
		Notic4Parse notic4Parse = JsonUtils.fromJson2(result, Notic4Parse.class);
		if (notic4Parse != null && ResponseCodeUtils.isSuccess(notic4Parse.getCode())) {
			notice = notic4Parse.notice;

			updateBadges(notice);
			if (gougouFragment.getView() != null)
				gougouFragment.setUncheckedCount(notice.getNotTickCount());
		}
	}
}
