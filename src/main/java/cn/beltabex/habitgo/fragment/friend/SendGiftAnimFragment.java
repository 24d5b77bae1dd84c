/*
 * Last step of sending a gift: posts the gift to the server and, once it is accepted, plays the
 * send animation and then the box opening frames before closing the activity. Nothing is sent
 * until the host calls setGiftInfo, which stores the friend, box and message and fires the
 * request. GiveGiftCallback passes the response to onSendResponse. A not-logged-in code logs in
 * again, and SendGiftLoginCallback repeats the request with the stored fields. The back text
 * finishes the activity at any time.
 */
package cn.beltabex.habitgo.fragment.friend;

import android.animation.Animator;
import android.animation.Animator.AnimatorListener;
import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.beltabex.habitgo.R;
import cn.beltabex.habitgo.act.friend.FriendSendGiftActivity;
import cn.beltabex.habitgo.utils.ResponseCodeUtils;
import cn.beltabex.habitgo.utils.ToastUtils;
import cn.beltabex.habitgo.utils.common.HttpRequestHelper;
import cn.beltabex.habitgo.utils.common.LoginRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SendGiftAnimFragment extends Fragment implements OnClickListener {

	private View rootView;
	/**
	 * Package-private so the callbacks and the runnable in this package can reach it.
	 */
	FriendSendGiftActivity activity;

	// 赠送礼物的序列图片
	private ImageView giftImage;

	/**
	 * Request fields, filled by setGiftInfo and reused if the request is repeated after login.
	 */
	private int friendId;
	private int giftBoxId;
	private String description;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		activity = (FriendSendGiftActivity) getActivity();
		rootView = inflater.inflate(R.layout.fragment_ani_send_gift_box, container, false);
		findViews();
		bindListeners();
		return rootView;
	}

	private void findViews() {
		giftImage = (ImageView) rootView.findViewById(R.id.iv_gift_ani_send_gift);
	}

	private void bindListeners() {
		rootView.findViewById(R.id.tv_back_cost_bean).setOnClickListener(this);
	}
	
	/** 赠送礼物成功之后会走这个*/
	private void onSendSuccess(){
		playSendAnimation();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_back_cost_bean:
			activity.finish();
			break;
		default:
			break;
		}

	}
	
	/** 设置这三个参数之后开始请求*/
	public void setGiftInfo(int friendId, int giftBoxId, String description) {
		this.friendId = friendId;
		this.giftBoxId = giftBoxId;
		this.description = description;
		// Sends at once, so the fields are set before buildGiveParams reads them.
		sendGiftRequest();
	}

	// 播放赠送礼物的动画
	private void playSendAnimation() {
		// Loads the animator set from resources, targets the gift image and sets 800 ms as the
		// duration of every child animation.
		AnimatorSet animatorSet = (AnimatorSet) AnimatorInflater.loadAnimator(activity, R.anim.ani_set);
		animatorSet.setTarget(giftImage);
		animatorSet.setDuration(800);
		animatorSet.start();
		// Only the end of the set is handled: it starts the opening frames.
		animatorSet.addListener(new AnimatorListener() {

			@Override
			public void onAnimationStart(Animator arg0) {
			}

			@Override
			public void onAnimationRepeat(Animator arg0) {
			}

			@Override
			public void onAnimationEnd(Animator arg0) {
				playOpeningFrames();
			}

			@Override
			public void onAnimationCancel(Animator arg0) {
			}
		});
	}

	// 播放动画结束后，开始播放礼物盒子的序列帧
	protected void playOpeningFrames() {
		// Restores full opacity before the frames play, whatever alpha the animator set left.
		giftImage.setAlpha(1f);
		// The frames resource replaces the image and must be an AnimationDrawable for the cast
		// below.
		giftImage.setImageResource(R.anim.ani_start_shap);
		AnimationDrawable animationDrawable = (AnimationDrawable) giftImage.getDrawable();
		animationDrawable.start();
		int duration = computeFrameDuration(animationDrawable);
		// The delay equals the frames' summed duration, so the activity finishes once they have
		// played.
		giftImage.postDelayed(new FinishActivityRunnable(this), duration);
	}

	// 计算序列图片总时长
	private int computeFrameDuration(AnimationDrawable drawable) {
		// Adds up each frame's duration; e.g. 10 frames of 80 ms give 800 ms, and a drawable with
		// no frames gives 0, so finishing is posted with no delay.
		int numberOfFrames = drawable.getNumberOfFrames();
		int allDuration = 0;
		for (int i = 0; i < numberOfFrames; i++) {
			allDuration = allDuration + drawable.getDuration(i);
		}
		return allDuration;
	}

	// 请求赠送礼物
	final void sendGiftRequest() {
		HttpRequestHelper.post("/habitgo/interfaces/social/giftbox/give.json", buildGiveParams(), new GiveGiftCallback(this), activity);
	}

	protected void onSendResponse(String result) throws JSONException {
		Log.i("send gift", result);
		// Throws JSONException if the body is not JSON or lacks a code field; GiveGiftCallback
		// catches it.
		JSONObject object = new JSONObject(result);
		String code = object.getString("code");
		if (ResponseCodeUtils.isSuccess(code)) {
			onSendSuccess();
		} else if (ResponseCodeUtils.isNotLoggedIn(code)) {
			verifyLogin();
		} else {
			// Any other code shows the text getMessageByCode returns for it.
			ToastUtils.showToast(activity, ResponseCodeUtils.getMessageByCode(code));
		}
	}

	private Map<String, String> buildGiveParams() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("friendId", friendId + "");
		params.put("giftBoxId", giftBoxId + "");
		// The description is put as it is; the ids are sent as decimal strings.
		params.put("description", description);
		return params;
	}

	// 重新登录
	private void verifyLogin() {
		LoginRequest.login(activity, new SendGiftLoginCallback(this));
	}
	
	
}
