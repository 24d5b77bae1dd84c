/*
 * Hosts the two-step screen for spending gold beans on an award: a cost fragment shown first, then
 * an animation fragment that showAnimation reveals. readIntentExtras takes the award from the
 * intent and caps the default cost at the stored gold bean balance. setupFragments then adds both
 * fragments, or reuses the ones the fragment manager already holds under their tags.
 */
package cn.beltabex.habitgo.act.award;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import cn.beltabex.habitgo.R;
import cn.beltabex.habitgo.act.base.BaseActivity;
import cn.beltabex.habitgo.fragment.award.AwardCostBenFragment;
import cn.beltabex.habitgo.fragment.award.AwardCostBenFragment2;
import cn.beltabex.habitgo.utils.PreferenceStore;

public class AwardCostBenActivity extends BaseActivity {

    private AwardCostBenFragment animationFragment;

    private AwardCostBenFragment2 costFragment;

    private int costBean = 10;

    private int awardId;

    private String awardName;

    private FragmentManager fragmentManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exchange_cost_ben);
        readIntentExtras();
        setupFragments();
    }

    private void setupFragments() {
        fragmentManager = getSupportFragmentManager();
        costFragment = (AwardCostBenFragment2) fragmentManager.findFragmentByTag("cost");
        animationFragment = (AwardCostBenFragment) fragmentManager.findFragmentByTag("ani");
        // When both tagged fragments are already held by the fragment manager, they are reused;
        // adding new ones would stack a second pair in the same container.
        if (costFragment != null && animationFragment != null) {
            return;
        }
        costFragment = new AwardCostBenFragment2();
        animationFragment = new AwardCostBenFragment();
        // Both fragments share fl_contain_cost_bean under the tags "cost" and "ani". Only
        // animationFragment is passed to hide().
        fragmentManager.beginTransaction()
                .add(R.id.fl_contain_cost_bean, costFragment, "cost")
                .add(R.id.fl_contain_cost_bean, animationFragment, "ani")
                .hide(animationFragment).commit();
    }

    private void readIntentExtras() {
        awardId = getIntent().getIntExtra("awardId", -1);
        awardName = getIntent().getStringExtra("awardName");
        // 花费不超过当前金豆数
        int goldBean = PreferenceStore.getGoldBeanValue(this);
        // Keeps 10 when the balance is at least 10; otherwise the cost drops to the balance, so a
        // balance of 6 gives a cost of 6.
        if (costBean <= goldBean)
            ;
        else
            costBean = goldBean;
    }

    public int getCostBean() {
        return costBean;
    }

    public void setCostBean(int costBean) {
        this.costBean = costBean;
    }

    public void showAnimation(int costBean) {
        // Uses the argument, which shadows the costBean field, so the caller decides the amount
        // shown.
        animationFragment.showAward(costBean, awardName);
        fragmentManager.beginTransaction().hide(costFragment).show(animationFragment).commit();
    }

}
