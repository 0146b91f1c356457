/*
 * Carries configuration values as private String fields, each with a getter and a setter, plus one
 * nested UpgradeBean. Nothing here parses, validates or defaults a value. Every field starts as
 * null and each setter stores whatever it is passed. Callers that treat values such as coin_ratio
 * or match_timeout as numbers must parse them and handle null or malformed text themselves.
 */
package com.velbevo.sns.refoctbean;

public class SystemConfigurationBean {

    private String android_state;
    private String ios_state;
    private String custom_service;
    /**
     * The only non-String field; getUpgrade returns null until setUpgrade is called, so callers
     * must check it before reading version or url.
     */
    private UpgradeBean upgrade;
    private String coin_ratio;
    private String custom_user_wx;
    private String custom_anchor_wx;
    private String text_check_wx;
    private String call_voice_range;
    private String call_video_range;
    private String match_cancel_time;
    private String live_close_time;
    private String vip_message_coin;
    private String default_message_coin;
    private String match_timeout;
    private String room_tip;
    private String overseas_video_coin;
    private String overseas_video_coin_vip;
    private String video_coin;
    private String video_coin_vip;
    private String voice_coin;
    /**
     * oss_host, oss_bucket and oss_endpoint are independent strings, and this class never combines
     * them into one address.
     */
    private String oss_host; // oss
    private String oss_bucket; // oss
    private String oss_endpoint; // oss
    private String rtc_appid;
    private String skip_guide;
    private String pay_type;
    private String wx_pay_type;
    private String official_accounts;

    /**
     * Every getter returns the stored reference and every setter overwrites it, null included,
     * with no side effects on other fields.
     */
    public String getOfficial_accounts() {
        return official_accounts;
    }

    public void setOfficial_accounts(String official_accounts) {
        this.official_accounts = official_accounts;
    }

    public String getRtc_appid() {
        return rtc_appid;
    }

    public void setRtc_appid(String rtc_appid) {
        this.rtc_appid = rtc_appid;
    }

    public String getAndroid_state() {
        return android_state;
    }

    public void setAndroid_state(String android_state) {
        this.android_state = android_state;
    }

    public String getOverseas_video_coin_vip() {
        return overseas_video_coin_vip;
    }

    public void setOverseas_video_coin_vip(String overseas_video_coin_vip) {
        this.overseas_video_coin_vip = overseas_video_coin_vip;
    }

    public String getOss_host() {
        return oss_host;
    }

    public void setOss_host(String oss_host) {
        this.oss_host = oss_host;
    }

    public String getOss_bucket() {
        return oss_bucket;
    }

    public void setOss_bucket(String oss_bucket) {
        this.oss_bucket = oss_bucket;
    }

    public String getOss_endpoint() {
        return oss_endpoint;
    }

    public void setOss_endpoint(String oss_endpoint) {
        this.oss_endpoint = oss_endpoint;
    }

    /**
     * getVideo_coin and setVideo_coin are split by the VIP pair but touch only video_coin, never
     * video_coin_vip.
     */
    public String getVideo_coin() {
        return video_coin;
    }

    public String getVideo_coin_vip() {
        return video_coin_vip;
    }

    public void setVideo_coin_vip(String video_coin_vip) {
        this.video_coin_vip = video_coin_vip;
    }

    public void setVideo_coin(String video_coin) {
        this.video_coin = video_coin;
    }

    public String getVoice_coin() {
        return voice_coin;
    }

    public void setVoice_coin(String voice_coin) {
        this.voice_coin = voice_coin;
    }

    public String getIos_state() {
        return ios_state;
    }

    public void setIos_state(String ios_state) {
        this.ios_state = ios_state;
    }

    public String getCustom_service() {
        return custom_service;
    }

    public void setCustom_service(String custom_service) {
        this.custom_service = custom_service;
    }

    public UpgradeBean getUpgrade() {
        return upgrade;
    }

    public void setUpgrade(UpgradeBean upgrade) {
        this.upgrade = upgrade;
    }

    public String getCall_video_range() {
        return call_video_range;
    }

    public void setCall_video_range(String call_video_range) {
        this.call_video_range = call_video_range;
    }

    public String getCall_voice_range() {
        return call_voice_range;
    }

    public void setCall_voice_range(String call_voice_range) {
        this.call_voice_range = call_voice_range;
    }

    public String getCustom_user_wx() {
        return custom_user_wx;
    }

    public void setCustom_user_wx(String custom_user_wx) {
        this.custom_user_wx = custom_user_wx;
    }

    public String getCustom_anchor_wx() {
        return custom_anchor_wx;
    }

    public void setCustom_anchor_wx(String custom_anchor_wx) {
        this.custom_anchor_wx = custom_anchor_wx;
    }

    public String getCoin_ratio() {
        return coin_ratio;
    }

    public void setCoin_ratio(String coin_ratio) {
        this.coin_ratio = coin_ratio;
    }

    public String getRoom_tip() {
        return room_tip;
    }

    public void setRoom_tip(String room_tip) {
        this.room_tip = room_tip;
    }

    public String getText_check_wx() {
        return text_check_wx;
    }

    public void setText_check_wx(String text_check_wx) {
        this.text_check_wx = text_check_wx;
    }

    public String getMatch_cancel_time() {
        return match_cancel_time;
    }

    public void setMatch_cancel_time(String match_cancel_time) {
        this.match_cancel_time = match_cancel_time;
    }

    public String getLive_close_time() {
        return live_close_time;
    }

    public void setLive_close_time(String live_close_time) {
        this.live_close_time = live_close_time;
    }

    public String getVip_message_coin() {
        return vip_message_coin;
    }

    public void setVip_message_coin(String vip_message_coin) {
        this.vip_message_coin = vip_message_coin;
    }

    public String getDefault_message_coin() {
        return default_message_coin;
    }

    public void setDefault_message_coin(String default_message_coin) {
        this.default_message_coin = default_message_coin;
    }

    public String getMatch_timeout() {
        return match_timeout;
    }

    public void setMatch_timeout(String match_timeout) {
        this.match_timeout = match_timeout;
    }

    public String getOverseas_video_coin() {
        return overseas_video_coin;
    }

    public void setOverseas_video_coin(String overseas_video_coin) {
        this.overseas_video_coin = overseas_video_coin;
    }

    public String getSkip_guide() {
        return skip_guide;
    }

    public void setSkip_guide(String skip_guide) {
        this.skip_guide = skip_guide;
    }

    public String getPay_type() {
        return pay_type;
    }

    public String getWx_pay_type() {
        return wx_pay_type;
    }

    public void setWx_pay_type(String wx_pay_type) {
        this.wx_pay_type = wx_pay_type;
    }

    public void setPay_type(String pay_type) {
        this.pay_type = pay_type;
    }

    /**
     * Holds upgrade details as five Strings. force is text rather than a boolean, and version and
     * version_name are stored separately with no comparison done here, so any upgrade decision
     * belongs to the caller.
     */
    public static class UpgradeBean {

        private String version;
        private String desc;
        private String force;
        private String url;
        private String version_name;

        public String getVersion_name() {
            return version_name;
        }

        public void setVersion_name(String version_name) {
            this.version_name = version_name;
        }

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getForce() {
            return force;
        }

        public void setForce(String force) {
            this.force = force;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
