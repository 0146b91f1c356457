/*
 * Client contract for connecting, sending MessageBasic requests and destroying the client.
 */
package com.calnovia.netty.Impl

import com.calnovia.netty.message.MessageBasic

interface ClientImpl {

    fun connect()

    fun request(message: MessageBasic)

    fun destroy()
}
