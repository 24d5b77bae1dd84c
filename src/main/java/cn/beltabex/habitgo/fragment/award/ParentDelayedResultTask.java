/*
 * Posted after the parent page's final turn, it hands awardId to the activity's result display.
 */
package cn.beltabex.habitgo.fragment.award;

class ParentDelayedResultTask implements Runnable {
    final LotteryParentFragment parent;

    ParentDelayedResultTask(LotteryParentFragment parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.activity.showLotteryResult(parent.awardId);
    }
}
