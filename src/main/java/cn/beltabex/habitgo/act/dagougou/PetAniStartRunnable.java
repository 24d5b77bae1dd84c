/*
 * Runnable whose only work is to start the mediaPlayer of PetAni4GouActivity when it runs.
 */
package cn.beltabex.habitgo.act.dagougou;

class PetAniStartRunnable implements Runnable {

    final PetAni4GouActivity activity;

    PetAniStartRunnable(PetAni4GouActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.mediaPlayer.start();

    }
}
