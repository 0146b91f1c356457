/*
 * Tests four game-library pieces that the app never starts, each run under Robolectric against a
 * local StubServer. Each test starts the server through AppHarness and seeds users and room rounds
 * through ServerState. It then drives the piece the way a game would, and polls
 * AppHarness.runUntil until the asynchronous result arrives, because every call returns before the
 * socket, HTTP or draw work finishes.
 */
package com.velbevo.sns;

import android.app.Activity;
import android.graphics.Canvas;
import android.text.TextPaint;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calnovia.socket.SocketService;
import com.calnovia.socket.model.Constants;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.velbevo.sns.game.data.presenter.PlayerPresenter;
import com.velbevo.sns.game.data.request.WsRequestBasic;
import com.velbevo.sns.game.data.view.DanmakuHelper;
import com.velbevo.sns.game.data.view.RuleGameDialog;
import com.velbevo.sns.utils.UserPreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.android.AndroidDisplayer;
import master.flame.danmaku.ui.widget.DanmakuView;
import server.ServerState;
import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The game library parts that nothing in the app starts, as a game that uses them would call them. */
@RunWith(RobolectricTestRunner.class)
public class GameLibraryTest {

    /** The game's login, which SocketChannelHandler writes first on connecting. */
    static class Login extends WsRequestBasic {
        final String uid, token, room_id;

        /**
         * The method name set here is the key the reply is dispatched under, which is why the test
         * listens for "login".
         */
        Login(String uid, String token, String roomId) {
            setMethod("login");
            this.uid = uid;
            this.token = token;
            this.room_id = roomId;
        }
    }

    /**
     * Carries no payload beyond its method name, so its reply is routed to the "logout" listener.
     */
    static class Logout extends WsRequestBasic {
        Logout() {
            setMethod("logout");
        }
    }

    @Test
    public void socketClientLogsInAndDispatchesWhatComesBackByType() throws Exception {
        StubServer server = AppHarness.start();
        // completeUser yields the uid at index 0 and the token at index 1, and the login below
        // sends both.
        String[] user = ServerState.completeUser(server, "13900000011", "Socket user");
        // A concurrent map, because the listeners may fire on the socket's own threads while the
        // test thread polls it.
        Map<String, String> got = new ConcurrentHashMap<>();
        SocketService socket = new SocketService();
        // The login is bound before connect() so that it can be written first once the socket
        // opens.
        socket.onbind("127.0.0.1", server.port(), new Login(user[0], user[1], "s1"));
        // Listeners are registered before connecting, so a fast login reply cannot arrive with
        // nobody listening.
        socket.registerListener("login", content -> got.put("login", content));
        socket.registerListener("logout", content -> got.put("logout", content));
        socket.connect();
        try {
            assertTrue(AppHarness.runUntil(() -> got.containsKey("login")));
            // IS_CONNECT is a static flag, so it is shared with every other test in the same JVM.
            assertTrue(Constants.IS_CONNECT);
            JsonObject login = new JsonParser().parse(got.get("login")).getAsJsonObject().getAsJsonObject("data");
            assertEquals(user[0], login.get("anchor_uid").getAsString());
            assertEquals("s1", login.get("room_id").getAsString());
            socket.request(new Logout());
            assertTrue(AppHarness.runUntil(() -> got.containsKey("logout")));
        } finally {
            // Destroying in finally keeps a failed assertion from leaving the socket open and
            // IS_CONNECT set for later tests.
            socket.destroy();
        }
        // The flag clears asynchronously after destroy, so it is polled rather than read once.
        assertTrue(AppHarness.runUntil(() -> !Constants.IS_CONNECT));
    }

    @Test
    public void playerPresenterHandsTheRoomsHistoryToItsUi() throws Exception {
        StubServer server = AppHarness.start();
        String[] anchor = ServerState.completeUser(server, "13900000012", "History anchor");
        ServerState.gameSocket(server, anchor[0], "login", "room_id", "p1");
        // Three rounds are seeded: type 1 with results A and B, and type 2 with result X.
        for (String[] round : new String[][]{{"1", "A"}, {"2", "X"}, {"1", "B"}}) {
            ServerState.gameSocket(server, anchor[0], "gameOver", "room_id", "p1", "gameType", round[0], "result", round[1]);
        }
        // The presenter's request uses the token stored in preferences, so it must be stored
        // before the call.
        UserPreferenceUtil.getInstance().putString("user_token", anchor[1]);
        List<List<String>> shown = new ArrayList<>();
        // The view callback is just shown::add, so each list handed to the UI is captured in
        // order.
        new PlayerPresenter(shown::add).getGameHistoryDataFromServer("p1", "1");
        assertTrue(AppHarness.runUntil(() -> !shown.isEmpty()));
        // Asked for type "1", it gets only the type-1 results, newest first: B before A, with X
        // left out.
        assertEquals(Arrays.asList("B", "A"), shown.get(0));
    }

    @Test
    public void ruleDialogShowsTheGameServersRule() throws Exception {
        StubServer server = AppHarness.start();
        String[] user = ServerState.completeUser(server, "13900000013", "Rule user");
        UserPreferenceUtil.getInstance().putString("user_token", user[1]);
        // A real started Activity is needed as the window context for the dialog.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RuleGameDialog dialog = new RuleGameDialog(activity);
        dialog.show();
        TextView title = dialog.findViewById(R.id.tv_game_hints), rule = dialog.findViewById(R.id.tv_game_rule);
        // The dialog fills its texts from a server response, so the title is polled until it
        // becomes non-empty.
        assertTrue(AppHarness.runUntil(() -> title.getText().length() > 0));
        assertEquals("游戏规则", title.getText().toString());
        assertTrue(rule.getText().length() > 0);
        // Clicking the close view must dismiss the dialog.
        dialog.findViewById(R.id.tv_close).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void danmakuHelperScrollsAnAddedItem() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DanmakuView view = new DanmakuView(activity);
        // The DanmakuView is attached as the content view so it has a window to draw into.
        activity.setContentView(view);
        List<String> bound = new ArrayList<>();
        DanmakuHelper<String> helper = new DanmakuHelper<>(view, new DanmakuHelper.DanmakuCache() {
            @Override
            public DanmakuHelper.BaseDanmakuViewHolder onCreateViewHolder(int viewType) {
                // The root of simple_list_item_1 is a TextView, which is why itemView can be cast
                // in onBindViewHolder.
                return new DanmakuHelper.BaseDanmakuViewHolder(activity, android.R.layout.simple_list_item_1) {
                    {
                        // inflated without a parent: the item view gets its size from here
                        itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    }

                    @Override
                    public void onBindViewHolder(int type, BaseDanmaku danmaku, AndroidDisplayer.DisplayerConfig config, TextPaint paint) {
                        ((TextView) itemView).setText(danmaku.text);
                        // The text and the tag are recorded together, to show that the tag set on
                        // the item reaches the holder.
                        bound.add(danmaku.text + "/" + danmaku.tag);
                    }
                };
            }
        });
        helper.addDanmaku(new DanmakuHelper.DanmakuItem<String>("hello").setTag("from 1"));
        assertTrue(AppHarness.runUntil(() -> {
            // Each poll draws onto a fresh Canvas, which drives the renderer that binds the
            // holder.
            view.draw(new Canvas());
            return bound.contains("hello/from 1");
        }));
        // Releases the helper's danmaku resources when the test ends.
        helper.onDestroy();
    }
}
