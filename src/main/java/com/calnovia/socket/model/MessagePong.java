/*
 * Heartbeat request with method "pong", which the channel handler writes every ten seconds.
 */
package com.calnovia.socket.model;

public class MessagePong extends SocketRequest{
    public MessagePong(){
        this.setMethod("pong");
    }
    private String content;

    {
        content = "android";
    }
}
