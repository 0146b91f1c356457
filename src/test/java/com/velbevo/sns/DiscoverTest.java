/*
 * Robolectric tests walk the app's discovery screens against a local stub server. Each test seeds
 * users, media and comments on the server through ServerState, launches MainActivity as one of
 * those users through AppHarness, then clicks, pulls and feeds WebView callbacks. It waits with
 * AppHarness.runUntil and checks either what the screens show or what the server records
 * afterwards. The private helpers do the shared work: locating a shown view by its text, climbing
 * to its list row, faking a drag on a refresh layout, and matching the latest dialog by its text.
 * The server field is the one piece of state the tests and helpers share, and it is replaced
 * before every test.
 */
package com.velbevo.sns;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.TextView;

import com.velbevo.sns.activity.AnchorDetailListActivity;
import com.velbevo.sns.activity.AnchorListActivity;
import com.velbevo.sns.activity.ChargeActivity;
import com.velbevo.sns.activity.ComplainActivity;
import com.velbevo.sns.activity.FriendChatActivity;
import com.velbevo.sns.activity.MainActivity;
import com.velbevo.sns.activity.PersonalCenterActivity;
import com.velbevo.sns.activity.PhotoViewActivity;
import com.velbevo.sns.activity.ResultActivity;
import com.velbevo.sns.activity.VideoPlayActivity;
import com.velbevo.sns.activity.SearchActivity;
import com.velbevo.sns.activity.WebViewActivity;
import com.velbevo.sns.bean.TImage;
import com.velbevo.sns.constants.Constants;
import com.velbevo.sns.fragment.CommentDialogFragment;
import com.velbevo.sns.fragment.FindFragment;
import com.velbevo.sns.fragment.MyFragment;
import com.velbevo.sns.view.CommentDelDialog;
import com.velbevo.sns.view.GiftsDialog;
import com.velbevo.sns.view.TextureVideoView;
import com.velbevo.sns.utils.ConfigPreferenceUtil;
import com.velbevo.sns.utils.UserPreferenceUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;

import server.ServerState;
import server.StubServer;

import static com.velbevo.sns.AppHarness.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Discover: the same-city tab, the anchors' grid and video feed, search, profiles, web pages. */
@RunWith(RobolectricTestRunner.class)
public class DiscoverTest {

    /**
     * Replaced by start before each test; every helper reads its port to build URLs and its
     * records to seed or check data.
     */
    private StubServer server;

    @Before
    public void start() throws Exception {
        // The harness starts the stub server and returns it, so each test begins with its own
        // server state.
        server = AppHarness.start();
        // Granting these permissions on the application's shadow makes runtime permission checks
        // report them as granted, so the camera, audio and storage paths used by the profile and
        // report tests are not refused.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.RECORD_AUDIO, android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void leave() {
        // JUnit runs this after every test, passed or failed, so the harness can close what the
        // test left open.
        AppHarness.destroyAll();
    }

    /** A complete user of the given type ("1" ordinary, "2" anchor); returns {uid, token}. */
    private String[] user(String phone, String nickname, String type) {
        // ServerState.completeUser returns {uid, token}; the record is then changed in place, so
        // later reads of it see the new type.
        String[] user = ServerState.completeUser(server, phone, nickname);
        // The type is stored as a string; the same-city tab tests rely on it, since ordinary users
        // ("1") and anchors ("2") see each other but not their own kind.
        ServerState.user(server, user[0]).addProperty("user_type", type);
        return user;
    }

    private MainActivity launchAs(String[] user, String type) throws Exception {
        // Seeds the locally cached coin count from the server record, so app and server agree
        // before launch; the record must hold a "coin" property, because Gson's get returns null
        // for a missing key and getAsString would then fail.
        UserPreferenceUtil.getInstance().putString("coinNum", ServerState.user(server, user[0]).get("coin").getAsString());
        // The uid and token from user pass straight through, together with the same type string
        // the test gave user.
        return AppHarness.launchAs(user[0], user[1], type);
    }

    /** The shown view whose text contains text, or null. */
    private static View find(View root, String text) {
        // findViewsWithText matches text that contains the given string, ignoring case, so "Tab
        // anchor" finds a row titled exactly that and not "Tab other user".
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View v : found) {
            // Lists can keep hidden or detached views that still hold old text; only a shown one
            // counts, and the first in traversal order wins.
            if (v.isShown()) {
                return v;
            }
        }
        // A null here is what tests assert to prove a name is not listed.
        return null;
    }

    /** The list row that holds the view. */
    private static View row(View view) {
        // Climbs until the view's parent is the RecyclerView, so the result is the whole item view
        // that the list's click handling is bound to; the view must sit somewhere inside a
        // RecyclerView.
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** Drags a refresh layout by dy pixels and lets go: down refreshes, up loads more. */
    private static void pull(View layout, int dy) throws InterruptedException {
        // All three events share one down time and are 10 ms apart, which makes them a single
        // gesture.
        long t = SystemClock.uptimeMillis();
        // The gesture goes straight to the layout's onTouchEvent at x 100, starting from y 400.
        layout.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 400, 0));
        // With dy -300 the finger moves from y 400 to y 100, an upward drag that asks for more; a
        // positive dy would drag down and refresh.
        layout.onTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, 400 + dy, 0));
        layout.onTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 100, 400 + dy, 0));
        // A condition that is already true lets queued work from the gesture run without waiting
        // on any particular state; the file uses the same idiom after scrolls and lifecycle
        // changes.
        AppHarness.runUntil(() -> true);
    }

    /** The dialog shown last, when it shows text. */
    private static Dialog dialogWith(String text) {
        // Only the most recent dialog is checked; an older dialog still on screen is ignored.
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Null when there is no dialog, it is dismissed, or none of its shown views contain the
        // text, which makes this usable as a runUntil condition.
        return dialog != null && dialog.isShowing() && find(dialog.getWindow().getDecorView(), text) != null ? dialog : null;
    }

    /**
     * An ordinary user sees anchors on the same-city tab, and both a row and the banner lead on.
     */
    @Test
    public void sameCityTabShowsAnchorsToAUserWithTheBannerAndARowOpensTheProfile() throws Exception {
        String[] anchor = user("13810000001", "Tab anchor", "2");
        user("13810000002", "Tab other user", "1");
        String[] me = user("13810000003", "Tab user", "1");
        // The banner points at a page on the stub server, so the URL handed to the web screen can
        // be checked against the port.
        ServerState.banner(server, "1", "http://127.0.0.1:" + server.port() + "/activity/hot.html");
        MainActivity main = launchAs(me, "1");
        View list = main.findViewById(R.id.recycler_view);
        // Waiting for the anchor first means the list has loaded before the absence of the
        // ordinary user is checked.
        assertTrue(AppHarness.runUntil(() -> find(list, "Tab anchor") != null));
        assertEquals(null, find(list, "Tab other user"));
        click(row(find(list, "Tab anchor")));
        // The profile screen gets the anchor's uid as its "toUid" extra.
        assertEquals(anchor[0], AppHarness.next(PersonalCenterActivity.class).getIntent().getStringExtra("toUid"));
        // The banner sits inside the list as a header; its first child is the pager whose pages
        // are the banner items.
        ViewGroup pager = (ViewGroup) ((ViewGroup) list.findViewById(R.id.banner)).getChildAt(0);
        assertTrue(AppHarness.runUntil(() -> pager.getChildCount() > 0));
        click(pager.getChildAt(0));
        WebViewActivity page = AppHarness.next(WebViewActivity.class);
        // startsWith with the trailing "?" shows that the app keeps the banner URL and appends a
        // query string to it.
        assertTrue(page.getIntent().getStringExtra("url").startsWith("http://127.0.0.1:" + server.port() + "/activity/hot.html?"));
    }

    /**
     * The mirror case: an anchor's tab lists ordinary users and leaves other anchors out.
     */
    @Test
    public void anAnchorSeesUsersOnTheSameCityTab() throws Exception {
        user("13810000011", "Seen user", "1");
        user("13810000012", "Unseen anchor", "2");
        MainActivity main = launchAs(user("13810000013", "Looking anchor", "2"), "2");
        View list = main.findViewById(R.id.recycler_view);
        assertTrue(AppHarness.runUntil(() -> find(list, "Seen user") != null));
        assertEquals(null, find(list, "Unseen anchor"));
    }

    /**
     * The grid pages its tiles, and a tile opens the feed at that tile, where tapping the
     * thumbnail pauses and resumes playback.
     */
    @Test
    public void anchorGridPagesAndATileOpensTheVideoFeed() throws Exception {
        String[] anchor = user("13810000021", "Grid anchor", "2");
        for (int i = 0; i < 21; i++) {
            // Twenty-one clips, one more than the first page holds, so loading more has something
            // to fetch.
            ServerState.media(server, anchor[0], "http://127.0.0.1:" + server.port() + "/cover" + i + ".png", "http://127.0.0.1/v" + i + ".mp4");
            // Robolectric's media player needs info registered for each data source; each clip is
            // given 60000 ms of length and a preparation delay of 0.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://127.0.0.1/v" + i + ".mp4"), new ShadowMediaPlayer.MediaInfo(60_000, 0));
        }
        String[] me = user("13810000022", "Grid user", "1");
        // The user is made a VIP, because for other users loading more of the feed asks for VIP
        // instead.
        ServerState.user(server, me[0]).addProperty("is_vip", "1");
        MainActivity main = launchAs(me, "1");
        click(main.findViewById(R.id.video_iv));
        AnchorListActivity grid = AppHarness.next(AnchorListActivity.class);
        RecyclerView tiles = grid.findViewById(R.id.recycler_list);
        // The first page shows 20 of the 21 tiles.
        assertTrue(AppHarness.runUntil(() -> tiles.getAdapter().getItemCount() == 20));
        pull(grid.findViewById(R.id.refreshLayout), -300);
        // After the upward pull the 21st tile arrives; >= tolerates further loads.
        assertTrue(AppHarness.runUntil(() -> tiles.getAdapter().getItemCount() >= 21));
        // Scrolling back to the top makes child 0 and child 1 the first two tiles again after
        // paging.
        tiles.scrollToPosition(0);
        AppHarness.runUntil(() -> true);
        click(tiles.getChildAt(0));
        AnchorDetailListActivity feed = AppHarness.next(AnchorDetailListActivity.class);
        RecyclerView pages = feed.findViewById(R.id.recycler_list);
        assertTrue(AppHarness.runUntil(() -> pages.getAdapter().getItemCount() > 0));
        // opened on a later tile, the shown page's thumbnail pauses and starts its video
        feed.finish();
        click(tiles.getChildAt(1));
        RecyclerView later = AppHarness.next(AnchorDetailListActivity.class).findViewById(R.id.recycler_list);
        // Opened from the second tile, the feed lays out its page at position 1, which is where
        // the clip plays.
        assertTrue(AppHarness.runUntil(() -> later.getLayoutManager().findViewByPosition(1) != null));
        View shown = later.getLayoutManager().findViewByPosition(1);
        TextureVideoView video = shown.findViewById(R.id.texture_view);
        // the device makes the page's surface ready, and the clip plays
        video.onSurfaceTextureAvailable(new android.graphics.SurfaceTexture(0), 100, 100);
        assertTrue(AppHarness.runUntil(video::isPlaying));
        // The same thumbnail toggles: the first tap pauses, the second plays again.
        click(shown.findViewById(R.id.img_thumb));
        assertFalse(video.isPlaying());
        click(shown.findViewById(R.id.img_thumb));
        assertTrue(video.isPlaying());
    }

    /** From the same-city tab's video header to the feed opened at the grid's first tile. */
    private AnchorDetailListActivity openFeed(String[] me) throws Exception {
        MainActivity main = launchAs(me, "1");
        click(main.findViewById(R.id.video_iv));
        AnchorListActivity grid = AppHarness.next(AnchorListActivity.class);
        RecyclerView tiles = grid.findViewById(R.id.recycler_list);
        assertTrue(AppHarness.runUntil(() -> tiles.getChildCount() > 0));
        click(tiles.getChildAt(0));
        AnchorDetailListActivity feed = AppHarness.next(AnchorDetailListActivity.class);
        RecyclerView pages = feed.findViewById(R.id.recycler_list);
        assertTrue(AppHarness.runUntil(() -> pages.getChildCount() > 0));
        return feed;
    }

    /**
     * From a feed page: the avatar opens the profile, the chat icon opens chat, and a video call
     * by a user without coins leads to the top-up screen.
     */
    @Test
    public void videoFeedOpensProfileAndChatAndACallWithoutCoinsOpensTheTopUpPrompt() throws Exception {
        String[] anchor = user("13810000031", "Feed anchor", "2");
        ServerState.media(server, anchor[0], "http://127.0.0.1:" + server.port() + "/feed.png", "http://127.0.0.1/feed.mp4");
        AnchorDetailListActivity feed = openFeed(user("13810000032", "Feed user", "1"));
        View page = ((RecyclerView) feed.findViewById(R.id.recycler_list)).getChildAt(0);
        // The page names the anchor whose media it shows.
        assertEquals("Feed anchor", ((TextView) page.findViewById(R.id.tv_name)).getText().toString());
        click(page.findViewById(R.id.head_img));
        assertEquals(anchor[0], AppHarness.next(PersonalCenterActivity.class).getIntent().getStringExtra("toUid"));
        click(page.findViewById(R.id.iv_chat));
        assertEquals(anchor[0], AppHarness.next(FriendChatActivity.class).getIntent().getStringExtra("toUid"));
        click(page.findViewById(R.id.tv_call_video));
        // The call is refused with the low-coins dialog, whose OK button opens the charge screen.
        assertTrue(AppHarness.runUntil(() -> dialogWith("您的金币不足") != null));
        click(dialogWith("您的金币不足").findViewById(R.id.tv_ok));
        AppHarness.next(ChargeActivity.class);
        // a user without VIP sees the first page only: loading more asks for VIP
        pull(feed.findViewById(R.id.refreshLayout), -300);
        assertTrue(AppHarness.runUntil(() -> dialogWith("此功能需要开通VIP") != null));
    }

    /**
     * Searching pages results 50 at a time, and each new keyword restarts both the list and its
     * paging.
     */
    @Test
    public void searchFindsUsersPageByPageAndAResultOpensTheProfile() throws Exception {
        for (int i = 0; i < 51; i++) {
            // Phone numbers stay unique and 11 digits long: for i = 7 the number is "13820000007"
            // and the nickname "Findme 7".
            user("1382000" + String.format("%04d", i), "Findme " + i, "1");
        }
        MainActivity main = launchAs(user("13810000041", "Searcher", "1"), "1");
        click(main.findViewById(R.id.search_img));
        SearchActivity search = AppHarness.next(SearchActivity.class);
        TextView box = search.findViewById(R.id.search_edt);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // An empty keyword is refused with a toast and no request.
        assertEquals(search.getString(R.string.search_not_empty_text), ShadowToast.getTextOfLatestToast());
        box.setText("findme");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView results = search.findViewById(R.id.recycler_view);
        // "findme" matches all 51 users ignoring case; the first page holds 50.
        assertTrue(AppHarness.runUntil(() -> results.getAdapter().getItemCount() == 50));
        pull(search.findViewById(R.id.swipeLayout), -300);
        // Pulling up fetches the 51st.
        assertTrue(AppHarness.runUntil(() -> results.getAdapter().getItemCount() == 51));
        // a new keyword starts a new list
        box.setText("findme 50");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // "findme 50" narrows the list to the single user whose name contains it.
        assertTrue(AppHarness.runUntil(() -> results.getAdapter().getItemCount() == 1 && find(results, "Findme 50") != null));
        click(row(find(results, "Findme 50")));
        // The uid passed to the profile is looked up on the server to prove it belongs to "Findme
        // 50".
        assertEquals(ServerState.user(server, AppHarness.next(PersonalCenterActivity.class).getIntent().getStringExtra("toUid"))
                .get("nickname").getAsString(), "Findme 50");
        // and pages again after a short page
        box.setText("findme");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The previous search gave one row, a short page; this checks that a new search of 50 can
        // still load a next page.
        assertTrue(AppHarness.runUntil(() -> results.getAdapter().getItemCount() == 50));
        pull(search.findViewById(R.id.swipeLayout), -300);
        assertTrue(AppHarness.runUntil(() -> results.getAdapter().getItemCount() == 51));
    }

    /** An anchor with WeChat for 88 coins, a voice signature, two photos and a video. */
    private String[] anchor(String phone, String nickname) {
        String[] anchor = user(phone, nickname, "2");
        String files = "http://127.0.0.1:" + server.port() + "/" + phone;
        com.google.gson.JsonObject record = ServerState.user(server, anchor[0]);
        record.addProperty("wx", "wx_" + phone);
        record.addProperty("wx_coin", "88");
        record.addProperty("wx_status", "2");
        record.addProperty("voice_signature", files + ".wav");
        record.addProperty("voice_signature_status", "2");
        // Media without a video URL count as photos and the one with a video URL counts as a
        // video, which the profile test checks as 2 photos and 1 video.
        ServerState.media(server, anchor[0], files + "a.png", null);
        ServerState.media(server, anchor[0], files + "b.png", null);
        ServerState.media(server, anchor[0], files + "c.png", files + ".mp4");
        return anchor;
    }

    /** The profile opened from the anchor's row of the same-city tab. */
    private PersonalCenterActivity openProfile(String[] me, String nickname) throws Exception {
        View list = launchAs(me, "1").findViewById(R.id.recycler_view);
        assertTrue(AppHarness.runUntil(() -> find(list, nickname) != null));
        click(row(find(list, nickname)));
        PersonalCenterActivity profile = AppHarness.next(PersonalCenterActivity.class);
        // Returns only once the profile has loaded the anchor's nickname, so callers can rely on
        // its data.
        assertTrue(AppHarness.runUntil(() -> nickname.equals(text(profile, R.id.nick_name_tv))));
        return profile;
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Counts the adapter's items, not the laid-out children.
     */
    private static int rows(Activity screen, int id) {
        return ((RecyclerView) screen.findViewById(id)).getAdapter().getItemCount();
    }

    /**
     * The profile lists media, reports voice playback failure, copies the uid and toggles
     * following.
     */
    @Test
    public void profileShowsMediaAndVoiceCopiesTheIdAndFollowsAndUnfollows() throws Exception {
        String[] anchor = anchor("13810000051", "Profile anchor");
        PersonalCenterActivity profile = openProfile(user("13810000052", "Profile user", "1"), "Profile anchor");
        assertTrue(AppHarness.runUntil(() -> rows(profile, R.id.photo_rv) == 2 && rows(profile, R.id.video_rv) == 1));
        assertEquals(View.VISIBLE, profile.findViewById(R.id.con_open_voice).getVisibility());
        // this device has no player for the voice: each tap says so
        int toasts = ShadowToast.shownToastCount();
        for (int tap = 1; tap <= 2; tap++) {
            click(profile.findViewById(R.id.con_open_voice));
            assertEquals(toasts + tap, ShadowToast.shownToastCount());
            assertEquals("播放失败", ShadowToast.getTextOfLatestToast());
        }
        click(profile.findViewById(R.id.iv_copy_user_id));
        ClipboardManager clipboard = (ClipboardManager) profile.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copy button puts the anchor's uid on the clipboard.
        assertEquals(anchor[0], clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        click(profile.findViewById(R.id.follow_btn));
        assertTrue(AppHarness.runUntil(() -> "已关注".equals(text(profile, R.id.follow_btn))));
        // Following raises the anchor's fans_count on the server to "1"; unfollowing brings it
        // back to "0".
        assertEquals("1", ServerState.user(server, anchor[0]).get("fans_count").getAsString());
        click(profile.findViewById(R.id.follow_btn));
        assertTrue(AppHarness.runUntil(() -> "关注".equals(text(profile, R.id.follow_btn))));
        assertEquals("0", ServerState.user(server, anchor[0]).get("fans_count").getAsString());
    }

    /**
     * WeChat and video calls cost coins; once paid, the WeChat id shows.
     */
    @Test
    public void wechatAndVideoCallCostCoinsAndTheWechatShowsOncePaid() throws Exception {
        String[] anchor = anchor("13810000061", "Wechat anchor");
        String[] me = user("13810000062", "Wechat user", "1");
        PersonalCenterActivity profile = openProfile(me, "Wechat anchor");
        click(profile.findViewById(R.id.video_call_img));
        assertTrue(AppHarness.runUntil(() -> dialogWith("您的金币不足") != null));
        // Cancel leaves the user on the profile, so the WeChat button can be tried next.
        click(dialogWith("您的金币不足").findViewById(R.id.tv_cancel));
        click(profile.findViewById(R.id.check_wechat_tv));
        // A confirmation dialog names the price of 88 coins set by anchor before anything is
        // charged.
        click(dialogWith("88金币").findViewById(R.id.tv_ok));
        assertTrue(AppHarness.runUntil(() -> dialogWith("您的金币不足") != null));
        click(dialogWith("您的金币不足").findViewById(R.id.tv_ok));
        AppHarness.next(ChargeActivity.class);
        // Coins are added on the server only, after the first purchase was refused.
        ServerState.user(server, me[0]).addProperty("coin", "100");
        click(profile.findViewById(R.id.check_wechat_tv));
        click(dialogWith("88金币").findViewById(R.id.tv_ok));
        assertTrue(AppHarness.runUntil(() -> "wx_13810000061".equals(text(profile, R.id.wechat_num_tv))));
        // 100 minus the 88-coin price leaves 12 on the server.
        assertEquals("12", ServerState.user(server, me[0]).get("coin").getAsString());
        assertEquals(anchor[0], profile.getIntent().getStringExtra("toUid"));
    }

    /**
     * Photos and videos open for VIPs only; others get the VIP prompt.
     */
    @Test
    public void photosAndVideosOpenForVipsOnly() throws Exception {
        String[] anchor = anchor("13810000071", "Media anchor");
        String[] me = user("13810000072", "Media user", "1");
        PersonalCenterActivity profile = openProfile(me, "Media anchor");
        RecyclerView photos = profile.findViewById(R.id.photo_rv);
        click(profile.findViewById(R.id.tv_album_tab));
        assertTrue(AppHarness.runUntil(() -> photos.getChildCount() == 2));
        click(photos.getChildAt(0));
        // Checked without waiting: the prompt shows at once on the tap.
        assertNotNull(dialogWith("此功能需要开通VIP"));
        ServerState.user(server, me[0]).addProperty("is_vip", "1");
        // After the VIP flag changes, a new profile screen is built for the same uid rather than
        // reusing the first one.
        PersonalCenterActivity again = AppHarness.build(PersonalCenterActivity.class,
                new Intent(profile, PersonalCenterActivity.class).putExtra("toUid", anchor[0])).get();
        RecyclerView vipPhotos = again.findViewById(R.id.photo_rv), vipVideos = again.findViewById(R.id.video_rv);
        click(again.findViewById(R.id.tv_album_tab));
        assertTrue(AppHarness.runUntil(() -> vipPhotos.getChildCount() == 2));
        click(vipPhotos.getChildAt(1));
        // The photo viewer gets the tapped index, 1 for the second photo.
        assertEquals(1, AppHarness.next(PhotoViewActivity.class).getIntent().getIntExtra("position", 0));
        click(again.findViewById(R.id.tv_video_tab));
        assertTrue(AppHarness.runUntil(() -> vipVideos.getChildCount() == 1));
        click(vipVideos.getChildAt(0));
        AppHarness.next(VideoPlayActivity.class);
    }

    /**
     * A report needs a type, a failing picture upload holds it back, and the more menu toggles
     * blocking.
     */
    @Test
    public void reportNeedsAReasonAndBlockingTogglesFromTheMoreMenu() throws Exception {
        anchor("13810000081", "Reported anchor");
        PersonalCenterActivity profile = openProfile(user("13810000082", "Reporting user", "1"), "Reported anchor");
        click(profile.findViewById(R.id.more_img));
        // tv1 in the popup menu opens the report screen.
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv1));
        ComplainActivity complain = AppHarness.next(ComplainActivity.class);
        click(complain.findViewById(R.id.submit_btn));
        // Submitting with no report type checked gives a toast and keeps the screen.
        assertTrue(AppHarness.runUntil(() -> "请选择举报类型".equals(ShadowToast.getTextOfLatestToast())));
        ((android.widget.CheckBox) complain.findViewById(R.id.pornographic_cb)).setChecked(true);
        ((TextView) complain.findViewById(R.id.input_edt)).setText("spam");
        // a picture whose upload fails is told, as the app's first toast too, and the report waits
        AppHarness.forgetToasts();
        ConfigPreferenceUtil.getInstance().putString(Constants.OSS_BUCKET, "");
        click(complain.findViewById(R.id.add_img));
        MyTest.pickFor(complain, MyTest.photo());
        // The delete icon appears once the picked picture is attached.
        assertTrue(AppHarness.runUntil(() -> complain.findViewById(R.id.delete_img) != null));
        click(complain.findViewById(R.id.submit_btn));
        assertTrue(AppHarness.runUntil(() -> complain.getString(R.string.pic_upload_fail).equals(ShadowToast.getTextOfLatestToast())));
        // The failed upload leaves the report screen open.
        assertFalse(complain.isFinishing());
        // With the picture removed, the report submits and the screen closes.
        click(complain.findViewById(R.id.delete_img));
        click(complain.findViewById(R.id.submit_btn));
        assertTrue(AppHarness.runUntil(complain::isFinishing));
        // The same tv3 item blocks on the first round and unblocks on the second, each with its
        // own toast.
        for (String done : new String[]{"已拉黑", "解除拉黑成功"}) {
            click(profile.findViewById(R.id.more_img));
            click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv3));
            assertTrue(AppHarness.runUntil(() -> done.equals(ShadowToast.getTextOfLatestToast())));
        }
    }

    /**
     * Tapping one's own avatar on the My tab opens one's own profile, which has no follow button.
     */
    @Test
    public void ownProfileFromTheMyTab() throws Exception {
        String[] me = user("13810000091", "Own profile user", "1");
        MainActivity main = launchAs(me, "1");
        main.findViewById(R.id.my_rb).performClick();
        // executePendingTransactions || true is always true, so this only runs the pending
        // fragment change once before the tab's views are searched.
        AppHarness.runUntil(() -> main.getSupportFragmentManager().executePendingTransactions() || true);
        for (android.support.v4.app.Fragment tab : main.getSupportFragmentManager().getFragments()) {
            if (tab instanceof MyFragment) {
                click(tab.getView().findViewById(R.id.head_img));
            }
        }
        PersonalCenterActivity profile = AppHarness.next(PersonalCenterActivity.class);
        assertTrue(AppHarness.runUntil(() -> "Own profile user".equals(text(profile, R.id.nick_name_tv))));
        assertEquals(View.GONE, profile.findViewById(R.id.follow_btn).getVisibility());
    }

    /**
     * Reads the whole response body from the stub server and decodes it as UTF-8.
     */
    private static String get(String url) throws Exception {
        return new String(okio.Okio.buffer(okio.Okio.source(new java.net.URL(url).openStream())).readByteArray(), "UTF-8");
    }

    /**
     * The ranking page opens on the server's URL, and the title and progress bar follow what the
     * WebView reports.
     */
    @Test
    public void rankingPageOpensWithItsTitleAndProgress() throws Exception {
        MainActivity main = launchAs(user("13810000101", "Rank user", "1"), "1");
        click(main.findViewById(R.id.rank_iv));
        WebViewActivity page = AppHarness.next(WebViewActivity.class);
        WebView web = page.findViewById(R.id.web_view);
        // The shadow WebView records loads but runs no client callbacks, so the URL is read from
        // it and the callbacks are called by hand.
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url.startsWith("http://127.0.0.1:" + server.port() + "/activity/rank/list.html?"));
        String html = get(url);
        // Adding 7 skips the characters of "<title>", leaving only the text between the tags.
        String title = html.substring(html.indexOf("<title>") + 7, html.indexOf("</title>"));
        // what the WebView reports while it loads the page
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 50);
        // At 50 percent the progress bar is shown; at 100 it is hidden and the received title is
        // on screen.
        assertEquals(View.VISIBLE, page.findViewById(R.id.web_progress).getVisibility());
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, title);
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        assertEquals(title, text(page, R.id.title_tv));
        assertEquals(View.GONE, page.findViewById(R.id.web_progress).getVisibility());
    }

    /**
     * On the invite page, a share link opens a platform picker, and a user link opens that user's
     * profile.
     */
    @Test
    public void invitePageShareLinkHandsThePickedPlatformToTheShareServiceAndUserLinksOpenProfiles() throws Exception {
        String[] friend = user("13810000111", "Linked user", "2");
        MainActivity main = launchAs(user("13810000112", "Sharing user", "1"), "1");
        main.findViewById(R.id.my_rb).performClick();
        AppHarness.runUntil(() -> main.getSupportFragmentManager().executePendingTransactions() || true);
        for (android.support.v4.app.Fragment tab : main.getSupportFragmentManager().getFragments()) {
            if (tab instanceof MyFragment) {
                click(tab.getView().findViewById(R.id.share_layout));
            }
        }
        WebViewActivity page = AppHarness.next(WebViewActivity.class);
        WebView web = page.findViewById(R.id.web_view);
        String html = get(shadowOf(web).getLastLoadedUrl());
        String link = html.substring(html.indexOf("velbevo://share"), html.indexOf("\">", html.indexOf("velbevo://share")));
        // True means the app handles the link itself instead of letting the WebView load it.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link));
        Dialog picker = ShadowDialog.getLatestDialog();
        click(picker.findViewById(R.id.share_wechat));
        // The picked platform is handed to the share service, which here reports failure through a
        // toast naming the platform.
        assertTrue(AppHarness.runUntil(() -> "WEIXIN 分享失败啦".equals(ShadowToast.getTextOfLatestToast())));
        // A user_info link carrying a uid and a type opens the profile for that uid.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "velbevo://user_info?uid=" + friend[0] + "&user_type=2"));
        assertEquals(friend[0], AppHarness.next(PersonalCenterActivity.class).getIntent().getStringExtra("toUid"));
    }

    /**
     * The Find tab loads the welfare page for the user and shows back and close on later pages.
     */
    @Test
    public void findTabLoadsTheWelfarePageWithBackAndReloadOnLaterPages() throws Exception {
        String[] me = user("13810000121", "Find user", "1");
        MainActivity main = launchAs(me, "1");
        main.findViewById(R.id.find_rb).performClick();
        AppHarness.runUntil(() -> main.getSupportFragmentManager().executePendingTransactions() || true);
        View tab = null;
        for (android.support.v4.app.Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof FindFragment) {
                tab = fragment.getView();
            }
        }
        WebView web = tab.findViewById(R.id.web_view);
        String welfare = shadowOf(web).getLastLoadedUrl();
        // The welfare URL carries the user's uid, and the page served for it echoes that uid.
        assertTrue(welfare.startsWith("http://127.0.0.1:" + server.port() + "/welfare/?uid=" + me[0]));
        assertTrue(get(welfare).contains("uid " + me[0]));
        // the WebView finishes the welfare page, then a page linked from it
        shadowOf(web).getWebViewClient().onPageFinished(web, welfare);
        // On the welfare page itself the close icon stays hidden.
        assertEquals(View.GONE, tab.findViewById(R.id.close_img).getVisibility());
        // Once a page linked from it finishes, the back icon shows.
        shadowOf(web).getWebViewClient().onPageFinished(web, "http://127.0.0.1:" + server.port() + "/welfare/task.html");
        assertEquals(View.VISIBLE, tab.findViewById(R.id.back_img).getVisibility());
        // Loading the linked page makes it the last loaded URL, so the check after close proves
        // the welfare page was loaded again.
        web.loadUrl("http://127.0.0.1:" + server.port() + "/welfare/task.html");
        click(tab.findViewById(R.id.close_img));
        assertEquals(welfare, shadowOf(web).getLastLoadedUrl());
    }

    /**
     * Three images laid out two per row need ceil(3 / 2) = 2 rows in the container.
     */
    @Test
    public void resultScreenShowsItsImagesTwoARow() throws Exception {
        ArrayList<TImage> images = new ArrayList<>();
        // compressPath is set through reflection to a real temporary file for each image.
        java.lang.reflect.Field path = TImage.class.getDeclaredField("compressPath");
        path.setAccessible(true);
        for (int i = 0; i < 3; i++) {
            TImage image = new TImage();
            path.set(image, java.io.File.createTempFile("result", ".png").getPath());
            images.add(image);
        }
        Activity result = AppHarness.build(ResultActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ResultActivity.class).putExtra("images", images)).get();
        assertEquals(2, ((ViewGroup) result.findViewById(R.id.llImages)).getChildCount());
    }

    /**
     * Shows the comments dialog on the feed's fragment manager for the given video id and returns
     * once its view exists.
     */
    private CommentDialogFragment showComments(AnchorDetailListActivity feed, String video) throws InterruptedException {
        CommentDialogFragment comments = new CommentDialogFragment();
        comments.setParams(video, "0");
        comments.show(feed.getSupportFragmentManager(), "comments");
        AppHarness.runUntil(() -> comments.getView() != null);
        return comments;
    }

    /**
     * Posting a comment is for VIPs; others get the VIP prompt.
     */
    @Test
    public void commentsOnAFeedVideoAreForVips() throws Exception {
        String[] anchor = user("13810000131", "Commented anchor", "2");
        String video = ServerState.media(server, anchor[0], "http://127.0.0.1:" + server.port() + "/c.png", "http://127.0.0.1/c.mp4");
        String[] me = user("13810000132", "Commenting user", "1");
        AnchorDetailListActivity feed = openFeed(me);
        // nothing in the feed opens the comments: shown as the feed would, with the video it names
        CommentDialogFragment comments = showComments(feed, video);
        RecyclerView list = comments.getView().findViewById(R.id.recycler_list);
        for (String vip : new String[]{"0", "1"}) {
            // The VIP flag changes on the server between the two attempts, without relaunching.
            ServerState.user(server, me[0]).addProperty("is_vip", vip);
            click(comments.getView().findViewById(R.id.rl_contain));
            Dialog input = ShadowDialog.getLatestDialog();
            ((TextView) input.findViewById(R.id.et_input_message)).setText("Nice video");
            click(input.findViewById(R.id.confrim_btn));
            // The condition depends on the round: for "0" the VIP prompt, for "1" the comment
            // appearing in the list.
            assertTrue(AppHarness.runUntil(() -> "0".equals(vip) ? dialogWith("此功能需要开通VIP") != null : find(list, "Nice video") != null));
        }
        // the row shows the comment's time as the server gives it: a date and time, not a count of seconds
        String time = ((TextView) row(find(list, "Nice video")).findViewById(R.id.tv_time)).getText().toString();
        // The pattern wants a date and time such as 2024-01-31 09:05, four digits of year and two
        // each for month, day, hour and minute.
        assertTrue(time, time.matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}"));
    }

    /**
     * Comments already loaded, past the first page, stay when the feed goes to the background and
     * returns.
     */
    @Test
    public void loadedCommentsStayWhenTheFeedComesBackToTheFront() throws Exception {
        String[] anchor = user("13810000161", "Much commented anchor", "2");
        String video = ServerState.media(server, anchor[0], "http://127.0.0.1:" + server.port() + "/m.png", "http://127.0.0.1/m.mp4");
        String[] me = user("13810000162", "Reading user", "1");
        ServerState.user(server, me[0]).addProperty("is_vip", "1");
        for (int i = 0; i < 21; i++) {
            // The 21 comments are posted through the server's API ahead of time, one more than a
            // page.
            ServerState.call(server, me[1], "api/home.Cityvideo/comment", "video_id", video, "content", "Comment " + i);
        }
        launchAs(me, "1");
        // the feed, built here so that it can go to the background and come back
        ActivityController<AnchorDetailListActivity> feed = AppHarness.build(AnchorDetailListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AnchorDetailListActivity.class));
        CommentDialogFragment comments = showComments(feed.get(), video);
        RecyclerView list = comments.getView().findViewById(R.id.recycler_list);
        // The first page shows 20 comments.
        assertTrue(AppHarness.runUntil(() -> list.getAdapter().getItemCount() == 20));
        pull(comments.getView().findViewById(R.id.refreshLayout), -300);
        assertTrue(AppHarness.runUntil(() -> list.getAdapter().getItemCount() == 21));
        // Takes the feed through background and back to the front.
        feed.pause().stop().restart().start().resume();
        AppHarness.runUntil(() -> true);
        // The list still holds all 21, not just a reloaded first page.
        assertEquals(21, list.getAdapter().getItemCount());
    }

    /**
     * Deleting one's own comment removes it and brings the video's comment count down.
     */
    @Test
    public void deletingOwnCommentRemovesItAndLowersTheCount() throws Exception {
        String[] anchor = user("13810000151", "Anchor with a comment", "2");
        String video = ServerState.media(server, anchor[0], "http://127.0.0.1:" + server.port() + "/d.png", "http://127.0.0.1/d.mp4");
        String[] me = user("13810000152", "Deleting user", "1");
        ServerState.user(server, me[0]).addProperty("is_vip", "1");
        ServerState.call(server, me[1], "api/home.Cityvideo/comment", "video_id", video, "content", "Delete me");
        // The comment's id is read from the first item of the comment list as "_request_id".
        String id = ServerState.call(server, me[1], "api/home.Cityvideo/commentlist", "video_id", video).getAsJsonObject("data")
                .getAsJsonArray("list").get(0).getAsJsonObject().get("_request_id").getAsString();
        // The delete dialog is built directly on the launched main screen with that id.
        CommentDelDialog delete = new CommentDelDialog(launchAs(me, "1"));
        delete.setParams(id);
        delete.show();
        click(delete.findViewById(R.id.tv_delete));
        // The dialog closes once the delete is done.
        assertTrue(AppHarness.runUntil(() -> !delete.isShowing()));
        // The video's comment_num, fetched again from the server, is "0".
        assertEquals("0", ServerState.call(server, me[1], "api/home.Cityvideo/click", "video_id", video).getAsJsonObject("data")
                .get("comment_num").getAsString());
    }

    /**
     * A gift sent from the feed costs the user coins and credits the anchor's commission.
     */
    @Test
    public void aGiftFromTheVideoFeedIsPaidAndCreditedToTheAnchor() throws Exception {
        String[] anchor = user("13810000141", "Gifted anchor", "2");
        ServerState.media(server, anchor[0], "http://127.0.0.1:" + server.port() + "/g.png", "http://127.0.0.1/g.mp4");
        String[] me = user("13810000142", "Giving user", "1");
        ServerState.user(server, me[0]).addProperty("coin", "100");
        AnchorDetailListActivity feed = openFeed(me);
        View gift = ((RecyclerView) feed.findViewById(R.id.recycler_list)).getChildAt(0).findViewById(R.id.iv_gift);
        // until the gift list has arrived a tap only asks for it again
        assertTrue(AppHarness.runUntil(() -> gift.performClick() && ShadowDialog.getLatestDialog() instanceof GiftsDialog));
        Dialog gifts = ShadowDialog.getLatestDialog();
        assertTrue(AppHarness.runUntil(() -> gifts.findViewById(R.id.grid_view) != null));
        android.widget.GridView grid = gifts.findViewById(R.id.grid_view);
        // The gift list has three entries.
        assertEquals(3, grid.getAdapter().getCount());
        // Picks the first gift by position; the view and id arguments are unused here.
        grid.performItemClick(null, 0, 0);
        click(gifts.findViewById(R.id.send_tv));
        // String.valueOf on the JSON element with quotes removed matches "10" whether commission
        // is stored as a number or a string.
        assertTrue(AppHarness.runUntil(() -> "10".equals(String.valueOf(ServerState.user(server, anchor[0]).get("commission")).replace("\"", ""))));
        // 100 coins minus the 10 the gift cost leaves 90.
        assertEquals("90", ServerState.user(server, me[0]).get("coin").getAsString());
    }
}
