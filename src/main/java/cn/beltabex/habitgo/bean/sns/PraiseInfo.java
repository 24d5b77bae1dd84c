/*
 * Extends SnsPraise with the praising user's name. Since toString is not overridden, the inherited
 * output leaves this name out.
 */
package cn.beltabex.habitgo.bean.sns;

public class PraiseInfo extends SnsPraise{

	private static final long serialVersionUID = 1L;
	
	
	private String praiseUserName;

	public String getPraiseUserName() {
		return praiseUserName;
	}

	public void setPraiseUserName(String praiseUserName) {
		this.praiseUserName = praiseUserName;
	}
	
}
