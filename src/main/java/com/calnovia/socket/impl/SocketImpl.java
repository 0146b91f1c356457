/*
 * Receives each inbound message after it is decoded to text.
 */
package com.calnovia.socket.impl;

public interface SocketImpl {
    void dispathMessage(String content) throws Exception;
}
