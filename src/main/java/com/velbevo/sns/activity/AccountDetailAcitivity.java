/*
 * Shows a three-tab account history screen that uses one RecyclerView and one SmartRefreshLayout.
 * Tab 0 is the default and lists call details, tab 1 lists consumption and tab 2 lists call
 * records. Every load goes through getAccountDetailList, which picks the endpoint from mTabIndex,
 * sends the cursor built by initParams, and hands the reply to the parser for the current tab.
 * Each parser replaces or appends adapter rows depending on isRefresh, then stores the last row's
 * request id as the next cursor. Tab switches, pull-to-refresh and load-more share these fields,
 * so mTabIndex and isRefresh must be set before a request is sent. Tapping a call detail row sends
 * a call request that may open one of two recharge dialogs.
 */
package com.velbevo.sns.activity;

import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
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
import com.velbevo.sns.adapter.AccountDetailAdapter;
import com.velbevo.sns.adapter.CallDetailAdapter;
import com.velbevo.sns.adapter.CallRecordAdapter;
import com.velbevo.sns.base.BaseActivity;
import com.velbevo.sns.bean.AccounDetailVo;
import com.velbevo.sns.bean.BaseBean;
import com.velbevo.sns.bean.BaseListBean;
import com.velbevo.sns.bean.CallDetailBean;
import com.velbevo.sns.bean.CallRecordBean;
import com.velbevo.sns.bean.ListBean;
import com.velbevo.sns.http.NetRequest;
import com.velbevo.sns.listener.CallBack;
import com.velbevo.sns.utils.SpaceItemCallRecordDecoration;
import com.velbevo.sns.utils.ToastUtils;
import com.velbevo.sns.utils.UserPreferenceUtil;
import com.velbevo.sns.view.MessageDialog;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

public class AccountDetailAcitivity extends BaseActivity {
    ImageView imageView;
    TextView tvTitle;
    RecyclerView recyclerView;
    SmartRefreshLayout swipeRefreshLayout;
    TextView tvCallDetail;
    View line1;
    TextView tvConsumeDetail;
    View line2;
    TextView tvRecordDetail;
    View line3;
    ConstraintLayout conEmpty;

    private AccountDetailAdapter adapter;
    private CallDetailAdapter callDetailAdapter; //通话明细
    private CallRecordAdapter callRecordAdapter; //通话记录

    /**
     * Used as the page size: it is sent as _rows and compared with each page's length, so a page
     * shorter than 20 rows means there is nothing more to load.
     */
    private int pageNum = 20;
    /**
     * True means the next response replaces the current tab's rows and the cursor sent is "0";
     * false means the rows are appended and the stored requestId is sent.
     */
    private boolean isRefresh = true;
    /**
     * Paging cursor taken from the last row of the latest non-empty page. It is shared by all
     * three tabs, so a tab switch sets isRefresh to true to restart from "0".
     */
    private String requestId;

    private MessageDialog playDialog; //开启游戏
    private MessageDialog goldLackDialog; //金币不足弹窗
    private SpaceItemCallRecordDecoration verticalSpaceItemDecoration;

    @Override
    public int initContentView() {
        return R.layout.account_details_layout;
    }

    @Override
    public void initView() {
        super.initView();
        tvTitle.setText("我的明细");
        initRecyclerView();
        initRefreshLayout();
    }

    @Override
    public void initData() {
        super.initData();
        // Both callbacks of getAccountDetailList hide this dialog. This first load runs with the
        // defaults, mTabIndex 0 and isRefresh true.
        showLoadingDialog();
        getAccountDetailList();
    }

    public void back() {
        finish();
    }

    /**
     * Only ever makes the empty view visible, when the current tab's adapter is missing or has no
     * rows. Hiding is done at the start of each successful response, so after a failed request the
     * view keeps its previous state.
     */
    private void setEmptyView() {
        boolean isShow = false;
        if (mTabIndex == 1) {
            if (adapter == null || adapter.getData().size() == 0) {
                isShow = true;
            }
            if (isShow) {
                conEmpty.setVisibility(View.VISIBLE);
            }
        } else if (mTabIndex == 2) {
            if (callRecordAdapter == null || callRecordAdapter.getData().size() == 0) {
                isShow = true;
            }
            if (isShow) {
                conEmpty.setVisibility(View.VISIBLE);
            }
        } else {
            if (callDetailAdapter == null || callDetailAdapter.getData().size() == 0) {
                isShow = true;
            }
            if (isShow) {
                conEmpty.setVisibility(View.VISIBLE);
            }
        }
    }

    private void initRecyclerView() {

        //通话
        callDetailAdapter = new CallDetailAdapter(false);

        //消费
        adapter = new AccountDetailAdapter();
        adapter.setNewData(null);

        //通话记录
        callRecordAdapter = new CallRecordAdapter(this);
        callRecordAdapter.setNewData(null);
        // Tapping a call record opens that user's personal page, passing the record's uid as
        // toUid.
        callRecordAdapter.setOnItemClickListener((adapter, view, position) -> {
            CallRecordBean callRecordBean = (CallRecordBean) adapter.getItem(position);
            if (callRecordBean == null) {
                return;
            }
            Intent intent = new Intent(AccountDetailAcitivity.this, PersonalCenterActivity.class);
            intent.putExtra("toUid", callRecordBean.getUid());
            startActivity(intent);
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        //默认是通话明细
        recyclerView.setAdapter(callDetailAdapter);
        //拨打电话监听
        callDetailAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // A child click in a call detail row dials that row's anchor; rows with no bean or
                // an empty anchor_uid are ignored.
                CallDetailBean callDetailBean = (CallDetailBean) adapter.getItem(position);
                if (callDetailBean == null) {
                    return;
                }
                final String uid = callDetailBean.getAnchor_uid();
                if (TextUtils.isEmpty(uid)) {
                    return;
                }
                call(uid);
            }
        });

    }


    /**
     * 拨打电话
     */
    private void call(String uid) {
        // Requests a call to the given anchor with room_type 0. A code of "0" needs no further
        // handling here, code "1004" picks a recharge dialog from the cached coin balance, and any
        // other code shows the server message as a toast.
        showLoadingDialog();
        HashMap<String, Object> map = new HashMap<>();
        map.put("room_type", 0);//主播房间类型
        map.put("to_uid", uid);//主播id
        NetRequest.getInstance().loadNetData(new CallBack() {
            @Override
            public void onFail(Object o) {
                hideLoadingDialog();
            }

            @Override
            public void onSuccess(Object o) {
                hideLoadingDialog();
                BaseBean bean = new Gson().fromJson((String) o, BaseBean.class);
                if (!"0".equals(bean.getCode())) {
                    if ("1004".equals(bean.getCode())) {
                        String coinNum = UserPreferenceUtil.getInstance().getString("coinNum", "");
                        // The cached balance may be a decimal string, so it is parsed as a double
                        // and truncated. "55.8" gives 55 and opens the play-game dialog. "" gives
                        // 0 and "100" gives 100, and both open the gold-lack dialog, because only
                        // 11 to 99 pass the strict bounds.
                        int num = TextUtils.isEmpty(coinNum) ? 0 : Double.valueOf(coinNum).intValue();
                        if (num > 10 && num < 100) {
                            showPlayGameDialog();
                        } else {
                            showGoldLackDialog();
                        }
                    } else {
                        ToastUtils.showToast(getApplicationContext(), bean.getMsg());
                    }
                }
            }
        }, "post", map, "api/Room.Live/call");
    }

    private void showGoldLackDialog() {
        // The dialog is built once on first use and reused after that. Its OK button opens
        // ChargeActivity, and both buttons dismiss it.
        if (goldLackDialog == null) {
            String tipStr = getString(R.string.charge_tips_by_gold_lack);
            goldLackDialog = new MessageDialog(this, tipStr, true);
            goldLackDialog.setOkText(getString(R.string.to_charge));
            goldLackDialog.setCancelText(getString(R.string.cancel_text));
            goldLackDialog.setOnClickOkListener(v -> {
                startActivity(new Intent(AccountDetailAcitivity.this, ChargeActivity.class));
                goldLackDialog.dismiss();
            });

            goldLackDialog.setCancelListener(v -> {
                goldLackDialog.dismiss();
            });
        }
        goldLackDialog.show();
    }

    private void showPlayGameDialog() {
        // Uses the same build-once-and-reuse pattern as showGoldLackDialog, with a different tip
        // string.
        if (playDialog == null) {
            String tipStr = getString(R.string.charge_to_play_game);
            playDialog = new MessageDialog(this, tipStr, true);
            playDialog.setOkText(getString(R.string.to_charge));
            playDialog.setCancelText(getString(R.string.cancel_text));
            playDialog.setOnClickOkListener(v -> {
                startActivity(new Intent(AccountDetailAcitivity.this, ChargeActivity.class));
                playDialog.dismiss();
            });

            playDialog.setCancelListener(v -> {
                playDialog.dismiss();
            });
        }
        playDialog.show();
    }

    /**
     * 初始化下拉刷新及上拉加载
     */
    private void initRefreshLayout() {
        // Pull-to-refresh reloads the current tab from cursor "0"; load-more continues from the
        // stored requestId.
        swipeRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@android.support.annotation.NonNull RefreshLayout refreshlayout) {
                refresh();
            }
        });
        swipeRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@android.support.annotation.NonNull RefreshLayout refreshlayout) {
                loadMore();
            }
        });
    }

    /**
     * Set while a list request is in flight; the tab handlers ignore taps until a response or a
     * failure clears it.
     */
    private boolean isLoading;
    /**
     * Selected tab: 0 is call details, 1 consumption, 2 call records. It decides the endpoint, the
     * parser and which adapter setEmptyView checks.
     */
    private int mTabIndex = 0;

    public void onCallDetail() {
        // Ignored when this tab is already selected or a load is running. Otherwise it highlights
        // this tab's label and underline, greys the other two, drops the call-record spacing
        // decoration, and reloads from the first page before showing the call detail adapter.
        if (mTabIndex != 0 && !isLoading) {
            mTabIndex = 0;
            tvCallDetail.setTextColor(ContextCompat.getColor(this, R.color.cFF4636));
            line1.setVisibility(View.VISIBLE);
            tvConsumeDetail.setTextColor(ContextCompat.getColor(this, R.color.c3C3C3C));
            line2.setVisibility(View.INVISIBLE);
            tvRecordDetail.setTextColor(ContextCompat.getColor(this, R.color.c3C3C3C));
            line3.setVisibility(View.INVISIBLE);

            if (verticalSpaceItemDecoration != null) {
                recyclerView.removeItemDecoration(verticalSpaceItemDecoration);
            }

            isRefresh = true;
            getAccountDetailList();
            recyclerView.setAdapter(callDetailAdapter);
        }
    }

    public void onConsumeDetail() {
        // Follows the same switching steps as onCallDetail, for the consumption tab and its
        // adapter.
        if (mTabIndex != 1 && !isLoading) {
            mTabIndex = 1;
            tvConsumeDetail.setTextColor(ContextCompat.getColor(this, R.color.cFF4636));
            line2.setVisibility(View.VISIBLE);
            tvCallDetail.setTextColor(ContextCompat.getColor(this, R.color.c3C3C3C));
            line1.setVisibility(View.INVISIBLE);
            tvRecordDetail.setTextColor(ContextCompat.getColor(this, R.color.c3C3C3C));
            line3.setVisibility(View.INVISIBLE);

            if (verticalSpaceItemDecoration != null) {
                recyclerView.removeItemDecoration(verticalSpaceItemDecoration);
            }

            isRefresh = true;
            getAccountDetailList();
            recyclerView.setAdapter(adapter);
        }
    }

    public void onCallRecordDetail() {
        if (mTabIndex != 2 && !isLoading) { //通话记录
            mTabIndex = 2;
            tvRecordDetail.setTextColor(ContextCompat.getColor(this, R.color.cFF4636));
            line3.setVisibility(View.VISIBLE);
            tvConsumeDetail.setTextColor(ContextCompat.getColor(this, R.color.c3C3C3C));
            line2.setVisibility(View.INVISIBLE);
            tvCallDetail.setTextColor(ContextCompat.getColor(this, R.color.c3C3C3C));
            line1.setVisibility(View.INVISIBLE);
            // Any earlier decoration is removed before a new one is added, so spacing is not
            // applied twice when returning to this tab. Only this tab adds the decoration; the
            // other tabs remove it.
            if (verticalSpaceItemDecoration != null) {
                recyclerView.removeItemDecoration(verticalSpaceItemDecoration);
            }

            verticalSpaceItemDecoration = new SpaceItemCallRecordDecoration(false, 15, 10, 15, 0);
            recyclerView.addItemDecoration(verticalSpaceItemDecoration);
            // mTabIndex is already 2 when the request is built, so the call record endpoint is
            // used and the reply goes to parseCallRecordResultData.
            isRefresh = true;
            getAccountDetailList();
            recyclerView.setAdapter(callRecordAdapter);
        }
    }

    /**
     * 下拉刷新
     */
    private void refresh() {
        isRefresh = true;
        getAccountDetailList();
    }

    /**
     * 上拉加载
     */
    private void loadMore() {
        isRefresh = false;
        getAccountDetailList();
    }

    /**
     * 获取通话,消费,充值明细
     */
    private void getAccountDetailList() {
        // Marks a request as in flight so tab switches wait for it. The endpoint and initParams
        // are both evaluated at call time from mTabIndex and isRefresh, so callers must set those
        // first.
        isLoading = true;
        NetRequest.getInstance().loadNetData(new CallBack() {
            @Override
            public void onFail(Object o) {
                isLoading = false;
                hideLoadingDialog();
                // Both finish calls run whichever gesture started the load, so neither indicator
                // stays spinning. The refresh indicator closes after a 1000 ms delay.
                swipeRefreshLayout.finishRefresh(1000);
                swipeRefreshLayout.finishLoadMore();
                setEmptyView();
            }

            @Override
            public void onSuccess(Object o) {
                // The empty view is hidden first, and setEmptyView shows it again at the end only
                // if the current tab still has no rows.
                conEmpty.setVisibility(View.GONE);
                isLoading = false;
                hideLoadingDialog();
                swipeRefreshLayout.finishRefresh(1000);
                swipeRefreshLayout.finishLoadMore();
                // A null body skips parsing, but the empty check below still runs.
                if (o != null) {
                    //消费
                    if (mTabIndex == 1) {
                        parseResultData((String) o);
                        //通话记录
                    } else if (mTabIndex == 2) {
                        parseCallRecordResultData((String) o);
                    } else {
                        //通话明细
                        videoRecordsResultData((String) o);
                    }
                }
                setEmptyView();
            }
        }, "post", initParams(), mTabIndex == 1 ? "api/Wallet.Recharge/coin" : mTabIndex == 2 ? "api/Room.Live/lists" : "api/wallet.Withdraw/details");
    }

    /**
     * 通话明细
     */
    private void videoRecordsResultData(String s) {
        // In the call detail reply the rows are the data list itself, while the other two tabs
        // wrap their rows in a ListBean.
        Gson gson = new Gson();
        Type type = new TypeToken<BaseBean<List<CallDetailBean>>>() {
        }.getType();
        try {
            BaseBean<List<CallDetailBean>> recordListBean = gson.fromJson(s, type);
            if ("0".equals(recordListBean.getCode())) {
                List<CallDetailBean> list = recordListBean.getData();
                if (list != null ) {
                    if (isRefresh) {
                        callDetailAdapter.setNewData(list);
                    } else {
                        callDetailAdapter.addData(list);
                    }

                    // Example: a full page of 20 rows stores the 20th row's _request_id as the
                    // cursor and enables load-more, while 7 rows disable it. An empty but non-null
                    // list on refresh still replaces the rows and leaves requestId unchanged.
                    if (list.size() > 0) {
                        requestId = list.get(list.size() - 1).get_request_id();
                        if (list.size() < pageNum) {
                            swipeRefreshLayout.setEnableLoadMore(false);
                        } else {
                            swipeRefreshLayout.setEnableLoadMore(true);
                        }
                    } else {
                        swipeRefreshLayout.setEnableLoadMore(false);
                    }
                } else {
                    // A null list on refresh clears the rows and resets the cursor to "0"; during
                    // load-more it only stops further paging.
                    if (isRefresh) {
                        callDetailAdapter.setNewData(null);
                        requestId = "0";
                    } else {
                        swipeRefreshLayout.setEnableLoadMore(false);
                    }
                }



            } else {
                ToastUtils.showToast(getApplicationContext(), recordListBean.getMsg());
            }
        } catch (Exception e) {
            // A parse failure only re-checks the empty view; the adapter keeps its previous rows
            // and load-more keeps its state.
            setEmptyView();
        }
    }

    /**
     * 通话记录
     */
    private void parseCallRecordResultData(String s) {
        Gson gson = new Gson();
        Type type = new TypeToken<BaseListBean<CallRecordBean>>() {
        }.getType();
        BaseListBean<CallRecordBean> baseListBean = gson.fromJson(s, type);
        if ("0".equals(baseListBean.getCode())) {
            ListBean<CallRecordBean> list = baseListBean.getData();
            // A missing ListBean returns without touching the adapter, the cursor or the load-more
            // state.
            if(list == null){
                return;
            }

            List<CallRecordBean> records = list.getList();
            if (records != null && !records.isEmpty()) {
                if (isRefresh) {
                    callRecordAdapter.setNewData(records);
                } else {
                    callRecordAdapter.addData(records);
                }

                // The last record's request id becomes the cursor for the next load-more, and a
                // page shorter than 20 rows turns further loading off.
                requestId = records.get(records.size() - 1).getRequestId();
                if (records.size() < pageNum) {
                    swipeRefreshLayout.setEnableLoadMore(false);
                } else {
                    swipeRefreshLayout.setEnableLoadMore(true);
                }
            } else {
                // An empty page on refresh clears the list and resets the cursor to "0"; during
                // load-more it only turns paging off.
                if (isRefresh) {
                    callRecordAdapter.setNewData(null);
                    requestId = "0";
                } else {
                    swipeRefreshLayout.setEnableLoadMore(false);
                }
            }

        } else {
            ToastUtils.showToast(getApplicationContext(), baseListBean.getMsg());
        }
    }

    /**
     * 处理返回数据
     */
    private void parseResultData(String s) {
        // Consumption pages share the ListBean shape. A short page disables load-more and a full
        // page turns it on. Exceptions are only printed.
        try {
            Gson gson = new Gson();
            Type type = new TypeToken<BaseListBean<AccounDetailVo>>() {
            }.getType();
            BaseListBean<AccounDetailVo> recordListBean = gson.fromJson(s, type);
            if ("0".equals(recordListBean.getCode())) {
                // A null data object leaves the adapter, the cursor and the load-more state
                // unchanged.
                ListBean<AccounDetailVo> data = recordListBean.getData();
                if (data != null) {
                    List<AccounDetailVo> list = data.getList();
                    if (list != null && !list.isEmpty()) {
                        if (isRefresh) {
                            adapter.setNewData(list);
                        } else {
                            adapter.addData(list);
                        }
                        requestId = list.get(list.size() - 1).getRequestId();
                        if (list.size() < pageNum) {
                            swipeRefreshLayout.setEnableLoadMore(false);
                        } else {
                            swipeRefreshLayout.setEnableLoadMore(true);
                        }
                    } else {
                        // An empty page on refresh clears the list and resets the cursor to "0";
                        // during load-more only paging is switched off.
                        if (isRefresh) {
                            adapter.setNewData(null);
                            requestId = "0";
                        } else {
                            swipeRefreshLayout.setEnableLoadMore(false);
                        }
                    }
                }
            } else {
                ToastUtils.showToast(getApplicationContext(), recordListBean.getMsg());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化参数
     */
    private HashMap<String, String> initParams() {
        // On refresh the cursor sent is "0" whatever requestId holds; otherwise the stored
        // requestId is sent. For example, after a 20-row page whose last row has id X, the next
        // load-more sends _request_id X with _rows 20.
        HashMap<String, String> params = new HashMap<>();
        if (isRefresh) {
            params.put("_request_id", "0");
        } else {
            params.put("_request_id", requestId);
        }
        params.put("_rows", String.valueOf(pageNum));
        return params;
    }
}
