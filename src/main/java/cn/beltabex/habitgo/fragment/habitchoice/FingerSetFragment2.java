/*
 * Final page of the custom habit flow, where the user confirms by long-pressing a big and a small
 * fingerprint area. A long press starts a 2-second downward scan animation.
 * FingerAnimationListener plays that finger's sound at the start and calls onPressAnimationEnd at
 * the end, which marks the finger selected and, once both are pressed, marks the habit stamped and
 * turns the finish view into a submit button. Submission posts the activity's parameters, and
 * FingerSubmitCallback routes the reply to handleResponse. That method opens the home screen or,
 * when the user is not logged in, runs a login check whose listener resubmits.
 */
package cn.beltabex.habitgo.fragment.habitchoice;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import cn.beltabex.habitgo.R;
import cn.beltabex.habitgo.act.HomeoverActivity;
import cn.beltabex.habitgo.act.habigo.HabigoSetCustomActivity;
import cn.beltabex.habitgo.utils.PreferenceStore;
import cn.beltabex.habitgo.utils.ResponseCodeUtils;
import cn.beltabex.habitgo.utils.common.HttpRequestHelper;
import cn.beltabex.habitgo.utils.common.LoginRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义习惯的指纹确认页
 * 
 */
@SuppressLint("InflateParams")
public class FingerSetFragment2 extends Fragment implements View.OnClickListener,
		View.OnLongClickListener {

	/** activity */
	HabigoSetCustomActivity activity;

	/** rootView */
	private View rootView;

	/** bigPress */
	private ImageView bigPressImage;

	/** bigScan */
	private ImageView bigScanImage;

	/** finger_big */
	private ImageView fingerBig;

	/** finger_small_press */
	private ImageView smallPressImage;

	/** finger_small_scan */
	private ImageView smallScanImage;

	/** finger_small */
	private ImageView fingerSmall;

	/** tv_finish */
	private TextView tvFinish;

	/** iv_remind_habigo_set */
	private ImageView remindImage;

	/** tv_remind_habig_set */
	private TextView remindText;

	/** 记录是否已经按下大拇指 */
	private boolean bigPressed;

	/** 记录是否已经按下小拇指 */
	private boolean smallPressed;

	/** 记录两个指纹是否都已完成 */
	private boolean finished;

	/** 小拇指音效 */
	MediaPlayer soundSmall;

	/** 大拇指音效 */
	MediaPlayer soundBig;

	/** 提醒动画 */
	private AnimationDrawable remindAnimation;

	private final int animDuration = 2000;// 动画时间

	private final int TYPE_SMALL = 0;
	private final int TYPE_BIG = 1;
	// -----------------------------------动画-----------------------------------------
	/** 指纹动画 */
	private TranslateAnimation fingerAnimation;

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Both players are created in onCreateView and released here when the fragment's view
		// is destroyed.
		soundSmall.release();
		soundBig.release();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		activity = (HabigoSetCustomActivity) getActivity();
		rootView = inflater
				.inflate(R.layout.vp_set_finger_habigo_fragment, null);

		initSounds();
		initViews();
		bindListeners();
		return rootView;
	}

	private void initSounds() {
		AudioManager audioManager = (AudioManager) activity
				.getSystemService(Context.AUDIO_SERVICE);
		float maxVolume = audioManager
				.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		// Scales the stored volume into the 0.0 to 1.0 range that MediaPlayer.setVolume expects,
		// e.g. a stored 5 with a music-stream maximum of 15 gives 0.33 on both channels.
		float voice = PreferenceStore.getVoice(activity) / maxVolume;
		// Two separate players on the same sound let each finger's effect play without waiting for
		// the other.
		soundSmall = MediaPlayer.create(activity, R.raw.finger);
		soundSmall.setVolume(voice, voice);
		soundBig = MediaPlayer.create(activity, R.raw.finger);
		soundBig.setVolume(voice, voice);
	}

	/**
	 * 初始化View
	 */
	private void initViews() {

		bigPressImage = (ImageView) rootView
				.findViewById(R.id.iv_finger_big_press_habigo_set);
		bigScanImage = (ImageView) rootView
				.findViewById(R.id.iv_finger_big_scan_habigo_set);
		fingerBig = (ImageView) rootView.findViewById(R.id.iv_finger_big);

		smallPressImage = (ImageView) rootView
				.findViewById(R.id.iv_finger_small_press_habigo_set);
		smallScanImage = (ImageView) rootView
				.findViewById(R.id.iv_finger_small_scan_habigo_set);
		fingerSmall = (ImageView) rootView.findViewById(R.id.iv_finger_small);

		tvFinish = (TextView) rootView
				.findViewById(R.id.tv_finish_habigo_cunstom);
		remindImage = (ImageView) rootView
				.findViewById(R.id.iv_remind_habigo_set);
		remindText = (TextView) rootView.findViewById(R.id.tv_remind_habig_set);

		remindAnimation = (AnimationDrawable) remindImage.getBackground();
	}

	/**
	 * 绑定监听
	 */
	private void bindListeners() {
		bigPressImage.setOnLongClickListener(this);
		smallPressImage.setOnLongClickListener(this);

		tvFinish.setOnClickListener(this);
		remindImage.setOnClickListener(this);
	}

	@Override
	public boolean onLongClick(View v) {
		switch (v.getId()) {

		case R.id.iv_finger_big_press_habigo_set:
			playPressAnimation(bigScanImage, bigPressImage, TYPE_BIG);
			// The flag is set right after the animation starts, so by the time its end callback
			// runs, onPressAnimationEnd already sees this finger as pressed.
			bigPressed = true;
			break;
		case R.id.iv_finger_small_press_habigo_set:
			playPressAnimation(smallScanImage, smallPressImage, TYPE_SMALL);
			smallPressed = true;
			break;
		}
		return true;
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.tv_finish_habigo_cunstom:
			// Until both fingers are done, the same view leads back to the previous page; after
			// that, it submits the habit.
			if (finished) {
				submitCustom();
			} else {
				activity.showPreviousPage();
			}
			break;

		case R.id.iv_remind_habigo_set:
			// AnimationDrawable.start does nothing while the animation is already running, so
			// stopping first makes each tap replay the reminder from its first frame.
			remindAnimation.stop();
			remindAnimation.start();
			break;
		}
	}

	/**
	 * 播放指纹动画
	 * 
	 * @param scanView
	 * @param pressView
	 * @param type
	 */
	private void playPressAnimation(ImageView scanView, ImageView pressView,
			int type) {
		scanView.setVisibility(View.VISIBLE);
		// The scan view moves down by the difference of the two heights, e.g. a 400-pixel scan
		// view over a 100-pixel press view travels 300 pixels.
		fingerAnimation = new TranslateAnimation(0, 0, 0, scanView.getHeight()
				- pressView.getHeight());
		fingerAnimation.setDuration(animDuration);
		scanView.startAnimation(fingerAnimation);
		fingerAnimation.setAnimationListener(new FingerAnimationListener(this,
				type, scanView));
	}

	/**
	 * 从动画监听类中调用
	 * 
	 * @param scanView
	 * @param type
	 */
	void onPressAnimationEnd(ImageView scanView, int type) {

		scanView.setVisibility(View.INVISIBLE);

		switch (type) {
		case TYPE_SMALL:
			fingerSmall
					.setImageResource(R.drawable.habigo_finger_small_seleted);
			break;
		case TYPE_BIG:
			fingerBig.setImageResource(R.drawable.habigo_finger_big_seleted);
			break;
		}

		// When exactly one finger is done, the reminder text is shown and the finish view is
		// hidden, so the page cannot be left or submitted through it halfway.
		if (bigPressed != smallPressed) {
			remindText.setVisibility(View.VISIBLE);
			tvFinish.setVisibility(View.INVISIBLE);
		}

		// When both fingers are done, finished becomes true, which happens only here, and the
		// activity is told the habit is stamped; a later long press can run this again.
		if (bigPressed && smallPressed) {
			finished = true;
			activity.setStamped();
			tvFinish.setText(getResources().getString(R.string.finish));
			remindText.setVisibility(View.INVISIBLE);
			tvFinish.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * 提交保存习惯
	 */
	final void submitCustom() {
		HttpRequestHelper.post("/habitgo/interfaces/user/habit/item/custom.json",
				activity.buildParams(), new FingerSubmitCallback(this), activity);
	}

	/**
	 * 处理提交习惯返回码
	 * 
	 * @param result
	 */
	void handleResponse(String result) {
		System.out.println(result);
		try {
			JSONObject response = new JSONObject(result);
			String code = response.getString("code");
			// Success, and any code other than not-logged-in, both open the home screen, so a
			// failed save also leaves this page; only not-logged-in stays here for a login check.
			if (ResponseCodeUtils.isSuccess(code)) { // 新习惯保存成功
				openHome();
			} else if (ResponseCodeUtils.isNotLoggedIn(code)) {
				// 未登陆
				showLoginCheck();
			} else { // 习惯保存失败
				openHome();
			}
		} catch (JSONException e) {
			// A reply that is not JSON or has no code string is only logged, and the user stays on
			// this page.
			e.printStackTrace();
		}
	}

	/**
	 * 打开主页
	 */
	private void openHome() {
		Intent intent = new Intent(activity, HomeoverActivity.class);
		// These extras tell the home screen to refresh and that one habit was added; finishing the
		// activity removes the setup flow from the back stack.
		intent.putExtra("isNeedUpdata", true);
		intent.putExtra("addCount", 1);
		startActivity(intent);
		activity.finish();
	}

	/**
	 * 检查登录状态
	 */
	private void showLoginCheck() {
		LoginRequest.login(activity, new FingerLoginCheckListener(this));
	}

}
