package com.velbevo.sns;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.velbevo.sns.utils.ConfigPreferenceUtil;
import com.velbevo.sns.utils.UserPreferenceUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test harness: the stand-in server in-process, preference singletons bound to this test's
 * application and pointed at that server, a main looper run until a condition holds, and the
 * activity that the app started last.
 */
public final class AppHarness {

    private static StubServer server;
    private static final List<ActivityController<? extends Activity>> BUILT = new ArrayList<>();

    private AppHarness() {
    }

    /** Starts the server once per JVM, and points the app's fresh preferences at it. */
    public static StubServer start() throws Exception {
        // frames come as the looper's clock moves: an animation restarted from its own end
        // listener would otherwise replay without end inside one idle
        ShadowChoreographer.setPaused(true);
        if (server == null) {
            server = StubServer.start(0);
        }
        setStatic(UserPreferenceUtil.class, "sharedPreferenceUtil", null);
        setStatic(ConfigPreferenceUtil.class, "sharedPreferenceUtil", null);
        // the toasts shown last, and the text and times they were compared with, belong to the test before
        forgetToasts();
        // ButterKnife's debouncer turns every bound click off until a runnable posted on the tapped
        // view runs; a view that left the screen before it was laid out never runs it
        setStatic(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
        ConfigPreferenceUtil.getInstance().putString("apiBackUpDomain", "http://127.0.0.1:" + server.port());
        return server;
    }

    /** The app's next toast is its first: ToastUtils makes it anew. */
    public static void forgetToasts() throws Exception {
        for (String name : new String[]{"toast", "mToast", "oldMsg"}) {
            setStatic(com.velbevo.sns.utils.ToastUtils.class, name, null);
        }
        setStatic(com.velbevo.sns.utils.ToastUtils.class, "oneTime", 0L);
        setStatic(com.velbevo.sns.utils.ToastUtils.class, "twoTime", 0L);
    }

    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** Waits until the view is in a window that has been laid out, as a view must be before a person can tap it. */
    public static void onScreen(android.view.View view) throws InterruptedException {
        runUntil(view::isAttachedToWindow);
        assertTrue("not on screen", view.isAttachedToWindow());
    }

    /** Taps the view once it is on screen, and lets the main looper run. */
    public static void click(android.view.View view) throws InterruptedException {
        onScreen(view);
        assertTrue(view.performClick());
        runUntil(() -> true);
    }

    /** Runs the main looper until the condition holds; false after 10 s. */
    public static boolean runUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            // main-looper time moves with the wall clock, so animations end as they would
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }

    /** A logged-in launch of the user (uid, token) as userType ("1" a user, "2" an anchor): the launcher, then MainActivity. */
    public static com.velbevo.sns.activity.MainActivity launchAs(String uid, String token, String userType) throws Exception {
        UserPreferenceUtil.getInstance().putString("user_uid", uid);
        UserPreferenceUtil.getInstance().putString("user_token", token);
        UserPreferenceUtil.getInstance().putString("userType", userType);
        UserPreferenceUtil.getInstance().putBoolean("sure_limits", true);
        UserPreferenceUtil.getInstance().putBoolean("auto_login", true);
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        build(Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher);
        return next(com.velbevo.sns.activity.MainActivity.class);
    }

    /** Waits for the app to start an activity, checks its class and builds it to the resumed state. */
    public static <T extends Activity> T next(Class<T> type) throws InterruptedException {
        Intent[] started = new Intent[1];
        runUntil(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertNotNull("no activity started", started[0]);
        assertEquals(type.getName(), started[0].getComponent().getClassName());
        return build(type, started[0]).get();
    }

    /** Builds the activity to the resumed state; destroyAll() ends it. */
    public static <T extends Activity> ActivityController<T> build(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        BUILT.add(controller);
        // one frame lays the window out
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        return controller;
    }

    /** Gives the activity window focus, as being on top of the screen does. */
    public static void focus(Activity activity) {
        for (ActivityController<? extends Activity> controller : BUILT) {
            if (controller.get() == activity) {
                controller.windowFocusChanged(true);
            }
        }
    }

    /** Destroys what this test built, as leaving the app would, so nothing it holds outlives the test. */
    public static void destroyAll() {
        for (int i = BUILT.size() - 1; i >= 0; i--) {
            if (!BUILT.get(i).get().isDestroyed()) {
                BUILT.get(i).pause().stop().destroy();
            }
        }
        BUILT.clear();
    }
}
