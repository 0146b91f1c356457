package server;

import com.google.gson.JsonObject;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** Test-only access to the stand-in server's state for the profile screens: SMS codes and users. */
public final class ProfileState {

    private ProfileState() {
    }

    public static String code(StubServer s, String phone) {
        return s.phoneCode(phone);
    }

    /** The server's own record of a user (live: reads see later changes). */
    public static JsonObject user(StubServer s, String uid) {
        return s.api.users.get(uid);
    }

    /** Signs a phone up through the API and names it; returns its uid. */
    public static String named(StubServer s, String phone, String nickname) {
        Map<String, String> none = Collections.emptyMap(), p = new HashMap<>();
        p.put("phone", phone);
        s.api.handle("api/User.Account/getphonecode", p, none);
        p.put("code", s.phoneCode(phone));
        String token = Api.s(s.api.handle("api/User.Account/loginByPhone", p, none).getAsJsonObject("data"), "token");
        return Api.s(s.api.handle("api/User.Info/update", Collections.singletonMap("nickname", nickname),
                Collections.singletonMap("token", token)).getAsJsonObject("data"), "uid");
    }
}
