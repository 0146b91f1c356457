/*
 * A plain holder of seven public string fields, read and written directly without accessors.
 */
package com.velbevo.sns.refoctbean;

public class UserMessageBean {
	public String phone;
	public String avatar;
	public String nickname;
	public String sex;
	public String age;
	public String birthday;
	public String auth_remark;
}
