/*
 * Result subclass with three public fields: a BizLuckDraw plus two int counts that stay 0 when
 * never assigned.
 */
package cn.beltabex.habitgo.bean.parse.award;

import cn.beltabex.habitgo.bean.award.BizLuckDraw;
import cn.beltabex.habitgo.bean.parse.Result;

public class LottoryResult4Parse extends Result {

	private static final long serialVersionUID = 1L;

	public BizLuckDraw bizLuckDraw;
	public int userLuckDrawCount;
	public int userGoldBean;

}
