/*
 * Connects SearchActivity's view fields and click handlers to views in a layout by id, failing
 * fast if a required view is missing or has the wrong type. The cancel text calls back() and the
 * encounter text calls checkEncounterList(), both through debouncing listeners, and unbind()
 * detaches them and clears every field.
 */
package com.velbevo.sns.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.velbevo.sns.R;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  /**
   * The two clicked views are kept only so unbind() can remove their listeners.
   */
  private View view2131231619;

  private View view2131230958;

  public SearchActivity_ViewBinding(SearchActivity target) {
    // Without an explicit root, views are looked up in the activity's window decor view.
    this(target, target.getWindow().getDecorView());
  }

  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not of the given class; the
    // quoted text names the field in that error.
    target.editText = Utils.findRequiredViewAsType(source, R.id.search_edt, "field 'editText'", EditText.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeRefreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'back'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    view2131231619 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    target.rlReferrer = Utils.findRequiredViewAsType(source, R.id.rl_cnchor_contain, "field 'rlReferrer'", RelativeLayout.class);
    target.ryclerReferrer = Utils.findRequiredViewAsType(source, R.id.rycler_referrer_contain, "field 'ryclerReferrer'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.encounter_check_more_tv, "method 'checkEncounterList'");
    view2131230958 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkEncounterList();
      }
    });
  }

  @Override
  public void unbind() {
    SearchActivity target = this.target;
    // A second unbind() throws, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editText = null;
    target.swipeRefreshLayout = null;
    target.recyclerView = null;
    target.tvCancel = null;
    target.rlReferrer = null;
    target.ryclerReferrer = null;

    // Removing the listeners drops their references to target.
    view2131231619.setOnClickListener(null);
    view2131231619 = null;
    view2131230958.setOnClickListener(null);
    view2131230958 = null;
  }
}
