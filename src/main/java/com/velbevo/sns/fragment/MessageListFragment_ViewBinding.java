/*
 * Fills MessageListFragment's view fields from the source root and wires three tappable views (the
 * delete icon and the chat and system tab labels) to fragment methods. Each of those three is kept
 * in a field so unbind can later remove its listener. Lookups run in constructor order, and each
 * throws if its id is absent or has the wrong type, so a layout missing any bound view fails while
 * binding. unbind clears every field and listener and can run once; a second call finds target
 * null and throws IllegalStateException.
 */
package com.velbevo.sns.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.velbevo.sns.R;

public class MessageListFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which makes a repeated unbind throw rather than touch cleared fields.
   */
  private MessageListFragment target;

  /**
   * Kept only so unbind can detach the delete icon's listener.
   */
  private View deleteClickView;

  private View chatTabClickView;

  private View systemTabClickView;

  public MessageListFragment_ViewBinding(final MessageListFragment target, View source) {
    this.target = target;

    View view;
    target.titleBarAsFragment = Utils.findRequiredViewAsType(source, R.id.title_bar_as_frament, "field 'titleBarAsFragment'", RelativeLayout.class);
    target.ivCustom = Utils.findRequiredViewAsType(source, R.id.iv_custom, "field 'ivCustom'", ImageView.class);
    // Found once as a plain View because it serves both the ivDelete field and the
    // deletGreetPeople click, then cast to ImageView.
    view = Utils.findRequiredView(source, R.id.iv_delete, "field 'ivDelete' and method 'deletGreetPeople'");
    target.ivDelete = Utils.castView(view, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
    deleteClickView = view;
    // Debouncing drops a repeat tap that lands before the first one is handled, so a double tap
    // calls deletGreetPeople once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deletGreetPeople();
      }
    });
    target.systemRv = Utils.findRequiredViewAsType(source, R.id.system_rv, "field 'systemRv'", RecyclerView.class);
    target.greeterRv = Utils.findRequiredViewAsType(source, R.id.greeter_rv, "field 'greeterRv'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // Same pattern as the delete icon: one lookup feeds both the field and the click that calls
    // setChatTab.
    view = Utils.findRequiredView(source, R.id.tv_chat_tab, "field 'tvChatTab' and method 'setChatTab'");
    target.tvChatTab = Utils.castView(view, R.id.tv_chat_tab, "field 'tvChatTab'", TextView.class);
    chatTabClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setChatTab();
      }
    });
    // The underline is bound as a plain View with no cast, so any view type at this id is
    // accepted.
    target.viewLineChat = Utils.findRequiredView(source, R.id.view_line_chat, "field 'viewLineChat'");
    view = Utils.findRequiredView(source, R.id.tv_system_tab, "field 'tvSystemTab' and method 'setSystemTab'");
    target.tvSystemTab = Utils.castView(view, R.id.tv_system_tab, "field 'tvSystemTab'", TextView.class);
    systemTabClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setSystemTab();
      }
    });
    target.viewLineSystem = Utils.findRequiredView(source, R.id.view_line_system, "field 'viewLineSystem'");
    target.tvChatUnreadCount = Utils.findRequiredViewAsType(source, R.id.tv_chat_count, "field 'tvChatUnreadCount'", TextView.class);
    target.tvSysUnreadCount = Utils.findRequiredViewAsType(source, R.id.tv_sys_count, "field 'tvSysUnreadCount'", TextView.class);
  }

  @Override
  public void unbind() {
    MessageListFragment target = this.target;
    // Reading target into a local first lets the field be nulled at once while the local still
    // clears the fragment's fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's references means later code must not touch these views until they are
    // bound again.
    target.titleBarAsFragment = null;
    target.ivCustom = null;
    target.ivDelete = null;
    target.systemRv = null;
    target.greeterRv = null;
    target.refreshLayout = null;
    target.tvChatTab = null;
    target.viewLineChat = null;
    target.tvSystemTab = null;
    target.viewLineSystem = null;
    target.tvChatUnreadCount = null;
    target.tvSysUnreadCount = null;

    // Listeners are removed as well as the fields, because each anonymous listener holds the
    // fragment through the captured target.
    deleteClickView.setOnClickListener(null);
    deleteClickView = null;
    chatTabClickView.setOnClickListener(null);
    chatTabClickView = null;
    systemTabClickView.setOnClickListener(null);
    systemTabClickView = null;
  }
}
