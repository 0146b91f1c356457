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

    /** Gift catalogue: id, name, coin, gift_type ("1" large frame animation, else small banner), gift_time (s). */
    private static final String[][] GIFTS = {{"1", "玫瑰", "10", "0", "0"}, {"2", "爱心", "50", "0", "0"},
            {"3", "跑车", "500", "1", "2"}};
    /** Games (type "0") and truth questions (type "1"): id, type, content, rule, coin. */
    private static final String[][] GAMES = {{"1", "0", "石头剪刀布", "三局两胜，输的一方表演才艺", "20"},
            {"2", "0", "猜数字", "对方想一个1到100的数，十次内猜中", "30"},
            {"3", "1", "你最难忘的一次旅行是哪里？", "如实回答", "10"},
            {"4", "1", "你理想中的另一半是什么样？", "如实回答", "10"}};
    private final Map<String, JsonObject> gameLogs = new HashMap<>();
    private final Set<String> wxBought = new HashSet<>();
    private int nextGameLog = 1;

    private void roomRoutes() {
        routes.putIfAbsent("api/room.live/joinroom", r -> {
            Room room = rooms.get(r.p("room_id"));
            String uid = s(r.user, "uid");
            if (room == null || !room.open || !(uid.equals(room.user) || uid.equals(room.anchor))) return reply("1", "房间不存在或已关闭", null);
            return reply("0", "已加入房间", null);
        });
        routes.putIfAbsent("api/room.message/sendtext", r -> {
            Room room = rooms.get(r.p("room_id"));
            if (room == null || !room.open) return reply("1", "房间不存在或已关闭", null);
            if (r.p("message").isEmpty()) return reply("1", "请输入内容", null);
            JsonObject ev = obj("fromUser", base(r.user), "toUser", base(users.get(r.p("to_uid"))), "data",
                    obj("type", "text", "msg", r.p("message"), "room_id", room.id, "create_at", String.valueOf(System.currentTimeMillis() / 1000)));
            server.push(room.user, "message.send", ev);
            server.push(room.anchor, "message.send", ev);
            return ok(obj("coin", s(r.user, "coin")));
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
            JsonObject ev = obj("fromUser", base(r.user), "toUser", base(to), "data", obj("gift_id", s(gift, "_request_id"),
                    "name", s(gift, "name"), "icon", s(gift, "icon"), "num", String.valueOf(num), "room_id", r.p("room_id")));
            server.push(s(r.user, "uid"), "gift.send", ev);
            server.push(s(to, "uid"), "gift.send", ev);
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
            if (!wxBought.contains(s(r.user, "uid") + ":" + s(to, "uid"))) return reply("1", "请先购买对方的微信", null);
            return ok(obj("wx", s(to, "wx")));
        });
        routes.putIfAbsent("api/user.wx/buy", r -> {
            JsonObject to = users.get(r.p("to_uid"));
            if (to == null || s(to, "wx").isEmpty()) return reply("1", "对方没有公开微信", null);
            String key = s(r.user, "uid") + ":" + s(to, "uid");
            if (!wxBought.contains(key)) {
                int cost = (int) num(s(to, "wx_coin"));
                if (!pay(r.user, cost)) return reply("1004", "红豆不足，请先充值", obj("coin", s(r.user, "coin")));
                to.addProperty("commission", String.valueOf((int) num(s(to, "commission")) + cost));
                wxBought.add(key);
            }
            return ok(obj("wx", s(to, "wx"), "coin", s(r.user, "coin")));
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

    private void myRoutes() {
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
