/*
 * Copies a UserInfoBean into the "user" SharedPreferences file through UserPreferenceUtil, writing
 * one string key per field. Other code reads those keys back: the ShareUtils launchers read
 * user_uid, user_level and user_level_percent. A single lazily created instance is reached through
 * getInstance, and the class keeps no other state.
 */
package com.velbevo.sns.utils;

import com.velbevo.sns.bean.UserInfoBean;

public class UserInfoUtils {
    private static UserInfoUtils instance;

    private UserInfoUtils() {

    }

    public static UserInfoUtils getInstance() {
        if(instance == null) {
            instance = new UserInfoUtils();
        }
        return instance;
    }
    /**
     * 保存用户信息
     */
    public void saveUserInfo(UserInfoBean json) {
        // A null bean writes nothing and leaves the stored values as they were. Otherwise each of
        // the 31 putString calls below does its own synchronous commit.
        if(json != null) {
            // These key names must match what readers ask for; ShareUtils.startLevelWeb reads
            // user_level and user_level_percent.
            UserPreferenceUtil.getInstance().putString("user_level", json.getLevel());
            UserPreferenceUtil.getInstance().putString("user_level_percent", json.getLevel_percent());
            UserPreferenceUtil.getInstance().putString("user_uid", json.getUid());
            UserPreferenceUtil.getInstance().putString("is_new_user", json.getIs_new_user());
            // Only a sex value exactly equal to "1" stores gender "1". Any other value, null
            // included, stores "2".
            UserPreferenceUtil.getInstance().putString("gender", "1".equals(json.getSex()) ? "1" : "2");
            // A fixed image-resize query string is appended to the avatar URL before it is stored,
            // so readers of user_avator get the resized address.
            UserPreferenceUtil.getInstance().putString("user_avator", json.getAvatar() + "?x-oss-process=image/resize,h_150");
            UserPreferenceUtil.getInstance().putString("user_telephone", json.getPhone());
            UserPreferenceUtil.getInstance().putString("nickName", json.getNickname());
            UserPreferenceUtil.getInstance().putString("userType", json.getUser_type());
            UserPreferenceUtil.getInstance().putString("fansCount", json.getFans_count());
            UserPreferenceUtil.getInstance().putString("attentionCount", json.getAttention_count());
            UserPreferenceUtil.getInstance().putString("coverPage", json.getPage_cover());
            UserPreferenceUtil.getInstance().putString("isVip", json.getIs_vip());
            UserPreferenceUtil.getInstance().putString("isSuperVip",json.getIs_svip());
            UserPreferenceUtil.getInstance().putString("commission",json.getCommission());
            UserPreferenceUtil.getInstance().putString("workStatus",json.getWork_status());

            // Many keys differ from the getter names, for example getVideo_coin is stored as
            // videoQuote and getAp as aliAccount, so readers must use the key, not the field name.
            UserPreferenceUtil.getInstance().putString("voiceSignature",json.getVoice_signature());
            UserPreferenceUtil.getInstance().putString("voiceSignatureTime",json.getVoice_signature_time());
            UserPreferenceUtil.getInstance().putString("voiceStatus",json.getVoice_signature_status());
            UserPreferenceUtil.getInstance().putString("videoQuote",json.getVideo_coin());
            UserPreferenceUtil.getInstance().putString("voiceQuote",json.getVoice_coin());
            UserPreferenceUtil.getInstance().putString("anchorAuthStatus",json.getAuth_status());
            UserPreferenceUtil.getInstance().putString("wechatNum",json.getWx());
            UserPreferenceUtil.getInstance().putString("wechatCoin",json.getWx_coin());
            UserPreferenceUtil.getInstance().putString("wechatStatus",json.getWx_status());
            UserPreferenceUtil.getInstance().putString("coinNum",json.getCoin());
            UserPreferenceUtil.getInstance().putString("aliAccount",json.getAp());
            UserPreferenceUtil.getInstance().putString("aliRealName",json.getAp_real_name());
            UserPreferenceUtil.getInstance().putString("anchorType",json.getAnchor_type());
            UserPreferenceUtil.getInstance().putString("isOverseaAnchor",json.getOverseas_anchors());
            UserPreferenceUtil.getInstance().putString("starLevel",json.getStar_level());
        }
    }

}
