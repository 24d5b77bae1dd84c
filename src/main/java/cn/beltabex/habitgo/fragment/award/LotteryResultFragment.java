/*
 * Shows the result of a lottery draw. setType picks the award images and share text for a type
 * from 1 to 8, slides the girl image and the remain layout in from the left, and starts the
 * background frame animation. It also posts a message with what 1 to a shared handler, delayed by
 * 2000 ms, and stopAnimation removes that message when the fragment pauses. The views, the handler
 * and both frame animations are static, so every instance shares them and they hold whatever the
 * latest findViews call found. Clicks share the award, replay the girl animation or hand -1 back
 * to the host activity.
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
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.beltabex.habitgo.R;
import cn.beltabex.habitgo.act.award.LottryActivity;
import cn.beltabex.habitgo.utils.DisplayUtils;
import cn.beltabex.habitgo.utils.share.AppShare;

import com.nineoldandroids.animation.ObjectAnimator;

public class LotteryResultFragment extends Fragment implements View.OnClickListener{
    /**
     * Static so the static showAwardResult can reach these views; each findViews call overwrites
     * them.
     */
    private static View backView;
    private static View remainLayout;
    private static ImageView remainImage;
    private ImageView awardImage;
    /**
     * Set only in updateImages, so it stays null until setType runs with a type from 1 to 8.
     */
    private String awardText;
    private RelativeLayout bgLayout;
    private ImageView girlImage;
    /**
     * Award type from 1 to 8, as mapped in updateImages.
     */
    private int type;
    private LottryActivity activity;
    private View rootView;
    static AnimationDrawable bgAnimation;
    private static AnimationDrawable girlAnimation;
    private ObjectAnimator remainAnimator;
    private ObjectAnimator girlAnimator;
    /**
     * One handler for all instances: startAnimations posts what 1 to it with a 2000 ms delay, and
     * stopAnimation removes that message.
     */
    @SuppressLint("HandlerLeak")
    private static Handler handler = new ResultAnimationHandler();
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
       // The host must be a LottryActivity, or this cast throws ClassCastException.
       activity = (LottryActivity) getActivity();
        rootView = inflater.inflate(R.layout.fragment_result_lottery, container, false);
        // findViews must run before setListeners, which attaches listeners to the views it fills
        // in.
        initState();
        findViews();
        setListeners();
        return rootView;
    }

    private void initState() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_remain_lottery:
                // The share text puts awardText between fixed wording and adds the share_lottery
                // drawable.
                AppShare.shareToAll(activity,"哈哈，我抽中了"+awardText+"，加入我们，一起去抽奖吧", R.drawable.share_lottery);
                break;
            case R.id.iv_gril_result_lottert:
                // stop resets the frame animation, so start replays it from its first frame even
                // while it is still running.
                girlAnimation.stop();
                girlAnimation.start();
                break;
            case R.id.tv_back_lottory:
                // -1 lies outside the types 1 to 8 that updateImages handles.
                activity.showLotteryResult(-1);
                break;
        }

    }
    private void findViews() {
        remainImage = (ImageView) rootView.findViewById(R.id.iv_remain_lottory);
        awardImage = (ImageView) rootView.findViewById(R.id.iv_award_result_lottery);
        backView = rootView.findViewById(R.id.tv_back_lottory);
        bgLayout = (RelativeLayout) rootView.findViewById(R.id.rl_bg_lottory);
        // Both backgrounds must be AnimationDrawable in the layout resource, or these casts throw
        // ClassCastException.
        bgAnimation = (AnimationDrawable) bgLayout.getBackground();
        girlImage = (ImageView) rootView.findViewById(R.id.iv_gril_result_lottert);
        girlAnimation = (AnimationDrawable) girlImage.getBackground();
        remainLayout = rootView.findViewById(R.id.ll_remain_lottery);
    }
    private void setListeners() {
        backView.setOnClickListener(this);
        remainLayout.setOnClickListener(this);
        girlImage.setOnClickListener(this);
    }

    /**
     * Call only after onCreateView, because this uses the views found there. The remain image and
     * back view are hidden here and shown again by showAwardResult with a scale animation.
     */
    public void setType(int type) {

        this.type = type;
        remainImage.setVisibility(View.INVISIBLE);
        backView.setVisibility(View.INVISIBLE);
        updateImages();
        startAnimations();
    }

    private void updateImages() {
        // A type outside 1 to 8 matches no case, so the images and awardText from the previous
        // call stay in place.
        switch (type){
            case 8:
                remainImage.setImageResource(R.drawable.lottery_remain_socks);
                awardImage.setImageResource(R.drawable.lottery_award_socks);
                awardText = "一只臭袜子";
                break;
            case 7:
                remainImage.setImageResource(R.drawable.lottery_remain_fart);
                awardImage.setImageResource(R.drawable.lottery_award_fart);
                awardText = "一罐屁";
                break;
            case 6:
                remainImage.setImageResource(R.drawable.lottery_remain_cock_pot);
                awardImage.setImageResource(R.drawable.lottery_award_cock_pot);
                awardText = "压扁的可乐罐";
                break;
            case 5:
                remainImage.setImageResource(R.drawable.lottery_remain_mothershug);
                awardImage.setImageResource(R.drawable.lottery_award_motherhug);
                awardText = "一个妈妈的拥抱";
                break;
            case 4:
                remainImage.setImageResource(R.drawable.lottery_remain_nail);
                awardImage.setImageResource(R.drawable.lottery_award_nail);
                awardText = "几颗生锈的钉子";
                break;
            case 3:
                remainImage.setImageResource(R.drawable.lottery_remain_duishidad);
                awardImage.setImageResource(R.drawable.lottery_award_duishidad);
                awardText = "和爸爸对视一分钟";
                break;
            case 2:
                remainImage.setImageResource(R.drawable.lottery_remain_car);
                awardImage.setImageResource(R.drawable.lottery_award_car);
                awardText = "掉了轮子的小车";
                break;
            case 1:
                remainImage.setImageResource(R.drawable.lottery_remain_bean);
                awardImage.setImageResource(R.drawable.lottery_award_bean);
                awardText = "5个豆子";
                break;
        }

    }



    private void startAnimations() {
        bgAnimation.start();
        setupAnimators();
        // stopAnimation removes this pending message, but only while the background animation is
        // running.
        handler.sendEmptyMessageDelayed(1,2000);
    }

    private void setupAnimators() {
        girlImage.measure(0,0);
        // The start offset is the dpToPx result for 50 plus the girl image's width. For example,
        // 100 + 80 gives 180, so the girl starts 180 px to the left of its place.
        float dis = DisplayUtils.dpToPx(activity,50f)+girlImage.getWidth();
        girlAnimator = ObjectAnimator.ofFloat(girlImage,"translationX",-dis,0);
        girlAnimator.setDuration(400);
        // OvershootInterpolator carries the view past its resting place and back, so the 400 ms
        // slide ends with a bounce.
        girlAnimator.setInterpolator(new OvershootInterpolator());
        girlAnimator.start();

        remainLayout.measure(0,0);
        // The layout starts a further width of its own to the left, for example 180 + 120 = 300
        // px, and arrives in the same 400 ms.
        remainAnimator = ObjectAnimator.ofFloat(remainLayout,"translationX",-dis-remainLayout.getWidth(),0);
        remainAnimator.setDuration(400);
        remainAnimator.setInterpolator(new OvershootInterpolator());
        remainAnimator.start();
    }

    /**
     * Shows the two views that setType hid and scales them from 0 to full size about their centres
     * over 500 ms. One ScaleAnimation object drives both views.
     */
    static void showAwardResult(){
        remainImage.setVisibility(View.VISIBLE);
        backView.setVisibility(View.VISIBLE);
        ScaleAnimation animation = new ScaleAnimation(0f,1f,0f,1f, Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
        animation.setInterpolator(new OvershootInterpolator());
        animation.setDuration(500);
        remainImage.startAnimation(animation);
        backView.startAnimation(animation);
    }
    @Override
    public void onPause() {
        super.onPause();
        // Stops the background and drops the pending delayed message so it cannot fire while the
        // fragment is paused.
        stopAnimation();
    }

    public void stopAnimation() {
        // The message is removed and the background stopped only while the background animation
        // runs; the girl animation is not touched.
        if(bgAnimation.isRunning()) {
            handler.removeMessages(1);
            bgAnimation.stop();
        }
    }

}
