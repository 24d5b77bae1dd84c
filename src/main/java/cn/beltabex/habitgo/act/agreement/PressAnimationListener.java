/*
 * Links one pad's scan-line slide to AgreenmentFingerActivity. When the slide starts, it plays the
 * sound for the pad type. When the slide ends, it asks the activity to show that pad as done.
 */
package cn.beltabex.habitgo.act.agreement;

import android.view.animation.Animation;
import android.widget.ImageView;

class PressAnimationListener implements Animation.AnimationListener {
    final AgreenmentFingerActivity activity;
    private final int pressType;
    /**
     * Holds the scan view passed in by startPressAnimation, which showFingerDone hides.
     */
    private final ImageView pressView;

    PressAnimationListener(AgreenmentFingerActivity activity, int pressType, ImageView pressView) {
        this.activity = activity;
        this.pressType = pressType;
        this.pressView = pressView;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        switch (pressType) {
            // 0 and 1 must match smallFingerType and bigFingerType in the activity. Any other
            // value plays no sound.
            case 0:
                activity.smallSound.start();
                break;
            case 1:
                activity.bigSound.start();
                break;
            default:
                break;
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.showFingerDone(pressView, pressType);
    }

}
