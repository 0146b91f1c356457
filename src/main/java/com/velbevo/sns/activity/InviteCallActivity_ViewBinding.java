/*
 * Binds the invite-call screen's views to fields of an InviteCallActivity and sends clicks on the
 * cancel view to its cancelCall method. The constructor must run after the layout is inflated,
 * because each lookup fails if its id is absent or the view has the wrong type. unbind clears the
 * fields and the listener, and throws if called a second time.
 */
package com.velbevo.sns.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velbevo.sns.R;

/**
 * 邀请通话
 */

public class InviteCallActivity_ViewBinding implements Unbinder {
    private InviteCallActivity target;
    /**
     * Kept so unbind can detach the cancel listener after the target is cleared.
     */
    private View cancelCallView;

    public InviteCallActivity_ViewBinding(InviteCallActivity activity) {
        // Looks views up from the window's decor view, which holds the activity's whole content.
        this(activity, activity.getWindow().getDecorView());
    }

    public InviteCallActivity_ViewBinding(final InviteCallActivity target, View source) {
        this.target = target;
        target.tvCallType = Utils.findRequiredViewAsType(source, R.id.call_type_tv, "field 'tvCallType'", TextView.class);
        target.tvIncome = Utils.findRequiredViewAsType(source, R.id.tv_income, "field 'tvIncome'", TextView.class);
        target.imgHead = Utils.findRequiredViewAsType(source, R.id.head_img, "field 'imgHead'", ImageView.class);
        target.tvNickName = Utils.findRequiredViewAsType(source, R.id.nick_name_tv, "field 'tvNickName'", TextView.class);
        // Fetched as a plain View first, so the same instance can be cast to the field type and
        // also receive the listener.
        View cancelCall = Utils.findRequiredView(source, R.id.cancel_call_tv, "field 'tvCancelCall' and method 'cancelCall'");
        target.tvCancelCall = Utils.castView(cancelCall, R.id.cancel_call_tv, "field 'tvCancelCall'", TextView.class);
        this.cancelCallView = cancelCall;
        // Debouncing drops rapid repeat taps, so a burst of clicks sends a single cancel.
        cancelCall.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.cancelCall();
            }
        });
        target.tvCalling = Utils.findRequiredViewAsType(source, R.id.calling_tv, "field 'tvCalling'", TextView.class);
        target.tvTips = Utils.findRequiredViewAsType(source, R.id.tips_tv, "field 'tvTips'", TextView.class);
    }

    @Override
    public void unbind() {
        InviteCallActivity target = this.target;
        // A second unbind finds the target already cleared and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.tvCallType = null;
            target.tvIncome = null;
            target.imgHead = null;
            target.tvNickName = null;
            target.tvCancelCall = null;
            target.tvCalling = null;
            target.tvTips = null;
            this.cancelCallView.setOnClickListener(null);
            this.cancelCallView = null;
        }
    }
}
