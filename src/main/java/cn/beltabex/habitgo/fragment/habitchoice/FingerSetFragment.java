/*
 * Has the user scan a big and a small finger before a chosen habit is saved. A long press on
 * either press image marks that finger done and slides its scan image down over 2000 ms.
 * onSlideFinished swaps in the selected finger picture and, once both fingers are done, turns the
 * finish text into a save action. Saving posts the host's habit string; the response code then
 * leads home, to a login request, or home anyway. Two MediaPlayer instances are created in
 * initData with a volume from stored preferences and released in onDestroy.
 */
package cn.beltabex.habitgo.fragment.habitchoice;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import cn.beltabex.habitgo.R;
import cn.beltabex.habitgo.act.HomeoverActivity;
import cn.beltabex.habitgo.fragment.base.BaseHabitChoiceFragment;
import cn.beltabex.habitgo.utils.PreferenceStore;
import cn.beltabex.habitgo.utils.ResponseCodeUtils;
import cn.beltabex.habitgo.utils.ToastUtils;
import cn.beltabex.habitgo.utils.common.HttpRequestHelper;
import cn.beltabex.habitgo.utils.common.LoginRequest;

import com.lidroid.xutils.http.ResponseInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FingerSetFragment extends BaseHabitChoiceFragment implements View.OnClickListener, View.OnLongClickListener {
    /**
     * Length of each scan slide in milliseconds.
     */
    private final int animDuration = 2000;
    private ImageView smallFingerImage, bigFingerImage, bigPressImage, smallPressImage, bigScanImage, smallScanImage;
    private TextView finishText;
    private ImageView remindImage;
    private AnimationDrawable remindAnimation;
    private TextView remindText;
    /**
     * True only once both fingers are done. It decides whether the finish text saves the habit or
     * just closes the host.
     */
    private boolean finishReady;
    /**
     * Set in onLongClick as soon as a slide starts, not when the slide ends.
     */
    private boolean smallDone, bigDone;
    MediaPlayer bigFingerSound, smallFingerSound;
    /**
     * Passed along with each slide so onSlideFinished knows which finger picture to change.
     */
    private final int TYPE_SMALL=0, TYPE_BIG=1;
    /** the scan image animation */
    private TranslateAnimation fingerAnimation;

    @Override
    protected void initData(Bundle savedInstanceState) {
        AudioManager mAudioManager = (AudioManager) habitActivity.getSystemService(Context.AUDIO_SERVICE);
        float streamMaxVolume = mAudioManager.getStreamMaxVolume( AudioManager.STREAM_MUSIC );
        int currentVolume = PreferenceStore.getVoice(habitActivity);
        // Scales the stored voice value into the 0 to 1 range that setVolume uses. For example, 5
        // out of a maximum of 15 gives about 0.33 for both channels. The float cast matters,
        // because integer division would give 0 for any value below the maximum.
        float ratio = (float) currentVolume / streamMaxVolume;
        // Each finger gets its own player, both loaded from the same raw sound.
        bigFingerSound = MediaPlayer.create(habitActivity, R.raw.finger);
        bigFingerSound.setVolume(ratio, ratio);

        smallFingerSound = MediaPlayer.create(habitActivity, R.raw.finger);
        smallFingerSound.setVolume(ratio, ratio);
    }

    @Override
    public void onDestroy() {
        // Each player is released once and then nulled, so a repeated call skips it.
        if (bigFingerSound != null) {
            bigFingerSound.release();
            bigFingerSound = null;
        }
        if (smallFingerSound != null) {
            smallFingerSound.release();
            smallFingerSound = null;
        }
        super.onDestroy();
    }
    @Override
    protected void inflateView(LayoutInflater inflater, ViewGroup container) {
        rootView = inflater.inflate(R.layout.vp_set_finger_habigo_fragment, container,false);
        bigPressImage = (ImageView) rootView.findViewById(R.id.iv_finger_big_press_habigo_set);
        bigScanImage = (ImageView) rootView.findViewById(R.id.iv_finger_big_scan_habigo_set);
        bigFingerImage = (ImageView) rootView.findViewById(R.id.iv_finger_big);

        smallPressImage = (ImageView) rootView.findViewById(R.id.iv_finger_small_press_habigo_set);
        smallScanImage = (ImageView) rootView.findViewById(R.id.iv_finger_small_scan_habigo_set);
        smallFingerImage = (ImageView) rootView.findViewById(R.id.iv_finger_small);

        finishText = (TextView) rootView.findViewById(R.id.tv_finish_habigo_cunstom);
        remindImage = (ImageView) rootView.findViewById(R.id.iv_remind_habigo_set);
        remindText = (TextView) rootView.findViewById(R.id.tv_remind_habig_set);
        remindAnimation = (AnimationDrawable) remindImage.getBackground();
    }

    @Override
    protected void setListeners() {
        bigPressImage.setOnLongClickListener(FingerSetFragment.this);
        smallPressImage.setOnLongClickListener(FingerSetFragment.this);
        finishText.setOnClickListener(FingerSetFragment.this);
        remindImage.setOnClickListener(FingerSetFragment.this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_finish_habigo_cunstom:
                // Until both fingers are done, the finish text closes the host activity without
                // saving.
                if (finishReady) {
                    saveHabit();
                } else {
                    habitActivity.finish();
                }
                break;
            case R.id.iv_remind_habigo_set:
                remindAnimation.stop();
                remindAnimation.start();
                break;

        }
    }

    @Override
    public boolean onLongClick(View v) {
        switch (v.getId()) {
            case R.id.iv_finger_big_press_habigo_set:
                startSlide(bigScanImage, bigPressImage, TYPE_BIG);
                // A second long press restarts the slide and leaves the flag true.
                bigDone = true;
                break;
            case R.id.iv_finger_small_press_habigo_set:
                startSlide(smallScanImage, smallPressImage, TYPE_SMALL);
                smallDone = true;
                break;
        }
        // Returning true consumes the long press, so no click follows it.
        return true;
    }

    private void startSlide(ImageView scanImage, ImageView pressImage, int type) {
        scanImage.setVisibility(View.VISIBLE);

        // The slide distance is how much taller the scan image is than the press image. For
        // example, 300 - 200 moves it 100 px down. Before layout both heights are 0, so there is
        // no movement.
        int diff = scanImage.getHeight() - pressImage.getHeight();
        fingerAnimation = new TranslateAnimation(0, 0, 0, diff);
        fingerAnimation.setDuration(animDuration);
        scanImage.startAnimation(fingerAnimation);
        // The listener gets this fragment, the type and the scan image, the same values
        // onSlideFinished takes.
        fingerAnimation.setAnimationListener(new FingerAnimationHelper(this, type, scanImage));
    }



    /**
     * Hides the given scan image, sets the selected picture for the finger named by type, then
     * updates the hints from the two done flags.
     */
    void onSlideFinished(ImageView scanImage, int type) {
        scanImage.setVisibility(View.INVISIBLE);
        switch (type) {
            case TYPE_SMALL:
                smallFingerImage.setImageResource(R.drawable.habigo_finger_small_seleted);
                break;
            case TYPE_BIG:
                bigFingerImage.setImageResource(R.drawable.habigo_finger_big_seleted);
                break;
        }
        // When exactly one finger is done, the reminder shows and the finish text hides.
        if (bigDone != smallDone) {
            remindText.setVisibility(View.VISIBLE);
            finishText.setVisibility(View.INVISIBLE);
        }
        // When both fingers are done, finishReady flips, so the next finish click saves.
        if (bigDone && smallDone) {
            finishReady = true;
            finishText.setText(getResources().getString(R.string.finish));
            remindText.setVisibility(View.INVISIBLE);
            finishText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Posts to the add endpoint with the host's toJson2 string as the habitParam field.
     */
    final void saveHabit() {
        String url = "/habitgo/interfaces/user/habit/item/add.json";
        Map<String, String> params = buildParams();
        HttpRequestHelper.post(url, params, new SetDateSubmitCallback(this), habitActivity);
    }

    void handleSaveResponse(ResponseInfo<String> responseInfo) {
        String result = responseInfo.result;
        Log.i("setHabit",result);
        JSONObject json = null;
        try {
            // If the body is not JSON or has no code field, a JSONException is thrown and only
            // printed, so no navigation happens.
            json = new JSONObject(result);
            String code = json.getString("code");
            if(ResponseCodeUtils.isSuccess(code)){
                navigateHome();
                ToastUtils.showToast(habitActivity,"添加习惯成功");
            } else if (ResponseCodeUtils.isNotLoggedIn(code)) {
                showLoginDialog();
            } else {
                // go home even when saving failed
                navigateHome();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void navigateHome() {
        Intent intent = new Intent(habitActivity, HomeoverActivity.class);
        // Passes isNeedUpdata as true and the host's habit count as addCount.
        intent.putExtra("isNeedUpdata", true);
        intent.putExtra("addCount", habitActivity.getHabitCount());
        startActivity(intent);
        // Finishing the host takes it off the back stack after home starts.
        habitActivity.finish();
    }

    private void showLoginDialog() {
        // ClockLoginCheckListener receives this fragment for the login result.
        LoginRequest.login(habitActivity, new ClockLoginCheckListener(this));
    }

    private Map<String, String> buildParams() {
        String str = habitActivity.toJson2();
        Map<String, String> params = new HashMap<String, String>();
        params.put("habitParam", str);
        return params;
    }
}
