/*
 * Declares no fields or methods, so an instance carries only its type.
 */
package com.velbevo.sns.bean;

public class JoinRoomSocketBean {
}
