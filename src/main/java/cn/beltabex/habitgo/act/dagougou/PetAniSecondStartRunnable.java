/*
 * Runnable whose only work is to call start on the petView of PetAni4GouActivity.
 */
package cn.beltabex.habitgo.act.dagougou;

class PetAniSecondStartRunnable implements Runnable {

    final PetAni4GouActivity activity;

    PetAniSecondStartRunnable(PetAni4GouActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.petView.start();
    }
}
