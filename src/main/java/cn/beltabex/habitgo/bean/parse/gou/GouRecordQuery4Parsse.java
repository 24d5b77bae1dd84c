/*
 * Holds one page of UserHabitRecord entries under pageInfo; the inner PageInfo exposes its list as
 * a public field with no accessors or toString of its own.
 */
package cn.beltabex.habitgo.bean.parse.gou;

import cn.beltabex.habitgo.bean.parse.Result;
import cn.beltabex.habitgo.bean.userInfo.UserHabitRecord;

import java.util.List;

public class GouRecordQuery4Parsse extends Result {
	private static final long serialVersionUID = -3992117418940059515L;
	public PageInfo pageInfo;

	public class PageInfo extends cn.beltabex.habitgo.bean.PageInfo {
		private static final long serialVersionUID = 1L;

		public List<UserHabitRecord> list;
	}

}
