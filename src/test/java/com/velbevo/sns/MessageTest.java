/*
 * Drives the messaging screens end to end under Robolectric against an in-process stub server.
 * Each test seeds users, messages, notices and coin balances through ServerState, launches the app
 * through AppHarness, acts on real views, and then checks both what the screens show and what the
 * server stored. The helpers all follow one pattern: an action on a view, then AppHarness.runUntil
 * polling a condition, because network replies and socket pushes arrive asynchronously.
 * One-element arrays carry values out of those polling lambdas, since a lambda may only capture
 * effectively final locals.
 */
package com.velbevo.sns;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.velbevo.sns.activity.BigPictureActivity;
import com.velbevo.sns.activity.ChargeActivity;
import com.velbevo.sns.activity.ComplainActivity;
import com.velbevo.sns.activity.CustomeChatActivity;
import com.velbevo.sns.activity.FriendChatActivity;
import com.velbevo.sns.activity.MainActivity;
import com.velbevo.sns.activity.MyVideoActivity;
import com.velbevo.sns.activity.MyWeChatActivity;
import com.velbevo.sns.activity.OpenVipActivity;
import com.velbevo.sns.activity.PersonalCenterActivity;
import com.velbevo.sns.activity.SystemMessageActivity;
import com.velbevo.sns.activity.TalkPeopleActivity;
import com.velbevo.sns.constants.Constants;
import com.velbevo.sns.refoctbean.SystemConfigurationBean;
import com.velbevo.sns.utils.ConfigInfoUtils;
import com.velbevo.sns.utils.ConfigPreferenceUtil;
import com.velbevo.sns.utils.UserPreferenceUtil;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuLayout;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.util.ArrayList;

import cn.finalteam.rxgalleryfinal.RxGalleryFinalApi;
import server.ServerState;
import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Messages: the message tab, conversations, 1:1 chat, customer service, system notices, push. */
@RunWith(RobolectricTestRunner.class)
public class MessageTest {

    /**
     * Static, so it keeps counting across the separate instance JUnit makes for each test, and
     * every call to user gets a phone number no earlier call used.
     */
    private static int phones;
    /**
     * Set fresh in start for every test; every ServerState call and push in this class goes
     * through it.
     */
    private StubServer server;
    /**
     * Pairs returned by ServerState.completeUser: index 0 is the uid used as to_uid and as the
     * push target, index 1 the credential passed as the caller to ServerState.call and to
     * AppHarness.launchAs.
     */
    private String[] me, partner;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void start() throws Exception {
        server = AppHarness.start();
        // Storage, camera and microphone are granted before any screen starts; these are the
        // permissions the picture, camera and voice flows below touch.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        me = user("Me");
        partner = user("Partner");
        // Only the partner starts with coins, so the partner's sends through say succeed, while
        // the test user starts without coins until a test adds some.
        ServerState.user(server, partner[0]).addProperty("coin", "1000");
    }

    @After
    public void leave() {
        AppHarness.destroyAll();
    }

    private String[] user(String name) {
        // Incremented before formatting, so the first user's phone is 13900000001; %04d pads to
        // four digits, and past 9999 the number just grows longer. The nickname gets the same
        // counter, so nicknames are unique too.
        phones++;
        return ServerState.completeUser(server, String.format("1390000%04d", phones), name + phones);
    }

    /** A logged-in launch, with the settings that the last login stored (OSS, customer service). */
    private MainActivity launchAs(String[] user) throws Exception {
        // The settings are fetched from getConfig as this user and saved through ConfigInfoUtils
        // before launching; the upload-failure checks later blank the OSS bucket in
        // ConfigPreferenceUtil to break these settings on purpose.
        ConfigInfoUtils.getInstance().saveConfigInfo(new Gson().fromJson(
                ServerState.call(server, user[1], "api/User.Info/getConfig").get("data"), SystemConfigurationBean.class));
        MainActivity main = AppHarness.launchAs(user[0], user[1], "1");
        // Polls until a push of connect.pong to this uid returns more than zero, the same check
        // the push test uses to see the chat's websocket come up, so no test starts acting before
        // that point.
        assertTrue(AppHarness.runUntil(() -> server.push(user[0], "connect.pong", new JsonObject()) > 0));
        return main;
    }

    private JsonObject say(String[] from, String[] to, String text) {
        // Goes straight to the server as from, with no screen involved; the reply's code is 0 on
        // success and 1004 when the sender lacks coins, as the price test checks.
        return ServerState.call(server, from[1], "api/Room.message/sendText", "to_uid", to[0], "message", text);
    }

    /** The partner writes first; the user opens the message tab and taps the conversation. */
    private FriendChatActivity openChat() throws Exception {
        // Sent before launch, so the conversation exists when the message tab first loads and the
        // list has exactly one row.
        say(partner, me, "hi");
        MainActivity main = launchAs(me);
        click(main.findViewById(R.id.message_rb));
        RecyclerView rows = main.findViewById(R.id.greeter_rv);
        // The list fills only after a network reply, so the row count is polled; in every caller
        // only the partner has written, hence exactly 1.
        assertTrue(AppHarness.runUntil(() -> rows.getChildCount() == 1));
        click(rows.getChildAt(0));
        return AppHarness.next(FriendChatActivity.class);
    }

    private static void click(View view) throws InterruptedException {
        AppHarness.onScreen(view);
        view.performClick();
        // runUntil with an always-true condition follows every simulated input in this class; it
        // is the shared way to let the harness process the work the input queued.
        AppHarness.runUntil(() -> true);
    }

    private static boolean shows(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText with FIND_VIEWS_WITH_TEXT matches case-insensitively and as a
        // substring, so "hi" would also match a view showing "this"; the loop then ignores matches
        // that are not shown, for example those in a hidden tab.
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View v : found) if (v.isShown()) return true;
        return false;
    }

    /** Whether a list's adapter holds an item with this text (shown or scrolled away). */
    private static boolean holds(RecyclerView list, String text) {
        // Each item is serialized with Gson and searched as a substring, so any field can match.
        // Gson escapes characters such as = < > & and ' by default, so text containing them would
        // not match. The cast throws if the adapter is not a BaseQuickAdapter.
        for (Object item : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) if (new Gson().toJson(item).contains(text)) return true;
        return false;
    }

    /** Scrolls a list to the item and returns its view. */
    private static View item(RecyclerView list, int position) throws InterruptedException {
        // A view holder exists only after a layout pass, so it is polled for rather than read
        // right after scrolling.
        list.scrollToPosition(position);
        RecyclerView.ViewHolder[] holder = new RecyclerView.ViewHolder[1];
        assertTrue(AppHarness.runUntil(() -> (holder[0] = list.findViewHolderForAdapterPosition(position)) != null));
        return holder[0].itemView;
    }

    /** A finger dragged down (dy > 0) or up (dy < 0) across the view and let go. */
    private static void drag(View view, int dy) throws InterruptedException {
        long t = SystemClock.uptimeMillis();
        // Starts at x 50 and mid-height in the view's own coordinates; with dy 400 the finger
        // moves to y+200 and then y+400 before lifting, with the events 10 ms apart.
        float y = view.getHeight() / 2f;
        // All four events share downTime t, which ties them into a single gesture.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 50, y + dy / 2f, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 50, y + dy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 50, y + dy, 0));
        AppHarness.runUntil(() -> true);
    }

    /**
     * Takes the next entry from the application's record of started activities; each call consumes
     * one entry, so a test that expects two launches must call it twice.
     */
    private Intent started() throws InterruptedException {
        Intent[] next = new Intent[1];
        AppHarness.runUntil(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        // If runUntil gives up, next[0] is still null, and this fails with a message instead of a
        // later NullPointerException.
        assertNotNull("no activity started", next[0]);
        return next[0];
    }

    private static File photo() throws Exception {
        // A new temp file on each call, so repeated pictures never share a path.
        File file = File.createTempFile("picked", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A blank 60×40 bitmap; the 60 is the image width the gallery and camera checks later
            // expect.
            Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private JsonArray history(String[] of, String[] with) {
        // The messages between of and with, as the server returns them to of; tests use size for
        // counts and read each entry's data.data.info for stored picture or voice details.
        return ServerState.call(server, of[1], "api/Room.message/lists", "to_uid", with[0], "_request_id", "")
                .getAsJsonObject("data").getAsJsonArray("list");
    }

    private String unreadFrom(String[] of, String[] from) {
        // The type 1 conversation list as seen by of. Returns the msg_count of the row whose uid
        // equals from, as a string, or null when from has no row, which then fails any equals
        // check against "0".
        JsonArray rows = ServerState.call(server, of[1], "api/User.Addressbook/lists", "type", "1", "_request_id", "0")
                .getAsJsonObject("data").getAsJsonArray("list");
        for (int i = 0; i < rows.size(); i++) {
            JsonObject r = rows.get(i).getAsJsonObject();
            if (r.get("uid").getAsString().equals(from[0])) return r.get("msg_count").getAsString();
        }
        return null;
    }

    /**
     * Two texts from the partner and one notice exist before launch, so both the row badge and the
     * chat tab count should read 2 and the system tab count 1.
     */
    @Test
    public void messageTabShowsUnreadChatsAndNoticesAndOpensChatAndCustomerService() throws Exception {
        say(partner, me, "first");
        say(partner, me, "second");
        ServerState.notice(server, me[0], "Your VIP expires soon", "velbevo://vip_expire", "Renew", "");
        MainActivity main = launchAs(me);
        click(main.findViewById(R.id.message_rb));
        RecyclerView rows = main.findViewById(R.id.greeter_rv);
        assertTrue(AppHarness.runUntil(() -> rows.getChildCount() == 1));
        // The badge on the single row counts the two unread texts, and the preview shows the later
        // one.
        assertEquals("2", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_number)).getText().toString());
        assertTrue(shows(rows.getChildAt(0), "second"));
        assertEquals("2", ((TextView) main.findViewById(R.id.tv_chat_count)).getText().toString());
        assertTrue(AppHarness.runUntil(() -> "1".equals(((TextView) main.findViewById(R.id.tv_sys_count)).getText().toString())));
        click(main.findViewById(R.id.tv_system_tab));
        RecyclerView system = main.findViewById(R.id.system_rv);
        assertTrue(AppHarness.runUntil(() -> system.getChildCount() == 1 && shows(system, "Your VIP expires soon")));
        click(main.findViewById(R.id.tv_chat_tab));
        click(rows.getChildAt(0));
        FriendChatActivity chat = AppHarness.next(FriendChatActivity.class);
        // holds checks the adapter data, so "first" matches even when it is scrolled out of view.
        assertTrue(AppHarness.runUntil(() -> holds(chat.findViewById(R.id.friend_chat_rv), "first")));
        // opening the chat marks the partner's messages read on the server
        assertTrue(AppHarness.runUntil(() -> "0".equals(unreadFrom(me, partner))));
        // The chat is closed so that the next click reaches the main screen's customer-service
        // button.
        chat.finish();
        click(main.findViewById(R.id.iv_custom));
        // Only the launch intent is checked; the customer-service screen itself is not built here.
        assertEquals(CustomeChatActivity.class.getName(), started().getComponent().getClassName());
    }

    /**
     * Walks the whole send path in order: a refusal of whitespace, the 1004 top-up prompt at zero
     * coins, a paid send at 100 coins, a live reply and a live picture.
     */
    @Test
    public void chatRefusesEmptyTextAsksForTopUpThenSendsAndReceivesTextAndPictureLive() throws Exception {
        FriendChatActivity chat = openChat();
        RecyclerView bubbles = chat.findViewById(R.id.friend_chat_rv);
        assertTrue(AppHarness.runUntil(() -> shows(bubbles, "hi")));
        EditText input = chat.findViewById(R.id.et_input_content);
        // Three spaces count as empty, and the send is refused on the device with a toast.
        input.setText("   ");
        click(chat.findViewById(R.id.iv_send));
        assertEquals(chat.getString(R.string.not_be_empty_text), ShadowToast.getTextOfLatestToast());
        // a new user has no coins: the server answers 1004 and the top-up prompt opens
        input.setText("hello");
        click(chat.findViewById(R.id.iv_send));
        assertTrue(AppHarness.runUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok));
        assertEquals(ChargeActivity.class.getName(), started().getComponent().getClassName());
        // Still 1, only the partner's hi: the refused hello was never stored.
        assertEquals(1, history(me, partner).size());
        ServerState.user(server, me[0]).addProperty("coin", "100");
        input.setText("hello");
        click(chat.findViewById(R.id.iv_send));
        assertTrue(AppHarness.runUntil(() -> shows(bubbles, "hello")));
        // 100 minus 90 shows that one text costs 10 coins for a user who is not a VIP.
        assertEquals("90", ServerState.user(server, me[0]).get("coin").getAsString());
        assertEquals("", input.getText().toString());
        say(partner, me, "welcome back");
        assertTrue(AppHarness.runUntil(() -> shows(bubbles, "welcome back")));
        // the live message is marked read over the socket
        assertTrue(AppHarness.runUntil(() -> "0".equals(unreadFrom(me, partner))));
        // a picture after the live texts opens full screen at its place
        ServerState.call(server, partner[1], "api/Room.message/sendImage", "to_uid", me[0],
                "image_url", "http://127.0.0.1:" + server.port() + "/velbevo-stub/live.png", "image_width", "60", "image_height", "40");
        // Four bubbles: hi, hello, welcome back and the picture, which puts the picture at adapter
        // position 3.
        assertTrue(AppHarness.runUntil(() -> bubbles.getAdapter().getItemCount() == 4));
        click(item(bubbles, 3).findViewById(R.id.content));
        // The extra is 0 although the bubble sits at position 3, so the position counts pictures
        // in the chat, not bubbles; this is the only picture.
        assertEquals(0, started().getIntExtra("PICTURE_POSITION", -1));
    }

    /**
     * Server only, with no screens. With 12 coins a VIP send leaves 7, so a VIP text costs 5. As a
     * non-VIP the remaining 7 are below the 10-coin price, and the server answers 1004. The
     * customer-service uid is still reachable with those 7 coins, and user_type 2 sends without a
     * charge, leaving 7.
     */
    @Test
    public void messagePriceFollowsVipAndAnchorsAndCustomerServiceIsFree() {
        JsonObject mine = ServerState.user(server, me[0]);
        mine.addProperty("coin", "12");
        mine.addProperty("is_vip", "1");
        assertEquals("0", say(me, partner, "as vip").get("code").getAsString());
        assertEquals("7", mine.get("coin").getAsString());
        mine.addProperty("is_vip", "0");
        assertEquals("1004", say(me, partner, "too dear").get("code").getAsString());
        String service = ServerState.call(server, me[1], "api/User.Info/getConfig").getAsJsonObject("data").get("custom_service").getAsString();
        // A pair with an empty credential is enough, because say reads only index 0 of the
        // recipient.
        assertEquals("0", say(me, new String[]{service, ""}, "help").get("code").getAsString());
        mine.addProperty("user_type", "2");
        assertEquals("0", say(me, partner, "as anchor").get("code").getAsString());
        assertEquals("7", mine.get("coin").getAsString());
        // The refused "too dear" is not stored, and "help" belongs to another conversation, so
        // only "as vip" and "as anchor" remain.
        assertEquals(2, history(me, partner).size());
    }

    @Test
    public void chatHistoryLoadsOlderPagesOnPullDown() throws Exception {
        // 24 old messages plus openChat's hi make 25 stored messages; the first page shows 20 of
        // them.
        for (int i = 1; i <= 24; i++) say(partner, me, "old " + i);
        FriendChatActivity chat = openChat();
        RecyclerView bubbles = chat.findViewById(R.id.friend_chat_rv);
        assertTrue(AppHarness.runUntil(() -> bubbles.getAdapter().getItemCount() == 20));
        // a live message does not move the page cursor: the older page comes once
        say(partner, me, "live");
        // The live message adds one bubble to the 20 from the first page.
        assertTrue(AppHarness.runUntil(() -> bubbles.getAdapter().getItemCount() == 21));
        bubbles.scrollToPosition(0);
        // Waits until the list is at its top, so the pull-down reaches the refresh layout instead
        // of scrolling the list.
        AppHarness.runUntil(() -> !bubbles.canScrollVertically(-1));
        drag(chat.findViewById(R.id.refreshLayout), 400);
        // 26 is the 25 stored earlier plus "live": the older page brings the remaining 5, and the
        // exact count proves it came only once.
        assertTrue(AppHarness.runUntil(() -> bubbles.getAdapter().getItemCount() == 26));
        // "old 1" was the earliest message sent, so it can only arrive with the older page.
        assertTrue(holds(bubbles, "old 1"));
    }

    @Test
    public void chatSendsGalleryAndCameraPicturesAndShowsThemFullScreen() throws Exception {
        // Starts at 100 coins; the two pictures sent below bring it to 80, which is 10 coins each.
        ServerState.user(server, me[0]).addProperty("coin", "100");
        FriendChatActivity chat = openChat();
        RecyclerView bubbles = chat.findViewById(R.id.friend_chat_rv);
        click(chat.findViewById(R.id.iv_photo_album));
        ShadowActivity.IntentForResult[] asked = new ShadowActivity.IntentForResult[1];
        // The gallery opens through startActivityForResult, and the test answers that intent
        // itself with a file Uri of a fresh 60×40 PNG.
        AppHarness.runUntil(() -> (asked[0] = shadowOf(chat).getNextStartedActivityForResult()) != null);
        assertEquals(Intent.ACTION_GET_CONTENT, asked[0].intent.getAction());
        shadowOf(chat).receiveResult(asked[0].intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo())));
        // Two entries, hi and the picture, once the upload and the send have finished.
        assertTrue(AppHarness.runUntil(() -> history(me, partner).size() == 2));
        JsonObject info = history(me, partner).get(1).getAsJsonObject().getAsJsonObject("data").getAsJsonObject("data").getAsJsonObject("info");
        assertEquals("60", info.get("image_width").getAsString());
        // Reading the stored URL with ImageIO proves the upload reached the stub server and left a
        // readable image.
        assertNotNull(javax.imageio.ImageIO.read(new URL(info.get("image_url").getAsString())));
        assertTrue(AppHarness.runUntil(() -> bubbles.getAdapter().getItemCount() == 2));
        click(item(bubbles, 1).findViewById(R.id.content));
        Intent big = started();
        assertEquals(BigPictureActivity.class.getName(), big.getComponent().getClassName());
        // 0, because this is the only picture in the chat so far.
        assertEquals(0, big.getIntExtra("PICTURE_POSITION", -1));
        // The full-screen activity is built from the captured intent to check that it shows a
        // picture list holding this URL.
        RecyclerView pages = AppHarness.build(BigPictureActivity.class, big).get().findViewById(R.id.recycler_pic);
        assertTrue(pages.isShown());
        assertTrue(holds(pages, info.get("image_url").getAsString()));
        // the camera writes its photo where it was asked to and answers the chat
        click(chat.findViewById(R.id.iv_take_photo));
        AppHarness.runUntil(() -> (asked[0] = shadowOf(chat).getNextStartedActivityForResult()) != null);
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, asked[0].intent.getAction());
        // The test writes the photo to RxGalleryFinalApi.fileImagePath itself before answering
        // with an empty intent, so the chat finds a file at that path.
        java.nio.file.Files.copy(photo().toPath(), RxGalleryFinalApi.fileImagePath.toPath());
        shadowOf(chat).receiveResult(asked[0].intent, Activity.RESULT_OK, new Intent());
        assertTrue(AppHarness.runUntil(() -> history(me, partner).size() == 3));
        // a photo smaller than the screen is sent at its own size
        String taken = history(me, partner).get(2).getAsJsonObject().getAsJsonObject("data").getAsJsonObject("data")
                .getAsJsonObject("info").get("image_url").getAsString();
        // Width 60 after the upload, so the small photo was not scaled.
        assertEquals(60, javax.imageio.ImageIO.read(new URL(taken)).getWidth());
        assertTrue(AppHarness.runUntil(() -> bubbles.getAdapter().getItemCount() == 3));
        // 100 minus 80 is 20 for the two pictures.
        assertEquals("80", ServerState.user(server, me[0]).get("coin").getAsString());
        // the partner's private picture opens for a VIP, whole when its URL has no query
        String plain = "http://127.0.0.1:" + server.port() + "/velbevo-stub/private.png";
        // A private_image message delivered as a socket push in the fromUser, toUser and data
        // shape; create_at is a fixed time in seconds.
        server.push(me[0], "message.send", new Gson().fromJson(String.format("{fromUser:{uid:'%s'},toUser:{uid:'%s'},"
                + "data:{type:'private_image',msg:'[图片]',create_at:'1700000000',info:{image_url:'%s'}}}", partner[0], me[0], plain), JsonObject.class));
        // Position 3 follows hi and the two pictures sent before.
        assertTrue(AppHarness.runUntil(() -> bubbles.getAdapter().getItemCount() == 4));
        // The VIP flag is set in the user preferences only after the bubble has arrived, just
        // before the tap.
        UserPreferenceUtil.getInstance().putString("isVip", "1");
        click(item(bubbles, 3).findViewById(R.id.content));
        // Checks picture_url here rather than PICTURE_POSITION, unlike the public pictures above.
        assertEquals(plain, started().getStringExtra("picture_url"));
        // a picture whose upload fails is told, and the wait ends
        ConfigPreferenceUtil.getInstance().putString(Constants.OSS_BUCKET, "");
        click(chat.findViewById(R.id.iv_photo_album));
        AppHarness.runUntil(() -> (asked[0] = shadowOf(chat).getNextStartedActivityForResult()) != null);
        shadowOf(chat).receiveResult(asked[0].intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo())));
        assertTrue(AppHarness.runUntil(() -> chat.getString(R.string.pic_upload_fail).equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void voiceIsRecordedWhileHeldSentAndPlayedFromItsBubble() throws Exception {
        // Same 100-coin start as the picture test, so the clip can be paid for.
        ServerState.user(server, me[0]).addProperty("coin", "100");
        FriendChatActivity chat = openChat();
        RecyclerView bubbles = chat.findViewById(R.id.friend_chat_rv);
        // The voice toggle replaces the text input with the hold-to-talk view.
        click(chat.findViewById(R.id.iv_voice));
        View hold = chat.findViewById(R.id.tv_send_voice);
        assertTrue(hold.isShown());
        long t = SystemClock.uptimeMillis();
        // a tap too short to record sends nothing
        hold.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // DOWN and UP at the same instant give no recording time; the later history count of 2, hi
        // plus one clip, shows this sent nothing.
        hold.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 5, 5, 0));
        // The second press starts the recording that is kept.
        hold.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // the host's recorder writes nothing: the test puts a clip into the file being recorded
        File[] recording = new File(chat.getExternalFilesDir(null), "audio").listFiles();
        // Only one file exists, so the aborted tap left no recording file behind.
        assertEquals(1, recording.length);
        // Gives the file an AMR header and a few bytes, so the upload has content to send.
        java.nio.file.Files.write(recording[0].toPath(), "#!AMR\n clip".getBytes("UTF-8"));
        // 1.2 s of real wall time, so the recording length reads as over one second.
        Thread.sleep(1200);
        AppHarness.runUntil(() -> true);
        // The UP event is stamped 1200 ms after DOWN to match the sleep.
        hold.dispatchTouchEvent(MotionEvent.obtain(t, t + 1200, MotionEvent.ACTION_UP, 5, 5, 0));
        assertTrue(AppHarness.runUntil(() -> history(me, partner).size() == 2));
        JsonObject voice = history(me, partner).get(1).getAsJsonObject().getAsJsonObject("data").getAsJsonObject("data");
        assertEquals("voice", voice.get("type").getAsString());
        // 1200 ms is stored as 1, in whole seconds.
        assertEquals("1", voice.getAsJsonObject("info").get("voice_time").getAsString());
        String url = voice.getAsJsonObject("info").get("voice_url").getAsString();
        // HTTP 200 from the stored voice_url shows that the clip was uploaded.
        assertEquals(200, ((java.net.HttpURLConnection) new URL(url).openConnection()).getResponseCode());
        assertTrue(AppHarness.runUntil(() -> bubbles.getAdapter().getItemCount() == 2));
        // the device plays the clip for a second
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(1000, 0));
        View bubble = item(bubbles, 1);
        click(bubble.findViewById(R.id.rl_content));
        AnimationDrawable waves = (AnimationDrawable) ((ImageView) bubble.findViewById(R.id.animation_iv)).getDrawable();
        // The wave animation runs during playback and stops at the end of the 1000 ms clip, which
        // the next poll waits for.
        assertTrue(waves.isRunning());
        assertTrue(AppHarness.runUntil(() -> !waves.isRunning()));
        // a clip whose upload fails is told, and the wait ends
        ConfigPreferenceUtil.getInstance().putString(Constants.OSS_BUCKET, "");
        t = SystemClock.uptimeMillis();
        hold.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        Thread.sleep(1200);
        AppHarness.runUntil(() -> true);
        hold.dispatchTouchEvent(MotionEvent.obtain(t, t + 1200, MotionEvent.ACTION_UP, 5, 5, 0));
        assertTrue(AppHarness.runUntil(() -> chat.getString(R.string.upload_fail).equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Still 2, so the failed upload sent no message.
        assertEquals(2, history(me, partner).size());
    }

    /**
     * The partner sends a burn-after-read picture before the chat opens; tapping it shows it full
     * screen by URL, after which the bubble switches to its burnt prompt and the server records it
     * as viewed.
     */
    @Test
    public void burnAfterReadPictureBurnsForBothSidesOnceViewed() throws Exception {
        String secret = "http://127.0.0.1:" + server.port() + "/velbevo-stub/secret.png";
        ServerState.call(server, partner[1], "api/Room.message/sendBurnImage", "to_uid", me[0], "image_url", secret, "image_width", "60", "image_height", "40");
        FriendChatActivity chat = openChat();
        RecyclerView bubbles = chat.findViewById(R.id.friend_chat_rv);
        // Two bubbles: the burn picture first, then openChat's hi.
        assertTrue(AppHarness.runUntil(() -> bubbles.getAdapter().getItemCount() == 2));
        View burn = item(bubbles, 0);
        assertTrue(burn.findViewById(R.id.content).isShown());
        click(burn.findViewById(R.id.content));
        Intent big = started();
        assertEquals(BigPictureActivity.class.getName(), big.getComponent().getClassName());
        // Opened by picture_url, not by a position among pictures.
        assertEquals(secret, big.getStringExtra("picture_url"));
        // The burn picture uses the single-image view iv of the full-screen activity, built here
        // from the intent.
        assertTrue(AppHarness.build(BigPictureActivity.class, big).get().findViewById(R.id.iv).isShown());
        assertTrue(AppHarness.runUntil(() -> bubbles.findViewHolderForAdapterPosition(0) != null
                && bubbles.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_burn_prompt).isShown()));
        // Read as the partner: entry 0 of the partner's history is the burn picture, now with
        // status 1.
        JsonObject info = history(partner, me).get(0).getAsJsonObject().getAsJsonObject("data").getAsJsonObject("data").getAsJsonObject("info");
        assertEquals("1", info.get("status").getAsString());
    }

    @Test
    public void chatHeaderBannerAndMenuReportBlockUnblockAndProfile() throws Exception {
        // The partner is a VIP before the chat opens, so the header should show the VIP flag and
        // the grade.
        ServerState.user(server, partner[0]).addProperty("is_vip", "1");
        FriendChatActivity chat = openChat();
        assertTrue(AppHarness.runUntil(() -> chat.findViewById(R.id.vip_flag_img).isShown() && chat.findViewById(R.id.grade_view).isShown()));
        assertEquals(ServerState.user(server, partner[0]).get("nickname").getAsString(),
                ((TextView) chat.findViewById(R.id.tv_title_name)).getText().toString());
        assertTrue(AppHarness.runUntil(() -> chat.findViewById(R.id.view_fillper_layout).isShown()));
        View banner = chat.findViewById(R.id.message_coin_tips_layout);
        // The coin-tips banner appears after loading; its cancel button hides it and turns the
        // server's is_tip off for this user.
        assertTrue(AppHarness.runUntil(banner::isShown));
        click(chat.findViewById(R.id.cancel_show_tip_tv));
        assertFalse(banner.isShown());
        assertTrue(AppHarness.runUntil(() -> "0".equals(ServerState.call(server, me[1], "api/Room.Message/isTip")
                .getAsJsonObject("data").get("is_tip").getAsString())));
        // The second menu item toggles: the first tap blocks and the second unblocks, with these
        // two toasts in that order.
        String[] toasts = {"已拉黑", "解除拉黑成功"};
        for (String toast : toasts) {
            click(chat.findViewById(R.id.more_img));
            // The menu is a PopupWindow, found through the application shadow as the latest one
            // shown.
            click(shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.tv2));
            assertTrue(AppHarness.runUntil(() -> toast.equals(ShadowToast.getTextOfLatestToast())));
        }
        // tv1 and tv3 open the complaint and profile screens, and both pass the partner's uid as
        // toUid.
        int[] items = {R.id.tv1, R.id.tv3};
        Class<?>[] screens = {ComplainActivity.class, PersonalCenterActivity.class};
        for (int i = 0; i < items.length; i++) {
            click(chat.findViewById(R.id.more_img));
            click(shadowOf(app).getLatestPopupWindow().getContentView().findViewById(items[i]));
            Intent next = started();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            assertEquals(partner[0], next.getStringExtra("toUid"));
        }
    }

    /** Swipes a row to the left until its right menu is open, and returns the menu. */
    private static ViewGroup swipeMenu(SwipeMenuRecyclerView rows, int position) throws InterruptedException {
        // the screen draws its frames until a menu closed before has slid shut
        android.graphics.Canvas frame = new android.graphics.Canvas(Bitmap.createBitmap(rows.getWidth(), rows.getHeight(), Bitmap.Config.ARGB_8888));
        // Drawing calls computeScroll, which advances a previous menu's closing animation. The
        // loop waits until every row is back at scrollX 0, so the new swipe is not mixed with the
        // old menu. The canvas is sized to the list so each draw covers every row.
        assertTrue(AppHarness.runUntil(() -> {
            rows.draw(frame);
            // Every child of the list is cast to SwipeMenuLayout, so this helper fits only lists
            // whose rows are swipe layouts.
            for (int i = 0; i < rows.getChildCount(); i++) if (((SwipeMenuLayout) rows.getChildAt(i)).getScrollX() != 0) return false;
            return true;
        }));
        SwipeMenuLayout row = (SwipeMenuLayout) rows.getChildAt(position);
        long t = SystemClock.uptimeMillis();
        float y = row.getTop() + row.getHeight() / 2f;
        // DOWN at x 300 in list coordinates, at the vertical middle of the chosen row.
        rows.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, y, 0));
        // 14 moves of 20 px each, from 280 down to 20, 10 ms apart; t grows inside the loop, so
        // the UP lands 10 ms after the last move.
        for (int x = 280; x >= 20; x -= 20) {
            rows.dispatchTouchEvent(MotionEvent.obtain(t, t += 10, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        rows.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, 20, y, 0));
        assertTrue(AppHarness.runUntil(row::isMenuOpen));
        // The right-side menu container; its children are the menu buttons in order, and the
        // callers use 0 and 1.
        return row.findViewById(com.yanzhenjie.recyclerview.swipe.R.id.swipe_right);
    }

    @Test
    public void conversationsPageClearAndDeleteRowsAndOpenChats() throws Exception {
        // 21 conversations in all: 20 talkers, each given coins, write once, and the partner
        // writes last, so the partner's row is the newest and comes first.
        for (int i = 0; i < 20; i++) {
            String[] other = user("Talker");
            ServerState.user(server, other[0]).addProperty("coin", "100");
            say(other, me, "from talker " + i);
        }
        say(partner, me, "oldest? no, newest");
        MainActivity main = launchAs(me);
        click(main.findViewById(R.id.message_rb));
        click(main.findViewById(R.id.iv_delete));
        TalkPeopleActivity talk = AppHarness.next(TalkPeopleActivity.class);
        SwipeMenuRecyclerView rows = talk.findViewById(R.id.talk_people_rv);
        // The first page holds 20 of the 21 conversations.
        assertTrue(AppHarness.runUntil(() -> rows.getAdapter().getItemCount() == 20));
        rows.scrollToPosition(19);
        AppHarness.runUntil(() -> !rows.canScrollVertically(1));
        // Pulling up at the bottom loads the 21st row.
        drag(talk.findViewById(R.id.refreshLayout), -400);
        assertTrue(AppHarness.runUntil(() -> rows.getAdapter().getItemCount() == 21));
        rows.scrollToPosition(0);
        AppHarness.runUntil(() -> !rows.canScrollVertically(-1));
        // the newest row's swipe menu clears its history
        click(swipeMenu(rows, 0).getChildAt(0));
        assertTrue(AppHarness.runUntil(() -> !shows(rows, "oldest? no, newest")));
        // Clearing empties the history with the partner on the server, and the next check shows
        // its unread count reset too.
        assertEquals(0, history(me, partner).size());
        assertEquals("0", unreadFrom(me, partner));
        // back to the message tab, in again, and the next row is deleted
        talk.finish();
        click(main.findViewById(R.id.iv_delete));
        talk = AppHarness.next(TalkPeopleActivity.class);
        SwipeMenuRecyclerView again = talk.findViewById(R.id.talk_people_rv);
        // Also waits for laid-out children, because getChildAt(1) below needs a second row on
        // screen.
        assertTrue(AppHarness.runUntil(() -> again.getAdapter().getItemCount() == 20 && again.getChildCount() > 1));
        String second = ((TextView) again.getChildAt(1).findViewById(R.id.tv_name)).getText().toString();
        // Button 1 deletes the second row's conversation; its name was read first so the check can
        // confirm it is gone.
        click(swipeMenu(again, 1).getChildAt(1));
        assertTrue(AppHarness.runUntil(() -> again.getAdapter().getItemCount() == 19 && !shows(again, second)));
        // The server still lists 20 of the 21 conversations; 30 rows is enough to fetch them all
        // in one page.
        assertEquals(20, ServerState.call(server, me[1], "api/User.Addressbook/lists", "_rows", "30").getAsJsonObject("data").getAsJsonArray("list").size());
        // Row 0 is still the partner's cleared conversation; tapping the first child of its
        // swipe_content opens a chat with the partner.
        click(((ViewGroup) again.getChildAt(0).findViewById(com.yanzhenjie.recyclerview.swipe.R.id.swipe_content)).getChildAt(0));
        Intent chat = started();
        assertEquals(FriendChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(partner[0], chat.getStringExtra("toUid"));
    }

    @Test
    public void customerServiceShowsFaqHistoryAndSendsTextAndPictures() throws Exception {
        MainActivity main = launchAs(me);
        click(main.findViewById(R.id.message_rb));
        click(main.findViewById(R.id.iv_custom));
        CustomeChatActivity service = AppHarness.next(CustomeChatActivity.class);
        RecyclerView rows = service.findViewById(R.id.message_rv);
        // Waits for the content the screen loads on opening, matched in the adapter data.
        assertTrue(AppHarness.runUntil(() -> holds(rows, "如何充值金币")));
        EditText input = service.findViewById(R.id.chat_edt);
        // IME_ACTION_SEND on the editor is the send path on this screen.
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        assertEquals(service.getString(R.string.input_is_empty_toast), ShadowToast.getTextOfLatestToast());
        input.setText("where is my order");
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        assertTrue(AppHarness.runUntil(() -> holds(rows, "where is my order")));
        assertEquals("", input.getText().toString());
        click(service.findViewById(R.id.select_photo_tv));
        ShadowActivity.IntentForResult[] asked = new ShadowActivity.IntentForResult[1];
        AppHarness.runUntil(() -> (asked[0] = shadowOf(service).getNextStartedActivityForResult()) != null);
        shadowOf(service).receiveResult(asked[0].intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo())));
        int before = rows.getAdapter().getItemCount();
        assertTrue(AppHarness.runUntil(() -> rows.getAdapter().getItemCount() == before + 1));
        service.finish();
        click(main.findViewById(R.id.iv_custom));
        CustomeChatActivity again = AppHarness.next(CustomeChatActivity.class);
        RecyclerView history = again.findViewById(R.id.message_rv);
        // A new screen instance still holds the earlier text, so the text comes from stored
        // history.
        assertTrue(AppHarness.runUntil(() -> holds(history, "where is my order")));
    }

    @Test
    public void systemNoticesAreReadOnOpenArriveLiveAndOpenTheirLinks() throws Exception {
        // Three notices in send order; the list shows the newest first, so the VIP-expired notice
        // is at position 0.
        ServerState.notice(server, me[0], "Your video was approved", "velbevo://auth/voice_anchor/success", "My videos", "");
        ServerState.notice(server, me[0], "Your WeChat was not approved", "velbevo://auth/wx/fail", "Edit WeChat", "");
        ServerState.notice(server, me[0], "Your VIP has expired", "velbevo://vip_expired", "Renew VIP", "");
        MainActivity main = launchAs(me);
        click(main.findViewById(R.id.message_rb));
        click(main.findViewById(R.id.tv_system_tab));
        RecyclerView category = main.findViewById(R.id.system_rv);
        // A single category row groups all the notices.
        assertTrue(AppHarness.runUntil(() -> category.getChildCount() == 1));
        click(category.getChildAt(0));
        SystemMessageActivity notices = AppHarness.next(SystemMessageActivity.class);
        RecyclerView rows = notices.findViewById(R.id.system_rv);
        assertTrue(AppHarness.runUntil(() -> rows.getAdapter().getItemCount() == 3));
        assertTrue(shows(item(rows, 0), "Your VIP has expired"));
        // Opening the notice list sets the server's unread count to 0.
        assertTrue(AppHarness.runUntil(() -> "0".equals(ServerState.call(server, me[1], "api/System.Msg/lists", "_request_id", "0")
                .getAsJsonObject("data").get("unread").getAsString())));
        ServerState.notice(server, me[0], "Someone followed you", "velbevo://attention", "See who", partner[0]);
        // A notice sent while the list is open arrives live and goes to the top.
        assertTrue(AppHarness.runUntil(() -> rows.getAdapter().getItemCount() == 4));
        assertTrue(shows(item(rows, 0), "Someone followed you"));
        // Order after the live notice: followed, VIP expired, WeChat refused, video approved; each
        // link opens the screen at the same index.
        Class<?>[] screens = {PersonalCenterActivity.class, OpenVipActivity.class, MyWeChatActivity.class, MyVideoActivity.class};
        for (int i = 0; i < screens.length; i++) {
            click(item(rows, i).findViewById(R.id.rl_jump));
            Intent next = started();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
        }
        click(item(rows, 0).findViewById(R.id.rl_jump));
        // The follow notice carried the partner's uid as its last argument, and the profile screen
        // receives it as toUid.
        assertEquals(partner[0], started().getStringExtra("toUid"));
    }

    @Test
    public void openedPushNotificationsOpenTheChatOrTheNotices() throws Exception {
        // the app ran before (settings, login) and is closed when the notification is opened
        launchAs(me);
        // Every screen is destroyed and the started-activity queue cleared after the login launch,
        // so started sees only the launch caused by the push.
        AppHarness.destroyAll();
        shadowOf(app).clearNextStartedActivities();
        // The push extra is JSON whose pushData.type picks the target; message.send opens the chat
        // with fromUser's uid.
        String from = "{\"pushData\":{\"type\":\"message.send\",\"data\":{\"fromUser\":{\"uid\":\"" + partner[0] + "\",\"nickname\":\"Bee\"}}}}";
        app.sendBroadcast(new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED").setPackage(app.getPackageName())
                .putExtra("cn.jpush.android.EXTRA", from));
        Intent chat = started();
        assertEquals(FriendChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(partner[0], chat.getStringExtra("toUid"));
        assertTrue(chat.getBooleanExtra("isStartByPush", false));
        // started by push, the chat connects the websocket itself and shows what arrives
        FriendChatActivity screen = AppHarness.build(FriendChatActivity.class, chat).get();
        assertTrue(AppHarness.runUntil(() -> server.push(me[0], "connect.pong", new JsonObject()) > 0));
        say(partner, me, "are you there");
        assertTrue(AppHarness.runUntil(() -> holds(screen.findViewById(R.id.friend_chat_rv), "are you there")));
        app.sendBroadcast(new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED").setPackage(app.getPackageName())
                .putExtra("cn.jpush.android.EXTRA", "{\"pushData\":{\"type\":\"system.msg\",\"data\":{}}}"));
        assertEquals(SystemMessageActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void chatGiftButtonSendsAGiftThatBothSidesSeeInTheChat() throws Exception {
        // Starts at 100 coins, and the gift below leaves 50.
        ServerState.user(server, me[0]).addProperty("coin", "100");
        FriendChatActivity chat = openChat();
        RecyclerView bubbles = chat.findViewById(R.id.friend_chat_rv);
        // Waits until giftUtil holds gifts, so the dialog has items to show when it opens.
        assertTrue(AppHarness.runUntil(() -> !chat.giftUtil.getGiftList().isEmpty()));
        click(chat.findViewById(R.id.iv_chat_gift));
        android.app.Dialog gifts = ShadowDialog.getLatestDialog();
        assertTrue(gifts instanceof com.velbevo.sns.view.GiftsDialog && gifts.isShowing());
        assertTrue(AppHarness.runUntil(() -> gifts.findViewById(R.id.grid_view) != null));
        ((android.widget.GridView) gifts.findViewById(R.id.grid_view)).performItemClick(null, 1, 1);
        click(gifts.findViewById(R.id.send_tv));
        assertTrue(AppHarness.runUntil(() -> shows(bubbles, "送出礼物【爱心】")));
        assertEquals("50", ServerState.user(server, me[0]).get("coin").getAsString());
        JsonArray partnerSees = history(partner, me);
        // The last entry in the partner's history has the type gift, so the partner sees it too.
        assertEquals("gift", partnerSees.get(partnerSees.size() - 1).getAsJsonObject().getAsJsonObject("data").getAsJsonObject("data").get("type").getAsString());
        // the partner's gift arrives live
        ServerState.call(server, partner[1], "api/Room.gift/sendGift", "gift_id", "1", "gift_num", "1", "to_uid", me[0]);
        assertTrue(AppHarness.runUntil(() -> shows(bubbles, "送出礼物【玫瑰】")));
    }
}
