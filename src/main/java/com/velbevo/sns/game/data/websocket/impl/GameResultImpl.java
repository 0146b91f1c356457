/*
 * Generic envelope pairing a message type string with a typed message body; both fields have only
 * getters.
 */
package com.velbevo.sns.game.data.websocket.impl;

import java.io.Serializable;

public class GameResultImpl<T> implements Serializable {

    private String type;
    private T message;

    public String getType() {
        return type;
    }

    public T getMessage() {
        return message;
    }

}
