/*
 * Wraps the host fragment's scheduleAlarms call so it can run on its own thread.
 */
package cn.beltabex.habitgo.fragment.home;

class AlarmSetupRunnable implements Runnable {
    final HabitGouHomeFragment host;

    AlarmSetupRunnable(HabitGouHomeFragment fragment) {
        host = fragment;
    }

    @Override
    public void run() {
        host.scheduleAlarms();
    }
}
