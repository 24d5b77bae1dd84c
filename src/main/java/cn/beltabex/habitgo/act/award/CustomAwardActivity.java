/*
 * Drives a three-step custom award screen in one container: a name fragment, a cost fragment and a
 * result animation fragment. The public methods move between steps with hide/show transactions and
 * carry the name and cost from one step to the next. confirmPrice hands the chosen cost and the
 * stored name to the result fragment before showing it, so setAwardName must run before it.
 */
package cn.beltabex.habitgo.act.award;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import cn.beltabex.habitgo.R;
import cn.beltabex.habitgo.act.base.BaseActivity;
import cn.beltabex.habitgo.fragment.award.CustomAwardAnimFragment;
import cn.beltabex.habitgo.fragment.award.CustomAwardCostBenFragment;
import cn.beltabex.habitgo.fragment.award.CustomAwardNameFragment;
import cn.beltabex.habitgo.utils.PreferenceStore;

public class CustomAwardActivity extends BaseActivity {

    private FragmentManager fragmentManager;

    private CustomAwardNameFragment nameFragment;

    private CustomAwardCostBenFragment costFragment;

    private CustomAwardAnimFragment resultFragment;

    /**
     * Default cost of 10; confirmPrice replaces it, and getPrice lowers it when the balance is
     * smaller.
     */
    private int costBean = 10;

    /**
     * Null until setAwardName runs; confirmPrice passes it on as it is.
     */
    private String awardName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_award);
        setupFragments();
    }

    private void setupFragments() {
        fragmentManager = getSupportFragmentManager();
        nameFragment = new CustomAwardNameFragment();
        costFragment = new CustomAwardCostBenFragment();
        resultFragment = new CustomAwardAnimFragment();
        // All three fragments are added to fl_contain_custon_award. costFragment and
        // resultFragment are passed to hide(); nameFragment is not.
        fragmentManager.beginTransaction()
                .add(R.id.fl_contain_custon_award, nameFragment)
                .add(R.id.fl_contain_custon_award, costFragment)
                .hide(costFragment)
                .add(R.id.fl_contain_custon_award, resultFragment)
                .hide(resultFragment)
                .commit();
    }

    public void setAwardName(String name) {
        awardName = name;
    }

    public void showPriceFragment() {
        fragmentManager.beginTransaction().show(costFragment).hide(nameFragment).commit();
    }

    public void showNameFragment() {
        fragmentManager.beginTransaction().show(nameFragment).hide(costFragment).commit();
    }

    public void confirmPrice(int bean) {
        costBean = bean;
        // Passes the value just stored, not a capped one; the cap applies only when getPrice runs.
        resultFragment.setAward(costBean, awardName);
        fragmentManager.beginTransaction().hide(costFragment).show(resultFragment).commit();
    }

    public int getPrice() {
        // 花费不超过当前金豆数
        int goldBean = PreferenceStore.getGoldBeanValue(this);
        // The lowered cost is stored, so later calls keep the smaller value even if the balance
        // grows. For example, cost 10 with a balance of 4 returns 4, and a later balance of 20
        // still returns 4.
        if (costBean <= goldBean)
            ;
        else
            costBean = goldBean;
        return costBean;
    }

    /**
     * When costFragment.isVisible() holds, back returns to the name step; otherwise the screen finishes.
     */
    @Override
    public void onBackPressed() {
        if (costFragment.isVisible()) {
            showNameFragment();
        } else
            finish();
    }
}
