/*
 * Single-method callback whose refresh() takes no arguments and returns nothing.
 */
package com.velbevo.sns.listener;

/**
 * 刷新监听
 */

public interface OnRefreshListener {

    void refresh();

}
