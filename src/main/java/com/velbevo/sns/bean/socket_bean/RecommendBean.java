/*
 * An empty class in the socket bean package, with no fields or methods.
 */
package com.velbevo.sns.bean.socket_bean;

public class RecommendBean {
}
