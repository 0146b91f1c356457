/*
 * Holds the account's VIP flags, an expiry date and a payment referer, plus a list of purchasable
 * packages and a list of privilege icon and text pairs. Field names mix styles (isVip beside
 * is_svip), and reflective mapping needs each one to match its key exactly.
 */
package com.velbevo.sns.bean;

import java.util.List;

public class VIPPackageBean {
	private String wxpayReferer;
	private String isVip;
	private String is_svip;
	private String vipExpireDate;
	private List<ListBean> list;
	private List<VipPrivilegesBean> vipPrivileges;

	public String getWxpayReferer() {
		return wxpayReferer;
	}

	public String getIsVip() {
		return isVip;
	}

	public String getIs_svip() {
		return is_svip;
	}

	public String getVipExpireDate() {
		return vipExpireDate;
	}

	/**
	 * Returns null when the list key was absent, so check it before iterating.
	 */
	public List<ListBean> getList() {
		return list;
	}

	public List<VipPrivilegesBean> getVipPrivileges() {
		return vipPrivileges;
	}

	public static class ListBean {
		private String id;
		private String money;
		private String desc;
		/**
		 * This is the one boolean field and the only one with a setter. It starts false unless the
		 * parsed data supplies it, and setSelected lets code change it after parsing.
		 */
		private boolean selected;

		public String getId() {
			return id;
		}

		public String getMoney() {
			return money;
		}

		public String getDesc() {
			return desc;
		}

		public boolean isSelected() {
			return selected;
		}

		public void setSelected(boolean selected) {
			this.selected = selected;
		}
	}

	public static class VipPrivilegesBean {
		private String icon;
		private String text;

		public String getIcon() {
			return icon;
		}

		public String getText() {
			return text;
		}
	}
}
