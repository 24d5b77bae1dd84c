/*
 * Runs the child lottery wheel. A click starts a 500 ms one-turn pointer spin that keeps
 * restarting while a draw request is pending. The spin listeners call spinToTarget at every loop
 * end, where canSpin chooses between another turn and a decelerating turn to the award's angle.
 * handleLotteryResponse is what clears canSpin. After the final turn, the end listener refreshes
 * the count label and a task posted 300 ms later asks the activity to show the award. Failures
 * stop the pointer through stopSpin, and a not-logged-in reply logs in and repeats the request.
 */
package cn.beltabex.habitgo.fragment.award;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import cn.beltabex.habitgo.R;
import cn.beltabex.habitgo.act.award.LottryActivity;
import cn.beltabex.habitgo.bean.award.BizLuckDraw;
import cn.beltabex.habitgo.bean.parse.award.LottoryResult4Parse;
import cn.beltabex.habitgo.utils.JsonUtils;
import cn.beltabex.habitgo.utils.PreferenceStore;
import cn.beltabex.habitgo.utils.ResponseCodeUtils;
import cn.beltabex.habitgo.utils.ToastUtils;
import cn.beltabex.habitgo.utils.common.HttpRequestHelper;
import cn.beltabex.habitgo.utils.common.LoginRequest;

import java.util.Random;

import org.json.JSONException;

/**
 * Fields that the listener, callback and task classes read are package-private so those classes in
 * this package can reach them. The state they share is spinning, canSpin, awardId and remainCount.
 */
public class LotteryFragment extends Fragment implements View.OnClickListener {
    private View rootView;

    /**
     * 剩余抽奖次数
     */
    TextView countText;

    /**
     * 指针的图片
     */
    private ImageView pointerView;

    /**
     * 指针旋转的动画
     */
    private RotateAnimation spinAnimation;

    /**
     * 指针旋转的目标角度
     */
    private int targetAngle;

    /**
     * 剩余的抽奖次数
     */
    int remainCount;

    /**
     * 是否正在转动的标志
     */
    boolean spinning;

    /**
     * 是否继续转动等待抽奖结果
     */
    boolean canSpin = true;

    /**
     * 抽奖结果
     */
    int awardId;

    /**
     * Activity
     */
    LottryActivity activity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The host must be a LottryActivity or this cast fails. activity stays null until this
        // runs, which setUserVisibleHint relies on.
        activity = (LottryActivity) getActivity();
        rootView = inflater.inflate(R.layout.fragment_animation_lottery, container, false);
        initAnimation();
        bindViews();
        setListeners();
        return rootView;
    }

    private void initAnimation() {
        remainCount = activity.getLotteryCount();
        // One full turn around the pointer's centre. Linear interpolation keeps the repeated turns
        // at an even speed, with no easing at each restart.
        spinAnimation = new RotateAnimation(0, 359, RotateAnimation.RELATIVE_TO_SELF,
                0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        spinAnimation.setDuration(500);
        spinAnimation.setInterpolator(new LinearInterpolator());
    }

    private void bindViews() {
        pointerView = (ImageView) rootView.findViewById(R.id.iv_point_lottery);
        countText = (TextView) rootView.findViewById(R.id.tv_count_lottory);
        countText.setText(remainCount + "次");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // activity is non-null only once onCreateView has run. A visibility change on a created
        // page therefore re-arms canSpin, and the next draw loops until a new result arrives.
        if (activity != null) {
            canSpin = true;
        }
    }

    private void startSpin() {
        pointerView.startAnimation(spinAnimation);
    }

    private void setListeners() {
        rootView.findViewById(R.id.rl_jiangpan_lottory).setOnClickListener(this);
        spinAnimation.setAnimationListener(new LotterySpinStartListener(this));
    }

    final void spinToTarget() {
        if (canSpin) {
            // 抽奖结果未返回，继续转动
            pointerView.startAnimation(spinAnimation);
        } else {
            // Final turn from 0 to the chosen angle. The duration is twice the angle in ms, so 280
            // degrees takes 560 ms. fillAfter leaves the pointer resting on the award.
            RotateAnimation rotateAnimation = new RotateAnimation(0, targetAngle,
                    RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
            rotateAnimation.setInterpolator(new DecelerateInterpolator());
            rotateAnimation.setDuration(targetAngle * 2);
            rotateAnimation.setFillAfter(true);
            pointerView.startAnimation(rotateAnimation);
            rotateAnimation.setAnimationListener(new LotterySpinEndListener(this));
        }
        // In the looping branch, the restarted animation's start callback sets spinning back to
        // true. After the final turn it stays false, so the wheel accepts clicks again.
        spinning = false;
    }

    final void scheduleAwardDisplay() {
        pointerView
                .postDelayed(new LotteryDelayedResultTask(this),
                        300);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_jiangpan_lottory: // 点击转盘抽奖
                // A click is ignored while a spin runs or when no draws remain. The request goes
                // out while the loop turns, so its response decides when the loop ends.
                if (!spinning && remainCount > 0) {
                    startSpin();
                    requestLottery();
                }
                break;

        }
    }

    /**
     * Picks a random angle inside each award's sector. nextInt(n) gives 0 to n-1, so id 1 yields
     * 272 to 291 and id 3 yields 345 to 376, which runs past a full turn. Other ids leave
     * targetAngle unchanged.
     */
    private void chooseAngle(int awardId) {
        switch (awardId) {
            case 1:
                targetAngle = new Random().nextInt(20) + 272;
                break;
            case 2:
                targetAngle = new Random().nextInt(52) + 208;
                break;
            case 3:
                targetAngle = new Random().nextInt(32) + 345;
                break;
            case 4:
                targetAngle = new Random().nextInt(32) + 303;
                break;
            case 5:
                targetAngle = new Random().nextInt(35) + 126;
                break;
            case 6:
                targetAngle = new Random().nextInt(52) + 64;
                break;
            case 7:
                targetAngle = new Random().nextInt(29) + 170;
                break;
            case 8:
                targetAngle = new Random().nextInt(28) + 27;
                break;
        }
    }

    /**
     * 请求抽奖
     */
    final void requestLottery() {
        HttpRequestHelper.post("/habitgo/interfaces/user/lottery.json", null,
                new LotteryRequestCallback(this), activity);
    }

    /**
     * A null parse stops the looping. A success code ends it on the award. Not-logged-in retries
     * after login, and other codes stop the looping and show a toast.
     */
    void handleLotteryResponse(String resultString) throws JSONException {
        Log.d("lottory", resultString);
        LottoryResult4Parse lottoryResult4Parse = JsonUtils.fromJson2(
                resultString, LottoryResult4Parse.class);
        if (lottoryResult4Parse != null) {
            String resultCode = lottoryResult4Parse.getCode();
            if (ResponseCodeUtils.isSuccess(resultCode)) {
                BizLuckDraw bizLuckDraw = lottoryResult4Parse.bizLuckDraw;
                if (bizLuckDraw.getPrizeType() == 0) {
                    // 金豆数
                    PreferenceStore.setGoldBeanValue(lottoryResult4Parse.userGoldBean,
                            activity);
                }
                awardId = bizLuckDraw.getId();
                chooseAngle(awardId);
                // Clearing canSpin after targetAngle is set makes the next loop end in
                // spinToTarget run the final turn to that angle.
                canSpin = false;
                // The count comes from the server reply rather than from a local decrement. It is
                // shown by the end listener once the pointer stops.
                remainCount = lottoryResult4Parse.userLuckDrawCount;
                activity.setLotteryCount(remainCount);
            } else if (ResponseCodeUtils.isNotLoggedIn(resultCode)) {
                // canSpin stays true here, so the pointer keeps looping while the login retry
                // runs.
                verifyLogin();
            } else {
                stopSpin();
                ToastUtils.showToast(activity, ResponseCodeUtils
                        .getMessageByCode(resultCode));
            }
        } else {
            stopSpin();
        }
    }

    private void stopSpin() {
        // The listener is detached before clearing so that an end callback from the cleared
        // animation cannot reach spinToTarget and restart the loop. It is reattached for the next
        // click.
        spinAnimation.setAnimationListener(null);
        pointerView.clearAnimation();
        spinAnimation.setAnimationListener(new LotterySpinStartListener(this));
        spinning = false;
    }

    private void verifyLogin() {
        LoginRequest.login(activity, new LotteryLoginRetryCallback(this));
    }


}
