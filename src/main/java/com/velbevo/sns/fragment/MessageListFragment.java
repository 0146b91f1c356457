/*
 * Keeps two lists in step with the server. loadChatList fills greeterRv and sums the per-row
 * msg_count into the chat-tab badge; loadSystemEntry updates one SystemMessageBean row and the
 * system-tab badge. Both loads run from initData, from a pull-to-refresh and from each
 * UnReadMsgUpdateEvent, so any unread change reloads both. The fragment is registered on EventBus
 * from onCreate until onDestroy.
 */
package com.velbevo.sns.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.velbevo.sns.R;
import com.velbevo.sns.activity.CustomeChatActivity;
import com.velbevo.sns.activity.FriendChatActivity;
import com.velbevo.sns.activity.SystemMessageActivity;
import com.velbevo.sns.activity.TalkPeopleActivity;
import com.velbevo.sns.adapter.GreetListAdapter;
import com.velbevo.sns.adapter.SystemCategoryRvAdapter;
import com.velbevo.sns.base.BaseFragment;
import com.velbevo.sns.bean.BaseListBean;
import com.velbevo.sns.bean.FriendGreetBean;
import com.velbevo.sns.bean.UnReadMsgUpdateEvent;
import com.velbevo.sns.http.NetRequest;
import com.velbevo.sns.listener.CallBack;
import com.velbevo.sns.refoctbean.SystemMessageBean;
import com.velbevo.sns.utils.TimeUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;

import q.rorbin.badgeview.QBadgeView;

/**
 * Message tab: the chat list (the people this account talks with, from the address book) and
 * the system message category, switched by two tabs. Hosted by MainActivity and MessageActivity.
 */
public class MessageListFragment extends BaseFragment {

    /**
     * None of these views is assigned in this class, but bindView, showTab and the callbacks use
     * them without null checks, so they must be set before those run. The one exception is
     * tvSysUnreadCount in loadSystemEntry, which is checked.
     */
    RelativeLayout titleBarAsFragment;
    ImageView ivCustom;
    ImageView ivDelete;
    RecyclerView systemRv;
    RecyclerView greeterRv;
    SmartRefreshLayout refreshLayout;
    TextView tvChatTab;
    View viewLineChat;
    TextView tvSystemTab;
    View viewLineSystem;
    TextView tvChatUnreadCount;
    TextView tvSysUnreadCount;

    /**
     * bindView reads this once, so showAsFrament(false) must be called before bindView to hide the
     * title bar.
     */
    private boolean asFragment = true;
    private GreetListAdapter greetListAdapter;
    /**
     * The single row held by systemAdapter. loadSystemEntry changes this object in place and then
     * notifies the adapter, so it must remain the same instance the list holds.
     */
    private SystemMessageBean system;
    private SystemCategoryRvAdapter systemAdapter;

    /** As a tab of MainActivity (true) the title bar shows; inside MessageActivity it doesn't. */
    public void showAsFrament(boolean asFragment) {
        this.asFragment = asFragment;
    }

    @Override
    protected View initView() {
        // Inflated without a parent, so layout_ attributes on the XML root element are ignored.
        return View.inflate(getActivity(), R.layout.fragment_message_list, null);
    }

    @Override
    public void bindView() {
        titleBarAsFragment.setVisibility(asFragment ? View.VISIBLE : View.GONE);
        ivCustom.setOnClickListener(v -> startActivity(new Intent(getActivity(), CustomeChatActivity.class)));
        greetListAdapter = new GreetListAdapter(new ArrayList<>(), getActivity());
        // Reads the row from the adapter's current data at click time, so it stays right after
        // setNewData replaces the list.
        greetListAdapter.setOnItemClickListener((adapter, view, position) -> {
            FriendGreetBean bean = greetListAdapter.getData().get(position);
            Intent intent = new Intent(getActivity(), FriendChatActivity.class);
            // The receiving activity has to read exactly these keys, toUid and to_nickname.
            intent.putExtra("toUid", bean.getUid());
            intent.putExtra("to_nickname", bean.getNickname());
            startActivity(intent);
        });
        greeterRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        greeterRv.setAdapter(greetListAdapter);
        // The system row starts with count "0" and its own badge view; loadSystemEntry fills in
        // the rest later.
        system = new SystemMessageBean();
        system.title = getString(R.string.system_message_title_text);
        system.msg_count = "0";
        system.badge = new QBadgeView(getActivity());
        ArrayList<SystemMessageBean> categories = new ArrayList<>();
        categories.add(system);
        systemAdapter = new SystemCategoryRvAdapter(categories, getActivity());
        systemAdapter.setOnItemClickListener((adapter, view, position) ->
                startActivity(new Intent(getActivity(), SystemMessageActivity.class)));
        systemRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        systemRv.setAdapter(systemAdapter);
        // A pull reloads both lists, but only loadChatList ends the refresh animation, on success
        // and on failure alike; loadSystemEntry never touches refreshLayout.
        refreshLayout.setOnRefreshListener(refresh -> {
            loadChatList();
            loadSystemEntry();
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Events are delivered from onCreate until onDestroy, including while the fragment is not
        // visible.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData() {
        // Starts on the chat tab before loading. No click listener for the tabs is set here, so
        // the system tab appears only when setSystemTab is called from outside.
        setChatTab();
        loadChatList();
        loadSystemEntry();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * MAIN thread mode lets the handler touch views. The two requests start together, and their
     * replies may arrive in either order.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUnReadMsgUpdate(UnReadMsgUpdateEvent event) {
        loadChatList();
        loadSystemEntry();
    }

    /** The system entry: the newest notice and the unread count, also shown beside the System tab. */
    private void loadSystemEntry() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("_request_id", "0");
        // One row is enough, since only the first list item is shown; the unread figure comes from
        // data.unread, not from the list.
        params.put("_rows", "1");
        NetRequest.getInstance().loadNetData(new CallBack() {
            @Override
            public void onSuccess(Object obj) {
                // The reply is parsed by hand rather than into a bean. A reply that is not a JSON
                // object, or that lacks the code key, throws inside this callback.
                JsonObject bean = new JsonParser().parse((String) obj).getAsJsonObject();
                // Stops on a non-zero code, and also when the unread view is null, leaving the
                // previous count and notice in place.
                if (!"0".equals(bean.get("code").getAsString()) || tvSysUnreadCount == null) {
                    return;
                }
                JsonObject data = bean.getAsJsonObject("data");
                // A missing unread key counts as "0", which hides the tab badge below; unread "3"
                // shows "3".
                system.msg_count = data.has("unread") ? data.get("unread").getAsString() : "0";
                // An empty list keeps last_msg and create_at from the previous load, so the entry
                // can show an older notice while the count changes.
                if (data.getAsJsonArray("list").size() > 0) {
                    JsonObject newest = data.getAsJsonArray("list").get(0).getAsJsonObject();
                    system.last_msg = newest.get("content").getAsString();
                    // create_at must be a whole number in string form, or Long.parseLong throws;
                    // the text shown is whatever TimeUtils makes of that number.
                    system.create_at = TimeUtils.getInstance().getFriendChatTime(Long.parseLong(newest.get("create_at").getAsString()));
                }
                systemAdapter.notifyDataSetChanged();
                // The badge hides only on the exact string "0"; "00" or an empty string would
                // still show it.
                tvSysUnreadCount.setVisibility("0".equals(system.msg_count) ? View.GONE : View.VISIBLE);
                tvSysUnreadCount.setText(system.msg_count);
            }

            // Failures are ignored, so the entry and its badge keep their last values.
            @Override
            public void onFail(Object obj) {
            }
        }, "post", params, "api/System.Msg/lists");
    }

    private void loadChatList() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("_request_id", "0");
        // The badge below sums msg_count over the returned rows only, so rows the server does not
        // return are not counted.
        params.put("_rows", "20");
        NetRequest.getInstance().loadNetData(new CallBack() {
            @Override
            public void onSuccess(Object obj) {
                // Ends the refresh before parsing, so the spinner stops even when the code is
                // non-zero or parsing throws.
                refreshLayout.finishRefresh();
                BaseListBean<FriendGreetBean> bean = new Gson().fromJson((String) obj,
                        new TypeToken<BaseListBean<FriendGreetBean>>() {
                        }.getType());
                if ("0".equals(bean.getCode())) {
                    int unread = 0;
                    for (FriendGreetBean item : bean.getData().getList()) {
                        // A null msg_count counts as 0, but any other non-number makes
                        // Integer.parseInt throw. For example, counts "2", null and "5" give 7,
                        // shown as "7".
                        unread += Integer.parseInt(item.getMsg_count() == null ? "0" : item.getMsg_count());
                    }
                    // setNewData replaces the adapter's whole list rather than appending, so each
                    // reload shows only the latest reply's rows.
                    greetListAdapter.setNewData(bean.getData().getList());
                    tvChatUnreadCount.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
                    tvChatUnreadCount.setText(String.valueOf(unread));
                }
            }

            @Override
            public void onFail(Object obj) {
                // The spinner is cleared, but the list and chat badge keep their previous
                // contents.
                refreshLayout.finishRefresh();
            }
        }, "post", params, "api/User.Addressbook/lists");
    }

    /** The delete icon opens the full chat list, where rows are removed. */
    public void deletGreetPeople() {
        startActivity(new Intent(getActivity(), TalkPeopleActivity.class));
    }

    /**
     * Public so the host can switch tabs; tvChatTab and tvSystemTab get no click listener in this
     * class.
     */
    public void setChatTab() {
        showTab(true);
    }

    public void setSystemTab() {
        showTab(false);
    }

    /**
     * The hidden list is GONE and takes no space, while its underline is INVISIBLE and keeps its
     * space, so the tab row does not shift when switching.
     */
    private void showTab(boolean chat) {
        greeterRv.setVisibility(chat ? View.VISIBLE : View.GONE);
        viewLineChat.setVisibility(chat ? View.VISIBLE : View.INVISIBLE);
        systemRv.setVisibility(chat ? View.GONE : View.VISIBLE);
        viewLineSystem.setVisibility(chat ? View.INVISIBLE : View.VISIBLE);
    }
}
