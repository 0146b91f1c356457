/*
 * Connects EvaluateActivity's fields to layout views and routes three clicks to its back,
 * complainAndReport and submitEvaluate methods. For each clickable view it keeps its own
 * reference, so unbind can remove the listener even after the activity fields are nulled. A lookup
 * throws if a view is missing or has another type. The one-argument constructor searches the
 * window decor view, so the layout must already be set.
 */
package com.velbevo.sns.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velbevo.sns.R;

public class EvaluateActivity_ViewBinding implements Unbinder {
    /**
     * Views that get click listeners here; unbind uses them to detach the listeners and then drops
     * them.
     */
    private View backImgView;
    private EvaluateActivity target;
    private View reportTvView;
    private View submitBtnView;

    public EvaluateActivity_ViewBinding(EvaluateActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public EvaluateActivity_ViewBinding(final EvaluateActivity target, View source) {
        this.target = target;
        // The untyped lookup is used so that the same View object fills the field through castView
        // and also receives the listener.
        View view = Utils.findRequiredView(source, R.id.back_img, "field 'imgBack' and method 'back'");
        target.imgBack = Utils.castView(view, R.id.back_img, "field 'imgBack'", ImageView.class);
        this.backImgView = view;
        // DebouncingOnClickListener ignores a repeat click that arrives right after one it has
        // just passed on, so a quick double tap on submit does not post the score twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // target is a final parameter so these listeners can call the activity; each
                // listener keeps that reference until unbind removes it.
                target.back();
            }
        });
        View view2 = Utils.findRequiredView(source, R.id.report_tv, "field 'tvReport' and method 'complainAndReport'");
        target.tvReport = Utils.castView(view2, R.id.report_tv, "field 'tvReport'", TextView.class);
        this.reportTvView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.complainAndReport();
            }
        });
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'tvTime'", TextView.class);
        target.imgCover = Utils.findRequiredViewAsType(source, R.id.bg_img, "field 'imgCover'", ImageView.class);
        target.imgHead = Utils.findRequiredViewAsType(source, R.id.head_img, "field 'imgHead'", ImageView.class);
        target.tvNickName = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'tvNickName'", TextView.class);
        target.tvId = Utils.findRequiredViewAsType(source, R.id.id_tv, "field 'tvId'", TextView.class);
        target.rbEvaluate = Utils.findRequiredViewAsType(source, R.id.evaluat_rating_bar, "field 'rbEvaluate'", RatingBar.class);
        target.edtEvaluate = Utils.findRequiredViewAsType(source, R.id.input_edit, "field 'edtEvaluate'", EditText.class);
        View view3 = Utils.findRequiredView(source, R.id.submit_btn, "field 'btnSumbit' and method 'submitEvaluate'");
        target.btnSumbit = Utils.castView(view3, R.id.submit_btn, "field 'btnSumbit'", Button.class);
        this.submitBtnView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.submitEvaluate();
            }
        });
    }

    @Override
    public void unbind() {
        EvaluateActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.imgBack = null;
        target.tvReport = null;
        target.tvTime = null;
        target.imgCover = null;
        target.imgHead = null;
        target.tvNickName = null;
        target.tvId = null;
        target.rbEvaluate = null;
        target.edtEvaluate = null;
        target.btnSumbit = null;
        // Listeners are removed before the saved views are dropped; without this, the views would
        // keep listeners that still reference the activity.
        this.backImgView.setOnClickListener(null);
        this.backImgView = null;
        this.reportTvView.setOnClickListener(null);
        this.reportTvView = null;
        this.submitBtnView.setOnClickListener(null);
        this.submitBtnView = null;
    }
}
