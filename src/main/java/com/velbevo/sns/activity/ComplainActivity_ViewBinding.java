/*
 * Connects ComplainActivity to its layout through ButterKnife. The constructor looks up each view
 * by id, stores it in the activity's field, and attaches listeners that forward clicks, check
 * changes and text edits to the activity's handler methods. Every view that gets a listener is
 * also kept in a view field here so that unbind can detach it. unbind nulls the activity fields
 * and removes each listener, and it must run at most once per instance.
 */
package com.velbevo.sns.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velbevo.sns.R;

public class ComplainActivity_ViewBinding implements Unbinder {
  private ComplainActivity target;

  private View view2131230792;

  private View view2131231293;

  private View view2131231078;

  private View view2131231136;

  private View view2131230795;

  private View view2131231081;

  private TextWatcher view2131231081TextWatcher;

  private View view2131231517;

  /**
   * Uses the window's decor view as the search root, so the content view must already be set when
   * this runs.
   */
  public ComplainActivity_ViewBinding(ComplainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * findRequiredView and castView throw when an id is missing from the layout or the view has
   * another type. The text argument names the field and method in that error.
   */
  public ComplainActivity_ViewBinding(final ComplainActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back_img, "field 'imgBack' and method 'back'");
    target.imgBack = Utils.castView(view, R.id.back_img, "field 'imgBack'", ImageView.class);
    view2131230792 = view;
    // DebouncingOnClickListener drops a click that arrives before the previous click's reset runs,
    // so a quick double tap calls back only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.pornographic_cb, "field 'cbPornographic' and method 'onCheckedChanged'");
    target.cbPornographic = Utils.castView(view, R.id.pornographic_cb, "field 'cbPornographic'", CheckBox.class);
    view2131231293 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedChanged(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.info_error_cb, "field 'cbInfoError' and method 'onCheckedChanged'");
    target.cbInfoError = Utils.castView(view, R.id.info_error_cb, "field 'cbInfoError'", CheckBox.class);
    view2131231078 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedChanged(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.kite_cb, "field 'cbKnite' and method 'onCheckedChanged'");
    target.cbKnite = Utils.castView(view, R.id.kite_cb, "field 'cbKnite'", CheckBox.class);
    view2131231136 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedChanged(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.bad_attitude_cb, "field 'cbBadAttitude' and method 'onCheckedChanged'");
    target.cbBadAttitude = Utils.castView(view, R.id.bad_attitude_cb, "field 'cbBadAttitude'", CheckBox.class);
    view2131230795 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedChanged(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.input_edt, "field 'edtInput' and method 'onTextChanged'");
    target.edtInput = Utils.castView(view, R.id.input_edt, "field 'edtInput'", EditText.class);
    view2131231081 = view;
    // The watcher is kept in a field so unbind can remove this exact instance. Only onTextChanged
    // forwards, and the other two callbacks do nothing.
    view2131231081TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onTextChanged(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(view2131231081TextWatcher);
    target.picGrid = Utils.findRequiredViewAsType(source, R.id.picture_rv, "field 'picGrid'", GridView.class);
    view = Utils.findRequiredView(source, R.id.submit_btn, "field 'btnSubmit' and method 'submitComplain'");
    target.btnSubmit = Utils.castView(view, R.id.submit_btn, "field 'btnSubmit'", Button.class);
    view2131231517 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submitComplain();
      }
    });
  }

  @Override
  public void unbind() {
    ComplainActivity target = this.target;
    // Because target is cleared before the views are touched, a second call fails with this
    // exception rather than acting on nulled fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.tvTitle = null;
    target.cbPornographic = null;
    target.cbInfoError = null;
    target.cbKnite = null;
    target.cbBadAttitude = null;
    target.edtInput = null;
    target.picGrid = null;
    target.btnSubmit = null;

    // Listeners are removed through the stored views rather than the activity fields, which are
    // already null here.
    view2131230792.setOnClickListener(null);
    view2131230792 = null;
    ((CompoundButton) view2131231293).setOnCheckedChangeListener(null);
    view2131231293 = null;
    ((CompoundButton) view2131231078).setOnCheckedChangeListener(null);
    view2131231078 = null;
    ((CompoundButton) view2131231136).setOnCheckedChangeListener(null);
    view2131231136 = null;
    ((CompoundButton) view2131230795).setOnCheckedChangeListener(null);
    view2131230795 = null;
    ((TextView) view2131231081).removeTextChangedListener(view2131231081TextWatcher);
    view2131231081TextWatcher = null;
    view2131231081 = null;
    view2131231517.setOnClickListener(null);
    view2131231517 = null;
  }
}
