/*
 * Drives one habit's home page: initData reads a UserHabitInfo from the "data" argument, and
 * bindData fills the HabigoShowView with the check-in wall, the days done and left, the group flag
 * and the icon. Tapping the central view swaps the camera and note icons for the setting and
 * record icons through two animator sets, and a second tap swaps them back. Checking in runs from
 * the check button to the finished or no button, then to requestHabitStatus; its
 * StatusUpdateCallBack hands the reply to handleStatusResponse, which marks the last wall record
 * and sets isStatusDone. Meanwhile the chosen button slides back, and HomeAnimEndListener clears
 * isBusy and opens the pet animation. isBusy and isStatusDone turn repeat taps away, and onResume
 * calls updateButtons so the buttons match the last record's status on return.
 */
package cn.beltabex.habitgo.fragment.gougou;

import cn.beltabex.habitgo.net.api.CommonApi;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.beltabex.habitgo.R;
import cn.beltabex.habitgo.act.dagougou.GouCamerActivity;
import cn.beltabex.habitgo.act.dagougou.GouNoteActivity;
import cn.beltabex.habitgo.act.dagougou.GouRecrodActivity;
import cn.beltabex.habitgo.act.dagougou.GouSettingActivity;
import cn.beltabex.habitgo.act.dagougou.PetAni4GouActivity;
import cn.beltabex.habitgo.bean.notic.Notice;
import cn.beltabex.habitgo.bean.userInfo.UserHabitInfo;
import cn.beltabex.habitgo.fragment.base.BaseHomeoverFragment;
import cn.beltabex.habitgo.gloable.GloabApplication;
import cn.beltabex.habitgo.utils.DisplayUtils;
import cn.beltabex.habitgo.utils.PreferenceStore;
import cn.beltabex.habitgo.utils.ResponseCodeUtils;
import cn.beltabex.habitgo.utils.ScreenUtils;
import cn.beltabex.habitgo.utils.ToastUtils;
import cn.beltabex.habitgo.utils.common.HttpRequestHelper;
import cn.beltabex.habitgo.utils.common.LoginRequest;
import cn.beltabex.habitgo.view.HabigoShowView;

import com.lidroid.xutils.http.ResponseInfo;
import com.nineoldandroids.view.ViewHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微痘主页碎片
 * 
 */
public class GouHomeFragment extends BaseHomeoverFragment implements View.OnClickListener {

    /**
     * In milliseconds: the short value times each half of a side icon swap, and the long value
     * times the check button slides.
     */
    private static final int ANIM_DURATION_SHORT = 700;
    private static final int ANIM_DURATION_LONG = 900;
    public static Map<String, Map<String, String>> habitParamCache = new HashMap<String, Map<String, String>>();

    /**
     * Cached once in initData; animateButtonsRight uses it as the off-screen X on the right and to
     * place the incoming icon.
     */
    private int screenWidth;
    HabigoShowView habigoView;
    // 打勾 拒绝按钮 视图
    private Button checkButton;
    private ImageView noButton;
    private ImageView finishedButton;
    private ImageView cameraIcon;
    private ImageView noteIcon;
    private ImageView settingIcon;
    private ImageView recordIcon;
    private TextView habitNameText;

    /**
     * hideAnimSet and sideAnimSet are replaced on every toggle, and onClick checks isRunning on
     * the latest pair to block taps during a swap.
     */
    private AnimatorSet hideAnimSet;
    private AnimatorSet sideAnimSet;
    /**
     * Built once and reused by every slideButtonIn call.
     */
    private AnimatorSet entranceAnimSet;

    /**
     * The check-in wall; the last element is the current day's record, and lastRecord points to
     * that same object.
     */
    private List<UserHabitInfo> wallRecords;
    UserHabitInfo habitInfo;
    private UserHabitInfo lastRecord;
    /**
     * The agreed length in days; the remaining days shown are totalDays minus the wall size, so 21
     * days with 5 records shows "16".
     */
    private int totalDays;

    String groupId;
    /**
     * True while the camera and note icons are showing; it starts true and is reset to true in
     * onPause.
     */
    private boolean isPanelOpen;
    /**
     * Set while a status request and its slide-back animation are in flight. It is cleared when
     * that animation ends, on network failure, or on a failing reply code.
     */
    boolean isBusy = false;
    /**
     * True once the last record's status is 1 (tick) or 2 (cross). Further button taps then replay
     * the pet animation instead of sending a request.
     */
    private boolean isStatusDone;
    /**
     * Set from getIsHabitGroup, where any value other than 0 counts as a group habit.
     */
    private boolean isHabitGroup;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 初始化视图 初始化数据 设置数据 设置监听
        rootView = inflater.inflate(R.layout.vp_habigo_list_gou_home_fragment_, container, false);
        // Views are bound first because bindData and setListeners touch them, and initData must
        // run before bindData, which reads habitInfo and wallRecords.
        bindViews();
        initData();
        bindData();
        setListeners();

        return rootView;
    }



    @Override
    public void onResume() {
        // Button state is applied here rather than in onCreateView so it is re-applied each time
        // the page returns. Because lastRecord is the same object that handleStatusResponse
        // updates, a finished check-in stays reflected.
        super.onResume();

        // 页面可见后根据最后的状态控制按钮的显隐
        updateButtons();
    }



    /**
     * 初始化数据（校验和获取页面传进来的数据）
     */
    private void initData() {
        // Matches bindViews, which leaves only the camera and note icons visible at first.
        isPanelOpen = true;
        screenWidth = ScreenUtils.getScreenWidth(homeoverActivity);


        // 获取上一页面传来的数据
        Bundle arguments = getArguments();
        if (arguments != null) {
            // The wall list must hold at least one entry, because get(size - 1) throws on an empty
            // list.
            habitInfo = (UserHabitInfo) arguments.get("data");
            groupId = habitInfo.getHabitGroupId();
            wallRecords = habitInfo.getUserHabitWall();
            totalDays = habitInfo.getUserAgreementInfo().getHowDays();
            lastRecord = wallRecords.get(wallRecords.size() - 1);

            // 判断是否是公开组习惯
            isHabitGroup = habitInfo.getIsHabitGroup() == 0 ? false : true;
        }

        // 显示组通知信息 保存到本地
        showNotice();

        // hideAnimSet and sideAnimSet are created here so the isRunning checks in onClick have
        // objects to query before the first toggle replaces them.
        entranceAnimSet = new AnimatorSet();
        sideAnimSet = new AnimatorSet();
        hideAnimSet = new AnimatorSet();
    }

    /**
     * 绑定数据（设置要显示的信息）
     */
    private void bindData() {

        // 通知
        Notice notice = habitInfo.getNotice();
        if (notice != null) {
            // The notice dot shows when either count is positive; for example, 0 new members and 2
            // new posts still shows it.
            boolean isNewNotic = (notice.getGroupMemberCount() > 0 || notice.getVomitSlotCount() > 0) ? true
                    : false;
            habigoView.setNoticPointShow(isNewNotic);
        }

        habitNameText.setText(habitInfo.getHabitName());

        // 打卡成废天数
        habigoView.setInsitDay("" + wallRecords.size());
        // 控制剩余天数
        habigoView.setRemainndDay("" + (totalDays - wallRecords.size()));
        // 显示签到墙
        habigoView.setWallShow(wallRecords);

        // The icon shown next is loaded asynchronously by the application's shared image loader,
        // from the download path joined with the icon name.
        habigoView.setUIShow(isHabitGroup, habitInfo.getHonor());

        // 显示不同图标的微痘
        GloabApplication.getApplication()
                .getImageLoader()
                .displayImage(CommonApi.downloadWithNamePath + habitInfo.getIcon(), habigoView.getHabigoIV(),
                        GloabApplication.getApplication().getOptions());
    }

    /*
     * 保存组通知信息到本地
     */
    private void showNotice() {
        // Runs in initData after groupId is set, because the notice is stored under that group id.
        Notice notice = habitInfo.getNotice();
        if (notice != null) {
            PreferenceStore.saveGroupNotice(groupId, notice, homeoverActivity);
        }
    }

    /**
     * 绑定视图
     */
    private void bindViews() {

        // 打钩拒绝按钮按钮
        checkButton = (Button) rootView.findViewById(R.id.btn_check_main);
        noButton = (ImageView) rootView.findViewById(R.id.btn_no_main);
        finishedButton = (ImageView) rootView.findViewById(R.id.btn_finished_main);

        cameraIcon = (ImageView) rootView.findViewById(R.id.iv_camera_dagougou);

        // 撕便签
        noteIcon = (ImageView) rootView.findViewById(R.id.iv_note_dagougou);

        // 设置
        settingIcon = (ImageView) rootView.findViewById(R.id.iv_setting_dagougou);
        // The setting icon starts transparent and shifted 150px left, and the record icon starts
        // transparent and pushed a full screen width right. Until the first toggle, only the
        // camera and note icons show.
        ViewHelper.setAlpha(settingIcon, 0f);
        ViewHelper.setTranslationX(settingIcon, -150f);

        // 签到记录
        recordIcon = (ImageView) rootView.findViewById(R.id.iv_record_dagougou);
        ViewHelper.setAlpha(recordIcon, 0f);
        ViewHelper.setTranslationX(recordIcon, ScreenUtils.getScreenWidth(homeoverActivity));

        habitNameText = (TextView) rootView.findViewById(R.id.tv_habit_name_gougou_home);

        // 主页图标
        habigoView = (HabigoShowView) rootView.findViewById(R.id.iv_habigo_show_view);

    }

    /**
     * 设置监听
     */
    private void setListeners() {
        // Every button tap is routed to this fragment's onClick; group icon taps inside the show
        // view go to GouIconClickAdapter instead.
        checkButton.setOnClickListener(this);
        noButton.setOnClickListener(this);
        finishedButton.setOnClickListener(this);

        cameraIcon.setOnClickListener(this);
        noteIcon.setOnClickListener(this);
        settingIcon.setOnClickListener(this);
        recordIcon.setOnClickListener(this);

        habigoView.setOnClickListener(this);
        habigoView.setOnGroupIvClickListener(new GouIconClickAdapter(this));
    }



    /**
     * 点击处理
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_habigo_show_view:
                // Taps are ignored while either of the latest swap sets is running, which keeps
                // isPanelOpen and the icon positions in step.
                if(!hideAnimSet.isRunning() && !sideAnimSet.isRunning()){
                    // 完成了动画才能点
                    habigoView.startAnimation(isPanelOpen);
                    // toggleSideButtons reads isPanelOpen before it flips, so these two steps must
                    // stay in this order.
                    toggleSideButtons();
                    isPanelOpen = !isPanelOpen;

                    Log.d("mIshabigoIcShow(onClick)", "" + isPanelOpen);
                }
                break;

            case R.id.iv_camera_dagougou:
                // 打开拍照页面
                Intent intent_photo = new Intent(homeoverActivity, GouCamerActivity.class);
                // The camera and note pages receive habitInfo.getId() as "userHabitId". The record
                // page and the status request send getAgreementId() under that same key.
                intent_photo.putExtra("userHabitId", "" + habitInfo.getId());
                startActivity(intent_photo);
                break;
            case R.id.iv_setting_dagougou:
                // 打开设置页面
                Intent intent_setting = new Intent(homeoverActivity, GouSettingActivity.class);
                // 传递本页面获取的数据就行
                intent_setting.putExtra("habitInfo", habitInfo);
                startActivity(intent_setting);
                break;
            case R.id.iv_note_dagougou:
                // 打开写便签页面
                Intent intent_note = new Intent(homeoverActivity, GouNoteActivity.class);
                intent_note.putExtra("userHabitId", "" + habitInfo.getId());
                startActivity(intent_note);
                break;
            case R.id.iv_record_dagougou:
                // 打开签到记录页面
                Intent intent_record = new Intent(homeoverActivity, GouRecrodActivity.class);
                intent_record.putExtra("userHabitId", habitInfo.getAgreementId() + "");
                startActivity(intent_record);
                break;

            case R.id.btn_check_main:
                // 签到按钮被点击了
                checkButton.setVisibility(View.INVISIBLE);
                // With isDoneModel false, the finished button slides right; with true, the no
                // button slides left, and both fade in.
                slideButtonIn(finishedButton, false);
                slideButtonIn(noButton, true);
                break;

            case R.id.btn_finished_main:
                // 完成
                // 防止多次点这个时候可能已经更改了状态
                if (isStatusDone || isBusy) {
                    // 默认弹出动画
                    if (!isBusy) {
                        // If the status is already done and no request is pending, the pet
                        // animation for this choice replays without a request. While busy, taps do
                        // nothing.
                        openPetAnimation(true);
                    }

                    return;
                }

                // The lock is set before the request so a second tap lands in the guard above
                // until the reply or the slide-back animation clears it.
                isBusy = true;
                requestHabitStatus(true);
                // 更新组的状态
                updateGroupState();
                // 说明已经完成了
                noButton.setVisibility(View.GONE);
                // The button slides back to translation 0 over 900ms, and its end listener clears
                // isBusy and opens the pet animation for a tick.
                slideButtonBack(finishedButton, true);
                break;
            case R.id.btn_no_main:
                // 拒绝
                // 防止多次点这个时候可能已经更改了状态
                if (isStatusDone || isBusy) {
                    // 默认弹出动画
                    if (!isBusy) {
                        openPetAnimation(false);
                    }
                    return;
                }

                // 拒绝
                isBusy = true;
                // The cross path mirrors the tick path but does not call updateGroupState.
                requestHabitStatus(false);

                finishedButton.setVisibility(View.GONE);
                slideButtonBack(noButton, false);
            default:
                break;
        }
    }

    /**
     * 弹出不同的动画
     * 
     * @param isDone 是否是钩
     */
    void openPetAnimation(final boolean isDone) {
        // The "isDone" extra tells the pet page which animation to play, and the transition
        // override must follow startActivity to take effect.
        Intent intent_petAni = new Intent(homeoverActivity, PetAni4GouActivity.class);
        intent_petAni.putExtra("isDone", isDone);
        startActivity(intent_petAni);
        homeoverActivity.overridePendingTransition(R.anim.ani_pop_pet_gou_in, R.anim.ani_nothing);
    }

    /**
     * 改变微痘的状态（公开<->私有）
     */
    private void updateGroupState() {
        // A group habit gets "0" and a non-group habit gets "1". The change is made on habitInfo,
        // which the settings page later receives as the "habitInfo" extra.
        habitInfo.setIsPublic(isHabitGroup ? "0" : "1");
    }

    /**
     * 完成了签到需要发送消息到服务器告知已经签到了
     * 
     * @param isDone true 是钩 false 是叉
     *            list index: 状态 0 没打钩 1完成[钩] 2失败[叉]
     */
    void requestHabitStatus(final boolean isDone) {

        // LoginCheckCallback also calls this method to resend after a successful re-login.
        Map<String, String> params = buildStatusParams(isDone);

        HttpRequestHelper.post("/habitgo/interfaces/user/habit/go.json", params,
                new StatusUpdateCallBack(this, isDone), homeoverActivity);
    }

	/**
     * 处理请求返回(状态更新)<br/>
     * 
     * @param isDone 是否是钩
     * @param responseInfo
     * @throws JSONException
     */
    void handleStatusResponse(boolean isDone, ResponseInfo<String> responseInfo) throws JSONException {
		// A body that is not JSON or lacks "code" throws JSONException, which StatusUpdateCallBack
		// catches and prints.
		JSONObject jsonObject = new JSONObject(responseInfo.result);
		String code = jsonObject.getString("code");

		if (ResponseCodeUtils.getSuccessCode().equals(code)) {
			// 更新状态
			if (isDone) {
				// Status 1 is a tick and 2 is a cross. This record is the lastRecord object, so
				// updateButtons sees the new status on the next resume.
				wallRecords.get(wallRecords.size() - 1).setStatus(1);
			} else {
				wallRecords.get(wallRecords.size() - 1).setStatus(2);
			}
			// 更新状态
			isStatusDone = true;

			// 重新设置墙
			habigoView.setWallShow(wallRecords);
			// The success path above also redraws the wall from the updated records.
			homeoverActivity.decrementNotTick();
		} else if (ResponseCodeUtils.isNotLoggedIn(code)) {
			// 账号信息失效 重新登录再进行操作
			checkLoginThenRetry(isDone);
		} else {
			// 处理失败
			ToastUtils.showToast(homeoverActivity, ResponseCodeUtils.getMessageByCode(code));
			// Clearing the lock lets the user tap again after a failing code. When the code means
			// not logged in, isBusy stays set while checkLoginThenRetry logs in again.
			isBusy = false;
		}
	}

	private void checkLoginThenRetry(final boolean isDone) {
		// LoginCheckCallback resends with the same isDone on success, or sends the user to the
		// login page on failure.
		LoginRequest.login(homeoverActivity, new LoginCheckCallback(this, isDone));
	}

    /**
     * 构建签到状态请求参数
     * 
     * @param isDone
     * @return
     */
    private Map<String, String> buildStatusParams(final boolean isDone) {
        // For example, agreement id 12 with isDone true gives userHabitId "12" and status "1";
        // with isDone false the status is "2".
        Map<String, String> params = new HashMap<String, String>();
        params.put("userHabitId", habitInfo.getAgreementId() + "");
        if (isDone) {
            params.put("status", "1");
        } else {
            params.put("status", "2");
        }

        return params;
    }

    /**
     * 修改按钮的状态，隐藏不相关的按钮。用于退出某页面后再次进来，保持状态一致
     */
    private void updateButtons() {

        // Status 0 shows only the check button. Status 1 leaves the finished button as it is, and
        // status 2 leaves the no button as it is. Any other value changes nothing, including
        // isStatusDone.
        switch (lastRecord.getStatus()) {
            case 0:
                checkButton.setVisibility(View.VISIBLE);
                noButton.setVisibility(View.INVISIBLE);
                finishedButton.setVisibility(View.INVISIBLE);
                isStatusDone = false;
                break;
            case 1:
                noButton.setVisibility(View.INVISIBLE);
                checkButton.setVisibility(View.INVISIBLE);
                isStatusDone = true;
                break;
            case 2:
                checkButton.setVisibility(View.INVISIBLE);
                finishedButton.setVisibility(View.INVISIBLE);
                isStatusDone = true;
                break;
            default:
                break;
        }
    }

    /**
     * 按钮滑动动画
     * 
     * @param view
     * @param isDoneModel
     */
    private void slideButtonIn(View view, boolean isDoneModel) {
        view.setVisibility(View.VISIBLE);
        // The offset is half the view width plus a 10dp gap. For a 100px-wide button and 10dp =
        // 30px, it gives -80px to the left or 80px to the right. getWidth() / 2 is integer
        // division.
        float valueX = DisplayUtils.dpToPx(homeoverActivity, 10);

        // 向左偏移的位置
        float finishedX = -valueX - (view.getWidth() / 2);
        // 向右偏移的位置
        float noX = view.getWidth() / 2 + valueX;

        float x = isDoneModel ? finishedX : noX;

        ObjectAnimator anim = ObjectAnimator.ofFloat(view, "TranslationX", x);
        ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);

        // Runs on the shared entranceAnimSet with an overshoot interpolator over
        // ANIM_DURATION_LONG.
        entranceAnimSet.playTogether(anim, alphaAnim);

        entranceAnimSet.setInterpolator(new OvershootInterpolator());
        entranceAnimSet.setDuration(ANIM_DURATION_LONG).start();
    }

    /**
     * 按钮反运动
     * 
     * @param view
     * @param isDoneModel
     */
    private void slideButtonBack(View view, final boolean isDoneModel) {
        // Moving translationX back to 0 returns the button to its laid-out spot; the overshoot
        // makes it bounce past that spot first.
        ObjectAnimator anim = ObjectAnimator.ofFloat(view, "TranslationX", 0f);

        anim.setInterpolator(new OvershootInterpolator());
        anim.setDuration(ANIM_DURATION_LONG).start();

        // HomeAnimEndListener fires once the slide finishes, carrying the tick or cross choice.
        anim.addListener(new HomeAnimEndListener(this, isDoneModel));
    }

    /**
     * 按钮处理
     */
    private void toggleSideButtons() {
        // When isPanelOpen is false, the camera and note icons leave and the setting and record
        // icons come in. When it is true, the pairs swap the other way.
        if (!isPanelOpen) {
            // 设置相关按钮第一个出现
            animateButtonsLeft(settingIcon, cameraIcon);
            animateButtonsRight(recordIcon, noteIcon);
        } else {
            animateButtonsLeft(cameraIcon, settingIcon);
            animateButtonsRight(noteIcon, recordIcon);
        }

    }

    /**
     * 右边移动的动画
     * 
     * @param out
     * @param in
     */
    private void animateButtonsRight(View out, View in) {
        // The incoming icon's X is the screen width minus 80dp; on a 1080px screen at 3x density
        // that is 1080 - 240 = 840.
        final float x = screenWidth - DisplayUtils.dpToPx(homeoverActivity, 80);
        // A fresh set per call means onClick's isRunning check always sees this latest swap.
        sideAnimSet = new AnimatorSet();

        ObjectAnimator slideOut = ObjectAnimator.ofFloat(out, "X", screenWidth);
        ObjectAnimator slideIn = ObjectAnimator.ofFloat(in, "X", screenWidth, x);
        ObjectAnimator fadeOut = ObjectAnimator.ofFloat(out, "alpha", 1f, 0f);
        sideAnimSet.playTogether(slideOut, fadeOut);
        // The outgoing icon slides and fades first, then the incoming icon slides and fades in,
        // each for 700ms, so a swap takes about 1400ms.
        sideAnimSet.play(slideIn).after(slideOut);
        ObjectAnimator fadeInAnim = ObjectAnimator.ofFloat(in, "alpha", 0f, 1f);
        sideAnimSet.play(slideIn).with(fadeInAnim);

        sideAnimSet.setDuration(ANIM_DURATION_SHORT).start();
    }

    /**
     * 左边移动的动画
     * 
     * @param out
     * @param in
     */
    private void animateButtonsLeft(View out, View in) {
        // The incoming icon slides from X 0 to 40dp.
        final float x = DisplayUtils.dpToPx(homeoverActivity, 40);
        hideAnimSet = new AnimatorSet();

        // The outgoing icon leaves to an X of minus the camera icon's width, whichever icon is
        // leaving.
        ObjectAnimator slideOut = ObjectAnimator.ofFloat(out, "X", -cameraIcon.getWidth());
        ObjectAnimator slideIn = ObjectAnimator.ofFloat(in, "X", 0, x);
        ObjectAnimator fadeOut = ObjectAnimator.ofFloat(out, "alpha", 1f, 0f);
        hideAnimSet.playTogether(slideOut, fadeOut);
        hideAnimSet.play(slideIn).after(slideOut);
        ObjectAnimator fadeIn = ObjectAnimator.ofFloat(in, "alpha", 0f, 1f);
        hideAnimSet.play(slideIn).with(fadeIn);

        hideAnimSet.setDuration(ANIM_DURATION_SHORT).start();
    }

    @Override
    public void onPause() {
        // If the setting and record icons are showing, they are swapped back and the flag reset.
        // On return, the panel then matches the state set up in bindViews.
        super.onPause();
        // 重置面板状态
        if (!isPanelOpen) {
            habigoView.startAnimation(isPanelOpen);
            toggleSideButtons();
        }
        isPanelOpen = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Asks the VM to run garbage collection once the page stops; the runtime may ignore the
        // request.
        System.gc();
    }
}
