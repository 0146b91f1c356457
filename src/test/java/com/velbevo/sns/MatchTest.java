/*
 * Robolectric tests of the match tab, run against the local server and extra websocket clients.
 * Setup starts the server, gives every media source a five-second duration and grants camera and
 * microphone; the After hook calls AppHarness.destroyAll and closes every extra socket. user()
 * creates a server user with a type, a coin count and an uploaded PNG avatar, and online() logs a
 * second device in over the websocket and records what reaches it. launchAs and open start the app
 * on the match tab, and launchAs first saves the user's info on the device. The tests cover the
 * anchor cloud and prices, the top-up and VIP prompts, a paired room billed per minute, cancelling
 * and timing out, the novice video and the anchor's grab list.
 */
package com.velbevo.sns;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.velbevo.sns.activity.CallRecordsActivity;
import com.velbevo.sns.activity.ChargeActivity;
import com.velbevo.sns.activity.EvaluateActivity;
import com.velbevo.sns.activity.LiveRevenueActivity;
import com.velbevo.sns.activity.MainActivity;
import com.velbevo.sns.activity.MatchVideoActivity;
import com.velbevo.sns.activity.MatchingActivity;
import com.velbevo.sns.activity.OpenVipActivity;
import com.velbevo.sns.activity.PersonalCenterActivity;
import com.velbevo.sns.activity.rtc.RTCRoomActivity;
import com.velbevo.sns.bean.MatchSuccessInfo;
import com.velbevo.sns.bean.UserInfoBean;
import com.velbevo.sns.utils.ConfigPreferenceUtil;
import com.velbevo.sns.utils.UserInfoUtils;
import com.velbevo.sns.utils.UserPreferenceUtil;
import com.velbevo.sns.view.MatchLayout;
import com.velbevo.sns.view.MessageDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.imageio.ImageIO;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import server.ServerState;
import server.StubServer;

import static com.velbevo.sns.AppHarness.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The match tab: a user's random video match, the novice video, and the anchors' grab list. */
@RunWith(RobolectricTestRunner.class)
public class MatchTest {

    private StubServer server;
    /**
     * Extra websocket clients opened by online() and closed in the After hook.
     */
    private final List<WebSocket> devices = new CopyOnWriteArrayList<>();

    @Before
    public void start() throws Exception {
        server = AppHarness.start();
        // the device plays every sound and video, each a few seconds long
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(5000, 0));
        // Camera and microphone are granted up front, so the checks for them pass.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    @After
    public void leave() {
        // The app's screens go first, and then each extra device socket closes with the
        // normal-closure code 1000.
        AppHarness.destroyAll();
        for (WebSocket socket : devices) {
            socket.close(1000, "bye");
        }
    }

    /** A signed-up user; type "2" makes an anchor; the avatar is a real image on the server's OSS. */
    private String[] user(String phone, String type, String coin) throws Exception {
        String[] user = ServerState.completeUser(server, phone, "Nick " + phone);
        JsonObject record = ServerState.user(server, user[0]);
        record.addProperty("user_type", type);
        record.addProperty("coin", coin);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // An 8x8 RGB image, all black because a new BufferedImage starts zeroed, is encoded as PNG
        // so that decoding on the device gets real pixels.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", png);
        // The upload goes to the avatar URL already in the server's record, and a 200 reply means
        // the server took it.
        HttpURLConnection put = (HttpURLConnection) new URL(record.get("avatar").getAsString()).openConnection();
        put.setRequestMethod("PUT");
        put.setDoOutput(true);
        put.getOutputStream().write(png.toByteArray());
        assertEquals(200, put.getResponseCode());
        return user;
    }

    /** The user's other device, logged in on the websocket; what it receives lands in the list. */
    private List<String> online(String[] user) throws InterruptedException {
        // The list is appended to from OkHttp's listener thread and read by the test thread, so it
        // is a copy-on-write list.
        List<String> received = new CopyOnWriteArrayList<>();
        devices.add(new OkHttpClient().newWebSocket(new Request.Builder().url("ws://127.0.0.1:" + server.port() + "/").build(),
                new WebSocketListener() {
                    @Override
                    public void onOpen(WebSocket socket, okhttp3.Response response) {
                        // Logging in with the user's uid and token ties this socket to the user on
                        // the server.
                        socket.send("{\"type\":\"connect.login\",\"data\":{\"uid\":\"" + user[0] + "\",\"token\":\"" + user[1] + "\"}}");
                    }

                    @Override
                    public void onMessage(WebSocket socket, String text) {
                        received.add(text);
                    }
                }));
        // Returns once any first message has come, and the list keeps filling after that.
        assertTrue(AppHarness.runUntil(() -> !received.isEmpty()));
        return received;
    }

    /** Saved as a login saves it, then the launcher, up to the match tab. */
    private MainActivity launchAs(String[] user) throws Exception {
        // The server record is parsed into the app's UserInfoBean and saved, so the device holds
        // the type and the balance before launch.
        UserInfoUtils.getInstance().saveUserInfo(new Gson().fromJson(ServerState.user(server, user[0]), UserInfoBean.class));
        return open(user);
    }

    /** The launcher with nothing saved but the login (no stored balance), up to the match tab. */
    private MainActivity open(String[] user) throws Exception {
        // The user type comes from the server record, so an anchor (type 2) launches as an anchor.
        MainActivity main = AppHarness.launchAs(user[0], user[1], ServerState.user(server, user[0]).get("user_type").getAsString());
        // Polled until the push counts a socket for this user, that is, until the app's websocket
        // has logged in.
        AppHarness.runUntil(() -> server.push(user[0], "connect.pong", new JsonObject()) > 0);
        main.findViewById(R.id.match_rb).performClick();
        // The tab's fragment transaction is flushed until none is pending.
        AppHarness.runUntil(() -> false == main.getSupportFragmentManager().executePendingTransactions());
        return main;
    }

    /** A pull down the list. */
    private static void pull(View refresh) {
        // Each pair is an action and a y coordinate at x 50: down at 10, moves to 60 and then 900,
        // and up at 900, a downward drag of 890 pixels.
        for (int[] touch : new int[][]{{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 60}, {MotionEvent.ACTION_MOVE, 900},
                {MotionEvent.ACTION_UP, 900}}) {
            // The down time, the event time and the meta state are all 0.
            refresh.dispatchTouchEvent(MotionEvent.obtain(0, 0, touch[0], 50, touch[1], 0));
        }
    }

    private static Intent started(Class<?> type) throws InterruptedException {
        Intent[] next = new Intent[1];
        // up to 20 s: a room opens after the server's pairing round, an avatar load and an animation loop
        for (int i = 0; i < 2 && next[0] == null; i++) {
            AppHarness.runUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        }
        assertNotNull("no " + type.getSimpleName() + " started", next[0]);
        // Only the first activity started since the last one taken is checked, so any other screen
        // started earlier fails here.
        assertEquals(type.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    /** Taps the prompt's OK and returns the screen it opens. */
    private static Intent prompt(Class<?> opens) throws InterruptedException {
        // Waits for a MessageDialog that is showing; its OK button starts the screen that is then
        // checked.
        assertTrue(AppHarness.runUntil(() -> ShadowDialog.getLatestDialog() instanceof MessageDialog && ShadowDialog.getLatestDialog().isShowing()));
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(dialog.findViewById(R.id.tv_ok));
        return started(opens);
    }

    @Test
    public void userSeesAnchorsTipsNoticesAndRegionPrices() throws Exception {
        online(user("13900000001", "2", "0"));
        MainActivity main = launchAs(user("13900000002", "1", "0"));
        MatchLayout cloud = main.findViewById(R.id.match_layout);
        View[] head = new View[1];
        // The online anchor appears as a head in the cloud, and the first shown child is kept for
        // the tap.
        assertTrue(AppHarness.runUntil(() -> (head[0] = shownHead(cloud)) != null));
        // a head shows a tip once the tips (a request of their own) have come
        Field tips = MatchLayout.class.getDeclaredField("tipsList");
        // The field is private, so it is opened by reflection and polled until it is non-null; an
        // access failure fails the test as an AssertionError.
        tips.setAccessible(true);
        assertTrue(AppHarness.runUntil(() -> {
            try {
                return tips.get(cloud) != null;
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }));
        click(head[0]);
        PopupWindow tip = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Nicknames are Nick plus the phone, so the tip names the anchor who went online.
        assertEquals("Nick 13900000001 正在等待视频", ((TextView) tip.getContentView().findViewById(R.id.text_view)).getText().toString());
        // The notice flipper shows once its notices have loaded, and one of them names the same
        // anchor.
        assertTrue(AppHarness.runUntil(() -> main.findViewById(R.id.view_fillper_layout).getVisibility() == View.VISIBLE));
        assertTrue(texts(main.findViewById(R.id.view_fillper_layout)).contains("Nick 13900000001"));
        TextView price = main.findViewById(R.id.match_price_tv);
        // Mainland matching costs 150 per minute; the foreign option switches it to 300, and the
        // VIP line reads 200.
        assertEquals("150金币/分钟", price.getText().toString());
        main.findViewById(R.id.rb_foreign).performClick();
        assertEquals("300金币/分钟", price.getText().toString());
        assertEquals("VIP 200金币/分钟", ((TextView) main.findViewById(R.id.match_vip_price_tv)).getText().toString());
    }

    private static View shownHead(ViewGroup cloud) {
        // Returns null until a child is shown, which keeps the poll going.
        for (int i = 0; i < cloud.getChildCount(); i++) {
            if (cloud.getChildAt(i).isShown()) {
                return cloud.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * Collects the text of every TextView under the view, depth first, each followed by a newline;
     * leaves that are not TextViews add nothing.
     */
    private static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder all = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            all.append(texts(((ViewGroup) view).getChildAt(i))).append('\n');
        }
        return all.toString();
    }

    @Test
    public void matchWithoutCoinsOpensTopUpAndOverseasWithoutVipOpensVip() throws Exception {
        String[] user = user("13900000011", "1", "0");
        // the free novice video is had
        ServerState.call(server, user[1], "api/Home.Novice/useCoupon");
        // no balance stored on the device: the 1004 reply still prompts the top-up
        MainActivity main = open(user);
        click(main.findViewById(R.id.con_match));
        // A mainland match with 0 coins prompts a top-up that opens ChargeActivity.
        prompt(ChargeActivity.class);
        // Overseas, a user without VIP is prompted to open VIP instead.
        main.findViewById(R.id.rb_foreign).performClick();
        click(main.findViewById(R.id.con_match));
        prompt(OpenVipActivity.class);
    }

    @Test
    public void serverPairsAFreeAnchorIntoARoomChargedEachMinuteAndBookedAsAMatch() throws Exception {
        // The anchor is online on a second device, and the user has 400 coins to pay for minutes.
        String[] anchor = user("13900000021", "2", "0");
        List<String> anchorDevice = online(anchor);
        String[] user = user("13900000022", "1", "400");
        MainActivity main = launchAs(user);
        click(main.findViewById(R.id.con_match));
        MatchingActivity matching = AppHarness.next(MatchingActivity.class);
        // paired before the screen's timeout: its success animation runs, and the timeout passing no longer closes it
        assertTrue(AppHarness.runUntil(() -> matching.findViewById(R.id.lottie_success).isShown()));
        // matchTimeOut defaults to 30 seconds, and the main looper is moved one second past it,
        // which is 31 s with the default.
        long timeout = Long.parseLong(ConfigPreferenceUtil.getInstance().getString("matchTimeOut", "30"));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(timeout + 1));
        Intent room = started(RTCRoomActivity.class);
        // The timeout toast must not be the latest one.
        assertNotEquals("匹配超时，请稍后再试！", ShadowToast.getTextOfLatestToast());
        MatchSuccessInfo info = (MatchSuccessInfo) room.getSerializableExtra("matchInfo");
        assertEquals(anchor[0], info.getToUser().getUid());
        // The room intent carries the paired anchor and an RTC token in the server's format.
        assertTrue(room.getStringExtra("rtc_token").startsWith("stub-rtc-"));
        assertTrue(matching.isFinishing());
        // The anchor's device received live.create for this room id.
        assertTrue(anchorDevice.stream().anyMatch(m -> m.contains("live.create") && m.contains(info.getData().getRoomId())));
        // the room's heartbeat moves each started minute at the anchor's price (the configured 150) to the anchor
        assertTrue(AppHarness.runUntil(() -> "250".equals(field(user, "coin"))));
        // The anchor's commission rises by the same 150 the user paid.
        assertEquals("150", field(anchor, "commission"));
        // two minutes on, 100 coins pay for no third one: the room ends
        ServerState.ageRoom(server, info.getData().getRoomId(), 125);
        assertTrue(AppHarness.runUntil(() -> anchorDevice.stream().anyMatch(m -> m.contains("live.close"))));
        // After the second minute 400 - 2 x 150 = 100 coins remain, and the commission stands at 2
        // x 150 = 300.
        assertEquals("100", field(user, "coin"));
        assertEquals("300", field(anchor, "commission"));
        // and the user's call records list it as a match
        main.findViewById(R.id.my_rb).performClick();
        // The records entry is polled for after switching to the my tab.
        AppHarness.runUntil(() -> main.findViewById(R.id.call_records_tv) != null);
        click(main.findViewById(R.id.call_records_tv));
        CallRecordsActivity records = AppHarness.next(CallRecordsActivity.class);
        // The records list must show the call labelled as a match.
        assertTrue(AppHarness.runUntil(() -> texts(records.findViewById(R.id.call_records_rv)).contains("匹配")));
    }

    private String field(String[] user, String key) {
        // Reads a field of the user's server record as a string.
        return ServerState.user(server, user[0]).get(key).getAsString();
    }

    @Test
    public void matchingScreenCancelsOrTimesOut() throws Exception {
        String[] user = user("13900000031", "1", "1000");
        MainActivity main = launchAs(user);
        click(main.findViewById(R.id.con_match));
        MatchingActivity matching = AppHarness.next(MatchingActivity.class);
        // The server's queue counts one waiting user after the tap and none after cancelling.
        assertEquals("1", count(user));
        click(matching.findViewById(R.id.iv_cancel));
        assertTrue(AppHarness.runUntil(matching::isFinishing));
        assertEquals("0", count(user));

        click(main.findViewById(R.id.con_match));
        MatchingActivity waiting = AppHarness.next(MatchingActivity.class);
        long timeout = Long.parseLong(ConfigPreferenceUtil.getInstance().getString("matchTimeOut", "30"));
        // Once past the screen's timeout, while the server is still waiting, the screen closes
        // with the timeout toast.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(timeout + 1));
        assertTrue(waiting.isFinishing());
        assertEquals("匹配超时，请稍后再试！", ShadowToast.getTextOfLatestToast());
        // the server's own clock has not run out yet: the user leaves its queue for the other tests
        ServerState.call(server, user[1], "api/room.Live/cancelMatch");
    }

    private String count(String[] user) {
        // Reads data.match_num from the server's matchCount reply.
        return ServerState.call(server, user[1], "api/Room.Live/matchCount").getAsJsonObject("data").get("match_num").getAsString();
    }

    @Test
    public void newUserWithoutCoinsGetsTheNoviceVideoOnce() throws Exception {
        String[] anchor = user("13900000041", "2", "0");
        String video = "http://127.0.0.1:" + server.port() + "/video/anchor.mp4";
        // The anchor's handheld_photo points at a video on the server for the novice video.
        ServerState.user(server, anchor[0]).addProperty("handheld_photo", video);
        MainActivity main = launchAs(user("13900000042", "1", "0"));
        click(main.findViewById(R.id.con_match));
        AppHarness.next(MatchingActivity.class);
        // With 0 coins and the coupon unused, the matching screen leads to MatchVideoActivity
        // rather than a room.
        MatchVideoActivity screen = AppHarness.next(MatchVideoActivity.class);
        assertEquals("Nick 13900000041", ((TextView) screen.findViewById(R.id.nick_name_tv)).getText().toString());
        click(screen.findViewById(R.id.follow_btn));
        // Following hides the follow button once the server has replied.
        assertTrue(AppHarness.runUntil(() -> screen.findViewById(R.id.follow_btn).getVisibility() == View.GONE));
        click(screen.findViewById(R.id.head_img));
        // Tapping the head opens the anchor's personal page, keyed by toUid.
        assertEquals(anchor[0], started(PersonalCenterActivity.class).getStringExtra("toUid"));
        // playing marked the coupon used: the next match asks for coins
        click(main.findViewById(R.id.con_match));
        prompt(ChargeActivity.class);
    }

    @Test
    public void grabListOfflineShowsTheRetryThatReloads() throws Exception {
        String[] anchor = user("13900000061", "2", "0");
        // an overseas anchor: a user waiting for the mainland stays in the list
        ServerState.user(server, anchor[0]).addProperty("overseas_anchors", "1");
        MainActivity main = launchAs(anchor);
        RecyclerView list = main.findViewById(R.id.recycler_list);
        ConnectivityManager network = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The connected network info is kept and replaced by null, so the pull-to-refresh fails as
        // offline; it is put back before the retry.
        NetworkInfo connected = network.getActiveNetworkInfo();
        shadowOf(network).setActiveNetworkInfo(null);
        pull(main.findViewById(R.id.refreshLayout));
        assertTrue(AppHarness.runUntil(() -> texts(list).contains("网络异常")));
        View retry = list.findViewById(R.id.reload_tv);
        // The retry link shows along with the network error.
        assertEquals(View.VISIBLE, retry.getVisibility());
        shadowOf(network).setActiveNetworkInfo(connected);
        String[] user = user("13900000062", "1", "1000");
        // A user with 1000 coins waits for a mainland match, so the retry must now list that user.
        ServerState.call(server, user[1], "api/Room.Live/applyMatch", "overseas_anchors", "0");
        click(retry);
        assertTrue(AppHarness.runUntil(() -> texts(list).contains("Nick 13900000062")));
        // The user leaves the server's queue for the other tests.
        ServerState.call(server, user[1], "api/room.Live/cancelMatch");
    }

    @Test
    public void anchorGrabsAWaitingUserAndAfterTheRoomBothSidesSeeIt() throws Exception {
        String[] anchor = user("13900000051", "2", "0");
        ServerState.user(server, anchor[0]).addProperty("overseas_anchors", "1");
        // The anchor's own video price, 120, is what the grab's first minute pays her.
        ServerState.user(server, anchor[0]).addProperty("video_coin", "120");
        MainActivity main = launchAs(anchor);
        RecyclerView list = main.findViewById(R.id.recycler_list);
        boolean shown = AppHarness.runUntil(() -> texts(list).contains("暂无订单"));
        // The empty-list text comes first, and on failure the message shows every text in the grab
        // container.
        assertTrue(texts(main.findViewById(R.id.grab_container)), shown);
        String[] user = user("13900000052", "1", "1000");
        List<String> userDevice = online(user);
        // Code 0 means the server accepted the match request.
        assertEquals("0", ServerState.call(server, user[1], "api/Room.Live/applyMatch", "overseas_anchors", "0").get("code").getAsString());
        TextView title = main.findViewById(R.id.tv_match_title);
        // The title count begins with 1 for the one waiting user.
        assertTrue(AppHarness.runUntil(() -> title.getText().toString().startsWith("1 ")));
        pull(main.findViewById(R.id.refreshLayout));
        assertTrue(AppHarness.runUntil(() -> texts(list).contains("Nick 13900000052")));
        // Tapping the first row grabs the waiting user.
        click(list.getChildAt(0));
        Intent room = started(RTCRoomActivity.class);
        MatchSuccessInfo info = (MatchSuccessInfo) room.getSerializableExtra("matchInfo");
        assertEquals(user[0], info.getFromUser().getUid());
        assertTrue(userDevice.stream().anyMatch(m -> m.contains("live.create")));
        // the anchor's heartbeat takes the first minute at her own price; after the room each side's screen shows it
        String roomId = info.getData().getRoomId();
        assertTrue(AppHarness.runUntil(() -> "120".equals(field(anchor, "commission"))));
        // The user closes the room through the API, and code 0 means the server accepted it.
        assertEquals("0", ServerState.call(server, user[1], "api/Room.Live/close", "room_id", roomId).get("code").getAsString());
        // The revenue screen is built straight from the room id and the user's uid, and it must
        // show the 120 taken.
        LiveRevenueActivity revenue = AppHarness.build(LiveRevenueActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                LiveRevenueActivity.class).putExtra("roomId", roomId).putExtra("toUid", user[0])).get();
        TextView takings = revenue.findViewById(R.id.revenue_amount_tv);
        assertTrue(AppHarness.runUntil(() -> "120".equals(takings.getText().toString())));
        // With the user's uid and token stored, the evaluate screen is seen from the user's side.
        UserPreferenceUtil.getInstance().putString("user_uid", user[0]);
        UserPreferenceUtil.getInstance().putString("user_token", user[1]);
        EvaluateActivity evaluate = AppHarness.build(EvaluateActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                EvaluateActivity.class).putExtra("roomId", roomId).putExtra("toUid", anchor[0])).get();
        TextView length = evaluate.findViewById(R.id.time_tv);
        assertTrue(AppHarness.runUntil(() -> length.getText().toString().startsWith("通话时长：00:00:")));
    }
}
