/*
 * Lists the user's friends so one can be invited into a habit group, with a search box and a
 * bottom invite panel that starts hidden. The group id comes from the intent or, when that is
 * empty, from preferences keyed by the user habit id, and the friends query sends both ids. Each
 * successful response is appended to datas, which the adapter shows, and copied into dataBools so
 * restoreAllFriends can undo a filterFriends narrowing. onSearchSubmit treats the typed text as
 * the new group id, saves it and reloads the list.
 */
package cn.beltabex.habitgo.act.dagougou;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import cn.beltabex.habitgo.R;
import cn.beltabex.habitgo.act.base.BaseActivity;
import cn.beltabex.habitgo.adapter.dagougou.LvGouInviteFriendsAdapter;
import cn.beltabex.habitgo.bean.group.HabitGroupFriendInfo;
import cn.beltabex.habitgo.bean.parse.gou.GroupFriend4Parse;
import cn.beltabex.habitgo.fragment.gougou.Edit4PInviteFragment;
import cn.beltabex.habitgo.utils.JsonUtils;
import cn.beltabex.habitgo.utils.PreferenceStore;
import cn.beltabex.habitgo.utils.ResponseCodeUtils;
import cn.beltabex.habitgo.utils.common.HttpRequestHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
 * 打狗狗 邀请好友
 *  */
public class GouInviteActivity extends BaseActivity implements View.OnClickListener {

	private SearchView svSearch;
	private TextView btBack;
	
	private int userHabitId;
	private String groupId;
	
	
	private ListView lvFriends;
	private LvGouInviteFriendsAdapter adapter;
	private List<HabitGroupFriendInfo> datas;
	/**
	 * Full copy of the last loaded list; filtering removes only from datas, so this is the source
	 * for restoring.
	 */
	private List<HabitGroupFriendInfo> dataBools;
	
	private android.support.v4.app.FragmentManager fragmentManager;
	private Edit4PInviteFragment inviteFragment;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gou_invite);
		// initView must run before initData, which sets the adapter on lvFriends and reads the
		// fragment state.
		initView();
		initData();
		setListeners();
	}

	private void initData() {
		// A missing extra gives 0, which is also used as the preference key "0".
		userHabitId = getIntent().getIntExtra("userhabitId", 0);
		groupId = getIntent().getStringExtra("groupId");
		groupId = TextUtils.isEmpty(groupId) ?
				PreferenceStore.loadGroupId(userHabitId + "",this) :
				groupId;
		datas = new ArrayList<HabitGroupFriendInfo>();
		dataBools = new  ArrayList<HabitGroupFriendInfo>();
		adapter = new LvGouInviteFriendsAdapter(datas);
		lvFriends.setAdapter(adapter);
		requestFriends();
	}

	private void initView() {
		svSearch = (SearchView) findViewById(R.id.sv_search_gou_invite);
		btBack = (TextView) findViewById(R.id.tv_back_inivte_gou);
		lvFriends = (ListView) findViewById(R.id.lv_friend_invite_gou);
		
		fragmentManager = getSupportFragmentManager();
		inviteFragment = 
				(Edit4PInviteFragment) fragmentManager.
				findFragmentById(R.id.fragment_bootm_edit);
		// The invite panel is declared in the layout but stays hidden until showInvitePanel is
		// called.
		fragmentManager.beginTransaction().hide(inviteFragment).commit();
	}
	private void setListeners() {
		btBack.setOnClickListener(this);
		findViewById(R.id.ll_root_view_invite_group).setOnClickListener(this);
		svSearch.setOnCloseListener(new GouInviteCloseListener(this));
		svSearch.setOnQueryTextListener(new GouInviteQueryListener(this));
		lvFriends.setOnItemClickListener(new GouInviteItemClickListener(this));
	}

	/**
	 * Removes in place every friend whose name does not contain value (case-sensitive). After a
	 * removal the index steps back so the element shifted into slot i is checked. Example: names
	 * A, B, AB with value "A" remove B at index 1, then index 1 is checked again and now holds AB,
	 * which stays.
	 */
	protected void filterFriends(String value) {
		for(int i = 0; i<datas.size();i++){
			
			if(!datas.get(i).getFriendName().contains(value)){
				datas.remove(i);
				i--;
			}
		}
		adapter.notifyDataSetChanged();
		
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Taps on the root view or the list hide the invite panel.
		case R.id.ll_root_view_invite_group:
		case R.id.lv_friend_invite_gou:

				hideInvitePanel();
				break;

		case R.id.tv_back_inivte_gou:
			finish();
			break;
		default:
			break;
		}
		
		
	}
		
	/**
	 * Passes the chosen invite type to the fragment together with the current habit id and group
	 * id.
	 */
	public void sendInvite(int inviteType) {
		inviteFragment.putInviteParams(inviteType, userHabitId, groupId);
	}

	public void showInvitePanel(Integer position) {
		fragmentManager.beginTransaction().show(inviteFragment).commit();		
	}
	
	public void hideInvitePanel() {
		fragmentManager.beginTransaction().hide(inviteFragment).commit();	
	}

	/**
	 * datas is cleared first because onFriendsLoaded appends; without it, the old and new results
	 * would be mixed.
	 */
	public void onSearchSubmit(String newText) {
		groupId = newText;
		PreferenceStore.saveGroupId(userHabitId+"", newText, this);
		datas.clear();
		requestFriends();
	}

	/**
	 * Undoes filtering by refilling datas from the snapshot taken at the last successful load.
	 */
	final void restoreAllFriends() {
		datas.clear();
		datas.addAll(dataBools);
		adapter.notifyDataSetChanged();
	}

	private void requestFriends() {

		String url = "/habitgo/interfaces/social/group/friend/query.json";

		// 发送请求
		HttpRequestHelper.post(url, buildFriendParams(),
				new GouInviteSearchCallback(this), this);

	}

	/**
	 * Only an exact match with the success code is handled; other codes and a null parse change
	 * nothing. An empty result shows the empty image and hides the list, otherwise the list is
	 * shown and refreshed.
	 */
	protected void onFriendsLoaded(String result) {
		GroupFriend4Parse parse = null;
		parse = JsonUtils.fromJson2(result, GroupFriend4Parse.class);

		if (parse != null) {
			if (ResponseCodeUtils.getSuccessCode().equals(parse.getCode())) {

				List<HabitGroupFriendInfo> habitGroupFriendInfo = parse.pageInfo.list;
				datas.addAll(habitGroupFriendInfo);
				dataBools.clear();
				dataBools.addAll(datas);
				if(datas.isEmpty()){
					findViewById(R.id.iv_empty_invite_gou).setVisibility(View.VISIBLE);
					lvFriends.setVisibility(View.GONE);
				}else{
				findViewById(R.id.iv_empty_invite_gou).setVisibility(View.GONE);
				lvFriends.setVisibility(View.VISIBLE);
				adapter.notifyDataSetChanged();
				}
			}

		}

	}

	private Map<String, String> buildFriendParams() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("userHabitId", userHabitId + "");
		map.put("habitGroupId", groupId);
		// Asks for one page of up to 100 friends; no further pages are requested here.
		map.put("pageSize", "100");
		return map;
	}


}
