/*
 * Records a user's lottery entry within a habit group: the group and user ids, whether the draw
 * was made, and a source code. The draw flag is an Integer rather than a Boolean, so its meaning
 * rests on the values callers store.
 */
package cn.beltabex.habitgo.bean.award;

import cn.beltabex.habitgo.bean.BaseObject;

public class UserLuckDrawLink extends BaseObject {
	private static final long serialVersionUID = 1L;
	
	private Integer habitGroupId;
	public void setHabitGroupId(Integer habitGroupId) {
		this.habitGroupId = habitGroupId;
	}
	public Integer getHabitGroupId() {
		return habitGroupId;
	}

	private Integer userId;
	public void setUserId(Integer userId) {
		this.userId = userId;
	}
	public Integer getUserId() {
		return userId;
	}

	// 是否抽奖
	private Integer isLuckDraw;
	public void setIsLuckDraw(Integer isLuckDraw) {
		this.isLuckDraw = isLuckDraw;
	}
	public Integer getIsLuckDraw() {
		return isLuckDraw;
	}

	// 数据来源
	private Integer resource;
	public void setResource(Integer resource) {
		this.resource = resource;
	}
	public Integer getResource() {
		return resource;
	}
}
