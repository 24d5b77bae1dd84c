/*
 * Checks sending a mystery gift box to a friend and opening the boxes friends sent. Sending starts
 * from a row of the friend list: pick one of the gifts, confirm, then add a typed or preset word.
 * Each box sent costs the sender gold beans, so the first test expects 5 beans to drop to 4, and a
 * sender with none is refused. Opening shows the gift in a GiftBoxResultFragment. On leaving, the
 * box screen returns the boxes left as the extra mBoxCount, which the test hands to the message
 * screen itself. Server-side box counts come from boxesOf.
 */
package cn.beltabex.habitgo.act.friend;

import static cn.beltabex.habitgo.AppDriver.click;
import static cn.beltabex.habitgo.AppDriver.followNext;
import static cn.beltabex.habitgo.AppDriver.runUntil;
import static cn.beltabex.habitgo.AppDriver.shownTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;



import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import cn.beltabex.habitgo.R;
import cn.beltabex.habitgo.ServerTestBase;
import cn.beltabex.habitgo.act.HomeoverActivity;
import cn.beltabex.habitgo.fragment.friend.GiftBoxResultFragment;

/** Jobs 39 and 42: sending a friend a mystery gift box, and opening the boxes friends sent. */
public class GiftBoxTest extends ServerTestBase {

    @Test
    public void sendingAGiftBoxLeavesTheFriendABoxToOpen() {
        int me = storeUser("13800000001", "pw1234");
        int pal = server.registerUser("13800000002", "pw1234", "小明");
        server.makeFriends(me, pal);
        server.addBeans(me, 5);

        Activity send = openFromFirstFriend(R.id.tv_gidt_friend_list_item);
        assertEquals(FriendSendGiftActivity.class, send.getClass());
        AdapterView<?> gifts = (AdapterView<?>) send.findViewById(R.id.gv_choice_gift_friend);
        // Eleven gifts are offered.
        assertTrue(runUntil(() -> gifts.getCount() == 11 && gifts.getChildCount() > 0));
        View confirm = send.findViewById(R.id.tv_confirm_gift_friend);
        // The confirm button shows only once a gift is chosen.
        assertFalse(confirm.isShown());
        gifts.performItemClick(gifts.getChildAt(0), 0, 0);
        assertTrue(confirm.isShown());
        confirm.performClick();
        assertTrue(runUntil(() -> send.findViewById(R.id.ed_msg_word).isShown()));

        // An empty word is refused with a toast and sends nothing.
        click(send, R.id.tv_word);
        assertEquals("给小伙伴捎上一句话吧", ShadowToast.getTextOfLatestToast());
        ((EditText) send.findViewById(R.id.ed_msg_word)).setText("生日快乐");
        click(send, R.id.tv_word);
        assertTrue(runUntil(send::isFinishing));

        assertEquals(1, boxesOf(pal));
        assertEquals(4, askOk(me, "main/info/query.json").get("goldBeanValue").getAsInt());
    }

    @Test
    public void aRefusedSendShowsWhyAndBackLeaves() {
        int me = storeUser("13800000001", "pw1234");
        int pal = server.registerUser("13800000002", "pw1234", "小明");
        server.makeFriends(me, pal);

        Activity send = openFromFirstFriend(R.id.tv_gidt_friend_list_item);
        AdapterView<?> gifts = (AdapterView<?>) send.findViewById(R.id.gv_choice_gift_friend);
        assertTrue(runUntil(() -> gifts.getChildCount() > 0));
        gifts.performItemClick(gifts.getChildAt(0), 0, 0);
        click(send, R.id.tv_confirm_gift_friend);
        // tv_word_system lists preset words, and picking one sends at once. With no beans the
        // server refuses, the reason is shown, and the screen stays open.
        click(send, R.id.tv_word_system);
        ListView words = (ListView) send.findViewById(R.id.lv_word);
        assertTrue(runUntil(() -> words.getChildCount() > 0));
        words.performItemClick(words.getChildAt(0), 0, 0);
        assertTrue(runUntil(() -> "豆子数量不够".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(send.isFinishing());

        click(send, R.id.tv_back_cost_bean);
        assertTrue(send.isFinishing());
        assertEquals(0, boxesOf(pal));
    }

    @Test
    public void openingAGiftBoxShowsTheGiftUntilNoneAreLeft() {
        int me = storeUser("13800000001", "pw1234");
        int pal = server.registerUser("13800000002", "pw1234", "小明");
        server.makeFriends(me, pal);
        server.addBeans(pal, 5);
        // pal pays for a box with id 5 and the word "加油". On opening it, the gift is named 臭鸡蛋.
        askOk(pal, "social/giftbox/give.json", "friendId", "" + me, "giftBoxId", "5", "description", "加油");

        HomeoverActivity home = startAtHome();
        click(home, R.id.rb_friend_home);
        click(home, R.id.tv_album_message_friend_home);
        Activity messages = followNext(home);
        assertTrue(runUntil(() -> shownTexts(messages).contains("1个神秘礼盒")));
        click(messages, R.id.iv_gift_msg_friend);
        FragmentActivity box = (FragmentActivity) followNext(messages);
        assertEquals(GiftBoxActivity.class, box.getClass());
        assertTrue(shownTexts(box).contains("1"));

        click(box, R.id.iv_open_gift);
        Fragment result = box.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof GiftBoxResultFragment).findFirst().get();
        assertTrue(runUntil(result::isVisible));
        assertTrue(shownTexts(box).contains("你的小伙伴小明送了\"臭鸡蛋\"给你并且对你说\"加油\""));
        // After one opening, the server holds no boxes for me.
        assertEquals(0, boxesOf(me));

        result.getView().findViewById(R.id.tv_back_gift).performClick();
        assertTrue(runUntil(() -> box.findViewById(R.id.iv_open_gift).isShown()));
        click(box, R.id.iv_open_gift);
        // The second opening is refused in the app with a toast, because the count is now 0.
        assertEquals("您的礼盒数目不够了", ShadowToast.getTextOfLatestToast());

        box.onBackPressed();
        assertTrue(box.isFinishing());
        Intent back = shadowOf(box).getResultIntent();
        assertEquals(0, back.getIntExtra("mBoxCount", -1));
        // The box screen's result is handed to the message screen by hand here; with a count of 0,
        // the message screen hides its gift icon.
        shadowOf(messages).receiveResult(shadowOf(messages).getNextStartedActivityForResult().intent,
                shadowOf(box).getResultCode(), back);
        assertFalse(messages.findViewById(R.id.iv_gift_msg_friend).isShown());
    }

    // ---- helpers ----

    /** From home, the friend list's first row, then the row's button. */
    private Activity openFromFirstFriend(int button) {
        HomeoverActivity home = startAtHome();
        click(home, R.id.rb_friend_home);
        click(home, R.id.tv_album_friend_home);
        Activity list = followNext(home);
        ListView rows = (ListView) list.findViewById(R.id.lv_list_friend);
        assertTrue(runUntil(() -> rows.getChildCount() > 1));
        rows.getChildAt(0).findViewById(button).performClick();
        return followNext(list);
    }

    private int boxesOf(int user) {
        // pageSize 0 asks for no rows; only pageInfo.total, the number of boxes, is read.
        return askOk(user, "user/giftbox/query.json", "pageNum", "1", "pageSize", "0").getAsJsonObject("pageInfo")
                .get("total").getAsInt();
    }

}
