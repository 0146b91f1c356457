/*
 * Searches users by keyword and pages the results into a list, with a grid of recommended entries
 * shown before a search. initView wires the result adapter, the refresh and load-more gestures and
 * the search box, and initData loads the recommendation grid. Each search goes through search(),
 * which posts the box text plus a page cursor from initParams. parseResultData then replaces or
 * appends rows depending on isRefresh and keeps the last row's requestId as the next cursor.
 * Tapping a row in either list opens the personal page for that user id.
 */
package com.velbevo.sns.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.finalteam.rxgalleryfinal.utils.Logger;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.velbevo.sns.R;
import com.velbevo.sns.adapter.ReferrerAdapter;
import com.velbevo.sns.adapter.SearchResultAdapter;
import com.velbevo.sns.base.BaseActivity;
import com.velbevo.sns.bean.BaseBean;
import com.velbevo.sns.bean.BaseListBean;
import com.velbevo.sns.bean.FansBean;
import com.velbevo.sns.bean.HotRecommendBean;
import com.velbevo.sns.bean.ListBean;
import com.velbevo.sns.http.NetRequest;
import com.velbevo.sns.listener.CallBack;
import com.velbevo.sns.utils.DpPxConversion;
import com.velbevo.sns.utils.GridSpacingItemDecoration;
import com.velbevo.sns.utils.LogUtil;
import com.velbevo.sns.utils.SystemUtils;
import com.velbevo.sns.utils.ToastUtils;
import com.velbevo.sns.utils.UserPreferenceUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * @desc 通过搜索关键字获取结果列表
 */
public class SearchActivity extends BaseActivity {
    /**
     * These view fields are assigned by id in SearchActivity_ViewBinding.
     */
    EditText editText;
    SmartRefreshLayout swipeRefreshLayout;
    RecyclerView recyclerView;
    TextView tvCancel;
    RelativeLayout rlReferrer;
    RecyclerView ryclerReferrer;

    private SearchResultAdapter adapter;
    private String mEdSearchText;
    private View emptyView;
    private TextView tvTips;
    private Button btnRetry;
    private ReferrerAdapter recyclAdapter;
    /**
     * Paging cursor sent as _request_id on load more; "0" asks for the first page, and
     * parseResultData replaces it with the requestId of the last row received.
     */
    private String requestId = "0";
    /**
     * Rows requested per page (_rows); a reply shorter than this ends paging.
     */
    private int pageNum = 50; //每页 显示50个
    /**
     * True when the next reply replaces the list (new search or pull-to-refresh), false when it is
     * appended (load more); initParams also uses it to pick the cursor.
     */
    private boolean isRefresh = true;
    /**
     * Trimmed box text, updated on every edit and on the search key; search() sends nothing while
     * it is empty.
     */
    private String keyWords;//搜索关键字
    /**
     * Backing list shared with recyclAdapter; initHotAnchor appends to it and then notifies the
     * adapter.
     */
    private List<HotRecommendBean.DataBean.ListBean> hotAnchorList = new ArrayList<>();

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public int initContentView() {
        return R.layout.search_layout;
    }


    @Override
    public void initData() {
        //检测登录用户性别
        String gender = UserPreferenceUtil.getInstance().getString("gender", "");
        LogUtil.debug("initData() 11 string=", gender);
        // Recommendations are requested only when the stored gender is "1"; in both branches the
        // recommendation container starts hidden.
        if ("1".equals(gender)) {
            rlReferrer.setVisibility(View.GONE);
            initHotAnchor();
        } else {
            rlReferrer.setVisibility(View.GONE);
        }
        // On first entry keyWords is still null, so this hides the result list unless
        // recommendations are already present.
        if (TextUtils.isEmpty(keyWords)) {
            if (hotAnchorList.size() > 0) {
                ryclerReferrer.setVisibility(View.VISIBLE);
            } else {
                recyclerView.setVisibility(View.GONE);
            }
        }
        recyclAdapter = new ReferrerAdapter(this, hotAnchorList);
        ryclerReferrer.setLayoutManager(new GridLayoutManager(this, 3));
        // Three columns with 6 dp spacing, converted to pixels before it is handed to the
        // decoration.
        ryclerReferrer.addItemDecoration(new GridSpacingItemDecoration(3, DpPxConversion.getInstance().dp2px(this, 6), true));
        ryclerReferrer.setAdapter(recyclAdapter);
        recyclAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                LogUtil.debug("onItemClick -----------", position + "");
                // Items here are HotRecommendBean list entries, and their uid is sent as toUid to
                // the profile page.
                HotRecommendBean.DataBean.ListBean listBean = (HotRecommendBean.DataBean.ListBean) adapter.getItem(position);
                Intent intent = new Intent(SearchActivity.this, PersonalCenterActivity.class);
                intent.putExtra("toUid", listBean.getUid());
                startActivity(intent);
            }
        });
    }

    /**
     * 加载热门推荐主播列表
     */
    private void initHotAnchor() {
        HashMap<String, String> params = new HashMap<>();
        NetRequest.getInstance().loadNetData(new CallBack() {
            @Override
            public void onSuccess(Object result) {
                Logger.d("initHotAnchor onSuccess -------------- ");
                Gson gson = new Gson();
                // The anonymous TypeToken subclass keeps the generic type, so Gson builds
                // BaseBean<DataBean> rather than a raw map.
                Type jsonType = new TypeToken<BaseBean<HotRecommendBean.DataBean>>() {
                }.getType();

                BaseBean<HotRecommendBean.DataBean> hotRecommendBean = gson.fromJson(result.toString(), jsonType);

                // Only code "0" with a non-empty list adds rows; otherwise hotAnchorList is left
                // as is, but the adapter is still notified.
                if ("0".equals(hotRecommendBean.getCode())) {
                    List<HotRecommendBean.DataBean.ListBean> list = hotRecommendBean.getData().getList();
                    if (list != null && list.size() > 0) {
                        hotAnchorList.addAll(list);
                    }
                }
                // Reads recyclAdapter, which initData assigns right after starting this request,
                // so the reply is expected to arrive after that assignment.
                recyclAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(Object result) {

            }
        }, "post", params, "api/User.Info/recommendList");
    }

    @Override
    public void initView() {
        super.initView();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SearchResultAdapter();
        adapter.setNewData(null);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                FansBean listBean = (FansBean) adapter.getItem(position);
                Intent intent = new Intent(SearchActivity.this, PersonalCenterActivity.class);
                // Search rows are FansBean, and their id is what goes out as toUid.
                intent.putExtra("toUid", listBean.getId());
                startActivity(intent);
            }
        });
        initRefreshLayout();

        //监听搜索框触发软键盘的 搜索事件
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The search key refreshes keyWords from the box and starts a fresh search from
                // cursor "0"; empty text only shows a toast.
                keyWords = editText.getText().toString().trim();
                if (!TextUtils.isEmpty(keyWords) && keyWords != null) {
                    searchUser();
                } else {
                    ToastUtils.showToast(SearchActivity.this, getResources().getString(R.string.search_not_empty_text));
                }
                // Returning false leaves the action unconsumed, so the editor's default handling
                // for it still runs.
                return false;
            }
        });
        //监听搜索框文字变化
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Edits only update keyWords and visibility, never search: the result list shows
                // while text is present, and both lists hide when the box is cleared.
                keyWords = String.valueOf(s).trim();
                if (keyWords != null && !TextUtils.isEmpty(keyWords)) {
                    rlReferrer.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                } else {
                    rlReferrer.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        initEmptyView();
    }

    private void initEmptyView() {
        // Inflated once and reused by setEmptyView each time the result list ends up empty.
        emptyView = getLayoutInflater().inflate(R.layout.common_empty_layout, null);
        tvTips = emptyView.findViewById(R.id.empty_tips_tv);
        btnRetry = emptyView.findViewById(R.id.reload_tv);
        btnRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry repeats the last mode because isRefresh is not reset, so after a failed
                // load more it asks for that same next page.
                showLoadingDialog();
                search();
            }
        });
    }

    private void setEmptyView() {
        // Acts only while the adapter holds no rows; the tip is chosen by connectivity when the
        // reply arrives, with the retry button shown only when offline.
        if ((null != adapter) && (adapter.getData().size() == 0)) {
            if (!SystemUtils.isConnect(this)) {
                btnRetry.setVisibility(View.VISIBLE);
                tvTips.setText(R.string.network_error);
            } else {
                btnRetry.setVisibility(View.GONE);
                tvTips.setText(R.string.search_empty_tips);
            }
            rlReferrer.setVisibility(View.GONE);
            // The adapter shows this view in place of rows while its data is empty.
            adapter.setEmptyView(emptyView);
        }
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

    /**
     * refresh and loadMore only set the mode flag and then share the single search path.
     */
    private void refresh() {
        isRefresh = true;
        search();
    }

    private void loadMore() {
        isRefresh = false;
        search();
    }

    public void back() {
        finish();
    }

    /**
     * Entry point for the search key: shows the loading dialog and restarts from the first page.
     */
    public void searchUser() {
        showLoadingDialog();
        isRefresh = true;
        search();
    }

    private void search() {
        LogUtil.debug("initParams() editText.getText().toString().trim()", editText.getText().toString().trim());
        // Without keywords no request is made; the indicators are closed and the empty view is
        // applied.
        if (!TextUtils.isEmpty(keyWords)) {
            NetRequest.getInstance().loadNetData(new CallBack() {
                @Override
                public void onSuccess(Object result) {
                    Logger.d("onSuccess -----");
                    hideLoadingDialog();
                    recyclerView.setVisibility(View.VISIBLE);
                    // Both indicators are closed on every reply because either gesture may have
                    // started the request; the refresh header closes after a 1000 ms delay.
                    swipeRefreshLayout.finishRefresh(1000);
                    swipeRefreshLayout.finishLoadMore();
                    if (result != null) {
                        // The result is cast to String, so the request layer must hand back the
                        // raw response text here.
                        String resultStr = (String) result;
                        parseResultData(resultStr);
                    }
                    // Runs after parsing so it sees the updated row count.
                    setEmptyView();
                }

                @Override
                public void onFail(Object result) {
                    Logger.d("onFail -----");
                    hideLoadingDialog();
                    recyclerView.setVisibility(View.VISIBLE);
                    swipeRefreshLayout.finishRefresh(1000);
                    swipeRefreshLayout.finishLoadMore();
                    // A failure keeps existing rows, so the empty view appears only if there were
                    // none.
                    setEmptyView();
                }
            }, "post", initParams(), "api/User.Info/search");
        } else {
            swipeRefreshLayout.finishRefresh(1000);
            swipeRefreshLayout.finishLoadMore();
            setEmptyView();
        }
    }

    private void parseResultData(String result) {
        Gson gson = new Gson();
        Type jsonType = new TypeToken<BaseListBean<FansBean>>() {
        }.getType();

        BaseListBean<FansBean> listBean = gson.fromJson(result, jsonType);

        // Code "0" marks success; any other code shows the server's msg and leaves the list and
        // cursor unchanged.
        if ("0".equals(listBean.getCode())) {
            ListBean<FansBean> fansBeanListBean = listBean.getData();
            LogUtil.debug("parseResultData listBean.getList().size()=",
                    (fansBeanListBean != null && fansBeanListBean.getList() != null ? fansBeanListBean.getList().size() : 0) + "");
            if (fansBeanListBean != null) {
                List<FansBean> list = fansBeanListBean.getList();
                if (list != null && !list.isEmpty()) {
                    if (isRefresh) {
                        adapter.setNewData(list);
                    } else {
                        adapter.addData(list);
                    }
                    // The last row carries the cursor for the next page; for example, after 50
                    // rows whose last requestId is "120", load more sends _request_id "120".
                    requestId = list.get(list.size() - 1).getRequestId();
                    // A short page marks the end. For example, 30 rows when 50 were asked for
                    // disables load more, and a full page turns it on.
                    if (list.size() < pageNum) {
                        swipeRefreshLayout.setEnableLoadMore(false);
                    } else {
                        swipeRefreshLayout.setEnableLoadMore(true);
                    }
                    rlReferrer.setVisibility(View.GONE);
                } else {
                    // An empty page ends paging on load more; on refresh it clears the list and
                    // resets the cursor, so setEmptyView then shows the empty view.
                    if (!isRefresh) {
                        swipeRefreshLayout.setEnableLoadMore(false);
                    } else {
                        adapter.setNewData(null);
                        requestId = "0";
                    }
                    rlReferrer.setVisibility(View.GONE);
                }
            }
        } else {
            ToastUtils.showToast(getApplicationContext(), listBean.getMsg());
        }
    }

    /**
     * 搜索参数
     */
    private HashMap<String, String> initParams() {
        // Keywords are read from the box at send time, not from keyWords; a fresh search sends
        // _request_id "0", load more sends the stored cursor, and _rows is always "50".
        HashMap<String, String> params = new HashMap<>();
        params.put("keywords", editText.getText().toString().trim());
        if (isRefresh) {
            params.put("_request_id", "0");
        } else {
            params.put("_request_id", requestId);
        }
        params.put("_rows", String.valueOf(pageNum));
        return params;
    }

    public void checkEncounterList() {
        boolean isEncounterUser = "1".equals(UserPreferenceUtil.getInstance().getString("userType", "1"));
    }

    /**
     * Launches cls from the given context with an explicit Intent and no extras.
     */
    private void startActivity(Context context, Class<?> cls) {
        Intent intent = new Intent();
        intent.setClass(context, cls);
        context.startActivity(intent);
    }
}
