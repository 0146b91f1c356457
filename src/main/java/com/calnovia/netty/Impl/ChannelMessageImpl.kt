/*
 * Turns a message into bytes and builds a Serializable message from bytes.
 */
package com.calnovia.netty.Impl

import java.io.Serializable

interface ChannelMessageImpl {

    fun read(): ByteArray

    fun write(message: ByteArray): Serializable
}
