/*
 * Wraps a call to SharpActivity.routeNext in a Runnable, so the routing step can be scheduled as a
 * task instead of being called directly.
 */
package cn.beltabex.habitgo.act;

class SharpRefreshRunnable implements Runnable {

    private final SharpActivity activity;

    SharpRefreshRunnable(SharpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.routeNext();
    }

}
