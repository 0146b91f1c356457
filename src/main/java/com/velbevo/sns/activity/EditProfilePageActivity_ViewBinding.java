/*
 * Binds EditProfilePageActivity's two buttons by id under a root view and clears them on unbind.
 * The one-argument constructor searches the window decor view, so the layout must be set first. A
 * missing or mistyped button throws, and a second unbind throws because target is already null.
 */
package com.velbevo.sns.activity;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velbevo.sns.R;

public class EditProfilePageActivity_ViewBinding implements Unbinder {
    private EditProfilePageActivity target;

    public EditProfilePageActivity_ViewBinding(EditProfilePageActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public EditProfilePageActivity_ViewBinding(EditProfilePageActivity target, View source) {
        this.target = target;
        target.btnUpdate = Utils.findRequiredViewAsType(source, R.id.btn_update, "field 'btnUpdate'", Button.class);
        target.btnGet = Utils.findRequiredViewAsType(source, R.id.btn_get, "field 'btnGet'", Button.class);
    }

    @Override
    public void unbind() {
        EditProfilePageActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.btnUpdate = null;
        target.btnGet = null;
    }
}
