/*
 * Drives the wallet screens of a Robolectric-run app against a StubServer, one test per flow: each
 * test seeds users, balances and ledger rows through ServerState, logs in with launchAs, reaches a
 * screen from the My tab or builds it directly, then taps and types and checks toasts, list rows,
 * started intents and the server's records. The helpers all wait through AppHarness.runUntil
 * rather than assuming work has finished, and the found views, dialogs and intents are what the
 * assertions read. The server field is set before each test and everything is destroyed after it,
 * and launchAs must come before any screen that needs a logged-in user.
 */
package com.velbevo.sns;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alipay.sdk.app.AlipayAnswer;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.velbevo.sns.activity.AccountDetailAcitivity;
import com.velbevo.sns.activity.BindAlipayActivity;
import com.velbevo.sns.activity.CallRecordsActivity;
import com.velbevo.sns.activity.ChargeActivity;
import com.velbevo.sns.activity.CommissionDetailActivity;
import com.velbevo.sns.activity.CommissionPickActivity;
import com.velbevo.sns.activity.GiftsReceivedActivity;
import com.velbevo.sns.activity.IncomeDetailsActivity;
import com.velbevo.sns.activity.MainActivity;
import com.velbevo.sns.activity.OpenVipActivity;
import com.velbevo.sns.activity.PersonalCenterActivity;
import com.velbevo.sns.activity.ReplaceAlipayActivity;
import com.velbevo.sns.activity.WebViewActivity;
import com.velbevo.sns.activity.WithdrawCrashActivity;
import com.velbevo.sns.utils.ConfigPreferenceUtil;
import com.velbevo.sns.utils.UserPreferenceUtil;
import com.velbevo.sns.view.NativePayDialog;
import com.velbevo.sns.view.WebViewPayDialog;
import com.velbevo.sns.wxapi.WXPayEntryActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import server.ServerState;
import server.StubServer;

import static com.velbevo.sns.AppHarness.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The wallet: top-up, VIP, the ledgers, Alipay binding and withdrawals. Billing answers unpaid throughout. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    /**
     * Seeded through ServerState and read back for balances, orders and request records; the
     * before-method replaces it for each test.
     */
    private StubServer server;

    /**
     * Runs before each test, so every ServerState call in a test targets the server
     * AppHarness.start returned for that test.
     */
    @Before
    public void start() throws Exception {
        server = AppHarness.start();
    }

    /**
     * JUnit runs this after each test, including one whose assertion failed, so
     * AppHarness.destroyAll is reached either way.
     */
    @After
    public void leave() {
        AppHarness.destroyAll();
    }

    /** A logged-in launch up to MainActivity; userType "1" shows the user's My tab, "2" the anchor's. */
    private MainActivity launchAs(String[] user, String userType) throws Exception {
        // The array is what ServerState.completeUser returns, used here as uid at index 0 and
        // token at index 1.
        return AppHarness.launchAs(user[0], user[1], userType);
    }

    /** From the My tab, taps the entry and builds the screen it starts. */
    private static <T extends Activity> T fromMyTab(MainActivity main, int entry, Class<T> screen) throws Exception {
        // Switching tabs commits a fragment transaction; the wait below keeps calling
        // executePendingTransactions and only stops once that call finds nothing left and the
        // entry view exists.
        main.findViewById(R.id.my_rb).performClick();
        AppHarness.runUntil(() -> !main.getSupportFragmentManager().executePendingTransactions() && main.findViewById(entry) != null);
        click(main.findViewById(entry));
        // Builds the screen the tap just started, as the type the caller names.
        return AppHarness.next(screen);
    }

    private static void toast(String text) throws InterruptedException {
        // Waits for the latest toast to show the text, then asserts it, so a timeout fails showing
        // the expected and the actual text rather than a bare false.
        AppHarness.runUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    /** The first view under root showing the text. */
    private static View withText(View root, String text) {
        // Depth-first, children in index order, so the first match in layout order wins;
        // contentEquals needs the whole text, so "¥30" does not match a view showing "¥300". Null
        // when nothing matches.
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
        // Needs both the exact adapter count and at least one laid-out child, so a list whose data
        // arrived but is not yet drawn still waits; for example 20 rows on a first page, then 25
        // after a pull.
        assertTrue("rows: " + rv.getAdapter().getItemCount(), AppHarness.runUntil(() -> rv.getAdapter().getItemCount() == n
                && rv.getChildCount() > 0));
        return rv;
    }

    private static Dialog latestDialog(Class<? extends Dialog> type) throws InterruptedException {
        // Waits for a showing dialog of the type; the assertion after it checks the type only.
        AppHarness.runUntil(() -> type.isInstance(ShadowDialog.getLatestDialog()) && ShadowDialog.getLatestDialog().isShowing());
        // Returned as Dialog; callers cast it when they need the subtype, as the web-pay test
        // does.
        assertTrue(type.isInstance(ShadowDialog.getLatestDialog()));
        return ShadowDialog.getLatestDialog();
    }

    private static Intent startedIntent() throws InterruptedException {
        // The one-element array lets the lambda store the intent it polled; getNextStartedActivity
        // removes the intent it returns, so each call yields the next start.
        Intent[] next = new Intent[1];
        assertTrue(AppHarness.runUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null));
        return next[0];
    }

    private static String started() throws InterruptedException {
        // The started screen's class name, compared against the expected activity's getName().
        return startedIntent().getComponent().getClassName();
    }

    @Test
    public void topUpListsPackagesAndUnpaidAlipayLeavesTheBalance() throws Exception {
        // Returns uid and token; the seeded coin string is what the screen's balance label must
        // echo.
        String[] user = ServerState.completeUser(server, "13800001401", "Top-up user");
        ServerState.user(server, user[0]).addProperty("coin", "25");
        ChargeActivity charge = fromMyTab(launchAs(user, "1"), R.id.charge_layout, ChargeActivity.class);
        // Four packages; row 1 is the 300-coin package priced ¥30 in the pay dialog.
        RecyclerView packages = rows(charge, R.id.charge_rv, 4);
        assertEquals("25", ((TextView) charge.findViewById(R.id.tv_coin)).getText().toString());
        TextView coins = item(packages, 1).findViewById(R.id.gold_num_tv);
        assertEquals("300", coins.getText().toString());
        click(item(packages, 1));
        Dialog pay = latestDialog(NativePayDialog.class);
        assertTrue(withText(pay.getWindow().getDecorView(), "¥30") != null);
        click(withText(pay.getWindow().getDecorView(), "支付宝支付"));
        // With the Alipay answer left unpaid, as the class comment says, the screen reports a
        // cancelled payment.
        toast(charge.getString(R.string.pay_canceled));
        // The order is still recorded on the server, as unpaid, under the package of the tapped
        // row, and the balance stays at the seeded 25.
        assertEquals("unpaid", ServerState.orders(server, user[0]).get(0).get("status").getAsString());
        assertEquals("c30", ServerState.orders(server, user[0]).get(0).get("package_id").getAsString());
        assertEquals("25", ServerState.user(server, user[0]).get("coin").getAsString());
    }

    @Test
    public void vipPackagesAndUnpaidPurchaseLeaveTheVipGatesShut() throws Exception {
        ServerState.completeUser(server, "13800001416", "Newcomer");
        String[] user = ServerState.completeUser(server, "13800001402", "Vip user");
        OpenVipActivity vip = fromMyTab(launchAs(user, "1"), R.id.vip_layout, OpenVipActivity.class);
        RecyclerView packages = rows(vip, R.id.vip_package_rv, 3);
        assertTrue(AppHarness.runUntil(() -> vip.findViewById(R.id.view_fillper_layout).getVisibility() == View.VISIBLE));
        assertEquals(6, ((RecyclerView) vip.findViewById(R.id.vip_authority_rv)).getAdapter().getItemCount());
        assertEquals(vip.getString(R.string.vip_unopen), ((TextView) vip.findViewById(R.id.vip_info_tv)).getText().toString());
        // Paying before choosing a package only toasts the reminder; no order is made at that
        // point.
        click(vip.findViewById(R.id.tv_goto_pay));
        toast("请选择套餐");
        // Row 2 is the third package, recorded below as v12.
        click(item(packages, 2));
        click(vip.findViewById(R.id.tv_goto_pay));
        click(withText(latestDialog(NativePayDialog.class).getWindow().getDecorView(), "微信支付"));
        // The wait's result is not asserted; the get(0) on the next line is what fails if no order
        // arrived.
        AppHarness.runUntil(() -> !ServerState.orders(server, user[0]).isEmpty());
        JsonObject order = ServerState.orders(server, user[0]).get(0);
        assertEquals("v12", order.get("package_id").getAsString());
        // pay_type "2" is what the server records for the WeChat choice; the order exists before
        // the app reports that WeChat is not installed.
        assertEquals("2", order.get("pay_type").getAsString());
        toast(vip.getString(R.string.wechat_app_is_not_installed));
        click(withText(vip.getWindow().getDecorView(), "VIP service agreement"));
        assertEquals(WebViewActivity.class.getName(), started());
        // Neither the WeChat attempt nor the agreement link changes the server's VIP flag.
        assertEquals("0", ServerState.user(server, user[0]).get("is_vip").getAsString());
    }

    @Test
    public void alipaysPaidAnswerIsToldButOnlyTheServerCredits() throws Exception {
        String[] user = ServerState.completeUser(server, "13800001417", "Paid user");
        ChargeActivity charge = fromMyTab(launchAs(user, "1"), R.id.charge_layout, ChargeActivity.class);
        // This test alone lets Alipay answer paid; the finally block puts the unpaid answer back
        // even if an assertion inside fails, so later tests still see it.
        AlipayAnswer.set("9000");
        try {
            // Row 3 is the fourth package.
            click(item(rows(charge, R.id.charge_rv, 4), 3));
            click(withText(latestDialog(NativePayDialog.class).getWindow().getDecorView(), "支付宝支付"));
            toast(charge.getString(R.string.pay_success));
        } finally {
            AlipayAnswer.set("6001");
        }
        // The client toasted success, yet the order stays unpaid and the balance at 0: the
        // client's answer credits nothing on the server.
        assertEquals("unpaid", ServerState.orders(server, user[0]).get(0).get("status").getAsString());
        assertEquals("0", ServerState.user(server, user[0]).get("coin").getAsString());
    }

    @Test
    public void topUpByTheWebPayPageWhenThePayTypeSaysSo() throws Exception {
        String[] user = ServerState.completeUser(server, "13800001403", "Web pay user");
        MainActivity main = launchAs(user, "1");
        // With payType "0" stored, choosing Alipay opens the web pay page instead of the native
        // flow.
        ConfigPreferenceUtil.getInstance().putString("payType", "0");
        ChargeActivity charge = fromMyTab(main, R.id.charge_layout, ChargeActivity.class);
        click(item(rows(charge, R.id.charge_rv, 4), 0));
        click(withText(latestDialog(NativePayDialog.class).getWindow().getDecorView(), "支付宝支付"));
        WebViewPayDialog page = (WebViewPayDialog) latestDialog(WebViewPayDialog.class);
        // The page's WebView is the first child of the dialog's content view; its shadow keeps the
        // URL last loaded.
        String url = shadowOf((android.webkit.WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0)).getLastLoadedUrl();
        // Row 0 is package c6 for 6, sent with type=0 to the local server's recharge page on the
        // stub's port.
        assertTrue(url, url.startsWith("http://127.0.0.1:" + server.port() + "/recharge/?type=0&package_id=c6&money=6&"));
        // On this path the app records no order of its own.
        assertTrue(ServerState.orders(server, user[0]).isEmpty());
    }

    @Test
    public void vipMemberSeesTheExpiryDate() throws Exception {
        String[] user = ServerState.completeUser(server, "13800001404", "Member");
        ServerState.user(server, user[0]).addProperty("is_vip", "1");
        ServerState.user(server, user[0]).addProperty("vip_expire_date", "2027-01-31");
        OpenVipActivity vip = fromMyTab(launchAs(user, "1"), R.id.vip_layout, OpenVipActivity.class);
        TextView info = vip.findViewById(R.id.vip_info_tv);
        // The expected text is the app's own format string filled with the seeded date, so wording
        // changes in resources keep the test valid.
        String expected = vip.getString(R.string.vip_expire_date, "2027-01-31");
        assertTrue(AppHarness.runUntil(() -> expected.contentEquals(info.getText())));
        // Loading the VIP screen also stores the member flag locally as "1".
        assertEquals("1", UserPreferenceUtil.getInstance().getString("isVip", ""));
    }

    /**
     * Pairs alternating arguments into string properties, so row("a", "1", "b", "2") gives
     * {"a":"1","b":"2"}; an odd count throws at kv[i + 1].
     */
    private static JsonObject row(String... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.addProperty(kv[i], kv[i + 1]);
        return o;
    }

    /** A call of 90 s that the call area would record: user pays 150 coins, the anchor earns 7.5. */
    private void call(String user, String anchor, String from, String match) {
        // Starts an hour before now and ends 90 s later; from names who dialled and match marks a
        // matched call, which the call-records test reads as dialled, answered or matched.
        long start = System.currentTimeMillis() / 1000 - 3600;
        ServerState.walletRow(server, "calls", row("user", user, "anchor", anchor, "from", from, "match", match,
                "start_at", String.valueOf(start), "end_at", String.valueOf(start + 90), "total_coin", "150", "commission", "7.5"));
    }

    /** A drag upwards past the footer, as a user pulls to load more. */
    private static void pullUp(View layout) throws InterruptedException {
        // The finger moves from y 1000 to y 0, upward.
        pull(layout, 1000, 0);
    }

    /** A drag downwards past the header, as a user pulls to refresh. */
    private static void pullDown(View layout) throws InterruptedException {
        // The finger moves from y 0 to y 1000, downward.
        pull(layout, 0, 1000);
    }

    private static void pull(View layout, int fromY, int toY) throws InterruptedException {
        long t = SystemClock.uptimeMillis();
        // The three events go straight to the layout's onTouchEvent, 50 ms apart at x 100, without
        // passing through the window's dispatch.
        layout.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        layout.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, toY, 0));
        layout.onTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, toY, 0));
        // Lets the main looper run what the gesture posted before the caller checks the list.
        AppHarness.runUntil(() -> true);
    }

    /** The row's view once the list has laid it out. */
    private static View item(RecyclerView rv, int position) throws InterruptedException {
        // Waits until the row is bound and no layout is pending, so the returned view is measured
        // and positioned before it is clicked.
        AppHarness.runUntil(() -> rv.findViewHolderForAdapterPosition(position) != null && !rv.isLayoutRequested());
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static boolean shows(RecyclerView rv, int position, int id, String text) {
        // Safe to call inside a wait: false while the row is unbound, the id is missing, or the
        // view is not a TextView.
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(position);
        View view = holder == null ? null : holder.itemView.findViewById(id);
        return view instanceof TextView && text.contentEquals(((TextView) view).getText());
    }

    private static void assertShows(String text, RecyclerView rv, int position, int id) throws InterruptedException {
        // Polls first, then asserts through item, so a timeout fails with the text actually shown.
        AppHarness.runUntil(() -> shows(rv, position, id, text));
        assertEquals(text, ((TextView) item(rv, position).findViewById(id)).getText().toString());
    }

    @Test
    public void myDetailsPageThroughCallsCallAgainAndOpenTheProfile() throws Exception {
        String[] anchor = ServerState.completeUser(server, "13800001405", "Anchor one");
        String[] user = ServerState.completeUser(server, "13800001406", "Caller");
        ServerState.user(server, user[0]).addProperty("coin", "1000");
        // 25 calls, more than one page: the calls tab shows 20 first and 25 after a pull.
        for (int i = 0; i < 25; i++) call(user[0], anchor[0], user[0], "0");
        // 23 rows of -10 and one of -150 make 24 consumption rows; the -150 row, added last, is
        // the one shown first.
        for (int i = 0; i < 23; i++) ServerState.walletRow(server, "coins", row("uid", user[0], "note", "私信", "coin", "-10", "createTime", "2026-12-16 10:00"));
        ServerState.walletRow(server, "coins", row("uid", user[0], "note", "视频通话", "coin", "-150", "createTime", "2026-12-17 10:00"));
        // Taken before the screen opens; the server fills this list as calls arrive, so it is read
        // after the tap.
        List<Map<String, String>> calls = ServerState.record(server, "api/Room.Live/call");
        AccountDetailAcitivity details = fromMyTab(launchAs(user, "1"), R.id.details_tv, AccountDetailAcitivity.class);
        RecyclerView rv = rows(details, R.id.account_detail_rv, 20);
        assertShows("-150红豆", rv, 0, R.id.tv_total_money);
        pullUp(details.findViewById(R.id.swipeLayout));
        rows(details, R.id.account_detail_rv, 25);
        // Calling again from a call row dials that call's anchor with room_type "0".
        click(item(rv, 0).findViewById(R.id.iv_video));
        assertTrue(AppHarness.runUntil(() -> !calls.isEmpty()));
        assertEquals(anchor[0], calls.get(0).get("to_uid"));
        assertEquals("0", calls.get(0).get("room_type"));
        click(details.findViewById(R.id.con_consume));
        rows(details, R.id.account_detail_rv, 20);
        assertShows("-150金币", rv, 0, R.id.gold_num);
        // the calls tab's last page turned load more off; this tab's full page turns it on
        pullUp(details.findViewById(R.id.swipeLayout));
        rows(details, R.id.account_detail_rv, 24);
        click(details.findViewById(R.id.con_call_records));
        rows(details, R.id.account_detail_rv, 20);
        // The call-records tab also pages by 20 out of the 25 calls.
        assertShows("Anchor one", rv, 0, R.id.name_tv);
        click(item(rv, 0));
        Intent profile = startedIntent();
        assertEquals(PersonalCenterActivity.class.getName(), profile.getComponent().getClassName());
        // The profile screen receives the anchor's uid as the toUid extra.
        assertEquals(anchor[0], profile.getStringExtra("toUid"));
    }

    @Test
    public void callRecordsTellDialledAnsweredAndMatchedCalls() throws Exception {
        String[] anchor = ServerState.completeUser(server, "13800001407", "Anchor two");
        String[] user = ServerState.completeUser(server, "13800001408", "Record user");
        // The three calls are dialled by the user, answered from the anchor, and matched; the list
        // shows them newest first, so the matched call is row 0.
        call(user[0], anchor[0], user[0], "0");
        call(user[0], anchor[0], anchor[0], "0");
        call(user[0], anchor[0], user[0], "1");
        CallRecordsActivity records = fromMyTab(launchAs(user, "1"), R.id.call_records_tv, CallRecordsActivity.class);
        RecyclerView rv = rows(records, R.id.call_records_rv, 3);
        assertShows("匹配", rv, 0, R.id.record_type_tv);
        assertShows("接听", rv, 1, R.id.record_type_tv);
        assertShows("拨打", rv, 2, R.id.record_type_tv);
        click(item(rv, 1));
        // Tapping a record opens the other party's profile by toUid.
        assertEquals(anchor[0], startedIntent().getStringExtra("toUid"));
        // the short first page turned load more off; a refresh that brings a full page turns it on again
        for (int i = 0; i < 25; i++) call(user[0], anchor[0], user[0], "0");
        View layout = records.findViewById(R.id.swipeLayout);
        pullDown(layout);
        rows(records, R.id.call_records_rv, 20);
        // the refresh header springs back before the next pull
        AppHarness.runUntil(() -> rv.getTranslationY() == 0);
        pullUp(layout);
        // After the refresh the list holds all 3 + 25 = 28 calls, 20 from the first page and 8
        // from the next.
        rows(records, R.id.call_records_rv, 28);
    }

    @Test
    public void giftsReceivedPageOnFromTheLastRow() throws Exception {
        String[] fan = ServerState.completeUser(server, "13800001409", "Fan");
        String[] anchor = ServerState.completeUser(server, "13800001410", "Gift anchor");
        for (int i = 0; i < 25; i++) {
            JsonObject gift = row("to", anchor[0], "from", fan[0]);
            // Each gift row carries a one-item gift array with num running from 1 to 25.
            gift.add("gift", new JsonParser().parse("[{\"icon\":\"\",\"num\":\"" + (i + 1) + "\"}]"));
            ServerState.walletRow(server, "gifts", gift);
        }
        // userType "2" opens the anchor's My tab, where the gifts entry is.
        GiftsReceivedActivity gifts = fromMyTab(launchAs(anchor, "2"), R.id.gif_tv, GiftsReceivedActivity.class);
        RecyclerView rv = rows(gifts, R.id.gifts_rv, 20);
        assertShows("Fan", rv, 0, R.id.name_tv);
        pullUp(gifts.findViewById(R.id.swipeLayout));
        rows(gifts, R.id.gifts_rv, 25);
    }

    /**
     * Sets the text directly, without key events; listeners on the text still see the change, as
     * the withdrawal tip relies on.
     */
    private static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    @Test
    public void anchorEarningsWithdrawAfterBindingAlipay() throws Exception {
        String[] fan = ServerState.completeUser(server, "13800001411", "Paying fan");
        String[] anchor = ServerState.completeUser(server, "13800001412", "Earning anchor");
        // 120 is the withdrawable balance that the sums below are checked against.
        ServerState.user(server, anchor[0]).addProperty("commission", "120");
        call(fan[0], anchor[0], fan[0], "0");
        ServerState.walletRow(server, "income", row("uid", anchor[0], "note", "视频通话收益", "commission", "7.5", "createAt", "2026-12-17 10:00"));
        CommissionDetailActivity earnings = fromMyTab(launchAs(anchor, "2"), R.id.commission_tv, CommissionDetailActivity.class);
        RecyclerView rv = rows(earnings, R.id.commission_detail_rv, 2);
        // The 7.5 commission is shown with two decimals.
        assertShows("+7.50玫瑰", rv, 1, R.id.tv_total_money);
        TextView total = earnings.findViewById(R.id.commission_amount_tv);
        assertTrue(AppHarness.runUntil(() -> "120".contentEquals(total.getText())));
        android.support.design.widget.TabLayout tabs = earnings.findViewById(R.id.tabs);
        tabs.getTabAt(1).select();
        assertShows("视频通话收益", rv, 1, R.id.cost_way_tv);
        tabs.getTabAt(3).select();
        assertShows("Paying fan", rv, 1, R.id.name_tv);
        // The notice layout is visible on the tab that lists fans.
        assertEquals(View.VISIBLE, earnings.findViewById(R.id.notice_layout).getVisibility());

        // With no Alipay account on the server, withdrawing first leads to the binding screen.
        click(earnings.findViewById(R.id.crash_tv));
        BindAlipayActivity bind = AppHarness.next(BindAlipayActivity.class);
        type(bind, R.id.name_edt, "王五");
        type(bind, R.id.ali_account_edt, "anchor@pay.example");
        click(bind.findViewById(R.id.submit_btn));
        toast(bind.getString(R.string.bind_ali_account_success));
        // The bound account is stored on the server under ap.
        assertEquals("anchor@pay.example", ServerState.user(server, anchor[0]).get("ap").getAsString());
        WithdrawCrashActivity withdraw = AppHarness.next(WithdrawCrashActivity.class);
        TextView account = withdraw.findViewById(R.id.account_tv);
        assertTrue(AppHarness.runUntil(() -> "anchor@pay.example".contentEquals(account.getText())));
        click(withdraw.findViewById(R.id.comfirm_btn));
        toast(withdraw.getString(R.string.please_input_sum));
        type(withdraw, R.id.sum_edit, "500");
        // 500 is over the 120 balance, so the error tip shows as soon as the sum is typed, before
        // any tap.
        assertEquals(View.VISIBLE, withdraw.findViewById(R.id.error_tips).getVisibility());
        click(withdraw.findViewById(R.id.comfirm_btn));
        toast("提现金额超出可提现余额");
        type(withdraw, R.id.sum_edit, "20");
        click(withdraw.findViewById(R.id.comfirm_btn));
        // 20 is within the balance but under the minimum of 50.
        toast("单次提现不能少于50");
        type(withdraw, R.id.sum_edit, "100");
        click(withdraw.findViewById(R.id.comfirm_btn));
        toast("提现申请已提交，请耐心等待");
        // The server took the 100 from 120, leaving 20.
        assertEquals("20", ServerState.user(server, anchor[0]).get("commission").getAsString());
        // "all" offers the balance the reply brought, not the one the screen opened with
        click(withdraw.findViewById(R.id.pick_all_tv));
        assertEquals("20", ((TextView) withdraw.findViewById(R.id.sum_edit)).getText().toString());
        // the earnings screen reloads on the withdrawal's event and lists it
        assertTrue(AppHarness.runUntil(() -> "20".contentEquals(total.getText())));
        tabs.getTabAt(2).select();
        // Tab 2 lists the withdrawal as -100元.
        assertShows("-100元", rv, 1, R.id.gold_num);
    }

    @Test
    public void replacingAlipayChecksTheOldAccount() throws Exception {
        String[] anchor = ServerState.completeUser(server, "13800001413", "Replacing anchor");
        // An account already bound, with its real name, sends the withdraw screen's bind link to
        // replacement instead of binding.
        ServerState.user(server, anchor[0]).addProperty("ap", "old@pay.example");
        ServerState.user(server, anchor[0]).addProperty("ap_real_name", "赵六");
        CommissionDetailActivity earnings = fromMyTab(launchAs(anchor, "2"), R.id.commission_tv, CommissionDetailActivity.class);
        click(earnings.findViewById(R.id.crash_tv));
        WithdrawCrashActivity withdraw = AppHarness.next(WithdrawCrashActivity.class);
        click(withdraw.findViewById(R.id.bind_tv));
        ReplaceAlipayActivity replace = AppHarness.next(ReplaceAlipayActivity.class);
        type(replace, R.id.ali_account_edt, "other@pay.example");
        click(replace.findViewById(R.id.btn_replace_next));
        // The replacement screen first checks the typed account against the stored one; a
        // different account is refused.
        toast("账户不一致");
        type(replace, R.id.ali_account_edt, "old@pay.example");
        click(replace.findViewById(R.id.btn_replace_next));
        BindAlipayActivity bind = AppHarness.next(BindAlipayActivity.class);
        // The binding screen, reached from replacement, shows the replace title.
        assertEquals("更换支付宝", ((TextView) bind.findViewById(R.id.title_tv)).getText().toString());
        type(bind, R.id.name_edt, "赵六");
        type(bind, R.id.ali_account_edt, "new@pay.example");
        click(bind.findViewById(R.id.submit_btn));
        AppHarness.next(WithdrawCrashActivity.class);
        // After submitting, the flow returns to the withdraw screen and the server holds the new
        // account.
        assertEquals("new@pay.example", ServerState.user(server, anchor[0]).get("ap").getAsString());
    }

    @Test
    public void shareCommissionWithdrawalFromTheWithdrawLink() throws Exception {
        String[] user = ServerState.completeUser(server, "13800001414", "Sharer");
        ServerState.user(server, user[0]).addProperty("ap", "sharer@pay.example");
        // 80 is the share commission the withdrawal checks run against.
        ServerState.user(server, user[0]).addProperty("share_commission", "80");
        ServerState.walletRow(server, "shareIncome", row("uid", user[0], "date", "2026-12-01", "num", "3",
                "recharge_coin", "300", "rechaege_vip", "0", "commission", "80"));
        launchAs(user, "1");
        // Built directly after login, not reached from the My tab.
        CommissionPickActivity pick = AppHarness.build(CommissionPickActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CommissionPickActivity.class)).get();
        TextView total = pick.findViewById(R.id.commission_total_tv);
        assertTrue(AppHarness.runUntil(() -> "80".contentEquals(total.getText())));
        assertEquals("sharer@pay.example", ((TextView) pick.findViewById(R.id.account_tv)).getText().toString());
        click(pick.findViewById(R.id.comfirm_btn));
        toast("请输入提现金额");
        type(pick, R.id.sum_edit, "0");
        click(pick.findViewById(R.id.comfirm_btn));
        // Zero is refused separately from an empty field.
        toast("提现金额必须大于零");
        type(pick, R.id.sum_edit, "90");
        // 90 is over the 80 balance, so the input tip shows once it is typed.
        assertEquals(View.VISIBLE, pick.findViewById(R.id.input_tips_tv).getVisibility());
        click(pick.findViewById(R.id.comfirm_btn));
        toast("提现金额超出可提现余额");
        // All fills in the full 80, which the server then accepts and takes to 0.
        click(pick.findViewById(R.id.pick_all_tv));
        click(pick.findViewById(R.id.comfirm_btn));
        toast("提现申请已提交，请耐心等待");
        assertEquals("0", ServerState.user(server, user[0]).get("share_commission").getAsString());
        TextView left = pick.findViewById(R.id.commission_can_pick);
        // The withdrawable label reloads to the app's format string filled with "0".
        assertTrue(AppHarness.runUntil(() -> pick.getString(R.string.withdraw_coin_sum, "0").contentEquals(left.getText())));
    }

    @Test
    public void inviteIncomeShowsTheSummaryAndDays() throws Exception {
        String[] user = ServerState.completeUser(server, "13800001415", "Inviter");
        // Formatted with Locale.ROOT so the date digits stay ASCII whatever the device's locale;
        // today's row is the only one counted as today's takings.
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.ROOT).format(new java.util.Date());
        ServerState.walletRow(server, "shareIncome", row("uid", user[0], "date", "2026-12-01", "num", "2",
                "recharge_coin", "600", "rechaege_vip", "30", "commission", "12.5"));
        ServerState.walletRow(server, "shareIncome", row("uid", user[0], "date", today, "num", "1",
                "recharge_coin", "60", "rechaege_vip", "0", "commission", "1.5"));
        launchAs(user, "1");
        IncomeDetailsActivity income = AppHarness.build(IncomeDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), IncomeDetailsActivity.class)).get();
        RecyclerView rv = rows(income, R.id.recycler_list, 2);
        // Invites add up over both rows, 2 + 1 = 3.
        assertEquals(String.format(income.getString(R.string.invite_num_text), "3"),
                ((TextView) income.findViewById(R.id.invite_num)).getText().toString());
        // Only today's row counts here: 1.5.
        assertEquals(String.format(income.getString(R.string.today_pick_text), "1.5"),
                ((TextView) income.findViewById(R.id.sum_today_pick)).getText().toString());
        // The total is 12.5 + 1.5 = 14, shown without decimals.
        assertEquals("14", ((TextView) income.findViewById(R.id.commission_amount_tv)).getText().toString());
        // Newest first, so row 1 is the older day with 12.5.
        assertShows("12.5", rv, 1, R.id.tv_commission);
    }

    @Test
    public void weChatsPayAnswerIsToldToTheUser() throws Exception {
        // Built directly, as WeChat would start it with the payment's result.
        WXPayEntryActivity result = AppHarness.build(WXPayEntryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WXPayEntryActivity.class)).get();
        PayResp answer = new PayResp();
        answer.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        // A cancelled answer is toasted as pay_canceled and the entry screen finishes.
        result.onResp(answer);
        toast(result.getString(R.string.pay_canceled));
        assertTrue(result.isFinishing());
    }
}
