/*
 * Tests for screens that no menu reaches: each one is opened straight from an intent after the
 * student logs in, then checked by what it shows, by records in the stub's store, or by the last
 * entry in app.screens. Some tests first create data by calling the app's API classes directly
 * with a callback that does nothing, then poll the store until the change appears. Because the app
 * does its work asynchronously, most checks wait with until instead of asserting at once.
 */
package com.easysoft.shell;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.PopupWindow;

import com.cynovia.base.model.Course;
import com.cynovia.login.ui.RegEmailAccountActivity;
import com.cynovia.personal.MineInfoActivity;
import com.selmedex.activity.classes.InClassesActivity;
import com.selmedex.activity.classes.LiveModeTestActivity;
import com.selmedex.activity.lecturer.TeacherCardActivity;
import com.selmedex.activity.main.BookActivity;
import com.selmedex.activity.main.MainActivity;
import com.selmedex.activity.main.WebViewActivity;
import com.selmedex.activity.myaccount.AccountBundleActivity;
import com.selmedex.activity.myaccount.CheckIdentifyActivity;
import com.selmedex.activity.myaccount.ConsumeListActivity;
import com.selmedex.activity.myaccount.IncomeListActivity;
import com.selmedex.activity.myaccount.OutInGoldActivity;
import com.selmedex.activity.myaccount.RechargeListActivity;
import com.selmedex.activity.myaccount.RechargeRecordActivity;
import com.selmedex.callback.CompletionCallback;
import com.selmedex.entity.BrokerInfo;
import com.selmedex.trade.MessageManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.Serializable;
import java.util.List;

import stubs.ServiceStub;
import stubs.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The screens that no menu opens, each opened from its intent after a login, doing its own work. */
@RunWith(RobolectricTestRunner.class)
public class OrphanScreensTest {
    /**
     * The same number is the login phone and the key for the store lookups below.
     */
    private static final String STUDENT = "13800000000";

    @Before
    public void freshInstall() {
        AppDriver.freshInstall();
    }

    /**
     * Each call goes through ServiceStub.start() to reach the store whose records the assertions
     * read.
     */
    private static Store store() {
        return ServiceStub.start().store();
    }

    /** After the student's login, opens the screen cls from an intent with the given extra (key, value), if any. */
    private static AppDriver open(Class<? extends Activity> cls, String key, Serializable value) throws Exception {
        // Logging in first gives the screen a user session; the extra is added only when key is
        // non-null.
        AppDriver app = AppDriver.loggedIn(STUDENT, "123456");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
        if (key != null) intent.putExtra(key, value);
        // The screen is opened without waiting, so each caller waits with settle or until before
        // reading it.
        app.open(intent);
        return app;
    }

    /**
     * Matches a whole shown text exactly, not part of one.
     */
    private static boolean shown(AppDriver app, String text) {
        return app.texts().contains(text);
    }

    /**
     * Both callbacks do nothing because the tests check the result in the store, not through the
     * callback.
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

    /** A recharge of 60 pearls, paid as the payment provider would report it (the test's own call). */
    private static void paidRecharge(AppDriver app) throws Exception {
        // The order is created through the app's own API; the test waits until the store records
        // it, then marks it paid there and asserts that this succeeded.
        new com.selmedex.api2.RechargeApi().createRecharge(app.current(), null, "1", "1", ignore());
        app.until(3000, () -> store().lastRechargeOrder(STUDENT) != null);
        assertTrue(store().payRecharge(store().lastRechargeOrder(STUDENT)));
    }

    /** "查看" asks for a one-time code and opens the web account page with it. */
    @Test
    public void mineInfoOpensTheWebAccountWithACode() throws Exception {
        AppDriver app = open(MineInfoActivity.class, null, null);
        // The web account screen opens only after the code comes back from the server, so the test
        // waits for it.
        app.click(R.id.look).until(3000, () -> app.current() instanceof WebViewActivity);
        assertEquals(WebViewActivity.class, app.current().getClass());
        String url = app.current().getIntent().getStringExtra("url");
        // The code at the end of the URL must be exactly 32 lowercase hex characters.
        assertTrue(url, url.matches("https://api\\.service\\.example:3401/index\\.html#/login/[0-9a-f]{32}"));
    }

    /** The nickname dialog refuses a one-character name and saves a new one on the server. */
    @Test
    public void nicknameDialogChangesTheNickname() throws Exception {
        AppDriver app = AppDriver.loggedIn(STUDENT, "123456");
        android.app.Dialog dialog = new com.cynovia.personal.NameEditDialog(app.current(), "测试学员") {
        };
        dialog.show();
        ((android.widget.EditText) dialog.findViewById(R.id.name_edit)).setText("新");
        // A one-character nickname is refused on the spot with a toast.
        app.tap(dialog, "确定");
        assertEquals("昵称必须是至少两个字", ShadowToast.getTextOfLatestToast());
        ((android.widget.EditText) dialog.findViewById(R.id.name_edit)).setText("新昵称");
        // The wait ends only when the store's nickname changes, which shows the change reached the
        // server; the dialog must then be closed.
        app.tap(dialog, "确定").until(3000, () -> "新昵称".equals(store().userByMobile(STUDENT).get("nickname").getAsString()));
        assertFalse(dialog.isShowing());
        assertEquals("新昵称", store().userByMobile(STUDENT).get("nickname").getAsString());
    }

    /** The broker account form: the agreement comes from this machine; an empty Chinese name is refused, a full form sent. */
    @Test
    public void brokerAccountFormIsRefusedWhenAFieldIsEmptyAndSentWhenFull() throws Exception {
        AppDriver app = open(RegEmailAccountActivity.class, null, null);
        app.click(R.id.tv_prot2);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        WebView web = popup.getContentView().findViewById(R.id.webview);
        assertEquals("http://127.0.0.1:3401/static/agreements.html", shadowOf(web).getLastLoadedUrl());
        popup.dismiss();

        app.type(R.id.reg_py_edit, "zhang san").type(R.id.reg_email_edit, "zs@mail.example")
                .type(R.id.reg_identify_edit, "110101199001011234").type(R.id.et_mobilephone, "13700000000");
        // The Chinese name is still empty, so ticking the agreement leaves the submit button
        // disabled.
        app.click(R.id.cb_agree);
        assertFalse(app.view(R.id.handle).isEnabled());
        // Clicking agree twice unticks and ticks it again with every field filled.
        app.type(R.id.reg_chinese_edit, "张三").click(R.id.cb_agree).click(R.id.cb_agree);
        // The name is cleared after those clicks, so this checks the test made when submit is
        // tapped, which must refuse with the fill-in toast.
        app.type(R.id.reg_chinese_edit, "").click(R.id.handle).settle(1000);
        assertEquals("请填写完整信息", ShadowToast.getTextOfLatestToast());
        assertEquals(RegEmailAccountActivity.class, app.current().getClass());

        app.type(R.id.reg_chinese_edit, "张三").click(R.id.handle);
        app.until(3000, () -> app.current() instanceof MainActivity);
        assertEquals("注册绑定成功", ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class, app.current().getClass());
    }

    /** The income list shows the user's credits: a paid recharge. */
    @Test
    public void incomeListShowsCredits() throws Exception {
        AppDriver app = AppDriver.loggedIn(STUDENT, "123456");
        paidRecharge(app);
        // The paid 60-pearl recharge must appear as a credit.
        app.open(new Intent(app.current(), IncomeListActivity.class)).until(3000, () -> shown(app, "60珍珠"));
        assertTrue(app.texts().toString(), shown(app, "60珍珠"));
    }

    /** The spending list shows a reward given to a teacher. */
    @Test
    public void consumeListShowsSpending() throws Exception {
        AppDriver app = AppDriver.loggedIn(STUDENT, "123456");
        // A 10-pearl reward to teacher 10002 lowers the student's pearls from 500 to 490, which
        // the wait checks in the store.
        new com.selmedex.api2.CourseApi().rewardBounty(app.current(), "00000000000000000000000000005004", "10002", "1", "0", ignore());
        app.until(3000, () -> store().pearls(STUDENT) == 490);
        app.open(new Intent(app.current(), ConsumeListActivity.class)).until(3000, () -> shown(app, "10珍珠"));
        assertTrue(app.texts().toString(), shown(app, "10珍珠"));
    }

    /** The recharge list shows a paid recharge; its row opens the record with amount and order number. */
    @Test
    public void rechargeListOpensTheRecord() throws Exception {
        AppDriver app = AppDriver.loggedIn(STUDENT, "123456");
        paidRecharge(app);
        String order = store().lastRechargeOrder(STUDENT);
        // More than two texts on screen means the list rows have loaded, not just the screen's
        // title.
        app.open(new Intent(app.current(), RechargeListActivity.class)).until(3000, () -> app.texts().size() > 2);
        android.support.v7.widget.RecyclerView list = ((com.selmedex.widget.RefreshRecyclerView) app.view(R.id.recylcer_view)).getRecyclerView();
        assertTrue(app.texts().toString(), list.getAdapter().getItemCount() >= 1);
        list.getChildAt(0).performClick();
        app.until(2000, () -> app.current() instanceof RechargeRecordActivity);
        assertEquals(RechargeRecordActivity.class, app.current().getClass());
        // The record shows the amount as "6.0" next to the order number the store gave the
        // recharge.
        assertTrue(app.texts().toString(), app.texts().containsAll(java.util.Arrays.asList("6.0", order)));
    }

    /** The short-term booking list shows the bookable short-term course of the store, booked by the student. */
    @Test
    public void bookListShowsBookableShortCourses() throws Exception {
        AppDriver app = open(BookActivity.class, null, null);
        app.until(3000, () -> shown(app, "黄金短线晚课"));
        assertTrue(app.texts().toString(), app.texts().containsAll(java.util.Arrays.asList("短线外汇预告", "黄金短线晚课", "已预约")));
    }

    /** The old classroom joins the course's IM room and leaves it when closed. */
    @Test
    public void classroomJoinsAndLeavesTheRoom() throws Exception {
        // The course id is the one the reward test also uses; the Course is passed as a
        // Serializable extra.
        String id = "00000000000000000000000000005004";
        Course course = new Course();
        course.setId(id);
        course.setTitle("黄金短线信号课");
        course.setMajorType(0);
        course.setStatus("1");
        course.setUserid("10002");
        AppDriver app = open(InClassesActivity.class, "course", course);
        app.until(5000, () -> joined(id));
        assertTrue(MessageManager.getInstance().getClient().getRoomMap().toString(), joined(id));
        assertTrue(app.texts().toString(), shown(app, "黄金短线信号课"));
        app.current().finish();
        // Closing the classroom must leave the IM room; the wait polls the room map until the id
        // is gone.
        app.settle(300).until(3000, () -> !joined(id));
        assertTrue(!joined(id));
    }

    private static boolean joined(String roomId) {
        // Each value of the room map is a list of room ids, and the id counts as joined if any
        // list holds it.
        for (List<String> rooms : MessageManager.getInstance().getClient().getRoomMap().values()) {
            if (rooms.contains(roomId)) return true;
        }
        return false;
    }

    /** The teacher card shows the teacher; "关注" follows them and the button turns to "取消关注". */
    @Test
    public void teacherCardFollowsTheTeacher() throws Exception {
        // Opens the card of teacher 10002, the same teacher whose name 王老师 must show.
        AppDriver app = open(TeacherCardActivity.class, "teacher_id", "10002");
        app.until(3000, () -> shown(app, "王老师"));
        assertTrue(app.texts().toString(), shown(app, "王老师"));
        app.click(R.id.btn_attention).settle(1000);
        assertTrue(app.texts().toString(), shown(app, "取消关注"));
    }

    /** The withdrawal screen shows the broker account's balance and sends the user to the broker's site. */
    @Test
    public void withdrawalOpensTheBrokerSite() throws Exception {
        com.selmedex.entity.Broker broker = new com.selmedex.entity.Broker();
        broker.setAgent_bg_color("#e0a020");
        broker.setAgent_reg_site("https://broker1.example/reg");
        // The BrokerInfo is built here and passed as an extra, so the balance shown comes from the
        // intent, not the server.
        BrokerInfo info = new BrokerInfo();
        info.setBroker(broker);
        info.setAccountMoney("1000.00");
        AppDriver app = open(OutInGoldActivity.class, "brokerInfo", info);
        assertTrue(app.texts().toString(), shown(app, "1000.00"));
        app.click(R.id.tv_outgold);
        String last = app.screens.get(app.screens.size() - 1);
        assertTrue(last, last.contains("(outside the app)") && last.contains("https://broker1.example"));
    }

    /** The identity check moves on to the broker account binding. */
    @Test
    public void identityCheckMovesOnToBinding() throws Exception {
        AppDriver app = open(CheckIdentifyActivity.class, null, null);
        Activity check = app.current();
        app.click(R.id.tv_next);
        // The next screen is recorded by class name, and the check screen must finish itself.
        assertEquals(AccountBundleActivity.class.getName(), app.screens.get(app.screens.size() - 1));
        assertTrue(check.isFinishing());
    }

    /** The live-mode test screen plays its stream from this machine. */
    @Test
    public void liveModeTestPlaysFromThisMachine() throws Exception {
        AppDriver app = open(LiveModeTestActivity.class, null, null);
        View player = app.view(R.id.video_player);
        // The stream address sits in the player's private field url, so reflection reads it.
        java.lang.reflect.Field url = player.getClass().getDeclaredField("url");
        url.setAccessible(true);
        assertEquals("rtmp://127.0.0.1/live/hks", url.get(player));
        assertTrue(app.texts().toString(), app.texts().containsAll(java.util.Arrays.asList("测试", "540", "3453")));
    }
}
