/*
 * Robolectric tests of the home screen for a user who is already logged in. Each test starts the
 * server, creates its user where needed and launches MainActivity through AppHarness.launchAs with
 * the uid, the token and user type 1; the After hook calls AppHarness.destroyAll. The tests cover
 * the default and per-tab fragments and the unread dot that a pushed message raises and the
 * message tab clears. They also cover the disconnected tip driven by SocketStatus events, a
 * lottery broadcast drawn by the danmaku view, and a rejected token returning the app to login.
 */
package com.velbevo.sns;

import android.content.Intent;
import android.graphics.Canvas;
import android.support.v4.app.Fragment;
import android.view.View;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.velbevo.sns.activity.LoginActivity;
import com.velbevo.sns.activity.MainActivity;
import com.velbevo.sns.bean.SocketStatus;
import com.velbevo.sns.fragment.MatchFragment;
import com.velbevo.sns.fragment.MessageListFragment;
import com.velbevo.sns.fragment.MyFragment;
import com.velbevo.sns.fragment.NearbyFragment;
import com.velbevo.sns.fragment.FindFragment;
import com.velbevo.sns.utils.UserPreferenceUtil;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StubServer;
import java.net.HttpURLConnection;
import java.net.URL;

import server.ServerState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A logged-in user's launch: the home tabs, the websocket, the unread dot, a stale login. */
@RunWith(RobolectricTestRunner.class)
public class MainTest {

    private MainActivity launchAs(String uid, String token) throws Exception {
        return AppHarness.launchAs(uid, token, "1");
    }

    @After
    public void leave() {
        AppHarness.destroyAll();
    }

    /**
     * Returns the first app fragment that is added and not hidden, or null, which then fails the
     * instanceof and class checks.
     */
    private static Fragment shown(MainActivity main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            // Glide adds a fragment of its own where rows load pictures
            if (fragment.isAdded() && !fragment.isHidden() && fragment.getClass().getName().startsWith("com.velbevo.sns.fragment.")) {
                return fragment;
            }
        }
        return null;
    }

    @Test
    public void loggedInUserLandsOnTheHomeTabsWithTheWebsocketLoggedIn() throws Exception {
        StubServer server = AppHarness.start();
        String[] user = ServerState.completeUser(server, "13800000001", "Main user");
        MainActivity main = launchAs(user[0], user[1]);
        assertTrue(shown(main) instanceof NearbyFragment);
        // the websocket connects and its login binds it to this user
        assertTrue(AppHarness.runUntil(() -> server.push(user[0], "connect.pong", new JsonObject()) > 0));
        // A text message from uid 9 to this user, pushed while the first tab is showing.
        JsonObject message = new JsonParser().parse("{\"fromUser\":{\"uid\":\"9\"},\"toUser\":{\"uid\":\"" + user[0]
                + "\"},\"data\":{\"type\":\"text\",\"msg\":\"hi\",\"create_at\":\"1\"}}").getAsJsonObject();
        server.push(user[0], "message.send", message);
        View redDot = main.findViewById(R.id.red_dot);
        assertTrue(AppHarness.runUntil(() -> redDot.getVisibility() == View.VISIBLE));
        int[] tabs = {R.id.match_rb, R.id.find_rb, R.id.message_rb, R.id.my_rb};
        Class<?>[] fragments = {MatchFragment.class, FindFragment.class, MessageListFragment.class, MyFragment.class};
        // Tabs and fragment classes pair by index; executePendingTransactions returns true while
        // it still ran something, so it is repeated until it returns false.
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            AppHarness.runUntil(() -> false == main.getSupportFragmentManager().executePendingTransactions());
            assertEquals(fragments[i], shown(main).getClass());
        }
        // The message tab has been visited, so the dot is gone.
        assertEquals(View.GONE, redDot.getVisibility());
    }

    @Test
    public void disconnectedTipFollowsTheSocketStatus() throws Exception {
        StubServer server = AppHarness.start();
        String[] user = ServerState.completeUser(server, "13800000002", "Tips user");
        MainActivity main = launchAs(user[0], user[1]);
        AppHarness.focus(main);
        assertTrue(AppHarness.runUntil(main::hasWindowFocus));
        SocketStatus status = new SocketStatus();
        // Status 2 must show the tip and status 1 must hide it. The same event object is posted
        // again with its status changed, and each check follows its post directly.
        status.setStatus("2");
        EventBus.getDefault().post(status);
        assertTrue(main.getWindow().getDecorView().findViewById(R.id.tips_tv).isShown());
        status.setStatus("1");
        EventBus.getDefault().post(status);
        assertEquals(View.GONE, main.getWindow().getDecorView().findViewById(R.id.tips_tv).getVisibility());
    }

    @Test
    public void lotteryBroadcastScrollsOverTheTopScreen() throws Exception {
        StubServer server = AppHarness.start();
        String[] user = ServerState.completeUser(server, "13800000003", "Danmaku user");
        // The broadcaster's avatar is put on the server first, with the first four bytes of a PNG
        // signature as its body, so the avatar URL in the broadcast answers.
        String avatar = "http://127.0.0.1:" + server.port() + "/avatar/lucky.png";
        HttpURLConnection put = (HttpURLConnection) new URL(avatar).openConnection();
        put.setRequestMethod("PUT");
        put.setDoOutput(true);
        put.getOutputStream().write(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        assertEquals(200, put.getResponseCode());
        MainActivity main = launchAs(user[0], user[1]);
        AppHarness.focus(main);
        assertTrue(AppHarness.runUntil(() -> server.push(user[0], "connect.pong", new JsonObject()) > 0));
        View danmaku = main.getWindow().getDecorView().findViewById(R.id.danmakuView);
        server.push(user[0], "global.broadcast", new JsonParser().parse("{\"fromUser\":{\"uid\":\"9\",\"nickname\":\"Lucky\",\"avatar\":\""
                + avatar + "\"},\"data\":{\"prize\":\"100\",\"note\":\"won\",\"broadcast_type\":\"1\"}}").getAsJsonObject());
        // Each poll draws onto a fresh Canvas, whose shadow description stays empty until the view
        // draws something.
        assertTrue(AppHarness.runUntil(() -> {
            Canvas canvas = new Canvas();
            // what the view draws is recorded: a danmaku is drawn as its cached bitmap
            danmaku.draw(canvas);
            return !shadowOf(canvas).getDescription().isEmpty();
        }));
    }

    @Test
    public void staleLoginReturnsToTheLoginScreen() throws Exception {
        AppHarness.start();
        // The token was not handed out by ServerState, so the app must clear the stored token and
        // the auto-login flag and start LoginActivity.
        launchAs("1", "stale-token");
        Intent[] started = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so the one-element array keeps it
        // from the poll that found it.
        assertTrue(AppHarness.runUntil(() -> (started[0] = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication())
                .getNextStartedActivity()) != null));
        assertEquals(LoginActivity.class.getName(), started[0].getComponent().getClassName());
        assertEquals("", UserPreferenceUtil.getInstance().getString("user_token", ""));
        assertTrue(!UserPreferenceUtil.getInstance().getBoolean("auto_login", false));
    }
}
