/*
 * Shows a two-column grid of video-dating entries loaded page by page from
 * "api/home.Cityvideo/lists", with pull-to-refresh and load-more. initView sets up the grid, the
 * item click, the refresh listeners and the empty view, and initData starts the first load. Every
 * load goes through getAnchorList. Its callback stops the running animation, parses the JSON,
 * replaces or appends the adapter data and keeps mAnchorList in step with it, then moves the
 * request_id cursor forward. The listeners set isRefresh and refreshType before each load, and the
 * callback reads both when the response comes back.
 */
package com.velbevo.sns.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.velbevo.sns.R;
import com.velbevo.sns.adapter.AnchorListAdapter;
import com.velbevo.sns.base.BaseActivity;
import com.velbevo.sns.bean.BaseListBean;
import com.velbevo.sns.bean.CityVideoBean;
import com.velbevo.sns.http.NetRequest;
import com.velbevo.sns.listener.CallBack;
import com.velbevo.sns.utils.DpPxConversion;
import com.velbevo.sns.utils.GridSpacingItemDecoration;
import com.velbevo.sns.utils.SystemUtils;
import com.velbevo.sns.utils.bar.StatusBarUtil;
import com.velbevo.sns.view.MessageDialog;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AnchorListActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.recycler_list)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private AnchorListAdapter mAdapter;
    /**
     * Mirrors the adapter's items in the same order, so the whole list can be handed to the detail
     * screen together with a clicked position.
     */
    private List<CityVideoBean> mAnchorList;
    private View emptyView;
    private TextView tvTips;
    private Button btnRetry;
    /**
     * 0 for the first load, 1 for pull-to-refresh, 2 for load-more. finishRefresh uses it to pick
     * which animation to stop.
     */
    private int refreshType = 0;
    /**
     * When true, paging restarts at "0" and the results replace the list; when false, results are
     * appended after the cursor. It starts true, so the first load begins at the start.
     */
    private boolean isRefresh = true;
    /**
     * Paging cursor: the _request_id of the last item received, which is sent on load-more.
     */
    private String request_id = "0";

    @Override
    public int initContentView() {
        return R.layout.activity_anchor_list;
    }

    @Override
    public void initView() {
        super.initView();
        StatusBarUtil.setRootViewFitsSystemWindows(this, false);
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        tvTitle.setText("视频约会");
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        // Two columns with a spacing of 15 dp, converted to pixels for this device.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(2, DpPxConversion.getInstance().dp2px(getApplicationContext(), 15.0F), true));
        mAdapter = new AnchorListAdapter();
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            Intent intent = new Intent(AnchorListActivity.this, AnchorDetailListActivity.class);
            intent.putExtra("position", position);
            Bundle bundle = new Bundle();
            // The cast holds because getAnchorList creates mAnchorList as an ArrayList, and items
            // can only be clicked after a load has run.
            bundle.putParcelableArrayList("beanList", (ArrayList<? extends Parcelable>) mAnchorList);
            intent.putExtras(bundle);
            startActivity(intent);
        });
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            isRefresh = true;
            refreshType = 1;
            getAnchorList();
        });
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            isRefresh = false;
            refreshType = 2;
            getAnchorList();
        });
        initEmptyView();
    }

    public void back() {
        finish();
    }

    @Override
    public void initData() {
        super.initData();
        getAnchorList();
    }

    /**
     * 关闭刷新和加载动画
     */
    private void finishRefresh() {
        // On the first load refreshType is still 0, so neither animation is stopped and only the
        // loading dialog is hidden.
        if (1 == refreshType) {
            refreshLayout.finishRefresh(1000);
        } else if (2 == refreshType) {
            refreshLayout.finishLoadMore();
        }
        hideLoadingDialog();
    }

    private void initEmptyView() {
        // Inflated without a parent; the adapter only shows it once setEmptyView hands it over.
        emptyView = getLayoutInflater().inflate(R.layout.common_empty_layout, null);
        tvTips = emptyView.findViewById(R.id.empty_tips_tv);
        btnRetry = emptyView.findViewById(R.id.reload_tv);
        // Retry keeps the current isRefresh and refreshType, so after a failed load-more it asks
        // for the same page again.
        btnRetry.setOnClickListener(v -> {
            showLoadingDialog();
            getAnchorList();
        });
    }

    /**
     * 获取主播列表
     */
    private void getAnchorList() {
        if (mAnchorList == null) {
            mAnchorList = new ArrayList<>();
        }
        Map<String, String> hashMap = new HashMap<>();
        // For example, after a page whose last item has _request_id "57", load-more sends
        // _request_id=57 with _rows=20, while a refresh always sends 0.
        if (isRefresh) {
            hashMap.put("_request_id", "0");
        } else {
            hashMap.put("_request_id", request_id);
        }
        hashMap.put("_rows", "20");
        Log.e("xiaox", "hashMap = " + hashMap.toString());
        NetRequest.getInstance().loadNetData(new CallBack() {
            @Override
            public void onFail(Object data) {
                Log.i("xiaox", "fail ++++++++++++++++++++++");
                // A failure leaves the list and the cursor as they were; the empty view appears
                // only if nothing has been loaded yet.
                finishRefresh();
                setEmptyView();
            }

            @Override
            public void onSuccess(Object data) {
                Log.i("xiaox", "success = " + data);
                finishRefresh();
                Gson gson = new Gson();
                Type type = new TypeToken<BaseListBean<CityVideoBean>>() {
                }.getType();
                BaseListBean<CityVideoBean> baseListBean = gson.fromJson((String) data, type);
                // Only code "0" changes the data. A null or empty list changes nothing, so the
                // cursor stays put and the next load-more repeats the same request.
                if ("0".equals(baseListBean.getCode())) {
                    List<CityVideoBean> getList = baseListBean.getData().getList();
                    if (getList != null && getList.size() > 0) {
                        // Refresh replaces both the adapter data and the mirror, and load-more
                        // appends to both, so positions in the adapter still match indices in
                        // mAnchorList.
                        if (isRefresh) {
                            mAdapter.setNewData(getList);
                            mAnchorList.clear();
                            mAnchorList.addAll(getList);
                        } else {
                            mAdapter.addData(getList);
                            mAnchorList.addAll(getList);
                        }
                        CityVideoBean lastBean = getList.get(getList.size() - 1);
                        request_id = lastBean.get_request_id();
                    }
                }
                // Code "1010" opens the VIP prompt instead of showing data.
                if ("1010".equals(baseListBean.getCode())) {
                    showOpenVipDialog();
                }
                // Runs for every response code, including 1010 and other errors.
                setEmptyView();
            }
        }, "post", hashMap, "api/home.Cityvideo/lists");
    }

    private void setEmptyView() {
        // Does nothing while the adapter holds any items. When the list is empty, the connection
        // state decides between a network-error message with Retry shown and a no-anchors message
        // with Retry hidden.
        if (mAdapter != null && mAdapter.getData().size() == 0) {
            if (!SystemUtils.isConnect(this)) {
                btnRetry.setVisibility(View.VISIBLE);
                tvTips.setText(R.string.network_error);
            } else {
                btnRetry.setVisibility(View.GONE);
                tvTips.setText(R.string.no_anchor_list_tips);
            }
            mAdapter.setEmptyView(emptyView);
        }
    }

    /**
     * 提示开通vip对话框
     */
    private void showOpenVipDialog() {
        // Its OK button opens OpenVipActivity and then closes the dialog.
        MessageDialog vipDialog = new MessageDialog(this, getString(R.string.open_vip_toast), false);
        vipDialog.setOkText("了解会员特权");
        vipDialog.setOnClickOkListener(v -> {
            startActivity(new Intent(AnchorListActivity.this, OpenVipActivity.class));
            vipDialog.dismiss();
        });
        vipDialog.show();
    }
}
