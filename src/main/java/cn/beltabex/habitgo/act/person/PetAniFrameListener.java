/*
 * Handles frame-view events on the pet animation screen. When the frame view reports that it has
 * closed, the activity finishes and plays the ani_pop_pet_gou_out exit transition; the open event
 * does nothing.
 */
package cn.beltabex.habitgo.act.person;

import cn.beltabex.habitgo.R;
import cn.beltabex.habitgo.view.FrameView;

class PetAniFrameListener implements FrameView.FrameViewListener {
    final PetAniActivity activity;

    PetAniFrameListener(PetAniActivity petAniActivity) {
        activity = petAniActivity;
    }

    @Override
    public void onClose() {
        activity.finish();
        // overridePendingTransition follows finish so these animations replace the default exit.
        activity.overridePendingTransition(R.anim.ani_nothing,
                R.anim.ani_pop_pet_gou_out);
    }

    /**
     * The open callback is ignored on this frame.
     */
    @Override
    public void onOpen() {

    }

}
