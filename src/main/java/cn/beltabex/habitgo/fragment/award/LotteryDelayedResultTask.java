/*
 * Runs 300 ms after the final turn ends and passes the fragment's current awardId to the
 * activity's result display.
 */
package cn.beltabex.habitgo.fragment.award;

class LotteryDelayedResultTask implements Runnable {
    final LotteryFragment parent;

    LotteryDelayedResultTask(LotteryFragment parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.activity.showLotteryResult(parent.awardId);
    }
}
