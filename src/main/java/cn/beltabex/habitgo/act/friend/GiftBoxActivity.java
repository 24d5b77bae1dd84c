/*
 * Opens received gift boxes in two fragments sharing one container: a list, shown first, and a
 * result view, added hidden. selectGiftBox flips between them, and back from the list returns the
 * current box count to the caller with RESULT_OK. The count comes in under "mBoxCount", which
 * FriendMessageActivity sends and reads back; setGiftCount changes the value returned.
 */
package cn.beltabex.habitgo.act.friend;

import android.content.Intent;
import android.os.Bundle;

import cn.beltabex.habitgo.R;
import cn.beltabex.habitgo.act.base.BaseActivity;
import cn.beltabex.habitgo.bean.award.UserGiftBox;
import cn.beltabex.habitgo.fragment.friend.GiftBoxOpenFragment;
import cn.beltabex.habitgo.fragment.friend.GiftBoxResultFragment;
import cn.beltabex.habitgo.utils.ToastUtils;

/**
 * 领取礼物（返回时带回礼盒数）
 * 
 */

public class GiftBoxActivity extends BaseActivity {

    private int giftCount;
    private GiftBoxOpenFragment giftListFragment;
    private GiftBoxResultFragment giftDetailFragment;
    private android.support.v4.app.FragmentManager fragmentManager;
    private UserGiftBox selectedGiftBox;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gift_box);
        loadGiftCount();
        initFragments();
    }

    private void loadGiftCount() {
        giftCount = getIntent().getIntExtra("mBoxCount", 0);
        // finish only schedules closing, so onCreate still goes on to initFragments when the count
        // is 0.
        if (giftCount == 0) {
            finish();
            ToastUtils.showToast(this, "参数错误（无礼盒）");
        }
    }

    private void initFragments() {
        fragmentManager = getSupportFragmentManager();
        giftListFragment = new GiftBoxOpenFragment();
        giftDetailFragment = new GiftBoxResultFragment();
        fragmentManager.beginTransaction()
                .add(R.id.rl_contain_gift_box, giftListFragment)
                .add(R.id.rl_contain_gift_box, giftDetailFragment)
                .hide(giftDetailFragment).commit();
    }

    /**
     * Acts as a toggle: from the list it shows the result view for giftBox; otherwise it returns
     * to the list. A null argument keeps the previous selectedGiftBox, which is how onBackPressed
     * returns from the result view.
     */
    public void selectGiftBox(UserGiftBox giftBox) {
        if (giftBox != null) {
            selectedGiftBox = giftBox;
        }
        if (giftListFragment.isVisible()) {
            fragmentManager.beginTransaction().hide(giftListFragment)
                    .show(giftDetailFragment).commit();
            giftDetailFragment.showGift(giftBox);
        } else {
            fragmentManager.beginTransaction().hide(giftDetailFragment)
                    .show(giftListFragment).commit();
        }
    }

    @Override
    public void onBackPressed() {
        // Only back from the list closes the activity and reports the count; back from the result
        // view returns to the list.
        if (giftListFragment.isVisible()) {
            finishWithResult();
        } else {
            selectGiftBox(null);
        }
    }

    private void finishWithResult() {
        Intent intent = new Intent();
        intent.putExtra("mBoxCount", giftCount);
        setResult(RESULT_OK, intent);
        finish();
    }

    public int getGiftCount() {
        return giftCount;
    }

    public void setGiftCount(int giftCount) {
        this.giftCount = giftCount;
    }

}
