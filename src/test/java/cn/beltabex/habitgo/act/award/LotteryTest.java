package cn.beltabex.habitgo.act.award;

import static cn.beltabex.habitgo.AppDriver.click;
import static cn.beltabex.habitgo.AppDriver.follow;
import static cn.beltabex.habitgo.AppDriver.followNext;
import static cn.beltabex.habitgo.AppDriver.idle;
import static cn.beltabex.habitgo.AppDriver.runUntil;
import static cn.beltabex.habitgo.AppDriver.shownTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.umeng.socialize.controller.UMSocialService;

import org.junit.Test;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import cn.beltabex.habitgo.R;
import cn.beltabex.habitgo.ServerTestBase;
import cn.beltabex.habitgo.adapter.FragmentListAdapter;
import cn.beltabex.habitgo.utils.PreferenceStore;

/** Jobs 30, 34 and 35: the lucky spin after a parent award, a lottery with earned draws, sharing a result. */
public class LotteryTest extends ServerTestBase {

	private int me;

	private int draws() {
		return ask(me, "user/luck/query.json", "pageSize", "0").getAsJsonObject("pageInfo").get("total").getAsInt();
	}

	/** Waits until the server holds this many unused draws for the user. */
	private void awaitDraws(int count) {
		assertTrue(runUntil(() -> draws() == count));
	}

	private int beans() {
		return ask(me, "main/info/query.json").get("goldBeanValue").getAsInt();
	}

	/** A draw the user earned earlier, as a parent award grants one. */
	private void earnDraw() {
		ask(me, "biz/goods/exchange.json", "goldBean", "0", "way", "4", "goodsName", "去公园玩", "goodsType", "1");
	}

	/** From the start: the shop, the parent award on page four, its spin screen. */
	private Award4ParentActivity openParentAward() {
		me = storeUser("13800000001", "secret1");
		Activity home = startAtHome();
		click(home, R.id.iv_award_home);
		Activity shop = followNext(home);
		ViewPager pager = (ViewPager) shop.findViewById(R.id.vp_award_list_exchange_home);
		assertTrue(runUntil(() -> pager.getAdapter().getCount() == 6));
		pager.setCurrentItem(3);
		idle(500);
		((FragmentListAdapter) pager.getAdapter()).getItem(3).getView().findViewById(R.id.rl_bg_award).performClick();
		return (Award4ParentActivity) followNext(shop);
	}

	private static int shownImage(Activity activity, int id) {
		return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	/** Job 30: a parent award grants one spin; a tap while the wheel turns draws nothing more; the prize shows. */
	@Test
	public void parentAwardSpinsOnce() {
		Award4ParentActivity spin = openParentAward();
		awaitDraws(1);
		assertEquals("去公园玩", ask(me, "biz/consump/his/query.json", "pageNum", "1", "pageSize", "1").getAsJsonObject("pageInfo")
				.getAsJsonArray("list").get(0).getAsJsonObject().get("goodsName").getAsString());
		earnDraw();
		server.fixNextPrize(1);
		assertTrue(spin.findViewById(R.id.rl_jiangpan_lottory).isShown());
		ShadowChoreographer.setPaused(true); // frames follow the clock, so the wheel turns for a while
		click(spin, R.id.rl_jiangpan_lottory);
		idle(200);
		click(spin, R.id.rl_jiangpan_lottory);
		assertTrue(runUntil(() -> spin.findViewById(R.id.tv_back_lottory).isShown()));
		assertFalse(spin.findViewById(R.id.rl_jiangpan_lottory).isShown());
		assertEquals(R.drawable.lottery_award_bean, shownImage(spin, R.id.iv_award_result_lottery));
		assertEquals(R.drawable.lottery_remain_bean, shownImage(spin, R.id.iv_remain_lottory));
		assertEquals("the second tap while spinning drew nothing", 1, draws());
		assertEquals(5, beans());
		assertEquals(5, PreferenceStore.getGoldBeanValue(spin));
		click(spin, R.id.tv_back_lottory);
		assertTrue(spin.isFinishing());
	}

	/** Job 34: an earned draw from the group members' screen; beans won are kept; with none left a tap is ignored; back returns the count. */
	@Test
	public void lotteryWithEarnedDraw() {
		server.fixNextPrize(1);
		Activity members = membersWithAnEarnedDraw();
		click(members, R.id.rl_contain_choujiang_group_member);
		Intent open = shadowOf(members).getNextStartedActivityForResult().intent;
		LottryActivity lottery = (LottryActivity) follow(open);
		assertTrue(shownTexts(lottery).contains("1次"));

		click(lottery, R.id.rl_jiangpan_lottory);
		assertTrue(runUntil(() -> lottery.findViewById(R.id.tv_back_lottory).isShown()));
		assertEquals(R.drawable.lottery_award_bean, shownImage(lottery, R.id.iv_award_result_lottery));
		assertEquals(5, PreferenceStore.getGoldBeanValue(lottery));
		assertEquals(5, beans());
		assertEquals(0, draws());

		click(lottery, R.id.tv_back_lottory);
		idle(500);
		assertTrue(shownTexts(lottery).contains("0次"));
		click(lottery, R.id.rl_jiangpan_lottory);
		idle(2000);
		assertTrue("no draw left: the tap is ignored", lottery.findViewById(R.id.rl_jiangpan_lottory).isShown());
		assertNull(ShadowToast.getTextOfLatestToast());

		lottery.onBackPressed();
		assertTrue(lottery.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(lottery).getResultCode());
		shadowOf(members).receiveResult(open, shadowOf(lottery).getResultCode(), shadowOf(lottery).getResultIntent());
		assertFalse(members.findViewById(R.id.rl_contain_choujiang_group_member).isShown());
	}

	/** The parent award's draw was used up meanwhile: the app says so, the wheel stops, and a new draw spins again. */
	@Test
	public void parentSpinStopsWhenNoDrawIsLeft() {
		Award4ParentActivity spin = openParentAward();
		awaitDraws(1);
		ask(me, "user/lottery.json");
		ShadowChoreographer.setPaused(true);
		click(spin, R.id.rl_jiangpan_lottory);
		assertTrue(runUntil(() -> "没有抽奖机会".equals(ShadowToast.getTextOfLatestToast())));
		idle(2000);
		assertNull("the wheel stopped", spin.findViewById(R.id.iv_point_lottery).getAnimation());
		earnDraw();
		click(spin, R.id.rl_jiangpan_lottory);
		assertTrue(runUntil(() -> spin.findViewById(R.id.tv_back_lottory).isShown()));
	}

	/** An earned draw used up meanwhile on another device: the app says so and the wheel stops. */
	@Test
	public void lotterySpinStopsWhenNoDrawIsLeft() {
		Activity members = membersWithAnEarnedDraw();
		click(members, R.id.rl_contain_choujiang_group_member);
		LottryActivity lottery = (LottryActivity) follow(shadowOf(members).getNextStartedActivityForResult().intent);
		ask(me, "user/lottery.json");

		ShadowChoreographer.setPaused(true);
		click(lottery, R.id.rl_jiangpan_lottory);
		assertTrue(runUntil(() -> "没有抽奖机会".equals(ShadowToast.getTextOfLatestToast())));
		idle(2000);
		assertNull("the wheel stopped", lottery.findViewById(R.id.iv_point_lottery).getAnimation());
		assertTrue(lottery.findViewById(R.id.rl_jiangpan_lottory).isShown());
	}

	/** The group members' screen of a user whose group partner earned them one draw, once it shows "1次". */
	private Activity membersWithAnEarnedDraw() {
		me = storeUser("anna", "pw1234");
		int bert = server.registerUser("bert", "pw1234", "bert");
		int habit = server.addHabit(me, 1, 21, 0);
		ask(bert, "social/habit/group/join.json", "joinType", "1", "userHabitId", "" + habit);
		earnDraw();
		Activity home = startAtHome();
		assertTrue(runUntil(() -> home.findViewById(R.id.iv_state_habigo_view) != null));
		click(home, R.id.iv_state_habigo_view);
		Activity group = followNext(home);
		click(group, R.id.tv_member_group_gou);
		Activity members = followNext(group);
		assertTrue(runUntil(() -> shownTexts(members).contains("1次")));
		return members;
	}

	/** Job 35: the result screen shares the prize text and its picture. */
	@Test
	public void shareAResult() {
		UMSocialService.reset();
		Award4ParentActivity spin = openParentAward();
		server.fixNextPrize(5);
		awaitDraws(1);
		click(spin, R.id.rl_jiangpan_lottory);
		assertTrue(runUntil(() -> spin.findViewById(R.id.tv_back_lottory).isShown()));
		click(spin, R.id.ll_remain_lottery);
		assertEquals(1, UMSocialService.getShareCount());
		assertEquals("哈哈，我抽中了一个妈妈的拥抱，加入我们，一起去抽奖吧", UMSocialService.getSharedText());
		assertEquals(R.drawable.share_lottery_award_motherhug, UMSocialService.getSharedImage());
	}
}
