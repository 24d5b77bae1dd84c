/*
 * Plays a short frame animation with sound for the user's pet type from PreferenceStore. The
 * intent's "isDone" flag picks one of two sets, and one of three variants is chosen at random. The
 * play methods are the only place mediaPlayer is created, so initAnimation must run before the
 * volume is set. The volume scales the app's stored voice level against the music stream's
 * maximum. Two delayed runnables are posted on the view, a listener is attached for the end of the
 * frames, and back closes the screen with a custom exit transition.
 */
package cn.beltabex.habitgo.act.dagougou;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;

import cn.beltabex.habitgo.R;
import cn.beltabex.habitgo.act.base.BaseActivity;
import cn.beltabex.habitgo.constants.ResourceIds;
import cn.beltabex.habitgo.utils.PreferenceStore;
import cn.beltabex.habitgo.view.FrameView;

import java.util.Random;

public class PetAni4GouActivity extends BaseActivity
{

    FrameView petView;
    /**
     * Created by whichever play method matches; PreferenceStore.getPetTypeId must return 1 to 4,
     * or this stays null for the calls that follow.
     */
    MediaPlayer mediaPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pet_ani4_gou);
        petView = (FrameView) findViewById(R.id.fv_ani_pet_pop);
        initAnimation();

        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        int stream = AudioManager.STREAM_MUSIC;
        // The float cast avoids integer division. For example, a stored level of 5 with a maximum
        // of 15 gives 0.333 for both channels instead of 0.
        float mediaVolumnInsideApp = PreferenceStore.getVoice(this) / (float) audioManager.getStreamMaxVolume(stream);
        mediaPlayer.setVolume(mediaVolumnInsideApp, mediaVolumnInsideApp);

        // PetAniStartRunnable is posted for 500 ms and PetAniSecondStartRunnable for 400 ms, so
        // the second one runs about 100 ms earlier.
        startDelayedHappy();
        startDelayedSad();
        // PetAniCloseListener holds this activity and is called when the frame sequence finishes.
        petView.setOnFrameFinisedListener(new PetAniCloseListener(this));
    }

    private void startDelayedHappy()
    {
        Runnable runnable = new PetAniStartRunnable(this);
        petView.postDelayed(runnable, 500);
    }

    private void startDelayedSad()
    {
        Runnable runnable = new PetAniSecondStartRunnable(this);
        petView.postDelayed(runnable, 400);
    }

    private void initAnimation()
    {
        int petType = PreferenceStore.getPetTypeId(this);
        // A missing extra defaults to false and picks the not-done set.
        boolean isDone = getIntent().getBooleanExtra("isDone", false);
        playAnimation(isDone, petType);
    }

    private void playAnimation(boolean isDone, int petType)
    {
        // Pet types 1 to 4 select big chameleon, penguin, small chameleon and robot; any other
        // value configures nothing.
        switch (petType)
        {
            case 1:
                playBigChameleonAnim(isDone);
                break;
            case 2:
                playPenguinAnim(isDone);
                break;
            case 3:
                playSmallChameleonAnim(isDone);
                break;
            case 4:
                playRobotAnim(isDone);
                break;
        }
    }

    private void playRobotAnim(boolean isDone)
    {
        final int code = randomVariant();
        // Each branch sets the frame set, the gap time and the player together. When isDone is
        // true the sets are ICON_SET_05 to 07; otherwise they are 08 to 10.
        switch (code)
        {
            case 1:
                if (isDone)
                {
                    petView.setBitmapResoursID(ResourceIds.ICON_SET_05);
                    petView.setGapTime(150);
                    mediaPlayer = MediaPlayer.create(this, R.raw.frame_robot_happy_1);
                }
                else
                {
                    petView.setBitmapResoursID(ResourceIds.ICON_SET_08);
                    petView.setGapTime(150);
                    mediaPlayer = MediaPlayer.create(this, R.raw.frame_robot_sad_1);
                }
                break;
            case 2:
                if (isDone)
                {
                    petView.setBitmapResoursID(ResourceIds.ICON_SET_06);
                    petView.setGapTime(130);
                    mediaPlayer = MediaPlayer.create(this, R.raw.frame_robot_happy_2);
                }
                else
                {
                    petView.setBitmapResoursID(ResourceIds.ICON_SET_09);
                    petView.setGapTime(130);
                    mediaPlayer = MediaPlayer.create(this, R.raw.frame_robot_sad_2);
                }
                break;
            case 3:
                if (isDone)
                {
                    petView.setBitmapResoursID(ResourceIds.ICON_SET_07);
                    petView.setGapTime(150);
                    mediaPlayer = MediaPlayer.create(this, R.raw.frame_robot_happy_3);
                }
                else
                {
                    petView.setBitmapResoursID(ResourceIds.ICON_SET_10);
                    petView.setGapTime(130);
                    mediaPlayer = MediaPlayer.create(this, R.raw.frame_robot_sad_3);
                }
                break;
        }
    }

    private void playPenguinAnim(boolean isDone)
    {
        final int code = randomVariant();
        // When isDone is true, variant 3 reuses ICON_SET_11 from variant 1 but with its own sound
        // and a gap of 180.
        switch (code)
        {
            case 1:
                if (isDone)
                {
                    petView.setBitmapResoursID(ResourceIds.ICON_SET_11);
                    petView.setGapTime(150);
                    mediaPlayer = MediaPlayer.create(this, R.raw.frame_penguin_happy_1);
                }
                else
                {
                    petView.setBitmapResoursID(ResourceIds.ICON_SET_14);
                    petView.setGapTime(140);
                    mediaPlayer = MediaPlayer.create(this, R.raw.frame_penguin_sad_1);
                }
                break;
            case 2:
                if (isDone)
                {
                    petView.setBitmapResoursID(ResourceIds.ICON_SET_12);
                    petView.setGapTime(150);
                    mediaPlayer = MediaPlayer.create(this, R.raw.frame_penguin_happy_2);
                }
                else
                {
                    petView.setBitmapResoursID(ResourceIds.ICON_SET_15);
                    petView.setGapTime(150);
                    mediaPlayer = MediaPlayer.create(this, R.raw.frame_penguin_sad_2);
                }
                break;
            case 3:
                if (isDone)
                {
                    petView.setBitmapResoursID(ResourceIds.ICON_SET_11);
                    petView.setGapTime(180);
                    mediaPlayer = MediaPlayer.create(this, R.raw.frame_penguin_happy_3);
                }
                else
                {
                    petView.setBitmapResoursID(ResourceIds.ICON_SET_16);
                    petView.setGapTime(150);
                    mediaPlayer = MediaPlayer.create(this, R.raw.frame_penguin_sad_3);
                }
                break;
        }
    }

    private void playSmallChameleonAnim(boolean isDone)
    {
        final int code = randomVariant();
        // When isDone is true the sets are ICON_SET_23 to 25; otherwise they are 26 to 28.
        switch (code)
        {
            case 1:
                if (isDone)
                {
                    petView.setBitmapResoursID(ResourceIds.ICON_SET_23);
                    petView.setGapTime(150);
                    mediaPlayer = MediaPlayer.create(this, R.raw.frame_chameleon_small_happy_1);
                }
                else
                {
                    petView.setBitmapResoursID(ResourceIds.ICON_SET_26);
                    petView.setGapTime(150);
                    mediaPlayer = MediaPlayer.create(this, R.raw.frame_chameleon_small_sad_1);
                }
                break;
            case 2:
                if (isDone)
                {
                    petView.setBitmapResoursID(ResourceIds.ICON_SET_24);
                    petView.setGapTime(150);
                    mediaPlayer = MediaPlayer.create(this, R.raw.frame_chameleon_small_happy_2);
                }
                else
                {
                    petView.setBitmapResoursID(ResourceIds.ICON_SET_27);
                    petView.setGapTime(160);
                    mediaPlayer = MediaPlayer.create(this, R.raw.frame_chameleon_small_sad_2);
                }
                break;
            case 3:
                if (isDone)
                {
                    petView.setBitmapResoursID(ResourceIds.ICON_SET_25);
                    petView.setGapTime(160);
                    mediaPlayer = MediaPlayer.create(this, R.raw.frame_chameleon_small_happy_3);
                }
                else
                {
                    petView.setBitmapResoursID(ResourceIds.ICON_SET_28);
                    petView.setGapTime(150);
                    mediaPlayer = MediaPlayer.create(this, R.raw.frame_chameleon_small_sad_3);
                }
                break;
        }
    }

    private void playBigChameleonAnim(boolean isDone)
    {
        final int code = randomVariant();
        // When isDone is true the sets are ICON_SET_17 to 19; otherwise they are 20 to 22.
        switch (code)
        {
            case 1:
                if (isDone)
                {
                    petView.setBitmapResoursID(ResourceIds.ICON_SET_17);
                    petView.setGapTime(120);
                    mediaPlayer = MediaPlayer.create(this, R.raw.frame_chameleon_big_happy_1);
                }
                else
                {
                    petView.setBitmapResoursID(ResourceIds.ICON_SET_20);
                    petView.setGapTime(130);
                    mediaPlayer = MediaPlayer.create(this, R.raw.frame_chameleon_big_sad_1);
                }
                break;
            case 2:
                if (isDone)
                {
                    petView.setBitmapResoursID(ResourceIds.ICON_SET_18);
                    petView.setGapTime(130);
                    mediaPlayer = MediaPlayer.create(this, R.raw.frame_chameleon_big_happy_2);
                }
                else
                {
                    petView.setBitmapResoursID(ResourceIds.ICON_SET_21);
                    petView.setGapTime(120);
                    mediaPlayer = MediaPlayer.create(this, R.raw.frame_chameleon_big_sad_2);
                }
                break;
            case 3:
                if (isDone)
                {
                    petView.setBitmapResoursID(ResourceIds.ICON_SET_19);
                    petView.setGapTime(130);
                    mediaPlayer = MediaPlayer.create(this, R.raw.frame_chameleon_big_happy_3);
                }
                else
                {
                    petView.setBitmapResoursID(ResourceIds.ICON_SET_22);
                    petView.setGapTime(130);
                    mediaPlayer = MediaPlayer.create(this, R.raw.frame_chameleon_big_sad_3);
                }
                break;
        }
    }

    private int randomVariant()
    {
        // nextInt(3) returns 0 to 2, so adding 1 gives 1 to 3, matching the three cases in each
        // play method.
        return new Random().nextInt(3) + 1;
    }

    @Override
    protected void onDestroy()
    {
        // The player is released when the screen goes, and only onCreate creates one.
        super.onDestroy();
        mediaPlayer.stop();
        // After release the player cannot be reused; a new screen creates its own player in
        // onCreate.
        mediaPlayer.release();
    }

    @Override
    public void onBackPressed()
    {
        finish();
        // Called right after finish so the closing uses ani_pop_pet_gou_out for this screen and
        // ani_nothing for the one revealed beneath.
        overridePendingTransition(R.anim.ani_nothing, R.anim.ani_pop_pet_gou_out);
    }
}
