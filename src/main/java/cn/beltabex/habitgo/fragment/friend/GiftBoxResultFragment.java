/*
 * Shows the gift the user received after opening a gift box. onCreateView inflates the layout,
 * prepares the scale animation, finds the views and wires the clicks, but the content is filled
 * only when the host calls showGift. showGift stores the box, picks the title image and share
 * picture by gift id, plays the entrance animations and renders the sender's message as styled
 * HTML. Taps on the back text, the girl image and the message area go back, replay the frame
 * animation and share the gift. showGift must run after onCreateView, because it uses the views
 * found there.
 */
package cn.beltabex.habitgo.fragment.friend;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.nineoldandroids.animation.ObjectAnimator;

import cn.beltabex.habitgo.R;
import cn.beltabex.habitgo.act.friend.GiftBoxActivity;
import cn.beltabex.habitgo.bean.award.UserGiftBox;
import cn.beltabex.habitgo.utils.DisplayUtils;
import cn.beltabex.habitgo.utils.share.AppShare;

/** 打开礼盒获取到礼物之后的界面*/

public class GiftBoxResultFragment extends Fragment implements OnClickListener {
	private View rootView;
	private GiftBoxActivity activity;

	// 分享礼物需要的图片
	private int shareImageRes;
	// 大标题
	private ImageView titleImage;

	// 多功能返回键，点开礼物之后可以返回
	private TextView backText;
	
	//小女孩
	private ImageView grilImage;
	/**
	 * Frame animation taken from the girl image's background; it is restarted on each tap.
	 */
	private AnimationDrawable giftAnimation;

	// 进入动画
	private ScaleAnimation scaleAnimation;
	
	/**
	 * Slide-in animators, rebuilt each time slideInViews runs.
	 */
	private ObjectAnimator giftTranslateAnim;
	private ObjectAnimator remainTranslateAnim;
	
	/**
	 * Null until showGift is called; the share click reads it.
	 */
	private UserGiftBox giftBox;
	
	//留言
	private View remainLayout;
	private TextView remainText;


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The cast requires the host to be a GiftBoxActivity; any other host throws
		// ClassCastException.
		activity = (GiftBoxActivity) getActivity();
		rootView = inflater.inflate(
				R.layout.fragment_result_gift_box, container, false);
		// findViews must run before bindListeners, because the listeners attach to the views it
		// finds.
		initAnimation();
		findViews();
		bindListeners();
		return rootView;
	}
	
	// 初始化进入动画
	private void initAnimation() {
		// Scales from 0 to full size around the view's center over 500 ms; the overshoot
		// interpolator makes it grow briefly past full size before settling.
		scaleAnimation = new ScaleAnimation(0, 1, 0, 1,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		scaleAnimation.setDuration(500);
		scaleAnimation.setInterpolator(new OvershootInterpolator());
	}

	private void findViews() {
		// 大标题
		titleImage = (ImageView) rootView.findViewById(R.id.iv_title_gift);

		// 多功能返回键，点开礼物之后可以返回
		backText = (TextView) rootView.findViewById(R.id.tv_back_gift);
		// Hidden until playEntrance reveals it, so going back is offered only once the result is
		// shown.
		backText.setVisibility(View.INVISIBLE);
		
		// 小女孩
		grilImage = (ImageView) rootView.findViewById(R.id.iv_gril_result_gift);
		// The layout must give this view an AnimationDrawable background, or the cast fails.
		giftAnimation = (AnimationDrawable) grilImage.getBackground();
		
		//留言布局
		remainLayout = rootView.findViewById(R.id.ll_remain_gift);
		remainText = (TextView) rootView.findViewById(R.id.tv_remain_gift);
	}

	private void bindListeners() {
		backText.setOnClickListener(this);
		grilImage.setOnClickListener(this);
		remainLayout.setOnClickListener(this);
	}
	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_back_gift:
			activity.onBackPressed();
			break;
		case R.id.iv_gril_result_gift:
			// Stopping first makes start replay from the first frame even while the animation is
			// still running.
			giftAnimation.stop();
			giftAnimation.start();
			break;
		case R.id.ll_remain_gift:
			// Shares fixed text with the gift name, plus the picture chosen in showGiftImage.
			AppShare.shareToAll(activity, "小伙伴送给我神秘礼盒，打开是"+giftBox.getGiftBoxInfo().getGiftName()+"，真的出人意料啊，一起来体验吧", shareImageRes);
			break;
		default:
			break;
		}
	}

	
	// 设置礼物图片
	private void showGiftImage() {
		// Maps the gift id to its title image and share picture; ids 1 to 11 are handled, and any
		// other id leaves both unchanged.
		switch (giftBox.getGiftBoxInfo().getId()) {
		case 1:
			titleImage.setImageResource(R.drawable.gift_clever_medicine_ani);
			shareImageRes = R.drawable.share_gift_clever_medicine;
			break;
		case 2:
			titleImage.setImageResource(R.drawable.gift_daodangui_ani);
			shareImageRes = R.drawable.share_gift_daodangui;
			break;
		case 3:
			titleImage.setImageResource(R.drawable.gift_laweixuegao_ani);
			shareImageRes = R.drawable.share_gift_laweixuegao;
			break;
		case 4:
			titleImage.setImageResource(R.drawable.gift_xiaoxiong_ani);
			shareImageRes = R.drawable.share_gift_xiaoxiong;
			break;
		case 5:
			titleImage.setImageResource(R.drawable.gift_choujidan_ani);
			shareImageRes = R.drawable.share_gift_choujidan;
			break;
		case 6:
			titleImage.setImageResource(R.drawable.gift_qunzi_ani);
			shareImageRes = R.drawable.share_gift_qunzi;
			break;
		case 7:
			titleImage.setImageResource(R.drawable.gift_nainiu_ani);
			shareImageRes = R.drawable.share_gift_nainiu;
			break;
		case 8:
			titleImage.setImageResource(R.drawable.gift_xiaoqiang_ani);
			shareImageRes = R.drawable.share_gift_xiaoqiang;
			break;
		case 9:
			titleImage.setImageResource(R.drawable.gift_xiaozhgu_ani);
			shareImageRes = R.drawable.share_gift_xiaozhgu;
			break;
		case 10:
			titleImage.setImageResource(R.drawable.gift_yu_ani);
			shareImageRes = R.drawable.share_gift_yu;
			break;
		case 11:
			titleImage.setImageResource(R.drawable.gift_zuishaoxiaohuopan_ani);
			shareImageRes = R.drawable.share_gift_zuishaoxiaohuopan;
			break;

		default:
			break;
		}
	}

	
	// 结果界面入场效果
	private void playEntrance() {
		// The same ScaleAnimation instance is started on both views, so they pop in together.
		titleImage.startAnimation(scaleAnimation);
		backText.setVisibility(View.VISIBLE);
		backText.startAnimation(scaleAnimation);
		slideInViews();
	}
	
	// 礼物和留言框滑入屏幕
	private void slideInViews() {
		grilImage.measure(0, 0);
		
		// The slide distance is the image width plus 50 dp in pixels; e.g. a 200 px image plus 50
		// dp at density 2 (100 px) starts 300 px to the left.
		float translateWidth = grilImage.getWidth() + DisplayUtils.dpToPx(activity, 50f);
		
		// translationX runs from the negative distance back to 0, so the image enters from the
		// left and overshoots slightly before resting.
		giftTranslateAnim = ObjectAnimator.ofFloat(grilImage, "translationX", -translateWidth, 0);
		giftTranslateAnim.setDuration(400);
		giftTranslateAnim.setInterpolator(new OvershootInterpolator());
		giftTranslateAnim.start();
		
		remainLayout.measure(0, 0);
		// The message box starts further left by its own width, so it trails the image; both run
		// 400 ms and start together.
		remainTranslateAnim = ObjectAnimator.ofFloat(remainLayout, "translationX", -translateWidth - remainLayout.getWidth(), 0);
		remainTranslateAnim.setDuration(400);
		remainTranslateAnim.setInterpolator(new OvershootInterpolator());
		remainTranslateAnim.start();
	}
	
	
	
	public void showGift(UserGiftBox giftBox) {
		// Stored first, because showGiftImage and the share click read it.
		this.giftBox = giftBox;
		showGiftImage();
		playEntrance();
		Log.d("name",giftBox.getGivePeopleName()+"" );
		// Colored font spans mark the sender name, gift name and description; a null value is
		// concatenated as the text null.
		String message = "你的小伙伴<font color=\"#68C1B6\">"+giftBox.getGivePeopleName()+"</font>送了<font color=\"#ff0000\">\""+giftBox.getGiftBoxInfo().getGiftName()+"\"</font>给你"
				+"并且对你说"+"<font  color=\"#2C9700\">\""+giftBox.getDescription()+"\"</font>";
		
		remainText.setText(Html.fromHtml(message));
	}
}
