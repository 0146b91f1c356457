/*
 * Lets callers extend a client's channel pipeline and react once a socket channel connects.
 */
package com.calnovia.netty.Impl

import io.netty.channel.ChannelPipeline
import io.netty.channel.socket.SocketChannel

interface ChannelConnectImpl {

    fun addChannelHandler(pipeline: ChannelPipeline): ChannelPipeline

    fun onConnectCallBack(sc: SocketChannel)

    /**
     * No-op fallback that hands back the same pipeline and ignores the connect callback.
     */
    object DEFAULT : ChannelConnectImpl {
        override fun addChannelHandler(pipeline: ChannelPipeline): ChannelPipeline {
            return pipeline
        }

        override fun onConnectCallBack(sc: SocketChannel) {

        }
    }
}
