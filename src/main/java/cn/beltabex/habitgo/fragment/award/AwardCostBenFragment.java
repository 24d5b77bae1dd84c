/*
 * Runs a bean-for-goods exchange and its reward animation inside AwardCostBenActivity. showAward
 * stores the bean amount and goods name, labels the award, posts the exchange request and hides
 * the result views. The reply reaches handleExchangeResponse, which on success saves the new
 * balance, refreshes ExchangeHomeFragment's count and starts playResultAnimation. That method
 * slides the result views in, starts the background frame animation and sends message 1 to the
 * static handler two seconds later. Views, animations and the goods name are static, so the static
 * animateRemainAward can reach them, and each new instance's bindViews overwrites them.
 */
package cn.beltabex.habitgo.fragment.award;

import android.annotation.SuppressLint;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.beltabex.habitgo.R;
import cn.beltabex.habitgo.act.award.AwardCostBenActivity;
import cn.beltabex.habitgo.fragment.home.ExchangeHomeFragment;
import cn.beltabex.habitgo.utils.DisplayUtils;
import cn.beltabex.habitgo.utils.PreferenceStore;
import cn.beltabex.habitgo.utils.ResponseCodeUtils;
import cn.beltabex.habitgo.utils.ToastUtils;
import cn.beltabex.habitgo.utils.common.HttpRequestHelper;
import cn.beltabex.habitgo.utils.common.LoginRequest;
import cn.beltabex.habitgo.utils.share.AppShare;

import com.lidroid.xutils.http.callback.RequestCallBack;
import com.nineoldandroids.animation.ObjectAnimator;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AwardCostBenFragment extends Fragment implements OnClickListener{

	/**
	 * Static view and drawable fields hold whatever the most recently created view bound, so
	 * bindViews must have run before showAward or animateRemainAward touches them.
	 */
	private static TextView backView;
	private View rootView;
	private ImageView lotteryView;	
	private static TextView awardNameView;
	private static View remainLotteryLayout;
	private static ImageView remainAwardView;
	private static AnimationDrawable resultAnimation;
	static AnimationDrawable bgAnimation;
	/**
	 * Set by showAward and read both by the share text and by the exchange parameters.
	 */
	private static String goodsName;
	private ObjectAnimator slideLotteryAnimator;
	private ObjectAnimator slideRemainAnimator;
	/**
	 * Bean amount passed to showAward, sent as the goldBean request parameter.
	 */
	private int goldBean;
	AwardCostBenActivity activity;
	
	/**
	 * Caches the host activity, which must be an AwardCostBenActivity or the cast throws, then
	 * binds views and click listeners.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		activity = (AwardCostBenActivity) getActivity();
		rootView = inflater.inflate(R.layout.fragment_ani_cost_ben, container,	false);
		bindViews();
		setListeners();
		return rootView;
	}
	private void bindViews() {
		RelativeLayout bgLayout = (RelativeLayout) rootView.findViewById(R.id.rl_bg_award_ani);
		// Both frame animations come from view backgrounds, so those backgrounds must be
		// animation-list drawables for the casts to succeed.
		bgAnimation = (AnimationDrawable) bgLayout.getBackground();
		awardNameView = (TextView) rootView.findViewById(R.id.tv_award_name_cost_bean);
		backView = (TextView) rootView.findViewById(R.id.tv_back_cost_bean);
		remainAwardView = (ImageView) rootView.findViewById(R.id.iv_remain_award);		
		lotteryView = (ImageView) rootView.findViewById(R.id.iv_gril_result_lottert);
		resultAnimation = (AnimationDrawable) lotteryView.getBackground();
		remainLotteryLayout = rootView.findViewById(R.id.ll_remain_lottery);
	}
	private void setListeners() {		
		backView.setOnClickListener(this);
		remainLotteryLayout.setOnClickListener(this);
		lotteryView.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_back_cost_bean:
			activity.finish();
			break;
		case R.id.iv_gril_result_lottert:
			// AnimationDrawable.start does nothing while the animation is running, so stopping
			// first lets each tap replay it from the first frame.
			resultAnimation.stop();
			resultAnimation.start();
			break;
		case R.id.ll_remain_lottery:
			AppShare.shareToAll(activity, "我用小豆子兑换了"+goodsName+"，一起来玩吧", R.drawable.share_exchange);
			break;
		default:
			break;
		}
	}
	public void showAward(int goldBean,String awardName) {
		this.goldBean=goldBean;
		goodsName=awardName;
		awardNameView.setText(awardName);	
		requestExchange();
		// The result image and share layout stay hidden until a successful reply reaches
		// animateLotteryIn, which makes them visible again.
		lotteryView.setVisibility(View.INVISIBLE);
		remainLotteryLayout.setVisibility(View.INVISIBLE);
	}
	private void animateLotteryIn() {
		lotteryView.setVisibility(View.VISIBLE);
		remainLotteryLayout.setVisibility(View.VISIBLE);
		// measure(0, 0) measures with no size limits, but the offsets below read getWidth, which
		// is the width from the last layout pass.
		lotteryView.measure(0, 0);
		int pixel=DisplayUtils.dpToPx(activity, 50);
		// Start offset places the image fully off the left edge plus a 50dp margin. For example, a
		// 200px image at 2x density gives -(200+100) = -300px, animated back to 0 over 400ms with
		// an overshoot.
		float left=-(lotteryView.getWidth()+pixel);
	    slideLotteryAnimator=ObjectAnimator.ofFloat(lotteryView, "translationX",new float[] {left,0});
		slideLotteryAnimator.setDuration(400);
		slideLotteryAnimator.setInterpolator(new OvershootInterpolator());
		slideLotteryAnimator.start();
		remainLotteryLayout.measure(0, 0);
		// The share layout also starts left by the image width. For example, a 200px image and a
		// 150px layout at 2x density give -450px, so the layout trails the image in.
		left=-(lotteryView.getWidth()+remainLotteryLayout.getWidth()+pixel);
		slideRemainAnimator=ObjectAnimator.ofFloat(remainLotteryLayout, "translationX",new float[] {left,0});
		slideRemainAnimator.setDuration(400);
		slideRemainAnimator.setInterpolator(new OvershootInterpolator());
		slideRemainAnimator.start();
	}	
	/**
	 * Pops the remaining-award image and the back button in from zero to full size around their
	 * centres over 300ms, both using the same animation object.
	 */
	static void animateRemainAward() {
		remainAwardView.setVisibility(View.VISIBLE);
		ScaleAnimation scaleAnimation = new ScaleAnimation(0, 1,0,1,Animation.RELATIVE_TO_SELF,0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		scaleAnimation.setInterpolator(new OvershootInterpolator());
		scaleAnimation.setDuration(300);
		remainAwardView.startAnimation(scaleAnimation);
		backView.setVisibility(View.VISIBLE);
		backView.startAnimation(scaleAnimation);
		
	}
	//--------用于控制抽中小豆子动画效果------------
	@SuppressLint("HandlerLeak")
	private static  Handler animHandler=new GiftAnimationHandler();	
	/**
	 * Views slide in and the background animates at once; message 1 reaches animHandler two
	 * seconds later.
	 */
	private void playResultAnimation() {		
		animateLotteryIn();
		bgAnimation.start();
		animHandler.sendEmptyMessageDelayed(1, 2000);		
	}
	//--------------------------------------------------------------------------------------------------------------------
	//交换逻辑
	//--------------------------------------------------------------------------------------------------------------------
	final void requestExchange() {
		// Posts the exchange to the relative endpoint; the reply comes back through a
		// BeanExchangeCallBack built around this fragment.
		String url = "/habitgo/interfaces/biz/goods/exchange.json";
		Map<String, String> params = buildExchangeParams();
		RequestCallBack<String> callBack = new BeanExchangeCallBack(this);
		HttpRequestHelper.post(url, params, callBack, activity);
	}
	/**
	 * A reply without code, or without userGoldBean on success, makes the JSON getters throw, and
	 * the exception passes to the caller. Codes other than success and not-logged-in show the
	 * message mapped from the code.
	 */
	protected void handleExchangeResponse(String responseInfo) throws JSONException {
		System.out.println(responseInfo);
		JSONObject object = new JSONObject(responseInfo);
		String code = object.getString("code");
		if (ResponseCodeUtils.isSuccess(code)) {
			int gold = object.getInt("userGoldBean");
			PreferenceStore.setGoldBeanValue(gold, activity);
			ExchangeHomeFragment.updateBeanCount(gold);
			playResultAnimation();
		} else if (ResponseCodeUtils.isNotLoggedIn(code)) {
			verifyAccount();
		} else {
			ToastUtils.showToast(activity,ResponseCodeUtils.getMessageByCode(code));
		}
	}
	private Map<String, String> buildExchangeParams() {
		Map<String, String> params = new HashMap<String, String>();
		// All values are sent as strings, with way fixed at 4 and goodsType at 0. A null goods
		// name becomes the text null through concatenation.
		params.put("goldBean", goldBean + "");
		params.put("way", 4+"");
		params.put("goodsName", goodsName + "");
		params.put("goodsType", 0+"");
		return params;
	}
	/**
	 * Starts a login through LoginRequest; the outcome goes to a GiftAccountCheckListener built
	 * around this fragment.
	 */
	private void verifyAccount() {
		LoginRequest.login(activity, new GiftAccountCheckListener(this));
	}
}
