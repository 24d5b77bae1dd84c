/*
 * Shows the reward-exchange tab: the user's gold-bean balance, three buttons that open other
 * screens, and a pager with one AwardListFragment per goods item. onCreateView wires the views and
 * then posts a goods query. GoodsQueryCallback hands the JSON back to handleGoodsResponse, which
 * appends pages and refreshes the "n/total" indicator. A not-logged-in code starts
 * LoginRequest.login, and ExchangeLoginCallback reruns loadGoods when that succeeds. The balance
 * label sits in a static field so updateBeanCount can refresh it from elsewhere.
 */
package cn.beltabex.habitgo.fragment.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.beltabex.habitgo.R;
import cn.beltabex.habitgo.act.award.CustomAwardActivity;
import cn.beltabex.habitgo.act.award.ExpenseRecordActivity;
import cn.beltabex.habitgo.act.award.SendGiftToFriendActivity;
import cn.beltabex.habitgo.adapter.FragmentListAdapter;
import cn.beltabex.habitgo.bean.award.BizGoods;
import cn.beltabex.habitgo.bean.parse.award.AwardQueryList4Parse;
import cn.beltabex.habitgo.fragment.award.AwardListFragment;
import cn.beltabex.habitgo.utils.JsonUtils;
import cn.beltabex.habitgo.utils.PreferenceStore;
import cn.beltabex.habitgo.utils.ResponseCodeUtils;
import cn.beltabex.habitgo.utils.ToastUtils;
import cn.beltabex.habitgo.utils.common.HttpRequestHelper;
import cn.beltabex.habitgo.utils.common.LoginRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 兑换部分Fragment
 */
public class ExchangeHomeFragment extends Fragment implements
		OnPageChangeListener, OnClickListener {

	/**
	 * The adapter is built around this same list, so appending here and then notifying the adapter
	 * is how pages are added.
	 */
	private List<Fragment> pages;

	private FragmentListAdapter awardAdapter;
	private ViewPager viewPager;
	/**
	 * Items from each successful response are added to those already held.
	 */
	private List<BizGoods> goods;

	private View rootView;
	private TextView indicatorText;
	/**
	 * Static so updateBeanCount can reach the label without an instance. It holds the label of the
	 * most recently created view until that view is destroyed.
	 */
	private static TextView beanText;

	/**
	 * Set in onAttach and used as the Context for intents, toasts and requests; the callbacks in
	 * this package read it too.
	 */
	Activity host;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host is AwardHomeActivity or HomeModuleActivity; only Activity methods are used.
		host = getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.fragment_exchange_home, container,
				false);

		// initData must run before initViews, which hands awardAdapter to the pager; loadGoods
		// runs last because its response fills the pages and the indicator.
		initData();
		initViews();
		bindListeners();
		loadGoods();

		return rootView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Clears the static label only if it still belongs to this view, so destroying an older
		// view does not drop a newer instance's label.
		if (rootView != null
				&& beanText == rootView.findViewById(R.id.tv_bean_exchage_home)) {
			beanText = null;
		}
	}

	private void initData() {
		goods = new ArrayList<BizGoods>();
		pages = new ArrayList<Fragment>();

		// Uses the child fragment manager because the pages are fragments nested inside this one.
		awardAdapter = new FragmentListAdapter(getChildFragmentManager(), pages);
	}

	/**
	 * 填充视图
	 */
	private void initViews() {
		beanText = (TextView) rootView.findViewById(R.id.tv_bean_exchage_home);
		// Shows the stored balance at once; setUserVisibleHint and updateBeanCount refresh it
		// later.
		beanText.setText(new StringBuilder().append(
				PreferenceStore.getGoldBeanValue(host)).toString());

		viewPager = (ViewPager) rootView
				.findViewById(R.id.vp_award_list_exchange_home);

		viewPager.setAdapter(awardAdapter);

		// 序列
		indicatorText = (TextView) rootView
				.findViewById(R.id.tv_indicator_exchage_home);
	}

	/**
	 * 绑定监听器
	 */
	private void bindListeners() {
		rootView.findViewById(R.id.tv_custom_award_exchange)
				.setOnClickListener(this);
		rootView.findViewById(R.id.tv_send_award_exchange).setOnClickListener(
				this);
		rootView.findViewById(R.id.tv_record_exchange)
				.setOnClickListener(this);
		viewPager.setOnPageChangeListener(this);
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// The hint can arrive before onAttach or after the view is gone, hence the null checks.
		if (isVisibleToUser && host != null && beanText != null) {
			beanText.setText(new StringBuilder().append(
					PreferenceStore.getGoldBeanValue(host)).toString());
		}
	}

	/**
	 * Other screens call this to push a new balance; it does nothing when no view of this fragment
	 * is alive.
	 */
	public static void updateBeanCount(int value) {
		if (beanText != null) {
			beanText.setText(new StringBuilder().append(value).toString());
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {

		// 赠送奖品
		case R.id.tv_send_award_exchange:
			startActivity(new Intent(host, SendGiftToFriendActivity.class));
			break;

		// 消费记录
		case R.id.tv_record_exchange:
			startActivity(new Intent(host, ExpenseRecordActivity.class));
			break;

		// 自定义奖品
		case R.id.tv_custom_award_exchange:
			startActivity(new Intent(host, CustomAwardActivity.class));
			break;
		}
	}

	private void updateIndicator(int index) {
		if (null != awardAdapter) {
			// Shows a 1-based position over the page count; for example, index 3 with 12 pages
			// reads 3/12.
			indicatorText.setText(new StringBuilder().append(index).append("/")
					.append(awardAdapter.getCount()).toString());
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		// position is 0-based, so the first page shows as 1.
		updateIndicator(position + 1);
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	/**
	 * 加载所有的奖品
	 */
	final void loadGoods() {
		// The reply goes to GoodsQueryCallback, which passes its body to handleGoodsResponse.
		HttpRequestHelper.post("/habitgo/interfaces/biz/goods/query.json",
				buildGoodsParams(), new GoodsQueryCallback(this), host);
	}

	/**
	 * 解析查询奖品的请求
	 */
	protected void handleGoodsResponse(String result) {
		AwardQueryList4Parse parseResult = JsonUtils
				.fromJson2(result, AwardQueryList4Parse.class);
		// A reply that does not parse is dropped with no message.
		if (null != parseResult) {
			String code = parseResult.getCode();
			if (ResponseCodeUtils.isSuccess(code)) {
				List<BizGoods> data = parseResult.pageInfo.getList();
				goods.addAll(data);
				appendGoodsPages();
			} else if (ResponseCodeUtils.isNotLoggedIn(code)) {
				// ExchangeLoginCallback reloads the goods on success, or sends the user to the
				// login screen.
				checkLogin();
			} else {
				ToastUtils.showToast(host,
						ResponseCodeUtils.getMessageByCode(code));
			}
		}
	}

	/**
	 * 通过奖品数据填充Fragment
	 */
	private void appendGoodsPages() {
		// Walks the whole goods list and puts each item into a new AwardListFragment's arguments
		// under the key data.
		int len = goods.size();
		// 为每个奖品项创建Fragment
		for (int i = 0; i < len; i++) {
			AwardListFragment awardListFragment = new AwardListFragment();

			// 将数据传递到Fragment
			Bundle data = new Bundle();
			data.putSerializable("data", goods.get(i));
			awardListFragment.setArguments(data);
			// 将创建好的Fragment添加到页面列表中
			pages.add(awardListFragment);
		}
		// 通知Adapter数据已经改变
		awardAdapter.notifyDataSetChanged();
		// 更新索引
		updateIndicator(viewPager.getCurrentItem() + 1);
	}

	/**
	 * 构建查询全部奖品的请求参数
	 */
	private Map<String, String> buildGoodsParams() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("pageNum", "1");
		// Requests a single page of at most 100 items, so goods beyond that are not fetched.
		params.put("pageSize", "100");
		return params;
	}

	/**
	 * 验证登陆状态
	 */
	private void checkLogin() {
		LoginRequest.login(host, new ExchangeLoginCallback(this));
	}
}
