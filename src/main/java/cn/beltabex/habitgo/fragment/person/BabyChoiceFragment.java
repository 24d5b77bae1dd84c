/*
 * Lets the user pick a pet on the baby home screen. setPetType stores the chosen type and calls
 * choosePet, which posts it to the pet-change endpoint unless alreadyChosen is set.
 * handleChangeResponse then plays the pet's frame animation and saves the type, logs in again on a
 * not-logged-in code, or shows the once-a-day reminder for code 001007. After the animation or the
 * reminder, an EmptyRunnable for this fragment is posted to the animation view after a delay.
 */
package cn.beltabex.habitgo.fragment.person;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.beltabex.habitgo.R;
import cn.beltabex.habitgo.act.person.BabyHomeActivity;
import cn.beltabex.habitgo.utils.PreferenceStore;
import cn.beltabex.habitgo.utils.ResponseCodeUtils;
import cn.beltabex.habitgo.utils.common.HttpRequestHelper;
import cn.beltabex.habitgo.utils.common.LoginRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("all")
public class BabyChoiceFragment extends Fragment {

    private View rootView;
    /**
     * Cast from getActivity in onCreateView, so the fragment must be hosted by BabyHomeActivity.
     */
    BabyHomeActivity activity;
    private TextView reminderText;
    private ImageView animImage;

    /**
     * Set through setPetType. Values 2, 3 and 4 pick their own animation, and any other value uses
     * the big chameleon.
     */
    private int petType;

    private int petId;

    /**
     * Delay in milliseconds before the runnable is posted after the once-a-day reminder.
     */
    private final int delayMillis=3000;

    /**
     * When true, choosePet shows the reminder and sends no request.
     */
    private boolean alreadyChosen = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = (BabyHomeActivity) getActivity();
        rootView = inflater.inflate(R.layout.fragment_baby_choice, container, false);
        readArgs();
        initViews();
        return rootView;
    }

    private void readArgs() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            petId = arguments.getInt("petId");
        }
    }

    private void initViews(){
        reminderText = (TextView) rootView.findViewById(R.id.tv_reminder_baby_choice);
        animImage = (ImageView) rootView.findViewById(R.id.iv_anim_show_choce);
    }

    private void startAnim() {
        animImage.setVisibility(View.VISIBLE);
        animImage.setImageResource(animForPet());
        // The cast requires the resource chosen by animForPet to be a frame animation.
        AnimationDrawable drawable = (AnimationDrawable) animImage.getDrawable();
        drawable.start();
        // The sum of all frame durations. For example, 10 frames of 100 ms give 1000 ms, so the
        // runnable runs at 2000 ms, one second after the last frame.
        int animDuration = computeDuration(drawable);
        postDelayedAction(true, animDuration + 1000); //让动画播完
    }

    private int computeDuration(AnimationDrawable dawable) {
        int duration=0;
        // Frame durations are added one by one; a drawable with no frames gives 0.
        for(int index=0; index<dawable.getNumberOfFrames(); index++){
            duration+=dawable.getDuration(index);
        }
        return duration;
    }

    private int animForPet(){
        int anim = R.anim.frame_chameleon_big_seleted;
        switch (petType){
            case 0:
                anim = R.anim.frame_chameleon_big_seleted;
                break;
            case 2:
                anim = R.anim.frame_penguin_seleted;
                break;
            case 3:
                anim = R.anim.frame_chameleon_small_seleted;
                break;
            case 4:
                anim = R.anim.frame_robot_seleted;
                break;
        }
        return anim;
    }

    public void setPetType(int petType) {
        this.petType = petType;
        choosePet();
    }

    private void showReminder(String msg) {
        reminderText.setText(msg);
        reminderText.setVisibility(View.VISIBLE);
    }

    private void postDelayedAction(boolean anim,int delay) {
        // Posting on the image view runs the runnable on the UI thread after the given delay.
        animImage.postDelayed(new EmptyRunnable(this), delay);
    }

    final void choosePet() {
        if (alreadyChosen) {
            showReminder("一天只可以选择一次宠物哦，当天你已经选择过一次了");
            postDelayedAction(false, delayMillis);
        } else {
            HttpRequestHelper.post("/habitgo/interfaces/user/pet/change.json", buildParams(), new AccountInfoCallback(this), activity);
        }
    }

    void handleChangeResponse(String result) throws JSONException {
        Log.d("changepet",result);
        JSONObject jsonObject = new JSONObject(result);
        // getString throws JSONException when the response has no code field, and the exception
        // passes to this method's caller.
        String resultCode = jsonObject.getString("code");
        if (ResponseCodeUtils.isSuccess(resultCode)) {
            startAnim();
            // The type is saved to preferences only after the server accepts the change.
            PreferenceStore.setPetTypeId(activity, petType); //设置petType
        } else if (ResponseCodeUtils.isNotLoggedIn(resultCode)) {
            // A not-logged-in code starts a login whose listener receives this fragment.
            requestChangePet();
        } else if (TextUtils.equals("001007",resultCode)){
            String msg="一天只可以选择一次宠物哦，当天你已经选择过一次了";
            showReminder(msg);
            postDelayedAction(false,delayMillis);
        }
    }

    private void requestChangePet() {
        LoginRequest.login(activity, new BabyHomeLoginListener(this));
    }


    private Map<String,String> buildParams(){
        Map<String, String> params = new HashMap<String, String>();
        // The request's petId value is the pet type, sent as a string.
        params.put("petId",petType+"");
        return params;
    }
    // 隐藏动画视图
    @Override
    public void onResume() {
        super.onResume();
        // Hidden on every resume, so the view shows only while startAnim has made it visible.
        animImage.setVisibility(View.GONE);
    }
}
