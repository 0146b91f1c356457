/*
 * Each test starts the in-process server, creates a fresh user and a fresh anchor there, and
 * launches the app logged in as one of them. The other party acts through ServerState.call with
 * its own token and through an OkHttp websocket whose incoming texts are collected in a list.
 * Tests move forward by waiting with AppHarness.runUntil for started activities, socket messages
 * or view text. They then check the screens and the balances the server holds. Some tests move the
 * main looper's clock forward to fire the app's timers without waiting. leave() destroys what was
 * built and closes every socket, so nothing carries over into the next test.
 */
package com.velbevo.sns;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.velbevo.sns.activity.AccountDetailAcitivity;
import com.velbevo.sns.activity.ChargeActivity;
import com.velbevo.sns.activity.CommissionDetailActivity;
import com.velbevo.sns.activity.EvaluateActivity;
import com.velbevo.sns.activity.FriendChatActivity;
import com.velbevo.sns.activity.InviteCallActivity;
import com.velbevo.sns.activity.LiveCallAnswerActivity;
import com.velbevo.sns.activity.LiveCloseActivity;
import com.velbevo.sns.activity.LiveRevenueActivity;
import com.velbevo.sns.activity.MainActivity;
import com.velbevo.sns.activity.VideoLiveWithFaceUActivity;
import com.velbevo.sns.activity.rtc.RTCRoomActivity;
import com.velbevo.sns.socket.RxWebSocketUtils;
import com.velbevo.sns.utils.UserPreferenceUtil;
import com.velbevo.sns.view.WechatDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import server.ServerState;
import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Calls between the app's user and another user driven through the server (its API with that
 * user's token, and a websocket of its own): placing, answering, the call room, after the call.
 */
@RunWith(RobolectricTestRunner.class)
public class CallTest {

    private StubServer server;
    /**
     * Each array comes from ServerState.completeUser. Index 0 is passed on as the uid and index 1
     * as the token.
     */
    private String[] user, anchor;
    /**
     * OkHttp's threads append to the message lists while the test thread reads them, so these
     * lists are copy-on-write.
     */
    private final List<WebSocket> sockets = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = AppHarness.start();
        // the device plays the ringtone (it loops until released) and a 200 ms hang-up tone
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://com.velbevo.sns/" + R.raw.ring_tone),
                new ShadowMediaPlayer.MediaInfo(600_000, 0));
        // Registering durations (in ms, with no prepare delay) lets the shadow media player
        // prepare and play these two app sounds.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://com.velbevo.sns/" + R.raw.hang_up),
                new ShadowMediaPlayer.MediaInfo(200, 0));
        // Granted up front so that the camera, microphone and storage checks in the call screens
        // pass without a prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The suffix is 0 to 99999 and is padded to eight digits. For example, n = 4321 gives
        // "13900004321" for the user and "13700004321" for the anchor, so every run gets new phone
        // numbers.
        long n = System.nanoTime() % 100000;
        user = ServerState.completeUser(server, String.format("139%08d", n), "Caller " + n);
        anchor = ServerState.completeUser(server, String.format("137%08d", n), "Anchor " + n);
        // User type "1" is a regular user with 1000 coins. Type "2" is an anchor whose video price
        // is 120 a minute, the figure the invite screen shows and the heartbeat charges.
        ServerState.user(server, user[0]).addProperty("user_type", "1");
        ServerState.user(server, user[0]).addProperty("coin", "1000");
        ServerState.user(server, anchor[0]).addProperty("user_type", "2");
        ServerState.user(server, anchor[0]).addProperty("video_coin", "120");
    }

    @After
    public void leave() {
        // Activities are destroyed first, so that the app's own socket handling ends before the
        // helper sockets close with the normal close code 1000.
        AppHarness.destroyAll();
        for (WebSocket socket : sockets) {
            socket.close(1000, null);
        }
    }

    private MainActivity launchAs(String[] who, String userType) throws Exception {
        MainActivity main = AppHarness.launchAs(who[0], who[1], userType);
        // Polls until the server's push to this uid returns a count above zero, so the app's
        // websocket is up before the test drives anything through it.
        assertTrue(AppHarness.runUntil(() -> server.push(who[0], "connect.pong", new JsonObject()) > 0));
        return main;
    }

    /** The other side's websocket, logged in as it; every text it gets lands in the list. */
    private List<String> otherSide(String[] who) throws InterruptedException {
        List<String> got = new CopyOnWriteArrayList<>();
        // A second client on the server's port. It logs in from onOpen, so nothing is sent before
        // the connection exists.
        WebSocket socket = new OkHttpClient().newWebSocket(new Request.Builder().url("ws://127.0.0.1:" + server.port()).build(),
                new WebSocketListener() {
                    @Override
                    public void onOpen(WebSocket webSocket, Response response) {
                        webSocket.send("{\"type\":\"connect.login\",\"data\":{\"uid\":\"" + who[0] + "\",\"token\":\"" + who[1] + "\"}}");
                    }

                    @Override
                    public void onMessage(WebSocket webSocket, String text) {
                        // Every frame is kept, the login reply included, so has() and data() can
                        // look back over the whole conversation.
                        got.add(text);
                    }
                });
        sockets.add(socket);
        // Returns only after the login reply arrives. Without that, a call placed straight away
        // could reach the server before this side is online.
        assertTrue(AppHarness.runUntil(() -> got.stream().anyMatch(t -> t.contains("connect.login"))));
        return got;
    }

    /**
     * The match includes the closing quote. So "live.create" does not match a
     * "live.create_by_call" message, and the reverse holds too.
     */
    private static boolean has(List<String> got, String type) {
        return got.stream().anyMatch(t -> t.contains("\"type\":\"" + type + "\""));
    }

    /**
     * Reads data.data.key from the first message of the given type, or returns null when there is
     * none. Tests that reuse a list clear it first so they do not read the previous call's id.
     */
    private static String data(List<String> got, String type, String key) {
        for (String t : got) {
            JsonObject m = new JsonParser().parse(t).getAsJsonObject();
            if (type.equals(m.get("type").getAsString())) {
                return m.getAsJsonObject("data").getAsJsonObject("data").get(key).getAsString();
            }
        }
        return null;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Reads the balance straight from the server's user record, so the check sees what was charged
     * whatever the app shows.
     */
    private static String coin(StubServer server, String uid, String key) {
        return ServerState.user(server, uid).get(key).getAsString();
    }

    /**
     * Opens the chat screen directly with the partner's uid, skipping the app's own navigation.
     */
    private FriendChatActivity chatWith(String[] other) {
        Intent chat = new Intent(RuntimeEnvironment.getApplication(), FriendChatActivity.class);
        chat.putExtra("toUid", other[0]);
        chat.putExtra("to_nickname", "partner");
        return AppHarness.build(FriendChatActivity.class, chat).get();
    }

    /** A user calls the app's anchor through the server; the anchor answers and lands in the room. */
    private RTCRoomActivity answeredCall(List<String> other) throws Exception {
        // The user places the call through the API. The app, logged in as the anchor, reacts by
        // opening the answer screen.
        ServerState.call(server, user[1], "api/Room.Live/call", "room_type", "0", "to_uid", anchor[0]);
        LiveCallAnswerActivity answer = AppHarness.next(LiveCallAnswerActivity.class);
        answer.findViewById(R.id.agree_tv).performClick();
        RTCRoomActivity room = AppHarness.next(RTCRoomActivity.class);
        // Waits until the caller's socket has the room event, because callers read the room id
        // from it afterwards.
        assertTrue(AppHarness.runUntil(() -> has(other, "live.create_by_call")));
        return room;
    }

    /** The app's user calls the anchor, who takes the call through the server: the app moves on into the room. */
    private RTCRoomActivity placedCall(List<String> other) throws Exception {
        // The call is placed through the API with the app user's own token. The app follows the
        // server's events into the invite screen.
        ServerState.call(server, user[1], "api/Room.Live/call", "room_type", "0", "to_uid", anchor[0]);
        AppHarness.next(InviteCallActivity.class);
        assertTrue(AppHarness.runUntil(() -> has(other, "live.call")));
        // The anchor accepts using the call_id that its socket received, and that moves the app on
        // into the room.
        ServerState.call(server, anchor[1], "api/Room.Live/agree", "call_id", data(other, "live.call", "call_id"));
        return AppHarness.next(RTCRoomActivity.class);
    }

    @Test
    public void callPlacedFromAChatRingsBothSidesAndCancelEndsIt() throws Exception {
        List<String> other = otherSide(anchor);
        launchAs(user, "1");
        chatWith(anchor).findViewById(R.id.view_video_bg).performClick();
        InviteCallActivity invite = AppHarness.next(InviteCallActivity.class);
        assertEquals(ServerState.user(server, anchor[0]).get("nickname").getAsString(), text(invite, R.id.nick_name_tv));
        assertEquals("视频通话", text(invite, R.id.call_type_tv));
        // The price line comes from the anchor's video_coin of 120 set in setUp.
        assertEquals("120 红豆/分钟", text(invite, R.id.tv_income));
        assertTrue(AppHarness.runUntil(() -> has(other, "live.call")));
        invite.findViewById(R.id.cancel_call_tv).performClick();
        assertTrue(AppHarness.runUntil(() -> has(other, "live.cancel")));
        assertTrue(AppHarness.runUntil(invite::isFinishing));
        // the call is gone: the anchor can no longer take it
        String callId = data(other, "live.call", "call_id");
        // After the cancel, the server answers the late accept with code "1" instead of "0".
        assertEquals("1", ServerState.call(server, anchor[1], "api/Room.Live/agree", "call_id", callId).get("code").getAsString());
    }

    @Test
    public void callWithoutCoinsOpensTheTopUpPrompt() throws Exception {
        // 100 coins is less than the anchor's 120 a minute, so the call stops at the top-up prompt
        // and no invite screen appears.
        ServerState.user(server, user[0]).addProperty("coin", "100");
        launchAs(user, "1");
        chatWith(anchor).findViewById(R.id.view_video_bg).performClick();
        assertTrue(AppHarness.runUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        Dialog prompt = ShadowDialog.getLatestDialog();
        prompt.findViewById(R.id.tv_ok).performClick();
        // The charge screen is only checked in the queue of started activities. It is never built.
        assertEquals(ChargeActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void callerSeesTheRefusalOrTheTimeout() throws Exception {
        List<String> other = otherSide(anchor);
        launchAs(user, "1");
        ServerState.call(server, user[1], "api/Room.Live/call", "room_type", "0", "to_uid", anchor[0]);
        InviteCallActivity refused = AppHarness.next(InviteCallActivity.class);
        assertTrue(AppHarness.runUntil(() -> has(other, "live.call")));
        ServerState.call(server, anchor[1], "api/Room.Live/refuse", "call_id", data(other, "live.call", "call_id"));
        // After a refusal, the invite screen shows the busy tip before it closes.
        assertTrue(AppHarness.runUntil(() -> text(refused, R.id.tips_tv).equals(refused.getString(R.string.user_busy_tips))));
        assertTrue(AppHarness.runUntil(refused::isFinishing));

        // Clearing the list makes data() return the second call's id, not the refused one's.
        other.clear();
        ServerState.call(server, user[1], "api/Room.Live/call", "room_type", "0", "to_uid", anchor[0]);
        InviteCallActivity unanswered = AppHarness.next(InviteCallActivity.class);
        assertTrue(AppHarness.runUntil(() -> has(other, "live.call")));
        // Moves the main looper's clock 31 s at once, so the app's unanswered-call timer fires
        // without real waiting.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertTrue(AppHarness.runUntil(() -> has(other, "live.cancel")));
        // A timeout shows the offline tip and sends live.cancel, unlike the busy tip shown after a
        // refusal.
        assertTrue(AppHarness.runUntil(() -> text(unanswered, R.id.tips_tv).equals(unanswered.getString(R.string.user_offline_tips))));
        assertTrue(AppHarness.runUntil(unanswered::isFinishing));
    }

    @Test
    public void calleeRefusesOrSeesTheCallerCancel() throws Exception {
        List<String> other = otherSide(user);
        launchAs(anchor, "2");
        ServerState.call(server, user[1], "api/Room.Live/call", "room_type", "0", "to_uid", anchor[0]);
        LiveCallAnswerActivity answer = AppHarness.next(LiveCallAnswerActivity.class);
        assertEquals(ServerState.user(server, user[0]).get("nickname").getAsString(), text(answer, R.id.nick_name_tv));
        // The refusal reaches the caller's socket as live.refuse, and the answer screen closes.
        answer.findViewById(R.id.refuse_tv).performClick();
        assertTrue(AppHarness.runUntil(() -> has(other, "live.refuse")));
        assertTrue(AppHarness.runUntil(answer::isFinishing));

        other.clear();
        ServerState.call(server, user[1], "api/Room.Live/call", "room_type", "0", "to_uid", anchor[0]);
        LiveCallAnswerActivity cancelled = AppHarness.next(LiveCallAnswerActivity.class);
        assertTrue(AppHarness.runUntil(() -> has(other, "live.call")));
        ServerState.call(server, user[1], "api/Room.live/cancel", "call_id", data(other, "live.call", "call_id"));
        assertTrue(AppHarness.runUntil(cancelled::isFinishing));
        // When the caller withdraws, the answer screen closes and leaves this toast.
        assertEquals("对方取消了呼叫", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void answeredCallRunsTheRoomOnTheHeartbeatUntilTheOtherSideHangsUp() throws Exception {
        List<String> other = otherSide(user);
        launchAs(anchor, "2");
        RTCRoomActivity room = answeredCall(other);
        assertEquals(ServerState.user(server, user[0]).get("nickname").getAsString(), text(room, R.id.nick_name_tv));
        // the heartbeat charges the first minute and drives both clocks
        assertTrue(AppHarness.runUntil(() -> text(room, R.id.time_remain_tv).startsWith("剩余通话时长")));
        assertTrue(text(room, R.id.total_time_tv).startsWith("已经通话时长"));
        // The first minute at 120 comes off the user's 1000, leaving 880, and the anchor's
        // commission goes to 120.
        assertEquals("880", coin(server, user[0], "coin"));
        assertEquals("120", coin(server, anchor[0], "commission"));
        String roomId = data(other, "live.create_by_call", "room_id");
        ServerState.call(server, user[1], "api/Room.Live/close", "room_id", roomId, "close_type", "0");
        assertTrue(AppHarness.runUntil(room::isFinishing));
        // Once the other side closes the room, the anchor's app opens the commission detail
        // screen.
        assertEquals(CommissionDetailActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        // the heartbeat stopped with the call
        Field heart = RxWebSocketUtils.class.getDeclaredField("roomLiveHeartRunnable");
        Field handler = RxWebSocketUtils.class.getDeclaredField("handler");
        heart.setAccessible(true);
        handler.setAccessible(true);
        assertFalse(((Handler) handler.get(RxWebSocketUtils.getInstance())).hasCallbacks((Runnable) heart.get(RxWebSocketUtils.getInstance())));
    }

    @Test
    public void theRoomsEventComingTwiceKeepsTheRoomHeartAtItsRate() throws Exception {
        List<String> other = otherSide(anchor);
        launchAs(user, "1");
        placedCall(other);
        assertTrue(AppHarness.runUntil(() -> has(other, "live.create_by_call")));
        // The size is read again on every check, so this list grows as the server records heart
        // requests.
        List<Map<String, String>> hearts = ServerState.record(server, "api/Room.Live/heart");
        // the app gets the room's event a second time, as it does when live.create comes beside it
        String event = other.stream().filter(t -> t.contains("\"type\":\"live.create_by_call\"")).findFirst().get();
        // Pushes the same data object again, so the app sees a second room event with the same
        // room id.
        server.push(user[0], "live.create_by_call", new JsonParser().parse(event).getAsJsonObject().getAsJsonObject("data"));
        // Each pass waits for the next beat, then moves the clock forward one heartbeat interval.
        // After four passes the fifth beat is due.
        for (int beat = 1; beat <= 4; beat++) {
            int sent = beat;
            assertTrue(AppHarness.runUntil(() -> hearts.size() >= sent));
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(RxWebSocketUtils.LIVE_ROOM_HEART_INTERVAL));
        }
        assertTrue(AppHarness.runUntil(() -> hearts.size() >= 5));
        // one every five seconds over twenty, and one the first event's beat may have sent before the second came
        assertTrue(hearts.size() + " hearts", hearts.size() <= 6);
    }

    @Test
    public void roomChatReachesBothSidesAndTheControlsToggle() throws Exception {
        List<String> other = otherSide(anchor);
        launchAs(user, "1");
        RTCRoomActivity room = placedCall(other);
        EditText chat = room.findViewById(R.id.et_chat);
        chat.setText("hello from the room");
        // The send action on the keyboard posts the chat line. It must show up in the room's list
        // and on the anchor's socket.
        chat.onEditorAction(EditorInfo.IME_ACTION_SEND);
        ListView list = room.findViewById(R.id.message_rv);
        assertTrue(AppHarness.runUntil(() -> list.getAdapter().getCount() > 0));
        assertTrue(AppHarness.runUntil(() -> other.stream().anyMatch(t -> t.contains("hello from the room"))));
        ImageView audio = room.findViewById(R.id.switch_local_audio);
        audio.performClick();
        // The microphone toggle switches to the muted icon. The video toggle starts muted and
        // switches to the normal icon.
        assertEquals(R.mipmap.mute_audio, shadowOf(audio.getDrawable()).getCreatedFromResId());
        ImageView video = room.findViewById(R.id.switch_local_video);
        assertEquals(R.mipmap.mute_video, shadowOf(video.getDrawable()).getCreatedFromResId());
        video.performClick();
        assertEquals(R.mipmap.normal_video, shadowOf(video.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void aVoiceCallIsPricedAndChargedAtTheAnchorsVoicePrice() throws Exception {
        ServerState.user(server, anchor[0]).addProperty("voice_coin", "60");
        List<String> other = otherSide(anchor);
        launchAs(user, "1");
        // Room type "1" is a voice call, so the price shown and charged is voice_coin (60), not
        // the video price.
        ServerState.call(server, user[1], "api/Room.Live/call", "room_type", "1", "to_uid", anchor[0]);
        InviteCallActivity invite = AppHarness.next(InviteCallActivity.class);
        assertEquals("60 红豆/分钟", text(invite, R.id.tv_income));
        assertTrue(AppHarness.runUntil(() -> has(other, "live.call")));
        ServerState.call(server, anchor[1], "api/Room.Live/agree", "call_id", data(other, "live.call", "call_id"));
        AppHarness.next(RTCRoomActivity.class);
        // the room's heartbeat takes the first minute at that price
        assertTrue(AppHarness.runUntil(() -> "940".equals(coin(server, user[0], "coin"))));
        assertEquals("60", coin(server, anchor[0], "commission"));
    }

    @Test
    public void heartbeatChargesEachMinuteAndEndsTheCallWithoutCoins() throws Exception {
        // The app is never launched here. Both parties act through the API, and this test checks
        // only the server's billing.
        List<String> caller = otherSide(user);
        ServerState.call(server, user[1], "api/Room.Live/call", "room_type", "0", "to_uid", anchor[0]);
        assertTrue(AppHarness.runUntil(() -> has(caller, "live.call")));
        ServerState.call(server, anchor[1], "api/Room.Live/agree", "call_id", data(caller, "live.call", "call_id"));
        assertTrue(AppHarness.runUntil(() -> has(caller, "live.create_by_call")));
        String roomId = data(caller, "live.create_by_call", "room_id");
        JsonObject heart = ServerState.call(server, user[1], "api/Room.Live/heart", "room_id", roomId);
        assertEquals("0", heart.get("code").getAsString());
        // 880 coins left at 120 a minute: the rest of this minute and seven more minutes
        JsonObject times = heart.getAsJsonObject("data");
        // After the first charge, 880 coins at 120 a minute buy 7 more whole minutes (840, leaving
        // 40). With the minute already paid, that comes to 480 s.
        assertEquals(60 + 7 * 60, times.get("surplus_time").getAsInt() + times.get("total_time").getAsInt());
        // The anchor's heartbeat within the same minute charges nothing more, so the balance stays
        // at 880.
        ServerState.call(server, anchor[1], "api/Room.Live/heart", "room_id", roomId);
        assertEquals("880", coin(server, user[0], "coin"));
        // Once the room is 61 s older, the next heartbeat charges a second minute: 880 − 120 =
        // 760, and commission 120 + 120 = 240.
        ServerState.ageRoom(server, roomId, 61);
        ServerState.call(server, anchor[1], "api/Room.Live/heart", "room_id", roomId);
        assertEquals("760", coin(server, user[0], "coin"));
        assertEquals("240", coin(server, anchor[0], "commission"));
        // 50 coins cannot pay the next 120, so the heartbeat returns code "1004" with status "2".
        // The server closes the room and leaves the balance untouched.
        ServerState.user(server, user[0]).addProperty("coin", "50");
        ServerState.ageRoom(server, roomId, 60);
        heart = ServerState.call(server, user[1], "api/Room.Live/heart", "room_id", roomId);
        assertEquals("1004", heart.get("code").getAsString());
        assertEquals("2", heart.getAsJsonObject("data").get("status").getAsString());
        assertTrue(AppHarness.runUntil(() -> has(caller, "live.close")));
        assertEquals("50", coin(server, user[0], "coin"));
    }

    @Test
    public void afterTheCallTheAnchorSeesTheTakingsAndTheUserRatesIt() throws Exception {
        List<String> other = otherSide(user);
        launchAs(anchor, "2");
        RTCRoomActivity room = answeredCall(other);
        String roomId = data(other, "live.create_by_call", "room_id");
        // Waits until the first minute has reached the anchor's commission, so the revenue screen
        // has 120 to show.
        assertTrue(AppHarness.runUntil(() -> "120".equals(coin(server, anchor[0], "commission"))));
        ServerState.call(server, user[1], "api/Room.Live/close", "room_id", roomId, "close_type", "0");
        assertTrue(AppHarness.runUntil(room::isFinishing));
        Intent income = new Intent(RuntimeEnvironment.getApplication(), LiveRevenueActivity.class).putExtra("roomId", roomId).putExtra("toUid", user[0]);
        LiveRevenueActivity revenue = AppHarness.build(LiveRevenueActivity.class, income).get();
        assertTrue(AppHarness.runUntil(() -> "120".equals(text(revenue, R.id.revenue_amount_tv))));
        assertTrue(text(revenue, R.id.name_tv).startsWith("Caller"));

        // Switches the stored login to the user, so the rating screen loads and submits as the
        // caller.
        UserPreferenceUtil.getInstance().putString("user_token", user[1]);
        UserPreferenceUtil.getInstance().putString("user_uid", user[0]);
        Intent extras = new Intent(RuntimeEnvironment.getApplication(), EvaluateActivity.class).putExtra("roomId", roomId).putExtra("toUid", anchor[0]);
        EvaluateActivity evaluate = AppHarness.build(EvaluateActivity.class, extras).get();
        assertTrue(AppHarness.runUntil(() -> text(evaluate, R.id.name_tv).startsWith("Anchor")));
        // The call lasted less than a minute, so the duration starts at zero hours and minutes.
        assertTrue(text(evaluate, R.id.time_tv).startsWith("通话时长：00:00:"));
        ((android.widget.RatingBar) evaluate.findViewById(R.id.evaluat_rating_bar)).setRating(4);
        ((EditText) evaluate.findViewById(R.id.input_edit)).setText("nice");
        evaluate.findViewById(R.id.submit_btn).performClick();
        assertTrue(AppHarness.runUntil(evaluate::isFinishing));
        // The rating given on the screen is stored on the room on the server.
        assertEquals("4", ServerState.callRoom(server, roomId, "score"));
    }

    @Test
    public void theCallRoomOfAFollowedAnchorOffersNoFollow() throws Exception {
        // The user follows the anchor through the API before calling, so the room opens with the
        // follow button hidden.
        assertEquals("0", ServerState.call(server, user[1], "api/User.Attention/add", "to_uid", anchor[0]).get("code").getAsString());
        List<String> other = otherSide(anchor);
        launchAs(user, "1");
        RTCRoomActivity room = placedCall(other);
        assertEquals(android.view.View.GONE, room.findViewById(R.id.follow_btn).getVisibility());
    }

    @Test
    public void theRoomOfACallOffersTheAnchorsWeChatAtItsPrice() throws Exception {
        JsonObject host = ServerState.user(server, anchor[0]);
        host.addProperty("wx", "anchor_wx");
        // The id is unlocked at 300 coins only with this status. The dialog's label then reads
        // "300红豆解锁".
        host.addProperty("wx_status", "2");
        host.addProperty("wx_coin", "300");
        List<String> other = otherSide(anchor);
        launchAs(user, "1");
        // the video room, started with the payload the call room got
        Intent video = new Intent(RuntimeEnvironment.getApplication(), VideoLiveWithFaceUActivity.class)
                .putExtra("matchInfo", placedCall(other).getIntent().getSerializableExtra("matchInfo"));
        VideoLiveWithFaceUActivity room = AppHarness.build(VideoLiveWithFaceUActivity.class, video).get();
        ((com.io.agora.AGEventHandler) room).onUserJoined(2, 0);
        android.view.View wechat = room.findViewById(R.id.buy_wechat);
        assertTrue(AppHarness.runUntil(() -> wechat.getVisibility() == android.view.View.VISIBLE));
        wechat.performClick();
        java.util.ArrayList<android.view.View> price = new java.util.ArrayList<>();
        assertTrue(AppHarness.runUntil(() -> ShadowDialog.getLatestDialog() instanceof WechatDialog && ShadowDialog.getLatestDialog().isShowing()));
        // Searches the dialog's view tree for the label that WechatDialog builds from the price.
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(price, "300红豆解锁", android.view.View.FIND_VIEWS_WITH_TEXT);
        assertFalse(price.isEmpty());
    }

    @Test
    public void hangingUpClosesTheRoomAndTellsTheOtherSide() throws Exception {
        List<String> other = otherSide(anchor);
        launchAs(user, "1");
        RTCRoomActivity room = placedCall(other);
        assertTrue(AppHarness.runUntil(() -> has(other, "live.create_by_call")));
        room.findViewById(R.id.hang_up).performClick();
        // Hanging up asks for confirmation first. Only the OK button closes the room and tells the
        // anchor with live.close.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        assertTrue(AppHarness.runUntil(room::isFinishing));
        assertTrue(AppHarness.runUntil(() -> has(other, "live.close")));
        // After hanging up, the user's app opens the account detail screen.
        assertEquals(AccountDetailAcitivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theRoomFollowsThePeerAndTheClosePageSharesToThePickedPlatform() throws Exception {
        List<String> other = otherSide(anchor);
        launchAs(user, "1");
        RTCRoomActivity room = placedCall(other);
        android.view.View follow = room.findViewById(R.id.follow_btn);
        assertTrue(AppHarness.runUntil(() -> follow.getVisibility() == android.view.View.VISIBLE));
        follow.performClick();
        // The button hides once the follow succeeds. The server's profile then reports
        // relation_attention "1".
        assertTrue(AppHarness.runUntil(() -> follow.getVisibility() == android.view.View.GONE));
        assertEquals("1", ServerState.call(server, user[1], "api/User.Info/getInfo", "to_uid", anchor[0])
                .getAsJsonObject("data").get("relation_attention").getAsString());
        // the close page (the game's room info) hands the picked platform to the share service
        ServerState.gameSocket(server, anchor[0], "login", "room_id", "g11");
        ServerState.gameSocket(server, anchor[0], "logout");
        Intent ended = new Intent(RuntimeEnvironment.getApplication(), LiveCloseActivity.class).putExtra("roomId", "g11");
        LiveCloseActivity close = AppHarness.build(LiveCloseActivity.class, ended).get();
        assertTrue(AppHarness.runUntil(() -> close.findViewById(R.id.share_layout).getVisibility() == android.view.View.VISIBLE));
        close.findViewById(R.id.share_qq).performClick();
        // Sharing fails here, and the failure toast names the platform that was picked.
        assertTrue(AppHarness.runUntil(() -> "QQ 分享失败啦".equals(ShadowToast.getTextOfLatestToast())));
    }
}
