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
            "avatar", "", "nickname", "", "user_type", "1", "fans_count", "0", "attention_count", "0", "page_cover", "",
            "is_vip", "0", "is_svip", "0", "commission", "0", "work_status", "2", "voice_signature", "",
            "voice_signature_time", "0", "voice_signature_status", "0", "video_coin", "0", "voice_coin", "0",
            "auth_status", "0", "wx", "", "wx_coin", "0", "wx_status", "0", "coin", "0", "ap", "", "ap_real_name", "",
            "anchor_type", "0", "overseas_anchors", "0", "star_level", "0", "birthday", "", "age", "",
            "text_signature", "", "hobby", "", "profession", "", "province", "", "city", "", "album_count", "0",
            "video_count", "0", "handheld_photo", ""};
    private static final String[] UPDATABLE = {"nickname", "avatar", "page_cover", "birthday", "hobby", "profession",
            "sex", "province", "city", "text_signature", "handheld_photo"};

    private final StubServer server;
    final Map<String, Handler> routes = new HashMap<>();
    private final Map<String, SocketHandler> socketRoutes = new HashMap<>();
    final Map<String, JsonObject> users = new LinkedHashMap<>();
    private final Map<String, String> uidByPhone = new HashMap<>(), uidByToken = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, Long> codeExpiry = new HashMap<>();
    private final Map<String, double[]> where = new HashMap<>();
    final List<JsonObject> banners = new ArrayList<>();
    private final LinkedHashMap<String, String> matchQueue = new LinkedHashMap<>();
    final Map<String, Room> rooms = new HashMap<>();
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
            lastCookies.put(uid, cookies);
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
            // The code goes only to the server log, while the message still says it was sent. A
            // real login service delivers it by SMS.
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
        // Both third-party login calls are refused outright, so phone login is the only way to get
        // a token here.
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
        routes.put("api/home.citywide/lists", r -> list(r, others(r, "2"), "avatar", "nickname", "text_signature", "distance",
                "age", "sex", "level", "is_vip", "is_svip", "online_status"));
        routes.put("api/home.citywide/userlists", r -> list(r, others(r, "1"), "avatar", "nickname", "text_signature",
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
            List<JsonObject> anchors = others(r, "2");
            anchors.removeIf(u -> !s(u, "overseas_anchors").equals(r.p("type").isEmpty() ? "0" : r.p("type")));
            for (JsonObject u : anchors) {
                u.addProperty("url", s(u, "avatar"));
                u.addProperty("tips", s(u, "nickname"));
            }
            return list(r, anchors, "url", "city", "tips");
        });
        routes.put("api/home.avatar/tips", r -> {
            JsonArray a = new JsonArray();
            for (JsonObject u : others(r, "2")) if (server.online(s(u, "uid"))) a.add(s(u, "nickname") + " 正在等待视频");
            return ok(obj("tips", a));
        });
        routes.put("api/room.live/matchcount", r -> ok(matchCount(s(r.user, "uid"))));
        routes.put("api/room.live/applymatch", r -> {
            boolean overseas = "1".equals(r.p("overseas_anchors"));
            if (overseas && !vip(r.user)) return reply("1010", "开通VIP后才能匹配境外主播", null);
            int price = price(r.user, overseas);
            if (num(s(r.user, "coin")) < price && noviceAnchor(r.user) == null) return reply("1004", "金币不足，视频匹配需要 " + price + " 金币", null);
            waitForAnchor(s(r.user, "uid"), matchQueue.put(s(r.user, "uid"), overseas ? "1" : "0") == null);
            JsonObject d = matchCount(s(r.user, "uid"));
            d.addProperty("can_cancel", "1");
            return ok(d);
        });
        routes.put("api/room.live/cancelmatch", r -> {
            boolean waited = matchQueue.remove(s(r.user, "uid")) != null;
            countChanged();
            return reply("0", waited ? "已取消匹配" : "当前没有匹配", null);
        });
        routes.put("api/room.live/matchlist", r -> {
            if (!"2".equals(s(r.user, "user_type"))) return reply("1", "只有主播可以抢单", null);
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
            if (!"2".equals(s(r.user, "user_type"))) return reply("1", "只有主播可以抢单", null);
            if (matchQueue.remove(to) == null) return reply("1", "该用户已取消匹配或已被抢单", null);
            return ok(obj("room_id", pair(to, r.user).id));
        });
        routes.put("api/room.live/rtctoken", r -> {
            Room room = rooms.get(r.p("room_id"));
            String uid = s(r.user, "uid");
            if (room == null || !room.open || !(uid.equals(room.user) || uid.equals(room.anchor))) return reply("1", "房间不存在或已关闭", null);
            return ok(obj("token", rtcToken(room.id, uid)));
        });
        routes.put("api/room.live/heart", r -> {
            JsonObject d = heart(r.p("room_id"));
            boolean broke = rooms.get(r.p("room_id")) instanceof CallRoom && ((CallRoom) rooms.get(r.p("room_id"))).broke;
            return "1".equals(s(d, "status")) ? ok(d) : broke ? reply("1004", "金币不足，通话已结束", d) : reply("1", "房间已关闭", d);
        });
        routes.put("api/room.live/close", r -> {
            Room room = rooms.get(r.p("room_id"));
            if (room == null || !room.open) return reply("1", "房间不存在或已关闭", null);
            room.open = false;
            if (room instanceof CallRoom) bookCall((CallRoom) room);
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

    /** uid -> the uids it follows, has blocked, whose WeChat it bought. */
    private final Map<String, Set<String>> follows = new HashMap<>(), blocks = new HashMap<>(), wxBought = new HashMap<>();
    /** Photos {id, uid, image_url} and videos {id, uid, imageUrl, videoUrl, videoTime}, oldest first. */
    private final List<JsonObject> photos = new ArrayList<>(), videos = new ArrayList<>();
    private final List<JsonObject> complaints = new ArrayList<>();
    /** Comments on the anchors' videos {id, video_id, uid, content, create_at}, oldest first. */
    private final List<JsonObject> comments = new ArrayList<>();
    private int nextMedia = 1;

    private void discoverRoutes() {
        Handler info = routes.get("api/user.info/getinfo");
        routes.put("api/user.info/getinfo", r -> {
            JsonObject reply = info.handle(r), d = reply.getAsJsonObject("data");
            String me = s(r.user, "uid"), to = s(d, "uid");
            if (!"0".equals(s(reply, "code")) || to.equals(me)) return reply;
            d.addProperty("relation_attention", has(follows, me, to));
            d.addProperty("relation_black", has(blocks, me, to));
            d.addProperty("wx_buy", has(wxBought, me, to));
            if ("0".equals(s(d, "wx_buy"))) d.addProperty("wx", "");
            return reply;
        });
        routes.put("api/user.wx/buy", r -> {
            JsonObject to = users.get(r.p("to_uid"));
            if (to == null || !"2".equals(s(to, "wx_status"))) return reply("1", "对方未填写微信号", null);
            String me = s(r.user, "uid");
            if ("1".equals(has(wxBought, me, s(to, "uid")))) return ok(obj("coin", s(r.user, "coin"), "wx", s(to, "wx")));
            double price = num(s(to, "wx_coin")), coin = num(s(r.user, "coin"));
            if (coin < price) return reply("1004", "金币不足，查看微信需要 " + s(to, "wx_coin") + " 金币", null);
            r.user.addProperty("coin", String.valueOf((int) (coin - price)));
            to.addProperty("commission", String.valueOf((int) (num(s(to, "commission")) + price)));
            walletSpend(r.user, to, "查看微信", (long) price);
            wxBought.computeIfAbsent(me, k -> new HashSet<>()).add(s(to, "uid"));
            return ok(obj("coin", s(r.user, "coin"), "wx", s(to, "wx")));
        });
        routes.put("api/home.cityvideo/lists", r -> {
            boolean first = r.p("_request_id").isEmpty() || "0".equals(r.p("_request_id"));
            if (!first && !vip(r.user)) return reply("1010", "开通VIP后可以观看更多主播视频", null);
            List<JsonObject> feed = new ArrayList<>();
            for (JsonObject v : videos) {
                JsonObject o = users.get(s(v, "uid"));
                if (o != null && o != r.user && complete(o) && "2".equals(s(o, "user_type"))) feed.add(0, cityVideo(r, v, o));
            }
            return list(r, feed, "video_id", "nickname", "avatar", "image_url", "video_url", "text_signature", "video_coin",
                    "is_attention", "is_love", "love_num", "comment_num", "share_num", "share_title", "share_sub_title",
                    "share_domain", "share_logo");
        });
        routes.put("api/home.cityvideo/click", r -> {
            for (JsonObject v : videos) if (s(v, "id").equals(r.p("video_id"))) return ok(cityVideo(r, v, users.get(s(v, "uid"))));
            return reply("1", "视频不存在", null);
        });
        routes.put("api/home.cityvideo/commentlist", r -> {
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject c : comments) {
                JsonObject u = users.get(s(c, "uid"));
                if (!s(c, "video_id").equals(r.p("video_id")) || u == null) continue;
                JsonObject o = base(u);
                for (String k : new String[]{"content", "create_at"}) o.addProperty(k, s(c, k));
                o.addProperty("_request_id", s(c, "id"));
                items.add(0, o);
            }
            return list(r, items, "avatar", "nickname", "level", "user_type", "is_vip", "is_svip", "content", "create_at");
        });
        routes.put("api/home.cityvideo/comment", r -> {
            if (!vip(r.user)) return reply("1010", "开通VIP后才能评论", null);
            if (r.p("content").isEmpty()) return reply("1", "请输入内容", null);
            boolean found = false;
            for (JsonObject v : videos) found |= s(v, "id").equals(r.p("video_id"));
            if (!found) return reply("1", "视频不存在", null);
            comments.add(obj("id", String.valueOf(nextMedia++), "video_id", r.p("video_id"), "uid", s(r.user, "uid"),
                    "content", r.p("content"), "create_at", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT).format(new java.util.Date())));
            return ok(obj("video_id", r.p("video_id"), "comment_num", commentCount(r.p("video_id"))));
        });
        routes.put("api/home.cityvideo/commentdel", r -> {
            JsonObject c = null;
            for (JsonObject o : comments) if (s(o, "id").equals(r.p("id"))) c = o;
            if (c == null || !s(c, "uid").equals(s(r.user, "uid"))) return reply("1", "只能删除自己的评论", null);
            comments.remove(c);
            return ok(obj("video_id", s(c, "video_id"), "comment_num", commentCount(s(c, "video_id"))));
        });
        routes.put("api/user.info/search", r -> {
            String key = r.p("keywords").toLowerCase(Locale.ROOT);
            if (key.isEmpty()) return reply("1", "请输入搜索内容", null);
            List<JsonObject> found = others(r, null);
            found.removeIf(u -> !s(u, "uid").equals(key) && !s(u, "nickname").toLowerCase(Locale.ROOT).contains(key));
            JsonObject page = list(r, found, "avatar", "nickname", "level", "is_vip", "is_svip", "user_type");
            for (JsonElement e : page.getAsJsonObject("data").getAsJsonArray("list")) e.getAsJsonObject().addProperty("id", s(e.getAsJsonObject(), "uid"));
            return page;
        });
        routes.put("api/user.info/recommendlist", r -> {
            JsonArray a = new JsonArray();
            for (JsonObject u : others(r, "2")) {
                JsonObject o = obj("uid", s(u, "uid"), "avatar", s(u, "avatar"), "level", s(u, "level"), "nickname", s(u, "nickname"),
                        "user_type", s(u, "user_type"), "tags", new JsonArray());
                for (String t : s(u, "hobby").split("[,，]")) if (!t.trim().isEmpty()) o.getAsJsonArray("tags").add(t.trim());
                a.add(o);
            }
            return ok(obj("list", a));
        });
        routes.put("api/room.live/complain", r -> {
            if (!users.containsKey(r.p("to_uid"))) return reply("1", "被举报的用户不存在", null);
            if (r.p("title").isEmpty()) return reply("1", "请选择举报类型", null);
            complaints.add(obj("uid", s(r.user, "uid"), "to_uid", r.p("to_uid"), "room_id", r.p("room_id"), "title", r.p("title"),
                    "content", r.p("content"), "images", r.p("images")));
            StubServer.log("complaint from " + s(r.user, "uid") + " about " + r.p("to_uid") + ": " + r.p("title"));
            return reply("0", "举报已提交", null);
        });
    }

    /** "1" when uid's set in the map holds other, else "0". */
    private static String has(Map<String, Set<String>> m, String uid, String other) {
        return m.getOrDefault(uid, new HashSet<>()).contains(other) ? "1" : "0";
    }

    private static void count(JsonObject u, String k, boolean up) {
        u.addProperty(k, String.valueOf(Math.max(0, (int) num(s(u, k)) + (up ? 1 : -1))));
    }

    /** One video of the anchors' feed as the viewer sees it. */
    private JsonObject cityVideo(Req r, JsonObject v, JsonObject owner) {
        String me = s(r.user, "uid"), id = s(v, "id");
        return obj("uid", s(owner, "uid"), "_request_id", id, "video_id", id, "nickname", s(owner, "nickname"),
                "avatar", s(owner, "avatar"), "image_url", s(v, "imageUrl"), "video_url", s(v, "videoUrl"),
                "text_signature", s(owner, "text_signature"), "video_coin", s(owner, "video_coin"),
                "is_attention", has(follows, me, s(owner, "uid")), "is_love", "0", "love_num", "0", "comment_num", commentCount(id),
                "share_num", "0", "share_title", s(owner, "nickname") + " 的视频", "share_sub_title", s(owner, "text_signature"),
                "share_domain", server.base() + "/share/video.html?video_id=" + id, "share_logo", s(owner, "avatar"));
    }

    private String commentCount(String videoId) {
        return String.valueOf(comments.stream().filter(c -> s(c, "video_id").equals(videoId)).count());
    }

    /** Adds a photo (video url null) or a video of uid; returns its id. */
    String addMedia(String uid, String image, String video, String seconds) {
        String id = String.valueOf(nextMedia++);
        if (video == null) photos.add(obj("id", id, "uid", uid, "image_url", image));
        else videos.add(obj("id", id, "uid", uid, "imageUrl", image, "videoUrl", video, "videoTime", seconds));
        JsonObject u = users.get(uid);
        count(u, video == null ? "album_count" : "video_count", true);
        return id;
    }

    /**
     * The seed file's users and banners (stubs/server/seed.json): each user a phone plus profile fields, with
     * file names for avatar, voice, photos and videos that the OSS part serves.
     */
    synchronized void seed(JsonObject data, java.util.function.Function<String, String> file) {
        for (JsonElement e : data.getAsJsonArray("users")) {
            JsonObject in = e.getAsJsonObject(), u = newUser(s(in, "phone"));
            for (Map.Entry<String, JsonElement> f : in.entrySet())
                if (f.getValue().isJsonPrimitive() && !f.getKey().equals("phone")) u.addProperty(f.getKey(), f.getValue().getAsString());
            u.addProperty("avatar", file.apply(s(in, "avatar")));
            if (in.has("voice_signature")) u.addProperty("voice_signature", file.apply(s(in, "voice_signature")));
            u.addProperty("is_new_user", "0");
            for (JsonElement p : in.getAsJsonArray("photos")) addMedia(s(u, "uid"), file.apply(p.getAsString()), null, null);
            for (JsonElement v : in.getAsJsonArray("videos")) {
                JsonObject o = v.getAsJsonObject();
                addMedia(s(u, "uid"), file.apply(s(o, "cover")), file.apply(s(o, "video")), s(o, "seconds"));
            }
        }
        for (JsonElement e : data.getAsJsonArray("banners")) {
            JsonObject b = e.getAsJsonObject().deepCopy();
            b.addProperty("bannerUrl", file.apply(s(b, "bannerUrl")));
            b.addProperty("url", server.base() + s(b, "url"));
            banners.add(b);
        }
    }

    // ---- end of discover

    // ---- Match: random video match and the anchors' grab list.

    /** When each waiting user last applied; the matcher looks for a free anchor every PAIR_DELAY ms until match_timeout. */
    private final Map<String, Long> matchSince = new HashMap<>();
    /** Users who have had their free novice video. */
    private final Set<String> couponUsed = new HashSet<>();
    private static final long PAIR_DELAY = 2000;
    private final java.util.concurrent.ScheduledExecutorService matcher = java.util.concurrent.Executors.newSingleThreadScheduledExecutor(t -> {
        Thread thread = new Thread(t, "stub-matcher");
        thread.setDaemon(true);
        return thread;
    });

    private void matchRoutes() {
        routes.put("api/home.novice/usecoupon", r -> couponUsed.add(s(r.user, "uid"))
                ? reply("0", "已使用新人视频券", null) : reply("1", "新人视频券已经用过了", null));
    }

    /** The matching screen applies again as it opens: the first round runs PAIR_DELAY after the last apply. */
    private void waitForAnchor(String uid, boolean first) {
        matchSince.put(uid, System.currentTimeMillis());
        if (!first) return;
        countChanged();
        matcher.schedule(() -> tryPair(uid), PAIR_DELAY, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    /**
     * A waiting user who can pay for a minute goes with a free anchor of the asked region (online, in no open
     * room); one who can't, with a free novice video still unused, gets an anchor's video (live.novice_video).
     * Otherwise the user waits for the next round, or for an anchor's grab, until match_timeout.
     */
    private synchronized void tryPair(String uid) {
        String region = matchQueue.get(uid);
        JsonObject u = users.get(uid);
        if (region == null || u == null) return;
        long waited = System.currentTimeMillis() - matchSince.get(uid);
        if (waited < PAIR_DELAY) {
            matcher.schedule(() -> tryPair(uid), PAIR_DELAY - waited, java.util.concurrent.TimeUnit.MILLISECONDS);
            return;
        }
        if (waited > num(s(config(), "match_timeout")) * 1000) {
            matchQueue.remove(uid);
            countChanged();
            return;
        }
        JsonObject anchor = null;
        if (num(s(u, "coin")) < price(u, "1".equals(region))) {
            anchor = noviceAnchor(u);
            if (anchor != null) {
                matchQueue.remove(uid);
                countChanged();
                server.push(uid, "live.novice_video", obj("toUser", base(anchor),
                        "data", obj("video_url", s(anchor, "handheld_photo"), "relation_attention", has(follows, uid, s(anchor, "uid")))));
                return;
            }
        } else {
            for (JsonObject a : users.values()) if (free(a, region)) anchor = a;
        }
        if (anchor == null) {
            matcher.schedule(() -> tryPair(uid), PAIR_DELAY, java.util.concurrent.TimeUnit.MILLISECONDS);
            return;
        }
        matchQueue.remove(uid);
        pair(uid, anchor);
    }

    private boolean free(JsonObject anchor, String region) {
        String uid = s(anchor, "uid");
        if (!"2".equals(s(anchor, "user_type")) || !region.equals(s(anchor, "overseas_anchors")) || !server.online(uid)) return false;
        for (Room room : rooms.values()) if (room.open && uid.equals(room.anchor)) return false;
        return true;
    }

    /** The anchor whose video is a user's free novice video; null once it is used or when no anchor has a video. */
    private JsonObject noviceAnchor(JsonObject u) {
        if (couponUsed.contains(s(u, "uid"))) return null;
        for (JsonObject a : users.values()) if ("2".equals(s(a, "user_type")) && s(a, "handheld_photo").startsWith("http")) return a;
        return null;
    }

    /** Opens a video room for a waiting user and an anchor, charged and booked as a call room is, and tells both (live.create). */
    private Room pair(String uid, JsonObject anchor) {
        CallRoom room = new CallRoom();
        room.id = String.valueOf(nextRoom++);
        room.type = "0";
        room.user = uid;
        room.anchor = s(anchor, "uid");
        room.price = anchorPrice(users.get(uid), anchor, room.type, "1".equals(s(anchor, "overseas_anchors")));
        room.match = "1";
        rooms.put(room.id, room);
        String followed = has(follows, uid, room.anchor);
        JsonObject data = obj("room_id", room.id, "room_type", room.type, "token", rtcToken(room.id, uid),
                "relation_attention", followed, "relation_attention_anchor", followed,
                "wx_status", s(anchor, "wx_status"), "wx_coin", s(anchor, "wx_coin"), "wx_buy", has(wxBought, uid, room.anchor));
        JsonObject ev = obj("fromUser", base(users.get(uid)), "toUser", base(anchor), "data", data);
        server.push(uid, "live.create", ev);
        server.push(room.anchor, "live.create", ev);
        countChanged();
        return room;
    }

    /** Anchors see how many users wait (match.count). */
    private void countChanged() {
        for (JsonObject u : users.values()) if ("2".equals(s(u, "user_type"))) server.push(s(u, "uid"), "match.count", matchCount(s(u, "uid")));
    }

    // ---- end of match

    // ---- Messages: conversations, 1:1 chat, customer service, system notices.

    /** The customer-service account (config custom_service): a chat partner, not a listed user. */
    static final String SERVICE_UID = "10000";
    private static final JsonObject SERVICE = obj("uid", SERVICE_UID, "nickname", "客服", "avatar", "", "level", "1",
            "is_vip", "0", "is_svip", "0", "user_type", "0", "is_new_user", "0");

    /** One chat message; its id is the _request_id the app pages by. */
    private static class Message {
        int id;
        String from, to, type, msg;
        JsonObject info;
        long at = System.currentTimeMillis() / 1000;
        boolean read;
    }

    private final List<Message> messages = new ArrayList<>();
    /** "me:partner" → the last message id when me cleared that history / removed that row. */
    private final Map<String, Integer> historyCleared = new HashMap<>(), rowRemoved = new HashMap<>();
    private final Set<String> tipClosed = new HashSet<>();
    /** uid → system notices, newest first. */
    private final Map<String, List<JsonObject>> notices = new HashMap<>();
    private int nextMessage = 1, nextNotice = 1;

    private void messageRoutes() {
        routes.put("api/user.addressbook/lists", r -> {
            String me = s(r.user, "uid");
            Map<String, Message> last = new LinkedHashMap<>();
            for (int i = messages.size() - 1; i >= 0; i--) {
                Message m = messages.get(i);
                String other = m.from.equals(me) ? m.to : m.to.equals(me) ? m.from : null;
                if (other != null && !last.containsKey(other) && users.containsKey(other) && m.id > rowRemoved.getOrDefault(me + ":" + other, 0))
                    last.put(other, m);
            }
            List<JsonObject> rows = new ArrayList<>();
            for (Map.Entry<String, Message> e : last.entrySet()) {
                Message m = e.getValue();
                boolean cleared = m.id <= historyCleared.getOrDefault(me + ":" + e.getKey(), 0);
                JsonObject row = base(users.get(e.getKey()));
                row.addProperty("_request_id", e.getKey());
                row.addProperty("last_msg", cleared ? "" : m.msg);
                row.addProperty("msg_count", String.valueOf(unread(me, e.getKey())));
                row.addProperty("update_at", new java.text.SimpleDateFormat("MM-dd HH:mm", Locale.ROOT).format(new java.util.Date(m.at * 1000)));
                rows.add(row);
            }
            return list(r, rows, "nickname", "avatar", "level", "is_vip", "is_svip", "user_type", "last_msg", "msg_count", "update_at");
        });
        routes.put("api/user.addressbook/del", r -> {
            String me = s(r.user, "uid"), to = r.p("to_uid");
            read(to, me);
            rowRemoved.put(me + ":" + to, nextMessage - 1);
            return reply("0", "已删除", null);
        });
        routes.put("api/room.message/del", r -> {
            String me = s(r.user, "uid"), to = r.p("to_uid");
            read(to, me);
            historyCleared.put(me + ":" + to, nextMessage - 1);
            return reply("0", "聊天记录已清空", null);
        });
        // history of one pair, oldest first: the page of messages just before _request_id ("" = the newest)
        routes.put("api/room.message/lists", r -> {
            String me = s(r.user, "uid"), to = r.p("to_uid");
            int before = r.p("_request_id").isEmpty() ? Integer.MAX_VALUE : (int) num(r.p("_request_id"));
            int after = historyCleared.getOrDefault(me + ":" + to, 0);
            List<Message> page = new ArrayList<>();
            for (int i = messages.size() - 1; i >= 0 && page.size() < rows(r); i--) {
                Message m = messages.get(i);
                if (m.id < before && m.id > after && (m.from.equals(me) && m.to.equals(to) || m.from.equals(to) && m.to.equals(me)))
                    page.add(0, m);
            }
            JsonArray a = new JsonArray();
            for (Message m : page) a.add(obj("_request_id", String.valueOf(m.id), "data", event(m)));
            return ok(obj("list", a));
        });
        routes.put("api/room.message/sendtext", r -> r.p("message").isEmpty() ? reply("1", "消息不能为空", null)
                : send(r, "text", r.p("message"), new JsonObject()));
        routes.put("api/room.message/sendimage", r -> send(r, "image", "[图片]", obj("image_url", r.p("image_url"),
                "image_width", r.p("image_width"), "image_height", r.p("image_height"))));
        routes.put("api/room.message/sendburnimage", r -> send(r, "burn", "[阅后即焚]", obj("image_url", r.p("image_url"),
                "image_width", r.p("image_width"), "image_height", r.p("image_height"), "status", "0")));
        routes.put("api/room.message/sendvoice", r -> (int) num(r.p("voice_time")) < 1 ? reply("1", "说话时间太短", null)
                : send(r, "voice", "[语音]", obj("voice_url", r.p("voice_url"), "voice_time", String.valueOf((int) num(r.p("voice_time"))))));
        // the receiver opens a burn-after-read picture: it burns for both sides
        routes.put("api/room.message/burn", r -> {
            Message m = byId((int) num(r.p("id")));
            if (m == null || !"burn".equals(m.type) || !m.to.equals(s(r.user, "uid"))) return reply("1", "图片不存在", null);
            m.info.addProperty("status", "1");
            JsonObject d = obj("data", obj("id", String.valueOf(m.id), "status", "1"));
            server.push(m.from, "message.burn", d);
            server.push(m.to, "message.burn", d);
            return reply("0", "已焚毁", null);
        });
        routes.put("api/room.message/istip", r -> ok(obj("is_tip", payer(r.user) && !tipClosed.contains(s(r.user, "uid")) ? "1" : "0")));
        routes.put("api/room.message/closetip", r -> {
            tipClosed.add(s(r.user, "uid"));
            return reply("0", "", null);
        });
        routes.put("api/room.message/sendfaq", r -> {
            JsonArray faq = new JsonArray();
            String[] questions = {"如何充值金币？", "如何开通VIP？", "视频通话如何收费？", "如何提现？"};
            for (int i = 0; i < questions.length; i++) faq.add(obj("num", String.valueOf(i + 1), "title", questions[i]));
            Message m = store(SERVICE_UID, s(r.user, "uid"), "custom_faq", "常见问题", obj("title", "您好，我是客服，很高兴为您服务。",
                    "desc", "以下是大家最常问的问题，如需帮助请直接留言，客服会尽快回复您：", "lists", faq));
            server.push(m.to, event("message_send_custom_faq", m));
            return reply("0", "", null);
        });
        routes.put("api/system.msg/lists", r -> {
            List<JsonObject> all = notices.getOrDefault(s(r.user, "uid"), new ArrayList<>());
            int from = 0, unread = 0;
            for (int i = 0; i < all.size(); i++) {
                if (s(all.get(i), "_request_id").equals(r.p("_request_id"))) from = i + 1;
                if ("0".equals(s(all.get(i), "read"))) unread++;
            }
            JsonArray a = new JsonArray();
            for (JsonObject n : all.subList(from, Math.min(all.size(), from + rows(r)))) a.add(n);
            JsonObject d = obj("list", a);
            d.addProperty("unread", String.valueOf(unread));
            return ok(d);
        });
        socketRoutes.put("message.read", (uid, data) -> read(s(data, "from_uid"), uid));
        socketRoutes.put("message.systemmsgread", (uid, data) -> notices.getOrDefault(uid, new ArrayList<>()).forEach(n -> n.addProperty("read", "1")));
    }

    /** Stores a message from the caller to to_uid, charges a paying sender and pushes message.send to both sides. */
    private JsonObject send(Req r, String type, String msg, JsonObject info) {
        String me = s(r.user, "uid"), to = r.p("to_uid");
        if (to.equals(me) || !to.equals(SERVICE_UID) && !users.containsKey(to)) return reply("1", "用户不存在", null);
        if ("1".equals(has(blocks, to, me))) return reply("1", "对方已将你拉黑", null);
        int price = (int) num(s(config(), vip(r.user) ? "vip_message_coin" : "default_message_coin"));
        boolean pays = payer(r.user) && !to.equals(SERVICE_UID);
        if (pays && num(s(r.user, "coin")) < price) return reply("1004", "金币不足，每条消息需要 " + price + " 金币", null);
        if (pays) {
            r.user.addProperty("coin", String.valueOf((int) num(s(r.user, "coin")) - price));
            walletSpend(r.user, null, "私信", price);
        }
        Message m = store(me, to, type, msg, info);
        JsonObject e = event("message.send", m);
        server.push(me, e);
        server.push(to, e);
        return ok(obj("coin", s(r.user, "coin"), "_request_id", String.valueOf(m.id)));
    }

    /** A gift sent outside a room (a chat, the anchor feed) is a chat message of type gift, pushed to both sides. */
    private void chatGift(String from, String to, JsonObject info) {
        JsonObject e = event("message.send", store(from, to, "gift", "[礼物]", info));
        server.push(from, e);
        server.push(to, e);
    }

    /** Ordinary users pay for their messages; anchors (user_type "2") write free. */
    private static boolean payer(JsonObject u) {
        return !"2".equals(s(u, "user_type"));
    }

    private Message store(String from, String to, String type, String msg, JsonObject info) {
        Message m = new Message();
        m.id = nextMessage++;
        m.from = from;
        m.to = to;
        m.type = type;
        m.msg = msg;
        m.info = info;
        messages.add(m);
        return m;
    }

    private Message byId(int id) {
        for (Message m : messages) if (m.id == id) return m;
        return null;
    }

    /** Marks what from sent to to as read. */
    private void read(String from, String to) {
        for (Message m : messages) if (m.from.equals(from) && m.to.equals(to)) m.read = true;
    }

    private int unread(String me, String from) {
        int n = 0, after = historyCleared.getOrDefault(me + ":" + from, 0);
        for (Message m : messages) if (!m.read && m.id > after && m.from.equals(from) && m.to.equals(me)) n++;
        return n;
    }

    /** {fromUser, toUser, data: {type, msg, create_at, _request_id, info}} as history rows and socket events carry it. */
    private JsonObject event(Message m) {
        JsonObject d = obj("type", m.type, "msg", m.msg, "create_at", String.valueOf(m.at), "_request_id", String.valueOf(m.id), "info", m.info);
        return obj("fromUser", who(m.from), "toUser", who(m.to), "data", d);
    }

    private JsonObject event(String type, Message m) {
        return obj("type", type, "_request_id", String.valueOf(m.id), "data", event(m));
    }

    private JsonObject who(String uid) {
        return uid.equals(SERVICE_UID) ? SERVICE : users.containsKey(uid) ? base(users.get(uid)) : obj("uid", uid);
    }

    /** A system notice to uid (stored newest first, pushed as system.msg): its text, link and the link's user. */
    synchronized void notice(String uid, String content, String uri, String uriText, String linkedUid) {
        String id = String.valueOf(nextNotice++);
        JsonObject n = obj("id", id, "_request_id", id, "content", content, "uri", uri, "uri_text", uriText,
                "uri_data", obj("from_uid", linkedUid, "to_uid", linkedUid), "create_at", String.valueOf(System.currentTimeMillis() / 1000), "read", "0");
        notices.computeIfAbsent(uid, k -> new ArrayList<>()).add(0, n);
        server.push(uid, "system.msg", obj("fromUser", SERVICE, "data", n));
    }

    // ---- end of message

    // ---- Calls: place, answer, the call room, after the call.

    /** A room made by a call: each started minute moves the anchor's price from the payer's coins to the anchor's takings. */
    private static class CallRoom extends Room {
        int price, minutes, score;
        long end;
        boolean broke;
        String comment = "", from = "", match = "0";
    }

    /** Calls that ring, by call_id: the live.call event both sides got, and when. */
    private final Map<String, JsonObject> calls = new HashMap<>();
    private final Map<String, Long> callSince = new HashMap<>();
    private int nextCall = 1;
    /** Seconds a call rings before both sides give up (apply_wait). */
    private static final int CALL_WAIT = 30;

    private void callRoutes() {
        routes.put("api/room.live/call", r -> {
            JsonObject to = users.get(r.p("to_uid"));
            if (to == null || to == r.user) return reply("1", "用户不存在", null);
            // the anchor's price is paid by the other side; between two users or two anchors the caller pays
            boolean callerHosts = anchor(r.user) && !anchor(to);
            JsonObject payer = callerHosts ? to : r.user, host = callerHosts ? r.user : to;
            String type = r.p("room_type").isEmpty() ? "0" : r.p("room_type");
            int price = anchorPrice(payer, host, type, false);
            if (num(s(payer, "coin")) < price) return reply("1004", (callerHosts ? "对方" : "") + "金币不足，" + ("1".equals(type) ? "语音" : "视频") + "通话每分钟 " + price + " 金币", null);
            String id = String.valueOf(nextCall++);
            JsonObject ev = obj("fromUser", base(r.user), "toUser", base(to), "data", obj("room_type", type,
                    "call_id", id, "user_uid", s(payer, "uid"), "anchor_uid", s(host, "uid"), "coin", price, "apply_wait", CALL_WAIT));
            calls.put(id, ev);
            callSince.put(id, System.currentTimeMillis());
            server.push(s(r.user, "uid"), "live.call", ev);
            server.push(s(to, "uid"), "live.call", ev);
            return ok(obj("call_id", id));
        });
        routes.put("api/room.live/cancel", r -> endCall(r, "fromUser", "live.cancel"));
        routes.put("api/room.live/refuse", r -> endCall(r, "toUser", "live.refuse"));
        routes.put("api/room.live/agree", r -> {
            String id = r.p("call_id");
            JsonObject ev = calls.get(id);
            if (ev == null || !s(ev.getAsJsonObject("toUser"), "uid").equals(s(r.user, "uid"))) return reply("1", "呼叫已结束", null);
            JsonObject d = ev.getAsJsonObject("data"), payer = users.get(s(d, "user_uid"));
            boolean late = System.currentTimeMillis() - callSince.get(id) > CALL_WAIT * 1000L;
            boolean poor = num(s(payer, "coin")) < num(s(d, "coin"));
            if (late || poor) {
                endCall(r, "toUser", "live.cancel");
                return late ? reply("1", "呼叫已超时", null) : reply("1004", "金币不足，通话未接通", null);
            }
            calls.remove(id);
            CallRoom room = new CallRoom();
            room.id = String.valueOf(nextRoom++);
            room.type = s(d, "room_type");
            room.user = s(d, "user_uid");
            room.anchor = s(d, "anchor_uid");
            room.price = (int) num(s(d, "coin"));
            room.from = s(ev.getAsJsonObject("fromUser"), "uid");
            rooms.put(room.id, room);
            // RTCRoomActivity takes fromUser as the paying user and toUser as the anchor
            JsonObject host = users.get(room.anchor);
            String followed = has(follows, room.user, room.anchor);
            JsonObject create = obj("fromUser", base(payer), "toUser", base(host), "data", obj("room_id", room.id,
                    "room_type", room.type, "call_id", id, "relation_attention", followed, "relation_attention_anchor", followed,
                    "wx_status", s(host, "wx_status"), "wx_coin", s(host, "wx_coin"), "wx_buy", has(wxBought, room.user, room.anchor)));
            server.push(room.user, "live.create_by_call", create);
            server.push(room.anchor, "live.create_by_call", create);
            return ok(obj("room_id", room.id));
        });
        // room chat: a message with the room_id of a room goes to both sides; others go on to the chat route
        Handler chat = routes.get("api/room.message/sendtext");
        routes.put("api/room.message/sendtext", r -> {
            Room room = rooms.get(r.p("room_id"));
            if (room == null) return chat != null ? chat.handle(r) : reply("404", "本地服务器不提供此接口", null);
            if (!room.open || !member(room, r.user)) return reply("1", "通话已结束", null);
            if (r.p("message").isEmpty()) return reply("1", "请输入内容", null);
            String me = s(r.user, "uid"), other = me.equals(room.user) ? room.anchor : room.user;
            JsonObject m = obj("fromUser", base(r.user), "toUser", base(users.get(other)), "data", obj("type", "text", "msg", r.p("message"),
                    "room_id", room.id, "create_at", System.currentTimeMillis() / 1000));
            server.push(me, "message.send", m);
            server.push(other, "message.send", m);
            return ok(obj("coin", s(r.user, "coin")));
        });
        routes.put("api/room.live/getinfo", r -> {
            Room room = rooms.get(r.p("room_id"));
            JsonObject to = users.get(r.p("to_uid"));
            if (!(room instanceof CallRoom) || !member(room, r.user) || !member(room, to)) return reply("1", "通话不存在", null);
            JsonObject d = obj("uid", s(to, "uid"), "nickname", s(to, "nickname"), "avatar", s(to, "avatar"), "page_cover", s(to, "page_cover"));
            d.addProperty("time", hms(callSeconds((CallRoom) room)));
            return ok(d);
        });
        routes.put("api/room.live/score", r -> {
            Room room = rooms.get(r.p("room_id"));
            int score = (int) num(r.p("score"));
            if (!(room instanceof CallRoom) || !s(r.user, "uid").equals(room.user) || !r.p("to_uid").equals(room.anchor)) return reply("1", "通话不存在", null);
            if (room.open) return reply("1", "通话结束后才能评价", null);
            if (score < 1 || score > 5) return reply("1", "请选择评分", null);
            ((CallRoom) room).score = score;
            ((CallRoom) room).comment = r.p("content");
            return reply("0", "评价成功", null);
        });
        routes.put("api/room.live/getincomeinfo", r -> {
            Room room = rooms.get(r.p("room_id"));
            JsonObject to = users.get(r.p("to_uid"));
            if (!(room instanceof CallRoom) || !s(r.user, "uid").equals(room.anchor) || !member(room, to)) return reply("1", "通话不存在", null);
            CallRoom call = (CallRoom) room;
            int income = call.minutes * call.price;
            return ok(obj("uid", s(to, "uid"), "nickname", s(to, "nickname"), "avatar", s(to, "avatar"), "page_cover", s(to, "page_cover"),
                    "commission", income, "note", income == 0 ? "本次通话没有产生收益" : "", "total_time", callSeconds(call)));
        });
    }

    /** Ends a ringing call that `side` of it may end, and tells both sides with `type`. */
    private JsonObject endCall(Req r, String side, String type) {
        JsonObject ev = calls.get(r.p("call_id"));
        if (ev == null || !s(ev.getAsJsonObject(side), "uid").equals(s(r.user, "uid"))) return reply("1", "呼叫已结束", null);
        calls.remove(r.p("call_id"));
        JsonObject d = obj("call_id", r.p("call_id"));
        server.push(s(ev.getAsJsonObject("fromUser"), "uid"), type, d);
        server.push(s(ev.getAsJsonObject("toUser"), "uid"), type, d);
        return reply("0", "live.cancel".equals(type) ? "已取消呼叫" : "已拒绝", null);
    }

    /** live.heart of a call room: charges each minute as it starts; a payer short of the price ends the call. */
    private JsonObject callHeart(CallRoom room) {
        JsonObject payer = users.get(room.user), host = users.get(room.anchor);
        int used = callSeconds(room);
        while (room.open && room.minutes <= used / 60) {
            if (num(s(payer, "coin")) < room.price) {
                room.open = false;
                room.broke = true;
                bookCall(room);
                JsonObject note = obj("note", "金币不足，通话已结束");
                server.push(room.user, "live.close", note);
                server.push(room.anchor, "live.close", note);
                break;
            }
            payer.addProperty("coin", String.valueOf((long) (num(s(payer, "coin")) - room.price)));
            host.addProperty("commission", String.valueOf((long) (num(s(host, "commission")) + room.price)));
            room.minutes++;
        }
        int left = room.minutes * 60 - used + (int) (num(s(payer, "coin")) / room.price) * 60;
        return obj("status", room.open ? "1" : "2", "total_time", used, "surplus_time", room.open ? Math.max(left, 0) : 0);
    }

    /** The host's price a minute for a room type ("1" voice, else video): its own, else the configured one. */
    private int anchorPrice(JsonObject payer, JsonObject host, String roomType, boolean overseas) {
        boolean voice = "1".equals(roomType);
        int own = (int) num(s(host, voice ? "voice_coin" : "video_coin"));
        return own > 0 ? own : voice ? Math.max(1, (int) num(s(config(), "voice_coin"))) : price(payer, overseas);
    }

    /** An ended call or matched room: its end, and its row in the wallet's call records, spending and takings. */
    private void bookCall(CallRoom room) {
        room.end = System.currentTimeMillis();
        long coins = (long) room.minutes * room.price;
        walletAppend(callLedger, obj("user", room.user, "anchor", room.anchor, "from", room.from, "match", room.match,
                "start_at", room.start / 1000, "end_at", room.end / 1000, "total_coin", coins, "commission", coins));
        if (coins > 0) walletSpend(users.get(room.user), users.get(room.anchor), "1".equals(room.type) ? "语音通话" : "视频通话", coins);
    }

    private static int callSeconds(CallRoom room) {
        return (int) (((room.open || room.end == 0 ? System.currentTimeMillis() : room.end) - room.start) / 1000);
    }

    private static String hms(int seconds) {
        return String.format(Locale.ROOT, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    private static boolean member(Room room, JsonObject u) {
        return u != null && (s(u, "uid").equals(room.user) || s(u, "uid").equals(room.anchor));
    }

    /** The app's user_type: "1" a user, "2" an anchor. */
    private static boolean anchor(JsonObject u) {
        return "2".equals(s(u, "user_type"));
    }

    // ---- end of call

    // ---- Voice and video rooms, gifts, games and WeChat in a room.

    /** Gift catalogue: id, name, coin, gift_type ("1" large frame animation, else small banner), gift_time (s). */
    private static final String[][] GIFTS = {{"1", "玫瑰", "10", "0", "0"}, {"2", "爱心", "50", "0", "0"},
            {"3", "跑车", "500", "1", "2"}};
    /** Games (type "0") and truth questions (type "1"): id, type, content, rule, coin. */
    private static final String[][] GAMES = {{"1", "0", "石头剪刀布", "三局两胜，输的一方表演才艺", "20"},
            {"2", "0", "猜数字", "对方想一个1到100的数，十次内猜中", "30"},
            {"3", "1", "你最难忘的一次旅行是哪里？", "如实回答", "10"},
            {"4", "1", "你理想中的另一半是什么样？", "如实回答", "10"}};
    private final Map<String, JsonObject> gameLogs = new HashMap<>();
    private int nextGameLog = 1;

    private void roomRoutes() {
        routes.putIfAbsent("api/room.live/joinroom", r -> {
            Room room = rooms.get(r.p("room_id"));
            String uid = s(r.user, "uid");
            if (room == null || !room.open || !(uid.equals(room.user) || uid.equals(room.anchor))) return reply("1", "房间不存在或已关闭", null);
            return reply("0", "已加入房间", null);
        });
        routes.put("api/room.gift/lists", r -> {
            giftArt();
            JsonArray a = new JsonArray();
            for (String[] g : GIFTS) a.add(gift(g));
            return ok(obj("list", a));
        });
        routes.put("api/room.gift/sendgift", r -> {
            JsonObject gift = null, to = users.get(r.p("to_uid"));
            for (String[] g : GIFTS) if (g[0].equals(r.p("gift_id"))) gift = gift(g);
            int num = Math.max(1, (int) num(r.p("gift_num")));
            if (gift == null || to == null) return reply("1", "礼物或收礼人不存在", null);
            int cost = (int) num(s(gift, "coin")) * num;
            if (!pay(r.user, cost)) return reply("1004", "红豆不足，请先充值", obj("coin", s(r.user, "coin")));
            to.addProperty("commission", String.valueOf((int) num(s(to, "commission")) + cost));
            JsonArray given = new JsonArray();
            given.add(obj("icon", s(gift, "icon"), "num", String.valueOf(num)));
            walletAppend(giftLedger, obj("to", s(to, "uid"), "from", s(r.user, "uid"), "gift", given));
            walletSpend(r.user, to, "赠送" + s(gift, "name"), cost);
            JsonObject ev = obj("fromUser", base(r.user), "toUser", base(to), "data", obj("gift_id", s(gift, "_request_id"),
                    "name", s(gift, "name"), "icon", s(gift, "icon"), "num", String.valueOf(num), "room_id", r.p("room_id")));
            server.push(s(r.user, "uid"), "gift.send", ev);
            server.push(s(to, "uid"), "gift.send", ev);
            if (r.p("room_id").isEmpty()) chatGift(s(r.user, "uid"), s(to, "uid"), ev.getAsJsonObject("data"));
            return ok(obj("coin", s(r.user, "coin")));
        });
        routes.put("api/room.game/lists", r -> {
            JsonArray a = new JsonArray();
            for (String[] g : GAMES) if (g[1].equals(r.p("type"))) a.add(game(g));
            return ok(obj("list", a));
        });
        routes.put("api/room.game/send", r -> {
            Room room = rooms.get(r.p("room_id"));
            JsonObject game = null;
            for (String[] g : GAMES) if (g[0].equals(r.p("game_id"))) game = game(g);
            String uid = s(r.user, "uid"), other = room == null ? "" : uid.equals(room.user) ? room.anchor : room.user;
            if (room == null || !room.open || !(uid.equals(room.user) || uid.equals(room.anchor))) return reply("1", "房间不存在或已关闭", null);
            if (game == null) return reply("1", "游戏不存在", null);
            // the room's paying user pays for a game: on sending it, or on agreeing to the anchor's
            if (uid.equals(room.user) && !pay(r.user, (int) num(s(game, "coin")))) return reply("1004", "红豆不足，请先充值", null);
            JsonObject log = obj("log_id", String.valueOf(nextGameLog++), "type", s(game, "game_type"), "content", s(game, "content"),
                    "rule", s(game, "rule"), "coin", s(game, "coin"), "from_uid", uid, "to_uid", other, "room_id", room.id,
                    "paid", uid.equals(room.user) ? "1" : "0", "status", "0");
            gameLogs.put(s(log, "log_id"), log);
            JsonObject ev = obj("fromUser", base(r.user), "data", log);
            server.push(uid, "game.send", ev);
            server.push(other, "game.send", ev);
            return reply("0", "发送成功", null);
        });
        routes.put("api/room.game/agree", r -> {
            JsonObject log = pendingGame(r);
            if (log == null) return reply("1", "邀请不存在或已处理", null);
            if ("0".equals(s(log, "paid")) && !pay(r.user, (int) num(s(log, "coin")))) return reply("1004", "红豆不足，请先充值", null);
            log.addProperty("status", "1");
            return reply("0", "已同意", null);
        });
        routes.put("api/room.game/refuse", r -> {
            JsonObject log = pendingGame(r);
            if (log == null) return reply("1", "邀请不存在或已处理", null);
            log.addProperty("status", "2");
            JsonObject sender = users.get(s(log, "from_uid"));
            // a game paid at sending is given back when it is refused
            if ("1".equals(s(log, "paid"))) sender.addProperty("coin", String.valueOf((int) num(s(sender, "coin")) + (int) num(s(log, "coin"))));
            return reply("0", "已拒绝", null);
        });
        routes.put("api/room.live/recommendwx", r -> {
            if (s(r.user, "wx").isEmpty() || !"2".equals(s(r.user, "wx_status"))) return reply("1", "请先在我的微信里提交并通过审核", null);
            if (users.get(r.p("to_uid")) == null) return reply("1", "用户不存在", null);
            server.push(r.p("to_uid"), "recommend.wx", obj("fromUser", base(r.user), "data", obj("wx_coin", s(r.user, "wx_coin"))));
            return reply("0", "发送微信成功", null);
        });
        routes.putIfAbsent("api/user.wx/unlock", r -> {
            JsonObject to = users.get(r.p("to_uid"));
            if (to == null || s(to, "wx").isEmpty()) return reply("1", "对方没有公开微信", null);
            if ("0".equals(has(wxBought, s(r.user, "uid"), s(to, "uid")))) return reply("1", "请先购买对方的微信", null);
            return ok(obj("wx", s(to, "wx")));
        });
    }

    /** Takes cost coins from the user; false (and nothing taken) when the balance is short. */
    private static boolean pay(JsonObject u, int cost) {
        int coin = (int) num(s(u, "coin"));
        if (coin < cost) return false;
        u.addProperty("coin", String.valueOf(coin - cost));
        return true;
    }

    private JsonObject gift(String[] g) {
        return obj("_request_id", g[0], "name", g[1], "coin", g[2], "gift_type", g[3], "gift_time", g[4],
                "icon", server.base() + "/" + BUCKET + "/gift/" + g[0] + ".png",
                "gift_data", "1".equals(g[3]) ? server.base() + "/" + BUCKET + "/gift/" + g[0] + ".zip" : "");
    }

    /** Stores each gift's icon (one solid colour) and the large gifts' frames (a zip of solid frames) as OSS objects, once. */
    private void giftArt() {
        if (server.objects.containsKey("gift/1.png")) return;
        int[] colours = {0xffe53935, 0xffec407a, 0xff1e88e5}, frames = {0xffffca28, 0xffff7043, 0xff8e24aa};
        try {
            for (int i = 0; i < GIFTS.length; i++) {
                server.objects.put("gift/" + GIFTS[i][0] + ".png", png(colours[i % colours.length], 96));
                server.objectTypes.put("gift/" + GIFTS[i][0] + ".png", "image/png");
                if (!"1".equals(GIFTS[i][3])) continue;
                java.io.ByteArrayOutputStream zip = new java.io.ByteArrayOutputStream();
                try (java.util.zip.ZipOutputStream out = new java.util.zip.ZipOutputStream(zip)) {
                    for (int f = 0; f < frames.length; f++) {
                        out.putNextEntry(new java.util.zip.ZipEntry(GIFTS[i][0] + "/" + f + ".png"));
                        out.write(png(frames[f], 360));
                    }
                }
                server.objects.put("gift/" + GIFTS[i][0] + ".zip", zip.toByteArray());
                server.objectTypes.put("gift/" + GIFTS[i][0] + ".zip", "application/zip");
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] png(int argb, int size) throws java.io.IOException {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(size, size, java.awt.image.BufferedImage.TYPE_INT_ARGB);
        for (int y = 0; y < size; y++) for (int x = 0; x < size; x++) image.setRGB(x, y, argb);
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static JsonObject game(String[] g) {
        return obj("id", g[0], "game_type", g[1], "content", g[2], "rule", g[3], "coin", g[4]);
    }

    /** The game invitation log_id names, still open and sent to the caller. */
    private JsonObject pendingGame(Req r) {
        JsonObject log = gameLogs.get(r.p("log_id"));
        return log != null && "0".equals(s(log, "status")) && s(r.user, "uid").equals(s(log, "to_uid")) ? log : null;
    }

    // ---- end of room

    // ---- The My tab: own profile, media, lists, settings, anchor prices and WeChat.

    // follows, blocks, photos and videos are the discover section's store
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

    /** Coin packages on sale: id, money (yuan), coin, desc, tag, vip_desc. */
    private static final String[][] COIN_PACKAGES = {{"c6", "6", "60", "", "", ""},
            {"c30", "30", "300", "赠送30红豆", "热门推荐", "VIP再送30红豆"}, {"c98", "98", "980", "赠送120红豆", "超值优惠", "VIP再送100红豆"},
            {"c298", "298", "2980", "赠送400红豆", "", "VIP再送300红豆"}};
    /** VIP packages on sale: id, money (yuan), desc. */
    private static final String[][] VIP_PACKAGES = {{"v1", "30", "1个月"}, {"v3", "78", "3个月"}, {"v12", "268", "12个月"}};
    private static final String[] VIP_PRIVILEGES = {"尊贵标识", "通话优惠", "私信优惠", "同城交友", "动态视频", "专属客服"};
    private static final String MIN_WITHDRAW = "50";
    /**
     * Ledgers, newest first; the call and room routes add rows through walletAppend.
     * callLedger {user, anchor, from (who dialled), match "1"/"0", start_at, end_at (s), total_coin, commission,
     * gift[] {name, icon, coin, commission, count}}; giftLedger {to, from, gift[] {icon, num}};
     * coinLedger {uid, note, coin (signed), createTime}; incomeLedger {uid, note, commission, createAt};
     * withdrawLedger {uid, money, note, withdraw_status, createAt, share}; shareLedger {uid, date, num, recharge_coin,
     * rechaege_vip, commission}.
     */
    final List<JsonObject> callLedger = new ArrayList<>(), giftLedger = new ArrayList<>(), coinLedger = new ArrayList<>(),
            incomeLedger = new ArrayList<>(), withdrawLedger = new ArrayList<>(), shareLedger = new ArrayList<>();
    /** Orders from rechargeCoin/rechargeVip: billing is not available here, so each stays unpaid. */
    final List<JsonObject> orders = new ArrayList<>();
    private int walletSeq = 1;

    private void walletRoutes() {
        routes.put("api/wallet.recharge/package", r -> {
            JsonArray a = new JsonArray();
            for (String[] p : COIN_PACKAGES)
                a.add(obj("id", p[0], "money", p[1], "coin", p[2], "desc", p[3], "tag", p[4], "vip_desc", p[5], "icon_url", ""));
            return ok(obj("coin", s(r.user, "coin"), "wxpayReferer", server.base(), "list", a));
        });
        routes.put("api/wallet.recharge/rechargecoin", r -> walletOrder(r, "coin", COIN_PACKAGES));
        routes.put("api/wallet.recharge/vippackage", r -> {
            JsonArray a = new JsonArray(), privileges = new JsonArray();
            for (String[] p : VIP_PACKAGES) a.add(obj("id", p[0], "money", p[1], "desc", p[2]));
            for (String t : VIP_PRIVILEGES) privileges.add(obj("icon", "", "text", t));
            return ok(obj("wxpayReferer", server.base(), "isVip", s(r.user, "is_vip"), "is_svip", s(r.user, "is_svip"),
                    "vipExpireDate", s(r.user, "vip_expire_date"), "list", a, "vipPrivileges", privileges));
        });
        routes.put("api/wallet.recharge/rechargevip", r -> walletOrder(r, "vip", VIP_PACKAGES));
        routes.put("api/wallet.recharge/coin", r -> walletList(walletPage(r, coinLedger, "uid"), "note", "coin", "createTime"));
        routes.put("api/wallet.withdraw/details", r -> {
            JsonArray a = new JsonArray();
            String me = s(r.user, "uid");
            for (JsonObject c : walletPage(r, callLedger, "user", "anchor")) {
                JsonObject o = obj("_request_id", s(c, "_request_id"), "anchor_uid", s(c, "anchor"), "user_uid", s(c, "user"),
                        "user", base(users.get(s(c, me.equals(s(c, "user")) ? "anchor" : "user"))), "commission", s(c, "commission"),
                        "total_coin", s(c, "total_coin"), "start_at", s(c, "start_at"), "end_at", s(c, "end_at"),
                        "total_time", String.valueOf((long) (num(s(c, "end_at")) - num(s(c, "start_at")))));
                o.add("gift", c.has("gift") ? c.get("gift") : new JsonArray());
                a.add(o);
            }
            // the call details come as a plain array in data
            return obj("code", "0", "msg", "成功", "data", a);
        });
        routes.put("api/room.live/lists", r -> {
            JsonArray a = new JsonArray();
            String me = s(r.user, "uid");
            for (JsonObject c : walletPage(r, callLedger, "user", "anchor")) {
                String other = s(c, me.equals(s(c, "user")) ? "anchor" : "user");
                int times = 0;
                for (JsonObject x : callLedger) if (Arrays.asList(s(x, "user"), s(x, "anchor")).containsAll(Arrays.asList(me, other))) times++;
                JsonObject o = base(users.get(other));
                o.addProperty("uid", other);
                o.addProperty("requestId", s(c, "_request_id"));
                o.addProperty("call_type", "1".equals(s(c, "match")) ? "2" : me.equals(s(c, "from")) ? "0" : "1");
                o.addProperty("createTime", walletTime((long) num(s(c, "start_at")) * 1000));
                o.addProperty("onlineStatus", server.online(other) ? "1" : "0");
                o.addProperty("intimacy", String.valueOf(times));
                a.add(o);
            }
            return ok(obj("list", a));
        });
        routes.put("api/room.gift/receive", r -> {
            JsonArray a = new JsonArray();
            for (JsonObject g : walletPage(r, giftLedger, "to"))
                a.add(obj("requestId", s(g, "_request_id"), "nickname", s(users.get(s(g, "from")), "nickname"), "gift", g.get("gift")));
            return ok(obj("list", a));
        });
        routes.put("api/wallet.withdraw/income", r -> walletList(walletPage(r, incomeLedger, "uid"), "note", "commission", "createAt"));
        routes.put("api/wallet.withdraw/withdrawlog", r -> walletList(walletPage(r, withdrawLedger, "uid"), "note", "money",
                "commission", "withdraw_status", "createAt"));
        routes.put("api/wallet.withdraw/getinfo", r -> {
            String me = s(r.user, "uid");
            double withdrawn = 0, invited = 0, invites = 0;
            for (JsonObject w : withdrawLedger) if (me.equals(s(w, "uid")) && !"1".equals(s(w, "share"))) withdrawn += num(s(w, "money"));
            for (JsonObject i : shareLedger) if (me.equals(s(i, "uid"))) {
                invited += num(s(i, "commission"));
                invites += num(s(i, "num"));
            }
            return ok(obj("ap", s(r.user, "ap"), "commission", walletAmount(num(s(r.user, "commission"))), "minWithdraw", MIN_WITHDRAW,
                    "note", "单次提现不少于" + MIN_WITHDRAW + "，1-3个工作日到账", "invite_commission", walletAmount(invited),
                    "invite_num", String.valueOf((int) invites), "total_withdraw", walletAmount(withdrawn)));
        });
        routes.put("api/wallet.withdraw/withdraw", r -> walletWithdraw(r, "commission", "0"));
        routes.put("api/wallet.withdraw/getsharecommissioninfo", r -> {
            double total = 0;
            for (JsonObject i : shareLedger) if (s(r.user, "uid").equals(s(i, "uid"))) total += num(s(i, "commission"));
            return ok(obj("ap", s(r.user, "ap"), "total_commission", walletAmount(total), "commission",
                    walletAmount(num(s(r.user, "share_commission"))), "min_withdraw", MIN_WITHDRAW,
                    "note", "单次提现不少于" + MIN_WITHDRAW + "，1-3个工作日到账"));
        });
        routes.put("api/wallet.withdraw/withdrawshare", r -> walletWithdraw(r, "share_commission", "1"));
        routes.put("api/wallet.withdraw/shareincomerecord", r -> {
            String me = s(r.user, "uid"), today = walletTime(System.currentTimeMillis()).substring(0, 10);
            double total = 0, todays = 0, invites = 0;
            for (JsonObject i : shareLedger) if (me.equals(s(i, "uid"))) {
                total += num(s(i, "commission"));
                invites += num(s(i, "num"));
                if (today.equals(s(i, "date"))) todays += num(s(i, "commission"));
            }
            JsonObject d = walletList(walletPage(r, shareLedger, "uid"), "date", "num", "recharge_coin", "rechaege_vip", "commission")
                    .getAsJsonObject("data");
            d.addProperty("invite_num", String.valueOf((int) invites));
            d.addProperty("today_commission", walletAmount(todays));
            d.addProperty("invite_commission", walletAmount(total));
            return ok(d);
        });
        routes.put("api/user.info/bindalipay", r -> {
            if (r.p("real_name").isEmpty() || r.p("account").isEmpty()) return reply("1", "请输入姓名和支付宝账号", null);
            if (!s(r.user, "ap").isEmpty()) return reply("1", "已绑定支付宝账号，请使用更换支付宝", null);
            r.user.addProperty("ap", r.p("account"));
            r.user.addProperty("ap_real_name", r.p("real_name"));
            return reply("0", "绑定成功", null);
        });
        routes.put("api/user.info/updateap", r -> {
            if (r.p("real_name").isEmpty() || r.p("new_account").isEmpty()) return reply("1", "请输入姓名和新的支付宝账号", null);
            if (s(r.user, "ap").isEmpty() || !s(r.user, "ap").equals(r.p("old_account"))) return reply("1", "原支付宝账号不一致", null);
            r.user.addProperty("ap", r.p("new_account"));
            r.user.addProperty("ap_real_name", r.p("real_name"));
            return reply("0", "更换成功", null);
        });
    }

    /** Books coins that payer spent and, with a receiver, the receiver's takings. */
    void walletSpend(JsonObject payer, JsonObject receiver, String note, long coins) {
        String now = walletTime(System.currentTimeMillis());
        walletAppend(coinLedger, obj("uid", s(payer, "uid"), "note", note, "coin", "-" + coins, "createTime", now));
        if (receiver != null) walletAppend(incomeLedger, obj("uid", s(receiver, "uid"), "note", note, "commission", coins, "createAt", now));
    }

    /** Adds a row to a ledger, newest first, with the paging id the app sends back as _request_id. */
    void walletAppend(List<JsonObject> ledger, JsonObject row) {
        String id = String.valueOf(walletSeq++);
        row.addProperty("_request_id", id);
        row.addProperty("requestId", id);
        ledger.add(0, row);
    }

    /** The caller's rows (any of the given fields holds their uid), the page after the _request_id cursor. */
    private List<JsonObject> walletPage(Req r, List<JsonObject> ledger, String... owners) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject o : ledger)
            for (String f : owners) if (s(r.user, "uid").equals(s(o, f))) {
                mine.add(o);
                break;
            }
        int from = 0;
        for (int i = 0; i < mine.size(); i++) if (s(mine.get(i), "_request_id").equals(r.p("_request_id"))) from = i + 1;
        return mine.subList(from, Math.min(mine.size(), from + rows(r)));
    }

    private static JsonObject walletList(List<JsonObject> rows, String... fields) {
        JsonArray a = new JsonArray();
        for (JsonObject o : rows) {
            JsonObject c = obj("_request_id", s(o, "_request_id"), "requestId", s(o, "_request_id"));
            for (String f : fields) c.addProperty(f, s(o, f));
            a.add(c);
        }
        return ok(obj("list", a));
    }

    /** An unpaid order for a package; data.url is what the chosen pay_type hands to the pay SDK or page. */
    private JsonObject walletOrder(Req r, String kind, String[][] packages) {
        String[] p = null;
        for (String[] x : packages) if (x[0].equals(r.p("package_id"))) p = x;
        if (p == null) return reply("1", "请选择套餐", null);
        String type = r.p("pay_type"), no = kind + System.currentTimeMillis() + walletSeq++;
        if (!Arrays.asList("0", "1", "2", "3").contains(type)) return reply("1", "支付方式无效", null);
        orders.add(obj("order_no", no, "uid", s(r.user, "uid"), "kind", kind, "package_id", p[0], "money", p[1],
                "pay_type", type, "status", "unpaid"));
        JsonElement url;
        // The WeChat Pay fields and the Alipay order string are made up and not signed with any
        // merchant key. The pay SDKs therefore cannot complete them, and the order stays unpaid.
        if (type.equals("2")) {
            url = obj("appid", "wxstub", "partnerid", "stub", "prepayid", no, "packageValue", "Sign=WXPay",
                    "noncestr", Integer.toHexString(random.nextInt()), "timestamp", String.valueOf(System.currentTimeMillis() / 1000),
                    "sign", Integer.toHexString((no + p[1]).hashCode()));
        } else if (type.equals("3")) {
            url = new com.google.gson.JsonPrimitive("app_id=stub&out_trade_no=" + no + "&total_amount=" + p[1] + "&subject=" + kind);
        } else {
            url = new com.google.gson.JsonPrimitive(server.base() + "/recharge/pay?order_no=" + no);
        }
        return ok(obj("order_no", no, "url", url));
    }

    /** Withdraws from the user's field (commission or share_commission) to the bound Alipay account. */
    private JsonObject walletWithdraw(Req r, String field, String share) {
        String money = r.p("money");
        double m = num(money), have = num(s(r.user, field));
        if (s(r.user, "ap").isEmpty()) return reply("1", "请先绑定支付宝账号", null);
        if (!money.matches("\\d+(\\.\\d{1,2})?") || m <= 0) return reply("1", "请输入正确的提现金额", null);
        if (m < num(MIN_WITHDRAW)) return reply("1", "单次提现不能少于" + MIN_WITHDRAW, null);
        if (m > have) return reply("1", "提现金额超出可提现余额", null);
        String left = walletAmount(have - m);
        r.user.addProperty(field, left);
        walletAppend(withdrawLedger, obj("uid", s(r.user, "uid"), "money", walletAmount(m), "commission", walletAmount(m),
                "note", "提现到支付宝 " + s(r.user, "ap"), "withdraw_status", "0", "createAt", walletTime(System.currentTimeMillis()),
                "share", share));
        return reply("0", "提现申请已提交", obj("commission", left));
    }

    private static String walletAmount(double v) {
        return new java.math.BigDecimal(v).setScale(2, java.math.RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    private static String walletTime(long millis) {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT).format(new java.util.Date(millis));
    }

    // ---- end of wallet

    // ---- The game server's part (game/...) and livegame.* events.

    /** A game live room as the game server records it: opened by the first game-socket login with its id. */
    static class GameRoom {
        String id, anchor;
        long start = System.currentTimeMillis(), end;
        final Set<String> online = new java.util.LinkedHashSet<>(), came = new HashSet<>();
        /** "from_uid:gift_id" -> gifts of that kind sent so far; results reported per game type, newest first. */
        final Map<String, Integer> gifts = new HashMap<>();
        final Map<String, List<String>> history = new HashMap<>();
        int giftCount;
    }

    private static final int GAME_HISTORY = 20;
    private final Map<String, GameRoom> gameRooms = new HashMap<>();
    /** The cookies of each user's last request (device, device_id, timestamp...). */
    final Map<String, Map<String, String>> lastCookies = new HashMap<>();

    private void gameRoutes() {
        routes.put("game/room/info", r -> {
            GameRoom g = gameRooms.get(r.p("room_id"));
            if (g == null) return reply("1", "直播间不存在", null);
            JsonObject a = users.get(g.anchor);
            long t = ((g.end == 0 ? System.currentTimeMillis() : g.end) - g.start) / 1000;
            JsonObject share = obj("domain", server.base() + "/share/live?room_id=" + g.id, "title", s(a, "nickname") + " 的直播",
                    "sub_title", g.came.size() + " 人看过", "logo", s(a, "avatar"));
            return ok(obj("anchor_uid", g.anchor, "avatar", s(a, "avatar"), "nickname", s(a, "nickname"),
                    "client_count", String.valueOf(g.came.size()),
                    "time", String.format(Locale.ROOT, "%02d:%02d:%02d", t / 3600, t / 60 % 60, t % 60), "share", share));
        });
        routes.put("game/room/sendgift", r -> {
            int n = (int) num(r.p("gift_num")), coin = (int) num(s(r.user, "coin"));
            GameRoom g = gameRooms.get(r.p("room_id"));
            String uid = s(r.user, "uid"), to = r.p("to_uid");
            if (n <= 0 || r.p("gift_id").isEmpty() || !users.containsKey(to)) return reply("1", "礼物或收礼人无效", null);
            if (!r.p("room_id").isEmpty() && (g == null || g.end != 0)) return reply("1", "直播已结束", null);
            JsonObject gift = catalogGift(r, r.p("gift_id"));
            int cost = (int) num(s(gift, "coin")) * n;
            if (coin < cost) return reply("1004", "金币不足，请先充值", obj("coin", String.valueOf(coin)));
            r.user.addProperty("coin", String.valueOf(coin - cost));
            // credited and booked as a room's gift is
            JsonObject receiver = users.get(to);
            receiver.addProperty("commission", String.valueOf((int) num(s(receiver, "commission")) + cost));
            JsonArray given = new JsonArray();
            given.add(obj("icon", s(gift, "icon"), "num", String.valueOf(n)));
            walletAppend(giftLedger, obj("to", to, "from", uid, "gift", given));
            walletSpend(r.user, receiver, "赠送" + s(gift, "name"), cost);
            Map<String, Integer> sent = g == null ? new HashMap<>() : g.gifts;
            int total = sent.merge(uid + ":" + r.p("gift_id"), n, Integer::sum);
            JsonObject ev = obj("from_uid", uid, "avatar", s(r.user, "avatar"), "nickname", s(r.user, "nickname"),
                    "gift_id", r.p("gift_id"), "gift_name", s(gift, "name"), "gift_icon", s(gift, "icon"),
                    "gift_num", String.valueOf(total), "lucky_type", "0", "gift_times", "0");
            Set<String> members = new java.util.LinkedHashSet<>(g == null ? java.util.Collections.<String>emptySet() : g.online);
            members.add(to);
            for (String m : members) server.push(m, "livegame.gift", ev);
            if (g != null) {
                g.giftCount += n;
                popularity(g);
            }
            return ok(obj("coin", String.valueOf(coin - cost)));
        });
        routes.put("game/room/opencard", r -> {
            GameRoom g = gameRooms.get(r.p("room_id"));
            JsonArray a = new JsonArray();
            if (g != null) g.history.getOrDefault(r.p("gameType"), java.util.Collections.emptyList()).forEach(a::add);
            return obj("code", "0", "msg", "成功", "data", a);
        });
        routes.put("game/room/gamerule", r -> ok(obj("title", "游戏规则",
                "content", "本地游戏服务器只记录房间、礼物和主播上报的开牌结果，不进行真实游戏；开牌记录按游戏类型保存最近 " + GAME_HISTORY + " 局。")));
        // The game socket (com.calnovia): {"method": ..., fields} arrives here as game.<method>, after login.
        socketRoutes.put("game.login", (uid, d) -> {
            String id = s(d, "room_id");
            GameRoom g = gameRooms.get(id);
            if (!id.isEmpty() && (g == null || g.end != 0)) {
                g = new GameRoom();
                g.id = id;
                g.anchor = uid;
                gameRooms.put(id, g);
            }
            JsonObject u = users.get(uid);
            server.push(uid, "login", obj("uid", uid, "coin", s(u, "coin"), "room_id", id, "anchor_uid", g == null ? "" : g.anchor));
            if (g != null) {
                if (!uid.equals(g.anchor)) g.came.add(uid);
                g.online.add(uid);
                for (String m : g.online) if (!m.equals(uid)) server.push(m, "livegame.join", obj("uid", uid, "nickname", s(u, "nickname"),
                        "avatar", s(u, "avatar"), "client_count", String.valueOf(g.online.size())));
                popularity(g);
            }
        });
        socketRoutes.put("game.logout", (uid, d) -> {
            for (GameRoom g : gameRooms.values()) {
                if (uid == null || g.end != 0 || !g.online.remove(uid)) continue;
                boolean closing = uid.equals(g.anchor);
                if (closing) g.end = System.currentTimeMillis();
                for (String m : g.online) {
                    if (closing) server.push(m, "livegame.close", obj("room_id", g.id, "note", "主播已结束直播"));
                    else server.push(m, "livegame.leave", obj("uid", uid, "client_count", String.valueOf(g.online.size())));
                }
            }
            if (uid != null) server.push(uid, "logout", obj("uid", uid));
        });
        for (String kind : new String[]{"message", "barrage"}) {
            socketRoutes.put("game." + kind, (uid, d) -> {
                GameRoom g = gameRooms.get(s(d, "room_id"));
                if (g == null || uid == null || !g.online.contains(uid)) return;
                JsonObject u = users.get(uid);
                for (String m : g.online) server.push(m, "livegame." + kind, obj("room_id", g.id, "uid", uid,
                        "nickname", s(u, "nickname"), "avatar", s(u, "avatar"), "msg", s(d, "msg")));
            });
        }
        // The anchor's game reports a round's result (the card opened): kept as the room's history.
        socketRoutes.put("game.gameover", (uid, d) -> {
            GameRoom g = gameRooms.get(s(d, "room_id"));
            if (g == null || !g.anchor.equals(uid) || g.end != 0 || s(d, "result").isEmpty()) return;
            List<String> h = g.history.computeIfAbsent(s(d, "gameType"), k -> new ArrayList<>());
            h.add(0, s(d, "result"));
            if (h.size() > GAME_HISTORY) h.remove(GAME_HISTORY);
            for (String m : g.online) server.push(m, "result", obj("room_id", g.id, "gameType", s(d, "gameType"), "result", s(d, "result")));
        });
    }

    /** Popularity of a game room: visitors plus gifts given; sent to everyone in it. */
    private void popularity(GameRoom g) {
        for (String m : g.online) server.push(m, "livegame.popularity", obj("room_id", g.id, "popularity", String.valueOf(g.came.size() + g.giftCount)));
    }

    /** The gift (name, icon, coin) as the room's api/Room.gift/lists lists it for this user; empty when not listed. */
    private JsonObject catalogGift(Req r, String id) {
        Handler lists = routes.get("api/room.gift/lists");
        Req q = new Req();
        q.params = new HashMap<>();
        q.params.put("_request_id", "0");
        q.params.put("_rows", "1000");
        q.user = r.user;
        q.token = r.token;
        JsonObject d = lists == null ? null : lists.handle(q).getAsJsonObject("data");
        if (d != null && d.has("list"))
            for (JsonElement e : d.getAsJsonArray("list"))
                if (id.equals(s(e.getAsJsonObject(), "_request_id"))) return e.getAsJsonObject();
        return new JsonObject();
    }

    // ---- end of game

    /** live.heart over the websocket and over HTTP: status "1" open / "2" closed, seconds used and left. */
    synchronized JsonObject heart(String roomId) {
        Room room = rooms.get(roomId);
        if (room == null) return obj("status", "2", "total_time", "0", "surplus_time", "0");
        if (room instanceof CallRoom) return callHeart((CallRoom) room);
        int used = (int) ((System.currentTimeMillis() - room.start) / 1000);
        JsonObject payer = users.get(room.user);
        int left = payer == null ? 0 : (int) (num(s(payer, "coin")) * 60 / anchorPrice(payer, users.get(room.anchor), room.type, false)) - used;
        return obj("status", room.open ? "1" : "2", "total_time", String.valueOf(used), "surplus_time", String.valueOf(Math.max(left, 0)));
    }

    private JsonObject config() {
        JsonObject c = obj("android_state", "0", "ios_state", "0", "custom_service", SERVICE_UID, "coin_ratio", "10",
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

    /**
     * This is only a hash of room id and uid, not a token signed for an RTC service; config's
     * rtc_appid is empty as well.
     */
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
