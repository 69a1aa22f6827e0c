/*
 * Drives the app in Robolectric through the wallet screens and checks both what they show and what
 * the service store holds afterwards. Every test starts from a fresh install and reaches
 * MyAccountActivity through wallet(); tapPopup then picks entries from the header's popup menus.
 * The store read through store() is the one the app's requests change, so tests seed it directly
 * (a teacher's pearls and payout account) and assert balances on it after each flow. The history
 * test makes its purchases through the API classes rather than the screens, waiting on the store's
 * balance before it opens the list.
 */
package com.easysoft.shell;

import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selmedex.activity.myaccount.AccountBundleActivity;
import com.selmedex.activity.myaccount.ChangeAccountActivity;
import com.selmedex.activity.myaccount.ExchangeActivity;
import com.selmedex.activity.myaccount.ExchangeListActivity;
import com.selmedex.activity.myaccount.ExchangeRecordActivity;
import com.selmedex.activity.myaccount.IncomeConsumeListActivity;
import com.selmedex.activity.myaccount.MyAccountActivity;
import com.selmedex.api2.CourseApi;
import com.selmedex.api2.RechargeApi;
import com.selmedex.callback.CompletionCallback;
import com.selmedex.callback.ResultListener;
import com.selmedex.widget.RefreshRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import stubs.ServiceStub;
import stubs.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Jobs 34 and 35: the wallet's income and spending history, and a teacher's cash-out of pearls with its payout account. */
@RunWith(RobolectricTestRunner.class)
public class WalletJobsTest {
    /**
     * Phone numbers used both to log in and as keys into the store.
     */
    private static final String STUDENT = "13800000000";
    private static final String TEACHER = "13900000000";

    /**
     * The balances asserted below assume the seeded starting state: the student's 500 pearls fall
     * to 400 after the course and to 200 after ten alerts.
     */
    @Before
    public void freshInstall() {
        AppDriver.freshInstall();
    }

    /**
     * Returns the store that the app's server requests read and change, so its balances reflect
     * what the screens did.
     */
    private static Store store() {
        return ServiceStub.start().store();
    }

    /** From the launcher, logged in, the tab "我的" and its "我的账户" (the wallet). */
    private static AppDriver wallet(String phone, String password) throws Exception {
        AppDriver app = AppDriver.loggedIn(phone, password).click(R.id.layout_profile_ll).settle(800);
        app.click(R.id.my_money_layout);
        // The wait is followed by an assertEquals, so a timeout fails with the screen the app
        // actually rests on.
        app.until(3000, () -> app.current() instanceof MyAccountActivity);
        assertEquals(MyAccountActivity.class, app.current().getClass());
        return app;
    }

    /** Taps the entry shown with this text on the popup shown last (a list row or a clickable view). */
    private static void tapPopup(AppDriver app, String text) throws Exception {
        PopupWindow popup = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup != null && popup.isShowing());
        View v = AppDriver.withText(popup.getContentView(), text);
        assertNotNull(text, v);
        while (!v.isClickable() && v.getParent() instanceof View && !(v.getParent() instanceof AdapterView)) v = (View) v.getParent();
        if (v.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) v.getParent();
            list.performItemClick(v, list.getPositionForView(v), 0);
        } else {
            v.performClick();
        }
        app.settle(500);
    }

    /**
     * A callback that does nothing; the results of the recharge calls are checked through the
     * store's balance instead.
     */
    private static <T> CompletionCallback<T> ignore() {
        return new CompletionCallback<T>() {
            @Override
            public void onSuccess(T t) {
            }

            @Override
            public void onComplete(T t, String msg) {
            }
        };
    }

    /**
     * Job 34: after a course (100 pearls) and then ten months of SMS alerts (20 each), bought one by one, the history
     * lists ten rows a page, newest first; loading more brings the course; the filter narrows the list.
     */
    @Test
    public void historyListsPurchasesPagedAndFiltered() throws Exception {
        AppDriver app = wallet(STUDENT, "123456");
        Map<String, String> order = new HashMap<>();
        order.put("course_id", "00000000000000000000000000005001");
        // The course is bought through CourseApi directly, outside any screen; the empty listener
        // leaves the outcome to the store check that follows.
        new CourseApi().buyCourse(app.current(), order, new ResultListener<String>() {
            @Override
            public void onError(int code, String error) {
            }

            @Override
            public void onSuccess(String data) {
            }
        });
        // 500 pearls minus the course's 100 gives 400.
        app.until(2000, () -> store().pearls(STUDENT) == 400);
        // Ten purchases of 20 pearls each take the balance from 400 to 200.
        for (int i = 0; i < 10; i++) {
            new RechargeApi().checkOrder(app.current(), null, "1", ignore());
        }
        // The calls complete asynchronously, so the test waits until all ten have reached the
        // store.
        app.until(3000, () -> store().pearls(STUDENT) == 200);
        assertEquals(200, store().pearls(STUDENT));

        app.click(R.id.btn_head_right);
        tapPopup(app, "收支记录");
        app.until(3000, () -> app.current() instanceof IncomeConsumeListActivity && app.texts().contains("购买短信"));
        assertTrue(app.texts().toString(), app.texts().containsAll(java.util.Arrays.asList("购买短信", "-20珍珠")));
        RefreshRecyclerView list = app.view(R.id.recylcer_view);
        // The first page holds ten rows, all of them alerts, since the list is newest first; the
        // course bought earlier is therefore the eleventh row.
        assertEquals(10, list.getRecyclerView().getAdapter().getItemCount());
        list.setLoadingMore(true);    // the pull up at the end of the list
        app.until(2000, () -> list.getRecyclerView().getAdapter().getItemCount() == 11);
        // Scrolls so that row 10 is bound and its texts become visible to app.texts().
        list.getRecyclerView().scrollToPosition(10);
        app.settle(300);
        assertTrue(app.texts().toString(), app.texts().containsAll(java.util.Arrays.asList("购买课程", "-100珍珠")));

        app.click(R.id.btn_head_right_title);
        tapPopup(app, "收入");
        // No purchase brings income, so the income filter empties the list.
        app.until(2000, () -> list.getRecyclerView().getAdapter().getItemCount() == 0);
        assertEquals(0, list.getRecyclerView().getAdapter().getItemCount());
        app.click(R.id.btn_head_right_title);
        tapPopup(app, "支出");
        // The spending filter lists the first page again: ten rows.
        app.until(2000, () -> list.getRecyclerView().getAdapter().getItemCount() == 10);
        assertTrue(app.texts().toString(), app.texts().contains("购买短信"));
    }

    /**
     * Throws ClassCastException if the view with this id is not a TextView.
     */
    private static String text(AppDriver app, int id) {
        return ((TextView) app.view(id)).getText().toString();
    }

    /**
     * Job 35: the teacher cashes out 100 of 300 pearls at the fee rate of 0.1: the screen and the prompt show 90 yuan,
     * the balance falls to 200, and the application is listed as in process and opens.
     */
    @Test
    public void teacherCashesOutPearls() throws Exception {
        // Seeds the teacher's balance and payout account in the store before logging in, so the
        // wallet loads them.
        store().userByMobile(TEACHER).addProperty("pearls", 300);
        store().userByMobile(TEACHER).addProperty("incomeAccount", "teacher@alipay.example");
        AppDriver app = wallet(TEACHER, "abc12345");
        app.click(R.id.tv_btn_exchange);
        // Waits on the account text, which appears only once the screen's data has loaded; the
        // balance below is read after that.
        app.until(3000, () -> app.current() instanceof ExchangeActivity && "teacher@alipay.example".equals(text(app, R.id.tv_zhenzhuAccount)));
        assertEquals("300", text(app, R.id.tv_totalExchange));
        app.type(R.id.et_exchangeNum, "100").settle(100);
        // 100 pearls at a fee rate of 0.1: 100 × (1 − 0.1) = 90, shown with two decimals.
        assertEquals("￥90.00", text(app, R.id.tv_exchangeNum));
        app.click(R.id.tv_btn_pay);
        assertNotNull(AppDriver.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "90.00元"));
        app.tap(ShadowDialog.getLatestDialog(), "确认");
        app.until(3000, () -> app.current() instanceof MyAccountActivity);
        assertEquals("申请已提交", ShadowToast.getTextOfLatestToast());
        // 300 − 100 = 200 in the store, before the screen shows it.
        assertEquals(200, store().pearls(TEACHER));
        // Resuming the account screen makes it show the new balance of 200.
        app.resumeCurrent().until(3000, () -> "200".equals(text(app, R.id.tv_account)));
        assertEquals("200", text(app, R.id.tv_account));

        app.click(R.id.btn_head_right);
        tapPopup(app, "兑换申请");
        // The application list shows the amount with one decimal ("90.0元"), unlike the two
        // decimals on the cash-out screen.
        app.until(3000, () -> app.current() instanceof ExchangeListActivity && app.texts().contains("90.0元"));
        assertTrue(app.texts().toString(), app.texts().containsAll(java.util.Arrays.asList("兑换", "90.0元", "处理中")));
        app.tap(null, "90.0元");
        app.until(2000, () -> app.current() instanceof ExchangeRecordActivity);
        assertEquals(ExchangeRecordActivity.class, app.current().getClass());
        assertEquals("90.0", text(app, R.id.tv_num));
        assertEquals("100", text(app, R.id.tv_zhenzhu));
        assertEquals("处理中", text(app, R.id.tv_orderStatus));
        app.current().finish();
        // Back on the list, the tv_exchanged view is tapped; the in-process application must not
        // appear there.
        app.settle(300).resumeCurrent().settle(800).click(R.id.tv_exchanged).settle(800);
        assertFalse(app.texts().toString(), app.texts().contains("90.0元"));
    }

    /**
     * Job 35, the payout account: an ID card number of the wrong length is refused before any SMS is sent; a valid one
     * gets the SMS code (type 4), which verified opens the account form, and the new account is what the cash-out
     * screen shows and the server keeps.
     */
    @Test
    public void teacherChangesPayoutAccount() throws Exception {
        AppDriver app = wallet(TEACHER, "abc12345");
        app.click(R.id.tv_btn_exchange);
        app.until(3000, () -> app.current() instanceof ExchangeActivity);
        app.click(R.id.tv_changeaccount);
        app.until(2000, () -> app.current() instanceof ChangeAccountActivity);
        // The prompt shows the registered number masked in its middle digits.
        assertTrue(app.texts().toString(), app.texts().contains("我们将向您的注册手机139****0000发送验证短信,请按短信填写："));
        // Seventeen characters, one short of an 18-character ID number, so the app refuses it; the
        // null lastSms below proves no SMS went out.
        app.type(R.id.et_identifyNo, "11010519491231002").click(R.id.tv_getcode);
        assertEquals("请输入正确的身份证号码", ShadowToast.getTextOfLatestToast());
        assertEquals(null, store().lastSms(TEACHER));

        // The same number with an 18th character passes the length check and triggers the SMS.
        app.settle(1000).type(R.id.et_identifyNo, "11010519491231002X").click(R.id.tv_getcode);
        app.until(2000, () -> store().lastSms(TEACHER) != null);
        app.settle(300);
        assertEquals("验证码已下发至您绑定手机", ShadowToast.getTextOfLatestToast());
        // The code is read back from the store, where the server recorded the SMS it sent.
        app.type(R.id.et_checkCode, store().lastSms(TEACHER)).click(R.id.tv_ok);
        app.until(2000, () -> app.current() instanceof AccountBundleActivity);
        assertEquals("身份信息验证成功", ShadowToast.getTextOfLatestToast());
        assertEquals(AccountBundleActivity.class, app.current().getClass());

        app.type(R.id.et_alipayAccount, "wang@alipay.example").click(R.id.tv_ok);
        app.until(3000, () -> app.current() instanceof ExchangeActivity);
        assertEquals("修改兑换到账账户成功", ShadowToast.getTextOfLatestToast());
        // Checks that the server kept the new account, not only that the screen shows it.
        assertEquals("wang@alipay.example", store().userByMobile(TEACHER).get("incomeAccount").getAsString());
        // Resuming the cash-out screen makes it reload and show the new account.
        app.resumeCurrent().until(2000, () -> "wang@alipay.example".equals(text(app, R.id.tv_zhenzhuAccount)));
        assertEquals("wang@alipay.example", text(app, R.id.tv_zhenzhuAccount));
    }
}
