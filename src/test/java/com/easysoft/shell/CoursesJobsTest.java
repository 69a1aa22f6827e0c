package com.easysoft.shell;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.selmedex.activity.classes.FxInClassesActivity;
import com.selmedex.activity.main.BookFxActivity;
import com.selmedex.activity.main.CourseBuyFxActivity;
import com.selmedex.activity.main.MainActivity;
import com.selmedex.activity.myaccount.AddBrokerActivity;
import com.selmedex.activity.myaccount.RechargeActivity;
import com.selmedex.trade.MessageManager;
import com.selmedex.widget.RefreshRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubs.ServiceStub;
import stubs.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Jobs 10-13: browse the courses on tab one, list every bookable course, book a course with pearls, attend a class. */
@RunWith(RobolectricTestRunner.class)
public class CoursesJobsTest {
    private static final String STUDENT = "13800000000";
    private static final String BOOKABLE = "欧美日内交易";   // forex course 5001, 100 pearls, not started
    private static final String LIVE = "黄金免费体验课";      // forex course 5002, running, booked by the student

    @Before
    public void freshInstall() {
        AppDriver.freshInstall();
    }

    /** Lets the app run until the condition holds, at most ms milliseconds. */
    private static AppDriver until(AppDriver app, long ms, java.util.concurrent.Callable<Boolean> done) throws Exception {
        return app.until(ms, done);
    }

    private static boolean shown(AppDriver app, String text) {
        return app.current() != null && app.texts().contains(text);
    }

    /** From the launcher through the guide and the phone login to tab one of the main screen, its lists loaded. */
    private static AppDriver loggedIn() throws Exception {
        AppDriver app = AppDriver.loggedIn(STUDENT, "123456");
        return app.until(8000, () -> shown(app, BOOKABLE) && shown(app, LIVE));
    }

    private static Store store() {
        return ServiceStub.start().store();
    }

    /** The shown view whose text is text. */
    private static View withText(View v, String text) {
        return AppDriver.withText(v, text);
    }

    /** Taps the text (its nearest clickable holder) on the screen or, when given, on a dialog. */
    private static void tap(AppDriver app, Dialog dialog, String text) throws Exception {
        app.tap(dialog, text);
    }

    /** Taps the bookable course in the booking strip of tab one and confirms the pay prompt. */
    private static void openBuyScreen(AppDriver app) throws Exception {
        tap(app, null, BOOKABLE);
        tap(app, ShadowDialog.getLatestDialog(), "确认");
        until(app, 5000, () -> app.current() instanceof CourseBuyFxActivity);
        assertEquals(CourseBuyFxActivity.class, app.current().getClass());
    }

    /** Job 10: tab one shows the booking strip, the live room, the running courses and, at the end, the ended ones. */
    @Test
    public void tabOneListsCourses() throws Exception {
        AppDriver app = loggedIn();
        List<String> texts = app.texts();
        assertTrue(texts.toString(), texts.contains(BOOKABLE) && texts.contains("全部预约"));
        assertTrue(texts.toString(), texts.contains("平台直播间"));
        assertTrue(texts.toString(), texts.contains(LIVE) && texts.contains("加入"));

        RecyclerView list = ((RefreshRecyclerView) app.view(R.id.recylcer_view)).getRecyclerView();
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        app.settle(300);
        texts = app.texts();
        assertTrue(texts.toString(), texts.contains("非农行情解读"));

        // A pull down reloads page one and ends the refresh.
        RefreshRecyclerView pull = app.view(R.id.recylcer_view);
        pull.setRefreshing(true);
        until(app, 3000, () -> !pull.isRefreshing());
        assertFalse(pull.isRefreshing());
        assertTrue(app.texts().toString(), app.texts().contains(LIVE));
    }

    /** Job 11: "全部预约" opens the list of every course still open for booking, and no running one. */
    @Test
    public void allBookableCoursesAreListed() throws Exception {
        AppDriver app = loggedIn();
        app.click(R.id.btn_all_book);
        until(app, 5000, () -> app.current() instanceof BookFxActivity && shown(app, BOOKABLE));
        assertEquals(BookFxActivity.class, app.current().getClass());
        List<String> texts = app.texts();
        assertTrue(texts.toString(), texts.contains("传统外汇预告") && texts.contains(BOOKABLE) && texts.contains("100"));
        assertFalse(texts.toString(), texts.contains(LIVE));
    }

    /** Job 12: a course is bought with pearls after the prompt; the store's balance falls by its price. */
    @Test
    public void buyCourseWithPearls() throws Exception {
        AppDriver app = loggedIn();
        openBuyScreen(app);
        assertTrue(app.texts().toString(), app.texts().contains("需支付100珍珠，当前余额500珍珠"));
        app.click(R.id.btn_pay);
        until(app, 5000, () -> app.current() instanceof MainActivity);
        assertEquals("订单处理中，请耐心等待", ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class, app.current().getClass());
        assertEquals(400, store().pearls(STUDENT));
    }

    /** Job 12: too few pearls turn "购买" into "充值", which opens the recharge screen; with no broker bound the
     *  course gets the broker dialog, whose "绑定" opens the add-broker screen. */
    @Test
    public void shortBalanceAndMissingBrokerStopThePurchase() throws Exception {
        AppDriver app = loggedIn();
        store().userByMobile(STUDENT).addProperty("pearls", 50);
        openBuyScreen(app);
        assertEquals("充值", ((TextView) app.view(R.id.btn_pay)).getText().toString());
        app.click(R.id.btn_pay);
        until(app, 3000, () -> app.current() instanceof RechargeActivity);
        assertEquals(RechargeActivity.class, app.current().getClass());
        assertEquals(50, store().pearls(STUDENT));

        store().userByMobile(STUDENT).add("accounts", new JsonArray());
        AppDriver again = new AppDriver().launch();
        until(again, 8000, () -> again.current() instanceof MainActivity && shown(again, BOOKABLE));
        assertEquals(MainActivity.class, again.current().getClass());
        tap(again, null, BOOKABLE);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(withText(dialog.getWindow().getDecorView(), "暂时无法使用此功能!"));
        tap(again, dialog, "绑定");
        until(again, 3000, () -> again.current() instanceof AddBrokerActivity);
        assertEquals(AddBrokerActivity.class, again.current().getClass());
    }

    /** Job 13: "加入" on a running booked course opens the classroom, which joins the course's IM room and shows it. */
    @Test
    public void attendLiveCourse() throws Exception {
        AppDriver app = loggedIn();
        tap(app, null, "加入");
        String id = "00000000000000000000000000005002";
        until(app, 8000, () -> app.current() instanceof FxInClassesActivity && joined(id) && shown(app, LIVE));
        assertEquals(FxInClassesActivity.class, app.current().getClass());
        assertTrue(app.texts().toString(), app.texts().contains(LIVE));
        assertTrue(MessageManager.getInstance().getClient().getRoomMap().toString(), joined(id));
    }

    /** Whether the IM client keeps the room among those it has joined. */
    private static boolean joined(String roomId) {
        for (List<String> rooms : MessageManager.getInstance().getClient().getRoomMap().values()) {
            if (rooms.contains(roomId)) return true;
        }
        return false;
    }
}
