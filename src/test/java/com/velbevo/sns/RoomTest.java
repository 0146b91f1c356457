package com.velbevo.sns;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.velbevo.sns.activity.BeautySetActivity;
import com.velbevo.sns.activity.ChargeActivity;
import com.velbevo.sns.activity.EvaluateActivity;
import com.velbevo.sns.activity.LiveRevenueActivity;
import com.velbevo.sns.activity.MainActivity;
import com.velbevo.sns.activity.VoiceLiveActivity;
import com.velbevo.sns.activity.VideoLiveWithFaceUActivity;
import com.velbevo.sns.bean.GiftBean;
import com.velbevo.sns.bean.LiveIMMsg;
import com.velbevo.sns.bean.MatchSuccessInfo;
import com.velbevo.sns.utils.ConfigPreferenceUtil;
import com.velbevo.sns.utils.FileUtil;
import com.velbevo.sns.view.CommentTextMsgDialog;
import com.velbevo.sns.view.FaceUBaseDialog;
import com.velbevo.sns.view.GameListDialog;
import com.velbevo.sns.view.GameReceivedDialog;
import com.velbevo.sns.view.GiftItemView;
import com.velbevo.sns.view.GiftsDialog;
import com.velbevo.sns.view.MessageDialog;
import com.velbevo.sns.view.WechatDialog;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import server.ServerState;
import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Voice and video rooms: joining, the heartbeat, chat, gifts, games, WeChat, closing. */
@RunWith(RobolectricTestRunner.class)
public class RoomTest {

    private StubServer server;
    private String[] user, anchor;

    /** The side this device is on: "1" the paying user, "2" the anchor. */
    private String side = "1";

    private MainActivity launchAs(String uid, String token) throws Exception {
        return AppHarness.launchAs(uid, token, side);
    }

    @After
    public void leave() throws InterruptedException {
        // the last tap's debounce ends on the main looper, which the next test would not run
        AppHarness.runUntil(() -> true);
        AppHarness.destroyAll();
    }

    /**
     * A logged-in user with coins, an anchor with a WeChat id for sale, a room of the type between
     * them, and the live.create event that starts its heartbeat; the room screen opens with that
     * event's match info, and the other side joins the channel.
     */
    private static int phones;

    private <T extends Activity> T enter(Class<T> screen, String roomType, int coins) throws Exception {
        server = AppHarness.start();
        // the device plays the app's ringtone files as sounds of 100 ms
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        user = ServerState.completeUser(server, "139000001" + (++phones % 10) + "0", "Room user " + phones);
        anchor = ServerState.completeUser(server, "139000001" + (phones % 10) + "1", "Room anchor " + phones);
        ServerState.user(server, user[0]).addProperty("coin", String.valueOf(coins));
        JsonObject a = ServerState.user(server, anchor[0]);
        a.addProperty("wx", "anchor_wx");
        a.addProperty("wx_status", "2");
        a.addProperty("wx_coin", "300");
        // the room tip that the login keeps from the server's settings
        ConfigPreferenceUtil.getInstance().putString("roomTips", "请文明聊天");
        String[] me = "2".equals(side) ? anchor : user;
        launchAs(me[0], me[1]);
        assertTrue(AppHarness.runUntil(() -> server.push(me[0], "connect.pong", new JsonObject()) > 0));
        String roomId = ServerState.openRoom(server, roomType, user[0], anchor[0]);
        JsonObject event = new JsonObject();
        event.add("fromUser", base(user[0]));
        event.add("toUser", base(anchor[0]));
        JsonObject data = new JsonObject();
        for (String[] kv : new String[][]{{"room_id", roomId}, {"room_type", roomType}, {"token", "t" + roomId},
                {"relation_attention", "0"}, {"wx_buy", "0"}, {"wx_status", "2"}, {"wx_coin", "300"}}) {
            data.addProperty(kv[0], kv[1]);
        }
        event.add("data", data);
        server.push(me[0], "live.create", event);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        intent.putExtra("matchInfo", new Gson().fromJson(event, MatchSuccessInfo.class));
        T room = AppHarness.build(screen, intent).get();
        ((com.io.agora.AGEventHandler) room).onUserJoined(2, 0);
        return room;
    }

    private JsonObject base(String uid) {
        JsonObject u = ServerState.user(server, uid), b = new JsonObject();
        for (String k : new String[]{"uid", "nickname", "avatar", "user_type", "is_new_user", "is_vip", "level"}) {
            b.add(k, u.get(k));
        }
        return b;
    }

    private static <T extends Dialog> T dialog(Class<T> type) throws InterruptedException {
        // shown and laid out, as a dialog is before a finger reaches it
        AppHarness.runUntil(() -> type.isInstance(ShadowDialog.getLatestDialog()) && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().getWindow().getDecorView().isAttachedToWindow());
        return type.cast(ShadowDialog.getLatestDialog());
    }

    private static String started() throws InterruptedException {
        Intent[] next = new Intent[1];
        AppHarness.runUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0] == null ? "" : next[0].getComponent().getClassName();
    }

    private static View byText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = byText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A user's coins or takings on the server. */
    private int held(String uid, String field) {
        com.google.gson.JsonElement value = ServerState.user(server, uid).get(field);
        return value == null ? 0 : (int) Double.parseDouble(value.getAsString());
    }

    @Test
    public void voiceRoomJoinsCountsDownAndHangsUpToTheRating() throws Exception {
        VoiceLiveActivity room = enter(VoiceLiveActivity.class, "1", 200);
        TextView wechat = room.findViewById(R.id.buy_wechat);
        assertTrue(AppHarness.runUntil(() -> wechat.getVisibility() == View.VISIBLE));
        assertEquals("解锁微信", wechat.getText().toString());
        // 200 coins at the voice price of 50 a minute leave 240 s: the heartbeat shows the reminder and the top-up link
        View remain = room.findViewById(R.id.time_remain_layout);
        assertTrue(AppHarness.runUntil(() -> remain.getVisibility() == View.VISIBLE));
        room.findViewById(R.id.charge_tv).performClick();
        assertEquals(ChargeActivity.class.getName(), started());
        // a topic suggested for this room arrives by the socket
        JsonObject topic = new JsonObject();
        topic.add("fromUser", base(anchor[0]));
        JsonObject data = new JsonObject();
        data.addProperty("type", "topic");
        data.addProperty("msg", "聊聊旅行");
        data.addProperty("room_id", room.roomId);
        topic.add("data", data);
        server.push(user[0], "message.send", topic);
        android.widget.ListView topics = room.findViewById(R.id.recommend_topic_lv);
        assertTrue(AppHarness.runUntil(() -> topics.getAdapter().getCount() > 0
                && "推荐话题：聊聊旅行".equals(((LiveIMMsg) topics.getAdapter().getItem(topics.getAdapter().getCount() - 1)).getMessage())));
        room.findViewById(R.id.microphone_cb).performClick();
        room.findViewById(R.id.speaker_cb).performClick();
        room.findViewById(R.id.close_img).performClick();
        dialog(MessageDialog.class).findViewById(R.id.tv_ok).performClick();
        assertEquals(EvaluateActivity.class.getName(), started());
        assertTrue(room.isFinishing());
        assertEquals("1", ServerState.call(server, anchor[1], "api/Room.Live/joinRoom", "room_id", room.roomId).get("code").getAsString());
    }

    @Test
    public void giftsAreChargedShownAndCreditedToTheReceiver() throws Exception {
        VoiceLiveActivity room = enter(VoiceLiveActivity.class, "1", 200);
        assertTrue(AppHarness.runUntil(() -> !room.giftUtil.getGiftList().isEmpty()));
        // the large gift's frames are fetched and unpacked ahead of its first showing
        GiftBean car = room.giftUtil.getGiftList().get(2);
        assertTrue(AppHarness.runUntil(() -> FileUtil.isFileFoldExist(car.getRequestId(), car.getGiftData())));
        room.findViewById(R.id.gift_img).performClick();
        Dialog gifts = dialog(GiftsDialog.class);
        android.widget.GridView grid = gifts.findViewById(R.id.grid_view);
        // the sports car costs 500: the server refuses it and the charge link leads to the top-up
        int coins = held(user[0], "coin"), takings = held(anchor[0], "commission");
        grid.performItemClick(null, 2, 2);
        gifts.findViewById(R.id.send_tv).performClick();
        assertTrue(AppHarness.runUntil(() -> "红豆不足，请先充值".equals(String.valueOf(ShadowToast.getTextOfLatestToast()))));
        assertEquals(coins, held(user[0], "coin"));
        gifts.findViewById(R.id.charge_tv).performClick();
        assertEquals(ChargeActivity.class.getName(), started());
        // a rose for 10: paid, credited, and shown in the banner by the gift.send event
        grid.performItemClick(null, 0, 0);
        gifts.findViewById(R.id.send_tv).performClick();
        GiftItemView banner = room.findViewById(R.id.gift_item_view);
        assertTrue(AppHarness.runUntil(banner::isShow));
        assertEquals(coins - 10, held(user[0], "coin"));
        assertEquals(String.valueOf(coins - 10), ((TextView) gifts.findViewById(R.id.gold_num_tv)).getText().toString());
        assertEquals(takings + 10, held(anchor[0], "commission"));
    }

    @Test
    public void aReceivedLargeGiftPlaysItsFramesAndEnds() throws Exception {
        VoiceLiveActivity room = enter(VoiceLiveActivity.class, "1", 200);
        assertTrue(AppHarness.runUntil(() -> !room.giftUtil.getGiftList().isEmpty()));
        GiftBean car = room.giftUtil.getGiftList().get(2);
        assertTrue(AppHarness.runUntil(() -> FileUtil.isFileFoldExist(car.getRequestId(), car.getGiftData())));
        // the anchor sends the sports car, three frames over 2 s, and gift.send plays it on the room's surface
        ServerState.user(server, anchor[0]).addProperty("coin", "500");
        assertEquals("0", ServerState.call(server, anchor[1], "api/Room.gift/sendGift", "to_uid", user[0],
                "gift_id", car.getRequestId(), "gift_num", "1", "room_id", room.roomId).get("code").getAsString());
        // each frame is decoded and handed to the drawing thread in turn, then the animation ends
        Object animation = field(room.giftUtil, "animationUtils");
        java.util.function.Supplier<List<String>> frames = () -> ShadowLog.getLogsForTag("GiftFrameAnimationUtils").stream()
                .map(log -> log.msg.replaceAll(".*position:", "")).collect(java.util.stream.Collectors.toList());
        assertTrue(AppHarness.runUntil(() -> frames.get().size() == 3 && !(boolean) field(animation, "isPlaying")));
        assertEquals(java.util.Arrays.asList("0", "1", "2"), frames.get());
        // with nothing left to play, the decoding thread waits instead of spinning
        Thread decoder = (Thread) field(animation, "decodeThread");
        assertTrue(AppHarness.runUntil(() -> decoder.getState() == Thread.State.TIMED_WAITING));
    }

    private static Object field(Object owner, String name) {
        try {
            java.lang.reflect.Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void weChatIsBoughtForCoinsAndRecommendedBySocket() throws Exception {
        VoiceLiveActivity room = enter(VoiceLiveActivity.class, "1", 200);
        TextView wechat = room.findViewById(R.id.buy_wechat);
        assertTrue(AppHarness.runUntil(() -> wechat.getVisibility() == View.VISIBLE));
        wechat.performClick();
        Dialog offer = dialog(WechatDialog.class);
        byText(offer.getWindow().getDecorView(), "300红豆解锁").performClick();
        // 300 coins asked, 200 held: the top-up prompt
        dialog(MessageDialog.class).findViewById(R.id.tv_ok).performClick();
        assertEquals(ChargeActivity.class.getName(), started());
        // the anchor recommends her WeChat: the offer comes back by the socket, and now it is paid
        offer.dismiss();
        assertEquals("0", ServerState.call(server, anchor[1], "api/Room.Live/recommendWx", "to_uid", user[0]).get("code").getAsString());
        assertTrue(AppHarness.runUntil(offer::isShowing));
        assertTrue(byText(offer.getWindow().getDecorView(), "对方向你发来她的个人微信") != null);
        ServerState.user(server, user[0]).addProperty("coin", "1000");
        int takings = held(anchor[0], "commission");
        byText(offer.getWindow().getDecorView(), "300红豆解锁").performClick();
        assertTrue(AppHarness.runUntil(() -> byText(offer.getWindow().getDecorView(), "微信号：anchor_wx") != null));
        assertEquals(1000 - 300, held(user[0], "coin"));
        assertEquals(takings + 300, held(anchor[0], "commission"));
    }

    @Test
    public void videoRoomChatsPlaysGamesAndSwapsWindows() throws Exception {
        for (int facing = 0; facing < 2; facing++) {
            android.hardware.Camera.CameraInfo info = new android.hardware.Camera.CameraInfo();
            info.facing = facing;
            ShadowCamera.addCameraInfo(facing, info);
        }
        VideoLiveWithFaceUActivity room = enter(VideoLiveWithFaceUActivity.class, "0", 1000);
        // the front camera is open; once it delivers a frame, the switch turns to the back one
        assertEquals(android.hardware.Camera.CameraInfo.CAMERA_FACING_FRONT, ShadowCamera.getLastOpenedCameraId());
        room.onPreviewFrame(new byte[16], null);
        room.findViewById(R.id.switch_camera_img).performClick();
        assertEquals(android.hardware.Camera.CameraInfo.CAMERA_FACING_BACK, ShadowCamera.getLastOpenedCameraId());
        assertTrue(AppHarness.runUntil(() -> room.findViewById(R.id.buy_wechat).getVisibility() == View.VISIBLE));
        // chat: sent through the server, it comes back to the room by the socket
        room.findViewById(R.id.keyboard_img).performClick();
        CommentTextMsgDialog input = dialog(CommentTextMsgDialog.class);
        ((TextView) input.findViewById(R.id.et_input_message)).setText("晚上好");
        input.findViewById(R.id.confrim_btn).performClick();
        android.widget.ListView messages = room.findViewById(R.id.message_rv);
        assertTrue(AppHarness.runUntil(() -> messages.getChildCount() > 0 && "晚上好".equals(
                ((LiveIMMsg) messages.getAdapter().getItem(messages.getAdapter().getCount() - 1)).getMessage())));
        // a game invitation costs the paying user its 20 coins
        int coins = held(user[0], "coin");
        room.findViewById(R.id.play_game_img).performClick();
        dialog(GameListDialog.class).findViewById(R.id.send_btn).performClick();
        assertTrue(AppHarness.runUntil(() -> held(user[0], "coin") == coins - 20));
        // the anchor invites the user: the socket opens the invitation, and agreeing pays for it
        assertEquals("0", ServerState.call(server, anchor[1], "api/Room.Game/send", "game_id", "2",
                "room_id", room.roomId, "to_uid", user[0]).get("code").getAsString());
        GameReceivedDialog invitation = dialog(GameReceivedDialog.class);
        assertEquals("猜数字", ((TextView) invitation.findViewById(R.id.game_content_tv)).getText().toString());
        invitation.findViewById(R.id.receive_tv).performClick();
        assertTrue(AppHarness.runUntil(() -> held(user[0], "coin") == coins - 20 - 30));
        // the other side's video arrives: it fills the screen, and a tap on the own picture swaps them
        room.onFirstRemoteVideoDecoded(2, 720, 1280, 0);
        View remote = room.findViewById(R.id.remote_video_layout);
        assertTrue(AppHarness.runUntil(() -> ((android.view.ViewGroup) remote).getChildCount() == 1));
        int full = remote.getLayoutParams().width;
        room.findViewById(R.id.gl_surface_view).performClick();
        assertTrue(remote.getLayoutParams().width < full);
        room.findViewById(R.id.close_video_cb).performClick();
        assertEquals("摄像头已关闭，对方无法看到", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void beautyLevelsSetInSettingsAreReadByTheNextVideoRoom() throws Exception {
        AppHarness.start();
        AppHarness.build(BeautySetActivity.class, new Intent(RuntimeEnvironment.getApplication(), BeautySetActivity.class));
        FaceUBaseDialog settingsPanel = dialog(FaceUBaseDialog.class);
        ((SeekBar) settingsPanel.findViewById(R.id.beauty_seek_sb)).setProgress(2);
        AppHarness.destroyAll();
        // FaceUnity refuses the missing licence key, and the room runs on without beauty
        VideoLiveWithFaceUActivity room = enter(VideoLiveWithFaceUActivity.class, "0", 1000);
        room.findViewById(R.id.meiyan_img).performClick();
        FaceUBaseDialog panel = dialog(FaceUBaseDialog.class);
        assertTrue(panel != settingsPanel);
        assertEquals(2, ((SeekBar) panel.findViewById(R.id.beauty_seek_sb)).getProgress());
        assertEquals(View.GONE, room.findViewById(R.id.bottom_view).getVisibility());
        ((SeekBar) panel.findViewById(R.id.white_skin_sb)).setProgress(35);
        panel.dismiss();
        assertTrue(AppHarness.runUntil(() -> room.findViewById(R.id.bottom_view).getVisibility() == View.VISIBLE));
        assertEquals(0.35f, ConfigPreferenceUtil.getInstance().getFloat("color_level", 0), 0.001f);
    }

    @Test
    public void anchorRecommendsWeChatAndSeesTheTakingsWhenTheUserHangsUp() throws Exception {
        side = "2";
        VoiceLiveActivity room = enter(VoiceLiveActivity.class, "1", 1000);
        TextView wechat = room.findViewById(R.id.buy_wechat);
        assertTrue(AppHarness.runUntil(() -> wechat.getVisibility() == View.VISIBLE));
        assertEquals("发送微信", wechat.getText().toString());
        wechat.performClick();
        assertTrue(AppHarness.runUntil(() -> "发送微信成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast()))));
        TextView clock = room.findViewById(R.id.total_time_tv);
        assertTrue(AppHarness.runUntil(() -> !"00:00".equals(clock.getText().toString()) && clock.isShown()));
        // the heartbeat: 1000 coins leave more than the reminder's 5 minutes, so its tip is put away
        assertTrue(AppHarness.runUntil(() -> room.findViewById(R.id.tips_tv).getVisibility() == View.INVISIBLE));
        assertEquals(View.GONE, room.findViewById(R.id.time_remain_layout).getVisibility());
        assertEquals("0", ServerState.call(server, user[1], "api/Room.Live/close", "room_id", room.roomId, "close_type", "0")
                .get("code").getAsString());
        assertEquals(LiveRevenueActivity.class.getName(), started());
        assertTrue(room.isFinishing());
    }

    @Test
    public void userWithoutCoinsIsHungUpByTheHeartbeat() throws Exception {
        VoiceLiveActivity room = enter(VoiceLiveActivity.class, "1", 0);
        assertTrue(AppHarness.runUntil(room::isFinishing));
        // closed on the server too, not left by the wait timeout
        assertTrue(AppHarness.runUntil(() -> "1".equals(ServerState.call(server, user[1], "api/Room.Live/joinRoom",
                "room_id", room.roomId).get("code").getAsString())));
    }
}
