/*
 * Connects MatchVideoActivity's annotated fields and click handlers to the views of a layout. The
 * constructor looks up each required view by id, casts it to the field's type and assigns it. For
 * the head image, the follow button and the close image, it also installs a debouncing click
 * listener that calls onHeadClick, addAttention or exit. Those three views are kept in fields so
 * that unbind can later remove their listeners. After unbind, which may run only once, the
 * activity's view fields are null.
 */
package com.velbevo.sns.activity;

import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velbevo.sns.R;
import com.velbevo.sns.view.CircleImageView;
import com.velbevo.sns.view.GradeView;

public class MatchVideoActivity_ViewBinding implements Unbinder {
    private MatchVideoActivity target;

    private View view7f080144;
    private View view7f08011b;
    private View view7f080094;

    public MatchVideoActivity_ViewBinding(MatchVideoActivity target) {
        // With no explicit source, the activity's decor view is searched, so the content view must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    public MatchVideoActivity_ViewBinding(final MatchVideoActivity target, View source) {
        this.target = target;

        View view;
        target.surfaceView = Utils.findRequiredViewAsType(source, R.id.surface_view, "field 'surfaceView'", SurfaceView.class);
        // findRequiredView throws when the id is absent, and the quoted description names the
        // field and method in that error.
        view = Utils.findRequiredView(source, R.id.head_img, "field 'imgHead' and method 'onHeadClick'");
        target.imgHead = Utils.castView(view, R.id.head_img, "field 'imgHead'", CircleImageView.class);
        view7f080144 = view;
        // DebouncingOnClickListener ignores a click that follows another too quickly, so a double
        // tap calls the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onHeadClick();
            }
        });
        target.tvNickName = Utils.findRequiredViewAsType(source, R.id.nick_name_tv, "field 'tvNickName'", TextView.class);
        target.tvId = Utils.findRequiredViewAsType(source, R.id.id_tv, "field 'tvId'", TextView.class);
        target.gradeView = Utils.findRequiredViewAsType(source, R.id.grade_view, "field 'gradeView'", GradeView.class);
        view = Utils.findRequiredView(source, R.id.follow_btn, "field 'tvFollow' and method 'addAttention'");
        target.tvFollow = Utils.castView(view, R.id.follow_btn, "field 'tvFollow'", TextView.class);
        view7f08011b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.addAttention();
            }
        });
        view = Utils.findRequiredView(source, R.id.close_img, "field 'imgClose' and method 'exit'");
        target.imgClose = Utils.castView(view, R.id.close_img, "field 'imgClose'", ImageView.class);
        view7f080094 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.exit();
            }
        });
    }

    @Override
    public void unbind() {
        MatchVideoActivity target = this.target;
        // A second unbind throws because target was already cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.surfaceView = null;
        target.imgHead = null;
        target.tvNickName = null;
        target.tvId = null;
        target.gradeView = null;
        target.tvFollow = null;
        target.imgClose = null;

        // The saved views get null listeners so they no longer hold a reference to the activity.
        view7f080144.setOnClickListener(null);
        view7f080144 = null;
        view7f08011b.setOnClickListener(null);
        view7f08011b = null;
        view7f080094.setOnClickListener(null);
        view7f080094 = null;
    }
}
