/*
 * Home screen showing the user's honor title, gold beans, days since sign-up, parent agreement and
 * unread-notice badges. onCreate shows the cached bean count, opens a loading dialog and posts the
 * main-info query with a HomeRequestCallback bound to this activity. On a success code,
 * onUserInfoResponse caches profile fields and the agreement in PreferenceStore, fills notice,
 * agreement and dayCount, then redraws the header and badges. Radio buttons and tappable areas
 * open other screens, most of them finishing this one. A first-run guide popup can be shown, and
 * back does nothing while that popup is showing.
 */
package cn.beltabex.habitgo.act;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;

import cn.beltabex.habitgo.R;
import cn.beltabex.habitgo.act.agreement.AgreementActivity;
import cn.beltabex.habitgo.act.base.BaseActivity;
import cn.beltabex.habitgo.act.friend.TitleDetialActivity;
import cn.beltabex.habitgo.act.lettler.LettlerListActivity;
import cn.beltabex.habitgo.bean.notic.Notice;
import cn.beltabex.habitgo.bean.parse.UserInfo4Parse;
import cn.beltabex.habitgo.bean.userInfo.UserFamilyAgreement;
import cn.beltabex.habitgo.bean.userInfo.UserInfo;
import cn.beltabex.habitgo.net.api.CommonApi;
import cn.beltabex.habitgo.utils.DeviceUtils;
import cn.beltabex.habitgo.utils.JsonUtils;
import cn.beltabex.habitgo.utils.PreferenceStore;
import cn.beltabex.habitgo.utils.ResponseCodeUtils;
import cn.beltabex.habitgo.utils.common.HttpRequestHelper;
import cn.beltabex.habitgo.utils.common.LoginRequest;
import cn.beltabex.habitgo.view.LoadingDialog;

import java.util.HashMap;
import java.util.Map;

public class HomeActivity extends BaseActivity implements OnClickListener, OnCheckedChangeListener {

	private TextView honorText, beanText, dayText,tvAgreementTitle,tvAgreementContent,tvAgreementDate;
	private ImageView girlImage ;

	private RadioGroup radioGroup;
	private RadioButton goudRadioButton;
	private View fingerprintView;

    private LoadingDialog loadingDialog;

	/**
	 * Stays null unless showGuide ran; onBackPressed treats null the same as "not showing".
	 */
	PopupWindow popupWindow;
	View rootView;
	
	/**
	 * Starts from the cached preference value and is replaced by the server value after a
	 * successful response.
	 */
	private int goldBean;
	private long dayCount;
	
	private UserFamilyAgreement agreement;
	/**
	 * Only assigned on a successful response; refreshHeader and updateBadges dereference it, so
	 * they must run after that assignment.
	 */
	private Notice notice;
    /**
     * Becomes true only after the first successful response, so onResume reloads the agreement
     * only once the server data has arrived.
     */
    private boolean hasUserInfo;
    private AnimationDrawable girlAnimation;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_home);
        // Must come before initViews, which writes goldBean into beanText.
        loadGoldBean();
        initViews();
        bindListeners();
        showLoading();
        requestUserInfo();

        if (PreferenceStore.isHomeFirst(this)) {
            showGuide();
        }

	}

	private void loadGoldBean() {
		goldBean = PreferenceStore.getGoldBeanValue(this);
	}

    /**
     * 初始化页面View
     */
    private void initViews() {
        rootView=findViewById(R.id.rl_rootview_home);
        goudRadioButton = (RadioButton) findViewById(R.id.rb_gou_home);
        radioGroup = (RadioGroup) findViewById(R.id.rg_home);
        // Starting with no button checked means the first tap on any button counts as a change and
        // reaches onCheckedChanged.
        radioGroup.clearCheck();
        honorText = (TextView) findViewById(R.id.tv_honor_home);
        beanText = (TextView) findViewById(R.id.tv_bean_home);
        beanText.setText(goldBean+"");

        dayText = (TextView) findViewById(R.id.tv_day_home);
        tvAgreementTitle = (TextView) findViewById(R.id.tv_titiel_agreemnet_home);
        tvAgreementContent = (TextView) findViewById(R.id.tv_content_agreement_home);
        tvAgreementDate = (TextView) findViewById(R.id.tv_date_agreement_home);
        fingerprintView = findViewById(R.id.iv_fingerprint_home);
        girlImage = (ImageView) findViewById(R.id.iv_gril_home);
        // Assumes the layout gives this ImageView an AnimationDrawable; stopping it keeps the
        // figure still until it is tapped.
        girlAnimation = (AnimationDrawable) girlImage.getDrawable();
        girlAnimation.stop();
    }

    private void refreshHeader() {
        // Appends the unchecked count wrapped in a coloured font tag, so only the number is drawn
        // in pink.
        Spanned dai = Html.fromHtml(getString(R.string.dai_jiancha)+"<font color=\"#f3538c\">"+notice.getNotTickCount()+"</font>");
        goudRadioButton.setText(dai);
        beanText.setText(goldBean+"");
        dayText.setText(dayCount+"");
        // Without an agreement the content, date and fingerprint views are hidden, while the title
        // view keeps its current text.
        if(agreement==null){
            tvAgreementContent.setVisibility(View.GONE);
            tvAgreementDate.setVisibility(View.GONE);
            fingerprintView.setVisibility(View.GONE);
        }else{
            showAgreement();
        }
    }

    /**
     * Dereferences agreement, so it expects a non-null value; refreshHeader only calls it in that
     * case.
     */
    private void showAgreement() {
        tvAgreementTitle.setText(agreement.getTitle());
        tvAgreementContent.setText(agreement.getContent());
        tvAgreementDate.setText(agreement.getAgreementTime());
        tvAgreementContent.setVisibility(View.VISIBLE);
        tvAgreementDate.setVisibility(View.VISIBLE);
        fingerprintView.setVisibility(View.VISIBLE);
    }

	private void bindListeners() {
		radioGroup.setOnCheckedChangeListener(this);
		girlImage.setOnClickListener(this);
        honorText.setOnClickListener(this);
		findViewById(R.id.rl_agreenment_home).setOnClickListener(this);
		findViewById(R.id.rl_bean_bg_home).setOnClickListener(this);
	}

	/**
	 * The letter badge depends only on system pushes, while the other button gets a dot if any of
	 * three counts is non-zero. Example: counts 0, 0 and 2 give a plain letter icon and a dotted
	 * icon on the other button.
	 */
	private void updateBadges() {
        RadioButton letter = (RadioButton) findViewById(R.id.rb_letter_home);
		if (notice.getSysPushCount()==0) {
			letter.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.selector_home_letter, 0, 0);
		}else{
			letter.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.selector_home_letter_point, 0, 0);
		}
		if ((notice.getSysPushCount()==0)&&(notice.getVomitSlotCount()==0)&&(notice.getGroupMemberCount()==0)) {
			goudRadioButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.selector_home_gou, 0, 0);
		}else{
			goudRadioButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.selector_home_gou_point, 0, 0);
		}
	}
	

	@Override
	protected void onResume() {
		super.onResume();
		// Clears the selection again on return, so tapping the same button as before still fires
		// onCheckedChanged.
		radioGroup.clearCheck();

        if (hasUserInfo) {
            agreement = PreferenceStore.loadAgreement(this);
            showAgreement();
        }

	}

	@Override
	public void onBackPressed() {
		// While the guide popup is showing, back is swallowed; otherwise it sets the exit flag,
		// opens SharpActivity and closes this screen.
		if (popupWindow==null||(!popupWindow.isShowing())) {
			PreferenceStore.setExit(this, true);
			startActivity(new Intent(this,SharpActivity.class));
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_agreenment_home:
			openAgreement();
			break;

		case R.id.rl_bean_bg_home:
			openHomeModule(2);
			break;
		case R.id.tv_honor_home:
			// Opens the title detail only when an honor text has been filled in from the server.
			if (!TextUtils.isEmpty(DeviceUtils.getText(honorText))) {
				openTitleDetail();
			}
			break;
		case R.id.iv_gril_home:
			playGirlAnimation();
			break;
		}
	}


    public void openAgreement() {
        Intent intent = new Intent(this,AgreementActivity.class);
        intent.putExtra("data", agreement);
        startActivity(intent);
    }

	public void openTitleDetail() {
		startActivity(new Intent(this,TitleDetialActivity.class));
	}

	public void playGirlAnimation() {
        // Stopping first makes a tap during playback restart the animation from its first frame,
        // instead of the start call being ignored.
        girlAnimation.stop();
        girlAnimation.start();
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int id) {
		switch (id) {
		case R.id.rb_letter_home:
			startActivity(new Intent(this,LettlerListActivity.class));
			finish();
			break;
		case R.id.rb_gou_home:
			openHomeModule(1);
			break;
		case R.id.rb_person_home:
			openHomeModule(0);
			break;
		}
	}
	/**
	 * The TYPE extra selects the module: 0 for the person button, 1 for the other radio button and
	 * 2 for the bean area. This screen finishes afterwards.
	 */
	private void openHomeModule(int type){
		Intent intent = new Intent(this,HomeModuleActivity.class);
		intent.putExtra("TYPE", type);
		startActivity(intent);
		finish();
	}


    /**
     * Floor-divides the elapsed milliseconds by 86,400,000 and adds 1, so the sign-up day counts
     * as day 1. Example: 36 hours elapsed is 129,600,000 ms, which floors to 1 and gives dayCount
     * 2.
     */
    private void calculateDayCount(long time) {
        int day = 24*60*60*1000;
        long nowTime = System.currentTimeMillis();
        long countT = nowTime -time;
        dayCount = countT/day;
        dayCount = dayCount+1;
	
	}



    private void showGuide() {
        View contentView = View.inflate(getApplicationContext(), R.layout.pop_guid, null);
        contentView.findViewById(R.id.rl_guid_pic).setBackgroundResource(R.drawable.guid_home);
        // Covers the whole screen with a transparent background, so only the guide image's own
        // pixels are visible.
        popupWindow = new PopupWindow(contentView, LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(this.getResources().getColor(android.R.color.transparent)));
        contentView.findViewById(R.id.iv_skip_guid_pop).setOnClickListener(new HomeGuideSkipListener(this));
        // Posting with a 100 ms delay on a view's queue runs the runnable on the UI thread after
        // onCreate has returned.
        fingerprintView.postDelayed(new HomeGuideShowRunnable(this), 100);
    }

    private void showLoading() {
        loadingDialog = new LoadingDialog(this);
        loadingDialog.show();
    }

    /**
     * Not private, so helper classes in this package, such as the request callback, can call it.
     */
    final void hideLoading() {
        loadingDialog.dismiss();
    }

    final void requestUserInfo() {
        HttpRequestHelper.post(CommonApi.mainInfoQueryPath, buildUserInfoParams(), new HomeRequestCallback(this), this);
    }

    /**
     * Unparsable JSON returns silently, and this method does not dismiss the loading dialog. Codes
     * that are neither success nor not-logged-in are ignored.
     */
    final void onUserInfoResponse(String responseString) {
        UserInfo4Parse userInfoResp = JsonUtils.fromJson2(responseString, UserInfo4Parse.class);
        if (userInfoResp == null) {
            return;
        }
        String code = userInfoResp.getCode();
        if (ResponseCodeUtils.isSuccess(code)) {
            UserInfo userInfo = userInfoResp.getUserInfo();
            honorText.setText(userInfo.getHonor());
            PreferenceStore.saveString(this, "user_info", "userHonor", userInfo.getHonor());
            PreferenceStore.setHeadUrl(userInfo.getUserAvatar(), this);
            goldBean = userInfoResp.getGoldBeanValue();
            PreferenceStore.setGoldBeanValue(goldBean, this);
            PreferenceStore.saveString(this, "user_info", "userName", userInfo.getMyName());
            // Unboxes the pet id, so a missing pet info or pet id would throw here.
            PreferenceStore.setPetTypeId(this, userInfoResp.getUserPetInfo().getPetId().intValue());
            notice = userInfoResp.getNotice();
            agreement = userInfoResp.getUserAgreement();
            // Caches the agreement so that onResume can restore it from preferences later.
            PreferenceStore.saveAgreement(agreement, this);
            // createTime is compared with System.currentTimeMillis, so it is expected in epoch
            // milliseconds.
            calculateDayCount(userInfoResp.getUserInfo().getCreateTime());
            refreshHeader();
            updateBadges();
            // Set last, so the flag only turns true after every view above has been filled.
            hasUserInfo = true;
            return;
        }
        if (ResponseCodeUtils.isNotLoggedIn(code)) {
            redirectToLogin2();
            return;
        }
    }

    private void redirectToLogin2() {
        LoginRequest.login(this, new LoginCheckCallback(this));
    }

    private Map<String, String> buildUserInfoParams() {
        Map<String, String> params = new HashMap<String, String>();
        // The page size of 100 is the only parameter sent with the main-info query.
        params.put("pageSize", "100");
        return params;
    }

}
