package com.velbevo.sns.game.data.request;

import com.calnovia.socket.model.SocketRequest;

/**
 * 请求的基类.
 *
 */

public abstract class WsRequestBasic extends SocketRequest{
}
