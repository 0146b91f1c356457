/*
 * Connects a GameListDialog to its layout. The constructor finds the two carousels, both radio
 * buttons, the counter, the radio group and the send button, and stores them in the dialog's
 * fields. Taps on the send button call sendGame. unbind nulls each of those fields and removes the
 * click listener, after which the binding no longer refers to the dialog.
 */
package com.velbevo.sns.view;

import android.support.annotation.CallSuper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velbevo.sns.R;

public class GameListDialog_ViewBinding implements Unbinder {
    private GameListDialog target;

    private View sendBtnView;

    public GameListDialog_ViewBinding(GameListDialog target) {
        // Searches from the window's decor view, so the content view must be set first;
        // GameListDialog.initView calls setContentView before binding.
        this(target, target.getWindow().getDecorView());
    }

    public GameListDialog_ViewBinding(final GameListDialog target, View source) {
        this.target = target;

        target.rvGame = Utils.findRequiredViewAsType(source, R.id.game_recycler_view, "field 'rvGame'",
                RecyclerView.class);
        target.rvTrueWords = Utils.findRequiredViewAsType(source, R.id.true_words_recycler_view,
                "field 'rvTrueWords'", RecyclerView.class);
        target.rbGame = Utils.findRequiredViewAsType(source, R.id.game_rv, "field 'rbGame'", RadioButton.class);
        target.rbTrueWords = Utils.findRequiredViewAsType(source, R.id.true_words_rv, "field 'rbTrueWords'",
                RadioButton.class);
        target.tvNum = Utils.findRequiredViewAsType(source, R.id.num_tv, "field 'tvNum'", TextView.class);
        target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'radioGroup'",
                RadioGroup.class);
        View view = Utils.findRequiredView(source, R.id.send_btn, "field 'btnSend' and method 'sendGame'");
        target.btnSend = Utils.castView(view, R.id.send_btn, "field 'btnSend'", Button.class);
        sendBtnView = view;
        // Taps pass through DebouncingOnClickListener, which ignores repeats arriving right after
        // an accepted tap, so a quick double tap does not call sendGame twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.sendGame();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        GameListDialog target = this.target;
        // target is cleared first, so a second unbind throws instead of touching nulled fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvGame = null;
        target.rvTrueWords = null;
        target.rbGame = null;
        target.rbTrueWords = null;
        target.tvNum = null;
        target.radioGroup = null;
        target.btnSend = null;

        // Removing the listener stops a later tap on the retained view from calling sendGame on a
        // dialog whose fields are null.
        sendBtnView.setOnClickListener(null);
        sendBtnView = null;
    }
}
