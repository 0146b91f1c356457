/*
 * Collects literal values into one class of static fields: string names, string codes, integer
 * request and type codes, and a few mutable fields. Almost all fields are static final with
 * literal initialisers, so the compiler copies each value into every class that reads it, and a
 * changed value reaches only the callers that are rebuilt. A handful of fields are not final and
 * act as process-wide state that any class may reassign. Many codes reuse the same short strings
 * "0", "1" and "2", so a code has meaning only next to the field it is compared with.
 */
package com.velbevo.sns.constants;

/**
 * 常量池
 */
public class Constants {

    /**
     * Not final: the field starts empty and then holds whatever any code last assigned to it. That
     * one value is shared by every reader in the process.
     */
    public static String CHANNEL = "";

    public static String MAIN_TAG = "";

    /**
     * Although it starts as game_tag, this field is not final, so it is not a compile-time
     * constant. It cannot be a case label in a switch on strings, and readers get its current
     * value rather than an inlined copy; VIDEO_TAG below behaves the same way.
     */
    public static String GAME_TAG = "game_tag";

    public static String VIDEO_TAG = "video_tag";

    public static String SWITCH_CHANGE = "";

    /**
     * A non-final int that reads 0 until some code assigns it, and no range is enforced here.
     */
    public static int UPLOAD_TYPE;

    /**
     * These are plain names, so a value written under one of them can only be read back with
     * exactly the same text. Both sides should therefore use these constants rather than retyping
     * the strings.
     */
    public static final String USER_ID_EXTRA = "rtc_user_id";
    public static final String ROOM_ID_EXTRA = "rtc_room_id";

    public static final String RTC_APP_ID = "rtc_app_id";
    public static final String RTC_TOKEN = "rtc_token";

    public static final int PHOTO_REQUEST_GALLERY = 200;
    public static final int TAKE_PICTURE = 200;
    public static final int PHOTO_ALBUM = 100;
    public static final String PICTURE_POSITION = "PICTURE_POSITION";
    public static final int BIG_PICTURE = 300;
    public static final String PICTURE_URL = "picture_url";
    public static final String ISREPLACE_KEY = "isreplace_key";
    public static final String BACK_PICTURE_DATA = "back_picture_data";
    public static final String USER_AVATOR = "user_avator";
    public static final String RECEIVE_GREET_PEOPLE = "receive_greet_people";
    public static final String TELEPHONE_NUMBER = "telephone_number";
    public static final String USER_TELEPHONE = "user_telephone";
    //语音签名
    public static final String VOICE_SIGNATURE = "voiceSignature";
    public static final String UPLOAD_VOICE_SIGNATURE = "upload_voice_signature";
    public static final String EDITEXT_PER_SIGNATU = "editext_per_signatu";
    //认证
    public static final String AUDIT_SUCCEED = "0";
    public static final String AUDIT_ERROR = "2";
    public static final String AUDIT_ING = "1";
    //余额提现
    public static final String WITHDRAWCASH_STATUS = "withdrawcash_status";
    //是否是第一次打开app
    public static final String IS_FIRST = "is_first";
    //true 是设置了头像昵称 false 没有设置头像昵称
    public static final String IS_NICKNAME = "is_nickname";
    //true 是设置了头像  false 没有设置头像
    public static final String IS_AVATARFIRST = "is_avatarfirst";
    //是否第一次同步用户信息  true 同步  false 不同步
    public static final String IS_AGEFIRST = "is_agefirst";
    //是否是第一次修改封面  true 是第一次修改  false 不是第一次
    public static final String IS_COVERFIRST = "is_coverfirst";
    //是否是第一次进入更改标签 true是第一次进入  false 不是第一次进入
    public static final String DEAULT_TAG = "deault_tag";
    //是否是第一次点击拍照 true 是第一次点击 false 不是第一次点击
    public static final String IS_TAKE_PICTURE = "is_take_picutre";
    //是否是第一次进入直播间 true 是第一次进入 flase 不是第一次进入
    public static final String IS_PSLCENTER = "is_pslcenter";
    public static final int BIND_TELEPHONE = 100;
    //滤镜等级
    public static final String FILTER_LEVEL = "filter_level";
    //美白等级
    public static final String WHITE_LEVEL = "whiteLevel";
    //磨皮等级
    public static final String BLUR_LEVEL = "blur_level";
    //红润等级
    public static final String RED_LEVEL = "red_level";
    /**
     * Spelling styles are mixed, for example red_level beside ruddyLevel and whiteLevel. Each name
     * matches only its exact text, so two similar-looking names here are two different names.
     */
    public static final String RUDDY_LEVEL = "ruddyLevel";
    public static final String COLOR_LEVEL = "color_level";
    public static final String BEAUTY_LEVEL = "beautyLevel";
    //肤色检测
    public static final String SKIN_DETECT = "skin_detect";
    //瘦脸
    public static final String CHEEK_THINNING = "cheek_thinning";
    //大眼
    public static final String EYE_ENLARGING = "eye_enlarging";
    //脸型
    public static final String FACE_SHAPE = "face_shape";
    //滤镜名
    public static final String FILTER_NAME = "filter_name";
    //脸型等级
    public static final String FACE_SHAPE_LEVEL = "face_shape_level";

    //是否新用户
    public static final String IS_NEW_USER = "is_new_user";
    /**
     * The value is the text "1". Matching is by exact text, so "01" or "true" would not equal it.
     */
    public static final String TYPE_NEW_USER = "1";
    public static final int DISPOSE_VALUE = 150;//判断值
    public static final String TITLE = "title";
    public static final String IMAGE_HEIGHT = "image_height";
    public static final String IMAGE_WIDTH = "image_width";

    public static final String STAR_LEVEL = "starLevel";//明星等级
    public static final String USER_LEVEL = "user_level";
    public static final String USER_LEVEL_PERCENT = "user_level_percent";
    //签名
    public static final String TEXT_SIGNATURE = "text_signature";
    //声音签名时间
    public static final String TEXT_VOICE_SIGNATURE = "text_voice_signature";

    public static final String CALL_VOICE = "call_voice";

    public static final String UPLOAD_PHOTO_COUNT = "upload_photo_count";
    public static final String UPLOAD_VIDEO_COUNT = "upload_video_count";
    /**
     * Two distinct int codes, 450 and 460, so code that receives one of them can tell photo from
     * video by its value alone.
     */
    public static final int RECORD_UPLOAD_PHOTO = 450;
    public static final int RECORD_UPLOAD_VIDEO = 460;

    //更新
    public static final String IS_FORCE_UPGRADE = "isForceUpgrade";//是否强制更新
    /**
     * Only the exact text "1" equals this value; "true", " 1" or null do not. A flag stored in any
     * other form would therefore not equal it.
     */
    public static final String FORCE_UPGRADE = "1";
    public static final String APK_DOWNLOAD_URL = "apkDownloadUrl";
    public static final String SERVER_VERSION_CODE = "serverVersionCode";
    public static final String SERVER_VERSION_NAME = "serverVersionName";
    public static final String UPGRADE_DESC = "upgradeDesc";

    public static final String IMAGE_SELECT_TYPE = "image_select_type";
    /**
     * 0x01 is 1 and 0x03 is 3, ordinary int values just like the decimal codes above.
     */
    public static final int UPLOAD_HEAD = 0x01;
    public static final int UPLOAD_COVER_BACKGROUND = 0x03;
    public static final String IMAGE_ALBUM = "image_album";

    public static final String MATCH_LIST = "match_list";
    public static final String MATCH_TIPS = "match_tips";

    //性别
    public static final String GENDER = "gender";
    /**
     * Gender codes are the strings "1" and "2", not ints, so a value held as an int must be turned
     * back into text before comparing.
     */
    public static final String MALE = "1";
    public static final String FEMALE = "2";

    //注册协议h5界面
    public static final String USER_AGREEMENT_PROTOCOL = "/protocol/register.html";

    /**
     * The workStatus name is followed by its three values "0", "1" and "2". The same strings
     * appear as other codes in this class, so compare a status only against constants from its own
     * group.
     */
    public static final String WORK_STATUS = "workStatus";
    public static final String WORK_STATUS_NOT_DISTURB = "0";
    public static final String WORK_STATUS_BUSY = "1";
    public static final String WORK_STATUS_ONLINE = "2";
    public static final String WECHAT_NUMBER = "wechatNum";
    public static final String WECHAT_STATUS = "wechatStatus";
    public static final String WECHAT_AUTHING = "1";
    public static final String WECHAT_AUTH_SUCCESS = "2";

    public static final String VOICE_STATUS = "voiceStatus";
    /**
     * Voice authorisation uses four values, "0" to "3". ANCHOR_STATUS_AUTH_FAIL below has the same
     * text "3", so any value that equals one also equals the other.
     */
    public static final String VOICE_UNAUTH = "0";
    public static final String VOICE_AUTHING = "1";
    public static final String VOICE_AUTH_SUCCESS = "2";
    public static final String VOICE_AUTH_FAIL = "3";
    public static final String ANCHOR_STATUS_AUTH_FAIL = "3";

    public static final String ANCHOR_TYPE = "anchorType";
    /**
     * INTERNAL_ANCHOR and UNAUTH_ANCHOR are both "0", so a test against either gives the same
     * answer for any input. Which group a value belongs to depends only on the name it was read
     * under.
     */
    public static final String INTERNAL_ANCHOR = "0";//国内主播
    public static final String OVERSEAS_ANCHOR = "1";//海外主播
    public static final String UNAUTH_ANCHOR = "0";


    public static final String IS_OVERSEA_ANCHOR = "isOverseaAnchor";
    public static final String ANDROID_STATUS = "androidStatus";
    /**
     * ONLINE "1" and OFFLINE "0" are strings, unlike the boolean in OnlineStatusEvent, and
     * FORBIDDEN_STATUS is also "0".
     */
    public static final String ONLINE = "1";
    public static final String OFFLINE = "0";
    public static final String FORBIDDEN_STATUS = "0";

    public static final String TIME = "time";
    public static final String URLS = "urls";
    public static final String COMMISSION = "commission";  //邀请佣金（2代收益）
    public static final String SHARE_COMMISSION = "share_commission";//分享收益（1代收益）
    //type == h5
    public static final String PARAMS_URL = "url";
    /**
     * H5_TYPE and BANNER_TYPE_H5 share the text "1", while the native banner type is "2".
     */
    public static final String H5_TYPE = "1";
    public static final String BANNER_TYPE_H5 = "1";
    public static final String BANNER_TYPE_NATIVE = "2";

    public static final String WECHAT_COIN = "wechatCoin";
    public static final String VIDEO_QUOTE = "videoQuote";
    public static final String VOICE_QUOTE = "voiceQuote";
    public static final String WECHAT_UNBUY = "0";
    public static final String WECHAT_ALREADY_BUY = "1";
    public static final String PAY_TYPE_WX = "payTypeWX";

    public static final String TALK_PEOPLE = "1";
    public static final String GREET_PEOPLE_TYPE = "greet_people_type";
    public static final String SHOW_GAME_FRAGMENT_TAG = "show_game_fragment_tag";
    public static final String ENTERTAINMENT_TAG = "entertainment_tag";

    //官方账户
    public static final String OFFICIAL_ACCOUNTS = "official_accounts";
    //小游戏H5的url
    public static final String LOTTERY_URL = "lottery_url";

    public static final String CUSTOME_SERVICE = "customeService"; //客服

    /**
     * Int codes, 0 for video and 1 for voice, kept separate from the string message types further
     * down.
     */
    public static final int TYPE_VIDEO = 0x00;
    public static final int TYPE_VOICE = 0x01;

    public static final String TPYE_NATIVE_PAY = "1";  //原生支付
    /**
     * These relation and status codes reuse "0", "1" and "2". For example, HELLO_STATE and
     * UNLOVE_STATE are both "0", so only the field being tested tells them apart.
     */
    public static final String HELLO_STATE = "0"; //打招呼
    public static final String LOVE_STATE = "1";  //喜欢
    public static final String UNLOVE_STATE = "0";  //不喜欢
    public static final String GREET_STATUS = "2"; //已回应
    public static final String NORMAL_CHAT_STATUS = "1";  //相互喜欢
    public static final String ATTENTION_STATE = "1";  //已关注
    public static final String UNATTENTION_STATE = "0";  //未关注
    public static final String ANCHOR_STATUS_AUTHING = "1";  //认证中
    public static final String ALREADY_ADD_ATTENTION = "1";  //已添加主播
    public static final String CHARGE_OPEN_VIP = "1";  //开通VIP
    public static final String CHARGE_GOLD = "0";  //充钱
    public static final String GREET_PEOPLE = "0";  //打招呼人
    public static final String GIFT_TYPE_LARGE = "1";
    public static final String GIFT_TYPE_SMALL = "0";
    public static final String TRUE_WORDS = "1";
    public static final String TYPE_VIP = "1";
    public static final String USER = "1";
    public static final String VISIBLE = "1";
    public static final String UNVISIBLE = "0";
    public static final String GUIDE_VALUE = "0";

    public static final String RELATION_BLACK = "1";  //是否是黑名单
    /**
     * 0x64 is decimal 100.
     */
    public static final int CURRENT_CHAT_PEOPLE_UID = 0x64;
    public static final String DELETE_CHAT_PEOPLE = "delete_chat_people";
    public static final String DELETE = "delete";
    public static final String ANCHOR = "2"; //主播

    public static final String IS_FAKEINVITE = "is_fakeinvite";
    public static final String CALL_VOICE_RANGE = "callVoiceRange"; //语音视频接听周期
    public static final String CALL_VIDEO_RANGE = "callVideoRange";
    public static final int RECORD_SIGNATURE = 280;
    public static final String USER_TOKEN = "user_token";
    public static final String USER_UID = "user_uid";
    public static final String CAN_CANCEL = "canCancel"; //是否禁用取消匹配
    public static final String CAN_OFF = "1"; //可取消匹配

    public static final String COIN_RATIO ="coinRatio"; //金币与余额的转换比率

    //支付类型
    public static final String PAY_TYPE="payType";
    public static final String ANCHOR_GAME_TYPE = "4"; //主播在游戏中
    public static final String USER_GAME_TYPE = "1"; //用户在游戏中

    //主播审核
    //主播认证成功状态 2是认证成功
    public static final String ANCHOR_AUTH_STATUS = "anchorAuthStatus";
    /**
     * ANCHOR_TYPE_VOICE "1" and ANCHOR_TYPE_VIDEO "2" form a different set from INTERNAL_ANCHOR
     * "0" and OVERSEAS_ANCHOR "1". The text "1" means overseas in one set and voice in the other.
     */
    public static final String ANCHOR_TYPE_VOICE = "1";//语音主播
    public static final String ANCHOR_TYPE_VIDEO = "2";//视频主播

    public static final String APPLY_CANCEL_TIME = "applyCancelTime";

    //游戏标识
    public static final String IS_IN_GAME_ROOM = "isInGameRoom";
    //游戏类型
    public static final String GAME_HISTORY_TYPE = "game_history_type";
    public static final String SMALL_GAME = "0";
    //游戏引导页标识
    public static final String GAME_GUIDEPAGE_STATE = "game_guidepage_state";

    //优惠券
    public static final String COIN_NUM = "coinNum";
    public static final String CHECK_WECHAT_TIPS = "checkWechatTips";

    // image 图片, text 文本, voice 语音, call_video  视频 call_voice  音频 gift 礼物, topic  兴趣主题
    //hi 招呼, burn 阅后即焚, private_image 图片（打招呼后）
    public static final String CHAT_MESSAGE_TYPE_CALL_VIDEO = "call_video";
    /**
     * Message type names are lower case and use underscores, as in private_image. Being final
     * strings, they can be case labels in a switch on the type text, and a type not listed here
     * matches none of them.
     */
    public static final String CHAT_MESSAGE_TYPE_CALL_VOICE = "call_voice";
    public static final String CHAT_MESSAGE_TYPE_IMAGE = "image";
    public static final String CHAT_MESSAGE_TYPE_TEXT = "text";
    public static final String CHAT_MESSAGE_TYPE_VOICE = "voice";
    public static final String CHAT_MESSAGE_TYPE_GIFT = "gift";
    public static final String CHAT_MESSAGE_TYPE_TOPIC = "topic";
    public static final String CHAT_MESSAGE_TYPE_HI = "hi";
    public static final String CHAT_MESSAGE_TYPE_BURN = "burn";
    public static final String CHAT_MESSAGE_TYPE_PRIVATE_IMAGE = "private_image";
    /**
     * Same text as SocketConstants.RECOMMEND_VIDEO, so comparing a type against either constant
     * gives the same result.
     */
    public static final String CHAT_RECOMMEND_VIDEO = "recommend.video";
    public static final String CLEAR_CHAT_RECORD = "clear_chat_record";
    public static final String TO_NICKNAME = "to_nickname";
    public static final String TO_UID = "toUid";
    public static final String NICK_NAME = "nickName";

    //通知栏推送礼物消息标识
    public static final String ALL_NAME = "all_name";

    //是否在直播间或者视频通话中
    public static final String IS_MESSAGE_CHAT_RUNNING = "isMessageChatRunning";
    public static final String IS_VIDEO_LIVE_RUNNING = "isVideoLiveRunning";

    //是否阅后即焚
    public static final String BEEN_BURN = "1";//已焚
    public static final String NOT_BURN = "0";//没焚

    //直播间类型
    public static final String INSIDE_TYPE ="2";
    public static final String NORMAL_TYPE ="0";

    //是否能打视频电话
    public static final String IS_VIP = "isVip";
    public static final String IS_SUPER_VIP = "isSuperVip";
    public static final String INTERNAL_VIDEO_MATCH_COIN = "internalVideoMatchCoin";
    public static final String FOREIGN_VIDEO_MATCH_COIN  = "foreignVideoMatchCoin";
    public static final String INTERNAL_VIDEO_VIP_MATCH_COIN = "internalVideoVipMatchCoin";
    public static final String FOREIGN_VIDEO_VIP_MATCH_COIN  = "foreignVideoVipMatchCoin";
    /**
     * Result codes are kept as text: "0" is success, and "1004" and "1010" are the two named
     * failures. Because comparison by equals is exact, "0" and "00" do not match.
     */
    public static final String CODE_GOLD_LACK = "1004";
    public static final String CODE_SUCCESS = "0";
    public static final String CODE_UN_VIP = "1010";
    public static final String MATCH_TIME_OUT = "matchTimeOut";
    public static final String MATCH_INFO = "matchInfo";

    public static final String OSS_HOST = "ossHost";
    public static final String OSS_ENDPOINT = "ossEndPoint";
    public static final String OSS_BUCKET = "ossBucket";

    //阿里提现  姓名  支付宝登陆账号
    public static final String ALI_REAL_NAME = "aliRealName";
    public static final String ALI_ACCOUNT = "aliAccount";

    //备用域名
    public static final String API_BACK_UP_DOMAIN = "apiBackUpDomain";
    //即构web域名
    public static final String WEB_BACK_UP_DOMAIN = "webImBackUpDomain";
    //即构备用域名
    public static final String IM_BACK_UP_DOMAIN = "imBackUpDomain";
    //即构备用端口Tcp
    public static final String BACK_UP_PORT = "backUpPort";
    //即构备用端口Web
    public static final String BACK_UP_COW_PORT = "backUpCowPort";
    //即构备用域名
    public static final String BACK_UP_COW = "backUpCow";
    public static final String HAS_SAVE_CONFIG_INFO = "hasSaveConfigInfo";

    //主播余额
    public static final String COMMISSION_TYPE = "commission_type";
    /**
     * Same text as DELETE, "delete", so either constant matches the same value.
     */
    public static final String BEEN_DELETE = "delete";

    //friend 历史关注，喜欢的消息
    public static final String FRIEND_PAGE = "friend_page";
    /**
     * Each page has both a string name and an int index, 0 for friend and 1 for system.
     */
    public static final int FRIEND_PAGE_TYPE = 0;
    public static final String SYSTEM_PAGE = "system_page";
    public static final int SYSTEM_PAGE_TYPE = 1;
    /**
     * Literal Chinese text rather than a name key; it matches only character for character.
     */
    public static final String SYSTEM_MESSAGE_VALUE = "系统消息";
    public static final String SYSTEM_MESSAGE_ALL_READ = "system_message_all_read";

    public static final String TYPE_CALL = "call";
    public static final String TYPE_CREATE = "create";
    public static final String TYPE_JOIN = "join";
    public static final String CHAT_PEOPLE = "chat_people";
    public static final String CHAT_PEOPLE_NUMBER = "chat_people_number";
    public static final String COVER_PAGE = "coverPage";
    public static final String USER_COVER = "user_cover";

    //直播间类型
    public static final String ROOM_TYPE = "roomType";
    public static final String ROOM_TIPS = "roomTips";
    public static final String LIVE_CALL_BEAN = "liveCallBean";
    public static final String ROOM_ID = "roomId";
    public static final String LIVE_CLOSE_TIME = "live_close_time";
    public static final String PRIMARY_ID = "id";

    public static final String RULE_TITLE = "rule_title";
    public static final String RULE_CONTENT = "rule_content";
    public static final String STATISTICS_CHANNEL_INSTALL = "statisticsChannelInstall";

    //相关权限是否已经弹出提示dialog
    public static final String HAS_SHOWN_PERMISSION_DIALOG = "showPermissonDialog";
    public static final String LOGIN_ACCOUNT_INFORMATION ="login_account_information";
    public static final String AUTO_LOGIN = "auto_login";

    //关注人数,粉丝人数
    public static final String ATTENTION_COUNT="attentionCount";
    public static final String FANS_COUNT ="fansCount";
    public static final String GAME_DANMU_NUM = "game_danmu_num";
    public static final String GAME_DANMU_NAME = "game_danmu_name";
    public static final String GAME_DANMU_AVATAR = "game_danmu_avatar";
    public static final String GAME_DANMU_WIN_COIN = "game_danmu_win_coin";

    //默认消息金额
    public static final String  DEFAULT_MESSAGE_COIN = "defaultMsgCoin";
    /**
     * The ints 6 and 7 give showing and removing the message window two separate codes.
     */
    public static final int MESSAGE_WIN_SHOW = 6;
    public static final int MESSAGE_WIN_REMOVE = 7;
    public static final int RERRESH_COMPLETED_DELAYED = 1000; //延时1s刷新
    public static final String UPLOAD_PFT_SIGNATURE ="upload_pft_signature";
    public static final String UNREAD_COUNT = "unread_count" ;
    public static final String UPLOAD_MY_PHOTO = "upload_my_photo";
    public static final String UPLOAD_MY_VIDEO = "upload_my_video";
    public static final String VIP_MESSAGE_COIN = "vipMsgCoin";

    //呼叫主播时，额外显示的文本以及音频文件，语音接听状态
    public static final String VOICE_STAUTS_EVENT ="voice_stauts_event";
    public static final String VOICE_PFT_STATUS= "voice_pft_status";
    /**
     * These voice signature states use the same text as VOICE_AUTHING "1" and VOICE_AUTH_SUCCESS
     * "2", so either pair matches the same value.
     */
    public static final String VOICE_SIGNATURE_AUTHENTICATIONNING ="1";
    public static final String VOICE_SIGNATURE_AUTHENTICATION_SUCCESS ="2";
    public static final String VOICE_SIGNATURE_TIME = "voiceSignatureTime";
    public static final String FIRST_SELECT_SEX = "first_select_sex";
    public static final String IS_START_BY_PUSH = "isStartByPush";
    public static final String IS_START_BY_LIVE_ROOM = "isStartByLiveRoom";
    public static final String IS_SKIP_MATCH_GUIDE = "isSkipMatchGuide"; //是否跳过时长奖励引导界面

    public static final String IS_WEB_GAME = "isWebGame";

    /**
     * The ints 1 for refresh and 2 for load more keep the two list-loading modes apart.
     */
    public static final int REFRESH =1;
    public static final int LOAD_MORE = 2;

    public static final String CUSTOM_ANCHOR_WX = "customAnchorWx";
    public static final String PICTURE_TYPE = "picture_type";
    public static final String  LIVE_GUIDEPAGE_STATE = "live_guidepage_state";

    public static final String HIDDEN_ONRESUME = "hidden_onresume";
    public static final String HIDDEN_PAUSE= "hidden_pause";
    public static final String FROMUSER_INVITE_FORM_TOUID ="fromuser_invite_form_touid";
    /**
     * FROMUSER_INVITE_NICKNAME holds fromuser_nickname, without the invite part, and the avatar,
     * video and image names below do the same. When tracing uses, search by the text rather than
     * the constant name.
     */
    public static final String FROMUSER_INVITE_NICKNAME ="fromuser_nickname";
    public static final String FROMUSER_INVITE_AVATAR = "fromuser_avatar";
    public static final String FROMUSER_INVITE_VIDEO_URL = "fromuser_video_url";
    public static final String FROMUSER_INVITE_IMAGE_URL = "fromuser_image_url";

    public static final String USER_TYPE = "userType";

    public static final String PASD_KEY = "pasd_key";
    /**
     * A non-final boolean that reads false until assigned. Like the other mutable fields, it is
     * one value for the whole process.
     */
    public static boolean isRecord;

    //定位
    public static final String LATITUDE = "latitude";
    public static final String LONGITUDE = "longitude";

    //输入校验
    public static final String INPUT_REGEX = "^[a-zA-Z0-9@._|-]{1,128}$";

    public static final String APP_CHANNEL = "app_channel";
    public static final String CHANNEL_CODE ="channelCode";


}
