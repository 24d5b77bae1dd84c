/*
 * Fills one list row per SysRuleType with the names of five levels taken from its rule list, and
 * shades each name and icon to show how far the levels are lit. getView reuses or inflates the
 * row. setUI then gets the row's views through HonorViewHolder, which caches them in the row's
 * tag, and picks one of six fixed lit/unlit patterns by scanning from the fifth rule down to the
 * first. Each SysRuleType must carry at least five rules, since indices 0 to 4 are read without a
 * size check.
 */
package cn.beltabex.habitgo.adapter.friend;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.beltabex.habitgo.R;
import cn.beltabex.habitgo.bean.sns.SysRule;
import cn.beltabex.habitgo.bean.sns.SysRuleType;

import java.util.List;

public class LvFriendTitleDetialAbapter extends BaseAdapter {

	/**
	 * The caller's list is stored as given, so changes made to it are seen the next time rows are
	 * bound.
	 */
	private List<SysRuleType> ruleTypeList;

	public LvFriendTitleDetialAbapter(List<SysRuleType> ruleTypeList) {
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
		// Ids are just positions, so they do not follow an item when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is non-null only when the ListView hands back a recycled row; inflating with
		// a null root means the row gets no parent layout params at inflation.
		if (convertView == null) {
			convertView = View.inflate(parent.getContext(),
					R.layout.lv_honor_detial_friend, null);
		}
		setUI(position, convertView);
		return convertView;
	}

	/**
	 * Every branch below sets all ten views, because a recycled row still holds the shading of the
	 * rule type it showed before, and any view left untouched would keep that old state.
	 */
	private void setUI(int position, View convertView) {

		HonorViewHolder holder = HonorViewHolder.from(convertView);
		SysRuleType ruleType = getItem(position);
		List<SysRule> sysRules = ruleType.getSysRuleList();

		// Throws IndexOutOfBoundsException when the rule list has fewer than five entries.
		holder.name1.setText(sysRules.get(0).getLevelName());
		holder.name2.setText(sysRules.get(1).getLevelName());
		holder.name3.setText(sysRules.get(2).getLevelName());
		holder.name4.setText(sysRules.get(3).getLevelName());
		holder.name5.setText(sysRules.get(4).getLevelName());

		// The highest lit level lights itself and every level below it
		if (TextUtils.equals("1", sysRules.get(4).getIsLight())) {

			// Only the string "1" counts as lit, and TextUtils.equals treats a null flag as unlit.
			// Checks run from index 4 down to 0 and the first hit decides, so lower flags are
			// never read. For example, flags 0,0,1,0,0 reach the index-2 branch and draw levels 1
			// to 3 lit and levels 4 and 5 plain.
			holder.name5.setBackgroundResource(R.drawable.shap_honor_name_lever_5);
			holder.name4.setBackgroundResource(R.drawable.shap_honor_name_lever_4);
			holder.name3.setBackgroundResource(R.drawable.shap_honor_name_lever_3);
			holder.name2.setBackgroundResource(R.drawable.shap_honor_name_lever_2);
			holder.name1.setBackgroundResource(R.drawable.shap_honor_name_lever_1);

			holder.icon5.setImageResource(R.drawable.honor_5_light);
			holder.icon4.setImageResource(R.drawable.honor_4_light);
			holder.icon3.setImageResource(R.drawable.honor_3_light);
			holder.icon2.setImageResource(R.drawable.honor_2_light);
			holder.icon1.setImageResource(R.drawable.honor_1_light);
		} else if (TextUtils.equals("1", sysRules.get(3).getIsLight())) {
			// The fourth level is the highest lit, so only level 5 falls back to the plain
			// background and icon.
			holder.name5.setBackgroundResource(R.drawable.shap_honor_name_lever_nomarl);
			holder.name4.setBackgroundResource(R.drawable.shap_honor_name_lever_4);
			holder.name3.setBackgroundResource(R.drawable.shap_honor_name_lever_3);
			holder.name2.setBackgroundResource(R.drawable.shap_honor_name_lever_2);
			holder.name1.setBackgroundResource(R.drawable.shap_honor_name_lever_1);

			holder.icon5.setImageResource(R.drawable.honor_5_nomarl);
			holder.icon4.setImageResource(R.drawable.honor_4_light);
			holder.icon3.setImageResource(R.drawable.honor_3_light);
			holder.icon2.setImageResource(R.drawable.honor_2_light);
			holder.icon1.setImageResource(R.drawable.honor_1_light);
		} else if (TextUtils.equals("1", sysRules.get(2).getIsLight())) {
			// The third level is the highest lit, so levels 4 and 5 are plain.
			holder.name5.setBackgroundResource(R.drawable.shap_honor_name_lever_nomarl);
			holder.name4.setBackgroundResource(R.drawable.shap_honor_name_lever_nomarl);
			holder.name3.setBackgroundResource(R.drawable.shap_honor_name_lever_3);
			holder.name2.setBackgroundResource(R.drawable.shap_honor_name_lever_2);
			holder.name1.setBackgroundResource(R.drawable.shap_honor_name_lever_1);

			holder.icon5.setImageResource(R.drawable.honor_5_nomarl);
			holder.icon4.setImageResource(R.drawable.honor_4_nomarl);
			holder.icon3.setImageResource(R.drawable.honor_3_light);
			holder.icon2.setImageResource(R.drawable.honor_2_light);
			holder.icon1.setImageResource(R.drawable.honor_1_light);
		} else if (TextUtils.equals("1", sysRules.get(1).getIsLight())) {
			// The second level is the highest lit, so levels 3 to 5 are plain.
			holder.name5.setBackgroundResource(R.drawable.shap_honor_name_lever_nomarl);
			holder.name4.setBackgroundResource(R.drawable.shap_honor_name_lever_nomarl);
			holder.name3.setBackgroundResource(R.drawable.shap_honor_name_lever_nomarl);
			holder.name2.setBackgroundResource(R.drawable.shap_honor_name_lever_2);
			holder.name1.setBackgroundResource(R.drawable.shap_honor_name_lever_1);

			holder.icon5.setImageResource(R.drawable.honor_5_nomarl);
			holder.icon4.setImageResource(R.drawable.honor_4_nomarl);
			holder.icon3.setImageResource(R.drawable.honor_3_nomarl);
			holder.icon2.setImageResource(R.drawable.honor_2_light);
			holder.icon1.setImageResource(R.drawable.honor_1_light);
		} else if (TextUtils.equals("1", sysRules.get(0).getIsLight())) {

			// Only the first level is lit.
			holder.name5.setBackgroundResource(R.drawable.shap_honor_name_lever_nomarl);
			holder.name4.setBackgroundResource(R.drawable.shap_honor_name_lever_nomarl);
			holder.name3.setBackgroundResource(R.drawable.shap_honor_name_lever_nomarl);
			holder.name2.setBackgroundResource(R.drawable.shap_honor_name_lever_nomarl);
			holder.name1.setBackgroundResource(R.drawable.shap_honor_name_lever_1);

			holder.icon5.setImageResource(R.drawable.honor_5_nomarl);
			holder.icon4.setImageResource(R.drawable.honor_4_nomarl);
			holder.icon3.setImageResource(R.drawable.honor_3_nomarl);
			holder.icon2.setImageResource(R.drawable.honor_2_nomarl);
			holder.icon1.setImageResource(R.drawable.honor_1_light);
		} else {

			// No flag equals "1", so all five levels are drawn plain.
			holder.name5.setBackgroundResource(R.drawable.shap_honor_name_lever_nomarl);
			holder.name4.setBackgroundResource(R.drawable.shap_honor_name_lever_nomarl);
			holder.name3.setBackgroundResource(R.drawable.shap_honor_name_lever_nomarl);
			holder.name2.setBackgroundResource(R.drawable.shap_honor_name_lever_nomarl);
			holder.name1.setBackgroundResource(R.drawable.shap_honor_name_lever_nomarl);


			holder.icon5.setImageResource(R.drawable.honor_5_nomarl);
			holder.icon4.setImageResource(R.drawable.honor_4_nomarl);
			holder.icon3.setImageResource(R.drawable.honor_3_nomarl);
			holder.icon2.setImageResource(R.drawable.honor_2_nomarl);
			holder.icon1.setImageResource(R.drawable.honor_1_nomarl);
		}
	}

	/**
	 * Caches the ten row views, so findViewById runs once per inflated row rather than on every
	 * bind.
	 */
	public static class HonorViewHolder {

		public TextView name1;
		public TextView name2;
		public TextView name3;
		public TextView name4;
		public TextView name5;

		public ImageView icon1;
		public ImageView icon2;
		public ImageView icon3;
		public ImageView icon4;
		public ImageView icon5;


		public static HonorViewHolder from(View view) {
			HonorViewHolder holder;
			Object obj = view.getTag();
			// Any non-null tag is taken to be this holder, so a row tagged with another object
			// would fail the cast.
			if (obj != null) {
				holder = (HonorViewHolder) obj;
			} else {
				holder = new HonorViewHolder();

				holder.name1 = (TextView) view.findViewById(R.id.tv_name_1_honor_item);
				holder.name2 = (TextView) view.findViewById(R.id.tv_name_2_honor_item);
				holder.name3 = (TextView) view.findViewById(R.id.tv_name_3_honor_item);
				holder.name4 = (TextView) view.findViewById(R.id.tv_name_4_honor_item);
				holder.name5 = (TextView) view.findViewById(R.id.tv_name_5_honor_item);

				holder.icon1 = (ImageView) view.findViewById(R.id.iv_1_honor_item);
				holder.icon2 = (ImageView) view.findViewById(R.id.iv_2_honor_item);
				holder.icon3 = (ImageView) view.findViewById(R.id.iv_3_honor_item);
				holder.icon4 = (ImageView) view.findViewById(R.id.iv_4_honor_item);
				holder.icon5 = (ImageView) view.findViewById(R.id.iv_5_honor_item);

				// Storing the holder in the tag is what lets the next bind of this recycled row
				// skip the lookups.
				view.setTag(holder);
			}
			return holder;

		}
	}

}
