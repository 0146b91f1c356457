/*
 * Callback contract that receives one parsed socket payload of type Data per call.
 */
package com.velbevo.sns.game.data.websocket;

public interface WsListener<Data> {

    void handleData(Data data);
}
