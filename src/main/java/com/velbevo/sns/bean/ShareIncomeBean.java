/*
 * Read-only invitation totals plus a list of per-date income rows. Neither class has setters or a
 * constructor, so values can only be filled reflectively, for example by Gson.
 */
package com.velbevo.sns.bean;

import java.util.List;

public class ShareIncomeBean {
	/**
	 * Counts and amounts are all strings; parse them before any arithmetic, and expect null when a
	 * key is missing.
	 */
	private String invite_num;
	private String today_commission;
	private String invite_commission;
	private List<IncomeBean> list;

	public String getInvite_num() {
		return invite_num;
	}

	public String getToday_commission() {
		return today_commission;
	}

	public String getInvite_commission() {
		return invite_commission;
	}

	public List<IncomeBean> getList() {
		return list;
	}

	public static class IncomeBean {
		private String date;
		private String num;
		private String recharge_coin;
		/**
		 * Reflective mapping matches keys to field names exactly, so renaming this or any other
		 * field changes which key fills it.
		 */
		private String rechaege_vip;
		private String commission;

		public String getDate() {
			return date;
		}

		public String getNum() {
			return num;
		}

		public String getRecharge_coin() {
			return recharge_coin;
		}

		public String getRechaege_vip() {
			return rechaege_vip;
		}

		public String getCommission() {
			return commission;
		}
	}
}
