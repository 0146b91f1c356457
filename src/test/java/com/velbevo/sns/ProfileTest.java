/*
 * Robolectric tests drive the profile-completion screens against a local stub server: a phone
 * login lands on MainActivity, then the user is sent to NewPftInformationActivity, or
 * PerfectInformationActivity is built directly. The screens fill nickname, birthday, pictures and
 * a video through the small helpers here, which tap views, answer pickers and dialogs, and poll
 * with AppHarness.runUntil. After submit, each test checks the server's user record, the
 * preferences and the uploaded files. Each test logs in with its own phone number and calls drain
 * before it expects a newly started activity, so earlier launches are not mistaken for it.
 */
package com.velbevo.sns;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.velbevo.sns.activity.MainActivity;
import com.velbevo.sns.activity.MobileLoginActivity;
import com.velbevo.sns.activity.NewPftInformationActivity;
import com.velbevo.sns.activity.PerfectInformationActivity;
import com.velbevo.sns.activity.VideoCoverActivity;
import com.velbevo.sns.utils.UserPreferenceUtil;
import com.velbevo.sns.view.LoadingDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;

import javax.imageio.ImageIO;

import okio.Okio;

import server.ServerState;
import server.StubServer;

import static com.velbevo.sns.AppHarness.click;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Profile completion: the 1007 redirect to NewPftInformationActivity and PerfectInformationActivity, their fields, uploads to the OSS stand-in, submit. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    /**
     * Started fresh for every test by start; ServerState reads codes and users from it.
     */
    private StubServer server;

    @Before
    public void start() throws Exception {
        server = AppHarness.start();
        // The gallery pick in pick and the file reads behind it need these storage permissions;
        // without them the picker flow would not reach the screens' result handling.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Phone login through MobileLoginActivity, up to the MainActivity it opens; returns the server's user. */
    private JsonObject login(String phone) throws Exception {
        MobileLoginActivity screen = Robolectric.buildActivity(MobileLoginActivity.class).setup().get();
        ((TextView) screen.findViewById(R.id.et_telephone)).setText(phone);
        click(screen.findViewById(R.id.tv_get_verification_code));
        // The verification code only exists once the server has answered the request, so the test
        // polls before typing it in.
        AppHarness.runUntil(() -> ServerState.code(server, phone) != null);
        ((TextView) screen.findViewById(R.id.et_verification_code)).setText(ServerState.code(server, phone));
        click(screen.findViewById(R.id.tv_login));
        AppHarness.next(MainActivity.class);
        // The app stores the logged-in uid in preferences; that uid finds the server's user record
        // that the tests later inspect.
        return ServerState.user(server, UserPreferenceUtil.getInstance().getString("user_uid", ""));
    }

    /** Taps a view and lets the main looper run (ButterKnife ignores a second tap before that). */
    /** Forgets the activities started in the next half second (each 1007 reply opens the profile screen once more). */
    private static void drain() throws InterruptedException {
        // Each poll of getNextStartedActivity removes one queued intent. The loop therefore
        // empties the queue, and it also waits out the half second so that late launches are
        // removed too.
        long end = System.currentTimeMillis() + 500;
        AppHarness.runUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() == null
                && System.currentTimeMillis() > end);
    }

    /** Taps a row that opens the gallery and answers the system picker with the file, as the picker would. */
    private static void pick(Activity screen, int row, File file) throws InterruptedException {
        click(screen.findViewById(row));
        // A one-slot array lets the lambda keep the intent it polled for, since a lambda cannot
        // assign a local variable.
        ShadowActivity.IntentForResult[] asked = new ShadowActivity.IntentForResult[1];
        AppHarness.runUntil(() -> (asked[0] = shadowOf(screen).getNextStartedActivityForResult()) != null);
        assertEquals(Intent.ACTION_GET_CONTENT, asked[0].intent.getAction());
        shadowOf(screen).receiveResult(asked[0].intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    /** Types a nickname into the screen's nickname popup and saves it. */
    private static void nickname(Activity screen, String name) throws InterruptedException {
        click(screen.findViewById(R.id.rl_nickname));
        // The nickname editor is a popup window rather than a view of the activity, so its fields
        // are found through the latest popup.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((TextView) popup.findViewById(R.id.et_nick_name)).setText(name);
        click(popup.findViewById(R.id.tv_save));
    }

    /** Opens the birthday picker and takes the date it offers. */
    private static void birthday(Activity screen) throws InterruptedException {
        click(screen.findViewById(R.id.rl_age));
        ArrayList<View> ok = new ArrayList<>();
        // The picker dialog's confirm button is found by its label text. The date it offers by
        // default is the 2000-05-18 that the tests later expect on the server.
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(ok, "确定", View.FIND_VIEWS_WITH_TEXT);
        click(ok.get(0));
    }

    private static byte[] get(String url) throws Exception {
        // Reads the whole response body at the URL into memory, so uploaded bytes can be compared
        // exactly.
        return Okio.buffer(Okio.source(new URL(url).openStream())).readByteArray();
    }

    /** A 60 x 40 picture (the screens crop it square). */
    private static File photo() throws Exception {
        File file = File.createTempFile("picked", ".png");
        // An empty 60 x 40 image. Cropping it square keeps the shorter side, which gives the 40 x
        // 40 avatar asserted later.
        ImageIO.write(new BufferedImage(60, 40, BufferedImage.TYPE_INT_RGB), "png", file);
        return file;
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void incompleteUserFillsTheProfileAndLandsOnMain() throws Exception {
        JsonObject me = login("13700000001");
        // Done on their own screens: text and voice signature, three photos, three videos.
        for (String[] kv : new String[][]{{"text_signature", "Hi"}, {"voice_signature_status", "1"}, {"album_count", "3"}, {"video_count", "3"}}) {
            // These fields are set on the server's record so the only fields the screen still
            // needs are those this test fills.
            me.addProperty(kv[0], kv[1]);
        }
        NewPftInformationActivity pft = AppHarness.next(NewPftInformationActivity.class);
        // The telephone field is filled from the loaded user, so its value shows the screen has
        // finished loading.
        AppHarness.runUntil(() -> "13700000001".equals(text(pft, R.id.telephone)));
        nickname(pft, "Profile One");
        birthday(pft);
        File picked = photo();
        pick(pft, R.id.rl_head_portrai, picked);
        // Waits until the avatar upload has written a non-empty URL into the record before the
        // cover is picked with the same file.
        AppHarness.runUntil(() -> !me.get("avatar").getAsString().isEmpty());
        pick(pft, R.id.rl_cover_background, picked);
        AppHarness.runUntil(() -> !me.get("page_cover").getAsString().isEmpty());
        assertEquals("Profile One", me.get("nickname").getAsString());
        assertEquals("2000-05-18", me.get("birthday").getAsString());
        // Nickname, birthday and both pictures are set, but submit stays off until hobby and
        // profession are typed.
        assertFalse(pft.findViewById(R.id.btn_submit).isEnabled());
        ((TextView) pft.findViewById(R.id.et_hobby)).setText("Hiking");
        ((TextView) pft.findViewById(R.id.et_professional)).setText("Nurse");
        assertTrue(pft.findViewById(R.id.btn_submit).isEnabled());
        // clearing either typed field turns submit off again
        for (int field : new int[]{R.id.et_hobby, R.id.et_professional}) {
            // Each field is restored after the check, so the next loop pass starts with both
            // fields filled.
            String typed = text(pft, field);
            ((TextView) pft.findViewById(field)).setText("");
            assertFalse(pft.findViewById(R.id.btn_submit).isEnabled());
            ((TextView) pft.findViewById(field)).setText(typed);
        }
        assertTrue(pft.findViewById(R.id.btn_submit).isEnabled());
        // Clears activities started earlier, so the next expected MainActivity is the one that
        // submit starts.
        drain();
        click(pft.findViewById(R.id.btn_submit));
        AppHarness.next(MainActivity.class);
        assertTrue(UserPreferenceUtil.getInstance().getBoolean("auto_login", false));
        assertEquals("Nurse", me.get("profession").getAsString());
        // the cropped avatar went up to the OSS stand-in and loads back from its URL: a square JPEG
        BufferedImage avatar = ImageIO.read(new URL(me.get("avatar").getAsString()));
        // 60 x 40 cropped square gives 40 x 40; the loaded image must have both sides equal to 40.
        assertEquals(40, avatar.getWidth());
        assertEquals(40, avatar.getHeight());
    }

    @Test
    public void perfectInformationUploadsAvatarAndVideoThenLandsOnMain() throws Exception {
        JsonObject me = login("13700000002");
        drain();
        // The screen is built directly rather than reached through a redirect, after drain has
        // removed the launches from login.
        PerfectInformationActivity screen = Robolectric.buildActivity(PerfectInformationActivity.class).setup().get();
        AppHarness.runUntil(() -> "13700000002".equals(text(screen, R.id.telephone)));
        pick(screen, R.id.head_portrait, photo());
        // The avatar row's text changes once the upload succeeds, so it marks the end of the
        // upload.
        AppHarness.runUntil(() -> "已上传".equals(text(screen, R.id.head_portrait)));
        nickname(screen, "Perfect Two");
        birthday(screen);
        File video = File.createTempFile("picked", ".mp4");
        Files.write(video.toPath(), "not really a video".getBytes("UTF-8"));
        pick(screen, R.id.video_upload, video);
        // the app asks VideoCoverActivity for a frame of the picked video as its cover
        Intent cover = shadowOf(screen).getNextStartedActivityForResult().intent;
        // Registers a 16 x 9 frame at time 1 for the exact path the cover screen was given, so its
        // retriever can produce a frame from a file that is not a real video.
        ShadowMediaMetadataRetriever.addFrame(cover.getStringExtra("url"), 1, Bitmap.createBitmap(16, 9, Bitmap.Config.ARGB_8888));
        VideoCoverActivity frames = Robolectric.buildActivity(VideoCoverActivity.class, cover).setup().get();
        AppHarness.runUntil(() -> ((ImageView) frames.findViewById(R.id.current_frame_img)).getDrawable() != null);
        // the file has no duration to decode: loading ends all the same
        assertTrue(AppHarness.runUntil(() -> ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof LoadingDialog && d.isShowing())));
        // Confirms the current frame; the screen's result intent then carries the chosen cover.
        click(frames.findViewById(R.id.right_tv));
        // Hands the cover screen's result back to the profile screen, as the system would when the
        // cover screen finishes.
        shadowOf(screen).receiveResult(cover, Activity.RESULT_OK, shadowOf(frames).getResultIntent());
        // The upload row hides once the video and its cover are accepted, which is the cue to
        // submit.
        AppHarness.runUntil(() -> !screen.findViewById(R.id.ll_upload).isShown());
        drain();
        click(screen.findViewById(R.id.submit));
        AppHarness.next(MainActivity.class);
        assertTrue(screen.isFinishing());
        assertTrue(UserPreferenceUtil.getInstance().getBoolean("auto_login", false));
        assertEquals("Perfect Two", me.get("nickname").getAsString());
        assertEquals("2000-05-18", me.get("birthday").getAsString());
        assertEquals(40, ImageIO.read(new URL(me.get("avatar").getAsString())).getHeight());
        // The stored handheld_photo URL must serve back exactly the bytes of the picked file,
        // which shows the upload was not altered.
        assertArrayEquals(Files.readAllBytes(video.toPath()), get(me.get("handheld_photo").getAsString()));
    }

    @Test
    public void perfectInformationNamesTheFirstMissingField() throws Exception {
        login("13700000003");
        drain();
        PerfectInformationActivity screen = Robolectric.buildActivity(PerfectInformationActivity.class).setup().get();
        AppHarness.runUntil(() -> "13700000003".equals(text(screen, R.id.telephone)));
        click(screen.findViewById(R.id.submit));
        // With nothing filled in, the toast names the avatar, the first field checked.
        assertEquals("请选择头像", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        // No activity was started, so the refused submit did not leave the screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void takenOrBlankNicknameIsRefused() throws Exception {
        // Creates a second, complete user who already owns the nickname "Taken".
        ServerState.completeUser(server, "13700000009", "Taken");
        JsonObject me = login("13700000004");
        NewPftInformationActivity pft = AppHarness.next(NewPftInformationActivity.class);
        // A nickname of only a space is refused on the device with a toast.
        nickname(pft, " ");
        assertEquals(pft.getString(R.string.please_enter_your_nickname), ShadowToast.getTextOfLatestToast());
        // The taken name is checked with the server, and the refusal appears asynchronously in the
        // hint view.
        nickname(pft, "Taken");
        AppHarness.runUntil(() -> pft.findViewById(R.id.tv_nickname_hint).isShown());
        assertEquals("昵称已被使用", text(pft, R.id.tv_nickname_hint));
        // Neither attempt changed the record: the nickname is still the empty string.
        assertEquals("", me.get("nickname").getAsString());
        assertFalse(pft.findViewById(R.id.btn_submit).isEnabled());
    }
}
