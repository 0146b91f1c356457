/*
 * Holds one row of a system-message list: icon, title, last message text, creation time and
 * message count as Strings, plus a badge-view object from the q.rorbin.badgeview library. The
 * fields are public and also have getters and setters, so both paths read and write the same
 * state.
 */
package com.velbevo.sns.refoctbean;

import q.rorbin.badgeview.Badge;

public class SystemMessageBean {

    public String icon;
    /**
     * A view-library object stored beside plain data; toString prints it through the Badge's own
     * toString.
     */
    public Badge badge;
    public String title;
    public String last_msg;
    public String create_at;
    /**
     * Kept as a String, so any numeric use must parse it and handle null.
     */
    public String msg_count;

    @Override
    public String toString() {
        return "SystemMessageBean{" +
                "icon='" + icon + '\'' +
                ", badge=" + badge +
                ", title='" + title + '\'' +
                ", last_msg='" + last_msg + '\'' +
                ", create_at='" + create_at + '\'' +
                ", msg_count='" + msg_count + '\'' +
                '}';
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getLast_msg() {
        return last_msg;
    }

    public void setLast_msg(String last_msg) {
        this.last_msg = last_msg;
    }

    public String getCreate_at() {
        return create_at;
    }

    public void setCreate_at(String create_at) {
        this.create_at = create_at;
    }

    public Badge getBadge() {
        return badge;
    }

    public void setBadge(Badge badge) {
        this.badge = badge;
    }

    public String getMsg_count() {
        return msg_count;
    }

    public void setMsg_count(String msg_count) {
        this.msg_count = msg_count;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
