/*
 * Shows a user's habit records as a three-column grid and lets the user select and delete them.
 * onCreateView reads the record list from the arguments, builds either the grid or an empty view,
 * and wires the buttons. A grid tap toggles selection in edit mode, or otherwise asks the hosting
 * AlbumRecordActivity to switch panel to that position. Deletion posts the selected ids through
 * DeleteResponseCallback, and handleDeleteResult then prunes the list. A not-logged-in reply goes
 * through LoginRequest and UserInfoCheckCallback, which resends the delete; the selection flags
 * live on the records themselves, so they are still set for that retry.
 */
package cn.beltabex.habitgo.fragment.albumrecord;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.beltabex.habitgo.R;
import cn.beltabex.habitgo.act.album.AlbumRecordActivity;
import cn.beltabex.habitgo.adapter.dagougou.GvGouRecordeditAdapter;
import cn.beltabex.habitgo.bean.userInfo.UserHabitRecord;
import cn.beltabex.habitgo.utils.ResponseCodeUtils;
import cn.beltabex.habitgo.utils.ScreenUtils;
import cn.beltabex.habitgo.utils.ToastUtils;
import cn.beltabex.habitgo.utils.common.HttpRequestHelper;
import cn.beltabex.habitgo.utils.common.LoginRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AlbumRecordListFragment extends Fragment implements OnClickListener, OnItemClickListener {
	private View rootView;

	/**
	 * Record list from the "data" argument; the grid adapter is given this same reference, and
	 * selection flags are read from its elements.
	 */
	private ArrayList<UserHabitRecord> records;

	private GridView gridView;

	private TextView editButton;
	private TextView backButton;
	private ImageView deleteButton;

	private GvGouRecordeditAdapter adapter;

	/**
	 * True while the delete button is shown; decides whether back closes the activity or only
	 * leaves edit mode, and whether a grid tap selects or opens.
	 */
	private boolean editMode = false;

	AlbumRecordActivity activity;

	public AlbumRecordListFragment() {

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		activity = (AlbumRecordActivity) getActivity();
		rootView = inflater.inflate(R.layout.fragment_album_record_list, container, false);

		// Arguments must be read before initViews, which calls records.size().
		loadArguments();

		initViews();

		setListeners();

		return rootView;
	}

	private void loadArguments() {
		Bundle bundle = getArguments();
		if (bundle != null) {
			records = (ArrayList<UserHabitRecord>) bundle.get("data");
		}
	}

	private void initViews() {

		backButton = (TextView) rootView.findViewById(R.id.tv_back_album_recore_edite);
		deleteButton = (ImageView) rootView.findViewById(R.id.iv_delete_album_recore_edite);
		editButton = (TextView) rootView.findViewById(R.id.tv_edit_album_recore_edite);
		gridView = (GridView) rootView.findViewById(R.id.gv_record__edit);

		// With no records the grid and edit button are hidden and no adapter is built.
		if (records.size() == 0) {
			showEmptyView();
		} else {
			setupGrid();
		}
	}

	private void setupGrid() {
		int screenWidth = ScreenUtils.getScreenWidth(activity);
		// Integer division: a 1080 px wide screen gives 360 px cells, and so does a 1081 px one.
		int gridItemWidth = screenWidth / 3;
		adapter = new GvGouRecordeditAdapter(records, gridItemWidth);
		gridView.setAdapter(adapter);
	}

	private void setListeners() {
		backButton.setOnClickListener(this);
		editButton.setOnClickListener(this);
		deleteButton.setOnClickListener(this);
		gridView.setOnItemClickListener(this);
	}

	private void showEmptyView() {
		editButton.setVisibility(View.GONE);
		rootView.findViewById(R.id.iv_empty_recore_edite).setVisibility(View.VISIBLE);
		gridView.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.tv_back_album_recore_edite:
			if (!editMode) {
				activity.finish();
			} else {
				setEditMode(false);
			}
			break;
		case R.id.tv_edit_album_recore_edite:
			setEditMode(true);
			break;
		case R.id.iv_delete_album_recore_edite:
			// The request goes out only when at least one record is selected; otherwise a toast
			// asks the user to pick one.
			if (!getSelectedIds().isEmpty()) {
				deleteSelected();
			} else {
				ToastUtils.showToast(activity, "请选择一条记录再做操作");
			}
			break;
		default:
			break;
		}
	}

	private void setEditMode(boolean editModeOn) {
		if (editModeOn) {
			editButton.setVisibility(View.GONE);
			deleteButton.setVisibility(View.VISIBLE);
			backButton.setText(activity.getString(R.string.cancel_underline));
			editMode = true;
		} else {
			editMode = false;
			editButton.setVisibility(View.VISIBLE);
			deleteButton.setVisibility(View.GONE);
			backButton.setText("返回");
			// Leaving edit mode clears every selection flag through the adapter, so a later delete
			// does not reuse old choices.
			adapter.cleanAllseltedStatus();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (editMode) {
			adapter.setSelted(position);
		} else {
			activity.switchPanel(position);
		}
	}

	/**
	 * Package-visible so UserInfoCheckCallback can resend the request after a re-login; the ids
	 * are re-read from the selection flags on each call.
	 */
	final void deleteSelected() {
		Map<String, String> params = buildDeleteParams();
		HttpRequestHelper.post("/habitgo/interfaces/user/habit/record/del.json", params, new DeleteResponseCallback(this), activity);
	}

	void handleDeleteResult(String result) {
		Log.i("deleted_record", result);
		try {
			JSONObject json = new JSONObject(result);
			String code = json.getString("code");
			if (ResponseCodeUtils.isSuccess(code)) {
				ToastUtils.showToast(activity, "删除成功");
				// On success the list is pruned first, then the activity's detail is reset and
				// edit mode is left, which also clears any leftover flags.
				removeSelectedRecords();
				activity.resetDetail();
				setEditMode(false);
				if (records.isEmpty()) {
					editButton.setVisibility(View.GONE);
				}
			} else if (ResponseCodeUtils.isNotLoggedIn(code)) {
				// A not-logged-in code triggers a login attempt; any other code is dropped without
				// a message.
				checkUserInfo();
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void removeSelectedRecords() {
		for (int i = 0; i < records.size(); i++) {
			if (records.get(i).isSeleted()) {
				records.remove(i);
				// Step back after a removal because the next element shifts into index i; with
				// flags on indices 1 and 2, removing 1 moves the old 2 to index 1, which is then
				// checked again.
				i--;
			}
		}
		// The adapter count is checked after removal; at zero the empty view replaces the grid,
		// otherwise the grid is told to redraw.
		if (adapter.getCount() == 0) {
			showEmptyView();
			System.out.println(records);
		} else {
			System.out.println("---" + records);
			adapter.notifyDataSetChanged();
		}
	}

	private void checkUserInfo() {
		LoginRequest.login(activity, new UserInfoCheckCallback(this));
	}

	private Map<String, String> buildDeleteParams() {
		Map<String, String> params = new HashMap<String, String>();
		// List.toString gives the bracketed form, so ids 3 and 7 are sent as "[3, 7]".
		params.put("habitRecordIdJson", getSelectedIds().toString());
		return params;
	}

	/**
	 * Collects the ids of flagged records in list order; returns an empty list when none are
	 * selected.
	 */
	private List<Integer> getSelectedIds() {
		List<Integer> ids = new ArrayList<Integer>();
		int size = records.size();
		for (int i = 0; i < size; i++) {
			if (records.get(i).isSeleted()) {
				ids.add(records.get(i).getId());
			}
		}
		return ids;
	}
}
