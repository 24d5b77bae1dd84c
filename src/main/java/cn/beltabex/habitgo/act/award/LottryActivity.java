/*
 * Runs a lottery screen that switches between a lottery fragment and a result fragment in one
 * container and hands the lottery count back to its caller. The count arrives as the
 * "lottreyCount" extra and can be changed through setLotteryCount. When back is pressed on the
 * lottery fragment, returnResult sends the count back under the same key with RESULT_OK; back on
 * the result fragment returns to the lottery instead.
 */
package cn.beltabex.habitgo.act.award;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import cn.beltabex.habitgo.R;
import cn.beltabex.habitgo.act.base.BaseActivity;
import cn.beltabex.habitgo.fragment.award.LotteryFragment;
import cn.beltabex.habitgo.fragment.award.LotteryResultFragment;

public class LottryActivity extends BaseActivity {

    private FragmentManager fragmentManager;

    private LotteryFragment lotteryFragment;

    private LotteryResultFragment resultFragment;

    private int lotteryCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lottry);
        readIntentExtras();
        setupFragments();
    }

    private void readIntentExtras() {
        // 0 when the caller sends no count.
        lotteryCount = getIntent().getIntExtra("lottreyCount", 0);
    }

    private void setupFragments() {
        fragmentManager = getSupportFragmentManager();
        lotteryFragment = new LotteryFragment();
        resultFragment = new LotteryResultFragment();
        // Both fragments share rl_fragment_lottery. resultFragment is added last and passed to
        // hide().
        fragmentManager.beginTransaction()
                .add(R.id.rl_fragment_lottery, lotteryFragment)
                .add(R.id.rl_fragment_lottery, resultFragment)
                .hide(resultFragment).commit();
    }

    /**
     * Only the lotteryFragment.isVisible() path passes type on. The other path ignores it and calls
     * stopAnimation.
     */
    public void showLotteryResult(int type) {
        if (lotteryFragment.isVisible()) {
            fragmentManager.beginTransaction()
                    .hide(lotteryFragment)
                    .show(resultFragment).commit();
            // The type is set right after commit, which only schedules the hide and show; the
            // fragment manager applies them afterwards.
            resultFragment.setType(type);
        } else {
            fragmentManager.beginTransaction()
                    .hide(resultFragment)
                    .show(lotteryFragment).commit();
            resultFragment.stopAnimation();
        }
    }

    private void returnResult() {
        Intent data = new Intent();
        // Uses the same "lottreyCount" key that readIntentExtras reads, so the caller gets the
        // count back under the key it sent.
        data.putExtra("lottreyCount", lotteryCount);
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    /**
     * When lotteryFragment.isVisible() holds, back returns the count as RESULT_OK. Otherwise
     * showLotteryResult(-1) takes its second path.
     */
    @Override
    public void onBackPressed() {
        if (lotteryFragment.isVisible()) {
            returnResult();
        } else {
            showLotteryResult(-1);
        }
    }

    public int getLotteryCount() {
        return lotteryCount;
    }

    public void setLotteryCount(int lotteryCount) {
        this.lotteryCount = lotteryCount;
    }
}
