/*
 * Base for socket payload classes; subclasses such as Coin add their own fields beside type.
 */
package com.velbevo.sns.game.data.websocket.response;

import java.io.Serializable;

public class WsResponseBasic implements Serializable{

    public String type; /*此数据类型需与服务端一致，方便与客户端识别数据解析成哪个类*/

    public String getType() {
        return type;
    }

}
