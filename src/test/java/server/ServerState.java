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
    /** The API as the user with this token: path and "key", "value" pairs. */
    public static JsonObject call(StubServer s, String token, String path, String... kv) {
        Map<String, String> p = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) p.put(kv[i], kv[i + 1]);
        return s.api.handle(path, p, Collections.singletonMap("token", token));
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

    private static Api.Room room(StubServer s, String roomId) throws Exception {
        java.lang.reflect.Field rooms = Api.class.getDeclaredField("rooms");
        rooms.setAccessible(true);
        return ((Map<String, Api.Room>) rooms.get(s.api)).get(roomId);
    }
}
