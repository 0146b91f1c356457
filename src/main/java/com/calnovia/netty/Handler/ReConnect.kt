package com.calnovia.netty.Handler

/**
 * Reconnect policy that ClientOptImpl.reConnect takes. Nothing in this tree calls a member of it.
 */
interface ReConnect
