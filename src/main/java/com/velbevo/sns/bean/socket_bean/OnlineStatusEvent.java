/*
 * Holds one boolean online flag, read with isOnline and set with setOnline.
 */
package com.velbevo.sns.bean.socket_bean;

public class OnlineStatusEvent {

    private boolean isOnline;

    public boolean isOnline() {
        return isOnline;
    }

    public void setOnline(boolean online) {
        isOnline = online;
    }
}
