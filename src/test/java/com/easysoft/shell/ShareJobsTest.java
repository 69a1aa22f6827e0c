package com.easysoft.shell;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.easysoft.shell.wxapi.WXEntryActivity;
import com.easysoft.shell.wxapi.WbShareActivity;
import com.selmedex.activity.classes.FxInClassesActivity;
import com.selmedex.activity.lecturer.LecturerCardActivity;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;

import stubs.ServiceStub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 19: share a lecturer's card or a course through the share dialog's channels. */
@RunWith(RobolectricTestRunner.class)
public class ShareJobsTest {
    private static final String STUDENT = "13800000000";

    @Before
    public void freshInstall() {
        AppDriver.freshInstall();
    }
    /** The Weibo client is on the phone. */
    private static void installWeibo() {
        PackageInfo weibo = new PackageInfo();
        weibo.packageName = "com.sina.weibo";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weibo);
    }

    /** Taps a channel of the share dialog shown last, a second after the last tap (the dialog drops quicker ones). */
    private static Dialog tapChannel(AppDriver app, String channel) throws Exception {
        Dialog dialog = ShadowDialog.getLatestDialog();
        Thread.sleep(1100);
        app.tap(dialog, channel);
        return dialog;
    }

    /** WeChat is on the phone: its package, signed with the certificate the WeChat SDK checks, and its API level. */
    private static void installWeChat() throws Exception {
        Field cert = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        cert.setAccessible(true);
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.signatures = new Signature[]{new Signature((String) cert.get(null))};
        weChat.applicationInfo = new ApplicationInfo();
        weChat.applicationInfo.packageName = "com.tencent.mm";
        weChat.applicationInfo.metaData = new Bundle();
        weChat.applicationInfo.metaData.putInt("com.tencent.mm.BuildInfo.OPEN_SDK_VERSION", Build.SDK_INT);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
    }

    /** Lets the app run until it starts a screen of the package pkg (outside the app); that start. */
    private static Intent outgoing(AppDriver app, String pkg) throws Exception {
        for (int t = 0; t < 5000; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            if (next != null && next.getComponent() != null && pkg.equals(next.getComponent().getPackageName())) {
                return next;
            }
            if (next != null) app.settle(0);
        }
        throw new AssertionError("nothing handed to " + pkg + ": " + app.screens);
    }

    /** As WeChat: answers the share request done, to the app's WXEntryActivity, as the WeChat SDK sends answers. */
    private static void weChatAnswers(AppDriver app, SendMessageToWX.Req req) throws Exception {
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.transaction = req.transaction;
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        Bundle answer = new Bundle();
        resp.toBundle(answer);
        answer.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        args.targetClassName = WXEntryActivity.class.getName();
        args.content = "weixin://sendresp";
        args.bundle = answer;
        app.settle(300);
        MMessageActV2.send(RuntimeEnvironment.getApplication(), args);
    }

    /** As the Weibo client: takes the text the app hands it and reports the share done; returns that text. */
    private static String weiboShares(AppDriver app) throws Exception {
        app.until(5000, () -> app.current() instanceof WbShareActivity);
        assertEquals(WbShareActivity.class, app.current().getClass());
        ShadowActivity wb = shadowOf(app.current());
        Intent sent = wb.getNextStartedActivityForResult().intent;
        assertEquals("com.sina.weibo", sent.getPackage());
        wb.receiveResult(sent, Activity.RESULT_OK, null);
        return sent.getStringExtra(Intent.EXTRA_TEXT);
    }

    /** From the launcher: login, the teachers' tab, a teacher's card; its share button hands the card's link to WeChat,
     *  whose done (through the app's WXEntryActivity) earns the stand-in's reward once; Weibo is not on the phone, so
     *  its own message shows. */
    @Test
    public void shareLecturerCard() throws Exception {
        AppDriver app = AppDriver.loggedIn(STUDENT, "123456");
        app.click(R.id.layout_teacher_ll).settle(1500);
        ListView rows = (ListView) AppDriver.withId(app.current().getWindow().getDecorView(), android.R.id.list);
        rows.performItemClick(rows.getChildAt(1), 1, 0);
        app.until(5000, () -> app.current() instanceof LecturerCardActivity && app.texts().contains("王老师"));
        assertEquals(LecturerCardActivity.class, app.current().getClass());

        installWeChat();
        app.click(R.id.btn_head_right);
        Thread.sleep(1100);
        AppDriver.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "微信").performClick();
        Intent sent = outgoing(app, "com.tencent.mm");
        SendMessageToWX.Req req = new SendMessageToWX.Req(sent.getExtras());
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
        assertEquals("https://share.example/?type=1&id=10002", ((WXWebpageObject) req.message.mediaObject).webpageUrl);
        weChatAnswers(app, req);
        app.until(5000, () -> "已获得5珍珠分享奖励".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("已获得5珍珠分享奖励", ShadowToast.getTextOfLatestToast());
        assertEquals(505, ServiceStub.start().store().pearls(STUDENT));
        assertEquals(LecturerCardActivity.class, app.current().getClass());

        // The card opened again does not report the share once more.
        int toasts = ShadowToast.shownToastCount();
        app.current().finish();
        app.settle(500).resumeCurrent();
        rows.performItemClick(rows.getChildAt(1), 1, 0);
        app.until(5000, () -> app.current() instanceof LecturerCardActivity && app.texts().contains("王老师"));
        assertEquals(toasts, ShadowToast.shownToastCount());

        app.click(R.id.btn_head_right);
        tapChannel(app, "微博");
        Dialog missing = ShadowDialog.getLatestDialog();
        assertNotNull(AppDriver.withText(missing.getWindow().getDecorView(), "您手机未安装新浪微博客户端"));
    }

    /** From the launcher: login, "加入" on the running forex course, the classroom's "分享" in its menu; WeChat is not
     *  on the phone, so its own message shows; neither is QQ (the Tencent stand-in says so), so the code's failure
     *  toast shows; Weibo gets the course's link and its done earns the stand-in's reward. */
    @Test
    public void shareCourseFromClassroom() throws Exception {
        AppDriver app = AppDriver.loggedIn(STUDENT, "123456");
        app.until(8000, () -> AppDriver.withText(app.current().getWindow().getDecorView(), "加入") != null);
        app.tap(null, "加入");
        app.until(8000, () -> app.current() instanceof FxInClassesActivity && app.texts().contains("黄金免费体验课"));
        assertEquals(FxInClassesActivity.class, app.current().getClass());

        app.click(R.id.img_more);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.txt_share).performClick();
        app.settle(300);
        Dialog share = tapChannel(app, "微信");
        assertNotNull(AppDriver.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "您手机未安装微信客户端"));
        Thread.sleep(1100);
        app.tap(share, "QQ");
        app.until(5000, () -> "分享失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());

        installWeibo();
        Thread.sleep(1100);
        app.tap(share, "微博");
        String text = weiboShares(app);
        assertTrue(text, text.contains("https://share.example/?type=3&id=00000000000000000000000000005002"));
        app.until(5000, () -> "已获得5珍珠分享奖励".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("已获得5珍珠分享奖励", ShadowToast.getTextOfLatestToast());
        assertEquals(505, ServiceStub.start().store().pearls(STUDENT));
    }
}
