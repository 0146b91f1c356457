/*
 * Connects a PicAddAdapter.ViewHolder to its inflated row. The constructor looks up the picture,
 * delete and add views and stores them in the holder's fields. It also routes clicks on the delete
 * and add views to the holder's delete() and add(). The two clickable views are kept in fields so
 * unbind() can detach their listeners, and unbind() may only run once per binding.
 */
package com.velbevo.sns.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velbevo.sns.R;

public class PicAddAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PicAddAdapter.ViewHolder target;

  private View view2131230931;

  private View view2131230763;

  public PicAddAdapter$ViewHolder_ViewBinding(final PicAddAdapter.ViewHolder target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with the quoted field description if pic_img is not in the row
    // layout.
    target.imgPic = Utils.findRequiredViewAsType(source, R.id.pic_img, "field 'imgPic'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.delete_img, "field 'imgDelete' and method 'delete'");
    target.imgDelete = Utils.castView(view, R.id.delete_img, "field 'imgDelete'", ImageView.class);
    view2131230931 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.delete();
      }
    });
    view = Utils.findRequiredView(source, R.id.add_img, "field 'imgAdd' and method 'add'");
    target.imgAdd = Utils.castView(view, R.id.add_img, "field 'imgAdd'", ImageView.class);
    view2131230763 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.add();
      }
    });
  }

  @Override
  public void unbind() {
    PicAddAdapter.ViewHolder target = this.target;
    // A second unbind() throws here, because the first call already nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgPic = null;
    target.imgDelete = null;
    target.imgAdd = null;

    // The listeners are cleared so the views no longer keep the holder reachable after unbinding.
    view2131230931.setOnClickListener(null);
    view2131230931 = null;
    view2131230763.setOnClickListener(null);
    view2131230763 = null;
  }
}
