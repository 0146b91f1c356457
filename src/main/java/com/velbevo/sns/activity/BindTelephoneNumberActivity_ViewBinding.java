/*
 * Assigns BindTelephoneNumberActivity's five view fields from its layout, using the window's decor
 * view when no source view is passed. No click listeners are set here; the activity attaches its
 * own in initData. unbind nulls all five fields and clears target, so a second call throws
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
import butterknife.internal.Utils;

import com.velbevo.sns.R;

public class BindTelephoneNumberActivity_ViewBinding implements Unbinder {
    private BindTelephoneNumberActivity target;

    @UiThread
    public BindTelephoneNumberActivity_ViewBinding(BindTelephoneNumberActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BindTelephoneNumberActivity_ViewBinding(BindTelephoneNumberActivity target, View source) {
        this.target = target;

        // Each lookup throws, naming the quoted field, if the id is missing from the layout or the
        // view has another type.
        target.etTelephone = Utils.findRequiredViewAsType(source, R.id.et_telephone, "field 'etTelephone'", EditText.class);
        target.tvGetVerificationCode = Utils.findRequiredViewAsType(source, R.id.tv_get_verification_code, "field 'tvGetVerificationCode'", TextView.class);
        target.btnBind = Utils.findRequiredViewAsType(source, R.id.btn_bind, "field 'btnBind'", Button.class);
        target.etInputContent = Utils.findRequiredViewAsType(source, R.id.et_input_content, "field 'etInputContent'", EditText.class);
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BindTelephoneNumberActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any later unbind fail fast instead of nulling the fields
        // again.
        this.target = null;

        target.etTelephone = null;
        target.tvGetVerificationCode = null;
        target.btnBind = null;
        target.etInputContent = null;
        target.ivBack = null;
    }
}
