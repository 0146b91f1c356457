/*
 * Binds LiveCallAnswerActivity's view fields to its layout and wires the answer and refuse
 * buttons, in the form ButterKnife uses. The constructor finds each id under the source view,
 * casts it and assigns it to the target, and attaches debounced click listeners that call answer()
 * and refuse(); unbind nulls those fields, detaches the listeners and may run only once.
 */
package com.velbevo.sns.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velbevo.sns.R;
import com.velbevo.sns.view.GradeView;

public class LiveCallAnswerActivity_ViewBinding implements Unbinder {
  private LiveCallAnswerActivity target;

  private View viewAgree;

  private View viewRefuse;

  public LiveCallAnswerActivity_ViewBinding(LiveCallAnswerActivity target) {
    // Uses the window's decor view as the root for every id lookup.
    this(target, target.getWindow().getDecorView());
  }

  public LiveCallAnswerActivity_ViewBinding(final LiveCallAnswerActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong type makes these required lookups throw instead of
    // leaving the field null.
    target.tvCallType = Utils.findRequiredViewAsType(source, R.id.call_type_tv, "field 'tvCallType'", TextView.class);
    target.imgHead = Utils.findRequiredViewAsType(source, R.id.head_img, "field 'imgHead'", ImageView.class);
    target.tvIncome = Utils.findRequiredViewAsType(source, R.id.tv_income, "field 'tvIncome'", TextView.class);
    target.imgVipFlag = Utils.findRequiredViewAsType(source, R.id.vip_flag_img, "field 'imgVipFlag'", ImageView.class);
    target.gradeView = Utils.findRequiredViewAsType(source, R.id.grade_view, "field 'gradeView'", GradeView.class);
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.nick_name_tv, "field 'tvNickName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.agree_tv, "field 'tvAnswer' and method 'answer'");
    target.tvAnswer = Utils.castView(view, R.id.agree_tv, "field 'tvAnswer'", TextView.class);
    // The button view is kept so unbind can remove its click listener.
    viewAgree = view;
    // The debouncing listener drops repeated clicks that arrive in quick succession, so answer is
    // not triggered twice by a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.answer();
      }
    });
    view = Utils.findRequiredView(source, R.id.refuse_tv, "field 'tvRefuse' and method 'refuse'");
    target.tvRefuse = Utils.castView(view, R.id.refuse_tv, "field 'tvRefuse'", TextView.class);
    viewRefuse = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.refuse();
      }
    });
    target.tipsTv = Utils.findRequiredViewAsType(source, R.id.tips_tv, "field 'tipsTv'", TextView.class);
  }

  @Override
  public void unbind() {
    LiveCallAnswerActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCallType = null;
    target.imgHead = null;
    target.tvIncome = null;
    target.imgVipFlag = null;
    target.gradeView = null;
    target.tvNickName = null;
    target.tvAnswer = null;
    target.tvRefuse = null;
    target.tipsTv = null;

    viewAgree.setOnClickListener(null);
    viewAgree = null;
    viewRefuse.setOnClickListener(null);
    viewRefuse = null;
  }
}
