/*
 * Base for messages carried as JSON text, encoded and decoded with the shared Gson so protected
 * fields are left out.
 */
package com.calnovia.netty.message

import com.calnovia.netty.Impl.ChannelMessageImpl

import java.io.Serializable

abstract class MessageBasic : ChannelMessageImpl, Serializable {

    override fun toString(): String {
        return GsonHelper.newInstances().toJson(this)
    }

    override fun read(): ByteArray {
        return GsonHelper.newInstances().toJson(this).toByteArray()
    }

    /**
     * Decodes the bytes as UTF-8 into a new object of the runtime subclass, leaving this instance
     * unchanged.
     */
    override fun write(message: ByteArray): MessageBasic {
        return GsonHelper.newInstances().fromJson(String(message), javaClass)
    }


}
