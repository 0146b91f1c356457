/*
 * Socket payload that carries a coin amount as a string on top of the shared type field.
 */
package com.velbevo.sns.game.data.websocket.response;

public class Coin extends WsResponseBasic{

    public String coin;

    public String getCoin() {
        return coin;
    }

    public void setCoin(String coin) {
        this.coin = coin;
    }
}
