package cn.beltabex.habitgo.bean.sns;

import cn.beltabex.habitgo.bean.BaseObject;

/**
 * 好友消息：好友请求或小组邀请
 */
public class SnsInfometion extends BaseObject {

	private static final long serialVersionUID = 1L;

	private Integer infoType;// 0 好友请求，其他为小组邀请
	private Integer infoStatus;// 0 未处理
	private String initiatorName;// 发起人昵称
	private String initiatorAvatar;// 发起人头像
	private String habitName;// 习惯名称
	private String infoDes;// 消息描述

	public Integer getInfoType() {
		return infoType;
	}

	public Integer getInfoStatus() {
		return infoStatus;
	}

	public String getInitiatorName() {
		return initiatorName;
	}

	public String getInitiatorAvatar() {
		return initiatorAvatar;
	}

	public String getHabitName() {
		return habitName;
	}

	public String getInfoDes() {
		return infoDes;
	}
}
