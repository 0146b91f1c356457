/*
 * Holds one tip flag, kept as a string rather than a boolean.
 */
package com.velbevo.sns.bean.socket_bean;

public class ShowMsgCoinTipsBean {
    private String is_tip;

    public String getIs_tip() {
        return is_tip;
    }

    public void setIs_tip(String is_tip) {
        this.is_tip = is_tip;
    }
}
