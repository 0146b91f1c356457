/*
 * Connects a LiveCloseActivity's view fields and click handlers to the views in its layout, and
 * undoes that on unbind. The constructor looks up each required view by id under the source view
 * and stores it in the matching activity field. For six of them it also attaches a debouncing
 * click listener that calls a method on the activity. It keeps those six views in its own fields
 * so that unbind can remove the listeners later. unbind clears everything and works once only; a
 * second call throws IllegalStateException.
 */
package com.velbevo.sns.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velbevo.sns.R;

public class LiveCloseActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, and that null is how a repeated unbind is
   * detected.
   */
  private LiveCloseActivity target;

  /**
   * Views that have a click listener, kept only so unbind can detach them.
   */
  private View reportView;
  private View wechatShareView;
  private View wxCircleShareView;
  private View qqShareView;
  private View qqZoneShareView;
  private View backView;

  public LiveCloseActivity_ViewBinding(LiveCloseActivity target) {
    // Binds against the window's decor view, so the content layout must already be set; a missing
    // id makes the required-view lookup throw.
    this(target, target.getWindow().getDecorView());
  }

  public LiveCloseActivity_ViewBinding(final LiveCloseActivity target, View source) {
    this.target = target;

    View view;
    // A view that has both a field and a click method is looked up once, cast into the field, then
    // given its listener; the description string names what failed if the id is absent.
    view = Utils.findRequiredView(source, R.id.report_tv, "field 'tvReport' and method 'report'");
    target.tvReport = Utils.castView(view, R.id.report_tv, "field 'tvReport'", TextView.class);
    reportView = view;
    // The debouncing listener ignores a click that arrives before the previous one has been
    // handled, so report() is not fired twice by a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.report();
      }
    });
    // Display-only views are looked up and cast in one call; they get no listener and are not kept
    // here.
    target.imgCover = Utils.findRequiredViewAsType(source, R.id.cover_img, "field 'imgCover'", ImageView.class);
    target.imgHead = Utils.findRequiredViewAsType(source, R.id.head_img, "field 'imgHead'", ImageView.class);
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.nick_name_tv, "field 'tvNickName'", TextView.class);
    target.tvIdNum = Utils.findRequiredViewAsType(source, R.id.id_tv, "field 'tvIdNum'", TextView.class);
    target.tvCloseTips = Utils.findRequiredViewAsType(source, R.id.close_tips_tv, "field 'tvCloseTips'", TextView.class);
    target.rlLiveTime = Utils.findRequiredViewAsType(source, R.id.live_time_layout, "field 'rlLiveTime'", RelativeLayout.class);
    target.tvLiveTime = Utils.findRequiredViewAsType(source, R.id.live_time_tv, "field 'tvLiveTime'", TextView.class);
    target.rlClentNum = Utils.findRequiredViewAsType(source, R.id.client_num_layout, "field 'rlClentNum'", RelativeLayout.class);
    target.tvClientNum = Utils.findRequiredViewAsType(source, R.id.client_num_tv, "field 'tvClientNum'", TextView.class);
    target.rlShare = Utils.findRequiredViewAsType(source, R.id.share_layout, "field 'rlShare'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.share_wechat, "field 'imgWechat' and method 'wechatShare'");
    target.imgWechat = Utils.castView(view, R.id.share_wechat, "field 'imgWechat'", ImageView.class);
    wechatShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.wechatShare();
      }
    });
    view = Utils.findRequiredView(source, R.id.share_wxcircle, "field 'imgCircle' and method 'wxCircleShare'");
    target.imgCircle = Utils.castView(view, R.id.share_wxcircle, "field 'imgCircle'", ImageView.class);
    wxCircleShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.wxCircleShare();
      }
    });
    view = Utils.findRequiredView(source, R.id.share_qq, "field 'imgQQ' and method 'qqShare'");
    target.imgQQ = Utils.castView(view, R.id.share_qq, "field 'imgQQ'", ImageView.class);
    qqShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.qqShare();
      }
    });
    view = Utils.findRequiredView(source, R.id.share_qzone, "field 'imgQzone' and method 'qqZoneShare'");
    target.imgQzone = Utils.castView(view, R.id.share_qzone, "field 'imgQzone'", ImageView.class);
    qqZoneShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.qqZoneShare();
      }
    });
    // back_tv has a click method but no activity field, so only its listener holder is stored.
    view = Utils.findRequiredView(source, R.id.back_tv, "method 'back'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    LiveCloseActivity target = this.target;
    // Reading target into a local and nulling the field makes a second call fail here instead of
    // nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops its references to the views.
    target.tvReport = null;
    target.imgCover = null;
    target.imgHead = null;
    target.tvNickName = null;
    target.tvIdNum = null;
    target.tvCloseTips = null;
    target.rlLiveTime = null;
    target.tvLiveTime = null;
    target.rlClentNum = null;
    target.tvClientNum = null;
    target.rlShare = null;
    target.imgWechat = null;
    target.imgCircle = null;
    target.imgQQ = null;
    target.imgQzone = null;

    // Each anonymous listener holds the activity, so it is removed before the view reference is
    // dropped.
    reportView.setOnClickListener(null);
    reportView = null;
    wechatShareView.setOnClickListener(null);
    wechatShareView = null;
    wxCircleShareView.setOnClickListener(null);
    wxCircleShareView = null;
    qqShareView.setOnClickListener(null);
    qqShareView = null;
    qqZoneShareView.setOnClickListener(null);
    qqZoneShareView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
