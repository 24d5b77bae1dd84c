/*
 * Result subclass for one page of UserHabitInfo: pageInfo is a public field and is also reached
 * through a getter and setter. Its toString nests the text of the inner PageInfo. It also declares
 * QueryUserHabitReq, a holder of five public String fields, including page number and size, that
 * are all null until assigned.
 */
package cn.beltabex.habitgo.bean.parse.gou;

import cn.beltabex.habitgo.bean.parse.Result;
import cn.beltabex.habitgo.bean.userInfo.UserHabitInfo;

import java.util.List;

public class DagougouHabigoTraining4Parse extends Result {
	private static final long serialVersionUID = -4289303277737616420L;

	public PageInfo pageInfo;

	public PageInfo getPageInfo() {
		return pageInfo;
	}

	public void setPageInfo(PageInfo pageInfo) {
		this.pageInfo = pageInfo;
	}

	@Override
	public String toString() {
		// For a page with an empty list this prints "DagougouHabigoTraining4Parse
		// [pageInfo=PageInfo [list=[]]]"; a null pageInfo prints "pageInfo=null".
		return "DagougouHabigoTraining4Parse [pageInfo=" + pageInfo + "]";
	}

	public class PageInfo extends cn.beltabex.habitgo.bean.PageInfo {
		private static final long serialVersionUID = 7018411341473357433L;

		private List<UserHabitInfo> list;

		public List<UserHabitInfo> getList() {
			return list;
		}

		public void setList(List<UserHabitInfo> list) {
			this.list = list;
		}

		@Override
		public String toString() {
			return "PageInfo [list=" + list + "]";
		}

	}

	public class QueryUserHabitReq {
		public String userId;
		public String agreeStatus;
		public String isDel;
		public String pageNum;
		public String pageSize;
	}
}
