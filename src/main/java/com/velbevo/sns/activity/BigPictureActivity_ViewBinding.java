/*
 * Looks up the recycler and the PhotoView in the activity's view tree and stores them in its
 * fields; the one-argument constructor searches the window's decor view. unbind nulls both fields
 * and works only once, since a second call finds target cleared and throws IllegalStateException.
 */
package com.velbevo.sns.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velbevo.sns.R;

import uk.co.senab.photoview.PhotoView;

public class BigPictureActivity_ViewBinding implements Unbinder {
    private BigPictureActivity target;

    @UiThread
    public BigPictureActivity_ViewBinding(BigPictureActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BigPictureActivity_ViewBinding(BigPictureActivity target, View source) {
        this.target = target;

        // Each lookup throws, naming the quoted field, when the id is missing or the view has
        // another type.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_pic, "field 'mRecyclerView'", RecyclerView.class);
        target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", PhotoView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BigPictureActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.iv = null;
    }
}
