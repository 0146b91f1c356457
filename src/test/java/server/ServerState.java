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

    /** Opens a room on the server, as a match or an answered call does; returns its id. */
    @SuppressWarnings("unchecked")
    public static String openRoom(StubServer s, String type, String userUid, String anchorUid) throws Exception {
        java.lang.reflect.Field field = Api.class.getDeclaredField("rooms");
        field.setAccessible(true);
        Map<String, Api.Room> rooms = (Map<String, Api.Room>) field.get(s.api);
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

    /** One API call as the app of the user holding token makes it; params are key, value pairs. */
    public static JsonObject call(StubServer s, String token, String path, String... kv) {
        Map<String, String> p = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) p.put(kv[i], kv[i + 1]);
        return s.api.handle(path, p, Collections.singletonMap("token", token));
    }
}
