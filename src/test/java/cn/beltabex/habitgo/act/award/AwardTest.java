package cn.beltabex.habitgo.act.award;

import static cn.beltabex.habitgo.AppDriver.click;
import static cn.beltabex.habitgo.AppDriver.followNext;
import static cn.beltabex.habitgo.AppDriver.idle;
import static cn.beltabex.habitgo.AppDriver.runUntil;
import static cn.beltabex.habitgo.AppDriver.shownTexts;
import static cn.beltabex.habitgo.AppDriver.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SearchView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import cn.beltabex.habitgo.R;
import cn.beltabex.habitgo.ServerTestBase;
import cn.beltabex.habitgo.adapter.FragmentListAdapter;
import cn.beltabex.habitgo.constants.Messages;
import cn.beltabex.habitgo.utils.PreferenceStore;

/** Jobs 28, 29, 31–33: the award shop, a child award, a custom award, beans sent to a friend, the spending history. */
public class AwardTest extends ServerTestBase {

	private int me;

	/** The shop, opened from the Gou tab by a user with the given beans, once its award pages are in. */
	private AwardHomeActivity openShop(int beans) {
		me = storeUser("13800000001", "secret1");
		server.addBeans(me, beans);
		Activity home = startAtHome();
		click(home, R.id.iv_award_home);
		AwardHomeActivity shop = (AwardHomeActivity) followNext(home);
		ViewPager pager = (ViewPager) shop.findViewById(R.id.vp_award_list_exchange_home);
		assertTrue(runUntil(() -> pager.getAdapter().getCount() == 6));
		idle(500);
		return shop;
	}

	private int beans(int userId) {
		return ask(userId, "main/info/query.json").get("goldBeanValue").getAsInt();
	}

	/** The user's newest history row. */
	private JsonObject lastSpend(int userId) {
		return ask(userId, "biz/consump/his/query.json", "pageNum", "1", "pageSize", "1").getAsJsonObject("pageInfo").getAsJsonArray("list").get(0).getAsJsonObject();
	}

	/** One bean less than offered, confirmed: the award shows, and the server, the shop and the history hold the spend. */
	private void redeemOneLess(Activity cost, AwardHomeActivity shop, String award, int spent, int left) {
		click(cost, R.id.iv_minus_cost);
		click(cost, R.id.tv_confirm_cost);
		assertTrue(runUntil(() -> cost.findViewById(R.id.ll_remain_lottery).isShown()));
		assertEquals(award, text(cost, R.id.tv_award_name_cost_bean));
		assertEquals(left, beans(me));
		assertEquals("" + left, text(shop, R.id.tv_bean_exchage_home));
		JsonObject row = lastSpend(me);
		assertEquals(award, row.get("goodsName").getAsString());
		assertEquals(spent, row.get("goldBean").getAsInt());
	}

	/** The award page the shop shows now. */
	private static View currentAward(AwardHomeActivity shop) {
		ViewPager pager = (ViewPager) shop.findViewById(R.id.vp_award_list_exchange_home);
		return ((FragmentListAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView().findViewById(R.id.rl_bg_award);
	}

	/** Job 28: the Gou tab's award button opens the shop with the balance and one page per award. */
	@Test
	public void shopShowsBalanceAndAwards() {
		AwardHomeActivity shop = openShop(40);
		assertEquals("40", text(shop, R.id.tv_bean_exchage_home));
		assertEquals("1/6", text(shop, R.id.tv_indicator_exchage_home));
		assertTrue(shownTexts(shop).contains("贴纸"));
		((ViewPager) shop.findViewById(R.id.vp_award_list_exchange_home)).setCurrentItem(3);
		idle(500);
		assertEquals("4/6", text(shop, R.id.tv_indicator_exchage_home));
		assertTrue(shownTexts(shop).contains("去公园玩"));
	}

	/** Job 29: a child award for a chosen bean count; the server and the shop hold the new balance. */
	@Test
	public void redeemChildAward() {
		AwardHomeActivity shop = openShop(40);
		currentAward(shop).performClick();
		Activity cost = followNext(shop);
		assertEquals(AwardCostBenActivity.class, cost.getClass());
		assertEquals("10", text(cost, R.id.tv_count_bean_cast));
		redeemOneLess(cost, shop, "贴纸", 9, 31);
		assertEquals(31, PreferenceStore.getGoldBeanValue(cost));
		click(cost, R.id.tv_back_cost_bean);
		assertTrue(cost.isFinishing());
	}

	/** The cost stays within 1..balance; once all beans are spent the count is 0 and confirming only says so. */
	@Test
	public void childAwardCostStaysWithinBalance() {
		AwardHomeActivity shop = openShop(2);
		currentAward(shop).performClick();
		Activity cost = followNext(shop);
		assertEquals("2", text(cost, R.id.tv_count_bean_cast));
		click(cost, R.id.iv_plus_cost);
		assertEquals("2", text(cost, R.id.tv_count_bean_cast));
		click(cost, R.id.iv_minus_cost);
		click(cost, R.id.iv_minus_cost);
		assertEquals("1", text(cost, R.id.tv_count_bean_cast));
		assertFalse(cost.findViewById(R.id.iv_minus_cost).isShown());
		click(cost, R.id.iv_plus_cost);
		assertTrue(cost.findViewById(R.id.iv_minus_cost).isShown());
		click(cost, R.id.tv_confirm_cost);
		assertTrue(runUntil(() -> cost.findViewById(R.id.ll_remain_lottery).isShown()));
		click(cost, R.id.tv_back_cost_bean);

		currentAward(shop).performClick();
		Activity broke = followNext(shop);
		assertEquals("0", text(broke, R.id.tv_count_bean_cast));
		click(broke, R.id.tv_confirm_cost);
		idle(1000);
		assertEquals("豆子不能为0哦", ShadowToast.getTextOfLatestToast());
		assertFalse(broke.findViewById(R.id.tv_award_name_cost_bean).isShown());
		assertEquals(1, ask(me, "biz/consump/his/query.json", "pageNum", "1", "pageSize", "0").getAsJsonObject("pageInfo").get("total").getAsInt());
		assertEquals(0, beans(me));
	}

	/** Job 31: a named custom award; an empty name is refused first. */
	@Test
	public void customAward() {
		AwardHomeActivity shop = openShop(6);
		click(shop, R.id.tv_custom_award_exchange);
		Activity custom = followNext(shop);
		click(custom, R.id.tv_confirm_set_name);
		assertEquals("请先输入类容", ShadowToast.getTextOfLatestToast());
		assertTrue(custom.findViewById(R.id.ed_name_set_name).isShown());

		((EditText) custom.findViewById(R.id.ed_name_set_name)).setText("去游乐园");
		click(custom, R.id.tv_confirm_set_name);
		idle(100);
		assertEquals("6", text(custom, R.id.tv_count_bean_cast));
		redeemOneLess(custom, shop, "去游乐园", 5, 1);
	}

	/** Job 32: a friend found by name gets the beans with a typed note. */
	@Test
	public void sendBeansToFriend() {
		AwardHomeActivity shop = openShop(30);
		int anna = server.registerUser("anna@example.com", "secret2", "安娜");
		int bob = server.registerUser("bob@example.com", "secret3", "小波");
		server.makeFriends(me, anna);
		server.makeFriends(me, bob);
		click(shop, R.id.tv_send_award_exchange);
		Activity send = followNext(shop);
		ListView friends = (ListView) send.findViewById(R.id.lv_friend_send_gift);
		assertTrue(runUntil(() -> shownTexts(send).contains("小波")));
		assertTrue(shownTexts(send).contains("安娜"));
		((SearchView) send.findViewById(R.id.sv_search_gou_send_gift)).setQuery("安", true);
		idle(100);
		assertFalse(shownTexts(send).contains("小波"));

		friends.getChildAt(0).findViewById(R.id.tv_send_gift_item).performClick();
		idle(100);
		assertEquals("10", text(send, R.id.tv_count_bean_cast));
		click(send, R.id.iv_plus_cost);
		click(send, R.id.tv_confirm_cost);
		idle(100);
		((EditText) send.findViewById(R.id.ed_msg_word)).setText("加油哦");
		click(send, R.id.tv_word);
		assertTrue(runUntil(send::isFinishing));
		assertEquals(19, beans(me));
		assertEquals(11, beans(anna));
		JsonObject got = lastSpend(anna);
		assertEquals("加油哦", got.get("description").getAsString());
		assertEquals(me, got.get("givePeopleId").getAsInt());
		assertEquals(0, beans(bob));
	}

	/** Beans spent elsewhere meanwhile: the server refuses, the app says so, and 返回 leaves the screen. */
	@Test
	public void sendRefusedWhenBeansAreGone() {
		AwardHomeActivity shop = openShop(5);
		int anna = server.registerUser("anna@example.com", "secret2", "安娜");
		server.makeFriends(me, anna);
		server.addBeans(me, -5);
		click(shop, R.id.tv_send_award_exchange);
		Activity send = followNext(shop);
		ListView friends = (ListView) send.findViewById(R.id.lv_friend_send_gift);
		assertTrue(runUntil(() -> shownTexts(send).contains("安娜")));
		friends.getChildAt(0).findViewById(R.id.tv_send_gift_item).performClick();
		idle(100);
		click(send, R.id.tv_confirm_cost);
		idle(100);
		assertTrue(shownTexts(send).contains(Messages.BEAN_MESSAGES[1]));
		ListView words = (ListView) send.findViewById(R.id.lv_word);
		words.performItemClick(words.getChildAt(1), 1, 1);
		assertTrue(runUntil(() -> "豆子数量不够".equals(ShadowToast.getTextOfLatestToast())));
		assertFalse(send.isFinishing());
		click(send, R.id.tv_back_cost_bean);
		assertTrue(send.isFinishing());
		assertEquals(0, beans(anna));
	}

	/** The friend list comes to rest at its end twice before the next page is in: each friend shows once. */
	@Test
	public void friendPageLoadsOnceWhenTheListStopsTwice() {
		AwardHomeActivity shop = openShop(30);
		for (int i = 1; i <= 20; i++) {
			server.makeFriends(me, server.registerUser("friend" + i + "@example.com", "secret2", "友" + i));
		}
		click(shop, R.id.tv_send_award_exchange);
		Activity send = followNext(shop);
		ListView friends = (ListView) send.findViewById(R.id.lv_friend_send_gift);
		assertTrue(runUntil(() -> friends.getAdapter().getCount() == 15 + 1));
		friends.setSelection(15);
		idle(200);
		AbsListView.OnScrollListener list = ReflectionHelpers.getField(friends, "mOnScrollListener");
		list.onScrollStateChanged(friends, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		list.onScrollStateChanged(friends, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		assertTrue(runUntil(() -> friends.getAdapter().getCount() > 15 + 1));
		idle(1000);
		assertEquals(20 + 1, friends.getAdapter().getCount());
	}

	/** A page loaded while a name is searched for adds only friends of that name; clearing the search shows all. */
	@Test
	public void friendPageLoadedDuringSearchKeepsTheSearch() {
		AwardHomeActivity shop = openShop(30);
		for (int i = 1; i <= 20; i++) {
			server.makeFriends(me, server.registerUser("friend" + i + "@example.com", "secret2", (i <= 5 ? "波" : "安") + i));
		}
		click(shop, R.id.tv_send_award_exchange);
		Activity send = followNext(shop);
		ListView friends = (ListView) send.findViewById(R.id.lv_friend_send_gift);
		assertTrue(runUntil(() -> friends.getAdapter().getCount() == 15 + 1));
		SearchView search = (SearchView) send.findViewById(R.id.sv_search_gou_send_gift);
		search.setQuery("安", true);
		idle(100);
		assertEquals(15 + 1, friends.getAdapter().getCount());
		AbsListView.OnScrollListener list = ReflectionHelpers.getField(friends, "mOnScrollListener");
		assertTrue(runUntil(() -> {
			friends.setSelection(friends.getAdapter().getCount() - 1);
			idle(200);
			list.onScrollStateChanged(friends, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
			return shownTexts(send).contains("没有更多了");
		}));
		assertEquals("no 波 among the 安", 15 + 1, friends.getAdapter().getCount());
		search.setQuery("", false);
		idle(100);
		assertEquals(20 + 1, friends.getAdapter().getCount());
	}

	/** Job 33: the history pages on scrolling until "没有更多了". */
	@Test
	public void spendingHistoryPagesToTheEnd() {
		ExpenseRecordActivity history = (ExpenseRecordActivity) followNext(shopAfterSpends(21));
		ListView list = (ListView) history.findViewById(R.id.lv_record_expense_record);
		assertTrue(runUntil(() -> list.getAdapter().getCount() == 21));
		assertTrue(shownTexts(history).contains("-1"));
		assertFalse(shownTexts(history).contains("award1"));
		scrollToEnd(history, list);
		assertTrue(runUntil(() -> list.getAdapter().getCount() == 22));
		assertFalse(shownTexts(history).contains("没有更多了"));
		scrollToEnd(history, list);
		assertTrue(shownTexts(history).contains("award1"));
		assertTrue(shownTexts(history).contains("没有更多了"));
	}

	/** Flicks while the first page still loads fetch it once. */
	@Test
	public void spendingHistoryLoadsEachPageOnce() {
		Activity history = openFlickingTwice(shopAfterSpends(3), R.id.lv_record_expense_record);
		ListView list = (ListView) history.findViewById(R.id.lv_record_expense_record);
		assertTrue(runUntil(() -> list.getAdapter().getCount() >= 3 + 1));
		idle(1000);
		assertEquals("each spend once", 3 + 1, list.getAdapter().getCount());
	}

	/** The shop, opening its spending history, after a user with 30 beans spent one on each of that many awards. */
	private Activity shopAfterSpends(int spends) {
		me = storeUser("13800000001", "secret1");
		server.addBeans(me, 30);
		for (int i = 1; i <= spends; i++) {
			ask(me, "biz/goods/exchange.json", "goldBean", "1", "way", "4", "goodsName", "award" + i);
		}
		Activity home = startAtHome();
		click(home, R.id.iv_award_home);
		Activity shop = followNext(home);
		click(shop, R.id.tv_record_exchange);
		return shop;
	}

	/** Turned, the shop keeps one home page. */
	@Test
	public void shopTurnedKeepsOneHomePage() {
		me = storeUser("13800000001", "secret1");
		startAtHome();
		ActivityController<AwardHomeActivity> turned = Robolectric.buildActivity(AwardHomeActivity.class).setup();
		turned.recreate();
		idle(500);
		assertEquals(1, ((ViewGroup) turned.get().findViewById(R.id.fl_contain_award_home)).getChildCount());
	}

	/** The person flings the list to its end; it reports that it came to rest. */
	private static void scrollToEnd(ExpenseRecordActivity history, ListView list) {
		list.setSelection(list.getAdapter().getCount() - 1);
		idle(200);
		history.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		idle(200);
	}
}
