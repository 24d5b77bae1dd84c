/*
 * A Runnable that starts the pet frame animation and the activity's media player together, at the
 * moment it is run.
 */
package cn.beltabex.habitgo.act.person;

/**
 * 开始动画
 */
class PetAniStartTask implements Runnable {

        final PetAniActivity activity;

        PetAniStartTask(PetAniActivity petAniActivity) {
            activity = petAniActivity;
        }

        @Override
        public void run() {
            activity.frameView.start();
            activity.mediaPlayer.start();
        }
    }
