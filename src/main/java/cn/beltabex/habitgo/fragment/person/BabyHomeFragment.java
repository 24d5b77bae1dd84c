/*
 * Shows four pets, marks the assigned pet with a bubble and lets the user pick another one,
 * sending it to BabyHomeActivity only through the confirm button. Tapping a pet both moves the
 * bubble and opens PetAniActivity for that pet id. A PetAnimHandler loop plays one randomly chosen
 * pet animation at a time, each run scheduling the next after the current animation's full length.
 * Ids are 1 big chameleon, 2 penguin, 3 small chameleon and 4 robot.
 */
package cn.beltabex.habitgo.fragment.person;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.beltabex.habitgo.R;
import cn.beltabex.habitgo.act.person.BabyHomeActivity;
import cn.beltabex.habitgo.act.person.PetAniActivity;

import java.util.Random;

public class BabyHomeFragment extends Fragment implements View.OnClickListener {

	private View rootView;

	private BabyHomeActivity babyHomeActivity;
	/**
	 * Every message it receives calls playRandomAnimation, which reposts itself, so one delayed
	 * message keeps the loop running.
	 */
	private Handler handler = new PetAnimHandler(this);
	/**
	 * Pet already assigned; the confirm button is shown only while selectedPetId differs from it.
	 */
	private int petId;
	private int selectedPetId;
	private TextView confirmButton;
	private ImageView chameleonSmallView;
	private ImageView bubbleChameleonSmallView;
	private ImageView chameleonBigView;
	private ImageView bubbleChameleonBigView;
	private ImageView penguinView;
	private ImageView bubblePenguinView;
	private ImageView robotView;
	private ImageView bubbleRobotView;

	private AnimationDrawable bigChameleonAnim;
	private AnimationDrawable smallChameleonAnim;
	private AnimationDrawable penguinAnim;
	private AnimationDrawable robotAnim;
	/**
	 * Animation now playing, stopped before the next one starts so only one runs at a time.
	 */
	private AnimationDrawable currentAnim;
	/** 当前选择的宠物气泡 */
	private ImageView currentPetView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		babyHomeActivity = (BabyHomeActivity) getActivity();
		rootView = inflater.inflate(R.layout.fragment_baby_home, container,
				false);

		// Order matters: views must exist before loadAnimations, bindClickListeners and
		// updateCurrentPet read them, and petId must be read before updateCurrentPet picks a
		// bubble.
		readPetId();
		findViews();
		loadAnimations();
		bindClickListeners();
		updateCurrentPet();
		// Starts the animation loop one second after the view is built.
		handler.sendEmptyMessageDelayed(1, 1000);

		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroyView() {
		// Drops the pending message so the self-rescheduling loop stops with the view.
		handler.removeCallbacksAndMessages(null);
		super.onDestroyView();
	}

	private void readPetId() {
		Bundle bundle = getArguments();
		if (bundle != null) {
			// updateCurrentPet only handles 1 to 4, so the caller must pass one of those ids;
			// selectedPetId starts equal, keeping the confirm button hidden.
			petId = bundle.getInt("petId");
			selectedPetId = petId;
		}
	}

	private void findViews() {
		confirmButton = (TextView) rootView
				.findViewById(R.id.tv_confirm_baby_home);
		chameleonSmallView = (ImageView) rootView
				.findViewById(R.id.iv_chameleon_small_baby_home);
		bubbleChameleonSmallView = (ImageView) rootView
				.findViewById(R.id.iv_bubble_chameleon_small_baby_home);
		chameleonBigView = (ImageView) rootView
				.findViewById(R.id.iv_chameleon_big_baby_home);
		bubbleChameleonBigView = (ImageView) rootView
				.findViewById(R.id.iv_bubble_chameleon_big_baby_home);
		penguinView = (ImageView) rootView.findViewById(R.id.iv_penguin_baby_home);
		bubblePenguinView = (ImageView) rootView
				.findViewById(R.id.iv_bubble_penguin_baby_home);
		robotView = (ImageView) rootView.findViewById(R.id.iv_robot_baby_home);
		bubbleRobotView = (ImageView) rootView
				.findViewById(R.id.iv_bubble_robot_baby_home);
	}

	private void bindClickListeners() {
		rootView.findViewById(R.id.tv_back_baby_home).setOnClickListener(this);
		confirmButton.setOnClickListener(this);
		chameleonSmallView.setOnClickListener(this);
		chameleonBigView.setOnClickListener(this);
		penguinView.setOnClickListener(this);
		robotView.setOnClickListener(this);
	}

	private void updateCurrentPet() {
		switch (petId) {
		case 1:
			currentPetView = bubbleChameleonBigView;
			break;
		case 2:
			currentPetView = bubblePenguinView;
			break;
		case 3:
			currentPetView = bubbleChameleonSmallView;
			break;
		case 4:
			currentPetView = bubbleRobotView;
			break;
		}
		// currentPetView stays null if petId is outside 1 to 4.
		currentPetView.setVisibility(View.VISIBLE);
	}

	/**
	 * Needs onCreateView to have run, since confirmButton must exist; the bubble and selectedPetId
	 * are left unchanged.
	 */
	public void setPetId(int petId) {
		this.petId = petId;
		confirmButton.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_back_baby_home:
			babyHomeActivity.finish();
			break;
		case R.id.tv_confirm_baby_home:
			// The activity receives the chosen id before it is asked to send the change request.
			babyHomeActivity.setPetId(selectedPetId);
			babyHomeActivity.requestChangePet();
			break;
		case R.id.iv_chameleon_big_baby_home:
			onPetSelected(v);
			openPetAnimation(1);
			break;
		case R.id.iv_chameleon_small_baby_home:
			onPetSelected(v);
			openPetAnimation(3);
			break;
		case R.id.iv_penguin_baby_home:
			onPetSelected(v);
			openPetAnimation(2);
			break;
		case R.id.iv_robot_baby_home:
			onPetSelected(v);
			openPetAnimation(4);
			break;
		}
	}

	/**
	 * @param pid
	 *            请求跳转动画界面
	 */
	private void openPetAnimation(int pid) {
		Intent intent = new Intent(babyHomeActivity, PetAniActivity.class);
		intent.putExtra("petID", pid);
		startActivity(intent);
	}

	private void onPetSelected(View v) {
		// The old bubble is hidden before the reference is replaced, so exactly one bubble stays
		// visible.
		currentPetView.setVisibility(View.INVISIBLE);
		switch (v.getId()) {
		case R.id.iv_chameleon_big_baby_home:
			currentPetView = bubbleChameleonBigView;
			selectedPetId = 1;
			break;
		case R.id.iv_chameleon_small_baby_home:
			currentPetView = bubbleChameleonSmallView;
			selectedPetId = 3;
			break;
		case R.id.iv_penguin_baby_home:
			currentPetView = bubblePenguinView;
			selectedPetId = 2;
			break; 
		case R.id.iv_robot_baby_home:
			currentPetView = bubbleRobotView;
			selectedPetId = 4;
			break;
		}
		currentPetView.setVisibility(View.VISIBLE);
		updateConfirmVisibility();
	}

	private void updateConfirmVisibility() {
		// Example: petId 2, tapping the robot sets selectedPetId 4, so the button shows; tapping
		// the penguin again sets 2 and hides it.
		if (selectedPetId == petId) {
			// 与大狗狗的宠物一致，隐藏确定按钮
			confirmButton.setVisibility(View.INVISIBLE);
		} else {
			// 与大狗狗的宠物不一致，显示确定按钮
			confirmButton.setVisibility(View.VISIBLE);
		}
	}

	public void setConfirmHidden(boolean hidden) {
		// Passing false does nothing; only updateConfirmVisibility can show the button again.
		if (hidden) {
			confirmButton.setVisibility(View.INVISIBLE);
		}
	}

	private void loadAnimations() {
		// Each pet ImageView must hold an AnimationDrawable, or these casts throw.
		bigChameleonAnim = (AnimationDrawable) chameleonBigView.getDrawable();
		smallChameleonAnim = (AnimationDrawable) chameleonSmallView
				.getDrawable();
		penguinAnim = (AnimationDrawable) penguinView.getDrawable();
		robotAnim = (AnimationDrawable) robotView.getDrawable();
	}

	private int randomAnimIndex() {
		// Returns 0 to 3 with a fresh Random each call; the index order differs from the pet id
		// order.
		return new Random().nextInt(4);
	}

	protected void playRandomAnimation() {
		if (currentAnim != null) {
			currentAnim.stop();
		}
		switch (randomAnimIndex()) {
		case 0:
			currentAnim = bigChameleonAnim;
			break;
		case 1:
			currentAnim = smallChameleonAnim;
			break;
		case 2:
			currentAnim = penguinAnim;
			break;
		case 3:
			currentAnim = robotAnim;
			break;
		}
		currentAnim.start();
		// 设置下一次的动画
		int sleep = totalAnimDuration();
		handler.sendEmptyMessageDelayed(1, sleep);
	}

	private int totalAnimDuration() {
		int sum = 0;
		// Sums the per-frame durations of currentAnim, so it must be set before this runs.
		for (int i = 0; i < currentAnim.getNumberOfFrames(); i++) {
			sum += currentAnim.getDuration(i);
		}
		return sum;
	}

}
