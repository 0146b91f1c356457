/*
 * Shows the current user's followers in a pull-to-refresh list, loaded page by page by POSTing to
 * api/User.Attention/fans. initData shows a loading dialog and makes the first request; pulling
 * down calls refresh and pulling up calls loadMore, and both only set isRefresh before calling
 * getFanList. initParams reads isRefresh and requestId to build the request, and parseResultData
 * reads isRefresh again to decide whether to replace or append rows. Every reply, success or
 * failure, closes both refresh indicators and re-checks the empty view.
 */
package com.velbevo.sns.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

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

/**
 * @desc 我的粉丝
 */
public class MyFansActivity extends BaseActivity {
    /**
     * Package-private so MyFansActivity_ViewBinding can assign these four views from outside the
     * class; they stay null until that binding runs.
     */
    ImageView imgBack;
    TextView tvTitle;
    SmartRefreshLayout swipeRefreshLayout;
    RecyclerView recyclerView;
    private FansAdapter adapter;
    private View emptyView;
    private TextView tvTips;
    private Button btnRetry;
    /**
     * Paging cursor: the requestId of the last row received, sent as _request_id on load-more; "0"
     * means start from the top.
     */
    private String requestId = "0";
    /**
     * Rows requested per page (sent as _rows), also used as the threshold that decides the last
     * page was reached.
     */
    private int pageNum = 20;
    /**
     * True for the first load and for pull-down, false for pull-up; read both when building
     * parameters and when applying the reply.
     */
    private boolean isRefresh = true;

    @Override
    public int initContentView() {
        return R.layout.my_fans_activity;
    }

    @Override
    public void initView() {
        super.initView();
        tvTitle.setText("我的粉丝");
        initEmaptyView();
        initRefreshLayout();
        initRecyclerView();
    }

    @Override
    public void initData() {
        super.initData();
        // isRefresh starts true, so this first request sends _request_id "0" and its rows replace
        // the list.
        showLoadingDialog();
        getFanList();
    }

    private void initEmaptyView() {
        // Inflated without a parent; it is attached to the list only through adapter.setEmptyView,
        // when there are no rows.
        emptyView = getLayoutInflater().inflate(R.layout.common_empty_layout, null);
        tvTips = (TextView) emptyView.findViewById(R.id.empty_tips_tv);
        btnRetry = (Button) emptyView.findViewById(R.id.reload_tv);
        btnRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retry reuses whatever isRefresh currently holds, so after a failed first load it
                // repeats the top-of-list request.
                showLoadingDialog();
                getFanList();
            }
        });
    }

    private void setEmptyView() {
        // Only an empty list gets the placeholder. The tip depends on connectivity when the reply
        // arrives: offline shows the network error with a retry button, online means there are no
        // fans and retry is hidden.
        if (adapter != null && adapter.getData().size() == 0) {
            if (!SystemUtils.isConnect(this)) {
                btnRetry.setVisibility(View.VISIBLE);
                tvTips.setText(R.string.network_error);
            } else {
                btnRetry.setVisibility(View.GONE);
                tvTips.setText(R.string.no_fans_tips);
            }
            adapter.setEmptyView(emptyView);
        }
    }

    private void initRecyclerView() {
        adapter = new FansAdapter();
        // Starts with no rows, so setEmptyView sees an empty data list until the first reply fills
        // it.
        adapter.setNewData(null);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                FansBean fansBean = (FansBean) adapter.getItem(position);
                Intent intent = new Intent(MyFansActivity.this, PersonalCenterActivity.class);
                // The fan's id is passed as toUid so the profile screen opens that user.
                intent.putExtra("toUid", fansBean.getId());
                startActivity(intent);
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(MyFansActivity.this));
        // Adds a 10dp gap between rows, converted to pixels for this device.
        recyclerView.addItemDecoration(new VerticalSpaceItemDecoration(DpPxConversion.getInstance().dp2px(getApplicationContext(), 10)));
        recyclerView.setAdapter(adapter);
    }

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
            public void onFail(Object e) {
                hideLoadingDialog();
                // Both indicators are closed whichever one started the request; finishRefresh
                // delays collapsing the header by 1000 ms.
                swipeRefreshLayout.finishRefresh(1000);
                swipeRefreshLayout.finishLoadMore();
                setEmptyView();
            }

            @Override
            public void onSuccess(Object s) {
                hideLoadingDialog();
                swipeRefreshLayout.finishRefresh(1000);
                swipeRefreshLayout.finishLoadMore();
                // A null body skips parsing but still updates the empty view.
                if(s != null){
                    parseResultData((String) s);
                }
                setEmptyView();
            }
        }, "post", initParams(), "api/User.Attention/fans");
    }

    private void parseResultData(String data) {
        Gson gson = new Gson();
        Type type = new TypeToken<BaseListBean<FansBean>>() {}.getType();
        // Code "0" means success; any other code only toasts the server message and leaves the
        // rows, cursor and load-more state unchanged.
        BaseListBean<FansBean> baseListBean = gson.fromJson(data, type);
        if ("0".equals(baseListBean.getCode())) {
            ListBean<FansBean> listBeanBaseListBean = baseListBean.getData();
            if (listBeanBaseListBean != null) {
                List<FansBean> list = listBeanBaseListBean.getList();
                if (list != null && !list.isEmpty()) {
                    // Refresh replaces the rows; load-more appends them after the existing ones.
                    if (isRefresh) {
                        adapter.setNewData(list);
                    } else {
                        adapter.addData(list);
                    }

                    // The next load-more continues after this row; for example, after a full page
                    // of 20 the 20th row's requestId becomes the cursor.
                    requestId = list.get(list.size() - 1).getRequestId();
                    // A short page ends paging. With 20 rows per page, a reply of 7 rows disables
                    // load-more and a reply of exactly 20 turns it on.
                    if (list.size() < pageNum) {
                        swipeRefreshLayout.setEnableLoadMore(false);
                    } else {
                        swipeRefreshLayout.setEnableLoadMore(true);
                    }
                } else {
                    // An empty refresh clears the list and resets the cursor; an empty load-more
                    // means there is nothing further, so pulling up is switched off.
                    if (isRefresh) {
                        adapter.setNewData(null);
                        requestId = "0";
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
        // Refresh always restarts from "0" and ignores the stored cursor; load-more sends the
        // cursor saved from the previous reply.
        if (isRefresh) {
            params.put("_request_id", "0");
        } else {
            params.put("_request_id", requestId);
        }

        params.put("_rows", String.valueOf(pageNum));
        return params;
    }

}
