/*
 * Fluent builder contract for address, reconnect, connect callbacks and idle timeouts; each setter
 * returns the builder so calls chain until build yields a ClientImpl.
 */
package com.calnovia.netty.Impl

import com.calnovia.netty.Handler.ReConnect

interface ClientOptImpl {

    fun address(host: String, port: Int): ClientOptImpl

    fun reConnect(reConnect: ReConnect): ClientOptImpl

    fun addCallBack(callBack: ChannelConnectImpl): ClientOptImpl

    fun addTimeOut(readerIdleTimeSeconds: Int, writerIdleTimeSeconds: Int, allIdleTimeSeconds: Int): ClientOptImpl

    fun build(): ClientImpl

}
