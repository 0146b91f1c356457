package com.velbevo.sns;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.velbevo.sns.utils.ConfigPreferenceUtil;
import com.velbevo.sns.utils.UserPreferenceUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test harness: the stand-in server in-process, preference singletons bound to this test's
 * application and pointed at that server, a main looper run until a condition holds, and the
 * activity that the app started last.
 */
public final class AppHarness {

    private static StubServer server;

    private AppHarness() {
    }

    /** Starts the server once per JVM, and points the app's fresh preferences at it. */
    public static StubServer start() throws Exception {
        if (server == null) {
            server = StubServer.start(0);
        }
        clearStatic(UserPreferenceUtil.class, "sharedPreferenceUtil");
        clearStatic(ConfigPreferenceUtil.class, "sharedPreferenceUtil");
        ConfigPreferenceUtil.getInstance().putString("apiBackUpDomain", "http://127.0.0.1:" + server.port());
        return server;
    }

    private static void clearStatic(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    /** Runs the main looper until the condition holds; false after 10 s. */
    public static boolean runUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }

    /** Waits for the app to start an activity, checks its class and builds it to the resumed state. */
    public static <T extends Activity> T next(Class<T> type) throws InterruptedException {
        Intent[] started = new Intent[1];
        runUntil(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertNotNull("no activity started", started[0]);
        assertEquals(type.getName(), started[0].getComponent().getClassName());
        return Robolectric.buildActivity(type, started[0]).setup().get();
    }
}
