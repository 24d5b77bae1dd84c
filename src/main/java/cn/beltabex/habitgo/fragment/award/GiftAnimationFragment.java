/*
 * Sends beans to a friend and plays the gift animation inside SendGiftToFriendActivity.
 * setGiftData stores the amount, message and friend id, then posts the exchange. ExchangeCallback
 * returns the reply to handleExchangeResponse, which on success saves the new balance, refreshes
 * ExchangeHomeFragment's count and drops the bean. BeanDropListener then hides the bean and calls
 * playGiftAnimation, and playGiftFrames closes the activity by posting FinishActivityTask after
 * one pass of the frames. A not-logged-in reply starts a login whose callback repeats the request
 * with the stored values.
 */
package cn.beltabex.habitgo.fragment.award;

import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.BounceInterpolator;
import android.widget.ImageView;

import cn.beltabex.habitgo.R;
import cn.beltabex.habitgo.act.award.SendGiftToFriendActivity;
import cn.beltabex.habitgo.fragment.home.ExchangeHomeFragment;
import cn.beltabex.habitgo.utils.PreferenceStore;
import cn.beltabex.habitgo.utils.ResponseCodeUtils;
import cn.beltabex.habitgo.utils.ToastUtils;
import cn.beltabex.habitgo.utils.common.HttpRequestHelper;
import cn.beltabex.habitgo.utils.common.LoginRequest;

import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GiftAnimationFragment extends Fragment implements OnClickListener {
	SendGiftToFriendActivity activity;
	private View rootView;
	private ImageView giftView;
	/**
	 * Package-visible so that BeanDropListener can hide it when the drop ends.
	 */
	ImageView beanView;	
	private int goldBean;
	private String description;
	private int friendId;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		activity= (SendGiftToFriendActivity) getActivity();
		rootView = inflater.inflate(R.layout.fragment_ani_send_gift, container,
				false);
		bindViews();
		onViewsReady();
		return rootView;
	}

	private void bindViews() {
		giftView = (ImageView) rootView.findViewById(R.id.iv_gift_ani_send_gift);
		beanView = (ImageView) rootView.findViewById(R.id.iv_bean_ani_send_gift);
	}

	private void onViewsReady() {
		rootView.findViewById(R.id.tv_back_cost_bean).setOnClickListener(this);
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.tv_back_cost_bean:
			activity.finish();
			break;
		default:
			break;
		}
	}

	/**
	 * The fields must be set before requestExchange, because buildExchangeParams reads them and
	 * GiftLoginCallback reuses them on a retry.
	 */
	public void setGiftData(int goldBean, String desc, int id) {
		this.goldBean = goldBean;
		description = desc;
		friendId = id;
		requestExchange();
	}
	private void onExchangeSuccess(){
		animateBeanDrop();
	}
	private void animateBeanDrop() {
		// The bean falls from 500px above its laid-out position and comes to rest, bouncing over
		// 500ms.
		ObjectAnimator dropAnimator = ObjectAnimator.ofFloat(beanView, "translationY", new float[]{-500,0});
		dropAnimator.setDuration(500);
		dropAnimator.setInterpolator(new BounceInterpolator());
		dropAnimator.start();
		// A listener added right after start still receives the end event, because that event
		// arrives on a later animation frame.
		dropAnimator.addListener(new BeanDropListener(this));
	}
	final void playGiftAnimation() {
		AnimatorSet giftAnimatorSet = (AnimatorSet) AnimatorInflater.loadAnimator(activity, R.anim.ani_set);
		giftAnimatorSet.setTarget(giftView);
		// The set's duration overrides the duration of each child animator loaded from the
		// resource, so each one runs for 800ms.
		giftAnimatorSet.setDuration(800);
		giftAnimatorSet.start();
		giftAnimatorSet.addListener(new GiftAnimatorListener(this));
	}
	protected void playGiftFrames() {		
		// Sets full opacity and swaps in the frame animation; the resource must be an
		// animation-list for the cast below to succeed.
		giftView.setAlpha(1);
		giftView.setImageResource(R.anim.ani_start_shap);
		AnimationDrawable giftFrameAnim = (AnimationDrawable) giftView.getDrawable();
		giftFrameAnim.start();
		int totalDuration = computeFrameDuration(giftFrameAnim);
		// The finish task is posted for the summed frame time, so the activity closes after one
		// pass of the frames.
		giftView.postDelayed(new FinishActivityTask(this), (long) totalDuration);
	}
	/**
	 * Sums each frame's duration. For example, 8 frames of 100ms give 800ms, and zero frames give
	 * 0, so the finish task runs at once.
	 */
	private int computeFrameDuration(AnimationDrawable animationDrawable) {
		int totalDuration = 0;
		int numFrames = animationDrawable.getNumberOfFrames();
		for (int index = 0; index < numFrames; ++index) {
			totalDuration += animationDrawable.getDuration(index);
		}
		return totalDuration;
	}

	//--------------------------------------------------------------------------------------------------------------------
	//交换逻辑
	//--------------------------------------------------------------------------------------------------------------------
	final void requestExchange() {
		// Posts the exchange; ExchangeCallback passes the reply back to handleExchangeResponse or
		// shows a toast on network failure.
		String url = "/habitgo/interfaces/biz/goods/exchange.json";
		Map<String, String> params = buildExchangeParams();
		RequestCallBack<String> callBack = new ExchangeCallback(this);
		HttpRequestHelper.post(url, params, callBack, activity);
	}

	/**
	 * A reply without code, or without userGoldBean on success, throws JSONException, which
	 * ExchangeCallback catches. Other failure codes show the message mapped from the code.
	 */
	protected void handleExchangeResponse(String responseInfo) throws JSONException {
		Log.i("send gift", responseInfo);
		JSONObject object = new JSONObject(responseInfo);
		String code = object.getString("code");
		if (ResponseCodeUtils.isSuccess(code)) {
			int gold = object.getInt("userGoldBean");
			PreferenceStore.setGoldBeanValue(gold, activity);
			ExchangeHomeFragment.updateBeanCount(gold);
			onExchangeSuccess();
		} else if (ResponseCodeUtils.isNotLoggedIn(code)) {
			verifyAccount();
		} else {
			ToastUtils.showToast(activity,ResponseCodeUtils.getMessageByCode(code));
		}
	}

	private Map<String, String> buildExchangeParams() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("goldBean", goldBean + "");
		// way is fixed at 5 here, and the friend id and message are sent along with the bean
		// amount. The description is put as given rather than concatenated, so a null stays null.
		params.put("way", 5+"");
		params.put("friendId", friendId + "");
		params.put("description", description);
		return params;
	}

	private void verifyAccount() {
		LoginRequest.login(activity, new GiftLoginCallback(this));
	}
	

}
