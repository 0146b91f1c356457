/*
 * Builds a websocket client on a single Netty event-loop thread. The ClientOptImpl setters only
 * fill fields, and connect reads those fields, so they must all be called before connect. connect
 * blocks until the TCP link is up, but the handshake finishes later on the event loop. Outbound
 * MessageBasic objects go down through FrameCodec, and inbound frames come up through it to the
 * handlers the callback appended behind it. destroy closes that channel and then stops the thread.
 */
package com.calnovia.netty

import com.calnovia.netty.Handler.ReConnect
import com.calnovia.netty.Impl.ChannelConnectImpl
import com.calnovia.netty.Impl.ClientImpl
import com.calnovia.netty.Impl.ClientOptImpl
import com.calnovia.netty.message.MessageBasic
import io.netty.bootstrap.Bootstrap
import io.netty.buffer.ByteBufUtil
import io.netty.buffer.Unpooled
import io.netty.channel.Channel
import io.netty.channel.ChannelHandlerContext
import io.netty.channel.ChannelInitializer
import io.netty.channel.nio.NioEventLoopGroup
import io.netty.channel.socket.SocketChannel
import io.netty.channel.socket.nio.NioSocketChannel
import io.netty.handler.codec.MessageToMessageCodec
import io.netty.handler.codec.http.DefaultHttpHeaders
import io.netty.handler.codec.http.HttpClientCodec
import io.netty.handler.codec.http.HttpObjectAggregator
import io.netty.handler.codec.http.websocketx.BinaryWebSocketFrame
import io.netty.handler.codec.http.websocketx.TextWebSocketFrame
import io.netty.handler.codec.http.websocketx.WebSocketClientHandshakerFactory
import io.netty.handler.codec.http.websocketx.WebSocketClientProtocolHandler
import io.netty.handler.codec.http.websocketx.WebSocketFrame
import io.netty.handler.codec.http.websocketx.WebSocketVersion
import io.netty.handler.timeout.IdleStateHandler
import java.net.URI

/**
 * The netty client that ClientOptImpl builds: a websocket at ws://host:port/. Inbound text and
 * binary frames go on as ByteArray, each MessageBasic is written as a text frame of its read()
 * bytes; the callback's handlers follow and see channelActive once the handshake is done.
 */
class NettyClient : ClientOptImpl, ClientImpl {

    private var host = ""
    private var port = 0
    private var reConnect: ReConnect? = null
    private var callBack: ChannelConnectImpl = ChannelConnectImpl.DEFAULT
    /**
     * Holds the reader, writer and all-idle seconds, in that order. All zeros, the default, means
     * no IdleStateHandler is installed.
     */
    private var timeOut = intArrayOf(0, 0, 0)
    /**
     * Created with the instance and shut down in destroy, so one client object has a single event
     * loop for its whole life.
     */
    private val group = NioEventLoopGroup(1)
    private var channel: Channel? = null

    override fun address(host: String, port: Int): ClientOptImpl = apply { this.host = host; this.port = port }

    override fun reConnect(reConnect: ReConnect): ClientOptImpl = apply { this.reConnect = reConnect }

    override fun addCallBack(callBack: ChannelConnectImpl): ClientOptImpl = apply { this.callBack = callBack }

    override fun addTimeOut(readerIdleTimeSeconds: Int, writerIdleTimeSeconds: Int, allIdleTimeSeconds: Int): ClientOptImpl =
            apply { timeOut = intArrayOf(readerIdleTimeSeconds, writerIdleTimeSeconds, allIdleTimeSeconds) }

    override fun build(): ClientImpl = this

    override fun connect() {
        // The URI always uses path "/", with no subprotocol, extensions allowed and no extra
        // headers.
        val handshaker = WebSocketClientHandshakerFactory.newHandshaker(URI("ws://$host:$port/"),
                WebSocketVersion.V13, null, true, DefaultHttpHeaders())
        // syncUninterruptibly blocks the caller until the TCP connect succeeds, or rethrows its
        // failure. channel is assigned only after that, so request before then is a no-op.
        channel = Bootstrap().group(group).channel(NioSocketChannel::class.java)
                .handler(object : ChannelInitializer<SocketChannel>() {
                    override fun initChannel(sc: SocketChannel) {
                        val pipeline = sc.pipeline()
                        // A zero among the other values disables just that kind of idle check. For
                        // example, addTimeOut(0, 30, 0) installs a handler that fires only after
                        // 30 seconds without a write.
                        if (timeOut.any { it > 0 }) pipeline.addLast(IdleStateHandler(timeOut[0], timeOut[1], timeOut[2]))
                        // Order matters here: the HTTP codec, an aggregator capped at 1 shl 20 =
                        // 1048576 bytes, the handshake handler, then FrameCodec. Anything added
                        // after these sees ByteArray messages.
                        pipeline.addLast(HttpClientCodec(), HttpObjectAggregator(1 shl 20),
                                WebSocketClientProtocolHandler(handshaker), FrameCodec())
                        // The callback's handlers go last, so they sit behind FrameCodec and get
                        // its gated channelActive.
                        callBack.addChannelHandler(pipeline)
                        // Runs while the pipeline is being set up, before the connection or the
                        // handshake has completed.
                        callBack.onConnectCallBack(sc)
                    }
                }).connect(host, port).syncUninterruptibly().channel()
    }

    override fun request(message: MessageBasic) {
        // The write starts at the pipeline tail, so FrameCodec encodes it before it reaches the
        // protocol handler.
        channel?.writeAndFlush(message)
    }

    override fun destroy() {
        // Waits for the close to finish before stopping the event loop the channel runs on.
        channel?.close()?.syncUninterruptibly()
        group.shutdownGracefully()
    }

    private class FrameCodec : MessageToMessageCodec<WebSocketFrame, MessageBasic>() {
        override fun encode(ctx: ChannelHandlerContext, msg: MessageBasic, out: MutableList<Any>) {
            // wrappedBuffer wraps the byte array without copying it.
            out.add(TextWebSocketFrame(Unpooled.wrappedBuffer(msg.read())))
        }

        override fun decode(ctx: ChannelHandlerContext, msg: WebSocketFrame, out: MutableList<Any>) {
            // Ping, pong, close and continuation frames are dropped here. getBytes copies the
            // content, so the ByteArray outlives the frame that the decoder releases.
            if (msg is TextWebSocketFrame || msg is BinaryWebSocketFrame) out.add(ByteBufUtil.getBytes(msg.content()))
        }

        // held back until the websocket handshake is complete
        override fun channelActive(ctx: ChannelHandlerContext) {
        }

        override fun userEventTriggered(ctx: ChannelHandlerContext, evt: Any) {
            // Turns handshake completion into channelActive for the later handlers. The event
            // itself is still passed on after that.
            if (evt == WebSocketClientProtocolHandler.ClientHandshakeStateEvent.HANDSHAKE_COMPLETE) ctx.fireChannelActive()
            ctx.fireUserEventTriggered(evt)
        }
    }
}
