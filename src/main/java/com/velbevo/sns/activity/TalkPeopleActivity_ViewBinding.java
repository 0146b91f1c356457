/*
 * Connects four views of a TalkPeopleActivity to its fields from a given view tree, and clears
 * them again on unbind. The one-argument constructor uses the activity window's decor view as that
 * tree.
 */
package com.velbevo.sns.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.velbevo.sns.R;

public class TalkPeopleActivity_ViewBinding implements Unbinder {
  private TalkPeopleActivity target;

  @UiThread
  public TalkPeopleActivity_ViewBinding(TalkPeopleActivity target) {
    // Searching from the decor view covers the whole content set on the activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TalkPeopleActivity_ViewBinding(TalkPeopleActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is absent or the view is not
    // of the given class, so a layout change surfaces here.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.talkPeopleRv = Utils.findRequiredViewAsType(source, R.id.talk_people_rv, "field 'talkPeopleRv'", SwipeMenuRecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.tvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'tvTitleName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TalkPeopleActivity target = this.target;
    // unbind works once: the first call clears target, so a second call always throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.talkPeopleRv = null;
    target.refreshLayout = null;
    target.tvTitleName = null;
  }
}
