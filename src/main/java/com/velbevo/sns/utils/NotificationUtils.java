/*
 * Stores a context given at construction and does nothing else with it.
 */
package com.velbevo.sns.utils;

import android.content.Context;

public class NotificationUtils  {

    private Context mContext;
    public NotificationUtils(Context context) {
        this.mContext = context;
    }
}
