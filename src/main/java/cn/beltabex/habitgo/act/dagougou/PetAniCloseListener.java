/*
 * When the FrameView reports closing, it finishes PetAni4GouActivity and then sets the ani_nothing
 * and ani_pop_pet_gou_out transitions for that exit. onOpen does nothing.
 */
package cn.beltabex.habitgo.act.dagougou;

import cn.beltabex.habitgo.R;
import cn.beltabex.habitgo.view.FrameView;

class PetAniCloseListener implements FrameView.FrameViewListener {

    final PetAni4GouActivity activity;

    PetAniCloseListener(PetAni4GouActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOpen() {
    }

    @Override
    public void onClose() {
        activity.finish();
        activity.overridePendingTransition(R.anim.ani_nothing, R.anim.ani_pop_pet_gou_out);
    }
}
