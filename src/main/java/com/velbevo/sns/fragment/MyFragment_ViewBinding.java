/*
 * Binds MyFragment's view fields to views under the source root: scrolling and refresh containers,
 * profile header views, the encounter row and list, the fan and attention counters, and two
 * ViewStubs. Only the encounter layout takes a click, which is routed to checkEncounters and kept
 * in a field so unbind can detach it. Every lookup throws if its id is missing or of the wrong
 * type, and the quoted text in each call names the field in that error. unbind nulls every field
 * it set and removes the one listener. It can be called only once, because target is cleared first
 * and a second call throws.
 */
package com.velbevo.sns.fragment;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.velbevo.sns.R;

public class MyFragment_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind; that null is the only guard against unbinding twice.
   */
  private MyFragment target;

  /**
   * The single click view, held so unbind can remove its listener later.
   */
  private View encounterLayoutClickView;

  public MyFragment_ViewBinding(final MyFragment target, View source) {
    this.target = target;

    View view;
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", NestedScrollView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.imgVipFlag = Utils.findRequiredViewAsType(source, R.id.vip_flag_img, "field 'imgVipFlag'", ImageView.class);
    target.imgHead = Utils.findRequiredViewAsType(source, R.id.head_img, "field 'imgHead'", ImageView.class);
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.nick_name_tv, "field 'tvNickName'", TextView.class);
    target.tvId = Utils.findRequiredViewAsType(source, R.id.id_tv, "field 'tvId'", TextView.class);
    target.ivRedact = Utils.findRequiredViewAsType(source, R.id.iv_redact, "field 'ivRedact'", ImageView.class);
    target.tvAuthStatus = Utils.findRequiredViewAsType(source, R.id.authentication_status_tv, "field 'tvAuthStatus'", TextView.class);
    // Looked up once as a View because it feeds both llEncounter and the checkEncounters click,
    // then cast to LinearLayout.
    view = Utils.findRequiredView(source, R.id.encounter_layout, "field 'llEncounter' and method 'checkEncounters'");
    target.llEncounter = Utils.castView(view, R.id.encounter_layout, "field 'llEncounter'", LinearLayout.class);
    encounterLayoutClickView = view;
    // The debouncing listener ignores a repeat tap that lands before the first one is handled, so
    // checkEncounters does not run twice for one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkEncounters();
      }
    });
    target.rvEncounter = Utils.findRequiredViewAsType(source, R.id.encounter_rv, "field 'rvEncounter'", RecyclerView.class);
    target.llAnchorFansCount = Utils.findRequiredViewAsType(source, R.id.ll_anchor_fans_count, "field 'llAnchorFansCount'", LinearLayout.class);
    target.fansNumTv = Utils.findRequiredViewAsType(source, R.id.fans_num_tv, "field 'fansNumTv'", TextView.class);
    target.anchorAttentionNumTv = Utils.findRequiredViewAsType(source, R.id.anchor_attention_num_tv, "field 'anchorAttentionNumTv'", TextView.class);
    target.llAnchorFans = Utils.findRequiredViewAsType(source, R.id.ll_anchor_fans_contain, "field 'llAnchorFans'", LinearLayout.class);
    target.llAnchorAttention = Utils.findRequiredViewAsType(source, R.id.ll_anchor_attention_contain, "field 'llAnchorAttention'", LinearLayout.class);
    // Both stubs are bound before inflation; once a stub is inflated it leaves the hierarchy, so
    // these fields still point at the stub and not at the layout that replaced it.
    target.userVs = Utils.findRequiredViewAsType(source, R.id.user_layout, "field 'userVs'", ViewStub.class);
    target.anchorVs = Utils.findRequiredViewAsType(source, R.id.anchor_layout, "field 'anchorVs'", ViewStub.class);
  }

  @Override
  public void unbind() {
    MyFragment target = this.target;
    // Throws on a second call instead of silently clearing fields that were already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this block the fragment holds no references to these views until the next binding.
    target.scrollView = null;
    target.refreshLayout = null;
    target.imgVipFlag = null;
    target.imgHead = null;
    target.tvNickName = null;
    target.tvId = null;
    target.ivRedact = null;
    target.tvAuthStatus = null;
    target.llEncounter = null;
    target.rvEncounter = null;
    target.llAnchorFansCount = null;
    target.fansNumTv = null;
    target.anchorAttentionNumTv = null;
    target.llAnchorFans = null;
    target.llAnchorAttention = null;
    target.userVs = null;
    target.anchorVs = null;

    // Detaching the listener matters because the anonymous listener captured target and would
    // otherwise keep the fragment reachable from the view.
    encounterLayoutClickView.setOnClickListener(null);
    encounterLayoutClickView = null;
  }
}
