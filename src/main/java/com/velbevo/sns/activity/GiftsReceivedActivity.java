/*
 * Shows a list of received gifts, loaded in pages from the api/Room.Gift/receive endpoint into a
 * RecyclerView with pull-to-refresh and load-more. The initial load and both gestures all go
 * through getGiftsReceivedList(). The shared isRefresh flag decides whether initParams() sends
 * cursor "0" and whether parseResultData() replaces the adapter's data or appends to it. requestId
 * holds the cursor taken from the last item of the previous page, and load-more is switched off
 * when a page comes back shorter than pageNum. After every response, successful or failed,
 * setEmptyView() shows either a network-error message with a retry button or a no-gifts message
 * when the list is empty.
 */
package com.velbevo.sns.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.velbevo.sns.R;
import com.velbevo.sns.adapter.GiftsReceivedAdapter;
import com.velbevo.sns.base.BaseActivity;
import com.velbevo.sns.bean.BaseListBean;
import com.velbevo.sns.bean.GiftReceivedBean;
import com.velbevo.sns.bean.ListBean;
import com.velbevo.sns.http.NetRequest;
import com.velbevo.sns.listener.CallBack;
import com.velbevo.sns.utils.DpPxConversion;
import com.velbevo.sns.utils.SystemUtils;
import com.velbevo.sns.utils.ToastUtils;
import com.velbevo.sns.utils.VerticalSpaceItemDecoration;

import java.util.HashMap;
import java.util.List;

public class GiftsReceivedActivity extends BaseActivity {

    @BindView(R.id.back_img)
    ImageView imgBack;
    @BindView(R.id.title_tv)
    TextView tvTitle;
    @BindView(R.id.swipeLayout)
    SmartRefreshLayout swipeRefreshLayout;
    @BindView(R.id.gifts_rv)
    RecyclerView recyclerView;
    private GiftsReceivedAdapter adapter;
    /**
     * The cursor sent as _request_id on load-more; a refresh always sends "0" instead.
     */
    private String requestId = "0";
    /**
     * The page size sent as _rows; a page with fewer items than this is treated as the last one.
     */
    private int pageNum = 20;
    /**
     * Starts as true, so the first load from initData() requests cursor "0" and replaces the
     * adapter data.
     */
    private boolean isRefresh = true;
    private View emptyView;
    private TextView tvTips;
    private Button btnRetry;

    @Override
    public void initView() {
        super.initView();
        tvTitle.setText("我的礼物");
        // The empty view is built here so that setEmptyView() finds tvTips, btnRetry and emptyView
        // ready when responses arrive.
        initEmptyView();
        initRefreshLayout();
        initRecyclerView();
    }

    private void initEmptyView() {
        emptyView = getLayoutInflater().inflate(R.layout.common_empty_layout, null);
        tvTips = emptyView.findViewById(R.id.empty_tips_tv);
        btnRetry = emptyView.findViewById(R.id.reload_tv);
        btnRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry reuses the current isRefresh value, so after a failed load-more it asks
                // for that same page again.
                showLoadingDialog();
                getGiftsReceivedList();
            }
        });
    }

    private void setEmptyView() {
        // Guards against a response that arrives before initRecyclerView() has created the
        // adapter.
        if (adapter == null) {
            return;
        }
        // Only an empty list gets the empty view. Connectivity is checked at this moment, not when
        // the request failed, to choose between the retry message and the no-gifts message.
        if (adapter.getData().size() == 0) {
            if (!SystemUtils.isConnect(this)) {
                btnRetry.setVisibility(View.VISIBLE);
                tvTips.setText(R.string.network_error);
            } else {
                btnRetry.setVisibility(View.GONE);
                tvTips.setText(R.string.no_gifts_tips);
            }
            adapter.setEmptyView(emptyView);
        }
    }

    @Override
    public void initData() {
        super.initData();
        showLoadingDialog();
        getGiftsReceivedList();
    }

    private void initRecyclerView() {
        adapter = new GiftsReceivedAdapter();
        adapter.setNewData(null);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new VerticalSpaceItemDecoration(DpPxConversion.getInstance().dp2px(getApplicationContext(), 10)));
        recyclerView.setAdapter(adapter);
    }

    @OnClick(R.id.back_img)
    public void back() {
        finish();
    }

    private void initRefreshLayout() {
        swipeRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                refresh();
            }
        });
        swipeRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                loadMore();
            }
        });
    }

    private void refresh() {
        isRefresh = true;
        // Turns load-more back on, since an earlier short or empty page may have switched it off.
        swipeRefreshLayout.setEnableLoadMore(true);
        getGiftsReceivedList();
    }

    private void loadMore() {
        isRefresh = false;
        getGiftsReceivedList();
    }

    private void getGiftsReceivedList() {
        NetRequest.getInstance().loadNetData(new CallBack() {
            @Override
            public void onSuccess(Object t) {
                hideLoadingDialog();
                // Closes the refresh header after 1000 ms. Both indicators are finished because
                // this callback does not know which gesture started the request.
                swipeRefreshLayout.finishRefresh(1000);
                swipeRefreshLayout.finishLoadMore();
                if (t != null) {
                    String json = (String) t;
                    parseResultData(json);
                }
                setEmptyView();
            }

            @Override
            public void onFail(Object e) {
                hideLoadingDialog();
                swipeRefreshLayout.finishRefresh(1000);
                swipeRefreshLayout.finishLoadMore();
                setEmptyView();
            }
        }, "post", initParams(), "api/Room.Gift/receive");
    }

    private void parseResultData(String json) {
        BaseListBean<GiftReceivedBean> baseListBean = new Gson().fromJson(json, new TypeToken<BaseListBean<GiftReceivedBean>>() {
        }.getType());
        // Any code other than "0" leaves the list and the cursor unchanged and shows the server's
        // message.
        if ("0".equals(baseListBean.getCode())) {
            ListBean<GiftReceivedBean> briefTopic = baseListBean.getData();
            if (briefTopic != null) {
                List<GiftReceivedBean> giftReceivedBeanList = briefTopic.getList();
                if (giftReceivedBeanList != null && !giftReceivedBeanList.isEmpty()) {
                    if (isRefresh) {
                        adapter.setNewData(giftReceivedBeanList);
                    } else {
                        adapter.addData(giftReceivedBeanList);
                    }
                    // The cursor for the next page comes from the last item of the page just
                    // received.
                    requestId = giftReceivedBeanList.get(giftReceivedBeanList.size() - 1).getRequestId();
                    // Example with pageNum 20: a page of 13 items turns load-more off. A page of
                    // exactly 20 leaves it on, so the next load-more may return an empty list,
                    // which then turns it off.
                    if (giftReceivedBeanList.size() < pageNum) {
                        //不启用加载更多
                        swipeRefreshLayout.setEnableLoadMore(false);
                    }
                } else {
                    // An empty refresh clears the list and resets the cursor; an empty load-more
                    // only stops further paging.
                    if (isRefresh) {
                        adapter.setNewData(null);
                        requestId = "0";
                    } else {
                        //不启用加载更多
                        swipeRefreshLayout.setEnableLoadMore(false);
                    }
                }
            }
        } else {
            ToastUtils.showToast(getApplicationContext(), baseListBean.getMsg());
        }
    }

    private HashMap<String, String> initParams() {
        HashMap<String, String> params = new HashMap<>();
        // On refresh the cursor is forced to "0" without changing requestId; parseResultData()
        // overwrites requestId once the first page arrives.
        if (isRefresh) {
            params.put("_request_id", "0");
        } else {
            params.put("_request_id", requestId);
        }
        params.put("_rows", String.valueOf(pageNum));
        return params;
    }

    @Override
    public int initContentView() {
        return R.layout.gifts_received_activity;
    }
}
