/*
 * Shows a short toast built from the toast_custome layout. One static Toast is reused, and each
 * call only swaps in a freshly inflated view, so a new message replaces the one on screen. The
 * Toast is created with the first caller's context, and its duration is set only then.
 */
package com.velbevo.sns.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.velbevo.sns.R;

/**
 * 自定义背景Toast
 */

public class CustomerToast {

    static Toast toast;

    public static void showToast(Context context, String text) {

        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.toast_custome, null);

        TextView textView = (TextView) view.findViewById(R.id.text);
        textView.setText(text);

        if (toast != null) {
            //直接更换view
            toast.setView(view);
        } else {
            toast = new Toast(context);
            toast.setView(view);
            toast.setDuration(android.widget.Toast.LENGTH_SHORT);
        }
        toast.show();
    }

}
