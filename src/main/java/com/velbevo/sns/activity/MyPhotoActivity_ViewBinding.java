/*
 * Links the photo screen's list, back button, title, cancel and delete labels, status text and
 * layout to the matching fields of MyPhotoActivity, and routes taps on the back, cancel and delete
 * views to its back, cancel and delete methods. The constructor looks up every view by id under
 * one root and fails at once if any id is missing or has the wrong type. The three tappable views
 * are also kept in fields so that unbind can remove their listeners later. Unbind clears the
 * activity's fields and may run only once per binding.
 */
package com.velbevo.sns.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velbevo.sns.R;

public class MyPhotoActivity_ViewBinding implements Unbinder {
    /**
     * Non-null while the binding is live; unbind sets it to null, and a second unbind call sees
     * null and throws.
     */
    private MyPhotoActivity target;
    /**
     * Kept only so unbind can remove the click listener from this view.
     */
    private View view2131231069;
    private View view2131231619;
    private View view2131231631;

    public MyPhotoActivity_ViewBinding(MyPhotoActivity target) {
        // Uses the window's decor view as the root, so every id below is searched across the whole
        // activity layout.
        this(target, target.getWindow().getDecorView());
    }

    public MyPhotoActivity_ViewBinding(final MyPhotoActivity target, View source) {
        this.target = target;

        target.rvPhoto = Utils.findRequiredViewAsType(source, R.id.my_photo_rv, "field 'rvPhoto'", RecyclerView.class);
        View view;
        // The view is looked up once and used for both the field and the listener. The text
        // describing the field and the method appears in the error if the id is absent.
        view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'back'");
        target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
        view2131231069 = view;
        // The debouncing listener ignores rapid repeat taps, so back runs once per tap burst.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.back();
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'tvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'cancel'");
        target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
        view2131231619 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.cancel();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_delete, "field 'tvDelete' and method 'delete'");
        target.tvDelete = Utils.castView(view, R.id.tv_delete, "field 'tvDelete'", TextView.class);
        view2131231631 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.delete();
            }
        });
        target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
        target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        MyPhotoActivity target = this.target;
        // The reference is read and cleared before any field is touched, so a repeated call stops
        // here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvPhoto = null;
        target.imgBack = null;
        target.tvTitle = null;
        target.tvCancel = null;
        target.tvDelete = null;
        target.tvStatus = null;
        target.ll = null;

        // Listeners are removed before the stored views are dropped, so the views no longer call
        // into the activity.
        view2131231069.setOnClickListener(null);
        view2131231069 = null;
        view2131231619.setOnClickListener(null);
        view2131231619 = null;
        view2131231631.setOnClickListener(null);
        view2131231631 = null;
    }
}
