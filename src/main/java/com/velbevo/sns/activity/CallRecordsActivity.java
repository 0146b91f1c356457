/*
 * Shows the user's call records in a paged list with pull-to-refresh and load-more, fetched from
 * "api/Room.Live/lists". The isRefresh flag, set by refresh or loadMore, decides both the request
 * parameters built in initParams and whether parseResultData replaces or appends the adapter's
 * data. requestId carries the paging cursor taken from the last record received. Both callbacks
 * end the refresh and load-more animations, then let setEmptyView pick an offline or no-records
 * message when the adapter is empty.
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
import com.velbevo.sns.adapter.CallRecordAdapter;
import com.velbevo.sns.base.BaseActivity;
import com.velbevo.sns.bean.BaseListBean;
import com.velbevo.sns.bean.CallRecordBean;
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

import butterknife.BindView;
import butterknife.OnClick;

public class CallRecordsActivity extends BaseActivity {
    @BindView(R.id.back_img)
    ImageView imgBack;
    @BindView(R.id.title_tv)
    TextView tvTitle;
    @BindView(R.id.swipeLayout)
    SmartRefreshLayout swipeRefreshLayout;
    @BindView(R.id.call_records_rv)
    RecyclerView recyclerView;

    private CallRecordAdapter adapter;
    /**
     * Paging cursor; set to the last received record's getRequestId and reset to "0" when a
     * refresh returns nothing.
     */
    private String requestId = "0";//分页id
    /**
     * Sent as _rows and compared with the page length; a page shorter than 20 means there is
     * nothing more to load.
     */
    private int pageNum = 20;//每页条数
    /**
     * Starts true, so the first load from initData replaces the data and asks from the start.
     */
    private boolean isRefresh = true;//是否是刷新：

    //空布局：
    private View emptyView;
    private TextView tvTips;
    private Button btnRetry;

    @Override
    public void initView() {
        super.initView();
        tvTitle.setText(R.string.call_records);
        initEmptyView();
        initRefreshLayout();
        initRecyclerView();
    }

    @Override
    public void initData() {
        super.initData();
        // The dialog is hidden in both the success and the failure callback.
        showLoadingDialog();
        getCallRecordsList();
    }

    /**
     * 空布局：
     */
    private void initEmptyView() {
        emptyView = getLayoutInflater().inflate(R.layout.common_empty_layout, null);
        tvTips = (TextView) emptyView.findViewById(R.id.empty_tips_tv);
        btnRetry = (Button) emptyView.findViewById(R.id.reload_tv);
        btnRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //重新请求：
                showLoadingDialog();
                getCallRecordsList();
            }
        });
    }

    /**
     * 没有数据时调用
     */
    private void setEmptyView() {
        if (adapter != null) {
            // Only an empty adapter gets the empty view; a list with records is left alone.
            if (adapter.getData().size() == 0) {
                if (!SystemUtils.isConnect(this)) {
                    btnRetry.setVisibility(View.VISIBLE);
                    tvTips.setText(R.string.network_error);
                } else {
                    btnRetry.setVisibility(View.GONE);
                    tvTips.setText(R.string.no_call_records_tips);
                }
                adapter.setEmptyView(emptyView);
            }
        }
    }


    private void initRecyclerView() {
        adapter = new CallRecordAdapter(this);
        // Starts the adapter with no records until the first page arrives.
        adapter.setNewData(null);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        //添加分割线：
        recyclerView.addItemDecoration(new VerticalSpaceItemDecoration(DpPxConversion.getInstance().dp2px(getApplicationContext(), 10)));
        recyclerView.setAdapter(adapter);
        //设置recyclerview的点击事件：
        adapter.setOnItemClickListener(onRvItemClickListener);
    }

    //设置recyclerview的点击事件
    private BaseQuickAdapter.OnItemClickListener onRvItemClickListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            // Takes the record from the adapter and opens that user's profile with its uid as
            // "toUid".
            CallRecordBean bean = (CallRecordBean) adapter.getItem(position);
            Intent intent = new Intent(CallRecordsActivity.this, PersonalCenterActivity.class);
            intent.putExtra("toUid", bean.getUid());
            startActivity(intent);
        }
    };

    @OnClick(R.id.back_img)
    public void back() {
        finish();
    }

    /**
     * 上下拉刷新
     */
    private void initRefreshLayout() {
        //下拉刷新
        swipeRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refresh();
            }
        });
        //上拉加载
        swipeRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadMore();
            }
        });
    }

    private void refresh() {
        isRefresh = true;
        // Re-enables load-more, since an earlier short or empty page may have turned it off.
        swipeRefreshLayout.setEnableLoadMore(true);
        getCallRecordsList();
    }

    private void loadMore() {
        // Load-more sends the stored requestId, so the next page continues after the last record
        // shown.
        isRefresh = false;
        getCallRecordsList();
    }

    /**
     * 通话记录
     */
    private void getCallRecordsList() {
        NetRequest.getInstance().loadNetData(new CallBack() {
            @Override
            public void onSuccess(Object result) {
                hideLoadingDialog();
                // Both animations are finished whichever gesture started the request; the refresh
                // one ends after a 1000 ms delay.
                swipeRefreshLayout.finishRefresh(1000);
                swipeRefreshLayout.finishLoadMore();
                // A null result skips parsing, but setEmptyView still runs.
                if (result != null) {
                    parseResultData((String) result);
                }
                setEmptyView();
            }

            @Override
            public void onFail(Object error) {
                hideLoadingDialog();
                swipeRefreshLayout.finishRefresh(1000);
                swipeRefreshLayout.finishLoadMore();
                setEmptyView();
            }
        }, "post", initParams(), "api/Room.Live/lists");
    }

    //解析数据
    private void parseResultData(String result) {
        Gson gson = new Gson();
        Type type = new TypeToken<BaseListBean<CallRecordBean>>() {
        }.getType();
        BaseListBean<CallRecordBean> callRecords = gson.fromJson(result, type);
        if ("0".equals(callRecords.getCode())) {  //code正常
            ListBean<CallRecordBean> data = callRecords.getData();
            if(data!=null){
                List<CallRecordBean> list = data.getList();
                // An empty page on load-more means the end was reached; on refresh it means there
                // are no records, so the data and cursor are cleared.
                if (null == list || list.isEmpty()) {
                    if (!isRefresh) {  //加载更多并且没有更多数据
                        swipeRefreshLayout.setEnableLoadMore(false);
                    } else {
                        adapter.setNewData(null);
                        requestId = "0";
                    }
                } else {
                    // Example: a refresh returns 20 records, which replace the data; requestId
                    // becomes the 20th record's id and load-more stays on. A following load-more
                    // returns 7, which are appended; the cursor moves to the 7th and, since 7 <
                    // 20, load-more is switched off.
                    if (isRefresh) adapter.setNewData(list);
                    else adapter.addData(list);
                    requestId = list.get(list.size() - 1).getRequestId();
                    if (list.size() < pageNum)
                        swipeRefreshLayout.setEnableLoadMore(false);
                }
            }
        } else {
            // A non-zero code only shows the server message; the adapter data and cursor stay as
            // they were.
            ToastUtils.showToast(getApplicationContext(), callRecords.getMsg());
        }
    }

    /**
     * 设置请求通话记录接口的参数：
     */
    private HashMap<String, String> initParams() {
        HashMap<String, String> params = new HashMap<>();
        // A refresh always starts from "0", whatever cursor is stored.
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
        return R.layout.call_records_activity;
    }
}
