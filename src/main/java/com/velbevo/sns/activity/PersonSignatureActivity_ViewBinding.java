/*
 * Looks up PersonSignatureActivity's title, right-hand button, back image and signature field by
 * resource id, and nulls them on unbind. The activity's onClick matches on the same back_img and
 * right_tv ids, so these must stay in line with it.
 */
package com.velbevo.sns.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velbevo.sns.R;

public class PersonSignatureActivity_ViewBinding implements Unbinder {
    private PersonSignatureActivity target;

    public PersonSignatureActivity_ViewBinding(PersonSignatureActivity target) {
        // The window's decor view serves as the root for the lookups.
        this(target, target.getWindow().getDecorView());
    }

    public PersonSignatureActivity_ViewBinding(PersonSignatureActivity target, View source) {
        this.target = target;

        target.tvTitleName = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'tvTitleName'", TextView.class);
        target.tvTitleRight = Utils.findRequiredViewAsType(source, R.id.right_tv, "field 'tvTitleRight'", TextView.class);
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.back_img, "field 'ivBack'", ImageView.class);
        target.etPersonText = Utils.findRequiredViewAsType(source, R.id.et_person_signature, "field 'etPersonText'", EditText.class);
    }

    @Override
    public void unbind() {
        PersonSignatureActivity target = this.target;
        // Calling unbind twice throws, since the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitleName = null;
        target.tvTitleRight = null;
        target.ivBack = null;
        target.etPersonText = null;
    }
}
