/*
 * Generic callback that hands a same-typed payload on success or on failure.
 */
package com.velbevo.sns.listener;

public interface CallBack<T> {
    void onSuccess(T t);

    void onFail(T t);

}
