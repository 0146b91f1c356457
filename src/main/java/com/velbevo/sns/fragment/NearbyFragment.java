/*
 * Shows a same-city list under a swipeable banner header, loading either the anchor list or the
 * ordinary user list according to the stored userType, and reloading both the list and the banner
 * on pull-down. Setup is spread over the base class hooks: onCreate grabs the host MainActivity
 * and a ShareUtils, getBundleData reads userType, bindView builds the adapter, header and refresh
 * listener, and initData sends the first requests. initData and the item click both call
 * userType.equals, so getBundleData must run before them. Replies come back through CallBack,
 * where parseData fills the adapter or falls back to setRecyclerEmptyView.
 */
package com.velbevo.sns.fragment;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.velbevo.sns.MyApplication;
import com.velbevo.sns.R;
import com.velbevo.sns.activity.AnchorListActivity;
import com.velbevo.sns.activity.MainActivity;
import com.velbevo.sns.activity.OpenVipActivity;
import com.velbevo.sns.activity.PersonalCenterActivity;
import com.velbevo.sns.activity.SearchActivity;
import com.velbevo.sns.adapter.NearbyAdapter;
import com.velbevo.sns.base.BaseFragment;
import com.velbevo.sns.bean.BannerBean;
import com.velbevo.sns.bean.BaseBean;
import com.velbevo.sns.bean.BaseListBean;
import com.velbevo.sns.bean.NearbyBean;
import com.velbevo.sns.http.NetRequest;
import com.velbevo.sns.listener.CallBack;
import com.velbevo.sns.utils.ShareUtils;
import com.velbevo.sns.utils.ToastUtils;
import com.velbevo.sns.utils.UserPreferenceUtil;
import com.velbevo.sns.view.GlideImageLoader;
import com.velbevo.sns.view.MessageDialog;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

/**
 * 附近，同城
 */

public class NearbyFragment extends BaseFragment {
    /**
     * Cast in onCreate and used for the loading dialog and as the context for the adapter and
     * intents; a host that is not a MainActivity makes the cast throw ClassCastException.
     */
    private MainActivity activity;
    private View view;

    /**
     * No assignment is made here, yet bindView dereferences it, so it must already hold the list
     * view when bindView runs.
     */
    RecyclerView recyclerView;
    /**
     * Inflated in bindView; it holds the banner and two entry images, and is added to the adapter
     * so it scrolls with the rows.
     */
    private View headView;
    private NearbyAdapter adapter;
    /**
     * Like recyclerView, this is used in bindView and in every list callback without being set
     * here, so it must be bound first.
     */
    SmartRefreshLayout swipeRefreshLayout;
    private Banner mBanner;
    private ShareUtils shareUtils;
    /**
     * "1" selects the anchor endpoint and click path; any other value, including the "" default
     * when nothing is stored, selects the ordinary user path.
     */
    private String userType;
    private MessageDialog openVipDialog;
    /**
     * Last tapped adapter position; the user branch of the item click and checkVip both read the
     * item back at this index.
     */
    private int clickPosition;
    /**
     * Set by refresh and never cleared here, so getSameCityAnchorList shows its loading dialog
     * only for loads made before the first pull-down.
     */
    private boolean isRefresh;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cast once here so later callbacks can reach MainActivity's loading-dialog methods.
        activity = (MainActivity) getActivity();
        shareUtils = new ShareUtils(getContext());
    }

    @Override
    protected View initView() {
        // With a null parent, the layout root's own layout_ attributes are not applied until
        // whoever receives this view attaches it.
        view = View.inflate(getActivity(), R.layout.city_fragment, null);
        return view;
    }

    @Override
    public void getBundleData(Bundle bundle) {
        super.getBundleData(bundle);
        // Taken from preferences rather than from the bundle; a missing key yields "", which later
        // counts as the ordinary user path.
        userType = UserPreferenceUtil.getInstance().getString("userType", "");
    }

    @Override
    protected void initData() {
        // Example: userType "1" posts to the Citywide lists endpoint, while "" or "2" posts to
        // userLists; the banner request is sent in either case.
        if (userType.equals("1")) {
            //主播
            getSameCityAnchorList();
        } else {
            //普通用户
            getSameCityUserList();
        }
        getHomeBanner();
    }

    public void search() {
        Intent intent = new Intent(getActivity(), SearchActivity.class);
        startActivity(intent);
    }

    /**
     * 获取轮播图列表
     */
    private void getHomeBanner() {
        HashMap<String, String> hashMap = getStringHashMap();
        // On failure the whole banner is hidden; a reply with a code other than "0" changes
        // nothing, so the banner keeps its previous state.
        NetRequest.getInstance().loadNetData(new CallBack() {

            @Override
            public void onFail(Object fail) {
                mBanner.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(Object object) {
                Gson gson = new Gson();
                Type type = new TypeToken<BaseListBean<BannerBean>>() {
                }.getType();
                // The reply is cast to String as JSON text; the TypeToken keeps BannerBean as the
                // element type, so getList yields BannerBean items.
                BaseListBean baseListBean = gson.fromJson((String) object, type);
                String code = baseListBean.getCode();
                if ("0".equals(code)) {
                    final List<BannerBean> list = (List<BannerBean>) baseListBean.getData().getList();
                    // Null and empty lists both hide the banner, which leaves only the two entry
                    // images in the header.
                    if (list == null || list.isEmpty()) {
                        mBanner.setVisibility(View.GONE);
                    } else {
                        mBanner.setVisibility(View.VISIBLE);
                        //设置banner样式
                        mBanner.setBannerStyle(1);
                        //设置图片加载器
                        mBanner.setImageLoader(new GlideImageLoader());
                        //设置图片集合
                        mBanner.setImages(list);
                        //设置banner动画效果
                        mBanner.setBannerAnimation(Transformer.DepthPage);
                        //设置自动轮播
                        mBanner.isAutoPlay(true);
                        //设置轮播时间
                        mBanner.setDelayTime(3000);
                        //设置指示器位置（当banner模式中有指示器时）
                        mBanner.setIndicatorGravity(7);
                        //设置点击事件
                        mBanner.setOnBannerListener(new OnBannerListener() {
                            @Override
                            public void OnBannerClick(int position) {
                                // position indexes the captured final list; a later refresh
                                // installs a new listener with the new list instead of changing
                                // this one.
                                String bannerType = list.get(position).getBannerType();
                                // "1" opens the item's URL in a web page, "0" and "2" do nothing,
                                // and any other type, such as "3", tries to launch the external
                                // app.
                                switch (bannerType) {
                                    case "0":

                                        break;
                                    case "1":
                                        shareUtils.startBannerWeb(list.get(position).getUrl());
                                        break;
                                    case "2":

                                        break;
                                    default:
                                        getWechatApi();
                                        break;
                                }
                            }
                        });
                        //banner设置方法全部调用完毕时最后调用
                        mBanner.start();
                    }
                }
            }
        }, "post", new HashMap<String, String>(), "api/Home.banner/lists");
    }

    /**
     * 启动微信
     */
    private void getWechatApi() {
        try {
            // Targets the app's launcher activity by explicit component, with NEW_TASK so it opens
            // in its own task; if the app is absent, startActivity throws
            // ActivityNotFoundException and the catch shows a toast instead of crashing.
            Intent intent = new Intent(Intent.ACTION_MAIN);
            ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(cmp);
            startActivity(intent);
        } catch (Exception e) {
            ToastUtils.showToast(MyApplication.getAppContext(), "检查到您手机没有安装微信，请安装后使用该功能");
        }
    }

    @Override
    public void bindView() {
        super.bindView();
        // Inflated with no parent so the adapter can host it as a header row.
        headView = getLayoutInflater().inflate(R.layout.nearby_header, null);
        mBanner = headView.findViewById(R.id.banner);
        adapter = new NearbyAdapter(activity);
        // Starting with no data and enabling header-and-empty keeps the banner header visible
        // while the empty view is showing.
        adapter.setNewData(null);
        adapter.setHeaderAndEmpty(true);
        // Both branches open the tapped person's profile with toUid; only the anchor branch
        // returns early on a null item.
        adapter.setOnItemClickListener((adapter1, view1, position) -> {
            // Saved before branching so checkVip can look up the same item after its request
            // returns.
            clickPosition = position;
            if (userType.equals("1")) {
                NearbyBean nearbyBean = (NearbyBean) adapter1.getItem(position);
                if (nearbyBean == null) {
                    return;
                }

                Intent intent = new Intent(activity, PersonalCenterActivity.class);
                intent.putExtra("toUid", nearbyBean.getUid());
                startActivity(intent);
            } else {
                //普通用户
                NearbyBean nearbyBean = adapter.getItem(clickPosition);
                Intent intent = new Intent(activity, PersonalCenterActivity.class);
                intent.putExtra("toUid", nearbyBean.getUid());
                startActivity(intent);
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(adapter);
        adapter.addHeaderView(headView);
        initRefreshLayout();

        // The two header images only navigate: one opens the anchor list screen, the other calls
        // startBillboardWeb on a new ShareUtils.
        View videoLayout = headView.findViewById(R.id.video_iv);
        videoLayout.setOnClickListener(view -> {
            Intent intent = new Intent(getActivity(), AnchorListActivity.class);
            startActivity(intent);
        });
        View rankLayout = headView.findViewById(R.id.rank_iv);
        rankLayout.setOnClickListener(view -> {
            ShareUtils shareUtils = new ShareUtils(getActivity());
            shareUtils.startBillboardWeb();
        });
    }

    private void initRefreshLayout() {
        swipeRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refresh();
            }
        });
        // Load-more is off, so only the first request built by getStringHashMap is ever made for
        // the list.
        swipeRefreshLayout.setEnableLoadMore(false);
    }

    private void refresh() {
        // Marks a pull-down as under way, so the anchor load skips the modal dialog while the
        // refresh header is already showing progress.
        isRefresh = true;
        if (userType.equals("1")) {
            //主播
            getSameCityAnchorList();
        } else {
            //普通用户
            getSameCityUserList();
        }
        getHomeBanner();
    }


    /**
     * 获取同城普通用户列表
     */
    private void getSameCityUserList() {
        HashMap<String, String> hashMap = getStringHashMap();
        NetRequest.getInstance().loadNetData(new CallBack() {
            @Override
            public void onFail(Object fail) {
                activity.hideLoadingDialog();
                // finishRefresh(1000) closes the refresh header after a 1000 ms delay; it is
                // called on both outcomes, so either reply closes the header.
                swipeRefreshLayout.finishRefresh(1000);
                setRecyclerEmptyView();
            }

            @Override
            public void onSuccess(Object object) {
                // parseData runs before the dialog is hidden and the header is closed, so the new
                // rows are in place when the progress indicators go away.
                parseData(object);
                activity.hideLoadingDialog();
                swipeRefreshLayout.finishRefresh(1000);
            }
        }, "post", hashMap, "api/Home.Citywide/userLists");
    }

    /**
     * 获取同城主播列表
     */
    private void getSameCityAnchorList() {
        // The user-list request has no matching show call, yet both requests hide the dialog when
        // they end.
        if (!isRefresh) {
            activity.showLoadingDialog();
        }

        HashMap<String, String> hashMap = getStringHashMap();
        NetRequest.getInstance().loadNetData(new CallBack() {
            @Override
            public void onFail(Object fail) {
                activity.hideLoadingDialog();
                swipeRefreshLayout.finishRefresh(1000);
                setRecyclerEmptyView();
            }

            @Override
            public void onSuccess(Object object) {
                parseData(object);
                activity.hideLoadingDialog();
                swipeRefreshLayout.finishRefresh(1000);
            }
        }, "post", hashMap, "api/Home.Citywide/lists");
    }

    protected void setRecyclerEmptyView() {
        // Does nothing when no adapter exists yet, because there would be nothing to clear or
        // attach an empty view to.
        if (adapter != null) {
            List<NearbyBean> list = adapter.getData();
            // Clears old rows in place so an earlier result does not stay visible after a failure;
            // a new empty view is inflated on every call.
            if (list.size() > 0) {
                list.clear();
                adapter.notifyDataSetChanged();
            }
            View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.common_empty_layout2, null, false);
            adapter.setEmptyView(emptyView);
        }
    }

    private HashMap<String, String> getStringHashMap() {
        HashMap<String, String> hashMap = new HashMap<>();
        // Both list requests send these same fixed values, and nothing here changes them between
        // calls.
        hashMap.put("_request_id", "0");
        hashMap.put("_rows", "20");
        return hashMap;
    }

    /**
     * 查询VIP
     */
    private void checkVip() {
        activity.showLoadingDialog();
        HashMap<String, String> hashMap = new HashMap<>();
        // Posts with an empty parameter map; only the reply's code decides the outcome.
        NetRequest.getInstance().loadNetData(new CallBack() {
            @Override
            public void onFail(Object fail) {
                activity.hideLoadingDialog();
            }

            @Override
            public void onSuccess(Object object) {
                activity.hideLoadingDialog();
                Gson gson = new Gson();
                BaseBean baseBean = gson.fromJson((String) object, BaseBean.class);
                String code = baseBean.getCode();
                String msg = baseBean.getMsg();

                // "0" opens the profile of the item at clickPosition and "1010" shows the VIP
                // prompt; any other code toasts the server message, so code "500" with msg "busy"
                // shows "busy".
                if ("0".equals(code)) {
                    NearbyBean nearbyBean = adapter.getItem(clickPosition);
                    Intent intent = new Intent(activity, PersonalCenterActivity.class);
                    intent.putExtra("toUid", nearbyBean.getUid());
                    startActivity(intent);
                } else if ("1010".equals(code)) {
                    // 1010 未开通VIP，弹窗提示
                    showOpenVipDialog();
                } else {
                    ToastUtils.showToast(activity.getApplicationContext(), msg);
                }
            }
        }, "post", hashMap, "api/Home.Citywide/checkVip");
    }

    /**
     * 弹窗提示开通VIP
     */
    private void showOpenVipDialog() {
        // Built once together with its OK handler; later calls only show the same dialog again.
        if (openVipDialog == null) {
            openVipDialog = new MessageDialog(getActivity(), getString(R.string.open_vip_toast), false);
            openVipDialog.setOkText("了解会员特权");
            openVipDialog.setOnClickOkListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The OK button opens the VIP screen and then dismisses the dialog, so going
                    // back does not bring the prompt up again.
                    Intent intent = new Intent(getActivity(), OpenVipActivity.class);
                    startActivity(intent);
                    openVipDialog.dismiss();
                }
            });
        }
        openVipDialog.show();
    }

    private void parseData(Object object) {
        // A null reply changes nothing here; the caller still hides the dialog and closes the
        // header.
        if (object != null) {
            Gson gson = new Gson();
            Type type = new TypeToken<BaseListBean<NearbyBean>>() {
            }.getType();
            // The TypeToken keeps NearbyBean as the element type, so the list can be handed
            // straight to the adapter.
            BaseListBean baseListBean = gson.fromJson((String) object, type);
            String code = baseListBean.getCode();
            if ("0".equals(code)) {
                List<NearbyBean> list = (List<NearbyBean>) baseListBean.getData().getList();
                // Example: code "0" with three items replaces the adapter data with those three;
                // code "0" with a null or empty list shows the empty view; any other code toasts
                // msg and shows the empty view.
                if (list != null && list.size() > 0) {
                    adapter.setNewData(list);
                } else {
                    setRecyclerEmptyView();
                }
            } else {
                ToastUtils.showToast(activity.getApplicationContext(), baseListBean.getMsg());
                setRecyclerEmptyView();
            }
        }
    }
}
