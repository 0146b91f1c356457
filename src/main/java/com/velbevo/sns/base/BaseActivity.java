/*
 * Base for the app's screens. onCreate fixes the order of setup through the subclass hooks
 * layoutBefore, getBundleData, initView and initData, and each later lifecycle callback ends by
 * calling a matching init hook. After the subclass layout is set, an overlay from base_layout is
 * attached to the window's decor view; it holds a danmaku view for lottery broadcasts and a
 * disconnection tip. EventBus registration comes last in onCreate, so the overlay fields exist
 * before any event handler can use them.
 */
package com.velbevo.sns.base;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;
import com.velbevo.sns.R;
import com.velbevo.sns.bean.LotteryBroadCast;
import com.velbevo.sns.bean.SocketStatus;
import com.velbevo.sns.bean.VideoCallBroadCast;
import com.velbevo.sns.utils.BroadCastDanmuControl;
import com.velbevo.sns.utils.ScreenUtil;
import com.velbevo.sns.utils.SystemUtils;
import com.velbevo.sns.utils.UserPreferenceUtil;
import com.velbevo.sns.utils.bar.StatusBarUtil;
import com.velbevo.sns.view.LoadingDialog;
import com.velbevo.sns.view.MessageDialog;

import master.flame.danmaku.ui.widget.DanmakuView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Holds the concrete subclass's simple name, since getClass runs on the actual instance.
     */
    public String TAG = this.getClass().getSimpleName();
    private LoadingDialog loadingDialog;
    /**
     * True by default; a subclass turns lottery danmaku off through setShowDanmu.
     */
    private boolean isShowDanmu = true;

    private DanmakuView danmakuView;
    private BroadCastDanmuControl broadCastDanmuControl;

    private ImageView imgTips;
    private TextView tvTips;
    private View baseView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, so a subclass can act before the activity's own setup
        // starts.
        layoutBefore();
        super.onCreate(savedInstanceState);
        setContentView(initContentView());
        StatusBarUtil.setRootViewFitsSystemWindows(this, true);
        StatusBarUtil.setTranslucentStatus(this);
        if (!StatusBarUtil.setStatusBarDarkTheme(this, true)) {
            //不支持深色风格时 使用半透明黑色状态栏
            StatusBarUtil.setStatusBarColor(this, 0x55000000);
        }
        // A detected proxy shows the dialog while setup continues; the page closes only when the
        // user taps OK.
        if (ScreenUtil.isWifiProxy()) {
            showWifiProxyDialog();
        }
        getBundleData();
        // Binding needs the content view, so it must follow setContentView.
        ButterKnife.bind(this);
        initView();
        initData();
        addBaseLayout();
        EventBus.getDefault().register(this);
    }

    /**
     * 加入底层rootView
     */
    private void addBaseLayout() {
        if (baseView == null) {
            baseView = getLayoutInflater().inflate(R.layout.base_layout, null);
            danmakuView = baseView.findViewById(R.id.danmakuView);
            broadCastDanmuControl = new BroadCastDanmuControl(getApplicationContext(), danmakuView);
            tvTips = baseView.findViewById(R.id.tips_tv);
            imgTips = baseView.findViewById(R.id.tips_img);
            ViewGroup decorView = (ViewGroup) getWindow().getDecorView();
            // Added to the decor view rather than the content layout so the overlay sits above the
            // subclass's views.
            decorView.addView(baseView);
        }
    }

    public abstract int initContentView();

    public void initView() {
    }

    public void initData() {
    }

    @Override
    public void finish() {
        hideLoadingDialog();
        super.finish();
    }

    public void layoutBefore() {
    }

    protected void getBundleData() {
    }

    @Override
    protected void onDestroy() {
        // Dismissing here keeps the dialog's window from outliving the activity; nulling lets
        // showLoadingDialog create a fresh one.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Released after unregistering from EventBus, so no lottery event can reach the released
        // view.
        if (danmakuView != null) {
            danmakuView.release();
            danmakuView = null;
        }
        initDestroy();
    }

    public void initDestroy() {
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Page tracking runs only when the stored "sure_limits" flag is true; it defaults to
        // false, so nothing is reported until it is set.
        if (UserPreferenceUtil.getInstance().getBoolean("sure_limits", false)) {
            MobclickAgent.onPageEnd(getClass().getName());
            MobclickAgent.onPause(this);
        }
        initPause();
    }

    public void initPause() {
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (danmakuView != null) {
            // Pending danmaku are cleared once the page stops being visible.
            danmakuView.removeAllDanmakus(true);
        }
        initStop();
    }

    public void initStop() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (UserPreferenceUtil.getInstance().getBoolean("sure_limits", false)) {
            MobclickAgent.onPageStart(getClass().getName());
            MobclickAgent.onResume(this);
        }
        initResume();
    }

    public void initResume() {
    }

    /**
     * 检测到代理时提示 点击确定后关闭页面
     */
    public void showWifiProxyDialog() {
        MessageDialog messageDialog = new MessageDialog(this, "禁止代理,请使用数据网络或WIFI", false);
        messageDialog.setOnClickOkListener(v -> {
            messageDialog.dismiss();
            finish();
        });
        messageDialog.show();
    }

    @Override
    protected void onStart() {
        super.onStart();
        initStart();
    }

    public void initStart() {
    }


    public void showLoadingDialog() {
        // Creates one dialog per activity on first use and skips show when it is already visible,
        // so repeated calls are harmless.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void hideLoadingDialog() {
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    }

    /**
     * 返回前将资源配置重置为默认配置
     */
    @Override
    public Resources getResources() {
        // Each call applies a default configuration, so values such as the font scale go back to
        // their defaults on every resource lookup.
        Resources resources = super.getResources();
        Configuration configuration = new Configuration();
        configuration.setToDefaults();
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return resources;
    }

    /**
     * 接收抽奖广播
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveLotteryBroadcast(LotteryBroadCast t) {
        // Drawn only when SystemUtils reports this activity as the top one and danmaku is enabled.
        if (SystemUtils.isTopActivy(this) && isShowDanmu) {//当前activity在栈顶
            //弹幕显示
            broadCastDanmuControl.addDanmu(t);
        }
    }

    /**
     * 接收视频通话广播
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveVideCallBroadcast(VideoCallBroadCast t) {
    }

    /**
     * 设置activity显示弹幕
     */
    public void setShowDanmu(boolean isShowDanmu) {
        this.isShowDanmu = isShowDanmu;
    }

    //服务断开的默认处理
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateServiceStatus(SocketStatus socketStatus) {
        if (SystemUtils.isTopActivy(this)) {//activity 在栈顶
            // Status "1" hides the tip and calls onSocketReConnect; any other status, including
            // null, shows the tip.
            if ("1".equals(socketStatus.getStatus())) {
                imgTips.setVisibility(View.GONE);
                tvTips.setVisibility(View.GONE);
                onSocketReConnect();
            } else {
                imgTips.setVisibility(View.VISIBLE);
                tvTips.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Empty hook that a subclass overrides to react when the top activity receives status "1".
     */
    public void onSocketReConnect(){

    }
}
