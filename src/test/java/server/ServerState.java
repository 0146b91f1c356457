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

    /** Adds a photo (video null) or a video of five seconds to a user's media; returns its id. */
    public static String media(StubServer s, String uid, String image, String video) {
        return s.api.addMedia(uid, image, video, video == null ? null : "5");
    }

    /** Adds a same-city banner: type "1" opens url as a web page. */
    public static void banner(StubServer s, String type, String url) {
        s.api.banners.add(Api.obj("bannerUrl", url, "bannerType", type, "url", url));
    }
}
