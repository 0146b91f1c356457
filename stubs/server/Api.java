/*
 * Part of the stand-in server (stubs/server, see StubServer): the operator's HTTP API, answered from
 * in-memory state (users by uid/phone, tokens, SMS codes, profiles, match queue, call rooms).
 * Every reply is {"code","msg","data"} as NetRequest/BaseBean read it: code a numeric string
 * ("0" ok, "401" login expired, "1004" coins too low, "1007" profile incomplete, "1010" VIP needed),
 * data a JSON object, lists as data.list. Routing ignores case (the app spells Room.live/room.Live).
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

class Api {
    interface Handler {
        JsonObject handle(Req r);
    }

    /** A websocket message from a logged-in app (uid null before login). */
    interface SocketHandler {
        void handle(String uid, JsonObject data);
    }

    static class Req {
        Map<String, String> params;
        JsonObject user;
        String token;

        String p(String k) {
            String v = params.get(k);
            return v == null ? "" : v.trim();
        }
    }

    static class Room {
        String id, type, user, anchor;
        long start = System.currentTimeMillis();
        boolean open = true;
    }

    static final String BUCKET = "velbevo-stub";
    /** Calls that need no token. */
    private static final Set<String> PUBLIC = new HashSet<>(Arrays.asList("api/home.domain/lists",
            "api/user.account/getphonecode", "api/user.account/loginbyphone", "api/user.account/loginbythird",
            "api/user.account/test", "api/user.info/getconfig"));
    /** Calls a user with an incomplete profile (no nickname or avatar) may make: the profile screens. */
    private static final String[] PROFILE_AREA = {"api/user.account/", "api/user.info/update", "api/user.info/getinfo",
            "api/user.info/getconfig", "api/user.info/addvoicesignature", "api/user.info/delvoicesignature",
            "api/user.album/", "api/user.video/", "api/user.file/"};
    private static final String[] USER_FIELDS = {"level", "1", "level_percent", "0", "is_new_user", "1", "sex", "2",
            "avatar", "", "nickname", "", "user_type", "2", "fans_count", "0", "attention_count", "0", "page_cover", "",
            "is_vip", "0", "is_svip", "0", "commission", "0", "work_status", "2", "voice_signature", "",
            "voice_signature_time", "0", "voice_signature_status", "0", "video_coin", "0", "voice_coin", "0",
            "auth_status", "0", "wx", "", "wx_coin", "0", "wx_status", "0", "coin", "0", "ap", "", "ap_real_name", "",
            "anchor_type", "0", "overseas_anchors", "0", "star_level", "0", "birthday", "", "age", "",
            "text_signature", "", "hobby", "", "profession", "", "province", "", "city", "", "album_count", "0",
            "video_count", "0", "handheld_photo", ""};
    private static final String[] UPDATABLE = {"nickname", "avatar", "page_cover", "birthday", "hobby", "profession",
            "sex", "province", "city", "text_signature", "handheld_photo"};

    private final StubServer server;
    private final Map<String, Handler> routes = new HashMap<>();
    private final Map<String, SocketHandler> socketRoutes = new HashMap<>();
    final Map<String, JsonObject> users = new LinkedHashMap<>();
    private final Map<String, String> uidByPhone = new HashMap<>(), uidByToken = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, Long> codeExpiry = new HashMap<>();
    private final Map<String, double[]> where = new HashMap<>();
    final List<JsonObject> banners = new ArrayList<>();
    private final LinkedHashMap<String, String> matchQueue = new LinkedHashMap<>();
    private final Map<String, Room> rooms = new HashMap<>();
    private final Random random = new Random();
    private int nextUid = 10001, nextRoom = 1;

    Api(StubServer server) {
        this.server = server;
        routes();
        discoverRoutes();
        matchRoutes();
        messageRoutes();
        callRoutes();
        roomRoutes();
        myRoutes();
        walletRoutes();
        gameRoutes();
    }

    synchronized JsonObject handle(String path, Map<String, String> params, Map<String, String> cookies) {
        String key = path.toLowerCase(Locale.ROOT);
        Req r = new Req();
        r.params = params;
        r.token = cookies.get("token");
        if (!PUBLIC.contains(key)) {
            String uid = r.token == null ? null : uidByToken.get(r.token);
            if (uid == null) return reply("401", "登录已过期，请重新登录", null);
            r.user = users.get(uid);
            where.put(uid, new double[]{num(cookies.get("lat")), num(cookies.get("lng"))});
            boolean otherUser = key.equals("api/user.info/getinfo") && !r.p("to_uid").isEmpty() && !r.p("to_uid").equals(uid);
            if (!complete(r.user) && (otherUser || !inProfileArea(key))) return reply("1007", "请先完善个人资料", null);
        }
        Handler h = routes.get(key);
        return h == null ? reply("404", "本地服务器不提供此接口: " + path, null) : h.handle(r);
    }

    /** Websocket messages other than login and ping; false when no route takes the type. */
    synchronized boolean socket(String uid, String type, JsonObject data) {
        SocketHandler h = socketRoutes.get(type.toLowerCase(Locale.ROOT));
        if (h == null) return false;
        h.handle(uid, data);
        return true;
    }

    synchronized String uidForToken(String token) {
        return token == null ? null : uidByToken.get(token);
    }

    synchronized String phoneCode(String phone) {
        return codes.get(phone);
    }

    private void routes() {
        routes.put("api/home.domain/lists", r -> {
            JsonObject d = new JsonObject();
            d.addProperty("api", server.base());
            d.addProperty("web", server.base());
            d.addProperty("im", StubServer.HOST);
            d.addProperty("im_port", String.valueOf(server.port()));
            d.addProperty("cow", StubServer.HOST);
            d.addProperty("cow_port", String.valueOf(server.port()));
            return ok(d);
        });
        routes.put("api/user.info/getconfig", r -> ok(config()));
        routes.put("api/user.account/getphonecode", r -> {
            String phone = r.p("phone");
            if (phone.isEmpty()) return reply("1", "请输入手机号", null);
            if (!phone.matches("1\\d{10}")) return reply("1", "手机号格式不正确", null);
            String code = String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
            codes.put(phone, code);
            codeExpiry.put(phone, System.currentTimeMillis() + 5 * 60_000L);
            StubServer.log("SMS code for " + phone + ": " + code);
            return reply("0", "验证码已发送", null);
        });
        routes.put("api/user.account/loginbyphone", r -> {
            String phone = r.p("phone");
            JsonObject bad = checkCode(phone, r.p("code"));
            if (bad != null) return bad;
            String uid = uidByPhone.get(phone);
            JsonObject u = uid != null ? users.get(uid) : newUser(phone);
            String token = UUID.randomUUID().toString().replace("-", "");
            uidByToken.put(token, s(u, "uid"));
            JsonObject d = u.deepCopy();
            d.addProperty("token", token);
            return ok(d);
        });
        Handler refuse = r -> reply("1", "第三方登录在本地服务器不可用，请使用手机号登录", null);
        routes.put("api/user.account/loginbythird", refuse);
        routes.put("api/user.account/test", refuse);
        routes.put("api/user.account/bindphone", r -> {
            String phone = r.p("phone");
            JsonObject bad = checkCode(phone, r.p("code"));
            if (bad != null) return bad;
            String owner = uidByPhone.get(phone);
            if (owner != null && !owner.equals(s(r.user, "uid"))) return reply("1", "该手机号已被其他账号绑定", null);
            uidByPhone.remove(s(r.user, "phone"));
            uidByPhone.put(phone, s(r.user, "uid"));
            r.user.addProperty("phone", phone);
            return ok(r.user.deepCopy());
        });
        routes.put("api/user.account/logout", r -> {
            uidByToken.remove(r.token);
            return reply("0", "已退出登录", null);
        });
        routes.put("api/user.account/cancellation", r -> {
            String uid = s(r.user, "uid");
            users.remove(uid);
            uidByPhone.remove(s(r.user, "phone"));
            uidByToken.values().removeIf(uid::equals);
            matchQueue.remove(uid);
            return reply("0", "账号已注销", null);
        });
        routes.put("api/user.info/getinfo", r -> {
            String to = r.p("to_uid").isEmpty() ? s(r.user, "uid") : r.p("to_uid");
            JsonObject u = users.get(to);
            if (u == null) return reply("1", "用户不存在", null);
            JsonObject d = u.deepCopy();
            d.addProperty("online_status", server.online(to) ? "1" : "0");
            if (u != r.user) for (String k : new String[]{"phone", "coin", "commission", "ap", "ap_real_name", "handheld_photo"}) d.remove(k);
            return ok(d);
        });
        routes.put("api/user.info/update", r -> {
            String nick = r.p("nickname");
            for (JsonObject o : users.values())
                if (o != r.user && !nick.isEmpty() && nick.equals(s(o, "nickname"))) return reply("1006", "昵称已被使用", null);
            for (String k : UPDATABLE) if (r.params.containsKey(k)) r.user.addProperty(k, r.p(k));
            if (r.params.containsKey("birthday")) r.user.addProperty("age", age(r.p("birthday")));
            if (r.p("handheld_photo").startsWith("http")) r.user.addProperty("auth_status", "1");
            r.user.addProperty("is_new_user", complete(r.user) ? "0" : "1");
            return ok(r.user.deepCopy());
        });
        routes.put("api/user.info/setworkstatus", r -> {
            String st = r.p("status");
            if (!st.equals("0") && !st.equals("2")) return reply("1", "状态无效", null);
            r.user.addProperty("work_status", st);
            JsonObject d = new JsonObject();
            d.addProperty("workStatus", st);
            d.addProperty("work_status", st);
            return ok(d);
        });
        routes.put("api/user.visitor/meet", r -> list(r, others(r, null), "avatar", "nickname", "city"));
        routes.put("api/home.banner/lists", r -> {
            JsonArray a = new JsonArray();
            banners.forEach(a::add);
            return ok(obj("list", a));
        });
        routes.put("api/home.citywide/lists", r -> list(r, others(r, "1"), "avatar", "nickname", "text_signature", "distance",
                "age", "sex", "level", "is_vip", "is_svip", "online_status"));
        routes.put("api/home.citywide/userlists", r -> list(r, others(r, "2"), "avatar", "nickname", "text_signature",
                "distance", "age", "sex", "level", "is_vip", "is_svip", "online_status"));
        routes.put("api/home.citywide/checkvip", r -> vip(r.user) ? reply("0", "", null) : reply("1010", "开通VIP后才能查看同城用户", null));
        routes.put("api/home.notice/lists", r -> {
            JsonArray a = new JsonArray();
            List<JsonObject> all = others(r, null);
            for (JsonObject u : all.subList(0, Math.min(rows(r), all.size())))
                a.add(obj("content", "欢迎新用户 " + s(u, "nickname") + " 加入", "banner_type", "0", "url", ""));
            JsonObject d = obj("list", a);
            d.addProperty("can_off", "1");
            return ok(d);
        });
        routes.put("api/home.avatar/lists", r -> {
            List<JsonObject> anchors = others(r, "1");
            anchors.removeIf(u -> !s(u, "overseas_anchors").equals(r.p("type").isEmpty() ? "0" : r.p("type")));
            for (JsonObject u : anchors) {
                u.addProperty("url", s(u, "avatar"));
                u.addProperty("tips", s(u, "nickname"));
            }
            return list(r, anchors, "url", "city", "tips");
        });
        routes.put("api/home.avatar/tips", r -> {
            JsonArray a = new JsonArray();
            for (JsonObject u : others(r, "1")) if (server.online(s(u, "uid"))) a.add(s(u, "nickname") + " 正在等待视频");
            return ok(obj("tips", a));
        });
        routes.put("api/room.live/matchcount", r -> ok(matchCount(s(r.user, "uid"))));
        routes.put("api/room.live/applymatch", r -> {
            boolean overseas = "1".equals(r.p("overseas_anchors"));
            int price = price(r.user, overseas);
            if (num(s(r.user, "coin")) < price) return reply("1004", "金币不足，视频匹配需要 " + price + " 金币", null);
            matchQueue.put(s(r.user, "uid"), overseas ? "1" : "0");
            for (JsonObject u : users.values()) if ("1".equals(s(u, "user_type"))) server.push(s(u, "uid"), "match.count", matchCount(s(u, "uid")));
            JsonObject d = matchCount(s(r.user, "uid"));
            d.addProperty("can_cancel", "1");
            return ok(d);
        });
        routes.put("api/room.live/cancelmatch", r -> reply("0", matchQueue.remove(s(r.user, "uid")) != null ? "已取消匹配" : "当前没有匹配", null));
        routes.put("api/room.live/matchlist", r -> {
            if (!"1".equals(s(r.user, "user_type"))) return reply("1", "只有主播可以抢单", null);
            JsonArray a = new JsonArray();
            for (String uid : matchQueue.keySet()) {
                JsonObject b = base(users.get(uid));
                b.addProperty("id", uid);
                a.add(b);
            }
            return ok(obj("list", a));
        });
        routes.put("api/room.live/selectmatch", r -> {
            String to = r.p("to_uid");
            if (!"1".equals(s(r.user, "user_type"))) return reply("1", "只有主播可以抢单", null);
            if (matchQueue.remove(to) == null) return reply("1", "该用户已取消匹配或已被抢单", null);
            Room room = new Room();
            room.id = String.valueOf(nextRoom++);
            room.type = "0";
            room.user = to;
            room.anchor = s(r.user, "uid");
            rooms.put(room.id, room);
            JsonObject data = obj("room_id", room.id, "room_type", room.type, "token", rtcToken(room.id, to),
                    "relation_attention", "0", "relation_attention_anchor", "0");
            JsonObject ev = obj("fromUser", base(users.get(to)), "toUser", base(r.user), "data", data);
            server.push(to, "live.create", ev);
            server.push(room.anchor, "live.create", ev);
            return ok(obj("room_id", room.id));
        });
        routes.put("api/room.live/rtctoken", r -> {
            Room room = rooms.get(r.p("room_id"));
            String uid = s(r.user, "uid");
            if (room == null || !room.open || !(uid.equals(room.user) || uid.equals(room.anchor))) return reply("1", "房间不存在或已关闭", null);
            return ok(obj("token", rtcToken(room.id, uid)));
        });
        routes.put("api/room.live/heart", r -> {
            JsonObject d = heart(r.p("room_id"));
            return "1".equals(s(d, "status")) ? ok(d) : reply("1", "房间已关闭", d);
        });
        routes.put("api/room.live/close", r -> {
            Room room = rooms.get(r.p("room_id"));
            if (room == null || !room.open) return reply("1", "房间不存在或已关闭", null);
            room.open = false;
            String uid = s(r.user, "uid"), other = uid.equals(room.user) ? room.anchor : room.user;
            server.push(other, "live.close", obj("note", s(r.user, "nickname") + " 结束了通话"));
            return reply("0", "通话已结束", null);
        });
        // STS credentials for AliOssUtil's uploads, derived from the caller's session, valid one hour.
        routes.put("api/user.file/sign", r -> ok(obj("AccessKeyId", "STS." + s(r.user, "uid"),
                "AccessKeySecret", Integer.toHexString((r.token + ":secret").hashCode()), "SecurityToken", "sts-" + r.token,
                "Expiration", java.time.Instant.now().plusSeconds(3600).truncatedTo(java.time.temporal.ChronoUnit.SECONDS).toString())));
    }

    // ---- Discover: same-city lists, anchors' videos, search, profiles, follows, blocks, reports.

    private void discoverRoutes() {
    }

    // ---- end of discover

    // ---- Match: random video match and the anchors' grab list.

    private void matchRoutes() {
    }

    // ---- end of match

    // ---- Messages: conversations, 1:1 chat, customer service, system notices.

    private void messageRoutes() {
    }

    // ---- end of message

    // ---- Calls: place, answer, the call room, after the call.

    private void callRoutes() {
    }

    // ---- end of call

    // ---- Voice and video rooms, gifts, games and WeChat in a room.

    private void roomRoutes() {
    }

    // ---- end of room

    // ---- The My tab: own profile, media, lists, settings, anchor prices and WeChat.

    /** uid -> the uids it follows / has blocked: the one store for both (the profile, chat and room screens too). */
    private final Map<String, Set<String>> follows = new HashMap<>(), blocks = new HashMap<>();
    /** Photos {id, uid, image_url} and videos {id, uid, imageUrl, videoUrl, videoTime}, oldest first. */
    private final List<JsonObject> photos = new ArrayList<>(), videos = new ArrayList<>();
    private int nextMedia = 1;
    /** When a follow ("f") or block ("b") of a>b was made, for the lists' order. */
    private final Map<String, Long> relatedAt = new HashMap<>();
    /** Who looked at a user's profile page, the latest last; the feedback received. */
    private final Map<String, Set<String>> visitors = new HashMap<>();
    final List<JsonObject> feedback = new ArrayList<>();

    private void myRoutes() {
        Handler info = routes.get("api/user.info/getinfo");
        routes.put("api/user.info/getinfo", r -> {
            JsonObject reply = info.handle(r);
            String me = s(r.user, "uid"), to = r.p("to_uid").isEmpty() ? me : r.p("to_uid");
            if (!"0".equals(s(reply, "code"))) return reply;
            // a look at another user's profile page (message=1) is a visit; the latest one is last
            if (!to.equals(me) && "1".equals(r.p("message"))) {
                Set<String> seen = visitors.computeIfAbsent(to, k -> new java.util.LinkedHashSet<>());
                seen.remove(me);
                seen.add(me);
            }
            JsonObject d = reply.getAsJsonObject("data");
            d.addProperty("relation_attention", set(follows, me).contains(to) ? "1" : "0");
            d.addProperty("relation_black", set(blocks, me).contains(to) ? "1" : "0");
            return audited(reply);
        });
        Handler update = routes.get("api/user.info/update");
        routes.put("api/user.info/update", r -> audited(update.handle(r)));
        routes.put("api/user.attention/add", r -> relate(r, follows, true, "已关注", "不能关注自己"));
        routes.put("api/user.attention/del", r -> relate(r, follows, false, "已取消关注", "不能关注自己"));
        routes.put("api/user.black/add", r -> relate(r, blocks, true, "已加入黑名单", "不能拉黑自己"));
        routes.put("api/user.black/del", r -> relate(r, blocks, false, "已移出黑名单", "不能拉黑自己"));
        routes.put("api/user.attention/lists", r -> people(r, ordered(follows, s(r.user, "uid"))));
        routes.put("api/user.attention/fans", r -> people(r, fans(s(r.user, "uid"))));
        routes.put("api/user.black/lists", r -> people(r, ordered(blocks, s(r.user, "uid"))));
        routes.put("api/user.visitor/lists", r -> people(r, new ArrayList<>(set(visitors, s(r.user, "uid")))));
        routes.put("api/user.album/lists", r -> mediaList(r, photos, "album_status"));
        routes.put("api/user.album/add", r -> {
            if (!r.p("image_url").startsWith("http")) return reply("1", "请先上传图片", null);
            JsonObject a = obj("id", String.valueOf(nextMedia++), "uid", s(r.user, "uid"), "image_url", r.p("image_url"));
            photos.add(a);
            r.user.addProperty("album_count", String.valueOf(own(photos, s(r.user, "uid")).size()));
            return ok(obj("id", s(a, "id"), "image_url", s(a, "image_url"), "album_status", "1", "checkStatus", "1"));
        });
        routes.put("api/user.album/del", r -> mediaDel(r, photos));
        routes.put("api/user.video/lists", r -> mediaList(r, videos, "videoStatus"));
        routes.put("api/user.video/add", r -> {
            if (!r.p("video_url").startsWith("http") || !r.p("image_url").startsWith("http")) return reply("1", "请先上传视频和封面", null);
            JsonObject v = obj("id", String.valueOf(nextMedia++), "uid", s(r.user, "uid"), "imageUrl", r.p("image_url"),
                    "videoUrl", r.p("video_url"), "videoTime", r.p("video_time"));
            videos.add(v);
            r.user.addProperty("video_count", String.valueOf(own(videos, s(r.user, "uid")).size()));
            return ok(obj("id", s(v, "id"), "videoStatus", "1", "checkStatus", "1"));
        });
        routes.put("api/user.video/del", r -> mediaDel(r, videos));
        routes.put("api/user.info/addvoicesignature", r -> {
            int secs = (int) num(r.p("voice_signature_time"));
            if (!r.p("voice_signature").startsWith("http") || secs < 3 || secs > 10) return reply("1", "语音签名需录制3-10秒", null);
            r.user.addProperty("voice_signature", r.p("voice_signature"));
            r.user.addProperty("voice_signature_time", String.valueOf(secs));
            r.user.addProperty("voice_signature_status", "1");
            return ok(obj("voice_signature", r.p("voice_signature"), "voice_signature_status", "1"));
        });
        routes.put("api/user.info/delvoicesignature", r -> {
            if (s(r.user, "voice_signature").isEmpty()) return reply("1", "还没有语音签名", null);
            for (String[] kv : new String[][]{{"voice_signature", ""}, {"voice_signature_time", "0"}, {"voice_signature_status", "0"}})
                r.user.addProperty(kv[0], kv[1]);
            return ok(obj("voice_signature_status", "0"));
        });
        routes.put("api/user.info/feedback", r -> {
            if (r.p("content").isEmpty()) return reply("1", "请填写反馈内容", null);
            if (r.p("images").split(",").length > 3) return reply("1", "最多3张图片", null);
            feedback.add(obj("uid", s(r.user, "uid"), "content", r.p("content"), "images", r.p("images"), "contact", r.p("contact")));
            return reply("0", "感谢您的反馈", null);
        });
        routes.put("api/user.anchor/setprice", r -> {
            if (!"2".equals(s(r.user, "user_type"))) return reply("1", "只有主播可以设置价格", null);
            String key = "0".equals(r.p("type")) ? "video_coin" : "1".equals(r.p("type")) ? "voice_coin" : null;
            if (key == null) return reply("1", "类型无效", null);
            String[] range = s(config(), "0".equals(r.p("type")) ? "call_video_range" : "call_voice_range").split("-");
            int coin = (int) num(r.p("coin"));
            if (coin < num(range[0]) || coin > num(range[1])) return reply("1", "价格需在" + range[0] + "-" + range[1] + "金币之间", null);
            r.user.addProperty(key, String.valueOf(coin));
            return ok(obj(key, String.valueOf(coin)));
        });
        routes.put("api/user.wx/add", r -> {
            if (!r.p("wx").matches("[a-zA-Z][-_a-zA-Z0-9]{5,19}")) return reply("1", s(config(), "text_check_wx"), null);
            r.user.addProperty("wx", r.p("wx"));
            r.user.addProperty("wx_status", "1");
            return reply("0", "已提交审核", null);
        });
    }

    /** Profile changes take effect at once here (no reviewer): every audit status reads "0", passed. */
    private static JsonObject audited(JsonObject reply) {
        for (String k : new String[]{"audit_nickname", "audit_avatar", "audit_page_cover", "audit_text_signature"})
            reply.getAsJsonObject("data").addProperty(k, "0");
        return reply;
    }

    private static Set<String> set(Map<String, Set<String>> m, String uid) {
        return m.computeIfAbsent(uid, k -> new HashSet<>());
    }

    /** The uids that uid follows (or has blocked), in the order it did so. */
    private List<String> ordered(Map<String, Set<String>> m, String uid) {
        String kind = m == follows ? "f" : "b";
        List<String> out = new ArrayList<>(set(m, uid));
        out.sort((a, b) -> Long.compare(relatedAt.getOrDefault(kind + uid + ">" + a, 0L), relatedAt.getOrDefault(kind + uid + ">" + b, 0L)));
        return out;
    }

    /** Who follows uid, in the order they followed. */
    private List<String> fans(String uid) {
        List<String> out = new ArrayList<>();
        for (Map.Entry<String, Set<String>> e : follows.entrySet()) if (e.getValue().contains(uid)) out.add(e.getKey());
        out.sort((a, b) -> Long.compare(relatedAt.getOrDefault("f" + a + ">" + uid, 0L), relatedAt.getOrDefault("f" + b + ">" + uid, 0L)));
        return out;
    }

    private static List<JsonObject> own(List<JsonObject> all, String uid) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : all) if (s(o, "uid").equals(uid)) out.add(o);
        return out;
    }

    /** Follow or block (add) and undo it (del) between the caller and to_uid. */
    private JsonObject relate(Req r, Map<String, Set<String>> m, boolean add, String done, String self) {
        String me = s(r.user, "uid"), to = r.p("to_uid");
        if (to.equals(me)) return reply("1", self, null);
        if (!users.containsKey(to)) return reply("1", "用户不存在", null);
        if (add && set(m, me).add(to)) relatedAt.put((m == follows ? "f" : "b") + me + ">" + to, System.nanoTime());
        if (!add) set(m, me).remove(to);
        if (m == follows) users.get(to).addProperty("fans_count", String.valueOf(fans(to).size()));
        if (m == follows) r.user.addProperty("attention_count", String.valueOf(set(m, me).size()));
        return reply("0", done, null);
    }

    /** A page of users, newest first, as the list screens read them: id = uid, paged by _request_id. */
    private JsonObject people(Req r, List<String> uids) {
        List<JsonObject> items = new ArrayList<>();
        for (String uid : uids) {
            JsonObject u = users.get(uid);
            if (u == null) continue;
            JsonObject c = u.deepCopy();
            c.addProperty("id", uid);
            c.addProperty("_request_id", uid);
            c.addProperty("onlineStatus", server.online(uid) ? "1" : "0");
            c.addProperty("intimacy", "0");
            items.add(0, c);
        }
        return list(r, items, "id", "avatar", "nickname", "level", "is_vip", "is_svip", "user_type", "intimacy", "onlineStatus");
    }

    /** Own photos or videos, or another user's: locked (status "0") for a viewer without VIP. */
    private JsonObject mediaList(Req r, List<JsonObject> all, String status) {
        String to = r.p("to_uid").isEmpty() ? s(r.user, "uid") : r.p("to_uid");
        if (!users.containsKey(to)) return reply("1", "用户不存在", null);
        boolean open = to.equals(s(r.user, "uid")) || vip(r.user);
        JsonArray a = new JsonArray();
        for (JsonObject o : own(all, to)) {
            JsonObject c = o.deepCopy();
            c.addProperty(status, open ? "1" : "0");
            c.addProperty("checkStatus", "1");
            a.add(c);
        }
        return ok(obj("list", a));
    }

    private JsonObject mediaDel(Req r, List<JsonObject> all) {
        List<String> ids = Arrays.asList(r.p("id").split(","));
        String me = s(r.user, "uid");
        if (!all.removeIf(o -> s(o, "uid").equals(me) && ids.contains(s(o, "id")))) return reply("1", "删除失败", null);
        r.user.addProperty(all == photos ? "album_count" : "video_count", String.valueOf(own(all, me).size()));
        return ok(obj("count", String.valueOf(own(all, me).size())));
    }

    // ---- end of my

    // ---- Wallet: top-up, VIP, ledgers, withdrawals.

    private void walletRoutes() {
    }

    // ---- end of wallet

    // ---- The game server's part (game/...) and livegame.* events.

    private void gameRoutes() {
    }

    // ---- end of game

    /** live.heart over the websocket and over HTTP: status "1" open / "2" closed, seconds used and left. */
    synchronized JsonObject heart(String roomId) {
        Room room = rooms.get(roomId);
        if (room == null) return obj("status", "2", "total_time", "0", "surplus_time", "0");
        int used = (int) ((System.currentTimeMillis() - room.start) / 1000);
        JsonObject payer = users.get(room.user);
        int left = payer == null ? 0 : (int) (num(s(payer, "coin")) * 60 / price(payer, false)) - used;
        return obj("status", room.open ? "1" : "2", "total_time", String.valueOf(used), "surplus_time", String.valueOf(Math.max(left, 0)));
    }

    private JsonObject config() {
        JsonObject c = obj("android_state", "0", "ios_state", "0", "custom_service", "", "coin_ratio", "10",
                "custom_user_wx", "", "custom_anchor_wx", "", "text_check_wx", "请填写正确的微信号", "call_voice_range", "50-150",
                "call_video_range", "100-300", "match_cancel_time", "10", "live_close_time", "10", "vip_message_coin", "5",
                "default_message_coin", "10", "match_timeout", "60", "room_tip", "请文明聊天，本地服务器不提供真实通话",
                "overseas_video_coin", "300", "overseas_video_coin_vip", "200", "video_coin", "150", "video_coin_vip", "100",
                "voice_coin", "50", "rtc_appid", "", "skip_guide", "0", "pay_type", "1", "wx_pay_type", "1",
                "official_accounts", "stub_official");
        c.addProperty("oss_host", server.base() + "/" + BUCKET);
        c.addProperty("oss_bucket", BUCKET);
        c.addProperty("oss_endpoint", server.base());
        return c;
    }

    private int price(JsonObject u, boolean overseas) {
        JsonObject c = config();
        String k = (overseas ? "overseas_video_coin" : "video_coin") + (vip(u) ? "_vip" : "");
        return Math.max(1, (int) num(s(c, k)));
    }

    private JsonObject matchCount(String uid) {
        int rank = new ArrayList<>(matchQueue.keySet()).indexOf(uid) + 1;
        return obj("match_num", String.valueOf(matchQueue.size()), "match_rank", String.valueOf(rank));
    }

    private JsonObject checkCode(String phone, String code) {
        if (phone.isEmpty()) return reply("1", "请输入手机号", null);
        if (code.isEmpty()) return reply("1", "请输入验证码", null);
        Long exp = codeExpiry.get(phone);
        if (!code.equals(codes.get(phone)) || exp == null || exp < System.currentTimeMillis()) return reply("1", "验证码错误或已过期", null);
        codes.remove(phone);
        codeExpiry.remove(phone);
        return null;
    }

    private JsonObject newUser(String phone) {
        JsonObject u = new JsonObject();
        String uid = String.valueOf(nextUid++);
        u.addProperty("uid", uid);
        u.addProperty("phone", phone);
        for (int i = 0; i < USER_FIELDS.length; i += 2) u.addProperty(USER_FIELDS[i], USER_FIELDS[i + 1]);
        users.put(uid, u);
        uidByPhone.put(phone, uid);
        StubServer.log("new user " + uid + " for " + phone);
        return u;
    }

    /** Other users with a complete profile, newest first; userType null = any. Copies, with distance and online state. */
    private List<JsonObject> others(Req r, String userType) {
        List<JsonObject> out = new ArrayList<>();
        String me = s(r.user, "uid");
        for (JsonObject u : users.values()) {
            String uid = s(u, "uid");
            if (uid.equals(me) || !complete(u) || (userType != null && !userType.equals(s(u, "user_type")))) continue;
            JsonObject c = u.deepCopy();
            c.addProperty("online_status", server.online(uid) ? "1" : "0");
            c.addProperty("distance", distance(where.get(me), where.get(uid)));
            c.addProperty("_request_id", uid);
            out.add(0, c);
        }
        return out;
    }

    /** One page of items (after _request_id, _rows long), each cut to uid, _request_id and the given fields. */
    private JsonObject list(Req r, List<JsonObject> items, String... fields) {
        int from = 0;
        for (int i = 0; i < items.size(); i++) if (s(items.get(i), "_request_id").equals(r.p("_request_id"))) from = i + 1;
        JsonArray a = new JsonArray();
        for (JsonObject u : items.subList(from, Math.min(items.size(), from + rows(r)))) {
            JsonObject o = obj("uid", s(u, "uid"), "_request_id", s(u, "_request_id"), "requestId", s(u, "_request_id"));
            for (String f : fields) o.addProperty(f, s(u, f));
            a.add(o);
        }
        return ok(obj("list", a));
    }

    private static int rows(Req r) {
        int n = (int) num(r.p("_rows"));
        return n > 0 ? n : 20;
    }

    private static JsonObject base(JsonObject u) {
        JsonObject b = new JsonObject();
        for (String k : new String[]{"uid", "nickname", "avatar", "level", "is_vip", "is_svip", "user_type", "is_new_user"})
            b.addProperty(k, s(u, k));
        return b;
    }

    private static String rtcToken(String room, String uid) {
        return "stub-rtc-" + Integer.toHexString((room + ":" + uid).hashCode());
    }

    private static boolean inProfileArea(String key) {
        for (String p : PROFILE_AREA) if (key.startsWith(p)) return true;
        return false;
    }

    static boolean complete(JsonObject u) {
        return !s(u, "nickname").isEmpty() && !s(u, "avatar").isEmpty();
    }

    private static boolean vip(JsonObject u) {
        return "1".equals(s(u, "is_vip")) || "1".equals(s(u, "is_svip"));
    }

    private static String age(String birthday) {
        try {
            java.time.LocalDate b = java.time.LocalDate.parse(birthday.length() > 10 ? birthday.substring(0, 10) : birthday);
            return String.valueOf(java.time.Period.between(b, java.time.LocalDate.now()).getYears());
        } catch (RuntimeException e) {
            return "";
        }
    }

    private static String distance(double[] a, double[] b) {
        if (a == null || b == null || (a[0] == 0 && a[1] == 0) || (b[0] == 0 && b[1] == 0)) return "未知";
        double la1 = Math.toRadians(a[0]), la2 = Math.toRadians(b[0]), dLng = Math.toRadians(b[1] - a[1]);
        double km = 6371 * Math.acos(Math.min(1, Math.sin(la1) * Math.sin(la2) + Math.cos(la1) * Math.cos(la2) * Math.cos(dLng)));
        return String.format(Locale.ROOT, "%.1fkm", km);
    }

    static double num(String v) {
        try {
            return v == null ? 0 : Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /** obj("k1", v1, "k2", v2...): values are Strings or JsonElements. */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            if (kv[i + 1] instanceof JsonElement) o.add((String) kv[i], (JsonElement) kv[i + 1]);
            else o.addProperty((String) kv[i], String.valueOf(kv[i + 1]));
        }
        return o;
    }

    static JsonObject ok(JsonObject data) {
        return reply("0", "成功", data);
    }

    static JsonObject reply(String code, String msg, JsonObject data) {
        return obj("code", code, "msg", msg, "data", data == null ? new JsonObject() : data);
    }
}
