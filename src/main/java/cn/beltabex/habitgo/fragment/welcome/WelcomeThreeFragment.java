/*
 * Runs the third welcome page as a chain of animations. Each time the page becomes visible with an
 * attached host, the two texts slide in from the left. The end of the second text's slide reveals
 * the image with a scale and fade, the end of that set slides both texts out, and the end of the
 * last slide moves WelcomeActivity to page 3. Each hop goes through a small listener class in this
 * package.
 */
package cn.beltabex.habitgo.fragment.welcome;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import cn.beltabex.habitgo.R;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

public class WelcomeThreeFragment extends BaseFragment {

	private ImageView playTogetherImage;
	private TextView amusingText;
	private TextView playTogetherText;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_welcome_3, container,
				false);
		initViews();
		return rootView;
	}

	private void initViews() {
		playTogetherImage = (ImageView) rootView
				.findViewById(R.id.iv_play_together_welcome);
		amusingText = (TextView) rootView.findViewById(R.id.tv_amusing_welcome);
		playTogetherText = (TextView) rootView
				.findViewById(R.id.tv_play_together_welcome);
	}

	// Plays the entrance animations once the page is shown and attached.
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// setUserVisibleHint can be called before onAttach; the null check skips such calls.
		if (isVisibleToUser && activity != null) {
			playEntranceAnimations();
		}
	}

	private void playEntranceAnimations() {
		// Both texts slide for 1200 ms; only the second carries the listener that starts the
		// image.
		YoYo.with(Techniques.SlideInLeft).duration(1200).playOn(amusingText);
		YoYo.with(Techniques.SlideInLeft).duration(1200)
				.withListener(new WelcomeThreeSlideInListener(this)).playOn(playTogetherText);
	}

	final void showImageWithAnimation() {
		playTogetherImage.setVisibility(View.VISIBLE);
		// Scales from zero to full size around the image's center, with the pivot at 0.5 of its
		// own width and height.
		ScaleAnimation scaleAnimation = new ScaleAnimation(0, 1, 0, 1,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1f);
		// Passing true shares the set's interpolator with both children, and the 2000 ms set
		// duration also applies to each of them.
		AnimationSet animationSet = new AnimationSet(true);
		animationSet.addAnimation(alphaAnimation);
		animationSet.addAnimation(scaleAnimation);
		animationSet.setInterpolator(new DecelerateInterpolator());
		animationSet.setDuration(2000);
		playTogetherImage.startAnimation(animationSet);
		// The listener is set in the same call as startAnimation, before any frame runs, so the
		// end callback is still received.
		animationSet.setAnimationListener(new WelcomeThreeAnimationEndListener(WelcomeThreeFragment.this));
	}

	protected void slideOutTexts() {
		YoYo.with(Techniques.SlideOutRight).duration(800)
				.interpolate(new AccelerateInterpolator())
				.playOn(playTogetherText);
		// Only the amusing text's slide carries the listener; both 800 ms slides start together,
		// so the page change follows both.
		YoYo.with(Techniques.SlideOutRight).duration(800)
				.interpolate(new AccelerateInterpolator())
				.withListener(new WelcomeThreeSlideOutListener(this)).playOn(amusingText);
	}


}
