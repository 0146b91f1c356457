/*
 * Runs one game room inside Robolectric against a local StubServer with two users signed up
 * through its API: the anchor's socket logs in first, the viewer's socket connects and sends a
 * barrage, and the anchor ends two rounds, then PlayerPresenter fetches the room's history and
 * RuleGameDialog is opened. Each socket listener appends its message type to back, the barrage
 * listener also fills received, and the item view's draw fills shown; await polls these lists.
 * Order matters: the viewer's join and the results arrive on the anchor's socket, and the anchor's
 * logout is seen as livegame.close on the viewer's socket.
 */
package example;

import android.app.Activity;
import android.graphics.Canvas;
import android.text.TextPaint;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calnovia.socket.SocketService;
import com.google.gson.JsonObject;
import com.velbevo.sns.AppHarness;
import com.velbevo.sns.R;
import com.velbevo.sns.game.data.presenter.PlayerPresenter;
import com.velbevo.sns.game.data.request.WsRequestBasic;
import com.velbevo.sns.game.data.view.DanmakuHelper;
import com.velbevo.sns.game.data.view.RuleGameDialog;
import com.velbevo.sns.game.data.websocket.impl.WsResponseListener;
import com.velbevo.sns.utils.UserPreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.android.AndroidDisplayer;
import master.flame.danmaku.ui.widget.DanmakuView;
import server.ServerState;
import server.StubServer;

/**
 * The game library parts that nothing in the app starts (README, "The game library"), used as a
 * game would use them against the stand-in server: two socket clients in one game room, the
 * danmaku helper showing the barrage that comes back, PlayerPresenter's history and RuleGameDialog.
 * Prints what came back, and fails when something does not come back in time. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class GameExample {

    /** A game-socket message: {"method", room_id, and the given fields}. */
    static class Say extends WsRequestBasic {
        /**
         * Which fields a request fills depends on its method: login sets uid and token, barrage
         * sets msg, gameOver sets gameType and result.
         */
        String uid, token, room_id, msg, gameType, result;

        Say(String method, String roomId) {
            setMethod(method);
            room_id = roomId;
        }
    }

    /**
     * Message types in arrival order, duplicates kept; the presenter's callback also adds
     * "history", which is why the result check below counts entries instead of testing membership.
     */
    private final List<String> back = new CopyOnWriteArrayList<>();
    /**
     * received holds each barrage text handed to DanmakuHelper, shown each text actually drawn;
     * shown uses addIfAbsent so a text drawn on many frames appears once.
     */
    private final CopyOnWriteArrayList<String> received = new CopyOnWriteArrayList<>(), shown = new CopyOnWriteArrayList<>();

    /** Runs the looper until the condition holds; throws, naming what came back, when it does not. */
    private void await(String what, BooleanSupplier condition) throws InterruptedException {
        // runUntil gives false when the condition never held, so the error lists all three lists
        // to show how far the exchange got.
        if (!AppHarness.runUntil(condition)) {
            throw new AssertionError("timed out waiting for " + what + "; came back: " + back
                    + ", DanmakuHelper received " + received + " and shows " + shown);
        }
    }

    /**
     * user is the {uid, token} pair from ServerState.completeUser; each listener records only the
     * type, not the content. The socket comes back unconnected so the caller can register more
     * listeners before connect.
     */
    private SocketService socket(StubServer server, String[] user, String... types) {
        Say login = new Say("login", "demo");
        login.uid = user[0];
        login.token = user[1];
        SocketService socket = new SocketService();
        socket.onbind("127.0.0.1", server.port(), login);
        for (String type : types) {
            socket.registerListener(type, content -> {
                System.out.println("socket of " + user[0] + " <- " + content);
                back.add(type);
            });
        }
        return socket;
    }

    @Test
    public void run() throws Exception {
        StubServer server = AppHarness.start();
        String[] anchor = ServerState.completeUser(server, "13700000001", "Anchor");
        String[] viewer = ServerState.completeUser(server, "13700000002", "Viewer");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DanmakuView view = new DanmakuView(activity);
        activity.setContentView(view);
        // The cache builds one view holder per viewType, each a platform one-line list item whose
        // TextView gets the danmaku's text on bind.
        DanmakuHelper<String> danmaku = new DanmakuHelper<>(view, new DanmakuHelper.DanmakuCache() {
            @Override
            public DanmakuHelper.BaseDanmakuViewHolder onCreateViewHolder(int viewType) {
                return new DanmakuHelper.BaseDanmakuViewHolder(activity, android.R.layout.simple_list_item_1) {
                    {
                        itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    }

                    @Override
                    public void onBindViewHolder(int type, BaseDanmaku item, AndroidDisplayer.DisplayerConfig config, TextPaint paint) {
                        ((TextView) itemView).setText(item.text);
                    }

                    @Override
                    public void draw(Canvas canvas) {
                        // the item's text as drawn into the danmaku's picture
                        super.draw(canvas);
                        shown.addIfAbsent(((TextView) itemView).getText().toString());
                    }
                };
            }
        });

        SocketService anchorSocket = socket(server, anchor, "login", "livegame.join", "livegame.popularity", "result");
        // Registered separately because it parses the event into a JsonObject; it adds nothing to
        // back, so barrage progress shows only in received and shown.
        anchorSocket.registerListener("livegame.barrage", new WsResponseListener<JsonObject>(JsonObject.class) {
            @Override
            public void handleData(JsonObject event) {
                System.out.println("socket of " + anchor[0] + " <- " + event);
                // Expects the event shaped as {"data": {"msg": ...}}; a missing field throws
                // inside the listener.
                String msg = event.getAsJsonObject("data").get("msg").getAsString();
                received.add(msg);
                danmaku.addDanmaku(new DanmakuHelper.DanmakuItem<String>(msg));
            }
        });
        anchorSocket.connect();
        // Waiting here keeps the viewer from connecting before the anchor is in the room,
        // otherwise the join could not be awaited on the anchor's socket.
        await("the anchor's login", () -> back.contains("login"));
        SocketService viewerSocket = socket(server, viewer, "login", "livegame.close");
        viewerSocket.connect();
        await("the viewer's join", () -> back.contains("livegame.join"));
        Say barrage = new Say("barrage", "demo");
        barrage.msg = "Hello from the viewer";
        viewerSocket.request(barrage);
        // Two rounds with cards A then K, so exactly two "result" messages are expected on the
        // anchor's socket.
        for (String card : new String[]{"A", "K"}) {
            Say round = new Say("gameOver", "demo");
            round.gameType = "1";
            round.result = card;
            anchorSocket.request(round);
        }
        await("the barrage shown and two results", () -> {
            // Drawing on every poll is what runs the holders' draw and fills shown; without it the
            // barrage would reach received but never shown.
            view.draw(new Canvas());
            return shown.contains(barrage.msg) && back.stream().filter("result"::equals).count() == 2;
        });
        System.out.println("DanmakuHelper received " + received + " and shows " + shown);

        // PlayerPresenter takes its token from preferences, so the anchor's token is stored before
        // the request.
        UserPreferenceUtil.getInstance().putString("user_token", anchor[1]);
        new PlayerPresenter(history -> {
            System.out.println("PlayerPresenter -> PlayUiInterface: history " + history);
            back.add("history");
        }).getGameHistoryDataFromServer("demo", "1");
        RuleGameDialog rule = new RuleGameDialog(activity);
        rule.show();
        TextView title = rule.findViewById(R.id.tv_game_hints), text = rule.findViewById(R.id.tv_game_rule);
        // A non-empty title means the dialog has filled its text; the rule text itself is only
        // printed.
        await("the history and the rule", () -> back.contains("history") && title.getText().length() > 0);
        System.out.println("RuleGameDialog: " + title.getText() + " / " + text.getText());

        // The anchor leaving closes the room, which reaches the viewer as livegame.close.
        anchorSocket.request(new Say("logout", "demo"));
        await("the room's close", () -> back.contains("livegame.close"));
        anchorSocket.destroy();
        viewerSocket.destroy();
    }
}
