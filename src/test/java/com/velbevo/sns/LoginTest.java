/*
 * Robolectric tests of the login paths reached from the launcher. Setup starts the local server,
 * launches the manifest's launcher activity, takes the LoginActivity that follows and keeps the
 * latest dialog as the consent dialog, which most tests accept before anything else. Helpers find
 * views by the text of a string resource, report whether a LoadingDialog is showing, request an
 * SMS code and read it back from the server's state, wait for a given toast, and take the
 * WebViewActivity a click started to fetch its URL from the server. Each test creates its users
 * through ServerState under its own phone numbers.
 */
package com.velbevo.sns;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.velbevo.sns.activity.BindTelephoneNumberActivity;
import com.velbevo.sns.activity.LoginActivity;
import com.velbevo.sns.activity.MainActivity;
import com.velbevo.sns.activity.MobileLoginActivity;
import com.velbevo.sns.activity.SettingActivity;
import com.velbevo.sns.activity.WebViewActivity;
import com.velbevo.sns.utils.ConfigPreferenceUtil;
import com.velbevo.sns.utils.UserPreferenceUtil;
import com.velbevo.sns.view.LoadingDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import server.ServerState;
import server.StubServer;

import static com.velbevo.sns.AppHarness.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The login screen from the launcher: protocol links, phone login, refused sign-ins, the SMS dialog, binding a phone. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private StubServer server;
    private LoginActivity login;
    private Dialog consent;

    @Before
    public void launch() throws Exception {
        server = AppHarness.start();
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Robolectric.buildActivity(Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher).setup();
        login = AppHarness.next(LoginActivity.class);
        consent = ShadowDialog.getLatestDialog();
    }

    /**
     * found.get(0) throws if no view in the window shows that text, which fails the test.
     */
    private static View byText(Activity activity, int text) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, activity.getString(text), View.FIND_VIEWS_WITH_TEXT);
        return found.get(0);
    }

    private static boolean loading() {
        // Checks every dialog shown so far rather than only the latest, and is true only while one
        // of them is a LoadingDialog that is still showing.
        return ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof LoadingDialog && d.isShowing());
    }

    /** Types the phone, taps "get code" and returns the code the server issued for it. */
    private String askCode(View root, String phone) throws InterruptedException {
        ((TextView) root.findViewById(R.id.et_telephone)).setText(phone);
        click(root.findViewById(R.id.tv_get_verification_code));
        // The code is kept under the phone only once the server has handled the request, so it is
        // polled for.
        AppHarness.runUntil(() -> ServerState.code(server, phone) != null);
        return ServerState.code(server, phone);
    }

    private static void toastAfter(String text) throws InterruptedException {
        // The toast follows a server round trip, so the latest toast text is polled until it
        // matches, and the assertion then fails with both texts if it never did.
        AppHarness.runUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    /** The page the app opened: WebViewActivity started and loading it; the server answers it. */
    private static String openedPage() throws Exception {
        WebViewActivity page = AppHarness.next(WebViewActivity.class);
        // The shadow keeps the last URL loaded into the WebView, and requesting it directly checks
        // that the server answers the page with 200.
        String url = shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl();
        HttpURLConnection http = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, http.getResponseCode());
        http.disconnect();
        return url;
    }

    @Test
    public void consentLinksOpenTheProtocolPages() throws Exception {
        String web = ConfigPreferenceUtil.getInstance().getString("webImBackUpDomain", "");
        List<String> opened = new ArrayList<>();
        TextView message = consent.findViewById(R.id.tv_message);
        // Each clickable span in the consent text is clicked in turn, and each click must start
        // its own WebViewActivity, which openedPage takes right away.
        for (ClickableSpan link : ((Spanned) message.getText()).getSpans(0, message.length(), ClickableSpan.class)) {
            link.onClick(message);
            opened.add(openedPage());
        }
        // Sorting removes any dependence on span order; once sorted, the three links to the index
        // page come before the one to the register page.
        Collections.sort(opened);
        assertEquals(Arrays.asList(web + "/protocol/index.html", web + "/protocol/index.html", web + "/protocol/index.html",
                web + "/protocol/register.html"), opened);
        // Once consent is accepted, the login screen's own links open the same two pages.
        click(consent.findViewById(R.id.tv_ok));
        click(byText(login, R.string.user_registration_protocol_text));
        assertEquals(web + "/protocol/register.html", openedPage());
        click(byText(login, R.string.privacy_protocal));
        assertEquals(web + "/protocol/index.html", openedPage());
    }

    @Test
    public void phoneLoginLandsOnMain() throws Exception {
        // completeUser returns the uid first and the token second, as the settings test stores
        // them.
        String uid = ServerState.completeUser(server, "13900000001", "Phone user")[0];
        click(consent.findViewById(R.id.tv_ok));
        click(login.findViewById(R.id.telephone_icon));
        MobileLoginActivity phone = AppHarness.next(MobileLoginActivity.class);
        String code = askCode(phone.getWindow().getDecorView(), "13900000001");
        ((TextView) phone.findViewById(R.id.et_verification_code)).setText(code);
        click(phone.findViewById(R.id.tv_login));
        AppHarness.next(MainActivity.class);
        assertTrue(phone.isFinishing());
        assertTrue(UserPreferenceUtil.getInstance().getBoolean("auto_login", false));
        assertEquals(uid, UserPreferenceUtil.getInstance().getString("user_uid", ""));
        assertEquals("Phone user", UserPreferenceUtil.getInstance().getString("nickName", ""));
        // The stored bucket name shows that the server's config was saved along with the user.
        assertEquals("velbevo-stub", ConfigPreferenceUtil.getInstance().getString("ossBucket", ""));
    }

    @Test
    public void phoneLoginNeedsTheBoxAPhoneAndTheRightCode() throws Exception {
        click(consent.findViewById(R.id.tv_ok));
        // The first tap unticks the agreement box, so the phone icon shows a toast and starts
        // nothing; the second tap ticks it again.
        click(login.findViewById(R.id.loginCheckBox));
        click(login.findViewById(R.id.telephone_icon));
        assertEquals("请仔细阅读《用户协议》和《隐私协议》", ShadowToast.getTextOfLatestToast());
        // getNextStartedActivity returns null here, so the refused tap opened no screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        click(login.findViewById(R.id.loginCheckBox));
        click(login.findViewById(R.id.telephone_icon));
        MobileLoginActivity phone = AppHarness.next(MobileLoginActivity.class);
        // With the phone field still empty, asking for a code gives the wrong-number toast with no
        // polling.
        click(phone.findViewById(R.id.tv_get_verification_code));
        assertEquals("手机号错误", ShadowToast.getTextOfLatestToast());
        // The code entered next is any code but the issued one: 111111 when the server issued
        // 000000, otherwise 000000.
        String code = askCode(phone.getWindow().getDecorView(), "13900000002");
        ((TextView) phone.findViewById(R.id.et_verification_code)).setText(code.equals("000000") ? "111111" : "000000");
        click(phone.findViewById(R.id.tv_login));
        toastAfter("验证码错误或已过期");
        // After the rejected code no loading dialog is left up and the screen stays open, so the
        // user can enter the right code.
        assertFalse(loading() || phone.isFinishing());
        ((TextView) phone.findViewById(R.id.et_verification_code)).setText(code);
        click(phone.findViewById(R.id.tv_login));
        AppHarness.next(MainActivity.class);
    }

    @Test
    public void refusedSignInsLeaveTheScreenUsable() throws Exception {
        click(consent.findViewById(R.id.tv_ok));
        // One-tap login is not available in the test environment, so its failure toast shows and a
        // fragment tagged login opens; that fragment's back arrow is tapped before the social
        // buttons are tried.
        click(login.findViewById(R.id.shanyan_login_tv));
        assertEquals("拉起授权页失败：one-key login is not available here", ShadowToast.getTextOfLatestToast());
        click(login.getFragmentManager().findFragmentByTag("login").getView().findViewById(R.id.iv_back));
        // Each social sign-in is refused with a toast and leaves no loading dialog behind.
        for (int id : new int[]{R.id.weChat, R.id.QQ, R.id.sina}) {
            click(login.findViewById(id));
            assertTrue(ShadowToast.getTextOfLatestToast().endsWith("sign-in is not available here"));
            assertFalse(loading());
        }
        click(login.findViewById(R.id.telephone_icon));
        AppHarness.next(MobileLoginActivity.class);
    }

    @Test
    public void smsDialogAfterOneTapLogsIn() throws Exception {
        ServerState.completeUser(server, "13900000003", "Dialog user");
        click(consent.findViewById(R.id.tv_ok));
        click(login.findViewById(R.id.shanyan_login_tv));
        // After the failed one-tap the SMS fields live in the login fragment's view, so askCode
        // searches that root.
        View dialog = login.getFragmentManager().findFragmentByTag("login").getView();
        ((TextView) dialog.findViewById(R.id.et_verification_code)).setText(askCode(dialog, "13900000003"));
        click(dialog.findViewById(R.id.tv_login));
        AppHarness.next(MainActivity.class);
        assertTrue(UserPreferenceUtil.getInstance().getBoolean("auto_login", false));
        assertEquals("Dialog user", UserPreferenceUtil.getInstance().getString("nickName", ""));
    }

    @Test
    public void settingsBindAPhoneWithACode() throws Exception {
        // The first user binds a number, and the second user already owns 13900000005, so binding
        // that number must be refused.
        String[] me = ServerState.completeUser(server, "13900000004", "Binder");
        ServerState.completeUser(server, "13900000005", "Owner");
        // The first user's uid and token go into preferences the way a login stores them, and then
        // the settings screen is built directly.
        UserPreferenceUtil.getInstance().putString("user_uid", me[0]);
        UserPreferenceUtil.getInstance().putString("user_token", me[1]);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(settings.findViewById(R.id.rl_bind_telephone_number));
        // The bind screen was only requested for a result, so it is built from the same intent,
        // and its result is handed back to settings by hand.
        Intent started = shadowOf(settings).getNextStartedActivityForResult().intent;
        BindTelephoneNumberActivity bind = Robolectric.buildActivity(BindTelephoneNumberActivity.class, started).setup().get();
        View root = bind.getWindow().getDecorView();
        ((TextView) bind.findViewById(R.id.et_input_content)).setText(askCode(root, "13900000005"));
        click(bind.findViewById(R.id.btn_bind));
        toastAfter("该手机号已被其他账号绑定");
        ((TextView) bind.findViewById(R.id.et_input_content)).setText(askCode(root, "13900000006"));
        click(bind.findViewById(R.id.btn_bind));
        AppHarness.runUntil(bind::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(bind).getResultCode());
        // Delivering the result matched to the started intent is what updates the number that
        // settings shows, and the server's record must hold it too.
        shadowOf(settings).receiveResult(started, Activity.RESULT_OK, shadowOf(bind).getResultIntent());
        assertEquals("13900000006", ((TextView) settings.findViewById(R.id.tv_telephone)).getText().toString());
        assertEquals("13900000006", ServerState.user(server, me[0]).get("phone").getAsString());
    }
}
