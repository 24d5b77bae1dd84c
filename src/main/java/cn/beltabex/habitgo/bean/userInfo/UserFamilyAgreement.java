package cn.beltabex.habitgo.bean.userInfo;

import java.io.Serializable;

/**
 * 家庭约定
 */
public class UserFamilyAgreement implements Serializable {

	private static final long serialVersionUID = 1L;

	private String title;// 约定标题
	private String content;// 约定内容
	private String agreementTime;// 生效时间：节日名称或选择的日期

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getAgreementTime() {
		return agreementTime;
	}

	public void setAgreementTime(String agreementTime) {
		this.agreementTime = agreementTime;
	}
}
