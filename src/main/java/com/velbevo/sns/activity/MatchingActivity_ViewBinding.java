/*
 * Wires MatchingActivity's views from a layout root into its package-level fields and routes
 * clicks on both the cancel icon and the close view to cancelApplyMatch through debouncing
 * listeners. unbind reverses this: it clears the fields, detaches both click listeners and rejects
 * a second call.
 */
package com.velbevo.sns.activity;

import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.velbevo.sns.R;
import com.velbevo.sns.view.RecyclableLottieView;

public class MatchingActivity_ViewBinding implements Unbinder {
    private MatchingActivity target;

    private View ivCancelView;
    private View viewCloseView;

    public MatchingActivity_ViewBinding(MatchingActivity target) {
        // Without an explicit root, the views are looked up under the activity window's decor
        // view.
        this(target, target.getWindow().getDecorView());
    }

    public MatchingActivity_ViewBinding(MatchingActivity target, View source) {
        this.target = target;
        View view = Utils.findRequiredView(source, R.id.iv_cancel, "field 'ivCancel' and method 'cancelApplyMatch'");
        target.ivCancel = Utils.castView(view, R.id.iv_cancel, "field 'ivCancel'", ImageView.class);
        // The view is kept here so unbind can detach its click listener after the activity field
        // is cleared.
        ivCancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.cancelApplyMatch();
            }
        });
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        view = Utils.findRequiredView(source, R.id.view_close, "field 'viewClose' and method 'cancelApplyMatch'");
        // Stored as a plain View, so no cast is needed; it triggers the same cancel action as
        // iv_cancel.
        target.viewClose = view;
        viewCloseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.cancelApplyMatch();
            }
        });
        // The two animation fields use different types: the entry view is a RecyclableLottieView
        // and the success view is a LottieAnimationView.
        target.lottieEnterAnim = Utils.findRequiredViewAsType(source, R.id.lottie_enter, "field 'lottieEnterAnim'", RecyclableLottieView.class);
        target.lottieSuccessAnim = Utils.findRequiredViewAsType(source, R.id.lottie_success, "field 'lottieSuccessAnim'", LottieAnimationView.class);
        target.tvMatchSuccessDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvMatchSuccessDesc'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MatchingActivity target = this.target;
        // target is nulled just below, so a repeated unbind hits this check and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivCancel = null;
        target.tvContent = null;
        target.viewClose = null;
        target.lottieEnterAnim = null;
        target.lottieSuccessAnim = null;
        target.tvMatchSuccessDesc = null;

        ivCancelView.setOnClickListener(null);
        ivCancelView = null;
        viewCloseView.setOnClickListener(null);
        viewCloseView = null;
    }
}
