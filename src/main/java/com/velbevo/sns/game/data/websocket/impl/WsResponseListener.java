/*
 * Turns raw socket text into typed handler calls: dispathMessage parses the JSON into T using the
 * Type given at construction, then hands the result to the subclass's handleData on the Android
 * main thread.
 */
package com.velbevo.sns.game.data.websocket.impl;

import com.calnovia.socket.impl.SocketImpl;
import com.velbevo.sns.game.data.base.GoGson;
import com.velbevo.sns.game.data.websocket.WsListener;
import com.velbevo.sns.utils.LogUtil;

import java.lang.reflect.Type;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public abstract class WsResponseListener<T> implements SocketImpl, WsListener<T> {

    private Type mClass;

    public WsResponseListener(Type clazz) {
        mClass = clazz;
    }

    @Override
    public void dispathMessage(final String message) throws Exception {
        LogUtil.debug("dispathMessage() ", "message =" + message);
        // GoGson.toClass runs on the calling thread before the Observable exists, so a parse
        // failure escapes dispathMessage as an exception; the error action below only catches
        // failures thrown from handleData.
        Observable.just(GoGson.<T>toClass(message, mClass))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<T>() {
                    @Override
                    public void call(T data) {
                        handleData(data);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LogUtil.debug("dispathMessage() ", "handleData error =" + throwable + ", message =" + message);
                    }
                });
    }
}
