/*
 * Runs the gift-sending flow in three steps (pick a gift, pick words, confirm with an animation),
 * each a fragment in one container. initFragments adds all three at once and hides the last two;
 * switchFragment then hides the tracked currentFragment and shows the next. The activity holds the
 * chosen friend id, gift id and message; showStep(2) passes them to the confirm fragment before
 * showing it, so they must be set first. Back from the word step returns to gift choice; back from
 * any other step finishes.
 */
package cn.beltabex.habitgo.act.friend;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import cn.beltabex.habitgo.R;
import cn.beltabex.habitgo.act.base.BaseActivity;
import cn.beltabex.habitgo.fragment.friend.GiftChoiceFragment;
import cn.beltabex.habitgo.fragment.friend.SendGiftAnimFragment;
import cn.beltabex.habitgo.fragment.friend.WordChoiceFragment;

public class FriendSendGiftActivity extends BaseActivity {

    private Fragment currentFragment;
    private GiftChoiceFragment giftChoiceFragment;
    private WordChoiceFragment sendGiftFragment;
    private SendGiftAnimFragment giftConfirmFragment;
    private android.support.v4.app.FragmentManager fragmentManager;

    private int friendId;
    private int giftId;
    private String giftMessage;

    /**
     * Values match the cases in showStep; they are instance fields, so callers need an activity
     * reference to use them.
     */
    public final int STEP_CHOICE = 0;
    public final int STEP_PICK = 1;
    public final int STEP_CONFIRM = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friend_send_gift);
        loadFriendId();
        initFragments();
    }

    private void initFragments() {
        fragmentManager = getSupportFragmentManager();
        giftChoiceFragment = new GiftChoiceFragment();
        currentFragment = giftChoiceFragment;
        sendGiftFragment = new WordChoiceFragment();
        giftConfirmFragment = new SendGiftAnimFragment();
        fragmentManager.beginTransaction().add(R.id.fl_contain_send_gift, giftChoiceFragment)
                .add(R.id.fl_contain_send_gift, sendGiftFragment)
                .hide(sendGiftFragment)
                .add(R.id.fl_contain_send_gift, giftConfirmFragment)
                .hide(giftConfirmFragment).commit();
    }

    /**
     * Any step other than 0, 1 or 2 does nothing.
     */
    public void showStep(int step) {

        switch (step) {
            case 0:
                switchFragment(giftChoiceFragment);
                break;
            case 1:
                switchFragment(sendGiftFragment);
                break;
            case 2:
                giftConfirmFragment.setGiftInfo(friendId, giftId, giftMessage);
                switchFragment(giftConfirmFragment);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Only the word step goes back a step; back on the confirm step closes the activity.
        if (sendGiftFragment.isVisible()) {
            switchFragment(giftChoiceFragment);
        } else {
            finish();
        }
    }

    /**
     * currentFragment must always name the visible fragment, since it is the one hidden here.
     */
    private void switchFragment(Fragment fg) {
        fragmentManager.beginTransaction().hide(currentFragment).show(fg).commit();
        currentFragment = fg;
    }

    private void loadFriendId() {
        // Defaults to -1 when the intent has no "friendId"; setFriendId can replace it later.
        friendId = getIntent().getIntExtra("friendId", -1);
    }

    public int getFriendId() {
        return friendId;
    }

    public void setFriendId(int friendId) {
        this.friendId = friendId;
    }

    public int getGiftId() {
        return giftId;
    }

    public void setGiftId(int giftId) {
        this.giftId = giftId;
    }

    public String getGiftMessage() {
        return giftMessage;
    }

    public void setGiftMessage(String giftMessage) {
        this.giftMessage = giftMessage;
    }
}
