/*
 * Carries one page of BizConsumptionHis records: pageInfo points to an inner PageInfo whose list
 * sits beside the paging fields inherited from the shared PageInfo base.
 */
package cn.beltabex.habitgo.bean.parse.award;

import cn.beltabex.habitgo.bean.award.BizConsumptionHis;
import cn.beltabex.habitgo.bean.parse.Result;

import java.util.List;

public class ExpenseRecord4Parse extends Result {

	private static final long serialVersionUID = 1L;
	public PageInfo pageInfo;

	/**
	 * Non-static inner class, so each instance is bound to an enclosing ExpenseRecord4Parse.
	 */
	public class PageInfo extends cn.beltabex.habitgo.bean.PageInfo {

		private static final long serialVersionUID = 1L;

		private List<BizConsumptionHis> list;

		public List<BizConsumptionHis> getList() {
			return list;
		}

		public void setList(List<BizConsumptionHis> list) {
			this.list = list;
		}

		@Override
		public String toString() {
			return "PageInfo [list=" + list + "]";
		}
	}

}
