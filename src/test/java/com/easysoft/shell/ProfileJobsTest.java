/*
 * Robolectric tests that start each case from a fresh install, log in as one seeded student and
 * open the profile tab, then drive its screens: the user card, followed teachers, the SMS
 * subscription, notices, the version check and the wallet recharge. Each test acts through
 * AppDriver and checks both the screen and the server state held by ServiceStub's store, such as
 * pearl balances and recharge orders. The private helpers find views by their label, tap dialog
 * buttons and bring a screen back to the front. Each helper settles after it acts, so queued work
 * can finish before the asserts run.
 */
package com.easysoft.shell;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.cynovia.login.ui.LoginActivity;
import com.cynovia.personal.AboutActivity;
import com.cynovia.personal.FollowActivity;
import com.cynovia.personal.SmsActivity;
import com.selmedex.activity.main.MainActivity;
import com.selmedex.activity.myaccount.MyAccountActivity;
import com.selmedex.activity.myaccount.RechargeActivity;
import com.selmedex.activity.notice.NoticeInfoListActivity;
import com.selmedex.activity.notice.NoticeInfoWebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.ServiceStub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest {
    /**
     * The phone number is used both to log in and as the key for the store's per-user queries,
     * such as pearls and lastRechargeOrder.
     */
    private static final String STUDENT = "13800000000";

    @Before
    public void freshInstall() {
        // JUnit runs this before every test method, so each test's steps begin after
        // AppDriver.freshInstall.
        AppDriver.freshInstall();
    }

    /** From the launcher: permission prompt, guide, login as the student, then the tab "我的". */
    private static AppDriver profile() throws Exception {
        // The settle after the tab click gives the profile time to fill its user card before
        // callers read its views.
        return AppDriver.loggedIn(STUDENT, "123456").click(R.id.layout_profile_ll).settle(1500);
    }

    private static String text(AppDriver app, int id) {
        // The view must be a TextView, or the cast fails the test.
        return ((TextView) app.view(id)).getText().toString();
    }

    /** The screen below the one just closed comes to the front again (AppDriver pops the stack without it). */
    private static AppDriver backTo(AppDriver app) {
        return app.resumeCurrent();
    }

    /** Taps the button labelled label on the dialog shown last. */
    private static void tapDialog(AppDriver app, String label) throws Exception {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The test fails here if the latest dialog is already closed, rather than clicking a
        // button nobody can see.
        assertTrue(dialog.isShowing());
        View button = find(dialog.getWindow().getDecorView(), label);
        assertNotNull(label, button);
        button.performClick();
        // Settling after the click lets the dialog's callbacks and any request they start finish
        // before the caller's asserts.
        app.settle(1500);
    }

    /**
     * A depth-first search that returns the first shown TextView whose text equals label exactly,
     * or null if there is none; a Button is a TextView, so buttons match too.
     */
    private static View find(View v, String label) {
        // isShown is false if the view or any ancestor is hidden, so hidden copies of the same
        // label are skipped.
        if (v instanceof TextView && label.equals(((TextView) v).getText().toString()) && v.isShown()) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Tab four shows the user card from the server: nickname, pearl balance, SMS state. */
    @Test
    public void profileShowsUserCardAndBalance() throws Exception {
        AppDriver app = profile();
        // The expected nickname, balance and SMS state are the values the stub returns for this
        // student.
        assertEquals("测试学员", text(app, R.id.user_name));
        assertEquals("500", text(app, R.id.account_num));
        assertEquals("未开通", text(app, R.id.message_date));
    }

    /** A followed teacher is counted on the profile, listed under "我的关注", and unfollowed by a long press. */
    @Test
    public void followedTeachersAreListedAndUnfollowed() throws Exception {
        AppDriver app = profile();
        // The follow is made directly through the API with empty callbacks, and its effect is
        // checked through the profile count.
        new com.selmedex.api2.TeacherApi().updateTeacherInfo(app.current(), null, "1", "10002", new com.selmedex.callback.CompletionCallback<Object>() {
            @Override
            public void onSuccess(Object o) {
            }

            @Override
            public void onComplete(Object o, String msg) {
            }
        });
        // Switching to the other tab and back makes the profile load again, so the count includes
        // the new follow.
        app.settle(500).click(R.id.layout_open).click(R.id.layout_profile_ll).settle(1000);
        assertEquals("1", text(app, R.id.my_follow_number));

        app.click(R.id.my_follow_layout).settle(1000);
        assertEquals(FollowActivity.class, app.current().getClass());
        ListView list = app.view(R.id.list_view);
        assertEquals(1, list.getAdapter().getCount());
        assertTrue(app.texts().contains("王老师"));
        // The long-click listener is called directly on the first row, with position 0 and id 0.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
        app.settle(300);
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel_follow).performClick();
        app.settle(300);
        // After settling, the latest dialog is looked up again, so this second tap lands on
        // whichever dialog the first tap left showing.
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel_follow).performClick();
        app.settle(1000);
        assertEquals("取消关注成功", ShadowToast.getTextOfLatestToast());
        // The list captured before the dialogs is checked, so it is this adapter that dropped the
        // row.
        assertEquals(0, list.getAdapter().getCount());
    }

    /** One month of SMS alerts costs 20 pearls: the balance falls and the profile shows the expiry. */
    @Test
    public void smsSubscriptionIsPaidWithPearls() throws Exception {
        AppDriver app = profile();
        app.click(R.id.my_message_layout).settle(500);
        assertEquals(SmsActivity.class, app.current().getClass());
        // The failure message lists every text on the screen.
        assertTrue(app.texts().toString(), app.texts().containsAll(java.util.Arrays.asList("合计：20珍珠", "20珍珠/月")));
        app.click(R.id.handle).settle(1200);
        // The confirmation dialog must state the price before it is paid.
        assertNotNull(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "20珍珠"));
        tapDialog(app, "确认");
        assertEquals("购买成功", ShadowToast.getTextOfLatestToast());
        // The balance is read from the store: the seeded 500 minus 20 gives 480.
        assertEquals(480, ServiceStub.start().store().pearls(STUDENT));
        app.settle(300);
        assertEquals(MainActivity.class, app.current().getClass());
        // Resuming the profile makes it read the user again, so the expiry and the new balance
        // show.
        backTo(app).settle(1000);
        assertTrue(text(app, R.id.message_date), text(app, R.id.message_date).endsWith("天到期"));
        assertEquals("480", text(app, R.id.account_num));
    }

    /** The notice list shows the server's notices; a notice opens its page. */
    @Test
    public void noticesAreListedAndOpened() throws Exception {
        AppDriver app = profile();
        app.click(R.id.my_notice_layout).settle(1000);
        assertEquals(NoticeInfoListActivity.class, app.current().getClass());
        // The match is the notice's title text, and the loop climbs to the RecyclerView's direct
        // child, the row that takes the click; if there is no RecyclerView ancestor, the loop ends
        // with a NullPointerException.
        View row = find(app.current().getWindow().getDecorView(), "平台维护通知");
        while (!(row.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performClick();
        app.settle(500);
        assertEquals(NoticeInfoWebViewActivity.class, app.current().getClass());
        // The WebView is the first child of layout_web, not a view with its own id.
        WebView web = (WebView) ((ViewGroup) app.view(R.id.layout_web)).getChildAt(0);
        // The shadow records the last URL passed to loadUrl.
        assertEquals("https://api.portal.example:3401/static/agreements.html", shadowOf(web).getLastLoadedUrl());
    }

    /** "关于我们" checks the version: up to date says so; a newer version offers the download. */
    @Test
    public void aboutChecksTheVersion() throws Exception {
        AppDriver app = profile();
        app.click(R.id.about_selmedex_layout).settle(300);
        assertEquals(AboutActivity.class, app.current().getClass());
        app.click(R.id.check_version).settle(800);
        // With the seeded version data, the app finds no newer version.
        assertEquals("当前已是最新版本！", ShadowToast.getTextOfLatestToast());

        // Raising lowv in the stub's version reply to 99 makes the next check offer an update.
        ServiceStub.start().store().version().addProperty("lowv", 99);
        app.click(R.id.check_version).settle(800);
        ShadowDialog.getLatestDialog().findViewById(R.id.button).performClick();
        app.settle(300);
        // The last entry of app.screens must name the download host, which shows the dialog's
        // button started the download.
        assertTrue(app.screens.get(app.screens.size() - 1).contains("down.app.example"));
    }

    /**
     * The wallet shows the balance; a recharge by Alipay creates an order that stays unpaid, so the balance stays,
     * and WeChat Pay is not installed here. Once the payment provider reports the order paid, the wallet shows it.
     */
    @Test
    public void rechargeStaysUnpaidUntilThePaymentIsReported() throws Exception {
        AppDriver app = profile();
        app.click(R.id.my_money_layout).settle(800);
        assertEquals(MyAccountActivity.class, app.current().getClass());
        assertEquals("500", text(app, R.id.tv_account));
        app.click(R.id.tv_btn_recharge).settle(1000);
        assertEquals(RechargeActivity.class, app.current().getClass());
        app.click(R.id.iv_alipay).click(R.id.tv_btn_pay).settle(1500);
        // The Alipay payment does not complete here, so the app reports failure after the order
        // was already created.
        assertEquals("支付失败,请重新再试", ShadowToast.getTextOfLatestToast());
        String order = ServiceStub.start().store().lastRechargeOrder(STUDENT);
        assertNotNull(order);
        // The order is unpaid, so the balance stays at the seeded 500.
        assertEquals(500, ServiceStub.start().store().pearls(STUDENT));

        app.click(R.id.iv_wechat).click(R.id.tv_btn_pay).settle(500);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The WeChat path shows a dialog and creates no new order, so the last order is still the
        // Alipay one.
        assertEquals(order, ServiceStub.start().store().lastRechargeOrder(STUDENT));

        // Marking the order paid in the store returns true when it succeeds.
        assertTrue(ServiceStub.start().store().payRecharge(order));
        app.current().finish();
        app.settle(300);
        // Two finishes close the recharge screen and then the wallet, so reopening the wallet
        // loads the balance again: 560 is the seeded 500 plus the 60 the order credits.
        app.current().finish();
        app.settle(300).click(R.id.my_money_layout).settle(800);
        assertEquals("560", text(app, R.id.tv_account));
    }
}
