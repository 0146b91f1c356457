/*
 * Drives the app's My tab and the screens reached from it under Robolectric, talking to a
 * StubServer, and checks each outcome both on screen and in the server's user records held by
 * ServerState. Every test takes the server from AppHarness.start, then either logs in by phone
 * through MobileLoginActivity or launches MainActivity directly with a uid and token made by
 * ServerState.completeUser. Sub-screens are built with AppHarness.build from the intents the app
 * started. Pickers, camera and child screens are answered by taking the pending intent off
 * Robolectric's queue and feeding a result back. Several tests blank the OSS bucket in
 * ConfigPreferenceUtil so uploads fail, then check the failure toast and that the server record is
 * unchanged.
 */
package com.velbevo.sns;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.velbevo.sns.activity.AboutUSActivity;
import com.velbevo.sns.activity.AccountDetailAcitivity;
import com.velbevo.sns.activity.BlackListActivity;
import com.velbevo.sns.activity.CallRecordsActivity;
import com.velbevo.sns.activity.ChargeActivity;
import com.velbevo.sns.activity.CommissionDetailActivity;
import com.velbevo.sns.activity.CoverBackgroundActivity;
import com.velbevo.sns.activity.EditPersonDataActivity;
import com.velbevo.sns.activity.EditProfilePageActivity;
import com.velbevo.sns.activity.FeedbackActivity;
import com.velbevo.sns.activity.GiftsReceivedActivity;
import com.velbevo.sns.activity.LoginActivity;
import com.velbevo.sns.activity.MainActivity;
import com.velbevo.sns.activity.MobileLoginActivity;
import com.velbevo.sns.activity.MyAttentionActivity;
import com.velbevo.sns.activity.MyFansActivity;
import com.velbevo.sns.activity.MyPhotoActivity;
import com.velbevo.sns.activity.MyQuoteActivity;
import com.velbevo.sns.activity.MyVideoActivity;
import com.velbevo.sns.activity.MyVisitorsActivity;
import com.velbevo.sns.activity.MyWeChatActivity;
import com.velbevo.sns.activity.OpenVipActivity;
import com.velbevo.sns.activity.PersonImageActivity;
import com.velbevo.sns.activity.PersonSignatureActivity;
import com.velbevo.sns.activity.PersonalCenterActivity;
import com.velbevo.sns.activity.PhotoViewActivity;
import com.velbevo.sns.activity.SettingActivity;
import com.velbevo.sns.activity.SettingPageActivity;
import com.velbevo.sns.activity.VideoCoverActivity;
import com.velbevo.sns.activity.VideoPlayActivity;
import com.velbevo.sns.activity.VoiceSignatureActivity;
import com.velbevo.sns.activity.VoiceSignatureRecordActivity;
import com.velbevo.sns.activity.WebViewActivity;
import com.velbevo.sns.bean.AddAttentionEvent;
import com.velbevo.sns.constants.Constants;
import com.velbevo.sns.fragment.MyFragment;
import com.velbevo.sns.utils.ConfigPreferenceUtil;
import com.velbevo.sns.utils.UserPreferenceUtil;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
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
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The My tab: own profile header and rows, profile editing, media, lists, feedback, settings, anchor prices and WeChat. */
@RunWith(RobolectricTestRunner.class)
public class MyTest {

    /**
     * Set in start before each test; every ServerState call and push goes through it.
     */
    private StubServer server;

    @Before
    public void start() throws Exception {
        // The storage, audio and camera grants below let the picker, recorder and camera paths run
        // without a permission prompt stopping them.
        server = AppHarness.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
    }

    @After
    public void leave() {
        // Runs after every test so activities from one test do not receive callbacks or events in
        // the next.
        AppHarness.destroyAll();
    }

    private MainActivity launchAs(String uid, String token) throws Exception {
        // The third argument is passed through unchanged to AppHarness.launchAs.
        return AppHarness.launchAs(uid, token, "1");
    }

    /** Phone login through MobileLoginActivity (it stores the server's settings, OSS among them), up to MainActivity. */
    private MainActivity login(String phone) throws Exception {
        // The login screen is built with an empty intent; the phone goes in first because the code
        // request reads it.
        MobileLoginActivity screen = AppHarness.build(MobileLoginActivity.class, new Intent()).get();
        ((TextView) screen.findViewById(R.id.et_telephone)).setText(phone);
        click(screen.findViewById(R.id.tv_get_verification_code));
        // The server records the code it issued, so the test waits for it and types it back in
        // rather than knowing it in advance.
        AppHarness.runUntil(() -> ServerState.code(server, phone) != null);
        ((TextView) screen.findViewById(R.id.et_verification_code)).setText(ServerState.code(server, phone));
        click(screen.findViewById(R.id.tv_login));
        // Returns the MainActivity the login screen started, which the callers then drive.
        return AppHarness.next(MainActivity.class);
    }

    /** Opens the My tab and waits for its profile fetch; returns the tab's view. */
    private static View myTab(MainActivity main, String nickname) throws InterruptedException {
        main.findViewById(R.id.my_rb).performClick();
        // A one-slot array so the polling lambda can hand the found view back out.
        View[] tab = new View[1];
        assertTrue(AppHarness.runUntil(() -> {
            // Searches the fragment manager on each poll, because the MyFragment view may not
            // exist yet right after the tab button is clicked.
            for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
                if (fragment instanceof MyFragment && fragment.getView() != null) {
                    tab[0] = fragment.getView();
                }
            }
            // Matching the nickname proves the tab shows data from its own profile fetch, not an
            // empty or stale header.
            return tab[0] != null && nickname.equals(((TextView) tab[0].findViewById(R.id.nick_name_tv)).getText().toString());
        }));
        return tab[0];
    }

    static String text(Activity screen, int id) {
        // Reads from the decor view so views inside any layout of the activity's window are found.
        return text(screen.getWindow().getDecorView(), id);
    }

    static String text(View root, int id) {
        // Throws ClassCastException if the id is not a TextView and a NullPointerException if it
        // is absent, which fails the test at that point.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The class of the activity the app starts next. */
    static String started() throws InterruptedException {
        // One-slot array again so the lambda can return the intent it pulled.
        Intent[] next = new Intent[1];
        // Robolectric's getNextStartedActivity removes the intent it returns, so calling this in a
        // loop sees each started screen once and in order.
        AppHarness.runUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertNotNull("nothing started", next[0]);
        // Returns the class name only; extras are read from the intent directly by callers that
        // need them.
        return next[0].getComponent().getClassName();
    }

    /** A 60 x 40 picture, as the gallery would hand it over. */
    static File photo() throws Exception {
        // A fresh temp file each call, so a pick never reuses a path an earlier upload already
        // read.
        File file = File.createTempFile("picked", ".png");
        // A new TYPE_INT_RGB image is all black; only its 60 by 40 size matters, since the checks
        // later read back the width of what was uploaded.
        ImageIO.write(new BufferedImage(60, 40, BufferedImage.TYPE_INT_RGB), "png", file);
        return file;
    }

    /** Answers the system picker that the screen (or its fragment) asked for with these files. */
    static void pickFor(Activity screen, File... files) throws InterruptedException {
        ShadowActivity.IntentForResult[] asked = new ShadowActivity.IntentForResult[1];
        // Waits for the screen to ask for a result, because the request may come after a dialog or
        // fragment callback runs.
        AppHarness.runUntil(() -> (asked[0] = shadowOf(screen).getNextStartedActivityForResult()) != null);
        // Fails fast if the screen asked for anything but a content pick, such as the camera.
        assertEquals(Intent.ACTION_GET_CONTENT, asked[0].intent.getAction());
        // The first file always goes in the data URI, which is where a single pick is read from.
        Intent result = new Intent().setData(Uri.fromFile(files[0]));
        if (files.length > 1) {
            // For a multi-pick the ClipData lists every file, the first one included, so a reader
            // of the clip gets all of them, e.g. two files give two clip items.
            result.setClipData(ClipData.newRawUri("", Uri.fromFile(files[0])));
            for (int i = 1; i < files.length; i++) result.getClipData().addItem(new ClipData.Item(Uri.fromFile(files[i])));
        }
        // Delivers RESULT_OK to the same request the screen made, as the system would after the
        // user chose.
        shadowOf(screen).receiveResult(asked[0].intent, Activity.RESULT_OK, result);
    }

    /** Taps row i of a list once it shows n rows. */
    static void tapRow(RecyclerView list, int n, int i) throws InterruptedException {
        // Both the count and a bound holder at i are waited for; without the holder check the
        // click below would hit a null before layout.
        assertTrue(AppHarness.runUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == n
                && list.findViewHolderForAdapterPosition(i) != null));
        // Clicks the row's root view, which is what a tap on the row's item reaches.
        click(list.findViewHolderForAdapterPosition(i).itemView);
    }

    /** Drags a finger up the view (down: down it), as a user pulls a list's end to load more (its top to refresh). */
    static void swipe(View view, boolean up) {
        // One shared down time; each event is stamped 20 ms after the last, i.e. at 0, 20, 40 and
        // 60 ms.
        long t = SystemClock.uptimeMillis();
        // Up goes 600, 300, 100 at x 50, a 500 px drag; down goes 100, 400, 600, also 500 px.
        float[] ys = up ? new float[]{600, 300, 100, 100} : new float[]{100, 400, 600, 600};
        // The gesture repeats the last y so the UP lands where the finger stopped and is not read
        // as a further move.
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < ys.length; i++) {
            // Touches go through dispatchTouchEvent so the refresh layout and the list inside it
            // both see the gesture as on a device.
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, actions[i], 50, ys[i], 0));
        }
    }

    @Test
    public void ownProfileIsEditedFieldByField() throws Exception {
        // completeUser gives the uid at index 0 and the token at index 1; record is the server's
        // user object itself, so later reads see every update the app sends.
        JsonObject record = ServerState.user(server, ServerState.completeUser(server, "13600000005", "Editor")[0]);
        MainActivity main = login("13600000005");
        click(myTab(main, "Editor").findViewById(R.id.iv_redact));
        // Taken straight from the queue, without waiting, because the pencil click starts the edit
        // screen at once.
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(EditPersonDataActivity.class.getName(), opened.getComponent().getClassName());
        // The controller is kept so the edit screen can be stopped and restarted around the
        // signature screen below.
        ActivityController<EditPersonDataActivity> editing = AppHarness.build(EditPersonDataActivity.class, opened);
        EditPersonDataActivity edit = editing.get();
        assertTrue(AppHarness.runUntil(() -> "Editor".equals(text(edit, R.id.tv_nickname))));
        // A user made without a signature shows the not-filled-in text, which the signature loop
        // below must bring back.
        assertEquals(edit.getString(R.string.un_fill_in), text(edit, R.id.tv_signature));
        // nickname in its popup
        click(edit.findViewById(R.id.rl_nickname));
        // The nickname editor is a popup window, not a dialog, so it is read from Robolectric's
        // latest popup.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((TextView) popup.findViewById(R.id.et_nick_name)).setText("Edited");
        click(popup.findViewById(R.id.tv_save));
        // Polls the server record because the save goes over the network.
        assertTrue(AppHarness.runUntil(() -> "Edited".equals(record.get("nickname").getAsString())));
        // birthday from the picker, profession and hobby as the keyboard's done key sends them
        click(edit.findViewById(R.id.rl_age));
        ArrayList<View> ok = new ArrayList<>();
        // The date picker dialog's confirm button is found by its literal text; confirming without
        // moving the wheels sends the picker's starting date.
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(ok, "确定", View.FIND_VIEWS_WITH_TEXT);
        click(ok.get(0));
        assertTrue(AppHarness.runUntil(() -> "2000-05-18".equals(record.get("birthday").getAsString())));
        TextView profession = edit.findViewById(R.id.et_professional), hobby = edit.findViewById(R.id.et_hobby);
        profession.setText("Pilot");
        // The fields save on the done action, not on each keystroke, so onEditorAction is what
        // sends them.
        profession.onEditorAction(EditorInfo.IME_ACTION_DONE);
        hobby.setText("Chess");
        hobby.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertTrue(AppHarness.runUntil(() -> "Chess".equals(record.get("hobby").getAsString())));
        // Profession is read without polling, after the hobby update has already landed.
        assertEquals("Pilot", record.get("profession").getAsString());
        // avatar: the gallery through SelectPhotoDialog, cropped, uploaded to the OSS stand-in
        String before = record.get("avatar").getAsString();
        click(edit.findViewById(R.id.rl_person_image));
        // The avatar row opens PersonImageActivity for a result; that screen is built from the
        // same intent.
        ShadowActivity.IntentForResult avatarAsk = shadowOf(edit).getNextStartedActivityForResult();
        PersonImageActivity image = AppHarness.build(PersonImageActivity.class, avatarAsk.intent).get();
        click(image.findViewById(R.id.tv_replace_picture));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_photo_album));
        pickFor(image, photo());
        assertTrue(AppHarness.runUntil(() -> !before.equals(record.get("avatar").getAsString())));
        // The picked image is 60 wide but the uploaded one is 40 wide, so the crop ran before
        // upload; reading it by URL also checks the upload is served.
        assertEquals(40, ImageIO.read(new URL(record.get("avatar").getAsString())).getWidth());
        // or the camera: its photo is cropped and uploaded the same way
        String fromAlbum = record.get("avatar").getAsString();
        click(image.findViewById(R.id.tv_replace_picture));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_take_photo));
        ShadowActivity.IntentForResult[] shot = new ShadowActivity.IntentForResult[1];
        AppHarness.runUntil(() -> (shot[0] = shadowOf(image).getNextStartedActivityForResult()) != null);
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, shot[0].intent.getAction());
        // No camera app runs, so the test writes the photo to the path RxGalleryFinalApi gives for
        // camera output before reporting success with an empty intent.
        Files.copy(photo().toPath(), cn.finalteam.rxgalleryfinal.RxGalleryFinalApi.fileImagePath.toPath());
        shadowOf(image).receiveResult(shot[0].intent, Activity.RESULT_OK, new Intent());
        assertTrue(AppHarness.runUntil(() -> !fromAlbum.equals(record.get("avatar").getAsString())));
        // cover: its screen opens the same dialog at once
        click(edit.findViewById(R.id.rl_cover_background));
        // The cover screen is built from the intent the edit screen asked a result with.
        CoverBackgroundActivity cover = AppHarness.build(CoverBackgroundActivity.class,
                shadowOf(edit).getNextStartedActivityForResult().intent).get();
        // No replace tap here: the dialog is already showing when the cover screen opens.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_photo_album));
        pickFor(cover, photo());
        // The server's default cover is replaced by an uploaded http URL.
        assertTrue(AppHarness.runUntil(() -> record.get("page_cover").getAsString().startsWith("http")));
        // an upload that fails is told on both screens, and the profile keeps what it had
        String avatar = record.get("avatar").getAsString(), pageCover = record.get("page_cover").getAsString();
        // An empty bucket makes each later upload fail.
        ConfigPreferenceUtil.getInstance().putString(Constants.OSS_BUCKET, "");
        for (Activity screen : new Activity[]{image, cover}) {
            // Clears old toasts so each screen's failure text is checked on its own.
            ShadowToast.reset();
            // The avatar and cover screens use different ids for their replace buttons.
            click(screen.findViewById(screen == image ? R.id.tv_replace_picture : R.id.tv_replace_cover));
            click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_photo_album));
            pickFor(screen, photo());
            assertTrue(AppHarness.runUntil(() -> screen.getString(R.string.pic_upload_fail).equals(ShadowToast.getTextOfLatestToast())));
        }
        assertEquals(avatar, record.get("avatar").getAsString());
        assertEquals(pageCover, record.get("page_cover").getAsString());
        // text signature, saved again unchanged, then emptied: the row says it is not filled in
        for (String signature : new String[]{"Hello there", "Hello there", ""}) {
            click(edit.findViewById(R.id.rl_signature));
            ShadowActivity.IntentForResult ask = shadowOf(edit).getNextStartedActivityForResult();
            PersonSignatureActivity sign = AppHarness.build(PersonSignatureActivity.class, ask.intent).get();
            // Stopping the edit screen mirrors its going to the background while the signature
            // screen is on top, so restart below runs its resume path.
            editing.pause().stop();
            // Only sets the text when it differs, so the second pass saves the text the screen
            // already had.
            if (!signature.equals(text(sign, R.id.et_person_signature))) {
                ((TextView) sign.findViewById(R.id.et_person_signature)).setText(signature);
            }
            click(sign.findViewById(R.id.right_tv));
            // Saving closes the signature screen; waiting for finish ensures the post has
            // returned.
            assertTrue(AppHarness.runUntil(sign::isFinishing));
            assertEquals(signature, record.get("text_signature").getAsString());
            // back on the edit screen: the result, then its fresh profile fetch
            shadowOf(edit).receiveResult(ask.intent, Activity.RESULT_OK, shadowOf(sign).getResultIntent());
            editing.restart().resume();
            // An empty signature shows the not-filled-in string, any other shows itself.
            assertEquals(signature.isEmpty() ? edit.getString(R.string.un_fill_in) : signature, text(edit, R.id.tv_signature));
        }
        // the plain edit page sends its fixed fields
        EditProfilePageActivity page = AppHarness.build(EditProfilePageActivity.class, new Intent()).get();
        click(page.findViewById(R.id.btn_update));
        assertTrue(AppHarness.runUntil(() -> "深圳".equals(record.get("city").getAsString())));
        assertEquals("医生", record.get("profession").getAsString());
    }

    @Test
    public void voiceSignatureRecordsUploadsAndDeletes() throws Exception {
        JsonObject record = ServerState.user(server, ServerState.completeUser(server, "13600000006", "Voice")[0]);
        // Logging in by phone stores the server's settings, OSS included, which the upload needs.
        login("13600000006");
        VoiceSignatureActivity voice = AppHarness.build(VoiceSignatureActivity.class, new Intent()).get();
        // First tap starts recording; the button is disabled until stopping is allowed.
        click(voice.findViewById(R.id.record_tv));
        // stopping is offered after 3 s; the host's MediaRecorder writes no audio, so the test puts
        // the bytes where the recorder was told to write them
        assertTrue(AppHarness.runUntil(() -> voice.findViewById(R.id.record_tv).isEnabled()));
        click(voice.findViewById(R.id.record_tv));
        // Stopping reveals the upload button, checked before any file is written.
        assertTrue(voice.findViewById(R.id.upload_tv).isShown());
        // The recorder's output name lives in a private field, read by reflection so the test
        // writes to that exact path.
        Field name = VoiceSignatureActivity.class.getDeclaredField("localFilePath");
        name.setAccessible(true);
        // Starts with the AMR file header, so the bytes read as an AMR file; the upload is then
        // compared byte for byte.
        byte[] amr = "#!AMR\n voice".getBytes("UTF-8");
        // The file is <cache dir>/<localFilePath>.amr, matching where the screen reads it for
        // upload.
        Files.write(new File(voice.getCacheDir(), name.get(voice) + ".amr").toPath(), amr);
        click(voice.findViewById(R.id.upload_tv));
        // The tips text switches to the literal shown once the server accepts the upload.
        assertTrue(AppHarness.runUntil(() -> "审核中".equals(text(voice, R.id.tips_tv))));
        // Status 1 is sent with a length of 3, matching the three seconds before stop was allowed.
        assertEquals("1", record.get("voice_signature_status").getAsString());
        assertEquals("3", record.get("voice_signature_time").getAsString());
        // The stored URL is fetched and must return exactly the bytes written.
        assertArrayEquals(amr, Okio.buffer(Okio.source(new URL(record.get("voice_signature").getAsString()).openStream())).readByteArray());
        // The title bar's right button deletes the signature; the record text and the server field
        // both reset.
        click(voice.findViewById(R.id.right_tv));
        assertTrue(AppHarness.runUntil(() -> "请录制".equals(text(voice, R.id.record_time_tv))));
        assertEquals("", record.get("voice_signature").getAsString());
        // a recording whose upload fails is told, as the app's first toast too
        AppHarness.forgetToasts();
        // Blanks the bucket so this second recording's upload fails.
        ConfigPreferenceUtil.getInstance().putString(Constants.OSS_BUCKET, "");
        click(voice.findViewById(R.id.record_tv));
        assertTrue(AppHarness.runUntil(() -> voice.findViewById(R.id.record_tv).isEnabled()));
        click(voice.findViewById(R.id.record_tv));
        click(voice.findViewById(R.id.upload_tv));
        // The literal failure toast is checked; no file was written for this recording.
        assertTrue(AppHarness.runUntil(() -> "上传失败".equals(ShadowToast.getTextOfLatestToast())));
        // the record screen under its own name is the same screen
        VoiceSignatureRecordActivity again = AppHarness.build(VoiceSignatureRecordActivity.class, new Intent()).get();
        // Built fresh, the record screen shows the same not-yet-recorded prompt.
        assertEquals("请录制", text(again, R.id.record_time_tv));
    }

    @Test
    public void ownAlbumAndVideosAreUploadedAddedAndDeleted() throws Exception {
        JsonObject record = ServerState.user(server, ServerState.completeUser(server, "13600000007", "Media")[0]);
        login("13600000007");
        MyPhotoActivity album = AppHarness.build(MyPhotoActivity.class, new Intent()).get();
        RecyclerView photos = album.findViewById(R.id.my_photo_rv);
        // The add tile is the only row at first; each pick adds a photo before it, e.g. 1 row,
        // then 2, then 3.
        for (int n = 1; n <= 2; n++) {
            // the add tile is the last row
            tapRow(photos, n, n - 1);
            pickFor(album, photo());
            int rows = n + 1;
            assertTrue(AppHarness.runUntil(() -> photos.getAdapter().getItemCount() == rows));
        }
        // Two photos in, the server's album count is 2.
        assertEquals("2", record.get("album_count").getAsString());
        // The first delete tap enters selection mode; the wait for 2 rows below shows the add tile
        // is gone there.
        click(album.findViewById(R.id.tv_delete));
        tapRow(photos, 2, 0);
        tapRow(photos, 2, 1);
        // The second delete tap removes the two selected photos.
        click(album.findViewById(R.id.tv_delete));
        assertTrue(AppHarness.runUntil(() -> "0".equals(record.get("album_count").getAsString())));
        // Only the add tile remains once both are removed.
        assertTrue(AppHarness.runUntil(() -> photos.getAdapter().getItemCount() == 1));
        // a video: picked, a frame chosen as its cover, both uploaded, then added
        MyVideoActivity videos = AppHarness.build(MyVideoActivity.class, new Intent()).get();
        RecyclerView list = videos.findViewById(R.id.video_rv);
        // Not a real video: the host decodes nothing, and only the bytes are compared after
        // upload.
        File video = File.createTempFile("picked", ".mp4");
        Files.write(video.toPath(), "not really a video".getBytes("UTF-8"));
        // The video list also starts with just its add tile.
        tapRow(list, 1, 0);
        pickFor(videos, video);
        ShadowActivity.IntentForResult cover = null;
        // Polls up to 5 s for the cover-frame request; the loop step calls runUntil with a
        // condition already true between polls.
        for (long end = System.currentTimeMillis() + 5000; cover == null && System.currentTimeMillis() < end; AppHarness.runUntil(() -> true)) {
            cover = shadowOf(videos).getNextStartedActivityForResult();
        }
        // the host decodes no video: the frames the screen asks for (one a second of 6 s) are given
        for (int second = 0; second < 6; second++) {
            // MediaMetadataRetriever times are in microseconds, so frames sit at 0, 1 000 000, up
            // to 5 000 000 µs, one a second over 6 s.
            ShadowMediaMetadataRetriever.addFrame(cover.intent.getStringExtra("url"), second * 1_000_000L, Bitmap.createBitmap(16, 9, Bitmap.Config.ARGB_8888));
        }
        // One more frame at 1 µs, a time the screen also asks for.
        ShadowMediaMetadataRetriever.addFrame(cover.intent.getStringExtra("url"), 1, Bitmap.createBitmap(16, 9, Bitmap.Config.ARGB_8888));
        // Duration 6000 ms, which reaches the server as videoTime 6 below.
        ShadowMediaMetadataRetriever.addMetadata(cover.intent.getStringExtra("url"), MediaMetadataRetriever.METADATA_KEY_DURATION, "6000");
        // Built from the intent the video screen sent, so it reads the same url extra the frames
        // were keyed by.
        VideoCoverActivity frames = AppHarness.build(VideoCoverActivity.class, cover.intent).get();
        // Waits until a frame is drawn before confirming, so a cover exists to upload.
        AppHarness.runUntil(() -> ((ImageView) frames.findViewById(R.id.current_frame_img)).getDrawable() != null);
        click(frames.findViewById(R.id.right_tv));
        // The chosen cover goes back to the video screen, which uploads both and adds the video.
        shadowOf(videos).receiveResult(cover.intent, Activity.RESULT_OK, shadowOf(frames).getResultIntent());
        assertTrue(AppHarness.runUntil(() -> "1".equals(record.get("video_count").getAsString())));
        assertTrue(AppHarness.runUntil(() -> list.getAdapter().getItemCount() == 2));
        // The server's own list call, with the token login saved; the first entry is the video
        // just added.
        JsonObject added = ServerState.call(server, UserPreferenceUtil.getInstance().getString("user_token", ""),
                "api/User.Video/lists").getAsJsonObject("data").getAsJsonArray("list").get(0).getAsJsonObject();
        assertEquals("6", added.get("videoTime").getAsString());
        assertArrayEquals(Files.readAllBytes(video.toPath()),
                Okio.buffer(Okio.source(new URL(added.get("videoUrl").getAsString()).openStream())).readByteArray());
        // Same two-tap delete as the album, with one selected row.
        click(videos.findViewById(R.id.tv_delete));
        tapRow(list, 1, 0);
        click(videos.findViewById(R.id.tv_delete));
        assertTrue(AppHarness.runUntil(() -> "0".equals(record.get("video_count").getAsString())));
    }

    @Test
    public void anotherUsersLockedMediaAskForVip() throws Exception {
        String[] other = ServerState.completeUser(server, "13600000008", "Other");
        // Three photos and three videos added with the other user's token, so their lists hold 3
        // rows and no add tile.
        for (int i = 0; i < 3; i++) {
            ServerState.call(server, other[1], "api/User.Album/add", "image_url", "http://127.0.0.1/p" + i + ".png");
            ServerState.call(server, other[1], "api/User.Video/add", "image_url", "http://127.0.0.1/c" + i + ".png",
                    "video_url", "http://127.0.0.1/v" + i + ".mp4", "video_time", "5");
        }
        String[] me = ServerState.completeUser(server, "13600000009", "Viewer");
        // Launched as the viewer, who is not VIP at first.
        launchAs(me[0], me[1]);
        // The toUid extra makes the album and video screens show that user's media.
        Intent toOther = new Intent().putExtra("toUid", other[0]);
        MyPhotoActivity album = AppHarness.build(MyPhotoActivity.class, toOther).get();
        // Taps the third item, index 2, which the dialog below shows needs VIP.
        tapRow(album.findViewById(R.id.my_photo_rv), 3, 2);
        // The dialog's confirm button leads to the VIP purchase screen.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok));
        assertEquals(OpenVipActivity.class.getName(), started());
        MyVideoActivity videos = AppHarness.build(MyVideoActivity.class, toOther).get();
        tapRow(videos.findViewById(R.id.video_rv), 3, 2);
        // The video list shows the same kind of dialog for its third item.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // with VIP the photos open and the videos play
        ServerState.user(server, me[0]).addProperty("is_vip", "1");
        album = AppHarness.build(MyPhotoActivity.class, toOther).get();
        tapRow(album.findViewById(R.id.my_photo_rv), 3, 2);
        assertEquals(PhotoViewActivity.class.getName(), started());
        videos = AppHarness.build(MyVideoActivity.class, toOther).get();
        tapRow(videos.findViewById(R.id.video_rv), 3, 2);
        assertEquals(VideoPlayActivity.class.getName(), started());
    }

    /** The screen's list of 21 (20 a page): loads more, refreshes, and loads more again. */
    private static void pageRefreshAndPage(Activity screen) throws InterruptedException {
        // Every screen given here uses the shared recycler_view and swipe_refresh_layout ids.
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        for (int rows : new int[]{21, 20, 21}) {
            // 21 is expected after a load-more, so those passes swipe up at the end; 20 is after a
            // refresh, so that pass swipes down at the top.
            boolean up = rows == 21;
            // Scrolls to the last row for load-more and to the first for refresh.
            list.scrollToPosition(up ? list.getAdapter().getItemCount() - 1 : 0);
            // the list at its end, and the refresh layout back at rest
            AppHarness.runUntil(() -> !list.canScrollVertically(up ? 1 : -1) && list.getTranslationY() == 0);
            swipe(screen.findViewById(R.id.swipe_refresh_layout), up);
            // With 21 items and 20 a page: load more gives 21, refresh drops back to one page of
            // 20, load more gives 21 again.
            assertTrue(AppHarness.runUntil(() -> list.getAdapter().getItemCount() == rows));
        }
    }

    @Test
    public void fansFollowsVisitorsAndBlocksAreListedPagedAndUnblocked() throws Exception {
        String[] me = ServerState.completeUser(server, "13600000010", "Popular");
        String[] last = null;
        // 21 users, phones 13500000010 to 13500000030, each follows the main user and is followed
        // back.
        for (int i = 0; i < 21; i++) {
            last = ServerState.completeUser(server, "135000000" + (10 + i), "Fan " + i);
            ServerState.call(server, last[1], "api/User.Attention/add", "to_uid", me[0]);
            ServerState.call(server, me[1], "api/User.Attention/add", "to_uid", last[0]);
        }
        // The last user views the main profile with message 1; the visitors screen below then
        // lists exactly one visitor.
        ServerState.call(server, last[1], "api/User.Info/getInfo", "to_uid", me[0], "message", "1");
        // The main user blocks that same last user.
        ServerState.call(server, me[1], "api/User.Black/add", "to_uid", last[0]);
        launchAs(me[0], me[1]);
        // fans: 20 a page, the newest first; loading more brings the 21st
        MyFansActivity fans = AppHarness.build(MyFansActivity.class, new Intent()).get();
        RecyclerView fanList = fans.findViewById(R.id.recycler_view);
        // Newest first: row 0 is the last one to follow, which the extras below check.
        tapRow(fanList, 20, 0);
        Intent profile = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PersonalCenterActivity.class.getName(), profile.getComponent().getClassName());
        // The profile screen gets that fan's uid as toUid.
        assertEquals(last[0], profile.getStringExtra("toUid"));
        pageRefreshAndPage(fans);
        MyAttentionActivity follows = AppHarness.build(MyAttentionActivity.class, new Intent()).get();
        // Follows are also listed 20 a page.
        tapRow(follows.findViewById(R.id.recycler_view), 20, 0);
        assertEquals(PersonalCenterActivity.class.getName(), started());
        pageRefreshAndPage(follows);
        MyVisitorsActivity visitors = AppHarness.build(MyVisitorsActivity.class, new Intent()).get();
        tapRow(visitors.findViewById(R.id.recycler_view), 1, 0);
        // The header count is the formatted visitor string with 1.
        assertEquals(visitors.getString(R.string.visitor_num_total, 1), text(visitors, R.id.visitor_num_tv));
        // unblocking: the row's remove button, then the confirmation
        BlackListActivity blocked = AppHarness.build(BlackListActivity.class, new Intent()).get();
        RecyclerView blockList = blocked.findViewById(R.id.black_list_rv);
        // Only the one blocked user is listed.
        assertTrue(AppHarness.runUntil(() -> blockList.getChildCount() == 1));
        click(blockList.getChildAt(0).findViewById(R.id.iv_remove));
        // The remove button asks first; the confirm button sends the unblock.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_determine));
        assertTrue(AppHarness.runUntil(() -> ((BaseQuickAdapter<?, ?>) blockList.getAdapter()).getData().isEmpty()));
        // The server's relation check confirms the block is gone: relation_black is 0.
        assertEquals("0", ServerState.call(server, me[1], "api/User.Info/getInfo", "to_uid", last[0])
                .getAsJsonObject("data").get("relation_black").getAsString());
    }

    /** The feedback the server took from the user (the server outlives each test). */
    private java.util.List<JsonObject> feedbackFrom(String uid) {
        java.util.List<JsonObject> out = new ArrayList<>();
        // Only entries whose uid matches are kept, since entries from earlier tests are still
        // there.
        for (JsonObject sent : ServerState.feedback(server)) if (uid.equals(sent.get("uid").getAsString())) out.add(sent);
        return out;
    }

    @Test
    public void feedbackNeedsTextAndCarriesItsPicturesInOnePost() throws Exception {
        String[] me = ServerState.completeUser(server, "13600000011", "Critic");
        login("13600000011");
        FeedbackActivity feedback = AppHarness.build(FeedbackActivity.class, new Intent()).get();
        // An empty form is refused with a toast, and the screen stays open.
        click(feedback.findViewById(R.id.submit_btn));
        assertTrue(AppHarness.runUntil(() -> "请填写反馈内容".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(feedback.isFinishing());
        ((TextView) feedback.findViewById(R.id.feed_back_edt)).setText("The tab is slow");
        ((TextView) feedback.findViewById(R.id.contact_edt)).setText(" me@example.org ");
        // The add tile is part of the picture grid, so it appears once the grid is laid out.
        assertTrue(AppHarness.runUntil(() -> feedback.findViewById(R.id.add_img) != null));
        click(feedback.findViewById(R.id.add_img));
        // A multi-pick of two photos.
        pickFor(feedback, photo(), photo());
        // Three grid cells: two pictures and the add tile.
        assertTrue(AppHarness.runUntil(() -> ((android.widget.GridView) feedback.findViewById(R.id.pic_rv)).getAdapter().getCount() == 3));
        // uploads that fail are told, as the app's first toast too, and nothing is posted
        AppHarness.forgetToasts();
        // Saved so the bucket can be restored after the failing submit.
        String bucket = ConfigPreferenceUtil.getInstance().getString(Constants.OSS_BUCKET, "");
        ConfigPreferenceUtil.getInstance().putString(Constants.OSS_BUCKET, "");
        click(feedback.findViewById(R.id.submit_btn));
        assertTrue(AppHarness.runUntil(() -> feedback.getString(R.string.pic_upload_fail).equals(ShadowToast.getTextOfLatestToast())));
        // Nothing posted from this user after the failure.
        assertEquals(0, feedbackFrom(me[0]).size());
        ConfigPreferenceUtil.getInstance().putString(Constants.OSS_BUCKET, bucket);
        // both uploads end at the same moment, so their callbacks come together
        ServerState.holdUploads(server, 2);
        click(feedback.findViewById(R.id.submit_btn));
        // Submit closes the screen once the post returns.
        assertTrue(AppHarness.runUntil(feedback::isFinishing));
        // a second post would have left with the first, before its reply closed the screen
        assertEquals(1, feedbackFrom(me[0]).size());
        JsonObject sent = feedbackFrom(me[0]).get(0);
        assertEquals("The tab is slow", sent.get("content").getAsString());
        assertEquals("me@example.org", sent.get("contact").getAsString());
        // Images are sent as one comma-separated field of URLs.
        String[] images = sent.get("images").getAsString().split(",");
        assertEquals(2, images.length);
        // Each uploaded picture is 60 wide, so feedback pictures are not cropped.
        for (String image : images) assertEquals(60, ImageIO.read(new URL(image)).getWidth());
    }

    private static View lastCell(android.widget.GridView grid, int id) {
        // The grid's last child, where the add tile or last picture sits.
        return grid.getChildAt(grid.getChildCount() - 1).findViewById(id);
    }

    @Test
    public void feedbackRefusedForItsPicturesIsSentAgainWithThoseLeft() throws Exception {
        String[] me = ServerState.completeUser(server, "13600000015", "Picky critic");
        login("13600000015");
        FeedbackActivity feedback = AppHarness.build(FeedbackActivity.class, new Intent()).get();
        ((TextView) feedback.findViewById(R.id.feed_back_edt)).setText("Too many shots");
        android.widget.GridView grid = feedback.findViewById(R.id.pic_rv);
        // two picks of two: four pictures, the grid's three cells all pictures
        for (int cells : new int[]{1, 3}) {
            assertTrue(AppHarness.runUntil(() -> grid.getChildCount() == cells && lastCell(grid, R.id.add_img).isShown()));
            click(lastCell(grid, R.id.add_img));
            pickFor(feedback, photo(), photo());
        }
        // After the second pick the last cell shows a picture, not the add tile, though four are
        // held.
        assertTrue(AppHarness.runUntil(() -> grid.getChildCount() == 3 && lastCell(grid, R.id.pic_img).isShown()));
        click(feedback.findViewById(R.id.submit_btn));
        // The literal toast refuses the four-picture submit.
        assertTrue(AppHarness.runUntil(() -> "最多3张图片".equals(ShadowToast.getTextOfLatestToast())));
        // one picture removed, the form is sent again with the three left
        click(grid.getChildAt(0).findViewById(R.id.delete_img));
        click(feedback.findViewById(R.id.submit_btn));
        assertTrue(AppHarness.runUntil(feedback::isFinishing));
        // The earlier refusal posted nothing, so exactly one entry exists.
        assertEquals(1, feedbackFrom(me[0]).size());
        String[] images = feedbackFrom(me[0]).get(0).get("images").getAsString().split(",");
        assertEquals(3, images.length);
        for (String image : images) assertEquals(60, ImageIO.read(new URL(image)).getWidth());
    }

    @Test
    public void userTabShowsOwnProfileAndEachRowOpensItsScreen() throws Exception {
        String[] me = ServerState.completeUser(server, "13600000001", "My user");
        // user_type 1 shows the non-anchor layout with its charge row.
        ServerState.user(server, me[0]).addProperty("user_type", "1");
        MainActivity main = launchAs(me[0], me[1]);
        View tab = myTab(main, "My user");
        // The id line is the formatted id string with the uid.
        assertEquals(main.getString(R.string.id_number, me[0]), text(tab, R.id.id_tv));
        // The VIP crown is hidden until is_vip is set below.
        assertEquals(View.GONE, tab.findViewById(R.id.vip_flag_img).getVisibility());
        assertTrue(tab.findViewById(R.id.charge_layout).isShown());
        // Each pair is a view id and the screen its click must start.
        Object[][] rows = {{R.id.charge_layout, ChargeActivity.class}, {R.id.vip_layout, OpenVipActivity.class},
                {R.id.details_tv, AccountDetailAcitivity.class}, {R.id.call_records_tv, CallRecordsActivity.class},
                {R.id.share_layout, WebViewActivity.class}, {R.id.welfare_tv, WebViewActivity.class},
                {R.id.level_tv, WebViewActivity.class}, {R.id.iv_setting, SettingActivity.class},
                {R.id.iv_redact, EditPersonDataActivity.class}, {R.id.head_img, PersonalCenterActivity.class},
                {R.id.ll_anchor_fans_contain, MyFansActivity.class}, {R.id.ll_anchor_attention_contain, MyAttentionActivity.class}};
        for (Object[] row : rows) {
            click(tab.findViewById((Integer) row[0]));
            // started takes each intent off the queue, so each row is checked against its own
            // start.
            assertEquals(((Class<?>) row[1]).getName(), started());
        }
        // becoming an anchor: the follow-our-account dialog, the account copied
        click(tab.findViewById(R.id.become_anchor_tv));
        // Becoming an anchor opens a dialog and copies an account to the clipboard.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ClipboardManager clip = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertFalse(clip.getText().toString().isEmpty());
        // following someone (the profile screen posts the event) refreshes the header: count and VIP crown
        String[] other = ServerState.completeUser(server, "13600000012", "Followed");
        ServerState.call(server, me[1], "api/User.Attention/add", "to_uid", other[0]);
        // VIP set on the server so the refreshed header shows the crown.
        ServerState.user(server, me[0]).addProperty("is_vip", "1");
        // The event makes the tab fetch the profile again.
        EventBus.getDefault().post(new AddAttentionEvent());
        // One follow made above, so the follow count reads 1.
        assertTrue(AppHarness.runUntil(() -> "1".equals(text(tab, R.id.anchor_attention_num_tv))));
        assertEquals(View.VISIBLE, tab.findViewById(R.id.vip_flag_img).getVisibility());
    }

    @Test
    public void anchorSwitchesOnlineSetsPricesAndSubmitsWechat() throws Exception {
        ServerState.completeUser(server, "13600000013", "Met");
        // logged in once (the server's settings are stored), then the app is started again
        String uid = ServerState.completeUser(server, "13600000002", "Anchor before")[0];
        JsonObject me = ServerState.user(server, uid);
        // user_type 2 makes this user an anchor.
        me.addProperty("user_type", "2");
        login("13600000002");
        // renamed on the server, so the tab below waits for its own profile fetch
        me.addProperty("nickname", "Anchor");
        // Launched again with the token login saved in UserPreferenceUtil.
        MainActivity main = launchAs(uid, UserPreferenceUtil.getInstance().getString("user_token", ""));
        // The anchor layout also reads userType from preferences.
        UserPreferenceUtil.getInstance().putString("userType", "2");
        View tab = myTab(main, "Anchor");
        // Starts online; a click turns it offline and sends work_status 0.
        assertEquals(main.getString(R.string.str_online), text(tab, R.id.online_status_tv));
        click(tab.findViewById(R.id.online_status_tv));
        assertTrue(AppHarness.runUntil(() -> main.getString(R.string.str_offline).equals(text(tab, R.id.online_status_tv))));
        assertEquals("0", me.get("work_status").getAsString());
        Object[][] rows = {{R.id.offer_tv, MyQuoteActivity.class}, {R.id.wechat_sell_tv, MyWeChatActivity.class},
                {R.id.commission_tv, CommissionDetailActivity.class}, {R.id.gif_tv, GiftsReceivedActivity.class},
                {R.id.anchor_call_record_tv, CallRecordsActivity.class}, {R.id.live_notice, WebViewActivity.class},
                {R.id.share_anchor_layout, WebViewActivity.class}};
        for (Object[] row : rows) {
            click(tab.findViewById((Integer) row[0]));
            assertEquals(((Class<?>) row[1]).getName(), started());
        }
        // a system message refreshes an anchor's encounter strip
        RecyclerView met = tab.findViewById(R.id.encounter_rv);
        // Retried until push reaches at least one connection, since the app's socket may not be
        // connected yet.
        assertTrue(AppHarness.runUntil(() -> server.push(uid, "system.msg", new JsonParser().parse("{\"data\":{\"content\":\"hi\"}}").getAsJsonObject()) > 0));
        // The encounter strip refills after that message.
        assertTrue(AppHarness.runUntil(() -> met.getAdapter().getItemCount() > 0));
        // the video price: the wheel runs from 100 in steps of 10; two steps up is 120
        MyQuoteActivity quote = AppHarness.build(MyQuoteActivity.class, new Intent()).get();
        click(quote.findViewById(R.id.voice_price_tv));
        // Opened and cancelled first, so the voice wheel is used before the video choice.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.cancel_tv));
        click(quote.findViewById(R.id.video_price_tv));
        View wheel = ShadowDialog.getLatestDialog().findViewById(R.id.loop_view);
        // One wheel item is 40 dp; e.g. at density 1 that is 40 px, and a drag of two steps moves
        // 80 px.
        float step = 40 * wheel.getResources().getDisplayMetrics().density;
        long t = SystemClock.uptimeMillis();
        // All three events share time t; only the distance moved matters.
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 300, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, 300 - 2 * step, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 300 - 2 * step, 0));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.confirm_tv));
        // Two steps up from 100 in steps of 10 gives 120, shown and saved.
        assertTrue(AppHarness.runUntil(() -> "120".equals(text(quote, R.id.video_price_tv))));
        assertEquals("120", me.get("video_coin").getAsString());
        // the voice wheel, left where it starts (50), sends its own value, not the video's
        click(quote.findViewById(R.id.voice_price_tv));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.confirm_tv));
        assertTrue(AppHarness.runUntil(() -> "50".equals(text(quote, R.id.voice_price_tv))));
        assertEquals("50", me.get("voice_coin").getAsString());
        // WeChat: the tip is the server's text_check_wx; a bad id is refused by the server, a good one goes to review
        MyWeChatActivity wechat = AppHarness.build(MyWeChatActivity.class, new Intent()).get();
        // The tip literal comes from the server's text_check_wx.
        assertEquals("提示：请填写正确的微信号", text(wechat, R.id.tips_tv));
        ((TextView) wechat.findViewById(R.id.input_edit)).setText("1");
        click(wechat.findViewById(R.id.submit_btn));
        assertTrue(AppHarness.runUntil(() -> "请填写正确的微信号".equals(ShadowToast.getTextOfLatestToast())));
        ((TextView) wechat.findViewById(R.id.input_edit)).setText("anchor_wx1");
        click(wechat.findViewById(R.id.submit_btn));
        assertTrue(AppHarness.runUntil(() -> "anchor_wx1".equals(me.get("wx").getAsString())));
        // A good id is saved with wx_status 1.
        assertEquals("1", me.get("wx_status").getAsString());
    }

    @Test
    public void settingsClearCacheOpenScreensAndLogOut() throws Exception {
        String[] me = ServerState.completeUser(server, "13600000003", "Setting user");
        // The settings button on the tab starts SettingActivity, taken below with AppHarness.next.
        click(myTab(launchAs(me[0], me[1]), "Setting user").findViewById(R.id.iv_setting));
        SettingActivity settings = AppHarness.next(SettingActivity.class);
        // the manifest's versionCode and versionName
        assertEquals("1", text(settings, R.id.tv_version_code));
        click(settings.findViewById(R.id.rl_about_us));
        assertEquals("V1.0", text(AppHarness.next(AboutUSActivity.class), R.id.tv_version));
        click(settings.findViewById(R.id.rl_black_list));
        assertEquals(BlackListActivity.class.getName(), started());
        click(settings.findViewById(R.id.rl_clear_cache));
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The clear-cache popup's button empties the cache; the size then reads 0k.
        click(popup.findViewById(R.id.tv_detail));
        assertEquals("0k", text(settings, R.id.tv_cache_size));
        settings.findViewById(R.id.sw_check).performClick();
        // One switch click stores personal_setting false.
        assertFalse(UserPreferenceUtil.getInstance().getBoolean("personal_setting", true));
        click(settings.findViewById(R.id.tv_log_out));
        assertEquals(LoginActivity.class.getName(), started());
        // Logging out clears the stored token and starts LoginActivity.
        assertEquals("", UserPreferenceUtil.getInstance().getString("user_token", ""));
        // the old token no longer works
        assertEquals(null, ServerState.tokenOwner(server, me[1]));
    }

    @Test
    public void settingPageLogsOut() throws Exception {
        String[] me = ServerState.completeUser(server, "13600000014", "Page user");
        launchAs(me[0], me[1]);
        SettingPageActivity page = AppHarness.build(SettingPageActivity.class, new Intent()).get();
        click(page.findViewById(R.id.log_out));
        // The setting page's log out also ends the token on the server, which is polled.
        assertTrue(AppHarness.runUntil(() -> ServerState.tokenOwner(server, me[1]) == null));
    }

    @Test
    public void deletingTheAccountRemovesItAndReturnsToLogin() throws Exception {
        String[] me = ServerState.completeUser(server, "13600000004", "Leaving user");
        launchAs(me[0], me[1]);
        SettingActivity settings = AppHarness.build(SettingActivity.class, new Intent()).get();
        // The delete-account row asks first; the confirm button sends it.
        click(settings.findViewById(R.id.tv_zhu_xia));
        View ok = ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok);
        click(ok);
        assertEquals(LoginActivity.class.getName(), started());
        // The server no longer has a record for this uid.
        assertEquals(null, ServerState.user(server, me[0]));
    }
}
