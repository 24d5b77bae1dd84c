/*
 * Runs the module menu HomeModuleActivity against the backend replacement. The first test seeds a
 * habit with a recorded picture, 30 beans and a friend request. It reaches the module by going
 * from Home to the records screen, then its edit screen, then back. It then walks every tab and
 * checks each one's content and menu badges before returning to HomeActivity. The second test
 * forces the Gou guide flag, opens the module on the exchange tab and checks that back first waits
 * for the guide, then steps to the Gou tab, then leaves for HomeActivity.
 */
package cn.beltabex.habitgo.act;

import static cn.beltabex.habitgo.AppDriver.click;
import static cn.beltabex.habitgo.AppDriver.followNext;
import static cn.beltabex.habitgo.AppDriver.idle;
import static cn.beltabex.habitgo.AppDriver.nextStarted;
import static cn.beltabex.habitgo.AppDriver.runUntil;
import static cn.beltabex.habitgo.AppDriver.start;
import static cn.beltabex.habitgo.AppDriver.text;
import static cn.beltabex.habitgo.act.HomeActivityTest.topIcon;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.PopupWindow;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import cn.beltabex.habitgo.R;
import cn.beltabex.habitgo.ServerTestBase;
import cn.beltabex.habitgo.act.dagougou.PetAni4GouActivity;
import cn.beltabex.habitgo.utils.PreferenceStore;

/** Job 58: the module menu, HomeModuleActivity, with its six pages, badges and Gou guide. */
public class HomeModuleTest extends ServerTestBase {

    @Test
    public void recordEditBackOpensTheModuleMenuWhereEveryPageWorks() {
        int uid = storeUser("13800000150", "pw1150");
        int habit = server.addHabit(uid, 1, 7, 0);
        server.addBeans(uid, 30);
        // Uploading a picture for the habit gives the album tab its one card, checked near the
        // end.
        ok(askWithPicture(uid, "user/habit/record/add.json", "pictureUrlFile", "userHabitId", "" + habit));
        int friend = server.registerUser("13800000151", "pw1151", "小明");
        // A second user applies to be the stored user's friend. This dots the friend menu item
        // until the friend tab is opened.
        ok(ask(friend, "social/add/friend/apply.json", "friendId", "" + uid));

        HomeoverActivity home = startAtHome();
        ViewPager habits = (ViewPager) home.findViewById(R.id.vp_habigo_list_gougou_home);
        // The record icon lives in a habit page, so this waits until the pager has both its page
        // count and an inflated child.
        assertTrue(runUntil(() -> habits.getAdapter().getCount() == 1 && habits.getChildCount() > 0));
        home.findViewById(R.id.iv_record_dagougou).performClick();
        Activity records = followNext(home);
        click(records, R.id.tv_edit_record_gou);
        Activity edit = followNext(records);
        click(edit, R.id.tv_back_recore_edite);
        // Back from the record editor opens the module menu rather than the records list.
        HomeModuleActivity module = (HomeModuleActivity) followNext(edit);

        ViewPager pages = (ViewPager) module.findViewById(R.id.vp_home_module);
        assertEquals(HomeModuleActivity.TAB_GOUGOU, pages.getCurrentItem());
        assertTrue(module.findViewById(R.id.tv_gougou_menu_main).isSelected());
        assertTrue("the Gou page lists the habit",
                runUntil(() -> pagesOf(module, R.id.vp_habigo_list_gougou_home) == 1));
        assertEquals("30", text(module, R.id.tv_bean_gou_home));
        assertTrue(runUntil(() -> text(module, R.id.tv_unckecked_dagougou_home).equals("待检查：1")));
        // Check and then finished, with a second in between, move the waiting count from 1 to 0
        // and start the pet animation screen.
        module.findViewById(R.id.btn_check_main).performClick();
        idle(1000);
        module.findViewById(R.id.btn_finished_main).performClick();
        assertTrue("a tick here counts down",
                runUntil(() -> text(module, R.id.tv_unckecked_dagougou_home).equals("待检查：0")));
        assertEquals(PetAni4GouActivity.class, followNext(module).getClass());
        // Opening the pet animation screen leaves the module's menu icons in place to compare.
        assertEquals("a friend request dots the friend item", R.drawable.seletcor_menu_friend_point,
                topIcon(module, R.id.tv_friend_menu_main));
        assertEquals(R.drawable.seletcor_menu_gougou, topIcon(module, R.id.tv_gougou_menu_main));

        click(module, R.id.menu_home_module);
        assertEquals(View.VISIBLE, module.findViewById(R.id.tv_person_menu_main).getVisibility());
        click(module, R.id.tv_person_menu_main);
        // The person tab is filled in only after it is chosen, so this waits for one of its views.
        assertTrue(runUntil(() -> module.findViewById(R.id.ll_baby_home_person_home) != null));
        // The user registered during this test, so the day count is 1.
        assertEquals("registered today: day 1, as on Home", "1", text(module, R.id.tv_day_person_home));

        click(module, R.id.tv_exchage_menu_main);
        // One page per good, so this polls until the exchange pager holds six.
        assertTrue("every good is a page", runUntil(() -> pagesOf(module, R.id.vp_award_list_exchange_home) == 6));
        // The 30 seeded beans show here as on the Gou tab.
        assertEquals("30", text(module, R.id.tv_bean_exchage_home));

        click(module, R.id.tv_friend_menu_main);
        // Opening the friend tab removes the dot from its menu icon.
        assertEquals(R.drawable.seletcor_menu_friend, topIcon(module, R.id.tv_friend_menu_main));
        // The message dot is part of the friend page, so it may be null until that page loads.
        assertTrue(runUntil(() -> module.findViewById(R.id.v_messag_point) != null
                && module.findViewById(R.id.v_messag_point).getVisibility() == View.VISIBLE));

        click(module, R.id.tv_habit_menu_main);
        assertTrue("the hot habits", runUntil(() -> pagesOf(module, R.id.vp_introduce_habigo_home) > 0));

        click(module, R.id.tv_album_menu_main);
        assertEquals(HomeModuleActivity.TAB_ALBUM, pages.getCurrentItem());
        // The picture uploaded at the start appears as a card, so the empty-album image stays
        // hidden.
        assertTrue("the photo is a card", runUntil(() -> module.findViewById(R.id.user_imageview) != null));
        assertEquals(View.GONE, module.findViewById(R.id.iv_empty_album_home).getVisibility());

        // The home icon starts HomeActivity and finishes the module, as the menu does from the
        // dashboard.
        click(module, R.id.iv_home_menu);
        assertEquals(HomeActivity.class, followNext(module).getClass());
        assertTrue(module.isFinishing());
    }

    @Test
    public void theGouGuideShowsOnAFirstVisitAndBackStepsThroughGouToHome() {
        storeUser("13800000152", "pw1152");
        startAtHome();
        // Home's own Gou page marks the Gou visit done; this is a device that has not seen the guide.
        Context app = RuntimeEnvironment.getApplication();
        // The write is committed at once, so the module created next reads the flag as set.
        app.getSharedPreferences(PreferenceStore.prefsAppData, Context.MODE_PRIVATE).edit()
                .putBoolean(PreferenceStore.keyIsGouFirst, true).commit();
        // TYPE 2 opens the module on the exchange tab, as asserted below.
        Intent fromBeans = new Intent(app, HomeModuleActivity.class).putExtra("TYPE", 2);
        HomeModuleActivity module = start(HomeModuleActivity.class, fromBeans);
        ViewPager pages = (ViewPager) module.findViewById(R.id.vp_home_module);
        assertEquals(HomeModuleActivity.TAB_EXCHANGE, pages.getCurrentItem());

        // The guide shows some time after the start, so its field is polled and not read at once.
        assertTrue(runUntil(() -> module.guidePopup.isShowing()));
        PopupWindow guide = module.guidePopup;
        assertEquals(R.drawable.guid_gou,
                shadowOf(guide.getContentView().findViewById(R.id.rl_guid_pic).getBackground()).getCreatedFromResId());
        // Back while the guide shows must keep the current tab.
        module.onBackPressed();
        assertEquals("back waits for the guide", HomeModuleActivity.TAB_EXCHANGE, pages.getCurrentItem());
        guide.getContentView().findViewById(R.id.iv_skip_guid_pop).performClick();
        assertFalse(guide.isShowing());
        // Skipping clears the Gou-first flag, so the guide is not shown again.
        assertFalse(PreferenceStore.isGouFirst(app));

        // The first back after the guide moves from exchange to the Gou tab without starting a
        // screen. The second back starts HomeActivity and finishes the module.
        module.onBackPressed();
        assertEquals(HomeModuleActivity.TAB_GOUGOU, pages.getCurrentItem());
        assertNull(nextStarted(module));
        module.onBackPressed();
        assertEquals(HomeActivity.class.getName(), nextStarted(module).getComponent().getClassName());
        assertTrue(module.isFinishing());
    }

    private static int pagesOf(HomeModuleActivity module, int pagerId) {
        ViewPager pager = (ViewPager) module.findViewById(pagerId);
        // -1 stands for a pager not yet inflated or without an adapter, so the runUntil conditions
        // keep polling instead of failing on null.
        return pager == null || pager.getAdapter() == null ? -1 : pager.getAdapter().getCount();
    }
}
