/*
 * Connects CustomeChatActivity to its layout. Each view is looked up by id under the given root
 * and stored in the activity's package-visible fields. The back image, take-picture view and
 * select-photo view are wired through debounced click listeners to back, takePicture and
 * selectPhoto. The one-argument constructor uses the activity's decor view as root. unbind clears
 * the fields and detaches the listeners, and it may be called only once.
 */
package com.velbevo.sns.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.velbevo.sns.R;

public class CustomeChatActivity_ViewBinding implements Unbinder {
  private CustomeChatActivity target;

  /**
   * The clicked views are kept so unbind can remove their listeners.
   */
  private View view2131230792;

  private View view2131231541;

  private View view2131231426;

  @UiThread
  public CustomeChatActivity_ViewBinding(CustomeChatActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CustomeChatActivity_ViewBinding(final CustomeChatActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an error naming this field and method if the id is not in the
    // layout.
    view = Utils.findRequiredView(source, R.id.back_img, "field 'imgBack' and method 'back'");
    target.imgBack = Utils.castView(view, R.id.back_img, "field 'imgBack'", ImageView.class);
    view2131230792 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'tvTitle'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.message_rv, "field 'recyclerView'", RecyclerView.class);
    target.editChat = Utils.findRequiredViewAsType(source, R.id.chat_edt, "field 'editChat'", EditText.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeRefreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.take_picture_tv, "method 'takePicture'");
    view2131231541 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.takePicture();
      }
    });
    view = Utils.findRequiredView(source, R.id.select_photo_tv, "method 'selectPhoto'");
    view2131231426 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectPhoto();
      }
    });
  }

  @Override
  public void unbind() {
    CustomeChatActivity target = this.target;
    // A second unbind throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.tvTitle = null;
    target.recyclerView = null;
    target.editChat = null;
    target.swipeRefreshLayout = null;

    view2131230792.setOnClickListener(null);
    view2131230792 = null;
    view2131231541.setOnClickListener(null);
    view2131231541 = null;
    view2131231426.setOnClickListener(null);
    view2131231426 = null;
  }
}
