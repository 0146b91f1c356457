/*
 * Fills PersonImageActivity's five view fields by resource id from a root view, and clears them
 * again on unbind.
 */
package com.velbevo.sns.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velbevo.sns.R;

public class PersonImageActivity_ViewBinding implements Unbinder {
    private PersonImageActivity target;

    public PersonImageActivity_ViewBinding(PersonImageActivity target) {
        // With no root given, the activity window's decor view is searched.
        this(target, target.getWindow().getDecorView());
    }

    public PersonImageActivity_ViewBinding(PersonImageActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if the id is absent or the view has a different type.
        target.rl = Utils.findRequiredViewAsType(source, R.id.rl, "field 'rl'", RelativeLayout.class);
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.tvReplacePicture = Utils.findRequiredViewAsType(source, R.id.tv_replace_picture, "field 'tvReplacePicture'", TextView.class);
        target.personImagePortrait = Utils.findRequiredViewAsType(source, R.id.person_image_portrait, "field 'personImagePortrait'", ImageView.class);
        target.ivImageBj = Utils.findRequiredViewAsType(source, R.id.iv_image_bj, "field 'ivImageBj'", TextView.class);
    }

    @Override
    public void unbind() {
        PersonImageActivity target = this.target;
        // A second unbind throws, because target was nulled by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rl = null;
        target.ivBack = null;
        target.tvReplacePicture = null;
        target.personImagePortrait = null;
        target.ivImageBj = null;
    }
}
