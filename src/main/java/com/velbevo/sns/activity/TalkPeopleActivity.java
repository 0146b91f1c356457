package com.velbevo.sns.activity;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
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
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.velbevo.sns.R;
import com.velbevo.sns.adapter.FriendTalkRvAdapter;
import com.velbevo.sns.base.BaseActivity;
import com.velbevo.sns.bean.BaseBean;
import com.velbevo.sns.bean.BaseListBean;
import com.velbevo.sns.bean.ListBean;
import com.velbevo.sns.bean.MessageSocketBean;
import com.velbevo.sns.bean.ReadMessage;
import com.velbevo.sns.bean.SocketBaseBean;
import com.velbevo.sns.bean.UnReadMsgUpdateEvent;
import com.velbevo.sns.http.NetRequest;
import com.velbevo.sns.listener.CallBack;
import com.velbevo.sns.refoctbean.TalkPeopleBean;
import com.velbevo.sns.utils.ConfigPreferenceUtil;
import com.velbevo.sns.utils.LogUtil;
import com.velbevo.sns.utils.TimeUtils;
import com.velbevo.sns.utils.ToastUtils;
import com.velbevo.sns.utils.UserPreferenceUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import q.rorbin.badgeview.QBadgeView;

/**
 * Lists the users this account has chatted with, paged from the server, with swipe actions to
 * clear a chat's history or remove the row. Unread counts are kept in step through EventBus
 * messages.
 */
public class TalkPeopleActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.talk_people_rv)
    SwipeMenuRecyclerView talkPeopleRv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tv_title_name)
    TextView tvTitleName;

    List<TalkPeopleBean> listBeanList = new ArrayList<>();
    FriendTalkRvAdapter friendTalkRvAdapter;
    /**
     * Paging cursor sent as _request_id. "0" asks for the first page, and pull-to-refresh resets
     * it to "0".
     */
    private String requestId = "0";
    /**
     * Page size, sent as _rows.
     */
    private String pageNum = "20";
    Gson gson = new Gson();
    int flag = 0; //0表示无刷新无加载，1表示刷新，2表示加载更多

    @Override
    public void initView() {
        super.initView();
        tvTitleName.setText("聊过的人");
        ivBack.setOnClickListener(this);
        // The adapter must exist before the first request, since the response calls
        // notifyDataSetChanged on it.
        initRecycleview();
        initRefreshLayout();
        getTalkPeopleData();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void initStart() {
        super.initStart();
        LogUtil.debug("davi", "initStart");
    }

    /***
     * 刪除与某人的聊天
     *
     * @param uid
     * @param itemPosition
     */
    private void deleteChat(String uid, final int itemPosition) {
        Map<String, Object> mapParams = new HashMap<>();
        mapParams.put("to_uid", uid);
        NetRequest.getInstance().loadNetData(new CallBack() {
            @Override
            public void onFail(Object error) {

            }

            @Override
            public void onSuccess(Object response) {
                BaseBean baseBean = gson.fromJson(response.toString(), BaseBean.class);
                if ("0".equals(baseBean.getCode())) {
                    // The row is not removed here; receiveAllReadMessage removes it when this
                    // event comes back to this activity.
                    ReadMessage readMessage = new ReadMessage();
                    readMessage.setType("chat_people");
                    listBeanList.get(itemPosition).badge.hide(false);
                    // msg_count must be numeric. The number tells other subscribers how many
                    // unread messages to subtract.
                    readMessage.setNumber(Integer.parseInt(listBeanList.get(itemPosition).msg_count));
                    readMessage.setUid(uid);
                    readMessage.setClearType("delete_chat_people");
                    EventBus.getDefault().post(readMessage);
                    // This also asks for the unread red dot to be recomputed; clearing the history
                    // does not post this event.
                    notifyUpdateMsgCount();
                } else {
                    ToastUtils.showToast(TalkPeopleActivity.this, baseBean.getMsg());
                }
            }
        }, "post", mapParams, "api/User.Addressbook/del");
    }

    /***
     * 更新消息小红点
     */
    private void notifyUpdateMsgCount() {
        UnReadMsgUpdateEvent unReadMsgUpdateEvent = new UnReadMsgUpdateEvent();
        EventBus.getDefault().post(unReadMsgUpdateEvent);
    }

    /***
     * 清空与某人的聊天记录
     * @param uid
     */
    private void emptyChatLog(String uid, final int itemPosition) {
        Map<String, Object> mapParams = new HashMap<>();
        mapParams.put("to_uid", uid);
        NetRequest.getInstance().loadNetData(new CallBack() {
            @Override
            public void onFail(Object error) {
            }

            @Override
            public void onSuccess(Object response) {
                BaseBean baseBean = gson.fromJson(response.toString(), BaseBean.class);
                if ("0".equals(baseBean.getCode())) {
                    ReadMessage readMessage = new ReadMessage();
                    readMessage.setType("chat_people");
                    // This is the same event as deleting, but with the "clear_chat_record" type
                    // subscribers blank the last message and zero the count while keeping the row.
                    readMessage.setNumber(Integer.parseInt(listBeanList.get(itemPosition).msg_count));
                    readMessage.setUid(uid);
                    readMessage.setClearType("clear_chat_record");
                    EventBus.getDefault().post(readMessage);
                } else {
                    ToastUtils.showToast(TalkPeopleActivity.this, baseBean.getMsg());
                }
            }
        }, "post", mapParams, "api/Room.message/del");
    }

    private void initRefreshLayout() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                flag = 1;
                refresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                flag = 2;
                loadMore();
            }
        });
    }

    private void loadMore() {
        // Reuses the stored cursor, so the results are appended after the rows already shown.
        getTalkPeopleData();
    }


    private void refresh() {
        // Emptying the list and resetting the cursor first makes the next request fetch page one
        // instead of appending.
        clearData();
        getTalkPeopleData();
    }

    private void clearData() {
        listBeanList.clear();
        requestId = "0";
    }

    private void initRecycleview() {
        // The creator adds "clear history" first and "delete" second, and mMenuItemClickListener
        // relies on that order through menuPosition.
        talkPeopleRv.setSwipeMenuCreator(swipeMenuCreator);
        talkPeopleRv.setSwipeMenuItemClickListener(mMenuItemClickListener);
        talkPeopleRv.setLayoutManager(new LinearLayoutManager(this));
        friendTalkRvAdapter = new FriendTalkRvAdapter(listBeanList, this);
        talkPeopleRv.setAdapter(friendTalkRvAdapter);
        friendTalkRvAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(TalkPeopleActivity.this, FriendChatActivity.class);
                if (null != listBeanList && listBeanList.size() > 0) {
                    TalkPeopleBean talkPeopleBean = listBeanList.get(position);
                    intent.putExtra("toUid", talkPeopleBean.uid);
                    intent.putExtra("to_nickname", talkPeopleBean.nickname);
                    // unread_count is passed only when msg_count is non-empty; a non-numeric value
                    // throws in Integer.valueOf.
                    if (!TextUtils.isEmpty(talkPeopleBean.msg_count)) {
                        intent.putExtra("unread_count", Integer.valueOf(talkPeopleBean.msg_count));
                    }
                }
                startActivity(intent);
            }
        });
    }

    String allName = "";

    private void getTalkPeopleData() {
        Map<String, Object> mapParams = new HashMap<>();
        UserPreferenceUtil.getInstance().getString("user_uid", "");
        mapParams.put("type", "1");
        mapParams.put("_request_id", requestId);
        mapParams.put("_rows", pageNum);
        NetRequest.getInstance().loadNetData(new CallBack() {
            @Override
            public void onSuccess(Object result) {
                // Called before parsing so the refresh or load-more indicator stops even when the
                // server returns an error code.
                finishRefresh();
                Type type = new TypeToken<BaseListBean<TalkPeopleBean>>() {
                }.getType();
                BaseListBean<TalkPeopleBean> baseBean = gson.fromJson((String) result, type);
                if ("0".equals(baseBean.getCode())) {
                    ListBean<TalkPeopleBean> listBeanListBaseBean = baseBean.getData();
                    List<TalkPeopleBean> beanList = listBeanListBaseBean.getList();
                    TalkPeopleBean talkPeopleBean = beanList.get(beanList.size() - 1);
                    for (int i = 0; i < listBeanListBaseBean.getList().size(); i++) {
                        TalkPeopleBean bean = listBeanListBaseBean.getList().get(i);
                        // Each row gets its own badge bound to this activity; deleteChat hides it
                        // when the row is deleted.
                        bean.badge = new QBadgeView(TalkPeopleActivity.this);
                        listBeanList.add(bean);
                        if (i == listBeanListBaseBean.getList().size() - 1) {
                            // Nicknames are joined with "、" within a page, e.g. A, B, C gives
                            // "A、B、C". Later pages append to the same string.
                            allName += bean.nickname;
                        } else {
                            allName += bean.nickname + "、";
                        }
                        // 以本页最后一条的id作为下一页的请求起点
                        if(i==beanList.size()-1)
                        {
                            requestId = bean._request_id;
                        }
                        Integer.parseInt(bean.msg_count);
                    }
                    UserPreferenceUtil.getInstance().putString("all_name", allName);
                    // Stores the size of the page just received, not of the whole list.
                    UserPreferenceUtil.getInstance().putInt("chat_people_number", listBeanListBaseBean.getList().size());
                    friendTalkRvAdapter.notifyDataSetChanged();
                } else {
                    ToastUtils.showToast(getApplicationContext(), baseBean.getMsg());
                }
            }

            @Override
            public void onFail(Object error) {
                finishRefresh();
            }

        }, "post", mapParams, "api/User.Addressbook/lists");
    }

    private void finishRefresh() {
        // With flag 0 (the first load from initView) the indicator is left untouched. A refresh
        // closes after a 1000 ms delay.
        if (1 == flag) {
            refreshLayout.finishRefresh(1000);
        } else if (2 == flag) {
            refreshLayout.finishLoadMore();
        }
    }


    /**
     * 菜单创建器，在Item要创建菜单的时候调用。
     */
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position) {

            int width = getResources().getDimensionPixelSize(R.dimen.dp_118);
            int width1 = getResources().getDimensionPixelSize(R.dimen.dp_61);
            // MATCH_PARENT 自适应高度，保持和内容一样高。
            SwipeMenuItem deleteItem = new SwipeMenuItem(TalkPeopleActivity.this)
                    .setBackgroundColor(Color.GRAY)
                    .setText("清空聊天记录")
                    .setTextColor(getResources().getColor(R.color.color_FFFFFEFE)) // 文字颜色
                    .setTextSize(15) // 文字大小
                    .setWidth(width) // 宽度
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            // Added first, so it is menuPosition 0.
            rightMenu.addMenuItem(deleteItem);

            SwipeMenuItem hideItem = new SwipeMenuItem(TalkPeopleActivity.this)
                    .setBackgroundColor(getResources().getColor(R.color.color_FFFF4636))
                    .setTextSize(15)
                    .setText("删除")
                    .setTextColor(getResources().getColor(R.color.color_FFFFFEFE))
                    .setWidth(width1)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            // Added second, so it is menuPosition 1.
            rightMenu.addMenuItem(hideItem);
        }
    };
    /**
     * 菜单项Item的点击监听器
     */
    SwipeMenuItemClickListener mMenuItemClickListener = new SwipeMenuItemClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge) {
            // The menu closes before the request is sent, whatever the outcome.
            menuBridge.closeMenu();
            int itemPosition = menuBridge.getAdapterPosition(); // RecyclerView的Item的position。
            int menuPosition = menuBridge.getPosition(); // 菜单的Position。

            if (listBeanList.size() > 0 && null != listBeanList) {
                String uid = listBeanList.get(itemPosition).uid;
                if (menuPosition == 0) {    //清空聊天记录
                    emptyChatLog(uid, itemPosition);
                } else if (1 == menuPosition) {//删除列表中条目
                    deleteChat(uid, itemPosition);
                }
            }
            LogUtil.debug("davi", "itmePosition " + itemPosition + " menuPosition " + menuPosition);
        }
    };

    @Override
    public int initContentView() {
        return R.layout.activity_talk_people;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveAllReadMessage(ReadMessage readMessage) {
        String uid = readMessage.getUid();
        int number = readMessage.getNumber();
        String clearType = readMessage.getClearType();
        for (int i = 0; i < listBeanList.size(); i++) {
            TalkPeopleBean talkPeopleBean = listBeanList.get(i);
            if (uid.equals(talkPeopleBean.uid)) {
                if ("clear_chat_record".equals(clearType)) {
                    talkPeopleBean.last_msg = "";
                    talkPeopleBean.msg_count = "0";
                } else if ("delete_chat_people".equals(clearType)) {
                    listBeanList.remove(i);
                } else {
                    talkPeopleBean.msg_count = "0";
                }
                LogUtil.debug("davi", "uid " + uid + " 消息数 " + (Integer.parseInt(talkPeopleBean.msg_count) - number));
            }
        }
        friendTalkRvAdapter.notifyDataSetChanged();
    }


    //收到拉人聊天消息,刷新聊过的人
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void talkPeopleMessage(SocketBaseBean<MessageSocketBean> bean) {
        MessageSocketBean messageBean = bean.getData();
        String fromUid = messageBean.getFromUser().getUid();
        String msg = messageBean.getData().getMsg();
        String create_at = messageBean.getData().getCreate_at();

        for (int i = 0; i < listBeanList.size(); i++) {
            TalkPeopleBean talkPeopleBean = listBeanList.get(i);
            if (fromUid.equals(talkPeopleBean.uid)) {
                talkPeopleBean.last_msg = msg;
                // Counts the message as unread unless the chat screen is running and showing this
                // same user. Senders without a row are ignored, and no row is added for them.
                if (!ConfigPreferenceUtil.getInstance().getBoolean("isMessageChatRunning", false)
                        || !talkPeopleBean.uid.equals(FriendChatActivity.currentUid)) {
                    talkPeopleBean.msg_count = (Integer.parseInt(talkPeopleBean.msg_count) + 1) + "";
                }
                // create_at must parse as a long; it becomes the time shown on the row.
                talkPeopleBean.update_at = TimeUtils.getInstance().getFriendChatTime(Long.parseLong(create_at));
            }
        }
        friendTalkRvAdapter.notifyDataSetChanged();
    }
}
