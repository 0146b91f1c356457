/*
 * Lists system messages in a pull-to-refresh RecyclerView, fetched page by page from the system
 * message list endpoint, and opens other screens when an item is tapped, chosen by the message's
 * uri. On start it sends a read notice over the web socket, loads the first page and posts an
 * unread-count update event. Messages pushed through EventBus are inserted at the top. requestId
 * is the shared paging cursor: refresh resets it to "0" and clears the list, while load more
 * reuses the cursor from the last page. flag records which gesture started a request, so the
 * matching spinner is finished when the response arrives.
 */
package com.velbevo.sns.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.velbevo.sns.R;
import com.velbevo.sns.adapter.SystemRvAdapter;
import com.velbevo.sns.base.BaseActivity;
import com.velbevo.sns.bean.BaseListBean;
import com.velbevo.sns.bean.ListBean;
import com.velbevo.sns.bean.UnReadMsgUpdateEvent;
import com.velbevo.sns.bean.socket_bean.SystemMessageSocketBean;
import com.velbevo.sns.http.NetRequest;
import com.velbevo.sns.listener.CallBack;
import com.velbevo.sns.refoctbean.SystemMessageDetailBean;
import com.velbevo.sns.socket.RxWebSocketUtils;
import com.velbevo.sns.utils.LogUtil;
import com.velbevo.sns.utils.ToastUtils;
import com.velbevo.sns.utils.UserPreferenceUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class SystemMessageActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.system_rv)
    RecyclerView systemRv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tv_title_name)
    TextView tvTitleName;
    /**
     * Inflated once in initView and handed to the adapter whenever the list turns out empty.
     */
    private View emptyView;
    SystemRvAdapter systemRvAdapter;
    /**
     * The adapter is built over this list, and each change made here is followed by a notify call
     * so the rows redraw.
     */
    List<SystemMessageDetailBean> systemBeanList = new ArrayList<>();
    String uid;
    /**
     * Sent as _request_id. refresh resets it to "0" before reloading, and each non-empty page
     * replaces it with the _request_id of that page's last item.
     */
    private String requestId = "0";
    /**
     * Rows asked for per request, sent as _rows.
     */
    private String pageNum = "20";
    private boolean isStartByPush;

    @Override
    protected void getBundleData() {
        super.getBundleData();
        // Defaults to false, so a normal launch does not start MainActivity when this screen
        // finishes.
        isStartByPush = getIntent().getBooleanExtra("isStartByPush", false);
    }

    /**
     * Posts an UnReadMsgUpdateEvent so that subscribers elsewhere can update their unread counts.
     */
    private void notifyUpdateMsgCount() {
        UnReadMsgUpdateEvent event = new UnReadMsgUpdateEvent();
        EventBus.getDefault().post(event);
    }

    @Override
    public int initContentView() {
        return R.layout.activity_system_message;
    }

    Gson gson = new Gson();

    @Override
    public void initView() {
        // Built before any request is made, so setEmptyView has a view to hand over when the first
        // response arrives.
        initEmptyView();
        tvTitleName.setText(R.string.system_message_title_text);
        super.initView();
        // Has to run before initRefreshLayout and systemMessageData, because refresh and the load
        // callbacks both use systemRvAdapter.
        initRecycleview();
        ivBack.setOnClickListener(this);
        initRefreshLayout();
        uid = UserPreferenceUtil.getInstance().getString("user_uid", "");
        // Marks system messages as read over the socket, then loads the first page while requestId
        // is still "0".
        systemMessageChange();
        systemMessageData();
        notifyUpdateMsgCount();
    }

    /**
     * Sends {"type":"message.systemMsgRead","data":{}} as a JSON string; a JSONException is only
     * printed, and the message is sent anyway.
     */
    private void systemMessageChange() {
        JSONObject jsonObject = new JSONObject();
        JSONObject jsonData = new JSONObject();
        try {
            jsonObject.put("type", "message.systemMsgRead");
            jsonObject.put("data", jsonData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RxWebSocketUtils.getInstance().sendMessageToServer(jsonObject.toString());
    }

    private void initEmptyView() {
        emptyView = getLayoutInflater().inflate(R.layout.common_empty_layout, null);
        TextView textView = emptyView.findViewById(R.id.empty_tips_tv);
        Button reloadTv = emptyView.findViewById(R.id.reload_tv);
        // The reload button is hidden, so the empty state offers no retry button; pull to refresh
        // is the way to reload.
        reloadTv.setVisibility(View.GONE);
        textView.setText(R.string.no_system_detail_message);
    }


    private void setEmptyView() {
        LogUtil.debug("davi", "systemBeanList " + systemBeanList + " systemBeanList.size() " + systemBeanList.size());
        // The null check always passes, because the list is created at its declaration and never
        // reassigned; the empty view is only set when the list has no items.
        if (systemBeanList != null && systemBeanList.size() == 0) {
            //设置空布局
            systemRvAdapter.setEmptyView(emptyView);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Runs on the main thread because it changes the adapter. It also posts the plain string
     * "system_message_all_read" to other subscribers, and it builds the item's id from the
     * sender's uid.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void socketSystemMessage(SystemMessageSocketBean bean) {
        EventBus.getDefault().post("system_message_all_read");
        SystemMessageDetailBean systemMessageDetailBean = new SystemMessageDetailBean();
        systemMessageDetailBean.id = bean.getFromUser().getUid();
        systemMessageDetailBean.content = bean.getData().getContent();
        systemMessageDetailBean.uri_text = bean.getData().getUri_text();
        systemMessageDetailBean.uri = bean.getData().getUri();
        systemMessageDetailBean.uri_data = bean.getData().getUri_data();
        systemMessageDetailBean.create_at = bean.getData().getCreate_at();

        // Index 0 puts the newest message first, and requestId stays unchanged, so later pages
        // still continue from the last fetched item.
        systemBeanList.add(0, systemMessageDetailBean);
        systemRvAdapter.notifyDataSetChanged();
        setEmptyView();
    }

    /**
     * 0 before any gesture, 1 after pull-to-refresh and 2 after load more. It keeps the last
     * gesture's value, so the first load runs with 0 and finishes no spinner.
     */
    int flag = 0;

    private void initRefreshLayout() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                flag = 1;
                refresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                flag = 2;
                loadMore();
            }
        });
    }

    private void loadMore() {
        systemMessageData();
    }

    /**
     * Clears first so the reload starts again from "0"; with the old cursor it would fetch the
     * next page and append it to the old items.
     */
    private void refresh() {
        clearData();
        systemMessageData();
    }

    private void clearData() {
        requestId = "0";
        systemBeanList.clear();
        systemRvAdapter.notifyDataSetChanged();
    }

    private void initRecycleview() {
        systemRv.setLayoutManager(new LinearLayoutManager(this));
        systemRvAdapter = new SystemRvAdapter(systemBeanList, this);
        systemRv.setAdapter(systemRvAdapter);
        // Picks a uid from uri_data, preferring to_uid over from_uid, or an empty string if
        // neither is set. For example, to_uid "12" with from_uid "34" gives "12". Only the
        // personal-center branch passes the uid on.
        systemRvAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.rl_jump:
                        String uri = systemBeanList.get(position).uri;
                        LogUtil.debug("davi", "uri " + uri);
                        //目前不一定走那个接口
                        SystemMessageDetailBean.UriDataBean uriDataBean = systemBeanList.get(position).uri_data;
                        String userUid = "";
                        if (uriDataBean != null && uriDataBean.to_uid != null) {
                            //点击到主播
                            userUid = uriDataBean.to_uid;

                        } else if (uriDataBean != null && uriDataBean.from_uid != null) {
                            //点击到用户
                            userUid = uriDataBean.from_uid;
                        }

                        LogUtil.debug("davi", "userUid " + userUid);

                        // Matching is by exact string. Any other uri, including null, does
                        // nothing, and the voice-anchor fail uri only shows a toast.
                        if ("velbevo://vip_expire".equals(uri) || "velbevo://vip_expired".equals(uri)) {
                            Intent intent = new Intent(SystemMessageActivity.this, OpenVipActivity.class);
                            startActivity(intent);
                        } else if ("velbevo://auth/voice_anchor/fail".equals(uri)) {
                            ToastUtils.showToast(SystemMessageActivity.this, getResources().getString(R.string.no_need_to_reapply_text));
                        } else if ("velbevo://auth/voice_anchor/success".equals(uri)) {
                            Intent intent = new Intent(SystemMessageActivity.this, MyVideoActivity.class);
                            startActivity(intent);
                        } else if ("velbevo://auth/wx/fail".equals(uri)) {
                            Intent intent = new Intent(SystemMessageActivity.this, MyWeChatActivity.class);
                            startActivity(intent);
                        } else if ("velbevo://sell_wx".equals(uri) || "velbevo://attention".equals(uri) || "velbevo://buy_wx".equals(uri)) {
                            Intent intent = new Intent(SystemMessageActivity.this, PersonalCenterActivity.class);
                            intent.putExtra("toUid", userUid);
                            startActivity(intent);
                        }
                        break;
                }
            }
        });
    }

    private void systemMessageData() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("_request_id", requestId);
        params.put("_rows", pageNum);
        // The body is parsed with a TypeToken because BaseListBean is generic; a code other than
        // "0" shows the server's msg as a toast.
        NetRequest.getInstance().loadNetData(new CallBack() {
            @Override
            public void onSuccess(Object json) {
                // Stopping the spinner before parsing means it ends even when the page brings no
                // items.
                closeRefreshAndLoadmore();
                Type type = new TypeToken<BaseListBean<SystemMessageDetailBean>>() {
                }.getType();
                BaseListBean<SystemMessageDetailBean> t = gson.fromJson((String) json, type);
                if ("0".equals(t.getCode())) {
                    ListBean<SystemMessageDetailBean> data = t.getData();
                    List<SystemMessageDetailBean> list = data.getList();
                    // Only a non-empty page moves the cursor. For example, if the last item
                    // carries _request_id "57", the next load sends "57". An empty page leaves
                    // both requestId and the list unchanged.
                    if (data.getList() != null && data.getList().size() > 0) {
                        SystemMessageDetailBean systemDetailBean = list.get(list.size() - 1);
                        requestId = systemDetailBean._request_id;
                        systemBeanList.addAll(data.getList());
                        systemRvAdapter.notifyDataSetChanged();
                    }
                } else {
                    ToastUtils.showToast(getApplicationContext(), t.getMsg());
                }
                // Runs for success and error codes alike, so an empty first page still shows the
                // empty view.
                setEmptyView();
            }

            @Override
            public void onFail(Object error) {
                // A failed request also stops the spinner and shows the empty view if nothing has
                // been loaded.
                closeRefreshAndLoadmore();
                setEmptyView();
            }
        }, "post", params, "api/System.Msg/lists");


    }

    private void closeRefreshAndLoadmore() {
        if (1 == flag) {
            // finishRefresh(1000) ends the refresh animation after a 1000 ms delay, while
            // finishLoadMore ends at once.
            refreshLayout.finishRefresh(1000);
        } else if (2 == flag) {
            refreshLayout.finishLoadMore();
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;

        }
    }

    @Override
    public void finish() {
        // When the screen was opened from a push, MainActivity is started before closing.
        // CLEAR_TOP removes any activities above an existing MainActivity. This covers both the
        // iv_back click and the default back action, since both end in finish.
        if (isStartByPush) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
        super.finish();
    }
}
