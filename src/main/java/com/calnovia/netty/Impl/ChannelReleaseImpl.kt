/*
 * One-method contract whose destroy call lets implementers release what they hold.
 */
package com.calnovia.netty.Impl

interface ChannelReleaseImpl {

    fun destroy()
}
