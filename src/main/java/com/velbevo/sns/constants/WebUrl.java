/*
 * Central table of compile-time constants naming the server roots, the relative endpoint paths
 * grouped by feature (home page, same-city short video, account, wallet, album, follows, block
 * list, messaging, system notices, live and match calls, game rooms), two lowercase HTTP verb
 * names, socket host and port values, and an image-resize query suffix. Most endpoint paths carry
 * no leading slash and no host, so a caller must join them to one of the root constants below.
 * Every field is a static final String or int set from a constant expression, so javac inlines the
 * values into each class that reads them. Changing a value therefore only reaches classes that are
 * recompiled.
 */
package com.velbevo.sns.constants;

/**
 * Declares only static constants and no constructor, so the implicit public constructor lets it be
 * instantiated, though an instance adds nothing beyond the static fields.
 */
public class WebUrl {
    /**
     * HTTP请求类型
     */
    public static final String GET = "get";
    /**
     * Both verb names are lowercase, so any exact comparison against them is case-sensitive:
     * "POST".equals(POST) is false, while "POST".equalsIgnoreCase(POST) is true.
     */
    public static final String POST = "post";

    /**
     * The root ends without a slash and most paths below start without one, so plain concatenation
     * glues them together: BASE_URL + GET_USER_INFO gives "...exampleapi/User.Info/getInfo", while
     * BASE_URL + "/" + GET_USER_INFO gives "...example/api/User.Info/getInfo".
     */
    public static final String BASE_URL = "http://api.social-app.example";
    /**
     * Holds exactly the same text as WEB_VIEW_URL further down, but the two are independent
     * fields, so editing one leaves the other unchanged. The protocol page paths begin with a
     * slash, so they can be appended to either root directly.
     */
    public static final String WEB_VIEW_DOMAIN = "http://web.social-app.example";
    /**
     * Textually identical to BASE_URL, yet a separate constant; any code reading this name keeps
     * the old value if only BASE_URL is edited.
     */
    public static final String DOMAIN_NAME_URL = "http://api.social-app.example";
    /**
     * Its prefix is written "api/user.account" in lowercase, while TELEPHONE_LOGIN_INTERFACE and
     * THIRD_PART_LOGIN use "User.Account"; each path here keeps its letters exactly as written,
     * and no code in this class normalises case.
     */
    public static final String SHANYAN_LOGIN = "api/user.account/test";

    /**
     * 用户协议
     **/
    public static final String REGISTER_PROTOCOL_URL = "/protocol/android_register.php";//注册协议

    /**
     * 校园Vip协议
     **/
    public static final String VIP_PROTOCOL_URL = "/protocol/android_vip.php";//校园vip协议
    /**
     * Like the other protocol constants, this one starts with a slash and names a .php page. It is
     * therefore meant for the web roots, not for BASE_URL plus a separator.
     */
    public static final String CHARGE_PROTOCOL_URL = "/protocol/android_recharge.php";//充值协议


    /**
     * 抽奖中奖记录页
     **/
    public static final String LOTTERY_PRIZE_URL = "/activity/lotterydraw/record.html";


    /**
     * 启动页接口
     **/
    public static final String GET_DOMAIN_NAME = "api/Home.Domain/lists";

    /**
     * H5页是的默认域名
     **/
    public static final String WEB_VIEW_URL = "http://web.social-app.example";//根域名地址
    /**
     * 阿里云图片空间地址
     **/
    public static final String ALI_CLOUD_OSS_PICTURE_DOMAIN_NAME = "http://file.media-cdn.example";//阿里云OSS图片地址
    /**
     * 获取使用新版本才需要获取的系统配置
     */
    public static final String GET_SYSTEM_CONFIGURATION = "api/User.Info/getConfig";
    /**
     * 系统消息服务器连接成功初始化成功标志
     */
    public static final String NOTIFICATION_SERVER_SUCCESS = "connect.login";


    /**
     * 用户登录
     **/
    public static final String TELEPHONE_LOGIN_INTERFACE = "api/User.Account/loginByPhone";
    /**
     * Declared in the login block, but it shares the lowercase "api/home.Cityvideo/" prefix with
     * the short-video group further down. GET_CANCELATTENTION_CITYVIDEO is its undo counterpart.
     */
    public static final String GET_ATTENTION_CITYVIDEO = "api/home.Cityvideo/attention";//关注同城短视频主播
    /**
     * Fetches the same-city short-video list; the per-video actions (click, comment, share, love)
     * sit in the short-video block under the same prefix.
     */
    public static final String GET_HOME_CITYVIDEO = "api/home.Cityvideo/lists";//获取同城短视频列表


    /**
     * 第三方登录
     **/
    public static final String THIRD_PART_LOGIN = "api/User.Account/loginByThird";

    /***
     * 主页相关接口------start----------------------------
     **/
    /**
     * 分享返积分
     */
    public static final String SHARE_INCOME_RECORD = "api/wallet.withdraw/shareIncomeRecord";
    /**
     * 获取轮播图
     */
    public static final String GET_HOME_BANNER = "api/Home.banner/lists";
    /**
     * 获取开播主播相关匹配
     */
    public static final String GET_MATCH_LIST = "api/Home.Avatar/lists";
    /**
     * 获取最新公告列表
     */
    public static final String GET_NOTICE_LIST = "api/Home.notice/lists";
    /**
     * Sits among the home-page constants but uses the "Home.Novice" controller, the same one as
     * GET_GETGUIDANCE and SET_GETGUIDANCE near the end.
     */
    public static final String USE_COUPON = "api/Home.Novice/useCoupon";

    /**
     * 同城
     */
    public static final String SAME_CITY_CHECK_VIP = "api/Home.Citywide/checkVip";

    /***
     * 主页相关接口------end----------------------------
     **/


    /***
     * 短视频相关接口------start----------------------------
     **/
    public static final String GET_CLICK_CITYVIDEO = "api/home.Cityvideo/click";//同城短视频点赞
    /**
     * The GET_ prefix on these names says nothing about the HTTP verb; deleting a comment still
     * carries GET_ in its name. The verb choice is not encoded in this class.
     */
    public static final String GET_COMMENTDEL_CITYVIDEO = "api/home.Cityvideo/commentdel";//删除同城短视频评论
    /**
     * Differs from the delete and post-comment paths only in its final segment ("commentlist"
     * versus "commentdel" and "comment").
     */
    public static final String GET_COMMENTLIST_CITYVIDEO = "api/home.Cityvideo/commentlist";//获取同城短视频评论列表
    /**
     * "comment" is a prefix of the neighbouring segments "commentlist" and "commentdel", so any
     * string matching on these paths must compare whole segments.
     */
    public static final String GET_COMMENT_CITYVIDEO = "api/home.Cityvideo/comment";//同城短视频评论
    /**
     * Undo counterpart of GET_ATTENTION_CITYVIDEO, which is declared earlier in the login block.
     */
    public static final String GET_CANCELATTENTION_CITYVIDEO = "api/home.Cityvideo/cancelattention";//取消关注同城短视频主播
    /**
     * Same-city video share action; SHARE_INCOME_RECORD in the home block is a separate wallet
     * path, not part of this prefix.
     */
    public static final String GET_CITYVIDEO_SHARE = "api/home.Cityvideo/share";//同城短视频分享
    /**
     * Paired with GET_CANCELLOVE_CITYVIDEO on the next line; both use all-lowercase final
     * segments.
     */
    public static final String GET_LOVE_CITYVIDEO = "api/home.Cityvideo/love";//同城短视频喜欢
    /**
     * Undo counterpart of GET_LOVE_CITYVIDEO, which is a distinct action from the click path
     * GET_CLICK_CITYVIDEO.
     */
    public static final String GET_CANCELLOVE_CITYVIDEO = "api/home.Cityvideo/cancellove";//取消同城短视频喜欢

    /***
     * 短视频相关接口------end----------------------------
     **/


    /***
     * 阿里云OSS
     ***/
    //阿里云OSS服务端地址
    public static final String OSS_APPLICATION_SERVER_ADDRESS = "api/User.File/sign";


    /**
     * OSS图片处理
     **/
    //oss图片压缩尺寸
    public static final String OOS_BITMAP_DISPOSE = "?x-oss-process=image/resize,h_150";


    /**
     * 我的相关
     ***/
    //个人信息
    public static final String GET_USER_INFO = "api/User.Info/getInfo";
    /**
     * Holds the same path as GET_USER_INFO just above; two names resolve to one endpoint, and each
     * must be edited separately.
     */
    public static final String GET_USER_INFORMATION = "api/User.Info/getInfo";
    /**
     * The final segment is all lowercase, unlike the camel-cased "getInfo" beside it; the path is
     * kept verbatim.
     */
    public static final String SET_WORK_STATUS = "api/User.Info/setworkstatus";

    //发送验证码接口
    public static final String SEND_VERIFICATION_CODE = "api/User.Account/getphonecode";

    //退出账号接口
    public static final String LOG_OUT = "api/User.Account/logout";

    //注销账号接口
    public static final String DEL_ACCOUNT = "api/user.Account/cancellation";

    //搜索用户
    public static final String SEARCH_USER = "api/User.Info/search";

    //热门推荐
    public static final String HOT_RECOMMEND_URL = "api/User.Info/recommendList";

    //更新用户信息（头像,昵称,性别,生日,地址,职业无签名）
    public static final String UPDATE_USER_INFORMATION = "api/User.Info/update";

    //编辑语音签名
    public static final String ADD_VOICE_SIGNATURE = "api/User.Info/addvoicesignature";
    //删除语音签名
    public static final String DELETE_VOICE_SIGNATURE = "api/User.Info/delVoiceSignature";

    //提现——获取基本配置信息
    public static final String WITHDRAW_INFO = "api/Wallet.Withdraw/getInfo";
    //提现——金币收入页面
    public static final String WITHDRAW_INCOME = "api/Wallet.Withdraw/income";
    //提现——提现记录收入页
    public static final String WITHDRAW_WITHDRAW = "api/Wallet.Withdraw/withdrawLog";
    //提现——寄粮
    public static final String WITH_DRAW = "api/Wallet.Withdraw/withdraw";


    //我的佣金
    public static final String COMMISSION_LIST = "api/Wallet.Withdraw/commission";
    //钻石收入页面
    public static final String DIAMOND_INCOME = "api/Wallet.Withdraw/diamond";
    //视频收入页面
    public static final String VIDEO_INCOME = "api/wallet.Withdraw/details";


    //绑定手机号
    public static final String BIND_PHONE = "api/User.Account/bindPhone";

    /**
     * 分享赚钱提现
     */
    public static final String WITHDRAWP_SHARE = "api/Wallet.Withdraw/withdrawShare";
    /**
     * Uses the same "Wallet.Withdraw" controller as WITHDRAWP_SHARE above it, which is also the
     * controller for the other withdrawal paths in this block.
     */
    public static final String WITHDRAWP_SHARE_COMMISSION_INFO = "api/Wallet.Withdraw/getShareCommissionInfo";

    //绑定支付宝账号
    public static final String BIND_ALIPAY_ACCOUNT = "api/User.Info/bindAlipay";
    //修改支付宝账号
    public static final String REPLACE_ALIPAY_ACCOUNT = "api/User.Info/updateAp";

    //获取充值套餐
    public static final String GET_CHARGE_PACKAGE = "api/Wallet.Recharge/package";
    //充值
    public static final String RECHARGE_COIN = "api/Wallet.Recharge/rechargeCoin";
    /**
     * VIP counterpart of RECHARGE_COIN, under the same "Wallet.Recharge" controller.
     */
    public static final String RECHARGE_VIP = "api/Wallet.Recharge/rechargeVip";
    /**
     * VIP counterpart of GET_CHARGE_PACKAGE; the two differ only in the final segment
     * ("vipPackage" versus "package").
     */
    public static final String GET_VIP_PACKAGE = "api/Wallet.Recharge/vipPackage";
    //金币变动明细
    public static final String ACCOUNT_DETAIL_LIST = "api/Wallet.Recharge/coin";
    //获取充值公告列表
    public static final String GET_CHARGE_NOTICE_LIST = "api/wallet.recharge/scrollRechargeRecord";

    //设置 -收到的礼物;
    public static final String GIFTS_RECEIVED = "api/Room.Gift/receive";

    /**
     * 意见反馈页
     */
    public static final String FEED_BACK = "api/User.Info/feedback";


    /**
     * 我的视频相关
     */
    public static final String MY_VIDEO_LIST = "api/User.Video/lists";
    /**
     * Adds to the list that MY_VIDEO_LIST returns; all three use the "User.Video" controller.
     */
    public static final String ADD_VIDEO = "api/User.Video/add";
    /**
     * Removal path for the same "User.Video" controller; it ends in "del", like the album and
     * block-list removals.
     */
    public static final String DELETE_VIDEO = "api/User.Video/del";

    //-----------------------------------我的相关 ------END-------- ------------------------------

    //-----------------------------------聊天相关 ------START-------- ------------------------------
    public static final String MY_PHOTO_LIST = "api/User.Album/lists";
    /**
     * Filed in the chat block, but it targets the "User.Album" controller shared with
     * MY_PHOTO_LIST.
     */
    public static final String ADD_PIC = "api/User.Album/add";
    /**
     * Album removal; same "del" suffix pattern as DELETE_VIDEO and REMOVE_BLACK_LIST.
     */
    public static final String DELETE_PHOTO = "api/User.Album/del";


    //-----------------------------------聊天相关 ------END-------- ------------------------------

    //常问问题接口
    public static final String CUSTOMECHAT_URL = "api/Room.Message/sendFaq";

    //-----------------------------------通话相关 ------START-------- ------------------------------
    //充值成功后上报
    public static final String RECOMMEND_VIDEO_URL = "api/Room.Live/recommendVideo";
    //拒绝视频充值
    public static final String REFUSE_RECOMMEND_VIDEO_URL = "api/Room.Live/refuseRecommendVideo";
    //-----------------------------------通话相关 ------END-------- ------------------------------

    //-----------------------------------朋友相关 ------START-------- ------------------------------
    public static final String MY_FANS_LIST = "api/User.Attention/fans";
    /**
     * Unlike the neighbouring follow paths, this one begins with a slash. A join that inserts "/"
     * after a root therefore yields "//" for this path alone, while direct concatenation yields a
     * single slash.
     */
    public static final String MY_ATTENTION_LIST = "/api/User.Attention/lists";
    //关注
    public static final String ADD_ATTENTION = "api/User.Attention/add";
    //取消关注
    public static final String CANCEL_ATTENTION = "api/User.Attention/del";
    //-----------------------------------朋友相关 ------END-------- ------------------------------


    //-----------------------------------黑名单相关 ------START-------- ------------------------------
    //将用户将移出黑名单
    public static final String REMOVE_BLACK_LIST = "api/User.Black/del";
    /**
     * Identical to REMOVE_BLACK_LIST above; both names point at one "User.Black/del" path.
     */
    public static final String DELETE_FROM_BLACKLIST = "api/User.Black/del";
    /**
     * The add and list paths share the "User.Black" controller with the two removal names above.
     */
    public static final String ADD_TO_BLACKLIST = "api/User.Black/add";
    /**
     * Returns the block list, read from the same controller that the add and delete paths modify.
     */
    public static final String BLOCK_LIST = "api/User.Black/lists";
    //-----------------------------------黑名单相关 ------END-------- ------------------------------


    //-----------------------------------IM消息相关 ------START-------- ------------------------------
    public static final String DELETE_SAY_HELLO_PEOPLE = "api/User.Addressbook/del";
    /**
     * Identical to DELETE_SAY_HELLO_PEOPLE; both map to the single "User.Addressbook/del" path.
     */
    public static final String DELETE_CHAT_PEOPLE = "api/User.Addressbook/del";
    /**
     * Reads details for one chatted contact. TALK_SAID_PEOPLE_LIST, in the live-room block, lists
     * the same address book.
     */
    public static final String GET_CHAT_PEOPLE_MESSAGE = "api/User.Addressbook/getChattedInfo";
    /**
     * "delall" clears the whole address book, whereas the "del" path above removes one entry.
     */
    public static final String CLEAR_ADDRESS_BOOK = "api/User.Addressbook/delall";

    //发送文本消息
    public static final String SEND_TEXT_MESSAGE = "api/Room.message/sendText";
    //发送图片消息
    public static final String SEND_IMAGE_MESSAGE = "api/Room.message/sendImage";
    //发送语音消息
    public static final String SEND_VOICE_MESSAGE = "api/Room.message/sendVoice";

    //消息列表(今日联系人、密语，招呼、黑名单、系统消息、消息总)---和阅后即焚得图片是一个接口
    public static final String MESSAGE_LIST = "api/Room.message/lists";

    //清空消息
    public static final String CLEAR_MESSAGE = "api/Room.message/del";

    /**
     * 阅后即焚图片
     */
    public static final String BURN_AFTER_READ_PICTURE = "api/Room.message/sendBurnImage";
    /**
     * 厚密语：会把图片变成马塞克的样子，用户需花费金币购买后才能查看原图
     */
    public static final String MOSAIC_URL = "api/Room.Message/sendPrivateImage";
    /**
     * 阅后即焚之后，更改burn的值为1
     */
    public static final String BURN_PICTURE = "api/Room.message/burn";

    //-----------------------------------IM消息相关 ------END-------- ------------------------------

    //-----------------------------------系统消息相关 ------START-------- ------------------------------
    //系统消息分类列表
    public static final String SYSTEM_MESSAGE_CATEGORY = "api/System.Msg/category";
    //根据系统消息分类Id获取列表
    public static final String SYSTEM_MESSAGE_LIST = "api/System.Msg/lists";
    //获取未读消息数
    public static final String GET_UNREAD_MSG_COUNT = "api/System.Msg/msg_count";
    //-----------------------------------系统消息相关 ------END-------- ------------------------------


    //-----------------------------------直播间相关 ------START-------- ------------------------------

    //聊天消息列表
    public static final String TALK_SAID_PEOPLE_LIST = "api/User.Addressbook/lists";

    //主播获取私信金币开关状态
    public static final String ANCHOR_CHAT_STATUS = "api/Room.Message/getContactStatus";

    //关闭私信金币开关
    public static final String CLOSE_MESSAGE_COIN_TIPS = "api/Room.Message/closeTip";

    //查看是否是私信金币开关
    public static final String IS_SHOW_MESSAGE_COIN_TIPS = "api/Room.Message/isTip";


    //私信
    public static final String SAY_HELLO = "api/Room.Greet/greet";
    //新版打招呼
    public static final String SAY_HELLO_LIBRARY = "api/Room.Greet/lists";

    //申请匹配
    public static final String APPLY_MATCH = "api/Room.Live/applyMatch";
    //取消匹配
    public static final String CANCEL_MATCH = "api/room.Live/cancelMatch";
    //获取主播即时连麦相关
    public static final String GET_MATCH_TIPS = "api/Home.avatar/tips";
    //主播等待匹配时候获取对应的信息
    public static final String GET_MATCH_COUNT = "api/Room.Live/matchCount";
    //匹配排名
    public static final String GET_MATCH_RANK = "api/Room.Live/matchRank";


    //抢单列表
    public static final String GRAB_ORDER_LIST = "api/Room.live/matchList";
    //抢单
    public static final String GRAB_ORDER = "api/Room.live/selectMatch";
    //拒绝
    public static final String REFUEST_CALL = "api/Room.Live/refuse";

    //最近联系主播
    public static final String CALL_RECORDS = "api/Room.Live/lists";

    //同意
    public static final String ARGREE_CALL = "api/Room.Live/agree";

    //发起主播端或者用户端通话
    public static final String INITIATIVE_CALL = "api/Room.Live/call";

    //加入直播间
    public static final String JOIN_ROOM = "api/Room.Live/joinRoom";

    //获取直播间送礼信息
    public static final String GET_ROOM_LIVE_INFO = "api/Room.Live/getInfo";

    //直播间心跳
    public static final String SEND_LIVE_ROOM_HEART = "api/Room.Live/heart";

    //关闭直播间
    public static final String CLOSE_ROOM = "api/Room.Live/close";


    //取消呼叫(只有普通的语音，视频呼叫才有)
    public static final String CANCEL_CALL = "api/Room.live/cancel";

    //获取直播间统计信息--------？
    public static final String ROOM_STATISTICS = "api/Room.Live/roomStatistics";

    //获取主播直播收益
    public static final String GET_INCOME_INFO = "api/Room.Live/getIncomeInfo";

    //微信解锁
    public static final String UNLOCK_WECHAT = "api/User.Wx/unlock";

    /**
     * Shares the "User.Wx" controller with UNLOCK_WECHAT above, while RECOMMEND_WECHAT below uses
     * "Room.Live" instead.
     */
    public static final String WECHAT_ADD = "api/User.Wx/add";
    /**
     * Purchase path on the same "User.Wx" controller; only the final segment distinguishes it from
     * the add and unlock paths.
     */
    public static final String WECHAT_BUY = "api/User.Wx/buy";




    //评价
    public static final String SUBMIT_EVALUATE = "api/Room.Live/score";

    //举报
    public static final String SUBMIT_COMPLAIN = "api/Room.Live/complain";

    //推荐微信
    public static final String RECOMMEND_WECHAT = "api/Room.Live/recommendWx";

    //访客
    public static final String GET_MY_VISITORS = "api/User.Visitor/lists";
    /**
     * The prefix is lowercase "user.Visitor", whereas GET_MY_VISITORS uses "User.Visitor"; both
     * are kept exactly as written.
     */
    public static final String GET_ENCOUNTER_LIST = "api/user.Visitor/meet";

    //发送礼物
    public static final String SEND_GIFT = "api/Room.gift/sendGift";

    //礼物列表
    public static final String GIFTS_LIST = "api/Room.gift/lists";


    //我的定价
    public static final String MY_QYOTE = "api/User.Anchor/setPrice";


    //获取匹配主播列表
    public static final String GET_SAME_CITY_ANCHOR_LIST = "api/Home.Citywide/lists";
    //用户聊过的用户列表
    public static final String GET_SAME_CITY_USER_LIST = "api/Home.Citywide/userLists";


    //获取游戏相关信息
    public static final String GET_GAME_INFO = "user/profile";

    //获取游戏列表
    public static final String GET_GAME_LIST = "api/Room.Game/lists";

    //获取新手礼包相关接口
    public static final String GET_GETGUIDANCE = "api/Home.Novice/getGuidance";

    //保存新手引导相关的信息
    public static final String SET_GETGUIDANCE = "api/Home.Novice/setGuidance";

    //-----------------------------------直播间相关 ------END-------- ------------------------------

    //获取游戏房间数据
    public static final String GET_GAME_ROOM_INFO = "game/Room/info";

    //通知服务器关注状态变化
    public static final String GET_FORBIDDEN = "game/Room/forbidden";
    //通过状态查找服务器关注状态变化
    public static final String GET_IS_FORBIDDEN = "game/Room/is_forbidden";


    //加入游戏房间
    public static final String JOIN_GAME_ROOM = "game/Room/join";

    //离开游戏房间
    public static final String LEAVE_GAME_ROOM = "game/Room/leave";

    //发送游戏PK请求
    public static final String SEND_PK_REQUEST = "game/Player/sendPk";

    //拒绝游戏PK请求
    public static final String REFUSE_PK_REQUEST = "game/Player/refusePk";

    //同意游戏PK请求
    public static final String AGREE_PK_REQUEST = "game/Player/agreePk";


    //发送公屏消息
    public static final String SEND_ROOM_MESSAGE = "game/Room/sendMessage";

    //发送弹幕消息
    public static final String SEND_ROOM_DANMU = "game/Room/sendBarrage";

    //发送国礼物
    public static final String SEND_GAME_GIFT = "game/Room/sendGift";

    //游戏房间心跳
    public static final String SEND_GAME_ROOM_HEART = "game/Room/heart";

    //获取游戏房间列表
    public static final String GET_GAME_ROOM_LIST = "game/Room/lists";
    //获取连麦列表
    public static final String GET_ONLINE_ANCHOR_LIST = "game/Player/getPkList";

    //开始直播
    public static final String START_GAME_LIVE = "game/Room/start";
    //关闭直播
    public static final String CLOSE_GAME_LIVE = "game/Room/close";
    //创建游戏房间----直播间
    public static final String CREATE_GAME_ROOM = "game/Room/create";

    //发送游戏邀请
    public static final String SEND_GAME = "api/Room.Game/send";
    //拒绝邀请
    public static final String REFUSE_GAME = "api/Room.Game/refuse";
    //同意邀请
    public static final String AGREE_GAME = "api/Room.Game/agree";


    //获取游戏规则
    public static final String GAME_RULE = "game/room/gameRule";


    //获取在线观看直播的用户列表
    public static final String GET_LIVE_ONLINE_USER = "game/Room/onlineLists";

    //获取声网TOKEN
    public static final String RTC_TOKEN = "api/room.Live/rtcToken";

    //GAME相关IP地址
    public static final String IM_URL = "203.0.113.10";
    /**
     * Kept as an int, separate from IM_URL, which holds a bare host with no scheme or port; the
     * two are combined outside this class.
     */
    public static final int PORT = 8283;
    /**
     * A bare host name with no scheme, unlike the http roots at the top, paired with the int
     * constant on the next line.
     */
    public static final String GAME_HOST_NAME = "game.media-cdn.example";
    /**
     * An int port for GAME_HOST_NAME; the field name is used as it stands.
     */
    public static final int GAME_HOST_POST = 7676;

    //获取游戏开牌记录
    public static final String GET_GAME_HISTORY_LIST = "game/Room/openCard";
    /**
     * A single comma-separated token list with no spaces, joined at compile time from literal
     * pieces. Splitting the last two pieces into separate literals gives the same constant as one
     * literal would.
     */
    public static final String SCOPE = "email,direct_messages_read,direct_messages_write,"
            + "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
            + "follow_app_official_microblog," + "invitation_write";
}
