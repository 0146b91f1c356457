/*
 * Shows the server's list of pending match orders in a pull-to-refresh list and sends a selection
 * request when the user taps an order. When a match-success event arrives on the event bus, it
 * fetches an RTC token and opens the chat room. On resume, a swipe, or a retry tap, refresh or
 * getGrabOrderList posts to the match-list endpoint, and the callback fills the adapter and then
 * updates the empty view. finishLoad ends the refresh animation and the loading dialog after every
 * response. The isRefresh flag decides whether results replace or extend the list. The event bus
 * registration in onCreate is paired with the unregistration in onDestroy.
 */
package com.velbevo.sns.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.velbevo.sns.R;
import com.velbevo.sns.activity.rtc.RTCRoomActivity;
import com.velbevo.sns.adapter.GrabOrderAdapter;
import com.velbevo.sns.base.BaseFragment;
import com.velbevo.sns.bean.BaseBean;
import com.velbevo.sns.bean.GrabOrderBean;
import com.velbevo.sns.bean.MatchSuccessInfo;
import com.velbevo.sns.bean.RtcRoomBean;
import com.velbevo.sns.http.NetRequest;
import com.velbevo.sns.listener.CallBack;
import com.velbevo.sns.utils.DpPxConversion;
import com.velbevo.sns.utils.PermissionUtils;
import com.velbevo.sns.utils.SystemUtils;
import com.velbevo.sns.utils.ToastUtils;
import com.velbevo.sns.utils.UserPreferenceUtil;
import com.velbevo.sns.utils.VerticalSpaceItemDecoration;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GrabOrderFragment extends BaseFragment {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recycler_list)
    RecyclerView rvGrabOrder;
    private GrabOrderAdapter mOrderAdapter;
    /**
     * Shared by getGrabOrderList and finishLoad: when true, a response replaces the adapter data
     * and finishLoad ends a refresh rather than a load-more; refresh() sets it to true.
     */
    private boolean isRefresh = true;
    private TextView tvTips;
    private View emptyView;
    private Button btnRetry;
    /**
     * Lets only the first onResume show the loading dialog; every later resume refreshes without
     * one.
     */
    private boolean isFirstRequest = true;
    private boolean isGuidePage;
    private PermissionUtils permissionUtils;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast requires the host activity to be a FragmentActivity; registering here lets
        // matchSuccess receive events from creation until onDestroy.
        permissionUtils = new PermissionUtils((FragmentActivity) (mActivity));
        //注册事件总线
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData() {
        // onResume also calls refresh, so the list is requested again every time the fragment
        // resumes.
        getGrabOrderList();
    }

    @Override
    protected View initView() {
        return View.inflate(getActivity(), R.layout.grab_order_fragment, null);
    }

    @Override
    public void bindView() {
        super.bindView();
        // The order matters: initRecyclerView creates the adapter, and initEmptyView sets tvTips
        // and btnRetry, and setEmptyView needs both.
        initRefreshLayout();
        initRecyclerView();
        initEmptyView();
    }

    private void initEmptyView() {
        // Inflated once and reused for every empty state; the retry click shows the loading
        // dialog, which finishLoad hides when the response arrives.
        emptyView = getLayoutInflater().inflate(R.layout.common_empty_layout, null);
        tvTips = emptyView.findViewById(R.id.empty_tips_tv);
        btnRetry = emptyView.findViewById(R.id.reload_tv);
        btnRetry.setOnClickListener(view -> {
            showLoadingDialog();
            getGrabOrderList();
        });
    }


    private void setEmptyView() {

        // Acts only when the adapter holds no items; offline shows the retry button with the
        // network error, online hides it and shows the no-orders tip.
        if (mOrderAdapter != null && mOrderAdapter.getData().size() == 0) {
            if (!SystemUtils.isConnect(mActivity)) {//网络问题
                btnRetry.setVisibility(View.VISIBLE);
                tvTips.setText(R.string.network_error);

            } else {//没有数据
                btnRetry.setVisibility(View.GONE);
                tvTips.setText(R.string.no_grab_order_tips);
            }
            mOrderAdapter.setEmptyView(emptyView);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (isFirstRequest) {
            showLoadingDialog();
            isFirstRequest = false;
        }
        refresh();
    }

    private void initRefreshLayout() {
        //禁止加载更多
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A swipe takes the same path as onResume, so it always reloads the whole list.
                refresh();
            }
        });

    }

    public void refresh() {
        isRefresh = true;
        getGrabOrderList();
    }

    /**
     * 初始化RecyclerView，以及Adapter
     */
    private void initRecyclerView() {
        mOrderAdapter = new GrabOrderAdapter();
        // Starts with an empty list so the adapter has data to count before the first response
        // arrives.
        mOrderAdapter.setNewData(new ArrayList<>());
        rvGrabOrder.setLayoutManager(new LinearLayoutManager(getActivity()));

        mOrderAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Taps on a null item or one with an empty id are ignored; otherwise the item id is
            // sent as to_uid.
            GrabOrderBean.GrabOrderInfo mGrabOrderInfo = (GrabOrderBean.GrabOrderInfo) adapter.getItem(position);
            if (mGrabOrderInfo == null) {
                return;
            }
            String toUid = mGrabOrderInfo.getId();
            if (TextUtils.isEmpty(toUid)) {
                return;
            }

            grabOrder(toUid);
        });

        // Adds 8 dp of vertical spacing between items, converted to pixels for this screen.
        rvGrabOrder.addItemDecoration(new VerticalSpaceItemDecoration(DpPxConversion.getInstance().dp2px(mActivity, 8), false));
        rvGrabOrder.setAdapter(mOrderAdapter);
    }

    /**
     * 获取抢单列表
     */
    private void getGrabOrderList() {

        // Sends an empty parameter map; both callbacks end the loading state before the empty view
        // is re-evaluated.
        NetRequest.getInstance().loadNetData(new CallBack() {
            @Override
            public void onFail(Object failObj) {
                finishLoad();
                setEmptyView();
            }

            @Override
            public void onSuccess(Object successObj) {
                finishLoad();

                Gson gson = new Gson();
                Type beanType = new TypeToken<BaseBean<GrabOrderBean>>() {
                }.getType();

                Log.i("xiaox", "grab list = " + successObj);
                // The response is cast to String and parsed as BaseBean<GrabOrderBean>; a code
                // other than "0" leaves the list as it was, though setEmptyView still runs.
                BaseBean<GrabOrderBean> bean = gson.fromJson(((String) successObj), beanType);
                if ("0".equals(bean.getCode())) {//请求成功
                    GrabOrderBean mGrabOrderBean = bean.getData();
                    List<GrabOrderBean.GrabOrderInfo> orderInfos;
                    // Null data, a null list or an empty list all count as no data; on refresh the
                    // adapter is cleared, so a list that showed 3 orders becomes empty and the
                    // empty view appears.
                    if (mGrabOrderBean == null || (orderInfos = mGrabOrderBean.getList()) == null || orderInfos.isEmpty()) {//没有数据

                        refreshLayout.setEnableLoadMore(false);
                        if (isRefresh) {//下拉刷新
                            mOrderAdapter.setNewData(null);
                        }
                    } else {
                        // A non-empty result replaces the list on refresh and is appended
                        // otherwise.
                        if (isRefresh) {//下拉刷新
                            mOrderAdapter.setNewData(orderInfos);
                        } else {//上拉加载更多
                            mOrderAdapter.addData(orderInfos);
                        }
                        refreshLayout.setEnableLoadMore(false);
                    }
                }
                setEmptyView();
            }
        }, "post", new HashMap(), "api/Room.live/matchList");
    }

    private void grabOrder(String toUid) {
        HashMap<Object, Object> params = new HashMap<>();
        params.put("to_uid", toUid);
        // Posts the chosen order id to the select endpoint; both callbacks end the loading state
        // through finishLoad.
        NetRequest.getInstance().loadNetData(new CallBack() {
            @Override
            public void onFail(Object failObj) {
                finishLoad();

            }

            @Override
            public void onSuccess(Object successObj) {
                finishLoad();

                Gson gson = new Gson();
                Type beanType = new TypeToken<BaseBean<GrabOrderBean>>() {
                }.getType();

                Log.i("xiaox", "grab = " + successObj);
                BaseBean<GrabOrderBean> bean = gson.fromJson(((String) successObj), beanType);
            }
        }, "post", params, "api/Room.live/selectMatch");
    }

    /**
     * Runs on the main thread, so the network call and the activity start happen there; events
     * without data or a room id are dropped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void matchSuccess(MatchSuccessInfo info) {
        Log.e("xiaox", "matchSuccess +++++++++++++++++++++++++++++");
        MatchSuccessInfo.DataBean data = info.getData();
        if (data == null) {
            return;
        }

        String roomId = data.getRoomId();

        if (TextUtils.isEmpty(roomId)) {
            return;
        }
        // The whole event is passed on so the room activity gets the match info along with the
        // token.
        getRtcToken(info, roomId);
    }

    /**
     * 请求RTC房间信息
     */
    private void getRtcToken(MatchSuccessInfo matchSuccessInfo, String roomId) {
        // Reads the stored user id; if it is empty, no token request is made.
        String uid = UserPreferenceUtil.getInstance().getString("user_uid", "");

        if (TextUtils.isEmpty(uid)) {
            return;
        }

        HashMap<Object, Object> params = new HashMap<>();
        params.put("user_id", uid);
        params.put("room_id", roomId);
        NetRequest.getInstance().loadNetData(new CallBack() {
            @Override
            public void onFail(Object failObj) {
                hideLoadingDialog();
                ToastUtils.showToast(mActivity, R.string.network_error);
            }

            @Override
            public void onSuccess(Object successObj) {
                Log.e("xiaox", "getRtcToken");
                Gson gson = new Gson();
                Type beanType = new TypeToken<BaseBean<RtcRoomBean>>() {
                }.getType();
                BaseBean<RtcRoomBean> bean = gson.fromJson((String) successObj, beanType);
                // On code "0" with data, opens the room with the token and the match info; null
                // data does nothing, and any other code shows the server message.
                if ("0".equals(bean.getCode())) {//成功
                    RtcRoomBean mRtcRoomBean = bean.getData();
                    if (mRtcRoomBean == null) {
                        return;
                    }
                    //进入聊天房
                    RTCRoomActivity.startActivity(mActivity, mRtcRoomBean.getToken(), matchSuccessInfo);
                } else {
                    ToastUtils.showToast(mActivity, bean.getMsg());
                }
            }
        }, "post", params, "api/room.Live/rtcToken");
    }

    /**
     * A refresh finishes with a 1000 ms delay; either branch then hides the loading dialog shown
     * by onResume or retry.
     */
    private void finishLoad() {

        if (isRefresh) {//下拉刷新
            refreshLayout.finishRefresh(1000);
        } else {
            refreshLayout.finishLoadMore();
        }
        hideLoadingDialog();
    }


    @Override
    public void onDestroy() {
        // Without this unregistration the bus would keep delivering match events to a destroyed
        // fragment.
        super.onDestroy();
        //注销事件总线
        EventBus.getDefault().unregister(this);
    }

}
