/*
 * Connects MatchFragment's view fields to views found under the source root, and routes taps on
 * two of those views to fragment methods; unbind undoes all of it. The constructor does every
 * lookup in order, so a layout that lacks any one id fails at bind time rather than later. unbind
 * may run only once, because it nulls target and then rejects a second call. Each clickable view
 * is kept in its own field so unbind can detach the listener that still holds the fragment.
 */
package com.velbevo.sns.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velbevo.sns.R;
import com.velbevo.sns.view.MatchLayout;
import com.velbevo.sns.view.NoticeViewFlipperLayout;
import com.velbevo.sns.view.WaveView;

public class MatchFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value is how a second unbind call is detected.
   */
  private MatchFragment target;

  private View vipMatchPriceClickView;

  private View conMatchClickView;

  public MatchFragment_ViewBinding(final MatchFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if source has no view with this id or the view has another type, and the
    // quoted text names the field in that error.
    target.tvMatchTitle = Utils.findRequiredViewAsType(source, R.id.tv_match_title, "field 'tvMatchTitle'", TextView.class);
    target.rgMatch = Utils.findRequiredViewAsType(source, R.id.match_rg, "field 'rgMatch'", RadioGroup.class);
    target.viewFlipperLayout = Utils.findRequiredViewAsType(source, R.id.view_fillper_layout, "field 'viewFlipperLayout'", NoticeViewFlipperLayout.class);
    target.waveView = Utils.findRequiredViewAsType(source, R.id.wave_view, "field 'waveView'", WaveView.class);
    target.matchLayout = Utils.findRequiredViewAsType(source, R.id.match_layout, "field 'matchLayout'", MatchLayout.class);
    target.imgVideoMatch = Utils.findRequiredViewAsType(source, R.id.video_img, "field 'imgVideoMatch'", ImageView.class);
    target.tvMatchPrice = Utils.findRequiredViewAsType(source, R.id.match_price_tv, "field 'tvMatchPrice'", TextView.class);
    // This view both fills a field and takes clicks, so it is found once as a plain View and then
    // cast, instead of being looked up twice.
    view = Utils.findRequiredView(source, R.id.match_vip_price_tv, "field 'tvVipMatchPrice' and method 'onViewClicked'");
    target.tvVipMatchPrice = Utils.castView(view, R.id.match_vip_price_tv, "field 'tvVipMatchPrice'", TextView.class);
    vipMatchPriceClickView = view;
    // The debouncing listener drops a second tap that arrives before the first one has been
    // handled, so one quick double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    // con_match is only a click target, so no fragment field receives it and only the listener
    // needs undoing later.
    view = Utils.findRequiredView(source, R.id.con_match, "method 'onVideoClick'");
    conMatchClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVideoClick();
      }
    });
  }

  @Override
  public void unbind() {
    MatchFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMatchTitle = null;
    target.rgMatch = null;
    target.viewFlipperLayout = null;
    target.waveView = null;
    target.matchLayout = null;
    target.imgVideoMatch = null;
    target.tvMatchPrice = null;
    target.tvVipMatchPrice = null;

    // Removing the listener lets the view stop holding the fragment through the captured target.
    vipMatchPriceClickView.setOnClickListener(null);
    vipMatchPriceClickView = null;
    conMatchClickView.setOnClickListener(null);
    conMatchClickView = null;
  }
}
