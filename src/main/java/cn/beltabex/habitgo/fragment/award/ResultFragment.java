/*
 * Shows the result of a draw. showResult fills the images, share image and share text for the
 * award type. It hides the prize image and back button, starts the background frame animation and
 * slides the girl image and prize panel in from the left. After two seconds, ResultHandler stops
 * the background and calls revealViews, which scales the hidden views in. The views the handler
 * touches live in static fields, so it reaches whichever instance created its view last. Pausing
 * cancels a pending reveal through stopBackground.
 */
package cn.beltabex.habitgo.fragment.award;

import android.annotation.SuppressLint;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nineoldandroids.animation.ObjectAnimator;

import cn.beltabex.habitgo.R;
import cn.beltabex.habitgo.act.award.Award4ParentActivity;
import cn.beltabex.habitgo.utils.DisplayUtils;
import cn.beltabex.habitgo.utils.share.AppShare;

public class ResultFragment extends Fragment implements View.OnClickListener {
    /**
     * These static fields are shared by every instance and overwritten by each onCreateView.
     * ResultHandler and revealViews reach them without an instance.
     */
    private static ImageView remainView;
    private ImageView awardView;
    private static View backView;
    private RelativeLayout bgLayout;
    static AnimationDrawable bgAnimation;
    private static View remainLayout;
    private ImageView girlView;
    private static AnimationDrawable girlAnimation;
    private Award4ParentActivity activity;
    private ObjectAnimator girlAnimator;
    private ObjectAnimator remainAnimator;
    private View rootView;

    private int awardType;
    private int shareImageRes;
    private String awardText;
    @SuppressLint("HandlerLeak")
    private static Handler resultHandler = new ResultHandler();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The host must be Award4ParentActivity. showResult depends on this method having bound
        // the views first.
        activity = (Award4ParentActivity) getActivity();
        rootView = inflater.inflate(R.layout.fragment_result_lottery, container, false);
        prepareViews();
        bindViews();
        setListeners();
        return rootView;
    }

    private void prepareViews() {
    }

    private void bindViews() {
        remainView = (ImageView) rootView.findViewById(R.id.iv_remain_lottory);
        awardView = (ImageView) rootView.findViewById(R.id.iv_award_result_lottery);
        backView = rootView.findViewById(R.id.tv_back_lottory);
        bgLayout = (RelativeLayout) rootView.findViewById(R.id.rl_bg_lottory);
        // These casts need the layout's backgrounds to be frame-animation drawables. bgAnimation
        // and girlAnimation drive those frames.
        bgAnimation = (AnimationDrawable) bgLayout.getBackground();
        girlView = (ImageView) rootView.findViewById(R.id.iv_gril_result_lottert);
        girlAnimation = (AnimationDrawable) girlView.getBackground();
        remainLayout = rootView.findViewById(R.id.ll_remain_lottery);
    }

    private void setListeners() {
        backView.setOnClickListener(this);
        remainLayout.setOnClickListener(this);
        girlView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back_lottory:
                activity.finish();
                break;
            case R.id.ll_remain_lottery:
                // The text and image come from setAwardContent, so both stay unset until
                // showResult has run.
                AppShare.shareToAll(activity, "哈哈，我抽中了" + awardText + "，加入我们，一起去抽奖吧", shareImageRes);
                break;

            case R.id.iv_gril_result_lottert:
                // AnimationDrawable.start does nothing while the animation is already running.
                // Stopping first replays the girl's frames from the beginning on every tap.
                girlAnimation.stop();
                girlAnimation.start();
                break;
            default:
                break;
        }
    }

    public void showResult(int type) {
        this.awardType = type;
        // These views stay hidden until revealViews scales them in two seconds later.
        remainView.setVisibility(View.INVISIBLE);
        backView.setVisibility(View.INVISIBLE);
        setAwardContent();
        startResultAnimation();
    }

    public void stopBackground() {
        if (bgAnimation.isRunning()) {
            // Removing message 1 keeps the delayed reveal from running after the background is
            // stopped here.
            resultHandler.removeMessages(1);
            bgAnimation.stop();
        }
    }

    private void setAwardContent() {
        // Types 1 to 8 each set the matching result image, award image, share image and text. Any
        // other type leaves the previous content in place.
        switch (awardType) {
            case 1:
                remainView.setImageResource(R.drawable.lottery_remain_bean);
                awardView.setImageResource(R.drawable.lottery_award_bean);
                shareImageRes = R.drawable.share_lottery_award_bean;
                awardText = "5个豆子";
                break;
            case 2:
                remainView.setImageResource(R.drawable.lottery_remain_car);
                awardView.setImageResource(R.drawable.lottery_award_car);
                shareImageRes = R.drawable.share_lottery_award_car;
                awardText = "掉了轮子的小车";
                break;
            case 3:
                remainView.setImageResource(R.drawable.lottery_remain_duishidad);
                awardView.setImageResource(R.drawable.lottery_award_duishidad);
                shareImageRes = R.drawable.share_lottery_award_duishidad;
                awardText = "和爸爸对视一分钟";
                break;
            case 4:
                remainView.setImageResource(R.drawable.lottery_remain_nail);
                awardView.setImageResource(R.drawable.lottery_award_nail);
                shareImageRes = R.drawable.share_lottery_award_nail;
                awardText = "几颗生锈的钉子";
                break;
            case 5:
                remainView.setImageResource(R.drawable.lottery_remain_mothershug);
                awardView.setImageResource(R.drawable.lottery_award_motherhug);
                shareImageRes = R.drawable.share_lottery_award_motherhug;
                awardText = "一个妈妈的拥抱";
                break;
            case 6:
                remainView.setImageResource(R.drawable.lottery_remain_cock_pot);
                awardView.setImageResource(R.drawable.lottery_award_cock_pot);
                shareImageRes = R.drawable.share_lottery_award_cock_pot;
                awardText = "压扁的可乐罐";
                break;
            case 7:
                remainView.setImageResource(R.drawable.lottery_remain_fart);
                awardView.setImageResource(R.drawable.lottery_award_fart);
                shareImageRes = R.drawable.share_lottery_award_fart;
                awardText = "一罐屁";
                break;
            case 8:
                remainView.setImageResource(R.drawable.lottery_remain_socks);
                awardView.setImageResource(R.drawable.lottery_award_socks);
                shareImageRes = R.drawable.share_lottery_award_socks;
                awardText = "一只臭袜子";
                break;
        }
    }

    private void startResultAnimation() {
        bgAnimation.start();
        animateSlideIn();
        // After 2000 ms, message 1 makes ResultHandler stop the background and reveal the hidden
        // views.
        resultHandler.sendEmptyMessageDelayed(1, 2000);
    }

    private void animateSlideIn() {
        girlView.measure(0, 0);
        // deep is 50 dp in pixels plus the girl view's width. The girl starts that far to the left
        // and overshoots back to 0 in 400 ms.
        float deep = DisplayUtils.dpToPx(activity, 50f) + girlView.getWidth();
        girlAnimator = ObjectAnimator.ofFloat(girlView, "translationX", new float[]{-deep, 0});
        girlAnimator.setDuration(400);
        girlAnimator.setInterpolator(new OvershootInterpolator());
        girlAnimator.start();

        remainLayout.measure(0, 0);
        // The panel starts its own width further left, so deep 300 with width 200 starts it at
        // -500 and it trails the girl in.
        remainAnimator = ObjectAnimator.ofFloat(remainLayout, "translationX", new float[]{-deep - remainLayout.getWidth(), 0});
        remainAnimator.setDuration(400);
        remainAnimator.setInterpolator(new OvershootInterpolator());
        remainAnimator.start();

    }

    static void revealViews() {
        remainView.setVisibility(View.VISIBLE);

        backView.setVisibility(View.VISIBLE);
        // Scales from zero to full size around each view's centre. The one animation object runs
        // on both views, so they pop in together.
        ScaleAnimation scaleAnimation = new ScaleAnimation(0, 1, 0, 1,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setInterpolator(new OvershootInterpolator());
        scaleAnimation.setDuration(500);
        remainView.startAnimation(scaleAnimation);
        backView.startAnimation(scaleAnimation);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stopping here cancels the pending reveal when the page leaves the foreground.
        stopBackground();
    }
}
