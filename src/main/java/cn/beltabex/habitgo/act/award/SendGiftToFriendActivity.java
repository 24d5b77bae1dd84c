/*
 * Sends a gift to a friend through four steps, each a fragment in the same container: pick a
 * recipient, set the content, a payment step, and a send animation. goToStep moves the flow by
 * step number, and the setters hold the choices made along the way. showFragment keeps
 * currentFragment pointing at the visible step, so each switch hides exactly one fragment. The
 * last step receives the bean limit, friend name and quantity.
 */
package cn.beltabex.habitgo.act.award;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import cn.beltabex.habitgo.R;
import cn.beltabex.habitgo.act.base.BaseActivity;
import cn.beltabex.habitgo.fragment.award.FriendListFragment;
import cn.beltabex.habitgo.fragment.award.GiftAnimationFragment;
import cn.beltabex.habitgo.fragment.award.SendGiftCostFragment;
import cn.beltabex.habitgo.fragment.award.WordPickerFragment;
import cn.beltabex.habitgo.utils.PreferenceStore;

public class SendGiftToFriendActivity extends BaseActivity {

    /**
     * Starts at 10. getBeanLimit lowers and stores it when the gold bean balance is smaller, and
     * setBeanLimit overwrites it.
     */
    private int beanLimit = 10;

    /**
     * quantity stays 0 and friendName stays null until the setters run; goToStep(STEP_SEND) passes
     * whatever they hold.
     */
    private int quantity;

    private String friendName;

    private FragmentManager fragmentManager;

    private FriendListFragment recipientFragment;

    private SendGiftCostFragment contentFragment;

    private WordPickerFragment paymentFragment;

    private GiftAnimationFragment sendFragment;

    private Fragment currentFragment;

    /**
     * Final ints with constant initialisers are constant variables, which is what lets goToStep
     * use them as case labels; their values run from 0 to 3 in step order.
     */
    public final int STEP_RECIPIENT = 0;

    public final int STEP_CONTENT = 1;

    public final int STEP_PAYMENT = 2;

    public final int STEP_SEND = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_gift_to_friend);
        setupFragments();
    }

    private void setupFragments() {
        fragmentManager = getSupportFragmentManager();
        recipientFragment = new FriendListFragment();
        contentFragment = new SendGiftCostFragment();
        paymentFragment = new WordPickerFragment();
        sendFragment = new GiftAnimationFragment();
        // All four fragments go into fl_contain_send_gift. Every one except recipientFragment is
        // passed to hide(), and currentFragment starts at recipientFragment to match.
        fragmentManager.beginTransaction()
                .add(R.id.fl_contain_send_gift, recipientFragment)
                .add(R.id.fl_contain_send_gift, contentFragment).hide(contentFragment)
                .add(R.id.fl_contain_send_gift, paymentFragment).hide(paymentFragment)
                .add(R.id.fl_contain_send_gift, sendFragment).hide(sendFragment).commit();
        currentFragment = recipientFragment;
    }

    @Override
    public void onBackPressed() {
        // recipientFragment.isVisible() or sendFragment.isVisible() finishes the screen. The content and payment
        // steps go back one step; otherwise nothing happens.
        if (recipientFragment.isVisible() || sendFragment.isVisible())
            finish();
        else if (contentFragment.isVisible())
            showFragment(recipientFragment);
        else if (paymentFragment.isVisible()) {
            showFragment(contentFragment);
        }
    }

    public int getBeanLimit() {
        // 不超过当前金豆数
        int goldBean = PreferenceStore.getGoldBeanValue(this);
        // The lowered limit is stored: a limit of 10 with a balance of 7 returns 7, and the field
        // stays 7 even if the balance later rises.
        if (beanLimit <= goldBean)
            ;
        else
            beanLimit = goldBean;
        return beanLimit;
    }

    public void setBeanLimit(int beanLimit) {
        this.beanLimit = beanLimit;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public int getQuantity() {
        return quantity;
    }

    public String getFriendName() {
        return friendName;
    }

    public void setFriendName(String friendName) {
        this.friendName = friendName;
    }

    public void goToStep(int step_send) {
        switch (step_send) {
        case STEP_RECIPIENT:
            showFragment(recipientFragment);
            break;
        case STEP_CONTENT:
            showFragment(contentFragment);
            break;
        case STEP_PAYMENT:
            showFragment(paymentFragment);
            break;
        case STEP_SEND:
            // Passes the beanLimit field as it stands, so the cap is in effect only if
            // getBeanLimit ran before this.
            sendFragment.setGiftData(beanLimit, friendName, quantity);
            showFragment(sendFragment);
            break;
        // Any other number leaves the current step showing.
        default:
            break;
        }
    }

    /**
     * currentFragment must always name the fragment last passed to show(), since the next switch
     * passes it to hide().
     */
    private void showFragment(Fragment fragment) {
        fragmentManager.beginTransaction().show(fragment).hide(currentFragment).commit();
        currentFragment = fragment;

    }
}
