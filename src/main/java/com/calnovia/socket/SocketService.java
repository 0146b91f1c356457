/*
 * Wraps a NettyClient that onbind builds, and routes its traffic both ways. onbind must run first:
 * connect, request and destroy use the client it creates. Inbound JSON comes back from
 * SocketChannelHandler into dispathMessage and goes to the listener keyed by its "type".
 * Connection state changes update Constants.IS_CONNECT and are then passed to every registered
 * state callback.
 */
package com.calnovia.socket;

import com.calnovia.netty.Impl.ChannelConnectImpl;
import com.calnovia.netty.Impl.ClientImpl;
import com.calnovia.netty.NettyClient;
import com.calnovia.netty.message.MessageBasic;
import com.calnovia.socket.impl.SocketConnectStateImpl;
import com.calnovia.socket.impl.SocketImpl;
import com.calnovia.socket.impl.SocketServiceImpl;
import com.calnovia.socket.model.Constants;
import com.calnovia.socket.model.SocketChannelHandler;
import com.google.gson.JsonParser;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import io.netty.channel.ChannelPipeline;
import io.netty.channel.socket.SocketChannel;

/**
 * The socket client: a NettyClient whose SocketChannelHandler logs in with the bound MessageBasic
 * and hands each message to the listener registered for its "type".
 */
public class SocketService implements SocketServiceImpl, SocketImpl, SocketConnectStateImpl {

    /**
     * Keyed by the JSON "type" value, with one listener per key.
     */
    private final Map<String, SocketImpl> listeners = new ConcurrentHashMap<>();
    /**
     * Copy-on-write lets callbacks be added while a state event is being delivered on the network
     * thread.
     */
    private final List<SocketConnectStateImpl> states = new CopyOnWriteArrayList<>();
    private ClientImpl client;

    @Override
    public void onbind(String host, int port, MessageBasic loginMessage) {
        // Passes this twice, because the service is both the message sink and the connection-state
        // sink.
        final SocketChannelHandler handler = new SocketChannelHandler(loginMessage, this, this);
        client = new NettyClient().address(host, port).addCallBack(new ChannelConnectImpl() {
            @Override
            public ChannelPipeline addChannelHandler(ChannelPipeline pipeline) {
                // Appended after NettyClient's FrameCodec, so the handler receives decoded bytes
                // and a channelActive that waits for the handshake.
                return pipeline.addLast(handler);
            }

            @Override
            public void onConnectCallBack(SocketChannel sc) {
            }
        }).build();
    }

    @Override
    public void connect() {
        client.connect();
    }

    @Override
    public void request(MessageBasic message) {
        client.request(message);
    }

    @Override
    public void destroy() {
        client.destroy();
    }

    @Override
    public void registerListener(String method, SocketImpl impl) {
        // A second registration for the same method replaces the earlier listener.
        listeners.put(method, impl);
    }

    @Override
    public void unRegisterListener(String method) {
        listeners.remove(method);
    }

    @Override
    public void addStateCallBack(SocketConnectStateImpl stateImpl) {
        states.add(stateImpl);
    }

    @Override
    public void dispathMessage(String content) throws Exception {
        // For example, {"type":"message.send",...} reaches the "message.send" listener with the
        // whole content string. Text that isn't a JSON object, or has no "type", makes this line
        // throw. A type with no listener is ignored.
        SocketImpl listener = listeners.get(new JsonParser().parse(content).getAsJsonObject().get("type").getAsString());
        if (listener != null) {
            listener.dispathMessage(content);
        }
    }

    @Override
    public void channelActive() {
        // The global flag is set before the callbacks run, so they already see the new state.
        Constants.IS_CONNECT = true;
        for (SocketConnectStateImpl state : states) {
            state.channelActive();
        }
    }

    @Override
    public void channelInactive() {
        Constants.IS_CONNECT = false;
        for (SocketConnectStateImpl state : states) {
            state.channelInactive();
        }
    }

    @Override
    public void exceptionCaught(Throwable cause) {
        // Errors leave Constants.IS_CONNECT unchanged, because only channelActive and
        // channelInactive change it.
        for (SocketConnectStateImpl state : states) {
            state.exceptionCaught(cause);
        }
    }
}
