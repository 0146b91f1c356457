/*
 * Connects BeautyDialog's three seek bar fields and its close view to views in the dialog's
 * window, and clears them again on unbind. The one-argument constructor looks views up under the
 * window's decor view, so the content view must already be set. unbind may run only once.
 */
package com.velbevo.sns.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.SeekBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velbevo.sns.R;

public class BeautyDialog_ViewBinding implements Unbinder {
    private BeautyDialog target;

    private View closeView;

    @UiThread
    public BeautyDialog_ViewBinding(BeautyDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BeautyDialog_ViewBinding(final BeautyDialog target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view is not a SeekBar, and the quoted
        // field name appears in the message.
        target.sbBeauty = Utils.findRequiredViewAsType(source, R.id.beauty_seek_sb, "field 'sbBeauty'", SeekBar.class);
        target.sbWhiteSkin = Utils.findRequiredViewAsType(source, R.id.white_skin_sb, "field 'sbWhiteSkin'", SeekBar.class);
        target.sbRedSkin = Utils.findRequiredViewAsType(source, R.id.red_skin_sb, "field 'sbRedSkin'", SeekBar.class);

        closeView = Utils.findRequiredView(source, R.id.close_view, "method 'close'");
        // The debouncing listener ignores clicks that arrive right after one it has already
        // handled, so a quick double tap calls close once.
        closeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.close();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        BeautyDialog target = this.target;
        // A second unbind fails here, because the first one nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.sbBeauty = null;
        target.sbWhiteSkin = null;
        target.sbRedSkin = null;

        closeView.setOnClickListener(null);
        closeView = null;
    }
}
