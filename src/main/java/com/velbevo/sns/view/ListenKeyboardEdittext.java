/*
 * An EditText that reports each key event it sees before the input method to a listener: false
 * when the back key is released, true for every other event.
 */
package com.velbevo.sns.view;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.KeyEvent;

import com.velbevo.sns.utils.LogUtil;

public class ListenKeyboardEdittext extends AppCompatEditText {
    public ListenKeyboardEdittext(Context context) {
        super(context);
    }

    public ListenKeyboardEdittext(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        boolean ret = false;
        // Only the release of back counts; its press takes the else branch. The method returns
        // false either way, so the event goes on to the input method. A listener must be set
        // before key events arrive, because it is called without a check.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            super.onKeyPreIme(keyCode, event);
            onKeyBoardHideListener.onKeyHide(false);
            LogUtil.debug("davi", "false");
        } else {
            ret = false;
            onKeyBoardHideListener.onKeyHide(true);
            LogUtil.debug("davi", "true");
        }

        return ret;
    }

    OnKeyBoardHideListener onKeyBoardHideListener;

    public void setOnKeyBoardHideListener(OnKeyBoardHideListener onKeyBoardHideListener) {
        this.onKeyBoardHideListener = onKeyBoardHideListener;
    }

    public interface OnKeyBoardHideListener {
        void onKeyHide(boolean key);
    }
}
