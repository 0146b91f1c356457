package com.calnovia.socket.model;

import com.calnovia.netty.message.MessageBasic;

/**
 * Base of messages sent on the socket; method names the request (for example "pong") and is
 * written into the message's JSON.
 */
public class SocketRequest extends MessageBasic {
    private String method;

    public void setMethod(String method) {
        this.method = method;
    }
}
