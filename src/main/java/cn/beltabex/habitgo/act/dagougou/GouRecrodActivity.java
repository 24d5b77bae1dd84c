/*
 * Loads every record of one user habit page by page and shows each record as a page in a view
 * pager. initData resets nextPage to 1 and sends the first request. Each successful page is
 * appended to records and nextPage is taken from the response, and another request follows while
 * it is non-zero. When nextPage reaches zero, an empty result shows the empty image; otherwise one
 * fragment is built per record and the adapter is notified. viewPager and nextPage are static, so
 * selectPage can move the pager without an instance.
 */
package cn.beltabex.habitgo.act.dagougou;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Toast;

import cn.beltabex.habitgo.R;
import cn.beltabex.habitgo.act.base.BaseActivity;
import cn.beltabex.habitgo.adapter.FragmentListAdapter;
import cn.beltabex.habitgo.bean.parse.gou.GouRecordQuery4Parsse;
import cn.beltabex.habitgo.bean.userInfo.UserHabitRecord;
import cn.beltabex.habitgo.fragment.gougou.GouRecordItemFragment;
import cn.beltabex.habitgo.utils.JsonUtils;
import cn.beltabex.habitgo.utils.ResponseCodeUtils;
import cn.beltabex.habitgo.utils.common.HttpRequestHelper;
import cn.beltabex.habitgo.utils.common.LoginRequest;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
 * 打狗狗记录界面
 *  */
public class GouRecrodActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Filled once by createFragments after all pages have loaded; the pager adapter shows this
	 * list.
	 */
	private List<Fragment> fragments;
	private List<UserHabitRecord> records;
	private String habitId;

	private static ViewPager viewPager;
	private static final int PAGE_SIZE = 20;
	/**
	 * Page to request next; 0 means the server reported no further page, and requestRecords then
	 * does nothing.
	 */
	private static int nextPage;

	private FragmentListAdapter adapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gou_recrod);
		// The pager must be found before initData sets its adapter.
		initViewPager();
		bindListeners();
		initData();
	}

	private void initViewPager() {
		viewPager = (ViewPager) findViewById(R.id.vp_recrod_gou);
	}

	private void initData() {
		habitId = getIntent().getStringExtra("userHabitId");
		records = new ArrayList<UserHabitRecord>();
		fragments = new ArrayList<Fragment>();
		adapter = new FragmentListAdapter(getSupportFragmentManager(),fragments);
		viewPager.setAdapter(adapter);
		
		// 显示第一页
		nextPage = 1;
		requestRecords();
	}

	private void bindListeners() {
		findViewById(R.id.tv_back_recrod_gou).setOnClickListener(this);
		findViewById(R.id.tv_edit_record_gou).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_back_recrod_gou:
			finish();
			break;
		case R.id.tv_edit_record_gou:
			Intent intent = new Intent(this, GouRecordEditActivity.class); 
			// The cast holds because records is created as an ArrayList in initData; the edit
			// screen reads it under this key.
			intent.putExtra("habitRecords", (ArrayList<UserHabitRecord>)records);
			startActivity(intent);
			
			break;
			

		}

	}

	// load record page by page
	final void requestRecords() {
		// Stops the chain of page requests once the last page is reached.
		if (nextPage == 0)
			return;
		String url = "/habitgo/interfaces/user/habit/record/query.json";
		// 发送请求
		HttpRequestHelper.post(url, buildRecordParams(),
				new RecordRequestCallback(this), this);

	}

	
	protected void onRecordsLoaded(String result) {
		GouRecordQuery4Parsse parse = null;
		parse = JsonUtils.fromJson2(result, GouRecordQuery4Parsse.class);

		if (parse != null) {
			String code = parse.getCode();
			// Success requires an exact match with the success code; other codes toast their
			// message unless the user must log in again.
			if (ResponseCodeUtils.getSuccessCode().equals(code))
				handleRecordPage(parse);
			else if (ResponseCodeUtils.isNotLoggedIn(code))
				showLoginDialog();
			else
				Toast.makeText(this, ResponseCodeUtils.getMessageByCode(code),
						Toast.LENGTH_SHORT).show();
		}
	}

	private void handleRecordPage(GouRecordQuery4Parsse parse) {
		// Example with PAGE_SIZE 20 and 25 records: page 1 returns 20 and next page 2, page 2
		// returns 5 and next page 0, and then the fragments are built.
		nextPage = parse.pageInfo.getNextPage();

		List<UserHabitRecord> dtmp = parse.pageInfo.list;
		records.addAll(dtmp);		
		// 还有下一页就接着加载，全部加载完再建碎片
		if (nextPage != 0) {
			requestRecords();
		} else if(records.isEmpty()){
			findViewById(R.id.iv_empty_record).setVisibility(View.VISIBLE);
			viewPager.setVisibility(View.GONE);
		}else{
		createFragments(records);
		adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Called once with all loaded records, so position and count cover every page. For example,
	 * 25 records give positions 0 to 24 with count 25.
	 */
	private void createFragments(List<UserHabitRecord> dtmp) {
		int count = dtmp.size();
		for (int i = 0; i < count; i++) {
			GouRecordItemFragment fragment = new GouRecordItemFragment();
			Bundle arguments = new Bundle();
			arguments.putSerializable("data", dtmp.get(i));
			// Every fragment also receives the whole record list, not just its own record.
			arguments.putSerializable("habitRecords", (Serializable)records);
			arguments.putInt("position", i);
			arguments.putInt("count", count);
			fragment.setArguments(arguments);

			fragments.add(fragment);
		}
	}

	/**
	 * Static so other classes can switch pages; it does nothing before any screen has set
	 * viewPager.
	 */
	public static void selectPage(int index) {
		if (viewPager != null) {
			viewPager.setCurrentItem(index);
		}
	}

	private void showLoginDialog() {
		LoginRequest.login(this, new RecordLoginCheck(this));
	}

	/**
	 * pageNum is sent from the current nextPage, so each recursive request asks for the following
	 * page.
	 */
	private Map<String, String> buildRecordParams() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("pageNum", nextPage + "");
		map.put("pageSize", PAGE_SIZE + "");
		map.put("userHabitId", habitId);
		map.put("orderByTime", "1");
		return map;
	}

}
