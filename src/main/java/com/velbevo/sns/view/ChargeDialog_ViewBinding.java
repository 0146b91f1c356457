/*
 * Connects ChargeDialog's package grid field and its back image to views in the dialog's window,
 * and routes clicks on the back image to closeDialog. unbind clears both and may run only once.
 * The single-argument constructor needs the content view already set, so that the decor view holds
 * these ids.
 */
package com.velbevo.sns.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velbevo.sns.R;

public class ChargeDialog_ViewBinding implements Unbinder {
    private ChargeDialog target;

    private View imgBackView;

    @UiThread
    public ChargeDialog_ViewBinding(ChargeDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChargeDialog_ViewBinding(final ChargeDialog target, View source) {
        this.target = target;

        // Throws if package_grid is absent or is not a GridView.
        target.gridView = Utils.findRequiredViewAsType(source, R.id.package_grid, "field 'gridView'", GridView.class);

        imgBackView = Utils.findRequiredView(source, R.id.img_back, "method 'closeDialog'");
        imgBackView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.closeDialog();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ChargeDialog target = this.target;
        // Nulling target first makes any repeated unbind throw instead of clearing the views
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.gridView = null;

        imgBackView.setOnClickListener(null);
        imgBackView = null;
    }
}
