package com.velbevo.sns;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.velbevo.sns.activity.ChargeActivity;
import com.velbevo.sns.activity.MainActivity;
import com.velbevo.sns.activity.OpenVipActivity;
import com.velbevo.sns.activity.WebViewActivity;
import com.velbevo.sns.utils.ConfigPreferenceUtil;
import com.velbevo.sns.utils.ToastUtils;
import com.velbevo.sns.utils.UserPreferenceUtil;
import com.velbevo.sns.view.NativePayDialog;
import com.velbevo.sns.view.WebViewPayDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.ServerState;
import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The wallet: top-up, VIP, the ledgers, Alipay binding and withdrawals. Billing answers unpaid throughout. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    private StubServer server;

    @Before
    public void start() throws Exception {
        server = AppHarness.start();
        java.lang.reflect.Field toast = ToastUtils.class.getDeclaredField("toast");
        toast.setAccessible(true);
        toast.set(null, null);
    }

    @After
    public void leave() {
        AppHarness.destroyAll();
    }

    /** A logged-in launch up to MainActivity; userType "1" shows the user's My tab, "2" the anchor's. */
    private MainActivity launchAs(String[] user, String userType) throws Exception {
        UserPreferenceUtil.getInstance().putString("user_uid", user[0]);
        UserPreferenceUtil.getInstance().putString("user_token", user[1]);
        UserPreferenceUtil.getInstance().putString("userType", userType);
        UserPreferenceUtil.getInstance().putBoolean("sure_limits", true);
        UserPreferenceUtil.getInstance().putBoolean("auto_login", true);
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        AppHarness.build(Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher);
        return AppHarness.next(MainActivity.class);
    }

    /** From the My tab, taps the entry and builds the screen it starts. */
    private static <T extends Activity> T fromMyTab(MainActivity main, int entry, Class<T> screen) throws Exception {
        main.findViewById(R.id.my_rb).performClick();
        AppHarness.runUntil(() -> !main.getSupportFragmentManager().executePendingTransactions() && main.findViewById(entry) != null);
        click(main.findViewById(entry));
        return AppHarness.next(screen);
    }

    private static void click(View view) throws InterruptedException {
        assertTrue(view.performClick());
        AppHarness.runUntil(() -> true);
    }

    private static void toast(String text) throws InterruptedException {
        AppHarness.runUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    /** The first view under root showing the text. */
    private static View withText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Waits for the list to hold n rows and to lay them out. */
    private static RecyclerView rows(Activity screen, int id, int n) throws InterruptedException {
        RecyclerView rv = screen.findViewById(id);
        assertTrue("rows: " + rv.getAdapter().getItemCount(), AppHarness.runUntil(() -> rv.getAdapter().getItemCount() == n
                && rv.getChildCount() > 0));
        return rv;
    }

    private static Dialog latestDialog(Class<? extends Dialog> type) throws InterruptedException {
        AppHarness.runUntil(() -> type.isInstance(ShadowDialog.getLatestDialog()) && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(type.isInstance(ShadowDialog.getLatestDialog()));
        return ShadowDialog.getLatestDialog();
    }

    private static String started() throws InterruptedException {
        Intent[] next = new Intent[1];
        AppHarness.runUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0] == null ? null : next[0].getComponent().getClassName();
    }

    @Test
    public void topUpListsPackagesAndUnpaidAlipayLeavesTheBalance() throws Exception {
        String[] user = ServerState.completeUser(server, "13800001401", "Top-up user");
        ServerState.user(server, user[0]).addProperty("coin", "25");
        ChargeActivity charge = fromMyTab(launchAs(user, "1"), R.id.charge_layout, ChargeActivity.class);
        RecyclerView packages = rows(charge, R.id.charge_rv, 4);
        assertEquals("25", ((TextView) charge.findViewById(R.id.tv_coin)).getText().toString());
        TextView coins = packages.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.gold_num_tv);
        assertEquals("300", coins.getText().toString());
        click(packages.findViewHolderForAdapterPosition(1).itemView);
        Dialog pay = latestDialog(NativePayDialog.class);
        assertTrue(withText(pay.getWindow().getDecorView(), "¥30") != null);
        click(withText(pay.getWindow().getDecorView(), "支付宝支付"));
        toast(charge.getString(R.string.pay_canceled));
        assertEquals("unpaid", ServerState.orders(server, user[0]).get(0).get("status").getAsString());
        assertEquals("c30", ServerState.orders(server, user[0]).get(0).get("package_id").getAsString());
        assertEquals("25", ServerState.user(server, user[0]).get("coin").getAsString());
    }

    @Test
    public void vipPackagesAndUnpaidPurchaseLeaveTheVipGatesShut() throws Exception {
        String[] user = ServerState.completeUser(server, "13800001402", "Vip user");
        OpenVipActivity vip = fromMyTab(launchAs(user, "1"), R.id.vip_layout, OpenVipActivity.class);
        RecyclerView packages = rows(vip, R.id.vip_package_rv, 3);
        assertEquals(6, ((RecyclerView) vip.findViewById(R.id.vip_authority_rv)).getAdapter().getItemCount());
        assertEquals(vip.getString(R.string.vip_unopen), ((TextView) vip.findViewById(R.id.vip_info_tv)).getText().toString());
        click(vip.findViewById(R.id.tv_goto_pay));
        toast("请选择套餐");
        click(packages.findViewHolderForAdapterPosition(2).itemView);
        click(vip.findViewById(R.id.tv_goto_pay));
        click(withText(latestDialog(NativePayDialog.class).getWindow().getDecorView(), "微信支付"));
        AppHarness.runUntil(() -> !ServerState.orders(server, user[0]).isEmpty());
        JsonObject order = ServerState.orders(server, user[0]).get(0);
        assertEquals("v12", order.get("package_id").getAsString());
        assertEquals("2", order.get("pay_type").getAsString());
        toast(vip.getString(R.string.wechat_app_is_not_installed));
        click(withText(vip.getWindow().getDecorView(), "VIP service agreement"));
        assertEquals(WebViewActivity.class.getName(), started());
        assertEquals("0", ServerState.user(server, user[0]).get("is_vip").getAsString());
    }
}
