/*
 * Wires EditPersonDataActivity's view fields to views in its layout and clears them again. The
 * constructor looks up each field by resource id under a root view and stores the view on the
 * activity. unbind nulls the same fields and forgets the activity. Every lookup is required:
 * Butter Knife's findRequiredViewAsType throws if the id is missing or the view has another type,
 * and names the field in the message. Binding must therefore happen after the layout is inflated,
 * and unbind may run only once per binding object.
 */
package com.velbevo.sns.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velbevo.sns.R;

public class EditPersonDataActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled; unbind sets this to null, which is how a second unbind
     * call is detected.
     */
    private EditPersonDataActivity target;

    /**
     * Searches the window's decor view, so the activity's content view must already be set or the
     * required lookups fail.
     */
    public EditPersonDataActivity_ViewBinding(EditPersonDataActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Lookups run in this fixed order and stop at the first missing or mistyped view with an
     * exception, which leaves the fields before it already set. Passing source lets a caller bind
     * against any view tree that contains these ids.
     */
    public EditPersonDataActivity_ViewBinding(EditPersonDataActivity target, View source) {
        this.target = target;
        target.rlAge = Utils.findRequiredViewAsType(source, R.id.rl_age, "field 'rlAge'", RelativeLayout.class);
        target.rlPersonImage = Utils.findRequiredViewAsType(source, R.id.rl_person_image, "field 'rlPersonImage'", RelativeLayout.class);
        target.rlMyPhoto = Utils.findRequiredViewAsType(source, R.id.rl_my_photo, "field 'rlMyPhoto'", RelativeLayout.class);
        target.rlMyVideo = Utils.findRequiredViewAsType(source, R.id.rl_my_video, "field 'rlMyVideo'", RelativeLayout.class);
        target.rlVoiceSignature = Utils.findRequiredViewAsType(source, R.id.rl_voice_signature, "field 'rlVoiceSignature'", RelativeLayout.class);
        target.rlSignature = Utils.findRequiredViewAsType(source, R.id.rl_signature, "field 'rlSignature'", RelativeLayout.class);
        // Field and id names do not always match: this field takes tv_signature, while
        // tvSignatureStatus below takes tv_signature_status, so check the id rather than the field
        // name when editing the layout.
        target.tvPersonSignatureStatus = Utils.findRequiredViewAsType(source, R.id.tv_signature, "field 'tvPersonSignatureStatus'", TextView.class);
        target.tvVoiceSignatureStatus = Utils.findRequiredViewAsType(source, R.id.voice_signature_status, "field 'tvVoiceSignatureStatus'", TextView.class);
        target.rlMan = Utils.findRequiredViewAsType(source, R.id.rl_man, "field 'rlMan'", RelativeLayout.class);
        target.llWoman = Utils.findRequiredViewAsType(source, R.id.ll_woman, "field 'llWoman'", LinearLayout.class);
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.ivPortrait = Utils.findRequiredViewAsType(source, R.id.iv_portrait, "field 'ivPortrait'", ImageView.class);
        target.rlNickname = Utils.findRequiredViewAsType(source, R.id.rl_nickname, "field 'rlNickname'", RelativeLayout.class);
        target.llParent = Utils.findRequiredViewAsType(source, R.id.ll_parent, "field 'llParent'", LinearLayout.class);
        target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
        target.tvHeadPortraitStatus = Utils.findRequiredViewAsType(source, R.id.tv_head_portrait_status, "field 'tvHeadPortraitStatus'", TextView.class);
        target.tvNicknameStatus = Utils.findRequiredViewAsType(source, R.id.tv_nickname_status, "field 'tvNicknameStatus'", TextView.class);
        target.tvSignatureStatus = Utils.findRequiredViewAsType(source, R.id.tv_signature_status, "field 'tvSignatureStatus'", TextView.class);
        target.tvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tvAge'", TextView.class);
        target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
        target.rlLocation = Utils.findRequiredViewAsType(source, R.id.rl_location, "field 'rlLocation'", RelativeLayout.class);
        target.etProfessional = Utils.findRequiredViewAsType(source, R.id.et_professional, "field 'etProfessional'", EditText.class);
        // etInterest is bound to et_hobby, and rlInterest further down is bound to rl_hobby.
        target.etInterest = Utils.findRequiredViewAsType(source, R.id.et_hobby, "field 'etInterest'", EditText.class);
        target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
        target.tvPhotoNumber = Utils.findRequiredViewAsType(source, R.id.tv_photo_number, "field 'tvPhotoNumber'", TextView.class);
        // Bound to my_picture_num, which is separate from the tv_photo_number view held in
        // tvPhotoNumber.
        target.tvPictureNum = Utils.findRequiredViewAsType(source, R.id.my_picture_num, "field 'tvPictureNum'", TextView.class);
        target.tvVideoStatus = Utils.findRequiredViewAsType(source, R.id.video_status_tv, "field 'tvVideoStatus'", TextView.class);
        target.tvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'tvTitleName'", TextView.class);
        target.rlInterest = Utils.findRequiredViewAsType(source, R.id.rl_hobby, "field 'rlInterest'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        // Copied into a local so the activity's fields can still be cleared after this.target is
        // nulled.
        EditPersonDataActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes any later unbind call reach the exception above instead of
        // nulling the fields a second time.
        this.target = null;
        // Each bound field is released so the activity stops referencing views; code that reads
        // these fields after unbinding sees null.
        target.rlAge = null;
        target.rlPersonImage = null;
        target.rlMyPhoto = null;
        target.rlMyVideo = null;
        target.rlVoiceSignature = null;
        target.rlSignature = null;
        target.tvPersonSignatureStatus = null;
        target.tvVoiceSignatureStatus = null;
        target.rlMan = null;
        target.llWoman = null;
        target.ivBack = null;
        target.ivPortrait = null;
        target.rlNickname = null;
        target.llParent = null;
        target.tvNickname = null;
        target.tvHeadPortraitStatus = null;
        target.tvNicknameStatus = null;
        target.tvSignatureStatus = null;
        target.tvAge = null;
        target.tvLocation = null;
        target.rlLocation = null;
        target.etProfessional = null;
        target.etInterest = null;
        target.tvSex = null;
        target.tvPhotoNumber = null;
        target.tvPictureNum = null;
        target.tvVideoStatus = null;
        target.tvTitleName = null;
        target.rlInterest = null;
    }
}
