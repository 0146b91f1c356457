/*
 * Tests the app's paths that reach the game server: the device token in request cookies, paid game
 * gifts, the game room's close page, and livegame.* socket events. The events tests first bring
 * the app's websocket online, then register a shared Events collector on the default EventBus, so
 * each subscriber records what the socket layer posts. The @After step unregisters that collector
 * and destroys every activity, so state from one test does not reach the next. Room activity is
 * simulated through ServerState.gameSocket, and each outcome is polled with AppHarness.runUntil.
 */
package com.velbevo.sns;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.velbevo.sns.activity.LiveCloseActivity;
import com.velbevo.sns.activity.MainActivity;
import com.velbevo.sns.bean.BaseBean;
import com.velbevo.sns.bean.CoinBean;
import com.velbevo.sns.bean.DanMuBean;
import com.velbevo.sns.bean.GameGiftSocketBean;
import com.velbevo.sns.bean.GameLivePopBean;
import com.velbevo.sns.bean.GameMessageSocketBean;
import com.velbevo.sns.bean.JoinRoomSocketBean;
import com.velbevo.sns.bean.LeaveRoomSocketBean;
import com.velbevo.sns.bean.LiveGameCloseSocketBean;
import com.velbevo.sns.http.NetRequest;
import com.velbevo.sns.listener.CallBack;
import com.velbevo.sns.utils.EncryptUtils;
import com.velbevo.sns.utils.SystemUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import server.ServerState;
import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The game server's parts the app reaches: the device token, game gifts, the game room's close page, livegame.* events. */
@RunWith(RobolectricTestRunner.class)
public class GameTest {

    /** Collects what RxWebSocketUtils posts for the livegame.* events. */
    public static class Events {
        /**
         * Holds every posted event in arrival order; each on() overload adds one bean type, and
         * EventBus picks the overload by parameter type.
         */
        final List<Object> got = new ArrayList<>();

        @Subscribe
        public void on(GameGiftSocketBean e) {
            got.add(e);
        }

        @Subscribe
        public void on(JoinRoomSocketBean e) {
            got.add(e);
        }

        @Subscribe
        public void on(LeaveRoomSocketBean e) {
            got.add(e);
        }

        @Subscribe
        public void on(LiveGameCloseSocketBean e) {
            got.add(e);
        }

        @Subscribe
        public void on(GameMessageSocketBean e) {
            got.add(e);
        }

        @Subscribe
        public void on(GameLivePopBean e) {
            got.add(e);
        }

        @Subscribe
        public void on(DanMuBean e) {
            got.add(e);
        }

        <T> List<T> of(Class<T> type) {
            // Filters by runtime type and keeps arrival order, so index 0 is the earliest event of
            // that type.
            List<T> out = new ArrayList<>();
            for (Object o : got) if (type.isInstance(o)) out.add(type.cast(o));
            return out;
        }
    }

    /**
     * JUnit makes a new test instance for each method, so each test starts with an empty
     * collector.
     */
    private final Events events = new Events();

    private MainActivity launchAs(String uid, String token) throws Exception {
        return AppHarness.launchAs(uid, token, "1");
    }

    /** Launches as the user and waits until the app's websocket is logged in. */
    private StubServer online(StubServer server, String[] user) throws Exception {
        launchAs(user[0], user[1]);
        // The pushed pong is only a probe: a count above zero means the server holds a socket for
        // this user.
        assertTrue(AppHarness.runUntil(() -> server.push(user[0], "connect.pong", new JsonObject()) > 0));
        // Registration happens after the socket is up, so only events from the room steps below
        // are collected.
        EventBus.getDefault().register(events);
        return server;
    }

    @After
    public void leave() {
        EventBus.getDefault().unregister(events);
        AppHarness.destroyAll();
    }

    @Test
    public void everyRequestCarriesTheDeviceToken() throws Exception {
        StubServer server = AppHarness.start();
        String[] user = ServerState.completeUser(server, "13900000001", "Token user");
        launchAs(user[0], user[1]);
        // The cookies are recorded only once the app makes its first request, so they are polled.
        assertTrue(AppHarness.runUntil(() -> ServerState.cookies(server, user[0]) != null));
        Map<String, String> cookies = ServerState.cookies(server, user[0]);
        EncryptUtils encrypt = EncryptUtils.newInstance();
        // The factor is the MD5 of the device MAC, and device_id must equal encrypt(uid, factor,
        // timestamp) using the cookie's own timestamp.
        String factor = encrypt.getMD5(SystemUtils.getMac(RuntimeEnvironment.getApplication()));
        assertEquals(user[0], cookies.get("uid"));
        assertEquals(encrypt.encrypt(user[0], factor, cookies.get("timestamp")), cookies.get("device_id"));
        assertEquals(40, cookies.get("device_id").length());
    }

    @Test
    public void gameGiftsArePaidReachTheRoomNamedAndTheBalanceComesBack() throws Exception {
        StubServer server = AppHarness.start();
        String[] anchor = ServerState.completeUser(server, "13900000002", "Game anchor");
        String[] viewer = ServerState.completeUser(server, "13900000003", "Game viewer");
        online(server, viewer);
        ServerState.gameSocket(server, anchor[0], "login", "room_id", "g2");
        ServerState.gameSocket(server, viewer[0], "login", "room_id", "g2");
        // The viewer starts with 100 coins; the gifts below are checked against this balance.
        ServerState.user(server, viewer[0]).addProperty("coin", "100");
        HashMap<String, String> params = new HashMap<>();
        params.put("room_id", "g2");
        params.put("gift_id", "1");
        params.put("gift_num", "3");
        params.put("to_uid", anchor[0]);
        List<BaseBean<CoinBean>> replies = new ArrayList<>();
        CallBack callBack = new CallBack() {
            @Override
            public void onSuccess(Object o) {
                replies.add(new Gson().fromJson((String) o, new TypeToken<BaseBean<CoinBean>>() {
                }.getType()));
            }

            @Override
            public void onFail(Object o) {
            }
        };
        // Two identical sends of 3 of gift 1 make 6 in total. At 10 each that charges 60, leaving
        // 100 − 60 = 40 and crediting the anchor 60 commission.
        NetRequest.getInstance().loadNetData(callBack, "post", params, "game/Room/sendGift");
        NetRequest.getInstance().loadNetData(callBack, "post", params, "game/Room/sendGift");
        // The test waits for both HTTP replies and both socket gift events, since the two arrive
        // separately.
        assertTrue(AppHarness.runUntil(() -> replies.size() == 2 && events.of(GameGiftSocketBean.class).size() == 2));
        assertEquals("0", replies.get(1).getCode());
        // six roses of 10 are paid to the anchor, as room gifts are; the two replies may come back
        // in either order, and the later charge leaves 40
        assertEquals(40, Math.min(Integer.parseInt(replies.get(0).getData().getCoin()), Integer.parseInt(replies.get(1).getData().getCoin())));
        assertEquals("40", ServerState.user(server, viewer[0]).get("coin").getAsString());
        assertEquals("60", ServerState.user(server, anchor[0]).get("commission").getAsString());
        // The second event carries the running total for this sender and gift, not the 3 from its
        // own send.
        GameGiftSocketBean gift = events.of(GameGiftSocketBean.class).get(1);
        assertEquals(viewer[0], gift.getFrom_uid());
        assertEquals("Game viewer", gift.getNickname());
        assertEquals("玫瑰", gift.getGift_name());
        // the same gift from the same sender adds up, as GiftItemView's update shows it
        assertEquals("6", gift.getGift_num());
        // a sports car of 500 is more than the 40 left
        params.put("gift_id", "3");
        params.put("gift_num", "1");
        NetRequest.getInstance().loadNetData(callBack, "post", params, "game/Room/sendGift");
        assertTrue(AppHarness.runUntil(() -> replies.size() == 3));
        // Gift 3 costs 500, more than the 40 left, so the server answers with code 1004 instead of
        // "0".
        assertEquals("1004", replies.get(2).getCode());
    }

    @Test
    public void theClosePageShowsTheGameRoom() throws Exception {
        StubServer server = AppHarness.start();
        String[] anchor = ServerState.completeUser(server, "13900000004", "Close anchor");
        String[] viewer = ServerState.completeUser(server, "13900000005", "Close viewer");
        launchAs(viewer[0], viewer[1]);
        // The anchor and viewer both join g4, then the anchor logs out, so the page reads a closed
        // room.
        ServerState.gameSocket(server, anchor[0], "login", "room_id", "g4");
        ServerState.gameSocket(server, viewer[0], "login", "room_id", "g4");
        ServerState.gameSocket(server, anchor[0], "logout");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveCloseActivity.class).putExtra("roomId", "g4");
        LiveCloseActivity close = AppHarness.build(LiveCloseActivity.class, intent).get();
        TextView nickname = close.findViewById(R.id.nick_name_tv);
        // The page loads the room asynchronously, so the anchor's nickname is polled before the
        // other fields are read.
        assertTrue(AppHarness.runUntil(() -> "Close anchor".equals(nickname.getText().toString())));
        // The count is 1 because the viewer is still in g4 after the anchor left.
        assertEquals("观看人数：1", ((TextView) close.findViewById(R.id.client_num_tv)).getText().toString());
        assertEquals("ID:" + anchor[0], ((TextView) close.findViewById(R.id.id_tv)).getText().toString());
        // a viewer may report the anchor; the share row is for userType "1"
        assertEquals(View.VISIBLE, close.findViewById(R.id.report_tv).getVisibility());
        assertEquals(View.VISIBLE, close.findViewById(R.id.share_layout).getVisibility());
    }

    @Test
    public void roomEventsReachTheAppAsLivegameEvents() throws Exception {
        StubServer server = AppHarness.start();
        String[] anchor = ServerState.completeUser(server, "13900000006", "Event anchor");
        String[] viewer = ServerState.completeUser(server, "13900000007", "Event viewer");
        String[] other = ServerState.completeUser(server, "13900000008", "Event other");
        online(server, viewer);
        ServerState.gameSocket(server, anchor[0], "login", "room_id", "g6");
        ServerState.gameSocket(server, viewer[0], "login", "room_id", "g6");
        // Of these three logins, only one JoinRoomSocketBean reaches the app, as the later
        // assertion counts.
        ServerState.gameSocket(server, other[0], "login", "room_id", "g6");
        ServerState.gameSocket(server, other[0], "message", "room_id", "g6", "msg", "hello");
        ServerState.gameSocket(server, other[0], "barrage", "room_id", "g6", "msg", "wow");
        // After the other user leaves, the anchor and viewer remain, which is why the leave event
        // reports a client count of 2.
        ServerState.gameSocket(server, other[0], "logout");
        ServerState.gameSocket(server, anchor[0], "logout");
        // The close from the anchor's logout is sent last, so once it arrives the earlier events
        // are counted.
        assertTrue(AppHarness.runUntil(() -> events.of(LiveGameCloseSocketBean.class).size() == 1));
        assertEquals(1, events.of(JoinRoomSocketBean.class).size());
        assertEquals(1, events.of(GameMessageSocketBean.class).size());
        assertEquals(1, events.of(DanMuBean.class).size());
        assertEquals(2, events.of(GameLivePopBean.class).size());
        LeaveRoomSocketBean left = events.of(LeaveRoomSocketBean.class).get(0);
        assertEquals(other[0], left.getUid());
        assertEquals("2", left.getClient_count());
    }
}
