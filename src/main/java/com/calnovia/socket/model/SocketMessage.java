package com.calnovia.socket.model;

import com.calnovia.netty.message.MessageBasic;

import java.io.Serializable;

/**
 * @param <T> 必须实现序列化接口
 */
class SocketMessage<T> extends MessageBasic implements Serializable {
    //消息类型
    private String type;

    //消息内容
    private T content;
}
