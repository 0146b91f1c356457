/*
 * Login screen that holds off starting third-party SDKs until the user accepts a consent dialog,
 * and blocks each login button until the agreement box is ticked. Social logins go from
 * UMShareAPI.getPlatformInfo to authListener and then to thirdPartLogin. One-key carrier login
 * goes from openLoginActivity to tokenLogin, and falls back to the SMS dialog in showLoginDialog
 * when the auth page does not open. Each of these paths stores user_token and user_uid, then loads
 * global config in getSystemConfiguration and hands the result to SaveInfoTask, which persists
 * everything and opens MainActivity. The fields platformType, userInfoBean and
 * systemConfigurationBean carry state across these asynchronous callbacks, so each step relies on
 * the one before having set them.
 */
package com.velbevo.sns.activity;

import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.sdk.android.oss.common.OSSLog;
import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener;
import com.chuanglan.shanyan_sdk.listener.InitListener;
import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener;
import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.tauth.Tencent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.velbevo.sns.R;
import com.velbevo.sns.base.BaseActivity;
import com.velbevo.sns.bean.BaseBean;
import com.velbevo.sns.bean.QuickLoginResultBean;
import com.velbevo.sns.bean.UserInfoBean;
import com.velbevo.sns.fragment.LoginDialogFragment;
import com.velbevo.sns.http.NetRequest;
import com.velbevo.sns.listener.CallBack;
import com.velbevo.sns.refoctbean.SystemConfigurationBean;
import com.velbevo.sns.utils.ConfigInfoUtils;
import com.velbevo.sns.utils.ConfigPreferenceUtil;
import com.velbevo.sns.utils.CustomEventUtils;
import com.velbevo.sns.utils.LogUtil;
import com.velbevo.sns.utils.ShanYanConfigUtils;
import com.velbevo.sns.utils.ToastUtils;
import com.velbevo.sns.utils.UserInfoUtils;
import com.velbevo.sns.utils.UserPreferenceUtil;
import com.velbevo.sns.view.LoginLimitsDialog;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Platform codes sent as the "type" parameter of loginByThird. One is chosen on click and then
     * set again from the platform that authListener.onComplete reports.
     */
    private static final String PLATFORM_TYPE_WECHAT = "0";

    private static final String PLATFORM_TYPE_QQ = "1";

    private static final String PLATFORM_TYPE_SINA = "3";


    /**
     * These view fields are filled in by LoginActivity_ViewBinding, which is why they are not
     * private. initView dereferences them, so binding must run first or it throws a
     * NullPointerException.
     */
    ImageView weChat;

    ImageView QQ;

    ImageView sina;

    ImageView telephoneIcon;
    LinearLayout llUserAgreement;

    /**
     * Request code for the runtime permission request. onRequestPermissionsResult matches on it
     * before starting the phone-number pre-fetch.
     */
    private int MY_READ_PHONE_STATE = 0;
    /**
     * Set by getSystemConfiguration on a successful response and read later by SaveInfoTask on its
     * worker thread.
     */
    private SystemConfigurationBean systemConfigurationBean;

    /**
     * User returned by whichever login path succeeded. SaveInfoTask persists it, so it must be
     * assigned before getSystemConfiguration runs.
     */
    private UserInfoBean userInfoBean;

    Gson gson = new Gson();

    private FrameLayout.LayoutParams bgLayoutParams;
    private ValueAnimator translateAniomator;
    /**
     * Created lazily and reused. An AsyncTask instance can be executed only once.
     */
    private SaveInfoTask saveInfoTask;
    /**
     * Agreement check-box state. It starts false, uplateCheckBox toggles it, and wetherSelectCheck
     * requires it to be true before any login starts.
     */
    private boolean isChecked = false;
    private LoginDialogFragment loginDialogFragment;

    /**
     * Read by thirdPartLogin as the request "type". It is written on click and overwritten in
     * onComplete.
     */
    private String platformType;

    @Override
    public void initView() {
        super.initView();
        // All five views route to onClick. llUserAgreement's id matches none of its cases, so a
        // tap on it takes no action there.
        weChat.setOnClickListener(this);
        QQ.setOnClickListener(this);
        telephoneIcon.setOnClickListener(this);
        sina.setOnClickListener(this);
        llUserAgreement.setOnClickListener(this);
    }

    @Override
    public void initData() {
        super.initData();
        System.out.println("======initData");
        UserPreferenceUtil.getInstance().getBoolean("sure_limits", false);
        // Decides whether SDK initialisation has to wait for user consent this time.
        showOpenLimitsDialog();


    }

    @Override
    protected void onResume() {
        super.onResume();
        System.out.println("======onResume");
    }

    private void showOpenLimitsDialog() {
        // sure_limits records that the user accepted the consent dialog; once it is true, later
        // launches skip the dialog.
        boolean isSure = UserPreferenceUtil.getInstance().getBoolean("sure_limits", false);
        if (!isSure) {
            // First launch: the SDKs below are initialised only inside the OK handler, so none of
            // them starts before the user agrees.
            LoginLimitsDialog loginLimitsDialog = new LoginLimitsDialog(LoginActivity.this);
            loginLimitsDialog.setOnClickOkListener(v -> {
                // Consent is persisted before the SDK calls, so later launches take the else
                // branch.
                UserPreferenceUtil.getInstance().putBoolean("sure_limits", true);
                // Flips the agreement flag. From its initial false value this ticks the box, so
                // the user does not have to tick it separately after accepting.
                uplateCheckBox();
                //qq分享设置
                Tencent.setIsPermissionGranted(true);
                //UMeng统计设置
                UMConfigure.init(LoginActivity.this, UMConfigure.DEVICE_TYPE_PHONE, "");
                UMShareAPI.get(this);
                getOpenInstall();
                UMShareConfig config = new UMShareConfig();
                //获取用户信息时需要授权
                config.isNeedAuthOnGetUserInfo(true);
                UMShareAPI.get(this).setShareConfig(config);
                System.out.println("======showOpenLimitsDialog===isSure");

                // Platform keys come from string resources and are registered here, before any
                // getPlatformInfo call in onClick can use them.
                PlatformConfig.setWeixin(getString(R.string.weixin_app_key), getString(R.string.weixin_app_id));
                PlatformConfig.setQQZone(getString(R.string.qq_app_key), getString(R.string.qq_app_id));
                PlatformConfig.setSinaWeibo(getString(R.string.sina_app_key), getString(R.string.sina_app_id), getString(R.string.redirect_url));
                //极光推送初始化
                JPushInterface.setDebugMode(false);
                JPushInterface.init(this);
                //bugly初始化
                String appId = getString(R.string.bugly_release_key);
                CrashReport.initCrashReport(getApplicationContext(), appId, false);
                //初始化闪验SDK
                initShanYan();
                //开启oss日志
                OSSLog.enableLog();
                loginLimitsDialog.dismiss();
            });
            // Declining ends the whole process through System.exit(0), not just this activity.
            loginLimitsDialog.setCancelListener(v -> {
                loginLimitsDialog.dismiss();
                System.exit(0);
            });
            loginLimitsDialog.show();
        } else {
            // Consent was already given: only the channel reset and the share config run here. The
            // OK-handler SDK calls are not repeated, and isChecked stays false, so the user must
            // tick the box before logging in.
            System.out.println("======initData===isSure");
            getOpenInstall();
            UMShareConfig config = new UMShareConfig();
            //获取用户信息时需要授权
            config.isNeedAuthOnGetUserInfo(true);
            UMShareAPI.get(this).setShareConfig(config);

        }
    }

    private void requestPermission(String permission) {
        // If the permission is already granted, the phone number is pre-fetched at once; otherwise
        // a request is made first.
        if (ContextCompat.checkSelfPermission(LoginActivity.this, permission) != PackageManager
                .PERMISSION_GRANTED) {
            //尚未授权，提示权限使用
            if ("OPPO".equals(Build.MANUFACTURER)) {
                // On OPPO devices an explanation dialog is shown first, and its OK button issues
                // the same request.
                startRunnable(permission);

            } else {
                // The outcome arrives in onRequestPermissionsResult with request code
                // MY_READ_PHONE_STATE.
                ActivityCompat.requestPermissions(LoginActivity.this, new String[]{permission},
                        MY_READ_PHONE_STATE);
            }

        } else {
            //已经授权，
            getPhoneInfo();

        }
    }

    private void getPhoneInfo() {
        // Carrier pre-fetch of the phone number for one-key login. The callback only logs the code
        // and result; nothing is stored.
        OneKeyLoginManager.getInstance().getPhoneInfo(new GetPhoneInfoListener() {
            @Override
            public void getPhoneInfoStatus(int code, String result) {
                //预取号回调,返回码和描述，用于判断；
                LogUtil.error("VVV", "预取号： code==" + code + "   result==" + result);
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // grantResults is not inspected, so the pre-fetch starts whether or not the permission was
        // granted.
        if (requestCode == MY_READ_PHONE_STATE) {
            //权限请求结束后预取号
            getPhoneInfo();
        }
    }

    private void startRunnable(String permission) {
        // Non-cancelable prompt; the permission request is made only from its positive button.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("将会有一些权限需要被授予");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ActivityCompat.requestPermissions(LoginActivity.this, new String[]{permission},
                        MY_READ_PHONE_STATE);
            }
        });
        builder.setCancelable(false);
        AlertDialog dialog = builder.create();
        Window window = dialog.getWindow();
        window.setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);

        dialog.setCanceledOnTouchOutside(false);
        builder.show();

    }

    /**
     * 蒙层展示，提示隐私政策相关
     */
    private void showOpenVipDialog() {
        // Same consent check as showOpenLimitsDialog, but it only records consent. Declining
        // finishes this activity instead of exiting the process, and no SDK is initialised.
        boolean isSure = UserPreferenceUtil.getInstance().getBoolean("sure_limits", false);
        if (!isSure) {
            LoginLimitsDialog loginLimitsDialog = new LoginLimitsDialog(LoginActivity.this);
            loginLimitsDialog.setOnClickOkListener(v -> {
                UserPreferenceUtil.getInstance().putBoolean("sure_limits", true);
                loginLimitsDialog.dismiss();
            });
            loginLimitsDialog.setCancelListener(v -> {
                loginLimitsDialog.dismiss();
                finish();
            });
            loginLimitsDialog.show();

        }
    }

    private void getOpenInstall() {
        // Clears the stored app_channel value; it runs in both branches of showOpenLimitsDialog.
        UserPreferenceUtil.getInstance().putString("app_channel", "");
    }

    private void statisticsChannelInstallCount(String channelCode) {
        //统计各渠道的安装量
        boolean isChannelInstall = ConfigPreferenceUtil.getInstance().getBoolean("statisticsChannelInstall", true);
        if (isChannelInstall) {
            CustomEventUtils.channelInstall(getApplicationContext(), channelCode);
            ConfigPreferenceUtil.getInstance().putBoolean("statisticsChannelInstall", false);
        }
    }
    /**
     * 拉起运营商授权页SDK初始化
     */
    private void initShanYan() {
        // Debug logging is turned on for the one-key SDK. The init result comes back through the
        // callback and is only logged.
        OneKeyLoginManager.getInstance().setDebug(true);
        OneKeyLoginManager.getInstance().init(getApplicationContext(), "YOUR_SHANYAN_APP_ID", new InitListener() {
            @Override
            public void getInitStatus(int code, String result) {
                //sdk初始化回调,返回码和描述，用于判断；
                LogUtil.error("VVV", "初始化： code==" + code + "   result==" + result);
            }
        });

    }


    @Override
    public void onClick(View view) {
        // Each login button first requires the agreement box. A failed check returns before
        // platformType is set or any SDK call is made.
        switch (view.getId()) {
            case R.id.QQ:
                if (!wetherSelectCheck()) {
                    return;
                }
                // platformType is set before the auth starts, so thirdPartLogin has a value even
                // if onComplete gets a platform none of its branches match.
                platformType = PLATFORM_TYPE_QQ;
                UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.QQ, authListener);
                break;

            case R.id.sina:
                if (!wetherSelectCheck()) {
                    return;
                }
                platformType = PLATFORM_TYPE_SINA;
                UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.SINA, authListener);

                break;
            case R.id.telephone_icon:

                if (!wetherSelectCheck()) {
                    return;
                }
                // Phone login continues in MobileLoginActivity; this activity stays open
                // underneath.
                startActivity(new Intent(this, MobileLoginActivity.class));
                break;
            case R.id.weChat:
                if (!wetherSelectCheck()) {
                    return;
                }
                platformType = PLATFORM_TYPE_WECHAT;

                UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.WEIXIN, authListener);
                break;
        }
    }



    /**
     * Shared by all three getPlatformInfo calls. The loading dialog opened in onStart is closed
     * here on error or cancel. On success it stays up until a later failure hides it or
     * SaveInfoTask finishes the activity.
     */
    UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            /** 通知用户授权开始，可以显示loading等 */
            LogUtil.debug("davi", "platform " + share_media);
            showLoadingDialog();
        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            /** 授权成功后的回调 */
            if (SHARE_MEDIA.QQ.equals(share_media)) {
                platformType = PLATFORM_TYPE_QQ;
            } else if (SHARE_MEDIA.WEIXIN.equals(share_media)) {
                platformType = PLATFORM_TYPE_WECHAT;
            } else if (SHARE_MEDIA.SINA.equals(share_media)) {
                platformType = PLATFORM_TYPE_SINA;
            }
            LogUtil.debug("davi", "onComplete " + share_media);
            // map is the SDK's user-info map; thirdPartLogin picks openid, accessToken and uid out
            // of it.
            thirdPartLogin(map);
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            /** 授权失败的回调 */
            hideLoadingDialog();
            LogUtil.debug("davi", "platform " + share_media + " action " + i + " t " + throwable);
            // The SDK's error message is appended to the localised error text.
            ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.login_error_text)+throwable.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            /** 授权取消的回调 */
            hideLoadingDialog();
            ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.login_cancel_text));
        }
    };

    @Override
    public int initContentView() {
        return R.layout.activity_login;
    }

    @Override
    public void initResume() {
        super.initResume();
    }

    @Override
    public void initPause() {
        super.initPause();
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    public void initStop() {
        super.initStop();

    }
    /**
     * 获取全局配置
     */
    private void getSystemConfiguration() {
        // The parameter map is empty. The request is sent only after a login path has stored
        // user_token and user_uid.
        HashMap<String, String> startMap = new HashMap<>();
        NetRequest.getInstance().loadNetData(new CallBack() {
            @Override
            public void onFail(Object object) {
                hideLoadingDialog();
            }

            @Override
            public void onSuccess(Object obj) {
                Type type = new TypeToken<BaseBean<SystemConfigurationBean>>() {
                }.getType();
                // The response is cast to String here, while the login callbacks call toString().
                // Code "0" marks success.
                BaseBean<SystemConfigurationBean> bean = gson.fromJson((String) obj, type);
                if ("0".equals(bean.getCode())) {
                    systemConfigurationBean = bean.getData();
                    if (saveInfoTask == null) {
                        saveInfoTask = new SaveInfoTask();
                    }
                    saveInfoTask.execute();
                } else {
                    // Server rejection: the loading dialog is closed and the server's message is
                    // shown. user_token and user_uid stay stored, but MainActivity is not opened.
                    hideLoadingDialog();
                    ToastUtils.showToast(getApplicationContext(), bean.getMsg());

                }
            }
        }, "post", startMap, "api/User.Info/getConfig");
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to UMShareAPI, which completes platform auth flows that come back
        // through an activity result.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        LogUtil.debug("onActivityResult()", "data" + data);
    }

    /**
     * ThirdPart login
     *
     * @param info
     */
    private void thirdPartLogin(Map<String, String> info) {
        showLoadingDialog();
        String openId = info.get("openid");
        String accessToken = info.get("accessToken");
        String uid = info.get("uid");
        HashMap<String, String> map = new HashMap<>();
        map.put("type", platformType);
        // When the SDK map has no usable openid, uid is sent in its place. Example: {uid=123,
        // accessToken=t} posts openid=123, access_token=t and type=platformType.
        if (TextUtils.isEmpty(openId)) {
            map.put("openid", uid);
        } else {
            map.put("openid", openId);
        }
        map.put("access_token", accessToken);
        NetRequest.getInstance().loadNetData(new CallBack() {
            @Override
            public void onFail(Object object) {
                hideLoadingDialog();
            }

            @Override
            public void onSuccess(Object obj) {
                Type type = new TypeToken<BaseBean<UserInfoBean>>() {
                }.getType();
                BaseBean<UserInfoBean> bean = gson.fromJson(obj.toString(), type);
                // Token and uid are stored first. getSystemConfiguration then continues the chain
                // that ends in SaveInfoTask.
                if ("0".equals(bean.getCode())) {
                    userInfoBean = bean.getData();
                    UserPreferenceUtil.getInstance().putString("user_token", userInfoBean.getToken());
                    UserPreferenceUtil.getInstance().putString("user_uid", userInfoBean.getUid());
                    getSystemConfiguration();

                } else {
                    hideLoadingDialog();
                    ToastUtils.showToast(getApplicationContext(), bean.getMsg());
                }

            }
        }, "post", map, "api/User.Account/loginByThird");
    }

    /**
     * （闪验sdk）用token换取账号的唯一标识
     */
    private void tokenLogin(String token) {
        // Exchanges the flash_token from the one-key SDK for an account. From the response on, it
        // follows the same steps as thirdPartLogin.
        showLoadingDialog();
        HashMap<String, String> params = new HashMap<>();
        params.put("flash_token", token);
        NetRequest.getInstance().loadNetData(new CallBack() {
            @Override
            public void onFail(Object object) {
                hideLoadingDialog();
            }

            @Override
            public void onSuccess(Object obj) {
                Type type = new TypeToken<BaseBean<UserInfoBean>>() {
                }.getType();
                BaseBean<UserInfoBean> bean = gson.fromJson(obj.toString(), type);
                if ("0".equals(bean.getCode())) {
                    userInfoBean = bean.getData();
                    UserPreferenceUtil.getInstance().putString("user_token", userInfoBean.getToken());
                    UserPreferenceUtil.getInstance().putString("user_uid", userInfoBean.getUid());
                    getSystemConfiguration();
                } else {
                    hideLoadingDialog();
                    ToastUtils.showToast(getApplicationContext(), bean.getMsg());
                }

            }
        }, "post", params, "api/user.account/test");
    }

    /**
     * Takes a View so it can act as a click handler; it only toggles the agreement box.
     */
    public void loginCheck(View view) {
        uplateCheckBox();
    }

    /**
     * 切换协议勾选状态并刷新勾选图标
     */
    private void uplateCheckBox() {
        // XOR with true flips the flag (false to true, true to false). The icon is then set from
        // the new value, so the image and the flag stay in step.
        isChecked ^= true;
        ((ImageView) findViewById(R.id.loginCheckBox))
                .setImageResource(isChecked ? R.mipmap.login_select : R.mipmap.login_unselect);
        System.out.println("======loginCheck");
    }


    /**
     * 保存通用配置的异步方法SaveInfoTask
     */
    private class SaveInfoTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Runs on a worker thread. Upgrade info is saved only when present, then the config,
            // then the user from the login callback, and auto_login is set to true.
            SystemConfigurationBean.UpgradeBean upgradeBean = systemConfigurationBean.getUpgrade();

            if (upgradeBean != null) {
                ConfigInfoUtils.getInstance().saveUpgradeInfo(upgradeBean);
            }
            ConfigInfoUtils.getInstance().saveConfigInfo(systemConfigurationBean);
            UserInfoUtils.getInstance().saveUserInfo(userInfoBean);
            UserPreferenceUtil.getInstance().putBoolean("auto_login", true);
            // After saving, opens MainActivity and finishes this login screen.
            Intent intent = new Intent(LoginActivity.this, MainActivity.class);
            startActivity(intent);
            finish();
            return null;
        }

    }

    private void sinaLogo() {
    }
    private boolean wetherSelectCheck() {
        // Guard used by every login entry point. While the box is unticked it shows a toast asking
        // the user to read both agreements and returns false.
        if (!isChecked) {
            ToastUtils.showToast(this, "请仔细阅读《用户协议》和《隐私协议》");
            return false;
        }
        return true;
    }



    public void openRegisterProtocal(View view) {
        // The base domain is the stored webImBackUpDomain config value, with a built-in default
        // when it is unset; the page path is appended to it.
        String url = ConfigPreferenceUtil.getInstance().getString("webImBackUpDomain", "http://web.app.example") + "/protocol/register.html";
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", getResources().getString(R.string.user_registration_protocol_text));
        startActivity(intent);
    }

    public void openUserPrivate(View view) {
        // Same domain lookup as openRegisterProtocal, but it opens the privacy page.
        String url = ConfigPreferenceUtil.getInstance().getString("webImBackUpDomain", "http://web.app.example") + "/protocol/index.html";
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", getResources().getString(R.string.privacy_protocal));
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The animator is released only when it is set. Cancelling it and removing its listeners
        // stops update callbacks after destroy.
        if (translateAniomator != null) {
            translateAniomator.cancel();
            translateAniomator.removeAllUpdateListeners();
            translateAniomator = null;
        }

    }

    public void shanyanLogin() {
        // Triggered by the shanyan_login_tv click bound in LoginActivity_ViewBinding. The auth
        // page theme is applied before openLoginActivity shows the page.
        if(!wetherSelectCheck()){
            return;
        }
        OneKeyLoginManager.getInstance().setAuthThemeConfig(ShanYanConfigUtils.getCJSConfig(this));
        openLoginActivity();
    }
    /**
     * SMS login dialog, offered when the one-key auth page cannot open; its login goes on like
     * the other paths (token and uid, then the config).
     */
    private void showLoginDialog() {
        // A new fragment is created on each call. Its callback stores the session the same way
        // thirdPartLogin and tokenLogin do, then loads the config.
        loginDialogFragment = new LoginDialogFragment();
        loginDialogFragment.setCallBack(info -> {
            userInfoBean = info;
            UserPreferenceUtil.getInstance().putString("user_token", info.getToken());
            UserPreferenceUtil.getInstance().putString("user_uid", info.getUid());
            getSystemConfiguration();
        });
        loginDialogFragment.show(getFragmentManager(), "login");
    }
    /**
     *拉起授权页
     */
    private void openLoginActivity(){
        // The loading dialog covers the wait for the auth page; both listeners hide it.
        showLoadingDialog();
        OneKeyLoginManager.getInstance().openLoginAuth(true, new OpenLoginAuthListener() {
            @Override
            public void getOpenLoginAuthStatus(int code, String result) {
                hideLoadingDialog();
                // Only code 1000 is treated as success here. Any other code shows the SDK's result
                // text and falls back to the SMS dialog.
                if(1000 != code){
                    ToastUtils.showToast(LoginActivity.this,"拉起授权页失败："+result);
                    showLoginDialog();
                }
            }
        }, new OneKeyLoginListener() {
            @Override
            public void getOneKeyLoginStatus(int code, String result) {
                hideLoadingDialog();
                // This code skips both the toast and the log.
                if(1011 == code){
                    //关闭授权页后返回的，不用打印日志什么的
                    return;
                }

                if(1000 == code){
                    LogUtil.error("VVV", "用户点击登录获取token成功： _code==" + code);
                    // The SDK result is JSON parsed into QuickLoginResultBean, and its token is
                    // passed to tokenLogin.
                    QuickLoginResultBean resultBean = new Gson().fromJson(result,QuickLoginResultBean.class);
                    tokenLogin(resultBean.getToken());
                }else{
                    ToastUtils.showToast(LoginActivity.this,"用户点击登录获取token失败："+result);
                    LogUtil.error("VVV", "用户点击登录获取token失败： _code==" + code + "   _result==" + result);

                }
            }
        });
    }
}
