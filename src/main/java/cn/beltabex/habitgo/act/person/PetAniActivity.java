/*
 * Plays a pet's selection sound alongside a frame animation. The "petID" extra picks the sound,
 * the frame images and the gap between frames. The sound starts at once, while the animation
 * starts 500 ms later on the FrameView. The player created in configurePet is started in onCreate
 * and released in onDestroy.
 */
package cn.beltabex.habitgo.act.person;

import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;

import cn.beltabex.habitgo.R;
import cn.beltabex.habitgo.act.base.BaseActivity;
import cn.beltabex.habitgo.constants.ResourceIds;
import cn.beltabex.habitgo.utils.PreferenceStore;
import cn.beltabex.habitgo.view.FrameView;

public class PetAniActivity extends BaseActivity {

    FrameView frameView;
    MediaPlayer mediaPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pet_ani);
        frameView = (FrameView) findViewById(R.id.fv_ani_pet_pop);
        // This must run before the volume is set, because it creates mediaPlayer.
        loadPetFromIntent();
        AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        float volume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        float soundVolume = PreferenceStore.getVoice(this);
        // Divides the stored voice level by the music stream's maximum to get the 0 to 1 range
        // that setVolume takes; for example, a stored 6 with a maximum of 15 gives 0.4 for both
        // channels.
        soundVolume = soundVolume / volume;
        mediaPlayer.setVolume(soundVolume, soundVolume);
        mediaPlayer.start();
        startDelayedAnimation();
        frameView.setOnFrameFinisedListener(new PetAniFrameListener(this));
    }

    private void startDelayedAnimation() {
        // PetAniStartTask runs after 500 ms, so the sound starts that much earlier than the
        // animation.
        frameView.postDelayed(new PetAniStartTask(this), 500);
    }

    private void loadPetFromIntent() {
        Intent intent = getIntent();
        // If the extra is missing, pet 1 is used.
        int petId = intent.getIntExtra("petID", 1);
        configurePet(petId);
    }

    // 根据宠物id设置音效和帧动画
    private void configurePet(int petId) {
        // Ids 1 to 4 each choose a sound, a frame resource set and a gap value.
        switch (petId) {
            case 1:
                mediaPlayer = MediaPlayer.create(this, R.raw.frame_chameleon_big_seleted);
                frameView.setBitmapResoursID(ResourceIds.ICON_SET_04);
                frameView.setGapTime(130);
                break;
            case 2:
                mediaPlayer = MediaPlayer.create(this, R.raw.frame_penguin_seleted);
                frameView.setBitmapResoursID(ResourceIds.ICON_SET_01);
                frameView.setGapTime(150);
                break;
            case 3:
                frameView.setBitmapResoursID(ResourceIds.ICON_SET_03);
                mediaPlayer = MediaPlayer.create(this, R.raw.frame_chameleon_small_seleted);
                frameView.setGapTime(130);
                break;
            case 4:
                mediaPlayer = MediaPlayer.create(this, R.raw.frame_robot_seleted);
                frameView.setBitmapResoursID(ResourceIds.ICON_SET_02);
                frameView.setGapTime(80);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player is released when the screen goes, and onCreate is the only place it is
        // created.
        mediaPlayer.stop();
        mediaPlayer.release();
    }

    @Override
    public void onBackPressed() {
        finish();
        // Called right after finish so that this exit animation is used in place of the default
        // one.
        overridePendingTransition(R.anim.ani_nothing, R.anim.ani_pop_pet_gou_out);
    }

}
