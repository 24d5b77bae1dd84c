package cn.beltabex.habitgo.bean;

import java.io.Serializable;

/**
 * 分页信息，nextPage 为 0 时没有下一页
 */
public class PageInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	public int nextPage;
	// 总条数
	private int total;

	public int getNextPage() {
		return nextPage;
	}

	public int getTotal() {
		return total;
	}
}
