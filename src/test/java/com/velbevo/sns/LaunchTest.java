/*
 * Robolectric tests of the app's first launch. Setup starts the local server, resolves the
 * package's launcher intent to its activity class, runs that activity through setup, then takes
 * the LoginActivity that follows and the consent dialog shown over it. One test accepts the
 * consent and checks the stored flag and the four sign-in buttons. The other declines and traps
 * the process exit.
 */
package com.velbevo.sns;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.velbevo.sns.activity.LoginActivity;
import com.velbevo.sns.utils.ConfigPreferenceUtil;
import com.velbevo.sns.utils.UserPreferenceUtil;
import com.velbevo.sns.view.LoginLimitsDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The launcher: domain lookup, then the login screen with its consent dialog on first run. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    private LoginActivity login;
    private Dialog consent;

    @Before
    public void launch() throws Exception {
        int port = AppHarness.start().port();
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The launcher class comes from the manifest through the package manager, so the test
        // follows whatever activity is marked as the launcher.
        Robolectric.buildActivity(Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher).setup();
        login = AppHarness.next(LoginActivity.class);
        // the launch lookup stored the server's own addresses
        assertEquals("http://127.0.0.1:" + port, ConfigPreferenceUtil.getInstance().getString("webImBackUpDomain", ""));
        consent = ShadowDialog.getLatestDialog();
        assertTrue(consent instanceof LoginLimitsDialog);
        assertTrue(consent.isShowing());
    }

    @Test
    public void acceptingShowsTheLoginButtons() {
        consent.findViewById(R.id.tv_ok).performClick();
        assertFalse(consent.isShowing());
        assertTrue(UserPreferenceUtil.getInstance().getBoolean("sure_limits", false));
        for (int id : new int[]{R.id.weChat, R.id.QQ, R.id.sina, R.id.telephone_icon}) {
            assertTrue(login.findViewById(id).isShown());
        }
    }

    @Test
    public void decliningEndsTheApp() {
        // The previous manager is put back in finally so that later tests in the same JVM keep the
        // normal exit behaviour.
        SecurityManager before = System.getSecurityManager();
        // checkExit turns System.exit into a SecurityException carrying the status instead of
        // ending the test JVM, and the empty checkPermission lets every other check pass.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            @Override
            public void checkPermission(java.security.Permission perm) {
            }
        });
        try {
            consent.findViewById(R.id.tv_cancel).performClick();
            throw new AssertionError("the app went on after declining");
        } catch (SecurityException ended) {
            assertEquals("exit 0", ended.getMessage());
        } finally {
            System.setSecurityManager(before);
        }
        // Declining leaves the consent flag unset.
        assertFalse(UserPreferenceUtil.getInstance().getBoolean("sure_limits", false));
    }
}
