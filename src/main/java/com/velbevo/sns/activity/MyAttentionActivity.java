/*
 * Shows the user's followed accounts in a pull-to-refresh list that pages through the server with
 * a request-id cursor. Refresh and load-more set isRefresh and call getFanList, whose parameters
 * come from initParams. A refresh sends "0" and a load-more sends the request id of the last item
 * received, with 20 rows per page. parseResultData replaces or appends items, moves the cursor and
 * turns load-more off once a page comes back short. After every response setEmptyView picks a
 * network-error or no-follows message for an empty list, and tapping an item opens that user's
 * personal center.
 */
package com.velbevo.sns.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.velbevo.sns.R;
import com.velbevo.sns.adapter.FansAdapter;
import com.velbevo.sns.base.BaseActivity;
import com.velbevo.sns.bean.AddAttentionEvent;
import com.velbevo.sns.bean.BaseListBean;
import com.velbevo.sns.bean.FansBean;
import com.velbevo.sns.bean.ListBean;
import com.velbevo.sns.http.NetRequest;
import com.velbevo.sns.listener.CallBack;
import com.velbevo.sns.utils.DpPxConversion;
import com.velbevo.sns.utils.SystemUtils;
import com.velbevo.sns.utils.ToastUtils;
import com.velbevo.sns.utils.VerticalSpaceItemDecoration;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的关注
 */
public class MyAttentionActivity extends BaseActivity {

    @BindView(R.id.back_img)
    ImageView imgBack;
    @BindView(R.id.title_tv)
    TextView tvTitle;
    @BindView(R.id.swipe_refresh_layout)
    SmartRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * Holds the list; its data size decides whether the empty view is shown.
     */
    private FansAdapter adapter;

    /**
     * Built once in initEmaptyView and reused each time the list is empty.
     */
    private View emptyView;
    private Button btnReTry;
    private TextView tvTips;

    /**
     * Cursor for the next page: the request id of the last item loaded, or "0" when starting over.
     */
    private String requestId = "0";
    /**
     * Rows asked for per page; a page with fewer rows means there is nothing more to load.
     */
    private int pageNum = 20;
    /**
     * Chooses between replacing and appending results, and which cursor initParams sends.
     */
    private boolean isRefresh = true;

    @Override
    public void initView() {
        super.initView();
        tvTitle.setText("我的关注");
        initEmaptyView();
        initRefreshLayout();
        initRecyclerView();
    }

    @Override
    public void initData() {
        super.initData();
        showLoadingDialog();
        getFanList();
    }

    private void initEmaptyView() {
        @SuppressLint("InflateParams") View emptyView = getLayoutInflater().inflate(R.layout.common_empty_layout, null);
        tvTips = emptyView.findViewById(R.id.empty_tips_tv);
        btnReTry = emptyView.findViewById(R.id.reload_tv);
        // Retry calls getFanList with whatever isRefresh currently holds.
        btnReTry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showLoadingDialog();
                getFanList();
            }
        });
        this.emptyView = emptyView;
    }

    private void setEmptyView() {
        // Only acts when the adapter has no items; a non-empty list is left alone.
        if (adapter != null && adapter.getData().size() == 0) {
                    // With no connection the retry button and a network error are shown. Otherwise
                    // the list is truly empty, so the retry button is hidden.
                    if (!SystemUtils.isConnect(this)) {
                        btnReTry.setVisibility(View.VISIBLE);
                        tvTips.setText(R.string.network_error);
                    } else {
                        btnReTry.setVisibility(View.GONE);
                        tvTips.setText(R.string.no_attention_tips);
                    }
                    adapter.setEmptyView(emptyView);
        }
    }

    private void initRecyclerView() {
        adapter = new FansAdapter();
        // Starts with no items until the first response arrives.
        adapter.setNewData(null);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                FansBean fansBean = (FansBean) adapter.getItem(position);
                Intent intent = new Intent(MyAttentionActivity.this, PersonalCenterActivity.class);
                // The clicked item's id is passed to the personal center as toUid.
                intent.putExtra("toUid", fansBean.getId());
                startActivity(intent);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // 10 dp of spacing between rows, converted to pixels.
        recyclerView.addItemDecoration(new VerticalSpaceItemDecoration(DpPxConversion.getInstance().dp2px(getApplicationContext(),10)));
        recyclerView.setAdapter(adapter);
    }

    @OnClick(R.id.back_img)
    public void back() {
        finish();
    }

    private void initRefreshLayout() {
        swipeRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refresh();
            }
        });

        swipeRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadMore();
            }
        });
    }

    private void refresh() {
        isRefresh = true;
        getFanList();
    }

    private void loadMore() {
        isRefresh = false;
        getFanList();
    }

    private void getFanList() {
        NetRequest.getInstance().loadNetData(new CallBack() {
            @Override
            public void onFail(Object object) {
                hideLoadingDialog();
                // The refresh indicator closes after a 1000 ms delay. finishLoadMore runs too,
                // since either gesture may have started the request.
                swipeRefreshLayout.finishRefresh(1000);
                swipeRefreshLayout.finishLoadMore();
                setEmptyView();
            }

            @Override
            public void onSuccess(Object object) {
                hideLoadingDialog();
                swipeRefreshLayout.finishRefresh(1000);
                swipeRefreshLayout.finishLoadMore();
                // A null body skips parsing but still updates the empty view.
                if (object != null) {
                    parseResultData((String) object);
                }
                setEmptyView();
            }
        }, "post", initParams(), "/api/User.Attention/lists");
    }

    private void parseResultData(String object) {
        Gson gson = new Gson();
        Type type = new TypeToken<BaseListBean<FansBean>>() {
        }.getType();
        BaseListBean<FansBean> baseListBean = gson.fromJson(object, type);
        // Only code "0" is parsed. Any other code shows the server message and leaves the list
        // unchanged, and a null data object is ignored silently.
        if ("0".equals(baseListBean.getCode())) {
            ListBean<FansBean> listBean = baseListBean.getData();
            if (listBean != null) {
                List<FansBean> listInfo = listBean.getList();
                if (listInfo != null && !listInfo.isEmpty()) {
                    if (isRefresh) {
                        adapter.setNewData(listInfo);
                    } else {
                        adapter.addData(listInfo);
                    }
                    // The last item's request id becomes the cursor for the next load-more.
                    this.requestId = listInfo.get(listInfo.size() - 1).getRequestId();
                    // Example: with pageNum 20, a page of 20 items keeps load-more on, while a
                    // page of 7 turns it off.
                    if (listInfo.size() < pageNum) {
                        swipeRefreshLayout.setEnableLoadMore(false);
                    } else {
                        swipeRefreshLayout.setEnableLoadMore(true);
                    }
                } else {
                    // An empty refresh clears the list and resets the cursor; an empty load-more
                    // only means the end was reached.
                    if (isRefresh) {
                        adapter.setNewData(null);
                        this.requestId = "0";
                    } else {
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
        // A refresh always starts from "0", whatever requestId currently holds.
        if (isRefresh) {
            params.put("_request_id", "0");
        } else {
            params.put("_request_id", requestId);
        }
        params.put("_rows", String.valueOf(pageNum));
        return params;
    }

    /**
     * When an AddAttentionEvent is delivered on the main thread, the list reloads from the start.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateAddAttentionStatus(AddAttentionEvent updateEvent) {
        refresh();
    }

    @Override
    public int initContentView() {
        return R.layout.my_fans_activity;
    }
}
