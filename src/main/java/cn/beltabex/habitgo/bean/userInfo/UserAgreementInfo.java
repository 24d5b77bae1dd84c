/*
 * Subclass adding only its own serialVersionUID; all data comes from UserAgreement.
 */
package cn.beltabex.habitgo.bean.userInfo;

/*
 *用户签订的所有习惯项目
 */
public class UserAgreementInfo extends UserAgreement{

	private static final long serialVersionUID = 8243868167702196675L;
}
