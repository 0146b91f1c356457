/*
 * Holds a top-level coin string and wxpayReferer plus a list of packages, each with id, money,
 * coin, desc, tag, vip_desc, icon_url and a checked flag used for selection.
 */
package com.velbevo.sns.bean;

import java.util.List;

public class ChargePackageBean {
	private String wxpayReferer;
	private String coin;
	private List<ListBean> list;

	public String getWxpayReferer() {
		return wxpayReferer;
	}

	public String getCoin() {
		return coin;
	}

	public List<ListBean> getList() {
		return list;
	}

	public static class ListBean {
		private String id;
		private String money;
		private String coin;
		private String desc;
		private String tag;
		private String vip_desc;
		private String icon_url;
		/**
		 * The only mutable field; as a primitive boolean it starts false, so no row is checked
		 * until setChecked(true) is called on it.
		 */
		private boolean checked;

		public String getId() {
			return id;
		}

		public String getMoney() {
			return money;
		}

		public String getCoin() {
			return coin;
		}

		public String getDesc() {
			return desc;
		}

		public String getTag() {
			return tag;
		}

		public String getVip_desc() {
			return vip_desc;
		}

		public String getIcon_url() {
			return icon_url;
		}

		public boolean isChecked() {
			return checked;
		}

		public void setChecked(boolean checked) {
			this.checked = checked;
		}
	}
}
