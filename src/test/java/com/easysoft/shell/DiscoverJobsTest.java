package com.easysoft.shell;

import android.app.Dialog;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.TextView;

import com.cynovia.order.binding.FindLivemodeItemBinding;
import com.selmedex.activity.classes.LiveRoomActivity;
import com.selmedex.activity.find.FindBrokerHomePageActivity;
import com.selmedex.activity.find.FindBrokerListActivity;
import com.selmedex.activity.lecturer.LecturerCardActivity;
import com.selmedex.activity.main.MainActivity;
import com.selmedex.activity.main.SearchTeacherLibActivity;
import com.selmedex.activity.mall.MallHomePageActivity;
import com.selmedex.activity.vedioplayer.LiveVideoPlayerView;
import com.selmedex.activity.vedioplayer.VideoPlayer;
import com.selmedex.widget.RefreshRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DiscoverJobsTest {
    @Before
    public void freshInstall() {
        AppDriver.freshInstall();
    }

    /** From the launcher: permission prompt, guide, and the student's login to the main screen. */
    private static AppDriver loggedIn() throws Exception {
        return AppDriver.loggedIn("13800000000", "123456");
    }

    /** The first shown view below v that has this id, or whose text is text (id 0). */
    private static View shown(View v, int id, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (id != 0 ? v.getId() == id : v instanceof TextView && text.equals(String.valueOf(((TextView) v).getText()))) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = shown(((ViewGroup) v).getChildAt(i), id, text);
                if (f != null) return f;
            }
        }
        return null;
    }

    private static View shown(AppDriver app, int id) {
        return shown(app.current().getWindow().getDecorView(), id, null);
    }

    /** Taps the shown text as a finger would: the nearest clickable view around it takes the tap. */
    private static AppDriver tap(AppDriver app, String text) throws Exception {
        View v = shown(app.current().getWindow().getDecorView(), 0, text);
        while (v != null && !v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
        return app.settle(1000);
    }

    private static AppDriver tapShown(AppDriver app, int id) throws Exception {
        shown(app, id).performClick();
        return app.settle(1000);
    }

    /** Texts of the teacher rows: attention count, earnings, name, paid count, major, description. */
    private static String teacherRow(AppDriver app) {
        List<String> t = app.texts();
        int name = t.indexOf("王老师");
        return name < 0 ? "" : t.get(name - 2) + "|" + t.get(name) + "|" + t.get(name + 2);
    }

    /** Job 21: tab two lists the teachers; the follow icon follows (count up, kept by the server); the major filter narrows the list. */
    @Test
    public void teacherTabFollowsAndFilters() throws Exception {
        AppDriver app = loggedIn();
        app.click(R.id.layout_teacher_ll).settle(1500);
        assertEquals("0|王老师|外汇", teacherRow(app));

        tapShown(app, R.id.ll_attention_degree);
        assertEquals("1|王老师|外汇", teacherRow(app));

        tapShown(app, R.id.layout_filter_right);
        tap(app, "黄金").settle(500);
        assertTrue(app.texts().contains("没有符合结果的讲师"));
        assertFalse(app.texts().contains("王老师"));
        tapShown(app, R.id.layout_filter_right);
        tap(app, "外汇").settle(500);
        assertEquals("1|王老师|外汇", teacherRow(app));
    }

    /** Job 22: the search screen of tab two finds teachers by name, shows none for an unknown name, and opens the card. */
    @Test
    public void searchTeachersByName() throws Exception {
        AppDriver app = loggedIn();
        app.click(R.id.layout_teacher_ll).settle(1500);
        tapShown(app, R.id.iv_search);
        assertEquals(SearchTeacherLibActivity.class, app.current().getClass());

        app.type(R.id.edt_search, "张");
        ((TextView) app.view(R.id.edt_search)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        app.settle(1000);
        assertTrue(app.texts().toString(), app.texts().contains("没有符合结果的讲师"));

        app.type(R.id.edt_search, "王");
        ((TextView) app.view(R.id.edt_search)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        app.settle(1000);
        tap(app, "王老师");
        assertEquals(LecturerCardActivity.class, app.current().getClass());
        assertTrue(app.texts().contains("王老师"));
    }

    /** Job 23: a teacher row opens the lecturer card with the server's card; following there raises the count and the server keeps it. */
    @Test
    public void lecturerCardShowsAndFollows() throws Exception {
        AppDriver app = loggedIn();
        app.click(R.id.layout_teacher_ll).settle(1500);
        ListView rows = (ListView) shown(app, android.R.id.list);
        rows.performItemClick(rows.getChildAt(1), 1, 0);
        app.settle(2000);
        assertEquals(LecturerCardActivity.class, app.current().getClass());
        List<String> card = app.texts();
        assertTrue(card.toString(), card.contains("王老师") && card.contains("十年外汇交易经验") && card.contains("黄金免费体验课"));
        assertEquals("0", ((TextView) app.view(R.id.txt_attention)).getText().toString());

        app.click(R.id.btn_head_search).settle(1500);
        assertEquals("1", ((TextView) app.view(R.id.txt_attention)).getText().toString());
        app.current().finish();
        app.settle(500);
        rows.performItemClick(rows.getChildAt(1), 1, 0);
        app.settle(2000);
        assertEquals("1", ((TextView) app.view(R.id.txt_attention)).getText().toString());
    }

    /** Job 24: tab three shows the discover feed: its title, the live-room card and the broker's message. */
    @Test
    public void discoverFeedShowsLiveAndMessages() throws Exception {
        AppDriver app = loggedIn();
        app.click(R.id.layout_find_ll).settle(1500);
        List<String> feed = app.texts();
        assertEquals("发现", feed.get(0));
        assertTrue(feed.toString(), feed.contains("平台直播间") && feed.contains("平台模拟") && feed.contains("示例经纪商"));
        assertTrue(feed.toString(), feed.indexOf("平台直播间") < feed.indexOf("示例经纪商"));
        assertTrue(feed.toString(), feed.contains("2026-12-10 10:00"));
    }

    /** Job 25: the head button of tab three lists the brokers; one opens its home page with its own feed only, and its mall. */
    @Test
    public void brokerDirectoryAndHomePage() throws Exception {
        AppDriver app = loggedIn();
        app.click(R.id.layout_find_ll).settle(1500);
        tapShown(app, R.id.btn_head_right);
        assertEquals(FindBrokerListActivity.class, app.current().getClass());
        tap(app, "示例经纪商");
        assertEquals(FindBrokerHomePageActivity.class, app.current().getClass());
        List<String> home = app.texts();
        assertTrue(home.toString(), home.contains("2026-12-10 10:00"));
        assertFalse(home.toString(), home.contains("平台直播间"));
        app.click(R.id.iv_mall).settle(1000);
        assertEquals(MallHomePageActivity.class, app.current().getClass());
    }

    /** Job 20: the live card of the feed opens the broker's room: title, pearls, the stream after the mobile-data prompt, and chat. */
    @Test
    @Config(qualifiers = "w360dp-h900dp")
    public void liveRoomPlaysAndChats() throws Exception {
        AppDriver app = loggedIn();
        app.click(R.id.layout_find_ll).settle(1500);
        RecyclerView feed = ((RefreshRecyclerView) shown(app, R.id.recylcerview)).getRecyclerView();
        for (int i = 0; i < feed.getChildCount(); i++) {
            Object item = DataBindingUtil.getBinding(feed.getChildAt(i));
            if (item instanceof FindLivemodeItemBinding) {
                ((FindLivemodeItemBinding) item).liveCover.performClick();
            }
        }
        app.settle(2000);
        assertEquals(LiveRoomActivity.class, app.current().getClass());
        assertTrue(app.texts().toString(), app.texts().contains("平台直播间") && app.texts().contains("500珍珠"));

        Dialog prompt = ShadowDialog.getLatestDialog();
        View play = shown(prompt.getWindow().getDecorView(), 0, "继续播放");
        while (!play.isClickable()) play = (View) play.getParent();
        play.performClick();
        app.settle(1000);
        assertTrue(((VideoPlayer) app.view(R.id.video_player)).getVideoPlayerController() instanceof LiveVideoPlayerView);

        app.type(R.id.message_edit_view, "老师好").click(R.id.btn_message_send).settle(1500);
        boolean shown = false;
        for (String line : app.texts()) {
            shown |= line.startsWith("测试学员") && line.endsWith("老师好");
        }
        assertTrue(app.texts().toString(), shown);
    }
}
