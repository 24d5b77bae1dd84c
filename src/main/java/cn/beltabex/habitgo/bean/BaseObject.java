package cn.beltabex.habitgo.bean;

import java.io.Serializable;

/**
 * 服务端实体的公共基类：id 和创建时间
 */
public class BaseObject implements Serializable {

	private static final long serialVersionUID = 1L;

	private Integer id;
	// 创建时间（毫秒）
	private long createTime;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public long getCreateTime() {
		return createTime;
	}
}
