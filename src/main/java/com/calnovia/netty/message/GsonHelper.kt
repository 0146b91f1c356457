/*
 * Holds one shared Gson, made once at object initialisation, that skips protected fields when
 * writing and reading JSON.
 */
package com.calnovia.netty.message

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import java.lang.reflect.Modifier

object GsonHelper {

    private var gson: Gson? = null

    init {
        gson = GsonBuilder().excludeFieldsWithModifiers(Modifier.PROTECTED).create()
    }

    fun newInstances(): Gson {
        return gson!!
    }
}
