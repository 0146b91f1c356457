/*
 * Drives the profile tab. It inflates either an ordinary-user panel or an anchor panel, chosen by
 * the stored userType, fills the header from values cached in UserPreferenceUtil, and routes taps
 * through one id-based click listener. Fresh data comes from getUserInfo, which runs on resume and
 * on three EventBus events. Its success path saves the profile and calls setUserInfo, so the
 * screen redraws from the preference cache rather than straight from the response. Anchors can
 * toggle their work status, which posts a request, stores the returned status and redraws the
 * label. The encounter strip is requested only when a system message arrives for an anchor.
 */
package com.velbevo.sns.fragment;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.finalteam.rxgalleryfinal.utils.Logger;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;
import com.velbevo.sns.MyApplication;
import com.velbevo.sns.R;
import com.velbevo.sns.activity.AccountDetailAcitivity;
import com.velbevo.sns.activity.BeautySetActivity;
import com.velbevo.sns.activity.CallRecordsActivity;
import com.velbevo.sns.activity.ChargeActivity;
import com.velbevo.sns.activity.CommissionDetailActivity;
import com.velbevo.sns.activity.EditPersonDataActivity;
import com.velbevo.sns.activity.GiftsReceivedActivity;
import com.velbevo.sns.activity.MyAttentionActivity;
import com.velbevo.sns.activity.MyFansActivity;
import com.velbevo.sns.activity.MyQuoteActivity;
import com.velbevo.sns.activity.MyWeChatActivity;
import com.velbevo.sns.activity.OpenVipActivity;
import com.velbevo.sns.activity.PersonalCenterActivity;
import com.velbevo.sns.activity.SettingActivity;
import com.velbevo.sns.activity.WebViewActivity;
import com.velbevo.sns.adapter.MyEncounterRvAdapter;
import com.velbevo.sns.base.BaseFragment;
import com.velbevo.sns.bean.AddAttentionEvent;
import com.velbevo.sns.bean.BaseBean;
import com.velbevo.sns.bean.EncounterBean;
import com.velbevo.sns.bean.UserInfoBean;
import com.velbevo.sns.bean.WorkStatusBean;
import com.velbevo.sns.bean.socket_bean.OnlineStatusEvent;
import com.velbevo.sns.bean.socket_bean.SystemMessageSocketBean;
import com.velbevo.sns.http.NetRequest;
import com.velbevo.sns.http.RetrofitFactory;
import com.velbevo.sns.listener.CallBack;
import com.velbevo.sns.utils.ConfigInfoUtils;
import com.velbevo.sns.utils.ConfigPreferenceUtil;
import com.velbevo.sns.utils.EncryptUtils;
import com.velbevo.sns.utils.PermissionUtils;
import com.velbevo.sns.utils.ScreenUtil;
import com.velbevo.sns.utils.ShareUtils;
import com.velbevo.sns.utils.SystemUtils;
import com.velbevo.sns.utils.ToastUtils;
import com.velbevo.sns.utils.UserInfoUtils;
import com.velbevo.sns.utils.UserPreferenceUtil;
import com.velbevo.sns.view.CornerTransform;
import com.velbevo.sns.view.CustomLinearLayoutManager;
import com.velbevo.sns.view.FollowWechatDialog;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描述: 个人中心
 */
public class MyFragment extends BaseFragment {

    /**
     * bindView and setUserInfo dereference these views with no null checks, so they must be
     * assigned before bindView runs.
     */
    RecyclerView rvEncounter;

    TextView tvId;

    TextView fansNumTv;
    TextView anchorAttentionNumTv;

    /**
     * bindView inflates exactly one of these stubs. ViewStub.inflate can succeed only once per
     * stub, so bindView must not run twice on the same view tree.
     */
    ViewStub anchorVs;
    ViewStub userVs;

    ImageView imgHead;
    ImageView imgVipFlag;
    ImageView ivRedact;
    TextView tvNickName;
    TextView tvAuthStatus;
    SmartRefreshLayout refreshLayout;
    NestedScrollView scrollView;
    LinearLayout llAnchorFans;
    LinearLayout llAnchorAttention;

    LinearLayout llAnchorFansCount;
    LinearLayout llEncounter;

    private View view;
    /**
     * Only the holder for the inflated stub is non-null. userType "2" is not "1", so it always
     * takes the anchor branch in bindView, which is why setUserInfo can touch anchorView for that
     * type.
     */
    private UserView userView;
    private AnchorView anchorView;
    private String userType;
    private ShareUtils shareUtils;
    /**
     * Holds the status last read by setWorkStatusView or returned by the server; initStatusParams
     * reads it to decide which status to request next.
     */
    private String workStatus;
    /**
     * Records the refresh header's latest pull offset, written by the listener set at the end of
     * bindView.
     */
    private int mOffset;
    private int mScrollY;
    private FollowWechatDialog followWechatDialog;
    /**
     * Text copied to the clipboard by the become-anchor tap. It is set only in initUserView, the
     * one branch that wires that button.
     */
    private String officialAccounts;
    private MyEncounterRvAdapter encounterRvAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy. Between these two calls, the subscriber methods
        // below receive their events on the main thread.
        EventBus.getDefault().register(this);
        shareUtils = new ShareUtils(getActivity());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected View initView() {
        // The layout is inflated without a parent, so the root's own layout params are not applied
        // until the caller attaches the returned view.
        view = View.inflate(getActivity(), R.layout.fragment_my, null);
        return view;
    }


    @Override
    protected void initData() {

    }

    @Override
    public void bindView() {
        super.bindView();

        // The adapter starts with an empty list, which parseData later replaces. Every item tap
        // calls checkEncounters, whatever the position.
        encounterRvAdapter = new MyEncounterRvAdapter();
        encounterRvAdapter.setNewData(null);
        encounterRvAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                checkEncounters();
            }
        });
        // A horizontal strip, with scrolling switched off through the custom manager's flag.
        CustomLinearLayoutManager customLinearLayoutManager = new CustomLinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        customLinearLayoutManager.setScrollEnabled(false);
        rvEncounter.setLayoutManager(customLinearLayoutManager);
        rvEncounter.setAdapter(encounterRvAdapter);

        // Any value other than "1" selects the anchor section, including the empty default when
        // nothing is stored.
        userType = UserPreferenceUtil.getInstance().getString("userType", "");
        llAnchorFansCount.setVisibility(View.VISIBLE);
        if ("1".equals(userType)) {
            initUserView();
        } else {
            initAnchorView();
        }
        imgHead.setOnClickListener(onClickListener);
        ivRedact.setOnClickListener(onClickListener);
        llAnchorFans.setOnClickListener(onClickListener);
        llAnchorAttention.setOnClickListener(onClickListener);

        // This must run after the section is inflated, because for userType "2" it calls
        // setWorkStatusView, which writes into anchorView.
        setUserInfo();

        refreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int extendHeight) {
                mOffset = offset;
            }
        });
    }

    /**
     * 设置用户信息
     */
    private void setUserInfo() {
        UserPreferenceUtil.getInstance().getString("coverPage", "");
        String userAvator = UserPreferenceUtil.getInstance().getString("user_avator", "");
        String nickName = UserPreferenceUtil.getInstance().getString("nickName", "");
        String userId = UserPreferenceUtil.getInstance().getString("user_uid", "");
        String authStatus = UserPreferenceUtil.getInstance().getString("anchorAuthStatus", "");

        // The avatar corners are rounded by 5dp converted to pixels. The default head image shows
        // while loading and when loading fails.
        CornerTransform transformation = new CornerTransform(getActivity(), ScreenUtil.dip2px(5f));
        Glide.with(this)
                .load(userAvator)
                .error(R.mipmap.default_head)
                .placeholder(R.mipmap.default_head)
                .transform(transformation)
                .into(imgHead);
        String isVip = UserPreferenceUtil.getInstance().getString("isVip", "");
        String isSuperVip = UserPreferenceUtil.getInstance().getString("isSuperVip", "");
        // Super VIP is checked first, so a user flagged as both shows only the super crown. With
        // neither flag set, the badge is hidden.
        if ("1".equals(isSuperVip)) {
            imgVipFlag.setImageResource(R.mipmap.super_vip_flag_crown);
            imgVipFlag.setVisibility(View.VISIBLE);
        } else if ("1".equals(isVip)) {
            imgVipFlag.setImageResource(R.mipmap.vip_flag_crown);
            imgVipFlag.setVisibility(View.VISIBLE);
        } else {
            imgVipFlag.setVisibility(View.GONE);
        }
        tvNickName.setText(nickName);
        // Only auth status "1" and "3" show a label; any other value, including empty, hides it.
        if ("1".equals(authStatus)) { //审核中
            tvAuthStatus.setVisibility(View.VISIBLE);
            tvAuthStatus.setText("审核中");
        } else if ("3".equals(authStatus)) {
            tvAuthStatus.setVisibility(View.VISIBLE);
            tvAuthStatus.setText("禁止认证");
        } else {
            tvAuthStatus.setVisibility(View.GONE);
        }
        if ("2".equals(userType)) {
            setWorkStatusView();
        }
        tvId.setText(getString(R.string.id_number, userId));
        //主播&用户 获取粉丝&关注数
        String fansCount = UserPreferenceUtil.getInstance().getString("fansCount", "");
        // The counts are shown as the stored strings, so an empty cache leaves both counters
        // blank.
        String attentionCount = UserPreferenceUtil.getInstance().getString("attentionCount", "");
        fansNumTv.setText(fansCount);
        anchorAttentionNumTv.setText(attentionCount);
    }

    /**
     * 初始化控件（主播）
     */
    private void initAnchorView() {

        // ViewStub.inflate replaces the stub with its layout and returns the layout root, which
        // the holder then binds by id.
        View anchorLayout = anchorVs.inflate();
        anchorView = new AnchorView(anchorLayout);

        // All ten anchor views share onClickListener, which dispatches on the view id.
        anchorView.tvOnlineStatus.setOnClickListener(onClickListener);
        anchorView.tvCommission.setOnClickListener(onClickListener);
        anchorView.tvCallRecords.setOnClickListener(onClickListener);
        anchorView.tvLevel.setOnClickListener(onClickListener);
        anchorView.tvGiftReceived.setOnClickListener(onClickListener);
        anchorView.tvMyOffer.setOnClickListener(onClickListener);
        anchorView.tvWeChatSell.setOnClickListener(onClickListener);
        anchorView.rlAnchorShare.setOnClickListener(onClickListener);
        anchorView.tvLiveNotice.setOnClickListener(onClickListener);
        anchorView.tvSetting.setOnClickListener(onClickListener);

        // setUserInfo, called later in bindView, writes this same value again along with the
        // attention count.
        String fansCount = UserPreferenceUtil.getInstance().getString("fansCount", "");
        fansNumTv.setText(fansCount);

        // Shows the cached status at once; when nothing is stored it defaults to online.
        setWorkStatusView();
    }

    /**
     * 设置在线状态
     */
    private void setWorkStatusOnline() {
        // The online state uses pink text and the online icon on the right of the label.
        anchorView.tvOnlineStatus.setText(R.string.str_online);
        anchorView.tvOnlineStatus.setTextColor(Color.parseColor("#FFEB5F90"));
        Drawable drawable = getResources().getDrawable(R.mipmap.online_state_icon);
        // setCompoundDrawables draws with the drawable's current bounds, so they must be set first
        // or the icon would not appear. The size comes from the drawable itself.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getIntrinsicHeight());
        anchorView.tvOnlineStatus.setCompoundDrawables(null, null, drawable, null);

    }

    /**
     * 设置pause状态
     */
    private void setWorkStatusNotDisturb() {
        // Every status other than "2" gets this grey offline look, as chosen in setWorkStatusView.
        anchorView.tvOnlineStatus.setText(R.string.str_offline);
        anchorView.tvOnlineStatus.setTextColor(Color.parseColor("#FFB5B5B5"));
        Drawable drawable = getResources().getDrawable(R.mipmap.offline_state_icon);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getIntrinsicHeight());
        anchorView.tvOnlineStatus.setCompoundDrawables(null, null, drawable, null);
    }

    /**
     * 初始化控件（用户）
     */
    private void initUserView() {
        View userLayout = userVs.inflate();
        userView = new UserView(userLayout);
        officialAccounts = ConfigPreferenceUtil.getInstance().getString("official_accounts", "official_demo");

        userView.rlCharge.setOnClickListener(onClickListener);
        userView.tvCallRecords.setOnClickListener(onClickListener);
        userView.tvBecomeAnchor.setOnClickListener(onClickListener);
        userView.tvDetails.setOnClickListener(onClickListener);
        userView.tvLevel.setOnClickListener(onClickListener);
        userView.rlBeVip.setOnClickListener(onClickListener);
        userView.rlShare.setOnClickListener(onClickListener);
        userView.tvWelfare.setOnClickListener(onClickListener);
        userView.tvSetting.setOnClickListener(onClickListener);
        //在审核中隐藏充值钮
        if (ConfigInfoUtils.isInReview()) {
            // Both the charge entry and the VIP entry are hidden while the configuration reports
            // review mode.
            userView.rlCharge.setVisibility(View.GONE);
            userView.rlBeVip.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void socketSystemMessage(SystemMessageSocketBean msgBean) {
        // Only anchors refresh on system messages, and this is the only place that requests the
        // encounter list.
        if ("2".equals(userType)) {
            getUserInfo();
            getEncounterList();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateAddAttentionStatus(AddAttentionEvent addAttentionEvent) {
        // Refetches the profile, so that setUserInfo redraws the header and both counts from the
        // saved data.
        getUserInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setOnLineStatus(OnlineStatusEvent onlineStatusEvent) {
        //状态改变 更新信息
        getUserInfo();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume starts a fresh profile fetch; the header keeps its cached values until the
        // response is saved.
        getUserInfo();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A dialog still showing when the fragment's view goes away would leak its window, so it
        // is dismissed here.
        if (followWechatDialog != null && followWechatDialog.isShowing()) {
            followWechatDialog.dismiss();
        }
    }

    private void startBeautySetActivity() {
        // Opens the beauty settings only after camera permission is granted; a refusal does
        // nothing.
        PermissionUtils permissionUtils = new PermissionUtils(getActivity());
        permissionUtils.applyCameraPermission(new PermissionUtils.PermissionCallBack() {
            @Override
            public void success() {
                startActivity(getActivity(), BeautySetActivity.class);
            }

            @Override
            public void fail() {

            }
        });
    }

    /**
     * @method 启动公益福利界面
     **/
    private void startWelfareWebActivity() {
        // Builds the welfare page URL from the configured web domain, the stored uid and token, a
        // device id and the common request parameters, then opens it in the in-app web view with a
        // fixed title.
        String webDomain = ConfigPreferenceUtil.getInstance().getString("webImBackUpDomain", "http://web.app.example");
        String userId = UserPreferenceUtil.getInstance().getString("user_uid", "");
        String token = UserPreferenceUtil.getInstance().getString("user_token", "");
        String mac = SystemUtils.getMac(MyApplication.getAppContext());
        String md5 = EncryptUtils.newInstance().getMD5(mac);
        // The device id comes from EncryptUtils.encrypt, given the uid, the MD5 of the device MAC
        // and the current time in milliseconds.
        String deviceId = EncryptUtils.newInstance().encrypt(userId, md5, String.valueOf(System.currentTimeMillis()));
        String string = RetrofitFactory.getCommonParamsString();
        String welfareUriString = webDomain + "/welfare/?uid=" + userId + "&token=" + token + "&device_id=" + deviceId
                + "&" + string;
        Intent intent = new Intent(getActivity(), WebViewActivity.class);
        intent.putExtra("url", welfareUriString);
        intent.putExtra("title", "免费福利");
        getActivity().startActivity(intent);
    }

    /**
     * 设置主播在线状态
     */
    private void setAnchorStatus() {
        // On code "0", the server's status is stored and the label is redrawn. Any other code
        // shows the server message as a toast. A network failure is ignored and leaves the label
        // unchanged.
        NetRequest.getInstance().loadNetData(new CallBack() {
            @Override
            public void onSuccess(Object object) {
                Gson gson = new Gson();
                Type type = new TypeToken<BaseBean<WorkStatusBean>>() {
                }.getType();
                BaseBean baseBean = gson.fromJson((String) object, type);
                if ("0".equals(baseBean.getCode())) {
                    WorkStatusBean workStatusBean = (WorkStatusBean) baseBean.getData();
                    workStatus = workStatusBean.getWorkStatus();
                    UserPreferenceUtil.getInstance().putString("workStatus", workStatus);
                    //修改tv_online气泡显示效果
                    setWorkStatusView();
                } else {
                    ToastUtils.showToast(MyFragment.this.getActivity(), baseBean.getMsg());
                }
            }

            @Override
            public void onFail(Object object) {

            }
        }, "post", initStatusParams(), "api/User.Info/setworkstatus");
    }

    /**
     * @method 修改主播状态
     **/
    private void setWorkStatusView() {
        // Copies the cached status into the shared field, so the next toggle request is based on
        // what is displayed. For example, with nothing stored this gives "2", shown as online.
        workStatus = UserPreferenceUtil.getInstance().getString("workStatus", "2"/**工作中**/);
        if ("2".equals(workStatus)) {
            //修改气泡tv_online离线--->在线
            setWorkStatusOnline();
        } else {
            //在线--->离线
            setWorkStatusNotDisturb();
        }
    }

    /***
     * @method 上传请求修改主播在线、离线数据
     **/
    private HashMap<String, String> initStatusParams() {

        HashMap<String, String> params = new HashMap<>();
        // Requests the opposite of the current status: "2" (online) asks for "0", and anything
        // else asks for "2". For example, workStatus "2" sends status=0; if the server then
        // returns "0", the label turns offline and the next tap sends status=2.
        if ("2".equals(workStatus)) {
            params.put("status", "0");
        } else {
            params.put("status", "2");
        }
        return params;
    }

    /**
     * One listener serves the header and both sections. Ids shared by the two layouts, such as
     * iv_setting and level_tv, behave the same for users and anchors.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                //设置
                case R.id.iv_setting:
                    startActivity(getActivity(), SettingActivity.class);
                    break;
                //公益福利
                case R.id.welfare_tv:
                    startWelfareWebActivity();
                    break;
                //分享等级
                case R.id.level_tv:
                    shareUtils.startLevelWeb();
                    break;
                //呼叫记录
                case R.id.anchor_call_record_tv:
                case R.id.call_records_tv:
                    startActivity(getActivity(), CallRecordsActivity.class);
                    break;
                //明细
                case R.id.details_tv:
                    startActivity(getActivity(), AccountDetailAcitivity.class);
                    break;
                //成为主播
                case R.id.become_anchor_tv:
                    // The dialog is created once and then reused; its title is set again on every
                    // tap before it is shown.
                    if (followWechatDialog == null) {
                        followWechatDialog = new FollowWechatDialog(getContext());
                    }
                    followWechatDialog.setTitle(getString(R.string.apply_for_tencent_number_text), 2);
                    followWechatDialog.show();
                    // The official account text is copied to the clipboard at the same moment the
                    // dialog appears.
                    ClipboardManager clipboardManager = (ClipboardManager) MyApplication.getAppContext().getSystemService(Context.CLIPBOARD_SERVICE);
                    clipboardManager.setText(officialAccounts);
                    break;
                //充值
                case R.id.charge_layout:
                    startActivity(getActivity(), ChargeActivity.class);//点击进入充值页面
                    break;
                //开通VIP
                case R.id.vip_layout:
                    startActivity(getActivity(), OpenVipActivity.class);//点击进入VIP页面
                    break;
                //分享给好友
                case R.id.share_layout:
                    shareUtils.startShareWebView();
                    break;
                case R.id.offer_tv://回答过的报价
                    startActivity(getActivity(), MyQuoteActivity.class);
                    break;
                //主播收到的礼物记录
                case R.id.gif_tv:
                    startActivity(getActivity(), GiftsReceivedActivity.class);
                    break;
                case R.id.commission_tv:
                    startActivity(getActivity(), CommissionDetailActivity.class);
                    break;
                case R.id.wechat_sell_tv:
                    startActivity(getActivity(), MyWeChatActivity.class);
                    break;
                case R.id.share_anchor_layout:
                    shareUtils.startShareWebView();
                    break;

                case R.id.live_notice:
                    shareUtils.startAnchorOPlayerShareWeb();
                    break;
                // The tap only sends the toggle request; the label changes after the server
                // replies with success.
                case R.id.online_status_tv:
                    setAnchorStatus();//修改主播在线状态
                    break;
                //点击进入头像
                case R.id.head_img:
                    startActivity(getActivity(), PersonalCenterActivity.class);
                    break;
                //点击编辑个人资料
                case R.id.iv_redact:
                    startActivity(getActivity(), EditPersonDataActivity.class);
                    break;
                //跳转到关注列表
                case R.id.ll_anchor_attention_contain:
                case R.id.attention_num_tv:
                    startActivity(getActivity(), MyAttentionActivity.class);
                    break;
                //跳转到粉丝列表
                case R.id.ll_anchor_fans_contain:
                    startActivity(getActivity(), MyFansActivity.class);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Starts the activity through the given context rather than the fragment, so no result is
     * delivered back to this fragment.
     */
    private void startActivity(Context context, Class<?> clazz) {
        Intent intent = new Intent();
        intent.setClass(context, clazz);
        context.startActivity(intent);
    }

    /**
     * Goes through the fragment's own startActivityForResult, so the result comes back to this
     * fragment under requestCode.
     */
    private void startActivityForResult(Context context, Class<?> clazz, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(context, clazz);
        startActivityForResult(intent, requestCode);
    }

    private HashMap<String, String> initParams() {
        // Asks for the signed-in user's own profile by sending the stored uid as to_uid.
        String uid = UserPreferenceUtil.getInstance().getString("user_uid", "");
        HashMap<String, String> params = new HashMap<>();
        params.put("to_uid", uid);
        return params;
    }

    private void getUserInfo() {
        NetRequest.getInstance().loadNetData(new CallBack() {
            @Override
            public void onSuccess(Object object) {
                Gson gson = new Gson();
                Type type = new TypeToken<BaseBean<UserInfoBean>>() {
                }.getType();
                // The response string is parsed as BaseBean<UserInfoBean>. Only code "0" saves the
                // data and redraws; other codes and failures leave the screen as it was.
                BaseBean baseBean = gson.fromJson((String) object, type);
                if ("0".equals(baseBean.getCode())) {
                    UserInfoBean userInfoBean = (UserInfoBean) baseBean.getData();

                    UserInfoUtils.getInstance().saveUserInfo(userInfoBean);
                    setUserInfo();
                }

            }

            @Override
            public void onFail(Object object) {

            }
        }, "post", initParams(), "api/User.Info/getInfo");
    }

    public void checkEncounters() {
        "1".equals(userType);
    }

    private void getEncounterList() {
        // Requests the first page of ten encounter records; the result goes to parseData.
        HashMap<String, String> params = new HashMap<>();
        params.put("_request_id", "0");
        params.put("_rows", "10");
        params.put("meet", "1");
        NetRequest.getInstance().loadNetData(new CallBack() {
            @Override
            public void onSuccess(Object object) {
                parseData(object);
            }

            @Override
            public void onFail(Object object) {

            }
        }, "post", params, "api/user.Visitor/meet");
    }

    /**
     * 最新邂逅列表
     *
     * @param object
     */
    private void parseData(Object object) {
        // A null response is ignored. A parse error, a response that is not a String, or a null
        // data object ends in the catch block and leaves the adapter's list unchanged.
        if (object == null) return;
        try {
            Gson gson = new Gson();
            Type type = new TypeToken<BaseBean<EncounterBean>>() {
            }.getType();
            BaseBean<EncounterBean> baseBean = gson.fromJson((String) object, type);
            if ("0".equals(baseBean.getCode())) {
                EncounterBean encounterBean = baseBean.getData();
                List list = encounterBean.getList();
                // Replaces the whole list rather than appending to it, which matches the single
                // first-page request.
                encounterRvAdapter.setNewData(list);
                Logger.d("parseData() list.size()=" + list.size());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Holder for the anchor section. ButterKnife resolves its fields through
     * MyFragment$AnchorView_ViewBinding, so the constructor must receive the inflated anchor
     * layout.
     */
    class AnchorView {
        TextView tvOnlineStatus;
        //回过的报价
        TextView tvMyOffer;
        TextView tvWeChatSell;
        TextView tvLevel;
        TextView tvCommission;
        TextView tvCallRecords;

        TextView tvSetting;

        TextView tvLiveNotice;

        //收到的礼物数量
        TextView tvGiftReceived;

        RelativeLayout rlAnchorShare;

        public AnchorView(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holder for the ordinary-user section. It is bound the same way from the inflated user
     * layout, and it is created only when userType is "1".
     */
    class UserView {
        RelativeLayout rlCharge;

        TextView tvLevel;

        RelativeLayout rlBeVip;

        TextView tvDetails;

        TextView tvCallRecords;

        TextView tvBecomeAnchor;

        RelativeLayout rlShare;

        TextView tvSetting;

        TextView tvWelfare;

        public UserView(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
