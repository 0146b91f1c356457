/*
 * Socket service contract: bind to a host and port with a login message, route messages by method
 * name to listeners, and watch connection state.
 */
package com.calnovia.socket.impl;

import com.calnovia.netty.Impl.ClientImpl;
import com.calnovia.netty.message.MessageBasic;

public interface SocketServiceImpl extends ClientImpl {

    void onbind(String host, int port, MessageBasic loginMessage);

    void registerListener(String method, SocketImpl impl);

    void unRegisterListener(String method);

    void addStateCallBack(SocketConnectStateImpl stateImpl);
}
