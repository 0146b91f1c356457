/*
 * Connects BindAlipayActivity's six view fields to the views in its layout, and routes clicks on
 * the back image and the submit button to back() and submit(). The two clickable views are also
 * kept in their own fields, so unbind can detach their listeners after the activity's fields are
 * nulled. unbind works only once: the first call clears target and a second throws
 * IllegalStateException.
 */
package com.velbevo.sns.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velbevo.sns.R;

public class BindAlipayActivity_ViewBinding implements Unbinder {
    private BindAlipayActivity target;

    private View viewBack;
    private View viewSubmit;

    @UiThread
    public BindAlipayActivity_ViewBinding(BindAlipayActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BindAlipayActivity_ViewBinding(final BindAlipayActivity target, View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'tvTitle'", TextView.class);
        // One lookup serves both the field and the click listener; the message names both, for the
        // error raised when the id is missing.
        View view = Utils.findRequiredView(source, R.id.back_img, "field 'imgBack' and method 'back'");
        target.imgBack = Utils.castView(view, R.id.back_img, "field 'imgBack'", ImageView.class);
        viewBack = view;
        // DebouncingOnClickListener drops clicks that arrive before the previous one has been
        // handled, so a quick double tap cannot run back() or submit() twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.back();
            }
        });
        target.edtName = Utils.findRequiredViewAsType(source, R.id.name_edt, "field 'edtName'", EditText.class);
        target.edtAliAccount = Utils.findRequiredViewAsType(source, R.id.ali_account_edt, "field 'edtAliAccount'", EditText.class);
        view = Utils.findRequiredView(source, R.id.submit_btn, "field 'btnSubmit' and method 'submit'");
        target.btnSubmit = Utils.castView(view, R.id.submit_btn, "field 'btnSubmit'", Button.class);
        viewSubmit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.submit();
            }
        });
        target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_bind_message, "field 'tvMessage'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BindAlipayActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.imgBack = null;
        target.edtName = null;
        target.edtAliAccount = null;
        target.btnSubmit = null;
        target.tvMessage = null;

        // Removing the listeners stops later clicks from calling into the activity after its
        // fields are cleared.
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewSubmit.setOnClickListener(null);
        viewSubmit = null;
    }
}
