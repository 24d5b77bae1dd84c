/*
 * Shows the user's gift box count and lets them open a box. The open button posts a request with
 * no parameters, and only while the cached count is above zero. GiftBoxOpenCallback passes the
 * reply to handleOpenResult. On a success code the returned box is stored, the box image shakes
 * with the controls hidden, and the server's count replaces the local and activity counts.
 * GiftBoxAnimationListener then hands the box to the activity and restores the controls. A
 * not-logged-in code starts a login whose success calls requestOpen again.
 */
package cn.beltabex.habitgo.fragment.friend;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import cn.beltabex.habitgo.R;
import cn.beltabex.habitgo.act.friend.GiftBoxActivity;
import cn.beltabex.habitgo.bean.award.UserGiftBox;
import cn.beltabex.habitgo.bean.parse.friend.GiftBoxOpen4Parse;
import cn.beltabex.habitgo.utils.JsonUtils;
import cn.beltabex.habitgo.utils.ResponseCodeUtils;
import cn.beltabex.habitgo.utils.ToastUtils;
import cn.beltabex.habitgo.utils.common.HttpRequestHelper;
import cn.beltabex.habitgo.utils.common.LoginRequest;

public class GiftBoxOpenFragment extends Fragment implements
								View.OnClickListener{
	private View rootView;
	View openButton;
	private ImageView boxImage;
	private TextView backText;
	TextView countText,boxText;
	
	/**
	 * Copy of the activity's count, read once at creation and replaced by the server's count after
	 * each successful open.
	 */
	private int giftCount ;
	private TranslateAnimation shakeAnim;
	GiftBoxActivity activity;
	/**
	 * Set just before the shake starts, so the animation listener always reads the box from the
	 * latest open.
	 */
	UserGiftBox giftBox ;

	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
						Bundle savedInstanceState) {
		activity = (GiftBoxActivity) getActivity();
		rootView = inflater.inflate(R.layout.fragment_open_gift_box, container,false);
		// initAnimation reads giftCount, which initViews writes into countText; bindListeners
		// needs both shakeAnim and the views.
		initAnimation();
		initViews();
		bindListeners();
		return rootView ;
	}


	private void initAnimation() {
		giftCount = activity.getGiftCount();
		// With CycleInterpolator(5) the offset follows a sine curve, so the box swings between -40
		// and +40 px across and -10 and +10 px down. It makes five full swings in 1000 ms and ends
		// back at its start.
		shakeAnim = new TranslateAnimation(0, 40, 0, 10);
		shakeAnim.setInterpolator(new CycleInterpolator(5));
		shakeAnim.setDuration(1000);
	}


	private void initViews() {
		boxImage = (ImageView) rootView.findViewById(R.id.iv_box_ani_gift);
		openButton = rootView.findViewById(R.id.iv_open_gift);
		backText = (TextView) rootView.findViewById(R.id.tv_back_gift);
		countText = (TextView) rootView.findViewById(R.id.tv_count_box_gift);
		countText.setText(""+giftCount);
		boxText = (TextView) rootView.findViewById(R.id.tv_box_gift);
	}

	private void bindListeners(){
		backText.setOnClickListener(this);
		openButton.setOnClickListener(this);
		shakeAnim.setAnimationListener(new GiftBoxAnimationListener(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_back_gift:
				activity.onBackPressed();
				break;
			case R.id.iv_open_gift:
				// Only the cached count is checked here; the server's reply decides whether a box
				// is really opened.
				if(giftCount > 0){
					requestOpen();
				}else{
					ToastUtils.showToast(activity, "您的礼盒数目不够了");
				}
				break;
		}
	}
	
	private void playShakeAnimation() {
		boxImage.startAnimation(shakeAnim);
		openButton.setVisibility(View.INVISIBLE);
		// This text stays hidden during the shake, and updateGiftCount replaces it with the
		// server's count straight afterwards, before the listener shows it again.
		countText.setText(""+giftCount);
		countText.setVisibility(View.INVISIBLE);
		boxText.setVisibility(View.INVISIBLE);
	}
	
	/**
	 * Package-visible so GiftBoxLoginCallback can post the open request again after a successful
	 * login.
	 */
	final void requestOpen() {
		HttpRequestHelper.post("/habitgo/interfaces/user/giftbox/open.json", null, new GiftBoxOpenCallback(this), activity);
	}

	void handleOpenResult(String result) {
		GiftBoxOpen4Parse box = JsonUtils.fromJson2(result, GiftBoxOpen4Parse.class);
		// If JsonUtils returns null, the screen stays as it was and no message is shown.
		if (box != null) {
			String code = box.getCode();
			if (ResponseCodeUtils.isSuccess(code)) {
				giftBox = box.getUserGiftBox();
				playShakeAnimation();
				// Example: the server reports 2 boxes left, so giftCount becomes 2, the label
				// reads "2" and the activity stores 2.
				updateGiftCount(box.getUserGiftBoxCount());
			} else if(ResponseCodeUtils.isNotLoggedIn(code)) {
				// 未登录时先重新登录，成功后再打开礼盒
				verifyLogin();
			} else{
				ToastUtils.showToast(activity,
						ResponseCodeUtils.getMessageByCode(code));
			}
		}
	}


	private void updateGiftCount(int userGiftBoxCount) {
		giftCount = userGiftBoxCount;
		countText.setText(""+userGiftBoxCount);
		activity.setGiftCount(giftCount);
	}

	private void verifyLogin() {
		LoginRequest.login(activity, new GiftBoxLoginCallback(this));
	}

}
