/*
 * Copies server-supplied settings into the shared "config" preference store. saveConfigInfo writes
 * the general settings, saveUpgradeInfo the upgrade fields and saveDomainInfo the backup domains,
 * each field under its own key through ConfigPreferenceUtil. Each put there commits on its own, so
 * a save is a series of separate disk writes, and a failure part-way leaves the earlier keys
 * saved. Readers elsewhere must use the same key strings, because nothing here ties a key to its
 * getter. The static version check compares the installed version code with a stored
 * "androidStatus" value.
 */
package com.velbevo.sns.utils;

import android.text.TextUtils;

import com.velbevo.sns.MyApplication;
import com.velbevo.sns.bean.DomainBean;
import com.velbevo.sns.refoctbean.SystemConfigurationBean;

/**
 * 服务器和域名配置信息管理类
 */

public class ConfigInfoUtils {

    private static ConfigInfoUtils instance;

    private ConfigInfoUtils() {
    }

    public static ConfigInfoUtils getInstance() {
        if (instance == null) {
            instance = new ConfigInfoUtils();
        }
        return instance;
    }

    /**
     * 保存配置信息
     *
     * @param configBean 配置信息
     */
    public void saveConfigInfo(SystemConfigurationBean configBean) {
        // Each putString below commits synchronously, so this method makes 25 blocking writes in
        // all, one per key.
        ConfigPreferenceUtil.getInstance().putString("customAnchorWx", configBean.getCustom_anchor_wx());
        ConfigPreferenceUtil.getInstance().putString("official_accounts", configBean.getOfficial_accounts());
        ConfigPreferenceUtil.getInstance().putString("callVideoRange", configBean.getCall_video_range());
        ConfigPreferenceUtil.getInstance().putString("callVoiceRange", configBean.getCall_voice_range());
        ConfigPreferenceUtil.getInstance().putString("coinRatio", configBean.getCoin_ratio());
        ConfigPreferenceUtil.getInstance().putString("roomTips", configBean.getRoom_tip());
        ConfigPreferenceUtil.getInstance().putString("customeService", configBean.getCustom_service());
        ConfigPreferenceUtil.getInstance().putString("checkWechatTips", configBean.getText_check_wx());
        ConfigPreferenceUtil.getInstance().putString("applyCancelTime", configBean.getMatch_cancel_time());
        ConfigPreferenceUtil.getInstance().putString("matchTimeOut", configBean.getMatch_timeout());
        ConfigPreferenceUtil.getInstance().putString("live_close_time", configBean.getLive_close_time());
        ConfigPreferenceUtil.getInstance().putString("defaultMsgCoin", configBean.getDefault_message_coin());
        ConfigPreferenceUtil.getInstance().putString("vipMsgCoin", configBean.getVip_message_coin());
        ConfigPreferenceUtil.getInstance().putString("internalVideoMatchCoin", configBean.getVideo_coin());
        ConfigPreferenceUtil.getInstance().putString("internalVideoVipMatchCoin", configBean.getVideo_coin_vip());
        ConfigPreferenceUtil.getInstance().putString("foreignVideoMatchCoin", configBean.getOverseas_video_coin());
        ConfigPreferenceUtil.getInstance().putString("foreignVideoVipMatchCoin", configBean.getOverseas_video_coin_vip());
        // Stored as the raw string from the server, not as a boolean, so readers must compare the
        // text themselves.
        ConfigPreferenceUtil.getInstance().putString("isSkipMatchGuide", configBean.getSkip_guide()); //是否跳过新手指导的配置
        ConfigPreferenceUtil.getInstance().putString("ossHost",configBean.getOss_host()); //oss图片的host
        ConfigPreferenceUtil.getInstance().putString("ossBucket",configBean.getOss_bucket()); //oss的bucket
        ConfigPreferenceUtil.getInstance().putString("ossEndPoint",configBean.getOss_endpoint()); //oss的地址

        ConfigPreferenceUtil.getInstance().putString("payType", configBean.getPay_type());//支付类型
        ConfigPreferenceUtil.getInstance().putString("payTypeWX",configBean.getWx_pay_type());

        // This flag is the only value here stored as a boolean, and rtc_app_id is committed after
        // it, so a true flag alone does not show that key was written.
        ConfigPreferenceUtil.getInstance().putBoolean("hasSaveConfigInfo", true);
        ConfigPreferenceUtil.getInstance().putString("rtc_app_id",configBean.getRtc_appid());
    }

    /**
     * 保存更新信息
     *
     * @param upgradeBean 更新信息
     */
    public void saveUpgradeInfo(SystemConfigurationBean.UpgradeBean upgradeBean) {
        // Version values stay strings, and the version check below reads "androidStatus" rather
        // than "serverVersionCode", so saving here does not change its result.
        ConfigPreferenceUtil.getInstance().putString("serverVersionCode", upgradeBean.getVersion());
        ConfigPreferenceUtil.getInstance().putString("serverVersionName", upgradeBean.getVersion_name());
        ConfigPreferenceUtil.getInstance().putString("upgradeDesc", upgradeBean.getDesc());
        ConfigPreferenceUtil.getInstance().putString("isForceUpgrade", upgradeBean.getForce());
        ConfigPreferenceUtil.getInstance().putString("apkDownloadUrl", upgradeBean.getUrl());
    }

    /**
     * 保存域名信息
     *
     * @param domainBean 域名信息
     */
    public void saveDomainInfo(DomainBean domainBean) {
        ConfigPreferenceUtil.getInstance().putString("apiBackUpDomain", domainBean.getApi());
        ConfigPreferenceUtil.getInstance().putString("imBackUpDomain", domainBean.getIm());
        ConfigPreferenceUtil.getInstance().putString("webImBackUpDomain", domainBean.getWeb());
        ConfigPreferenceUtil.getInstance().putString("backUpPort", domainBean.getIm_port());
        ConfigPreferenceUtil.getInstance().putString("backUpCow", domainBean.getCow());
        // Integer.parseInt throws NumberFormatException for a null or non-numeric cow_port, and
        // the keys above stay saved because each was already committed; unlike backUpPort, this
        // port is stored as an int, so it must be read with getInt.
        ConfigPreferenceUtil.getInstance().putInt("backUpCowPort", Integer.parseInt(domainBean.getCow_port()));
    }

    /**
     * Returns true only when the installed version code is strictly greater than the stored
     * "androidStatus" number. Example: installed 25 with stored "24" gives true, while stored "25"
     * or "30" gives false. With no stored key the default is the installed code itself, so the
     * answer is false.
     */
    public static boolean isInReview() {
        boolean isInReview = false;
        try {
            long versionCode = SystemUtils.getVersionCode(MyApplication.getAppContext());
            String androidStatus = ConfigPreferenceUtil.getInstance().getString("androidStatus",
                    String.valueOf(versionCode));
            // An empty stored value counts as 0, so any installed code above 0 gives true.
            long serverVersionCode = Long.parseLong(TextUtils.isEmpty(androidStatus) ? "0" : androidStatus);
            isInReview = versionCode > serverVersionCode;
        } catch (NumberFormatException e) {
            // A non-numeric stored value lands here, and the method returns false.
            e.printStackTrace();
        }
        return isInReview;
    }

}
