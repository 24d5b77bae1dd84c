/*
 * Runs the second welcome page, whose chain waits for one tap. Becoming visible slides in the
 * persist text and zooms the circle in; the ripple then starts and, 200 ms later, the circle pops
 * in, shows the hint and sets canExchange. A tap while canExchange is true swaps in the bean
 * image, stops the ripple, clears the flag and slides in the award text. The texts then shift, the
 * circle does a tada, zooms out and returns as a box, the ripple restarts, the award image
 * appears, and the texts slide off before WelcomeActivity moves to page 2.
 */
package cn.beltabex.habitgo.fragment.welcome;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import cn.beltabex.habitgo.R;
import cn.beltabex.habitgo.utils.DisplayUtils;
import cn.beltabex.habitgo.utils.ScreenUtils;
import cn.beltabex.habitgo.view.RippleBackground;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

public class WelcomeTwoFragment extends BaseFragment implements
		View.OnClickListener {

	private RippleBackground rippleBackground;
	/**
	 * Package-visible, like hintText, persistText and canExchange, so the listener and runnable
	 * classes can change it directly.
	 */
	ImageView circleImage;
	TextView hintText;
	TextView persistText;
	private TextView awardText;
	/**
	 * Set by WelcomeTwoScaleEndListener once the circle has popped in, and cleared by the first
	 * accepted tap.
	 */
	boolean canExchange;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_welcome_2, container,
				false);
		initViews();
		circleImage.setOnClickListener(this);
		return rootView;
	}

	private void initViews() {
		circleImage = (ImageView) rootView.findViewById(R.id.iv_circle_welcome);
		hintText = (TextView) rootView.findViewById(R.id.tv_hint_click);
		persistText = (TextView) rootView.findViewById(R.id.tv_persist_welcome);
		rippleBackground = (RippleBackground) rootView
				.findViewById(R.id.content);
		awardText = (TextView) rootView.findViewById(R.id.tv_award_welcome);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_circle_welcome:
			// Taps before the pop-in finishes, or after an exchange, do nothing.
			if (canExchange) {

				hintText.setText("兑换");
				// The color is opaque ARGB 0xff252525, and the size 14 is in scaled pixels, the
				// unit setTextSize(float) uses.
				hintText.setTextColor(0xff252525);
				hintText.setTextSize(14);
				Bitmap bean = BitmapFactory.decodeResource(getResources(),
						R.drawable.welcome_bean);
				circleImage.setImageBitmap(bean);
				rippleBackground.stopRippleAnimation();
				showAwardText();
				// Cleared so a second tap cannot restart the award sequence while it plays.
				canExchange = false;
			}
			break;
		}
	}

	// Plays the entrance animations once the page is shown and attached.
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser && activity != null) {
			playEntranceAnimations();
		}
	}

	private void playEntranceAnimations() {
		YoYo.with(Techniques.SlideInLeft).duration(1200).playOn(persistText);
		// Only the 2000 ms circle zoom has a listener; its end starts the ripple, after the 1200
		// ms text slide has already finished.
		YoYo.with(Techniques.ZoomInDown).duration(2000).withListener(new WelcomeTwoZoomInEndListener(WelcomeTwoFragment.this))
				.playOn(circleImage);
	}

	final void startRipple() {
		rippleBackground.startRippleAnimation();
		// The ripple runs for 200 ms before scaleCircle; posting on hintText only uses that view's
		// message queue.
		hintText.postDelayed(new WelcomeTwoScaleRunnable(this), 200);
	}

	final void scaleCircle() {
		AnimatorSet animatorSet = new AnimatorSet();
		animatorSet.setDuration(200);
		animatorSet.setInterpolator(new OvershootInterpolator());
		// Keyframes 0, 1.2 and 1 over 200 ms: the circle grows from nothing, overshoots by 20
		// percent and settles at normal size.
		ObjectAnimator scaleX = ObjectAnimator.ofFloat(circleImage, "ScaleX",
				0f, 1.2f, 1f);
		ObjectAnimator scaleY = ObjectAnimator.ofFloat(circleImage, "ScaleY",
				0f, 1.2f, 1f);
		animatorSet.playTogether(scaleX, scaleY);
		animatorSet.start();
		// Added after start, the listener is still called, since the set ends on a later frame.
		animatorSet.addListener(new WelcomeTwoScaleEndListener(WelcomeTwoFragment.this));
	}

	private void showAwardText() {
		awardText.setVisibility(View.VISIBLE);
		// No duration is set here, so the YoYo library default applies.
		YoYo.with(Techniques.SlideInRight)
				.interpolate(new AccelerateInterpolator())
				.withListener(new WelcomeTwoAwardInListener(WelcomeTwoFragment.this))
				.playOn(awardText);
	}

	protected void slideOutTexts() {
		// Both texts end 60 dp left of their laid-out positions, since TranslationX is an offset
		// from the layout position, not an increment.
		float translationX = DisplayUtils.dpToPx(activity, 60);
		ObjectAnimator slideAward = ObjectAnimator.ofFloat(awardText, "TranslationX", -translationX);
		ObjectAnimator slidePersist = ObjectAnimator.ofFloat(persistText, "TranslationX", -translationX);
		// The award text overshoots and springs back while the persist text accelerates; the set's
		// 200 ms duration covers both.
		slideAward.setInterpolator(new OvershootInterpolator());
		slidePersist.setInterpolator(new AccelerateInterpolator());
		AnimatorSet animatorSet = new AnimatorSet();
		animatorSet.playTogether(slideAward, slidePersist);
		animatorSet.setDuration(200);
		animatorSet.start();
		animatorSet.addListener(new WelcomeTwoSlideOutEndListener(WelcomeTwoFragment.this));
	}

	final void playTada() {
		// The 1000 ms tada leads into hiding the hint and zooming the circle out.
		YoYo.with(Techniques.Tada).duration(1000)
				.withListener(new WelcomeTwoTadaEndListener(WelcomeTwoFragment.this)).playOn(circleImage);
	}

	protected void hideHintAndZoomOut() {
		hintText.setVisibility(View.GONE);
		YoYo.with(Techniques.ZoomOut).duration(1000)
				.withListener(new WelcomeTwoZoomOutEndListener(WelcomeTwoFragment.this))
				.playOn(circleImage);
	}

	final void playZoomInBox() {
		// Replays a zoom-in on the same circle view, which now shows the box bitmap set by
		// WelcomeTwoZoomOutEndListener.
		YoYo.with(Techniques.ZoomInDown).duration(1000)
				.withListener(new WelcomeTwoBoxZoomInListener(WelcomeTwoFragment.this)).playOn(circleImage);
	}

	final void restartRippleAndShowAward() {
		rippleBackground.startRippleAnimation();
		// The award image is set 1000 ms later, so the box shows with the ripple for one second
		// first.
		circleImage.postDelayed(new WelcomeTwoAwardRunnable(WelcomeTwoFragment.this), 1000);
	}

	final void slideAwardIn() {
		int screenWidth = ScreenUtils.getScreenWidth(activity);
		// Animating X to the screen width puts each text's left edge at the right screen edge;
		// with a width of 1080, X goes to 1080 and the text leaves the screen.
		ObjectAnimator slideAward = ObjectAnimator.ofFloat(awardText, "X", screenWidth);
		ObjectAnimator slidePersist = ObjectAnimator.ofFloat(persistText, "X", screenWidth);
		AnimatorSet animatorSet = new AnimatorSet();
		animatorSet.playTogether(slideAward, slidePersist);
		animatorSet.setDuration(800);
		animatorSet.start();
		// The change to page 2 waits for this 800 ms slide to end.
		animatorSet.addListener(new WelcomeTwoSlideEndListener(WelcomeTwoFragment.this));
	}

}
