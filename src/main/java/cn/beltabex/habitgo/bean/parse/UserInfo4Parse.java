/*
 * Carries a parsed user info response on top of Result: the user, their pet, a notice, a family
 * agreement, a gold bean count and a page of habit entries. Every field is private with plain
 * accessors, and the page uses the inner PageInfo so that its list is typed as UserHabitInfo.
 */
package cn.beltabex.habitgo.bean.parse;

import cn.beltabex.habitgo.bean.notic.Notice;
import cn.beltabex.habitgo.bean.userInfo.UserFamilyAgreement;
import cn.beltabex.habitgo.bean.userInfo.UserHabitInfo;
import cn.beltabex.habitgo.bean.userInfo.UserInfo;
import cn.beltabex.habitgo.bean.userInfo.UserPetInfo;

import java.util.List;

public class UserInfo4Parse extends Result {
	private static final long serialVersionUID = 1L;
	
	/**
	 * This inner PageInfo shadows cn.beltabex.habitgo.bean.PageInfo, which it extends, so inside
	 * this class the short name means this subclass, whose list holds UserHabitInfo. As a
	 * non-static inner class it needs an enclosing UserInfo4Parse.
	 */
	public class PageInfo extends cn.beltabex.habitgo.bean.PageInfo {
		private static final long serialVersionUID = 1L;
		private List<UserHabitInfo> list;

		public List<UserHabitInfo> getList() {
			return list;
		}

		public void setList(List<UserHabitInfo> list) {
			this.list = list;
		}

		/**
		 * Prints only the list, leaving out anything inherited from the parent PageInfo.
		 */
		@Override
		public String toString() {
			return "PageInfo [" + "list=" + list + "]";
		}
	}

	public PageInfo getPageInfo() {
		return pageInfo;
	}

	public void setPageInfo(PageInfo pageInfo) {
		this.pageInfo = pageInfo;
	}

	public UserInfo getUserInfo() {
		return userInfo;
	}

	public void setUserInfo(UserInfo userInfo) {
		this.userInfo = userInfo;
	}

	public UserPetInfo getUserPetInfo() {
		return userPetInfo;
	}

	public void setUserPetInfo(UserPetInfo userPetInfo) {
		this.userPetInfo = userPetInfo;
	}

	private PageInfo pageInfo;

	private UserInfo userInfo;

	private UserPetInfo userPetInfo;

	private Notice notice;
	/**
	 * The accessors for this field are named userAgreement, while the type is UserFamilyAgreement.
	 */
	private UserFamilyAgreement userAgreement;

	public UserFamilyAgreement getUserAgreement() {
		return userAgreement;
	}

	public void setUserAgreement(UserFamilyAgreement userAgreement) {
		this.userAgreement = userAgreement;
	}

	public int getGoldBeanValue() {
		return goldBeanValue;
	}

	public void setGoldBeanValue(int goldBeanValue) {
		this.goldBeanValue = goldBeanValue;
	}

	/**
	 * A primitive int, so an instance that was never given this value reads 0 rather than null.
	 */
	private int goldBeanValue;//金豆数

	public Notice getNotice() {
		return notice;
	}

	public void setNotice(Notice notice) {
		this.notice = notice;
	}
	

}
