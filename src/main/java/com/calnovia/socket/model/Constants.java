/*
 * Holds one mutable, global flag for socket connection status.
 */
package com.calnovia.socket.model;

public class Constants {
    /**
     * socket是否连接
     */
    public static boolean IS_CONNECT = false;
}
