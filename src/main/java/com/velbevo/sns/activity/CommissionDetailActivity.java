/*
 * Shows a user's call details, income, withdrawals and call records as a paged, tab-switched list
 * in one RecyclerView, above a rolling notice bar and a commission total. One header view holds
 * the total and the TabLayout, and it is moved onto whichever adapter is current. Tabs 1 and 2
 * share the withdraw adapter, while tabs 0 and 3 each have their own. Every list request goes
 * through getRecords, which picks a parser by URL. Paging rests on the shared isRefresh flag and
 * requestId cursor: a refresh sends "0" and a load-more sends the last item's request id.
 */
package com.velbevo.sns.activity;

import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.mm.opensdk.utils.Log;
import com.velbevo.sns.R;
import com.velbevo.sns.adapter.CallDetailAdapter;
import com.velbevo.sns.adapter.CallRecordAdapter;
import com.velbevo.sns.adapter.WithdrawDetailAdapter;
import com.velbevo.sns.base.BaseActivity;
import com.velbevo.sns.bean.BaseBean;
import com.velbevo.sns.bean.BaseListBean;
import com.velbevo.sns.bean.CallDetailBean;
import com.velbevo.sns.bean.CallRecordBean;
import com.velbevo.sns.bean.EventBusBean;
import com.velbevo.sns.bean.ListBean;
import com.velbevo.sns.bean.NoticeBean;
import com.velbevo.sns.bean.WithdrawDetailBean;
import com.velbevo.sns.bean.WithdrawInfo;
import com.velbevo.sns.http.NetRequest;
import com.velbevo.sns.listener.CallBack;
import com.velbevo.sns.utils.SpaceItemCallRecordDecoration;
import com.velbevo.sns.utils.ToastUtils;
import com.velbevo.sns.utils.UserPreferenceUtil;
import com.velbevo.sns.view.NoticeViewFlipperLayout;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CommissionDetailActivity extends BaseActivity {

    @BindView(R.id.back_img)
    ImageView imageView;
    @BindView(R.id.title_tv)
    TextView tvTitle;
    @BindView(R.id.crash_tv)
    TextView tvPickCrash;
    @BindView(R.id.notice_layout)
    NoticeViewFlipperLayout noticeViewFlipperLayout;
    @BindView(R.id.commission_detail_rv)
    RecyclerView recyclerView;
    /**
     * Not bound by annotation; initRecyclerView assigns it from the inflated header, so
     * getInComeInfo can only write the total once that has run.
     */
    TextView tvCommission;
    @BindView(R.id.swipeLayout)
    SmartRefreshLayout swipeRefreshLayout;
    @BindView(R.id.con_empty)
    ConstraintLayout conEmpty;
    /**
     * 0 is call details, 1 income, 2 withdraw log and 3 call records; it picks the URL, the
     * adapter, the parser and the empty check.
     */
    private int mTabIndex;
    private WithdrawDetailAdapter withdrawAdapter;
    private CallDetailAdapter callDetailAdapter;
    private CallRecordAdapter callRecordAdapter;
    /**
     * Decides both the cursor sent by initParams and whether a parser replaces or appends rows. It
     * starts false, but the first request still asks for page one because requestId starts at "0".
     */
    private boolean isRefresh; //是否是刷新
    /**
     * Holds the last parsed item's request id, and is reset to "0" when a refresh comes back
     * empty.
     */
    private String requestId = "0";//分页逻辑使用
    /**
     * Sent as _rows; a returned page shorter than this turns load-more off.
     */
    private int pageNum = 20;// 页面加载数据的条数
    /**
     * Only present while tab 3 shows; it is kept here so it can be removed on the next tab switch.
     */
    private SpaceItemCallRecordDecoration verticalSpaceItemDecoration;


    @Override
    public int initContentView() {
        return R.layout.commissiont_details_layout;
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
        // Only getRecords' callbacks hide this dialog; the notice and total requests leave it
        // alone.
        showLoadingDialog();
        getCommissionDetailList();
        getNoticeList();
    }

    @OnClick(R.id.back_img)
    public void back() {
        finish();
    }

    @OnClick(R.id.crash_tv)
    public void pickCrash() {
        // A missing or empty stored Alipay account sends the user to the binding screen first;
        // otherwise they go straight to the withdrawal screen.
        String aliAccount = UserPreferenceUtil.getInstance().getString("aliAccount", "");
        if (TextUtils.isEmpty(aliAccount)) {
            startActivity(new Intent(this, BindAlipayActivity.class));
        } else {
            startActivity(new Intent(this, WithdrawCrashActivity.class));
        }

    }

    /**
     * All three adapters are built once and reused across tab switches, so their data survives
     * until a refresh replaces it.
     */
    private void initRecyclerView() {
        withdrawAdapter = new WithdrawDetailAdapter();
        callDetailAdapter = new CallDetailAdapter(true);
        callRecordAdapter = new CallRecordAdapter(this);
        // Tapping a call-record row opens that row's user profile, passing the uid as "toUid".
        callRecordAdapter.setOnItemClickListener((adapter, view, position) -> {
            CallRecordBean item = (CallRecordBean) adapter.getItem(position);
            if (item == null) {
                return;
            }
            Intent intent = new Intent(CommissionDetailActivity.this, PersonalCenterActivity.class);
            intent.putExtra("toUid", item.getUid());
            startActivity(intent);
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(callDetailAdapter);
        // A child-view click on a call-detail row starts a call to that row's user; a missing row
        // or empty uid does nothing.
        callDetailAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            CallDetailBean item = (CallDetailBean) adapter.getItem(position);
            if (item == null) {
                return;
            }
            String anchorUid = item.getUser_uid();
            if (TextUtils.isEmpty(anchorUid)) {
                return;
            }
            anchorCall(anchorUid);
        });

        // attachToRoot is false so the adapter can own the view as its header. A view can have
        // only one parent, which is why every tab switch strips it from the other adapters before
        // adding it.
        View inflate = LayoutInflater.from(this).inflate(R.layout.commission_list_head, recyclerView, false);
        callDetailAdapter.addHeaderView(inflate);
        tvCommission = inflate.findViewById(R.id.commission_amount_tv);
        String[] tabTitles = {"通话明细", "收入明细", "提现记录", "通话记录"};
        TabLayout tabLayout = inflate.findViewById(R.id.tabs);
        tabLayout.addTab(tabLayout.newTab().setText(tabTitles[0]));
        tabLayout.addTab(tabLayout.newTab().setText(tabTitles[1]));
        tabLayout.addTab(tabLayout.newTab().setText(tabTitles[2]));
        tabLayout.addTab(tabLayout.newTab().setText(tabTitles[3]));

        // Tab 0 is selected before the listener is attached, so it fires no request; initData
        // loads the first data instead.
        tabLayout.getTabAt(0).select();
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Switching tabs always starts again from the first page of the new list.
                mTabIndex = tab.getPosition();
                isRefresh = true;
                String url;
                // Tabs 1 and 2 both use withdrawAdapter, so the header moves there only if it
                // isn't already attached.
                if (mTabIndex != 0 && mTabIndex != 3) {
                    if (callDetailAdapter != null && callDetailAdapter.getHeaderLayoutCount() > 0) {
                        callDetailAdapter.removeAllHeaderView();
                    }
                    if (callRecordAdapter != null && callRecordAdapter.getHeaderLayoutCount() > 0) {
                        callRecordAdapter.removeAllHeaderView();
                    }
                    if (withdrawAdapter.getHeaderLayoutCount() == 0) {
                        withdrawAdapter.addHeaderView(inflate);
                    }
                    recyclerView.setAdapter(withdrawAdapter);
                }
                // The spacing decoration belongs only to the call-record list.
                if (mTabIndex != 3) {
                    if (verticalSpaceItemDecoration != null) {
                        recyclerView.removeItemDecoration(verticalSpaceItemDecoration);
                    }
                }

                switch (mTabIndex) {
                    // 是收入明细
                    case 1:
                        url = "api/Wallet.Withdraw/income";
                        break;
                    // 是提现记录
                    case 2:
                        url = "api/Wallet.Withdraw/withdrawLog";
                        break;
                    case 3:
                        // 是通话记录
                        if (withdrawAdapter != null && withdrawAdapter.getHeaderLayoutCount() > 0) {
                            withdrawAdapter.removeAllHeaderView();
                        }
                        if (callDetailAdapter != null && callDetailAdapter.getHeaderLayoutCount() > 0) {
                            callDetailAdapter.removeAllHeaderView();
                        }
                        if (callRecordAdapter.getHeaderLayoutCount() == 0) {
                            callRecordAdapter.addHeaderView(inflate);
                        }
                        if (verticalSpaceItemDecoration != null) {
                            recyclerView.removeItemDecoration(verticalSpaceItemDecoration);
                        }
                        // The old decoration is removed before a new one is added, so reselecting
                        // tab 3 does not double the spacing.
                        verticalSpaceItemDecoration = new SpaceItemCallRecordDecoration(true, 15, 10, 15, 0);
                        recyclerView.addItemDecoration(verticalSpaceItemDecoration);
                        recyclerView.setAdapter(callRecordAdapter);
                        url = "api/Room.Live/lists";
                        break;
                    default:
                        // 是通话明细
                        if (withdrawAdapter != null && withdrawAdapter.getHeaderLayoutCount() > 0) {
                            withdrawAdapter.removeAllHeaderView();
                        }
                        if (callRecordAdapter != null && callRecordAdapter.getHeaderLayoutCount() > 0) {
                            callRecordAdapter.removeAllHeaderView();
                        }
                        if (callDetailAdapter.getHeaderLayoutCount() == 0) {
                            callDetailAdapter.addHeaderView(inflate);
                        }
                        recyclerView.setAdapter(callDetailAdapter);
                        url = "api/wallet.Withdraw/details";
                        break;
                }
                // Unlike getCommissionDetailList, a tab switch does not refetch the commission
                // total.
                getRecords(url);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    /**
     * Only ever shows the empty layout; getRecords' onSuccess hides it first. After a failed
     * request it appears only if the current adapter already holds no rows.
     */
    private void setEmptyView() {
        boolean isEmpty;
        if (mTabIndex == 0) {
            isEmpty = (callDetailAdapter == null || callDetailAdapter.getData().size() == 0);
        } else if (mTabIndex == 3) {
            isEmpty = (callRecordAdapter == null || callRecordAdapter.getData().size() == 0);
        } else {
            isEmpty = (withdrawAdapter == null || withdrawAdapter.getData().size() == 0);
        }
        if (isEmpty) {
            conEmpty.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 点击拨打电话
     */
    private void anchorCall(String anchorUid) {
        // Posts room_type 0 and to_uid. Code "0" shows nothing, "1004" shows a fixed low-balance
        // toast, and any other code shows the server's message.
        showLoadingDialog();
        HashMap<String, Object> map = new HashMap<>();
        map.put("room_type", 0);
        map.put("to_uid", anchorUid);
        NetRequest.getInstance().loadNetData(new CallBack() {
            @Override
            public void onFail(Object object) {
                hideLoadingDialog();
            }

            @Override
            public void onSuccess(Object object) {
                hideLoadingDialog();
                BaseBean baseBean = new Gson().fromJson((String) object, BaseBean.class);
                if (!"0".equals(baseBean.getCode())) {
                    if ("1004".equals(baseBean.getCode())) {
                        ToastUtils.showToast(getApplicationContext(), "该用户余额不足");
                    } else {
                        ToastUtils.showToast(getApplicationContext(), baseBean.getMsg());
                    }

                }
            }

        }, "post", map, "api/Room.Live/call");
    }

    /**
     * Pull-down and pull-up both call getCommissionDetailList and differ only in isRefresh.
     */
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
        getCommissionDetailList();
    }

    private void loadMore() {
        isRefresh = false;
        getCommissionDetailList();
    }

    /**
     * 获取优钻收入明细列表
     */
    private void getCommissionDetailList() {
        // This URL mapping must match both onTabSelected and the URL checks in getRecords. After
        // the list request it also refetches the commission total.
        switch (mTabIndex) {
            // 是收入明细
            case 1:
                getRecords("api/Wallet.Withdraw/income");
                break;
            // 是提现记录
            case 2:
                getRecords("api/Wallet.Withdraw/withdrawLog");
                break;
            case 3:
                // 是通话记录
                getRecords("api/Room.Live/lists");
                break;
            default:
                // 是通话明细
                getRecords("api/wallet.Withdraw/details");
                break;
        }
        getInComeInfo();
    }


    /**
     * 获取滚动条消息
     */
    private void getNoticeList() {
        // Asks for category 4 notices, first page, 20 rows. A can_off of "1" is passed to the bar
        // as its flag.
        HashMap<String, Object> params = new HashMap<>();
        params.put("cate", "4");
        params.put("_request_id", "0");
        params.put("_rows", 20);
        NetRequest.getInstance().loadNetData(new CallBack() {

            @Override
            public void onSuccess(Object object) {
                Gson gson = new Gson();
                Type type = new TypeToken<BaseBean<NoticeBean>>() {
                }.getType();
                BaseBean<NoticeBean> baseBean = gson.fromJson((String) object, type);
                NoticeBean data = baseBean.getData();
                if (!"0".equals(baseBean.getCode()) || data == null) {
                    return;
                }
                List<NoticeBean.ItemBean> list = data.getList();
                String canOff = data.getCan_off();
                // An empty list hides the bar, while a failure or a non-"0" code leaves it as it
                // was.
                if (list == null || list.isEmpty()) {
                    noticeViewFlipperLayout.setVisibility(View.GONE);
                } else {
                    noticeViewFlipperLayout.setData(list, "1".equals(canOff));
                    noticeViewFlipperLayout.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onFail(Object object) {
            }
        }, "post", params, "api/Home.notice/lists");
    }

    /**
     * 获取顶部优钻数量
     */
    private void getInComeInfo() {
        NetRequest.getInstance().loadNetData(new CallBack() {
            @Override
            public void onSuccess(Object object) {
                Gson gson = new Gson();
                Type type = new TypeToken<BaseBean<WithdrawInfo>>() {
                }.getType();
                BaseBean<WithdrawInfo> baseBean = gson.fromJson((String) object, type);
                // The shown total is only overwritten when the server returns a non-empty
                // commission.
                if ("0".equals(baseBean.getCode()) && baseBean.getData() != null) {
                    WithdrawInfo withdrawInfo = baseBean.getData();
                    String commission = withdrawInfo.getCommission();
                    if (!TextUtils.isEmpty(commission)) {
                        tvCommission.setText(commission);
                    }
                }
            }

            @Override
            public void onFail(Object object) {
            }

        }, "post", new HashMap<>(), "api/Wallet.Withdraw/getInfo");
    }

    /**
     * 按接口地址请求当前列表数据
     *
     * @param url 接口地址
     */
    private void getRecords(final String url) {
        // The tab index is captured when the request is sent. If the user has switched tabs before
        // the reply, it is dropped so the rows don't land in the wrong adapter. Example: a request
        // sent from tab 1 arrives while tab 3 shows, and 3 ≠ 1 returns early. The dialog is still
        // hidden before that check.
        final int tabIndex = mTabIndex;
        NetRequest.getInstance().loadNetData(new CallBack() {
            @Override
            public void onSuccess(Object object) {
                hideLoadingDialog();
                if (tabIndex != mTabIndex) {
                    return;
                }
                Log.d("devtag", "su = " + object);
                conEmpty.setVisibility(View.GONE);
                // Ends the refresh animation after a 1000 ms delay and stops any load-more
                // spinner, whichever one is running.
                swipeRefreshLayout.finishRefresh(1000);
                swipeRefreshLayout.finishLoadMore();
                if (object != null) {
                    // Exact string matches choose the parser. Tab 0's URL has a lowercase
                    // "wallet", so these literals must stay identical to the ones in the two
                    // switches.
                    if (url.equals("api/wallet.Withdraw/details")) {
                        videoRecordsResultData((String) object);
                    } else if (url.equals("api/Room.Live/lists")){
                        parseCallRecordResultData((String) object);
                    } else {
                        parseRecordsResultData((String) object);
                    }
                }
                // Runs after parsing, so the empty check sees the new data.
                setEmptyView();
            }

            @Override
            public void onFail(Object object) {
                // A failure parses nothing and keeps the current rows.
                hideLoadingDialog();
                setEmptyView();
                swipeRefreshLayout.finishRefresh(1000);
                swipeRefreshLayout.finishLoadMore();

            }
        }, "post", initParams(), url);
    }

    /**
     * Parses tabs 1 and 2, whose data wraps the rows in a list object. The adapter type is "3" for
     * the withdraw log and "2" for income.
     */
    private void parseRecordsResultData(String result) {
        Gson gson = new Gson();
        Type type = new TypeToken<BaseListBean<WithdrawDetailBean>>() {
        }.getType();
        BaseListBean<WithdrawDetailBean> baseListBean = gson.fromJson(result, type);
        if ("0".equals(baseListBean.getCode())) {

            ListBean<WithdrawDetailBean> listBean = baseListBean.getData();
            // With no data, a refresh clears the rows and resets the cursor, while a load-more
            // just turns paging off.
            if (listBean == null) {
                if (isRefresh) {
                    withdrawAdapter.setNewData(null);
                    requestId = "0";
                } else {
                    swipeRefreshLayout.setEnableLoadMore(false);
                }
                return;
            }
            List<WithdrawDetailBean> beanList = listBean.getList();
            if (beanList == null) {
                beanList = new ArrayList<>();
            }
            if (mTabIndex == 2) {
                withdrawAdapter.setType("3");
            } else {
                withdrawAdapter.setType("2");
            }
            if (isRefresh) {
                withdrawAdapter.setNewData(beanList);
            } else {
                withdrawAdapter.addData(beanList);
            }
            // With pageNum 20, a full page of 20 keeps load-more on and sets the cursor to the
            // 20th item's id. A page of 7 turns it off.
            if (beanList.size() > 0) {
                requestId = beanList.get(beanList.size() - 1).getRequestId();
                if (beanList.size() < pageNum) {
                    swipeRefreshLayout.setEnableLoadMore(false);//是否开启上拉加载功能
                } else {
                    swipeRefreshLayout.setEnableLoadMore(true);//是否开启上拉加载功能
                }
            } else {
                swipeRefreshLayout.setEnableLoadMore(false);
            }
        } else {
            ToastUtils.showToast(getApplicationContext(), baseListBean.getMsg());
        }
    }


    /**
     * Parses tab 0, whose data is a bare list rather than a wrapped one; its cursor comes from
     * get_request_id.
     */
    private void videoRecordsResultData(String result) {
        Gson gson = new Gson();
        Type type = new TypeToken<BaseBean<List<CallDetailBean>>>() {
        }.getType();
        BaseBean<List<CallDetailBean>> baseListBean = gson.fromJson(result, type);
        if ("0".equals(baseListBean.getCode())) {

            List<CallDetailBean> listBean = baseListBean.getData();
            if (listBean == null) {
                if (isRefresh) {
                    callDetailAdapter.setNewData(null);
                    requestId = "0";
                } else {
                    swipeRefreshLayout.setEnableLoadMore(false);
                }
                return;
            }
            if (isRefresh) {
                callDetailAdapter.setNewData(listBean);
            } else {
                callDetailAdapter.addData(listBean);
            }
            if (listBean.size() > 0) {
                requestId = listBean.get(listBean.size() - 1).get_request_id();
                if (listBean.size() < pageNum) {
                    swipeRefreshLayout.setEnableLoadMore(false);//是否开启上拉加载功能
                } else {
                    swipeRefreshLayout.setEnableLoadMore(true);//是否开启上拉加载功能
                }
            } else {
                swipeRefreshLayout.setEnableLoadMore(false);
            }
        } else {
            ToastUtils.showToast(getApplicationContext(), baseListBean.getMsg());

        }
    }

    /**
     * Parses tab 3. Null data returns without touching the rows or the load-more state, and an
     * empty list is handled as the other parsers handle null data.
     */
    private void parseCallRecordResultData(String result) {
        Gson gson = new Gson();
        Type type = new TypeToken<BaseListBean<CallRecordBean>>() {
        }.getType();
        BaseListBean<CallRecordBean> baseListBean = gson.fromJson(result, type);
        if ("0".equals(baseListBean.getCode())) {
           ListBean<CallRecordBean> listBean =  baseListBean.getData();
            if (listBean == null) {
                return;
            }
            List<CallRecordBean> dataList = listBean.getList();
            if (dataList == null || dataList.isEmpty()) {
                if (isRefresh) {
                    callRecordAdapter.setNewData(null);
                    requestId = "0";
                } else {
                    swipeRefreshLayout.setEnableLoadMore(false);
                }
                return;
            }
            if (isRefresh) {
                callRecordAdapter.setNewData(dataList);
            } else {
                callRecordAdapter.addData(dataList);
            }
            // The list is known to be non-empty here, so the last index is valid.
            requestId = dataList.get(dataList.size() - 1).getRequestId();
            if (dataList.size() < pageNum) {
                swipeRefreshLayout.setEnableLoadMore(false);//是否开启上拉加载功能
            } else {
                swipeRefreshLayout.setEnableLoadMore(true);//是否开启上拉加载功能
            }
        } else {
            ToastUtils.showToast(getApplicationContext(), baseListBean.getMsg());
        }
    }

    /**
     * 初始化分页参数
     */
    private HashMap<String, String> initParams() {
        // All values are strings here, unlike the integer _rows in getNoticeList.
        HashMap<String, String> params = new HashMap<>();
        if (isRefresh) {
            params.put("_request_id", "0");
        } else {
            params.put("_request_id", requestId);
        }
        params.put("_rows", String.valueOf(pageNum));
        return params;
    }

    /**
     * Delivered on the main thread. The matching message reloads the current tab from page one and
     * refetches the total.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshCommission(EventBusBean bean) {
        if ("refreshCommissionDetail".equals(bean.getMessage())) {
            isRefresh = true;
            getCommissionDetailList();
        }
    }


}
