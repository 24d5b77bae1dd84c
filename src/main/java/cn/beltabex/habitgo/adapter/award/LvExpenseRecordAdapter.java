/*
 * Shows a list of gold-bean history records, one row per BizConsumptionHis in the list given to
 * the constructor. getView inflates a row only when no recycled view is offered. setUI then fills
 * the row through a holder cached in the view's tag, so each row view looks up its child views by
 * id only once. Each row shows the goods name, a month-day date, an optional description and a
 * signed bean amount whose background and sign depend on the record type.
 */
package cn.beltabex.habitgo.adapter.award;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.beltabex.habitgo.R;
import cn.beltabex.habitgo.bean.award.BizConsumptionHis;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 消费记录适配器
 */
public class LvExpenseRecordAdapter extends BaseAdapter {

	/**
	 * The list is held by reference, so later changes to it appear only after
	 * notifyDataSetChanged.
	 */
	private List<BizConsumptionHis> mRecordList;

	public LvExpenseRecordAdapter(List<BizConsumptionHis> recordList) {
		this.mRecordList = recordList;
	}

	@Override
	public int getCount() {
		return mRecordList.size();
	}

	@Override
	public BizConsumptionHis getItem(int position) {
		return mRecordList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(parent.getContext(),
					R.layout.lv_expense_record_item, null);
		}
		setUI(position, convertView);
		return convertView;
	}

	@SuppressLint("SimpleDateFormat")
	private void setUI(int position, View convertView) {
		// Returns the holder stored in the view's tag, or builds one, tags the view with it and
		// returns it on first use.
		ExpenseRecordHolder exh = ExpenseRecordHolder.from(convertView);
		BizConsumptionHis record = getItem(position);
		exh.detail.setText(record.getGoodsName());
		// The pattern keeps only the two-digit month and day and drops the year and the time of
		// day.
		SimpleDateFormat sdf = new SimpleDateFormat("MM-dd");
		String timeStr = sdf.format(new Date(record.getCreateTime()));
		exh.time.setText(timeStr);

		String description = record.getDescription();
		// Null and empty both count as no description; INVISIBLE rather than GONE keeps the row
		// height the same either way.
		if (TextUtils.isEmpty(description)) {
			exh.description.setVisibility(View.INVISIBLE);
		} else {
			exh.description.setVisibility(View.VISIBLE);
			exh.description.setText(description);
		}
		// Type 1 is spending and any other type is treated as a gain, so 20 beans show as "-20"
		// for type 1 and "+20" for type 2. Both branches set the background and the text, so a
		// recycled row never keeps the other kind's look.
		if (record.getType() == 1) {
			// 消费
			exh.rootLayout.setBackgroundResource(R.drawable.expense_cost_bean);
			exh.beanNum.setText("-" + record.getGoldBean());
		} else {
			exh.rootLayout.setBackgroundResource(R.drawable.expense_add_bean);
			exh.beanNum.setText("+" + record.getGoldBean());
		}
	}

	private static class ExpenseRecordHolder {
		public View rootLayout;
		public TextView beanNum;
		public TextView detail;
		public TextView description;
		public TextView time;

		public static ExpenseRecordHolder from(View convertView) {
			ExpenseRecordHolder exh = null;
			if (convertView.getTag() != null) {
				exh = (ExpenseRecordHolder) convertView.getTag();
			} else {
				exh = new ExpenseRecordHolder();
				exh.rootLayout = convertView
						.findViewById(R.id.rl_card_expense_record);
				exh.beanNum = (TextView) convertView.findViewById(R.id.tv_bean_num_expense_record);
				exh.detail = (TextView) convertView.findViewById(R.id.tv_detial_expense_record);
				exh.description = (TextView) convertView.findViewById(R.id.tv_description_expense_record);
				exh.time = (TextView) convertView.findViewById(R.id.tv_time_expense_record);
				convertView.setTag(exh);
			}
			return exh;
		}
	}

}
