/*
 * Callbacks the channel handler invokes when a connection opens, closes or fails.
 */
package com.calnovia.socket.impl;

public interface SocketConnectStateImpl {
    void channelActive();

    void channelInactive();

    void exceptionCaught(Throwable cause);
}
