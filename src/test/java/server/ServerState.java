package server;

import com.google.gson.JsonObject;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** Test-only access to the stand-in server's state: issued SMS codes, users, users signed up through the API. */
public final class ServerState {

    private ServerState() {
    }

    public static String code(StubServer s, String phone) {
        return s.phoneCode(phone);
    }

    /** The server's own record of a user (live: reads see later changes). */
    public static JsonObject user(StubServer s, String uid) {
        return s.api.users.get(uid);
    }

    /** Signs a phone up through the API (code, login) and completes its profile; returns {uid, token}. */
    public static String[] completeUser(StubServer s, String phone, String nickname) {
        Map<String, String> none = Collections.emptyMap(), p = new HashMap<>();
        p.put("phone", phone);
        s.api.handle("api/User.Account/getphonecode", p, none);
        p.put("code", s.phoneCode(phone));
        String token = Api.s(s.api.handle("api/User.Account/loginByPhone", p, none).getAsJsonObject("data"), "token");
        p.clear();
        p.put("nickname", nickname);
        p.put("avatar", s.base() + "/avatar/" + phone + ".png");
        String uid = Api.s(s.api.handle("api/User.Info/update", p, Collections.singletonMap("token", token)).getAsJsonObject("data"), "uid");
        return new String[]{uid, token};
    }

    /** The cookies of the user's last API request. */
    public static Map<String, String> cookies(StubServer s, String uid) {
        return s.api.lastCookies.get(uid);
    }

    /** A game-socket message ({"method", fields}) from a user, as the server takes it after login. */
    public static void gameSocket(StubServer s, String uid, String method, String... fields) {
        JsonObject data = new JsonObject();
        for (int i = 0; i < fields.length; i += 2) data.addProperty(fields[i], fields[i + 1]);
        s.api.socket(uid, "game." + method, data);
    }

    /** Wallet: adds a row to a server ledger (calls, gifts, coins, income, withdrawals, shareIncome) as the call and room routes do. */
    public static void walletRow(StubServer s, String ledger, JsonObject row) {
        synchronized (s.api) {
            Api a = s.api;
            java.util.List<JsonObject> l = ledger.equals("calls") ? a.callLedger : ledger.equals("gifts") ? a.giftLedger
                    : ledger.equals("coins") ? a.coinLedger : ledger.equals("income") ? a.incomeLedger
                    : ledger.equals("withdrawals") ? a.withdrawLedger : a.shareLedger;
            a.walletAppend(l, row);
        }
    }

    /** Wallet: the orders made for a user (each stays unpaid). */
    public static java.util.List<JsonObject> orders(StubServer s, String uid) {
        java.util.List<JsonObject> out = new java.util.ArrayList<>();
        synchronized (s.api) {
            for (JsonObject o : s.api.orders) if (uid.equals(Api.s(o, "uid"))) out.add(o);
        }
        return out;
    }

    /** Wallet: records the params of each request to a path, then hands it on to the route (or answers 404 as the server does). */
    public static java.util.List<Map<String, String>> record(StubServer s, String path) {
        java.util.List<Map<String, String>> seen = java.util.Collections.synchronizedList(new java.util.ArrayList<>());
        synchronized (s.api) {
            Map<String, Api.Handler> routes = s.api.routes;
            String key = path.toLowerCase(java.util.Locale.ROOT);
            Api.Handler h = routes.get(key);
            routes.put(key, r -> {
                seen.add(new HashMap<>(r.params));
                return h == null ? Api.reply("404", "no route", null) : h.handle(r);
            });
        }
        return seen;
    }

    /** The user a login token stands for, or null once it was logged out. */
    public static String tokenOwner(StubServer s, String token) {
        return s.api.uidForToken(token);
    }

    /** An API call as the user holding the token makes it (another device); params as key, value pairs. */
    public static JsonObject call(StubServer s, String token, String path, String... params) {
        Map<String, String> p = new HashMap<>();
        for (int i = 0; i < params.length; i += 2) p.put(params[i], params[i + 1]);
        return s.api.handle(path, p, Collections.singletonMap("token", token));
    }

    /** Adds a photo (video null) or a video of five seconds to a user's media; returns its id. */
    public static String media(StubServer s, String uid, String image, String video) {
        return s.api.addMedia(uid, image, video, video == null ? null : "5");
    }

    /** Adds a same-city banner: type "1" opens url as a web page. */
    public static void banner(StubServer s, String type, String url) {
        s.api.banners.add(Api.obj("bannerUrl", url, "bannerType", type, "url", url));
    }

    /** Opens a room on the server between a user and an anchor, uncharged (its heartbeat only counts the time left); returns its id. */
    public static String openRoom(StubServer s, String type, String userUid, String anchorUid) {
        Map<String, Api.Room> rooms = s.api.rooms;
        synchronized (s.api) {
            Api.Room room = new Api.Room();
            room.id = "r" + (rooms.size() + 1);
            room.type = type;
            room.user = userUid;
            room.anchor = anchorUid;
            rooms.put(room.id, room);
            return room.id;
        }
    }

    /** The operator sends uid a system notice with a link (uri, its text, the linked user). */
    public static void notice(StubServer s, String uid, String content, String uri, String uriText, String linkedUid) {
        s.api.notice(uid, content, uri, uriText, linkedUid);
    }

    /** Moves a room's start back, as if it had run that many seconds longer. */
    public static void ageRoom(StubServer s, String roomId, int seconds) throws Exception {
        room(s, roomId).start -= seconds * 1000L;
    }

    /** A field of a call room (score, minutes, price...), as a string. */
    public static String callRoom(StubServer s, String roomId, String field) throws Exception {
        Api.Room room = room(s, roomId);
        java.lang.reflect.Field f = room.getClass().getDeclaredField(field);
        f.setAccessible(true);
        return String.valueOf(f.get(room));
    }

    private static Api.Room room(StubServer s, String roomId) {
        return s.api.rooms.get(roomId);
    }

    /** Holds the replies to the next n OSS uploads until all n have arrived, then sends them together. */
    public static void holdUploads(StubServer s, int n) {
        synchronized (s.heldPuts) {
            s.holdPuts = n;
        }
    }

    /** The feedback the server has received, oldest first. */
    public static java.util.List<JsonObject> feedback(StubServer s) {
        return s.api.feedback;
    }
}
