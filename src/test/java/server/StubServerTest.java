/*
 * Test of the stand-in server (stubs/server): phone login over HTTP with the SMS code read from the
 * server's state, the token cookie check, and the websocket login plus a pushed event.
 */
package server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Test;

import java.util.Collections;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionSpec;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class StubServerTest {
    /**
     * JUnit 4 builds a new instance for each test method, so every test gets its own server, and
     * its address is always read back through server.port().
     */
    private final StubServer server = StubServer.start(0);
    // Cleartext only: with android-all on the class path OkHttp takes itself for Android, and its TLS set-up would call native code.
    private final OkHttpClient client = new OkHttpClient.Builder().connectionSpecs(Collections.singletonList(ConnectionSpec.CLEARTEXT)).build();

    /**
     * Runs after each test, whether it passed or failed, so no server outlives its test.
     */
    @After
    public void stop() {
        server.stop();
    }

    /**
     * Sends a form POST and returns the JSON object in the reply. kv holds names and values in
     * turn, e.g. "phone", "13800000001" becomes phone=13800000001, and an odd count fails on the
     * missing value. A null cookie sends no Cookie header. A body that is not a JSON object makes
     * getAsJsonObject throw.
     */
    private JsonObject post(String path, String cookie, String... kv) throws Exception {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < kv.length; i += 2) form.add(kv[i], kv[i + 1]);
        Request.Builder b = new Request.Builder().url("http://127.0.0.1:" + server.port() + "/" + path).post(form.build());
        if (cookie != null) b.header("Cookie", cookie);
        // The body is read before try-with-resources closes the response.
        try (Response r = client.newCall(b.build()).execute()) {
            return new JsonParser().parse(r.body().string()).getAsJsonObject();
        }
    }

    @Test
    public void phoneLoginTokenCheckAndWebsocketPush() throws Exception {
        String phone = "13800000001";
        JsonObject sent = post("api/User.Account/getphonecode", null, "phone", phone);
        assertEquals("0", sent.get("code").getAsString());
        // The code is taken from the server's state; the next line checks that the reply did not
        // leak it.
        String code = server.phoneCode(phone);
        assertFalse(sent.toString().contains(code));
        // A wrong code is refused with "1" before the real one is tried.
        assertEquals("1", post("api/User.Account/loginByPhone", null, "phone", phone, "code", "x").get("code").getAsString());

        JsonObject user = post("api/User.Account/loginByPhone", null, "phone", phone, "code", code).getAsJsonObject("data");
        String uid = user.get("uid").getAsString(), token = user.get("token").getAsString();
        // This is the first login for this phone, so the server reports a new user.
        assertEquals("1", user.get("is_new_user").getAsString());
        // Token and uid go in the Cookie header, which authenticates the next calls; the same call
        // without it gets 401.
        String cookie = "os=android;token=" + token + ";uid=" + uid + ";";
        JsonObject info = post("api/User.Info/getInfo", cookie, "to_uid", uid);
        assertEquals("0", info.get("code").getAsString());
        assertEquals(phone, info.getAsJsonObject("data").get("phone").getAsString());
        assertEquals("1007", post("api/Home.Citywide/lists", cookie).get("code").getAsString());
        assertEquals("401", post("api/User.Info/getInfo", null, "to_uid", uid).get("code").getAsString());

        // OkHttp calls onMessage on its own thread, and the queue hands each frame to the test
        // thread.
        BlockingQueue<String> got = new LinkedBlockingQueue<>();
        WebSocket ws = client.newWebSocket(new Request.Builder().url("ws://127.0.0.1:" + server.port()).build(), new WebSocketListener() {
            @Override
            public void onMessage(WebSocket webSocket, String text) {
                got.add(text);
            }
        });
        ws.send("{\"type\":\"connect.login\",\"data\":{\"uid\":\"" + uid + "\",\"token\":\"" + token + "\"}}");
        // poll waits up to 5 seconds and returns null on a timeout, which fails the parse and the
        // test.
        assertEquals("connect.login", new JsonParser().parse(got.poll(5, TimeUnit.SECONDS)).getAsJsonObject().get("type").getAsString());
        JsonObject count = new JsonObject();
        count.addProperty("match_num", "3");
        // The test expects push to return 1 while one socket is logged in as this uid.
        assertEquals(1, server.push(uid, "match.count", count));
        JsonObject event = new JsonParser().parse(got.poll(5, TimeUnit.SECONDS)).getAsJsonObject();
        assertEquals("match.count", event.get("type").getAsString());
        assertEquals("3", event.getAsJsonObject("data").get("match_num").getAsString());
        // 1000 is the websocket close code for a normal closure.
        ws.close(1000, null);
    }
}
