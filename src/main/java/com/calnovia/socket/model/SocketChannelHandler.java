/*
 * Netty handler that links a channel to a message listener and a state callback. On activation it
 * reports state, sends the login token and starts a heartbeat that is cancelled when the channel
 * closes. Inbound byte arrays are decoded as text and dispatched. Inactivity and exceptions go to
 * the state callback. It is marked sharable and keeps no per-channel fields, so one instance can
 * serve several pipelines.
 */
package com.calnovia.socket.model;

import com.calnovia.netty.message.MessageBasic;
import com.calnovia.socket.impl.SocketConnectStateImpl;
import com.calnovia.socket.impl.SocketImpl;

import io.netty.channel.ChannelDuplexHandler;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelFutureListener;
import io.netty.channel.ChannelHandler;
import io.netty.channel.ChannelHandlerContext;
import io.netty.util.concurrent.ScheduledFuture;

import java.util.concurrent.TimeUnit;

@ChannelHandler.Sharable
public class SocketChannelHandler extends ChannelDuplexHandler {

    private SocketImpl impl;
    private SocketConnectStateImpl state;
    //首次连接直传登录的MessageBasic来标识是谁连接了socket
    private MessageBasic token;

    public SocketChannelHandler(MessageBasic token, SocketImpl socketImpl, SocketConnectStateImpl state) {
        this.impl = socketImpl;
        this.token = token;
        this.state = state;
    }

    @Override
    public void channelRead(ChannelHandlerContext ctx, Object msg) throws Exception {
        try {
            // This assumes msg is a byte array, decoded with the platform default charset. A
            // ClassCastException, or any exception from dispatch, sends msg unchanged to the next
            // handler in the pipeline.
            String result = new String((byte[]) msg);
            impl.dispathMessage(result);
        } catch (Exception e) {
            super.channelRead(ctx, msg);
        }
    }

    @Override
    public void channelActive(final ChannelHandlerContext ctx) throws Exception {
        state.channelActive();
        // The token is the first write on a new connection. The first heartbeat goes out 10
        // seconds later and then one every 10 seconds.
        ctx.writeAndFlush(token);
        //心跳保持
        final ScheduledFuture<?> heartbeat = ctx.executor().scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                ctx.writeAndFlush(new MessagePong());
            }
        }, 10, 10, TimeUnit.SECONDS);
        // Without this cancel, the scheduled task would keep writing to a closed channel on the
        // event loop.
        ctx.channel().closeFuture().addListener(new ChannelFutureListener() {
            @Override
            public void operationComplete(ChannelFuture future) {
                heartbeat.cancel(false);
            }
        });
    }

    @Override
    public void channelInactive(ChannelHandlerContext ctx) throws Exception {
        super.channelInactive(ctx);
        state.channelInactive();
    }

    @Override
    public void channelRegistered(ChannelHandlerContext ctx) throws Exception {
        super.channelRegistered(ctx);

    }

    @Override
    public void channelUnregistered(ChannelHandlerContext ctx) throws Exception {
        super.channelUnregistered(ctx);

    }


    @Override
    public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) throws Exception {
        // The channel is closed before the callback runs. Closing an active channel also fires
        // channelInactive, so the state object may get both callbacks.
        ctx.close();
        state.exceptionCaught(cause);
    }


}
