/*
 * Contract for consuming an inbound message's raw bytes and returning a Boolean result.
 */
package com.calnovia.netty.Impl

import io.netty.channel.ChannelHandlerContext

interface ChannelHandlerImpl {

    fun channelRead(ctx: ChannelHandlerContext, msg: ByteArray):Boolean
}
