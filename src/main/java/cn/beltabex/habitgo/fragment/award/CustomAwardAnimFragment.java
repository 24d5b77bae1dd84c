/*
 * Sends a custom-award exchange request and, once the server accepts it, plays the reward
 * animation. The host calls setAward with the bean price and name, which posts the request;
 * CustomAwardExchangeCallBack passes the reply to handleResponse. On success that stores the
 * returned bean balance, updates ExchangeHomeFragment and starts the animation; on a not-logged-in
 * code it starts a re-login that retries the exchange. The animation slides two views in and runs
 * the background frames; two seconds later CustomAwardAnimHandler stops the frames and calls
 * playScaleIn. Several views, the background animation and the name are static, which lets that
 * handler reach them without an instance.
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
import android.widget.TextView;

import com.nineoldandroids.animation.ObjectAnimator;

import cn.beltabex.habitgo.R;
import cn.beltabex.habitgo.act.award.CustomAwardActivity;
import cn.beltabex.habitgo.fragment.home.ExchangeHomeFragment;
import cn.beltabex.habitgo.utils.DisplayUtils;
import cn.beltabex.habitgo.utils.PreferenceStore;
import cn.beltabex.habitgo.utils.ResponseCodeUtils;
import cn.beltabex.habitgo.utils.ToastUtils;
import cn.beltabex.habitgo.utils.common.HttpRequestHelper;
import cn.beltabex.habitgo.utils.common.LoginRequest;
import cn.beltabex.habitgo.utils.share.AppShare;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomAwardAnimFragment extends Fragment implements View.OnClickListener {

	private View rootView;

	private static TextView titleView;
	private static TextView backView;

	private static ImageView remainImage;
	/**
	 * Package-visible so that CustomAwardAnimHandler can stop it when its delayed message arrives.
	 */
	static AnimationDrawable bgAnimation;

	private static AnimationDrawable lotteryAnimation;
	private static View remainLayout;
	private ImageView lotteryImage;
	/**
	 * Static and set by setAward; read by buildExchangeParams for the request and by the share
	 * text in onClick.
	 */
	private static String goodsName;
	CustomAwardActivity activity;

	@SuppressLint("HandlerLeak")
	private static Handler animHandler = new CustomAwardAnimHandler();
	/**
	 * The bean price set by setAward and sent as the "goldBean" request field.
	 */
	private int goldBean;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		activity = (CustomAwardActivity) getActivity();
		// 初始化布局
		rootView = inflater.inflate(R.layout.fragment_ani_cost_ben, container, false);
		// setAward writes titleView, lotteryImage and remainLayout, so the host may call it only
		// after this view has been created.
		initViews();
		bindListeners();
		return rootView;
	}

	private void initViews() {
		RelativeLayout bgLayout = (RelativeLayout) rootView.findViewById(R.id.rl_bg_award_ani);
		// background
		bgAnimation = (AnimationDrawable) bgLayout.getBackground();
		// title
		titleView = (TextView) rootView.findViewById(R.id.tv_award_name_cost_bean);
		// back
		backView = (TextView) rootView.findViewById(R.id.tv_back_cost_bean);
		// remain number
		remainImage = (ImageView) rootView.findViewById(R.id.iv_remain_award);
		// result lottery
		lotteryImage = (ImageView) rootView.findViewById(R.id.iv_gril_result_lottert);
		// Both backgrounds must be AnimationDrawables in the layout, or these casts throw.
		lotteryAnimation = (AnimationDrawable) lotteryImage.getBackground();
		// award remain lottery
		remainLayout = rootView.findViewById(R.id.ll_remain_lottery);
	}

	private void bindListeners() {
		backView.setOnClickListener(this);
		remainLayout.setOnClickListener(this);
		lotteryImage.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_back_cost_bean:
			activity.finish();
			break;
		case R.id.iv_gril_result_lottert:
			// Stopping first makes start replay the frames from the beginning on each tap.
			lotteryAnimation.stop();
			lotteryAnimation.start();
			break;
		case R.id.ll_remain_lottery:
			AppShare.shareToAll(activity, "我用小豆子兑换了" + goodsName + "，一起来玩吧", R.drawable.share_exchange);
			break;
		}
	}

	public void setAward(int goldBean, String goodsName) {
		this.goldBean = goldBean;
		CustomAwardAnimFragment.goodsName = goodsName;
		titleView.setText(goodsName);
		// 兑换商品
		exchangeGoods();
		// 隐藏所有的控件
		lotteryImage.setVisibility(View.INVISIBLE);
		// Both views stay hidden if the exchange fails; animateIn shows them again only on a
		// successful reply.
		remainLayout.setVisibility(View.INVISIBLE);
	}

	private ObjectAnimator imageAnimator;
	private ObjectAnimator layoutAnimator;

	/**
	 * 两个布局从屏幕外弹入屏幕的动画
	 */
	private void animateIn() {
		// 第一步，显示所有的控件
		lotteryImage.setVisibility(View.VISIBLE);
		remainLayout.setVisibility(View.VISIBLE);

		lotteryImage.measure(0, 0);
		float padding = DisplayUtils.dpToPx(activity, 50.0F);
		// The image starts to the left by its width plus 50 dp and overshoots back to 0; e.g. a
		// width of 200 px plus 150 px of padding gives -350.
		float distance = -(padding + lotteryImage.getWidth());
		imageAnimator = ObjectAnimator.ofFloat(lotteryImage, "translationX", distance, 0);
		imageAnimator.setDuration(400);
		imageAnimator.setInterpolator(new OvershootInterpolator());
		imageAnimator.start();

		remainLayout.measure(0, 0);
		// The layout starts farther out by its own width, e.g. -350 - 300 = -650 px, so both views
		// arrive in the same 400 ms but the layout travels farther.
		distance = distance - remainLayout.getWidth();
		layoutAnimator = ObjectAnimator.ofFloat(remainLayout, "translationX", distance, 0);
		layoutAnimator.setDuration(400);
		layoutAnimator.setInterpolator(new OvershootInterpolator());
		layoutAnimator.start();
	}

	/**
	 * 背景动画结束后，缩放显示奖品和返回按钮
	 */
	static void playScaleIn() {
		remainImage.setVisibility(View.VISIBLE);
		// Scales from zero to full size around the view's centre.
		ScaleAnimation scaleIn = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF,
				0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		scaleIn.setInterpolator(new OvershootInterpolator());
		scaleIn.setDuration(300);

		remainImage.startAnimation(scaleIn);

		// 返回按钮
		backView.setVisibility(View.VISIBLE);
		// The same animation object drives both views, so they scale in together.
		backView.startAnimation(scaleIn);
	}

	private void startLotteryAnim() {
		animateIn();
		bgAnimation.start();
		// After 2000 ms the handler stops bgAnimation and runs playScaleIn; it does not check the
		// message code.
		animHandler.sendEmptyMessageDelayed(1, 2000);
	}

	/**
	 * 请求兑换
	 */
	final void exchangeGoods() {
		HttpRequestHelper.post("/habitgo/interfaces/biz/goods/exchange.json", buildExchangeParams(),
				new CustomAwardExchangeCallBack(this), activity);
	}

	protected void handleResponse(String response) throws JSONException {
		JSONObject obj = new JSONObject(response);
		String code = obj.getString("code");
		if (ResponseCodeUtils.isSuccess(code)) {
			// 保存剩余豆子并执行动画
			PreferenceStore.setGoldBeanValue(obj.getInt("userGoldBean"), activity);
			ExchangeHomeFragment.updateBeanCount(obj.getInt("userGoldBean"));
			startLotteryAnim();
		} else if (ResponseCodeUtils.isNotLoggedIn(code)) {
			// 登录失效，需要重新登陆再执行兑换
			checkAccountAndRetry();
		} else {
			ToastUtils.showToast(activity, ResponseCodeUtils.getMessageByCode(code));
		}
	}

	/**
	 * 构建兑换字段
	 */
	private Map<String, String> buildExchangeParams() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("goldBean", this.goldBean + "");
		// 自定义奖品兑换方式
		params.put("way", "4");
		// Appending "" turns a null name into the text "null" instead of a null map value.
		params.put("goodsName", goodsName + "");
		return params;
	}

	/**
	 * 兑换失败，重新登陆，尝试兑换
	 */
	private void checkAccountAndRetry() {
		// The outcome arrives in CustomAccountCheckListener.onLoginResult.
		LoginRequest.login(activity, new CustomAccountCheckListener(this));
	}
}
