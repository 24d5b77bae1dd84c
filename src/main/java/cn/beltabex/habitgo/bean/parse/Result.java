package cn.beltabex.habitgo.bean.parse;

import java.io.Serializable;

/**
 * 服务端返回的公共结构
 */
public class Result implements Serializable {

	private static final long serialVersionUID = 1L;

	// 返回码，"000000" 为成功
	private String code;

	public String getCode() {
		return code;
	}
}
