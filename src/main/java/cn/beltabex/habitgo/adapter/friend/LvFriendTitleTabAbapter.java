/*
 * Lists SysRuleType entries as rows that show only each type's rule name. getView inflates or
 * reuses a row, and TitleViewHolder keeps the row's single TextView in its tag, so the lookup
 * happens once per row.
 */
package cn.beltabex.habitgo.adapter.friend;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.beltabex.habitgo.R;
import cn.beltabex.habitgo.bean.sns.SysRuleType;

import java.util.List;

public class LvFriendTitleTabAbapter extends BaseAdapter {

	private List<SysRuleType> ruleTypeList;

	public LvFriendTitleTabAbapter(List<SysRuleType> ruleTypeList) {
		this.ruleTypeList = ruleTypeList;
	}

	@Override
	public int getCount() {
		return ruleTypeList.size();
	}

	@Override
	public SysRuleType getItem(int position) {
		return ruleTypeList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(parent.getContext(),
					R.layout.lv_title_detial_friend, null);
		}
		// A recycled row already carries its holder in the tag, so only the text is rebound. Any
		// non-null tag is cast to TitleViewHolder.
		TitleViewHolder holder = TitleViewHolder.from(convertView);
		SysRuleType ruleType = getItem(position);
		holder.nameView.setText(ruleType.getRuleName());
		return convertView;
	}

	public static class TitleViewHolder {

		public TextView nameView;

		public static TitleViewHolder from(View view) {
			TitleViewHolder holder;
			Object obj = view.getTag();
			if (obj != null) {
				holder = (TitleViewHolder) obj;
			} else {
				holder = new TitleViewHolder();

				holder.nameView = (TextView) view.findViewById(R.id.tv_name_title_item);

				view.setTag(holder);
			}
			return holder;

		}
	}

}
