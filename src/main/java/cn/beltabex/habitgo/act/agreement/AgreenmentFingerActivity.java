/*
 * Runs the signing step for an agreement passed in as the "data" extra. A long press on each of
 * two finger pads plays a sound and starts a scan-line slide. Once both slides have ended, the
 * finish button becomes a submit button. Submitting posts the agreement through HttpRequestHelper,
 * and SubmitCallback hands the reply to handleSubmitResponse. On success that method saves the
 * agreement locally and opens HomeoverActivity. On a not-logged-in code it logs in again through
 * LoginRequest and AccountCheckListener, then resubmits. The two MediaPlayer fields are shared
 * with PressAnimationListener and released in onDestroy.
 */
package cn.beltabex.habitgo.act.agreement;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import cn.beltabex.habitgo.R;
import cn.beltabex.habitgo.act.HomeoverActivity;
import cn.beltabex.habitgo.act.base.BaseActivity;
import cn.beltabex.habitgo.bean.userInfo.UserFamilyAgreement;
import cn.beltabex.habitgo.utils.PreferenceStore;
import cn.beltabex.habitgo.utils.ResponseCodeUtils;
import cn.beltabex.habitgo.utils.ToastUtils;
import cn.beltabex.habitgo.utils.common.HttpRequestHelper;
import cn.beltabex.habitgo.utils.common.LoginRequest;
import cn.beltabex.habitgo.utils.share.Analytics;

import com.lidroid.xutils.http.ResponseInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类描述: 约定签字页面
 */
public class AgreenmentFingerActivity extends BaseActivity implements View.OnClickListener, View.OnLongClickListener {

    /**
     * 扫描线: 延长线
     */
    private ImageView bigScanView;
    /**
     * 扫描线: 按键
     */
    private ImageView bigPressView;
    /**
     * 图标: 大拇指
     */
    private ImageView bigFingerIcon;
    /**
     * 扫描线: 延长线
     */
    private ImageView smallScanView;
    /**
     * 扫描线: 按键
     */
    private ImageView smallPressView;
    /**
     * 图标: 小拇指
     */
    private ImageView smallFingerIcon;
    /**
     * 选中状态: 大拇指
     */
    private boolean bigPressed;
    /**
     * 选中状态: 小拇指
     */
    private boolean smallPressed;

    /**
     * 选中状态: 大拇指加小拇指
     */
    private boolean bothPressed;
    /**
     * 通知: 需要操作指纹
     */
    private TextView remindText;
    /**
     * 图标: 提示动画
     */
    private ImageView remindIcon;

    /**
     * 完成签名
     */
    private TextView finishButton;

    /**
     * Replaced on each long press, so it refers only to the most recently started slide.
     */
    private TranslateAnimation slideAnimation;
    /**
     * A frame animation taken from the reminder icon's background, which clicking the icon
     * replays.
     */
    private AnimationDrawable fingerAnimation;

    /**
     * Set from the intent in readAgreement. buildParams and goHome read its fields.
     */
    private UserFamilyAgreement agreement;

    /**
     * Package-visible so that PressAnimationListener can start the sound for the small pad. Each
     * pad has its own player, both loaded from the same raw resource.
     */
    MediaPlayer smallSound;
    MediaPlayer bigSound;

    /**
     * 设定指纹扫描线的移动时间
     */
    private final int animDuration = 1000 * 2;

    /*
    按键类型 : 小拇指
     */
    private final int smallFingerType = 0;
    /**
     * Must match the literal 1 that PressAnimationListener switches on, just as smallFingerType
     * must match 0.
     */
    private final int bigFingerType = 1;

    /**
     * readAgreement calls finish when the extra is missing but does not return, so the rest of the
     * setup still runs for that instance.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agreenment_finger);

        readAgreement();
        initSounds();
        bindViews();
        bindListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both players are released here, when the activity is destroyed, which frees their media
        // resources.
        smallSound.release();
        bigSound.release();
    }

    /**
     * 初始化MediaPlayer
     */
    private void initSounds() {
        AudioManager audioManager = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
        // Example: a stored volume of 5 with a music-stream maximum of 15 gives 5 / 15 ≈ 0.33 for
        // both channels. Dividing by the float maximum avoids integer division.
        float maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        float volume = PreferenceStore.getVoice(this) / maxVolume;
        smallSound = MediaPlayer.create(this, R.raw.finger);
        smallSound.setVolume(volume, volume);
        bigSound = MediaPlayer.create(this, R.raw.finger);
        bigSound.setVolume(volume, volume);
    }

    private void readAgreement() {
        // A missing "data" extra gives null here, which the check below handles.
        agreement = (UserFamilyAgreement) getIntent().getSerializableExtra("data");
        if (agreement == null) {
            ToastUtils.showToast(this, "参数错误");
            finish();
        }
    }

    /**
     * 初始化 View
     */
    private void bindViews() {
        bigPressView = (ImageView) findViewById(R.id.iv_finger_big_press_habigo_set);
        bigScanView = (ImageView) findViewById(R.id.iv_finger_big_scan_habigo_set);
        bigFingerIcon = (ImageView) findViewById(R.id.iv_finger_big);
        smallPressView = (ImageView) findViewById(R.id.iv_finger_small_press_habigo_set);
        smallScanView = (ImageView) findViewById(R.id.iv_finger_small_scan_habigo_set);
        smallFingerIcon = (ImageView) findViewById(R.id.iv_finger_small);
        finishButton = (TextView) findViewById(R.id.tv_finish_habigo_cunstom);
        remindIcon = (ImageView) findViewById(R.id.iv_remind_habigo_set);
        remindText = (TextView) findViewById(R.id.tv_remind_habig_set);
        // The reminder icon's background must be an AnimationDrawable, or this cast throws.
        fingerAnimation = (AnimationDrawable) remindIcon.getBackground();
    }

    /**
     * 绑定监视器, 准备接收交互事件
     */
    private void bindListeners() {
        // The pads react only to long presses, while the finish button and the reminder icon use
        // plain clicks.
        bigPressView.setOnLongClickListener(this);
        smallPressView.setOnLongClickListener(this);
        finishButton.setOnClickListener(this);
        remindIcon.setOnClickListener(this);
    }

    @Override
    public boolean onLongClick(View v) {
        switch (v.getId()) {
            case R.id.iv_finger_big_press_habigo_set:
                // The pressed flag is set when the slide starts. The finger icon changes only when
                // the slide ends, in showFingerDone.
                startPressAnimation(bigScanView, bigPressView, bigFingerType);
                bigPressed = true;
                break;
            case R.id.iv_finger_small_press_habigo_set:
                startPressAnimation(smallScanView, smallPressView, smallFingerType);
                smallPressed = true;
                break;
            default:
                break;
        }
        // Returning true consumes the long press, so no click is delivered for the same touch.
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_finish_habigo_cunstom:
                // Unless both pads are done, the button just closes the screen, and nothing is
                // submitted.
                if (bothPressed) {
                    Analytics.logEvent(this, "agreement_edit");
                    submitAgreement();
                } else {
                    finish();
                }
                break;
            case R.id.iv_remind_habigo_set:
                // Stopping first lets start replay the frames from the beginning, even if the
                // animation is still running.
                fingerAnimation.stop();
                fingerAnimation.start();
                break;
            default:
                break;
        }
    }

    /**
     * The agreement is saved locally only once the server has reported success. The home screen
     * then opens and this one closes.
     */
    private void goHome() {
        Intent intent = new Intent(this, HomeoverActivity.class);
        PreferenceStore.saveAgreement(agreement, this);
        startActivity(intent);
        finish();
    }

    /**
     * 切换到按键状态下的动画
     */
    private void startPressAnimation(ImageView scanView, ImageView pressView, int pressType) {
        scanView.setVisibility(View.VISIBLE);
        // The scan line moves straight down by the scan view's height minus the press view's
        // height. Example: a 300-pixel scan view and a 60-pixel press view give a 240-pixel slide
        // over two seconds. Both heights are read at press time, after layout.
        slideAnimation = new TranslateAnimation(0F, 0F, 0F, scanView.getHeight() - pressView.getHeight());
        slideAnimation.setDuration(animDuration);
        scanView.startAnimation(slideAnimation);
        // The listener plays the matching sound when the slide starts. When the slide ends it
        // calls showFingerDone with this scan view and pad type.
        slideAnimation.setAnimationListener(new PressAnimationListener(this, pressType, scanView));
    }

    /**
     * 按键完成后的视觉效果
     */
    final void showFingerDone(ImageView scanView, int pressType) {
        // The scan line is hidden when its slide ends, and the pad type picks which finger icon
        // switches to its selected image.
        scanView.setVisibility(View.INVISIBLE);
        switch (pressType) {
            case smallFingerType:
                smallFingerIcon.setImageResource(R.drawable.habigo_finger_small_seleted);
                break;
            case bigFingerType:
                bigFingerIcon.setImageResource(R.drawable.habigo_finger_big_seleted);
                break;
            default:
                break;
        }

        // When exactly one pressed flag is set, the reminder is shown and the finish button is
        // hidden until the other pad is done.
        if (bigPressed != smallPressed) {
            remindText.setVisibility(View.VISIBLE);
            finishButton.setVisibility(View.INVISIBLE);
        }

        // The pressed flags are set when a slide starts. So if the second pad is pressed before
        // the first slide ends, the first slide to end already sees both flags. bothPressed is
        // never cleared afterwards.
        if (bigPressed && smallPressed) {
            bothPressed = true;
            finishButton.setText("完成");
            remindText.setVisibility(View.INVISIBLE);
            finishButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 点击完成按钮后的流程
     */
    final void submitAgreement() {
        // Sends the four fields from buildParams. SubmitCallback forwards only successful replies
        // to handleSubmitResponse. The method is package-visible because AccountCheckListener
        // calls it again after a re-login.
        HttpRequestHelper.post("/habitgo/interfaces/user/agreement/add.json", buildParams(), new SubmitCallback(this), this);
    }

    /**
     * Reads the "code" field of the JSON reply, and ResponseCodeUtils sorts it into success, not
     * logged in, or any other code.
     */
    void handleSubmitResponse(ResponseInfo<String> responseInfo) {
        Log.i("setHabit", responseInfo.result);
        try {
            JSONObject jsonObject = new JSONObject(responseInfo.result);
            String code = jsonObject.getString("code");
            if (ResponseCodeUtils.isSuccess(code)) {
                goHome();
            } else if (ResponseCodeUtils.isNotLoggedIn(code)){
                verifyAccountThenSubmit();
            } else {
                // 其他返回码, 提示提交失败
                ToastUtils.showToast(this, "提交失败");
            }
        } catch (JSONException e) {
            // A reply that is not JSON or has no "code" field is only printed, so the user sees no
            // message and stays on this screen.
            e.printStackTrace();
        }
    }


    private void verifyAccountThenSubmit() {
        // After a successful login, AccountCheckListener calls submitAgreement again, so the
        // request is repeated with the same parameters.
        LoginRequest.login(this, new AccountCheckListener(this));
    }

    private Map<String, String> buildParams() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("agreementTime", agreement.getAgreementTime());
        // Only isStamp is a fixed value. The other three parameters come from the agreement passed
        // in.
        params.put("isStamp", "1");
        params.put("title", agreement.getTitle());
        params.put("content", agreement.getContent());
        return params;
    }

}
