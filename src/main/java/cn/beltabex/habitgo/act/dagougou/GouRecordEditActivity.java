/*
 * Shows a grid of habit records passed in through the intent and lets the user select and delete
 * them on the server. In normal mode the back control goes home; the edit control switches to edit
 * mode, where back becomes cancel and a delete icon appears. Delete collects the ids of records
 * flagged as selected, posts them as one list string, and on a success code removes those records
 * from the local list and leaves edit mode. The system back key always goes home.
 */
package cn.beltabex.habitgo.act.dagougou;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.beltabex.habitgo.R;
import cn.beltabex.habitgo.act.HomeModuleActivity;
import cn.beltabex.habitgo.act.base.BaseActivity;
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

/*
 * 打狗狗-记录编辑
 *  */
public class GouRecordEditActivity extends BaseActivity implements
		View.OnClickListener {

	private TextView backText;
	private ImageView deleteIcon;
	private TextView editText;
	private GridView recordGrid;
	/**
	 * Each record's selected flag decides both which ids are sent for deletion and which records
	 * are removed afterwards.
	 */
	private ArrayList<UserHabitRecord> records;
	GvGouRecordeditAdapter recordAdapter;
	/**
	 * True while selection for deletion is active; it changes what the back control does.
	 */
	boolean editMode = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gou_record_edit);
		
		readRecords();

		initViews();

		bindListeners();
	}

	/**
	 * Expects the ArrayList that GouRecrodActivity puts under the habitRecords key.
	 */
	private void readRecords() {
		records = (ArrayList<UserHabitRecord>) getIntent()
				.getSerializableExtra("habitRecords");
	}

	private void initViews() {
		backText = (TextView) findViewById(R.id.tv_back_recore_edite);
		deleteIcon = (ImageView) findViewById(R.id.iv_delete_recore_edite);
		editText = (TextView) findViewById(R.id.tv_edit_recore_edite);
		recordGrid = (GridView) findViewById(R.id.gv_record__edit);
		
		// With no records, the edit control is hidden and a nothing-here text replaces the grid,
		// so no adapter is created.
		if(records.size() == 0){
			showEmptyState();
		}else{
			showRecords();
		}
	}

	private void showEmptyState() {
		editText.setVisibility(View.GONE);
		findViewById(R.id.tv_nothing).setVisibility(View.VISIBLE);
		recordGrid.setVisibility(View.GONE);
	}

	private void showRecords() {
		// Each cell is a third of the screen width; for example, a 1080-pixel screen gives 360 per
		// cell.
		int width = ScreenUtils.getScreenWidth(this) / 3;
		recordAdapter = new GvGouRecordeditAdapter(records, width);
		recordGrid.setAdapter(recordAdapter);
	}

	private void bindListeners() {
		deleteIcon.setOnClickListener(this);
		editText.setOnClickListener(this);
		backText.setOnClickListener(this);
		recordGrid.setOnItemClickListener(new RecordEditItemClickListener(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_back_recore_edite:
			// In edit mode the back control cancels editing instead of leaving the screen.
			if (editMode) {

				setEditMode(false);

			} else {
				goHome();
			}

			break;
		case R.id.iv_delete_recore_edite:

			// Deletion is only sent when at least one record is selected; otherwise a toast asks
			// the user to pick one.
			if (!getSelectedIds().isEmpty()) {
				deleteSelected();
			}else{
				ToastUtils.showToast(this, "请选择一条记录再做操作");
			}
			
			break;
		case R.id.tv_edit_recore_edite:
			setEditMode(true);
			break;
		}

	}

	@Override
	public void onBackPressed() {
		goHome();
	}

	private void goHome() {
		Intent intent = new Intent(this, HomeModuleActivity.class);
		intent.putExtra("TYPE", 1);
		startActivity(intent);
		finish();
	}

	/**
	 * Entering edit mode swaps the edit control for the delete icon and relabels back as cancel.
	 * Leaving it restores the labels, keeps the edit control hidden if no records remain, and
	 * clears every selection through the adapter.
	 */
	private void setEditMode(boolean editModel) {
		if (editModel) {
			editText.setVisibility(View.GONE);
			deleteIcon.setVisibility(View.VISIBLE);
			backText.setText(getString(R.string.cancel_underline));

			editMode = true;
		} else {
			editMode = false;
			editText.setVisibility(records.isEmpty() ? View.GONE : View.VISIBLE);
			deleteIcon.setVisibility(View.GONE);
			backText.setText("返回");
			
			//清除选择状态
			recordAdapter.cleanAllseltedStatus();
		}
	} 
	
	final void deleteSelected() {
		String url = "/habitgo/interfaces/user/habit/record/del.json";
		HttpRequestHelper.post(url, buildDeleteParams(),
				new RecordDeleteCallback(this), this);
	}

	/**
	 * A success code toasts, removes the selected records and leaves edit mode. A not-logged-in
	 * code starts login, other codes do nothing, and malformed JSON is only printed.
	 */
	void onDeleteResponse(String jsonString) {
		Log.i("deleted_record", jsonString);
		
		try {
			JSONObject stringObject = new JSONObject(jsonString);
			String code = stringObject.getString("code");
			if (ResponseCodeUtils.isSuccess(code)) {

				ToastUtils.showToast(this, "删除成功");
				removeSelectedRecords();
				setEditMode(false);
			}else if(ResponseCodeUtils.isNotLoggedIn(code)){
				showLoginDialog();
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Steps the index back after each removal so the shifted element is checked. Example: with
	 * records 0 and 1 both selected, removing index 0 moves the old index 1 to 0, and it is
	 * checked again.
	 */
	private void removeSelectedRecords() {
		
			for(int i = 0;i<records.size();i++){
				if(records.get(i).isSeleted()){
					records.remove(i);
					i--;
				}
			}
			
			// With no records left, the empty state is shown; otherwise the grid is refreshed.
			if(recordAdapter.getCount()==0){
				showEmptyState();
				System.out.println(records);
			}else {
				System.out.println("---"+records);
				recordAdapter.notifyDataSetChanged();
			}
			
			
	}

	private void showLoginDialog() {
		LoginRequest.login(this, new RecordEditLoginCheck(this));
	}

	
	
	/**
	 * The id list's toString gives the bracketed form, for example "[12, 15]".
	 */
	private Map<String, String> buildDeleteParams() {
		Map<String, String> params = new HashMap<>();
		params.put("habitRecordIdJson", getSelectedIds().toString());		
		
		return params;
	}
	/**
	 * Returns the ids of the selected records in list order, and an empty list when none are
	 * selected.
	 */
	private List<Integer> getSelectedIds() {
		List<Integer> ids = new ArrayList<>();
		
		int length = records.size();
		for(int i=0; i<length; i++) {
			if(records.get(i).isSeleted()) {
				ids.add(records.get(i).getId());
			}
		}
		return ids;
	}
	
}
