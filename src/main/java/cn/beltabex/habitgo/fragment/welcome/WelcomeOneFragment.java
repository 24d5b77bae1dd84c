/*
 * Runs the first welcome page as a chain of animations. onResume posts WelcomeOneStartRunnable,
 * which rolls in the big finger and rotates and slides in the small one. The end of the slide-in
 * shows the welcome text, the end of its bounce starts the exit slides, and the end of the small
 * finger's exit moves WelcomeActivity to page 1. Each hop goes through a listener class that calls
 * back into this fragment, so the order rests on those listeners, not on timers.
 */
package cn.beltabex.habitgo.fragment.welcome;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import cn.beltabex.habitgo.R;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

public class WelcomeOneFragment extends BaseFragment {
	/**
	 * Each entrance animation lasts 1500 ms, so the welcome text starts about 1.5 s after the
	 * entrance begins.
	 */
	private static final long ENTER_DURATION = 1500;
	/**
	 * The exit slides take 800 ms, after which the page changes.
	 */
	private static final long EXIT_DURATION = 800;
	private ImageView bigFingerView;
	private ImageView smallFingerView;
	private TextView welcomeText;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_welcome_1, container,
				false);
		initViews();
		return rootView;
	}

	private void initViews() {
		bigFingerView = (ImageView) rootView
				.findViewById(R.id.iv_finger_big_welcome);
		smallFingerView = (ImageView) rootView
				.findViewById(R.id.iv_finger_small);
		welcomeText = (TextView) rootView.findViewById(R.id.tv_welcome_one);
	}

	// Starts the entrance animations shortly after the views are laid out.
	@Override
	public void onResume() {
		super.onResume();
		// Diagnostic logging only; nothing reads these values.
		Log.d("size", "width" + bigFingerView.getWidth());
		Log.d("size", "left" + bigFingerView.getLeft());
		// The 2 ms delay posts the start to the view's queue instead of running it inside onResume.
		bigFingerView.postDelayed(new WelcomeOneStartRunnable(this), 2);

	}

	/**
	 * Package-visible so WelcomeOneStartRunnable can start it.
	 */
	final void playEntranceAnimations() {
		YoYo.with(Techniques.RollIn).duration(ENTER_DURATION)
				.interpolate(new AccelerateInterpolator()).playOn(bigFingerView);
		// The small finger gets two animations at once; only the second, SlideInRight, carries the
		// listener that reveals the text.
		YoYo.with(Techniques.RotateIn).duration(ENTER_DURATION)
				.interpolate(new AccelerateInterpolator())
				.playOn(smallFingerView);
		YoYo.with(Techniques.SlideInRight).duration(ENTER_DURATION)
				.interpolate(new AccelerateInterpolator())
				.withListener(new WelcomeOneSlideInListener(WelcomeOneFragment.this))
				.playOn(smallFingerView);
	}

	final void showWelcomeText() {
		welcomeText.setVisibility(View.VISIBLE);
		// The text is made visible just before its 1500 ms bounce, whose end starts the exit
		// through WelcomeOneBounceListener.
		YoYo.with(Techniques.BounceInUp).duration(ENTER_DURATION)
				.interpolate(new OvershootInterpolator())
				.withListener(new WelcomeOneBounceListener(WelcomeOneFragment.this)).playOn(welcomeText);
	}

	protected void playExitAnimations() {
		YoYo.with(Techniques.SlideOutRight).duration(EXIT_DURATION)
		.interpolate(new AccelerateInterpolator())
		.playOn(bigFingerView);
		YoYo.with(Techniques.SlideOutRight).duration(EXIT_DURATION)
		.interpolate(new AccelerateInterpolator())
		.playOn(welcomeText);
		// Only the small finger's slide carries the listener; all three share EXIT_DURATION, so
		// they finish together before the page changes.
		YoYo.with(Techniques.SlideOutRight).duration(EXIT_DURATION)
		.interpolate(new AccelerateInterpolator())
		.withListener(new WelcomeOneSlideOutListener(WelcomeOneFragment.this))
		.playOn(smallFingerView);
	}

}
