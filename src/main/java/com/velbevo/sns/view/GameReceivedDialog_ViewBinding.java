/*
 * Binds the views of a GameReceivedDialog to its fields and attaches three click handlers, then
 * undoes all of it in unbind. The one-argument constructor searches the dialog window's decor
 * view. The two-argument constructor does the lookups, and each findRequired call fails with an
 * exception if its id is missing from the layout. The three clickable views are kept in fields so
 * unbind can clear their listeners. unbind may run only once, and after it the dialog's view
 * fields are null.
 */
package com.velbevo.sns.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velbevo.sns.R;

public class GameReceivedDialog_ViewBinding implements Unbinder {
  /**
   * Dialog whose fields are filled in. unbind sets it to null, which is how a second unbind is
   * detected.
   */
  private GameReceivedDialog target;

  /**
   * Close view, kept so unbind can remove its click listener.
   */
  private View view2131230868;

  /**
   * Refuse view, kept so unbind can remove its click listener.
   */
  private View view2131231325;

  /**
   * Receive view, kept so unbind can remove its click listener.
   */
  private View view2131231309;

  public GameReceivedDialog_ViewBinding(GameReceivedDialog target) {
    // Uses the window's decor view as the search root, so the dialog's content must already be set
    // when this runs, or every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  public GameReceivedDialog_ViewBinding(final GameReceivedDialog target, View source) {
    this.target = target;

    View view;
    target.imgHead = Utils.findRequiredViewAsType(source, R.id.head_img, "field 'imgHead'", CircleImageView.class);
    // Looked up once as a plain View because the same instance is both cast into imgClose and
    // given the click listener.
    view = Utils.findRequiredView(source, R.id.close_img, "field 'imgClose' and method 'closeDialog'");
    target.imgClose = Utils.castView(view, R.id.close_img, "field 'imgClose'", ImageView.class);
    view2131230868 = view;
    // The debouncing listener ignores a second click that arrives before the first has finished
    // dispatching, so a rapid double tap calls closeDialog once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeDialog();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'tvTitle'", TextView.class);
    target.tvContentLabel = Utils.findRequiredViewAsType(source, R.id.game_content_label_tv, "field 'tvContentLabel'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.game_content_tv, "field 'tvContent'", TextView.class);
    target.llRule = Utils.findRequiredViewAsType(source, R.id.rules_layout, "field 'llRule'", LinearLayout.class);
    target.tvRule = Utils.findRequiredViewAsType(source, R.id.game_rule_tv, "field 'tvRule'", TextView.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tips_tv, "field 'tvTips'", TextView.class);
    // Same pattern as the close view: one lookup serves both the tvRefuse field and the refuse
    // handler.
    view = Utils.findRequiredView(source, R.id.refuse_tv, "field 'tvRefuse' and method 'refuse'");
    target.tvRefuse = Utils.castView(view, R.id.refuse_tv, "field 'tvRefuse'", TextView.class);
    view2131231325 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.refuse();
      }
    });
    // One lookup serves both the tvReceive field and the receive handler.
    view = Utils.findRequiredView(source, R.id.receive_tv, "field 'tvReceive' and method 'receive'");
    target.tvReceive = Utils.castView(view, R.id.receive_tv, "field 'tvReceive'", TextView.class);
    view2131231309 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.receive();
      }
    });
  }

  @Override
  public void unbind() {
    GameReceivedDialog target = this.target;
    // A second call finds target already null and throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the guard above holds even if a later step throws.
    this.target = null;

    target.imgHead = null;
    target.imgClose = null;
    target.tvTitle = null;
    target.tvContentLabel = null;
    target.tvContent = null;
    target.llRule = null;
    target.tvRule = null;
    target.tvTips = null;
    target.tvRefuse = null;
    target.tvReceive = null;

    // The anonymous listeners hold the dialog, so they are removed from the views themselves;
    // otherwise the views would keep the dialog reachable after unbind.
    view2131230868.setOnClickListener(null);
    view2131230868 = null;
    view2131231325.setOnClickListener(null);
    view2131231325 = null;
    view2131231309.setOnClickListener(null);
    view2131231309 = null;
  }
}
