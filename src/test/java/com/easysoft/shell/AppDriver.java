package com.easysoft.shell;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubs.ServiceStub;

import static org.robolectric.Shadows.shadowOf;

/**
 * Drives the app as a user would under Robolectric: starts the launcher activity with the service stand-ins up,
 * lets time pass on the main looper while the network threads answer, and follows each screen the app opens.
 */
public class AppDriver {
    public final List<String> screens = new ArrayList<>();
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();

    public AppDriver() {
        System.setProperty("service.host", "127.0.0.1");
        ServiceStub.start();
    }

    /** A new install: the stand-ins' store as seeded, and no session left in the app's singletons by an earlier test. */
    public static void freshInstall() {
        ServiceStub.start().reset();
        com.selmedex.util.UserSession.getInstance().clearUserInfo();
        // Under Robolectric the looper of a thread waiting in Looper.loop() wakes on every clock step, so any that an
        // earlier test left behind are let go.
        for (Looper looper : ShadowLooper.getAllLoopers()) {
            StackTraceElement[] frames = looper.getThread().getStackTrace();
            for (int i = 1; i < frames.length; i++) {
                if (frames[i - 1].getClassName().equals("android.os.Looper") && frames[i - 1].getMethodName().equals("loop")
                        && frames[i].getClassName().startsWith("com.selmedex.")) {
                    looper.quit();
                    break;
                }
            }
        }
    }

    public Activity current() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /** Starts the activity that the manifest names as launcher. */
    public AppDriver launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        String cls = app.getPackageManager().queryIntentActivities(main, 0).get(0).activityInfo.name;
        return open(new Intent(main).setClassName(app, cls));
    }

    @SuppressWarnings("unchecked")
    public AppDriver open(Intent intent) throws Exception {
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        stack.add(Robolectric.buildActivity(cls, intent).setup());
        screens.add(cls.getName());
        return this;
    }

    /** Lets the app run for about ms milliseconds of clock time, following every screen it opens. */
    public AppDriver settle(long ms) throws Exception {
        for (long t = 0; t < ms; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                ComponentName c = next.getComponent();
                if (c != null && isActivity(c)) {
                    open(next);
                } else {
                    screens.add("(outside the app) " + next);
                }
            }
            // A finished screen leaves the stack, and the one below it shows again.
            for (int i = stack.size() - 1; i >= 0 && stack.size() > 1; i--) {
                if (stack.get(i).get().isFinishing()) {
                    stack.remove(i).pause().stop().destroy();
                }
            }
        }
        return this;
    }

    private static boolean isActivity(ComponentName c) {
        try {
            RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(c, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Answers the permission prompt with "allow", as a user would. */
    public AppDriver grantPermissionPrompt() throws Exception {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (dialog != null && dialog.isShowing()) {
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            settle(200);
        }
        ShadowActivity.PermissionsRequest request = shadowOf(current()).getLastRequestedPermission();
        if (request != null) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
            int[] results = new int[request.requestedPermissions.length];
            current().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
            settle(200);
        }
        return this;
    }

    /** From the launch: the permission prompt and the guide, to the login screen (or the screen a stored user gets). */
    public AppDriver passGuide() throws Exception {
        settle(500).grantPermissionPrompt().settle(3000);
        View go = current().findViewById(R.id.btn_go);
        for (int i = 0; i < 10 && go != null && go.getVisibility() != View.VISIBLE; i++) {
            settle(1000);
        }
        if (go != null && go.isShown()) {
            click(R.id.btn_go).settle(2000);
        }
        return this;
    }

    /** A new start from the launcher, through the guide and the phone login to the main screen. */
    public static AppDriver loggedIn(String phone, String password) throws Exception {
        AppDriver app = new AppDriver().launch().passGuide();
        app.type(R.id.login_phone_edit, phone).type(R.id.login_password_edit, password).click(R.id.handle);
        app.until(8000, () -> app.current() instanceof com.selmedex.activity.main.MainActivity);
        if (!(app.current() instanceof com.selmedex.activity.main.MainActivity)) {
            throw new AssertionError("not logged in: " + app.current() + " " + app.texts());
        }
        return app.settle(1000);
    }

    /** The teacher, on the PC client the app sends teachers to, posts an order signal into the course room. */
    public static void teacherSignals(String courseId, int majorType, String contentJson) throws Exception {
        String now = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date());
        String msgId = java.util.UUID.randomUUID().toString().replace("-", "");
        com.google.gson.JsonObject body = new com.google.gson.JsonObject();
        body.addProperty("msg_id", msgId);
        body.addProperty("content_type", 3);
        body.addProperty("content", contentJson.replace("$NOW", now));
        body.addProperty("sid", "10002");
        body.addProperty("tid", "10002");
        body.addProperty("username", "王老师");
        body.addProperty("send_time", now);
        body.addProperty("cid", courseId);
        try (stubs.TeacherDesk desk = new stubs.TeacherDesk("13900000000", "abc12345")) {
            if (!desk.join(courseId, majorType == 0 ? 0 : 2).send(courseId, msgId, new com.google.gson.Gson().toJson(body))) {
                throw new AssertionError("the signal was not sent");
            }
        }
    }

    /** Lets the app run until the condition holds, at most ms milliseconds. */
    public AppDriver until(long ms, java.util.concurrent.Callable<Boolean> done) throws Exception {
        for (long t = 0; t < ms && !done.call(); t += 250) {
            settle(250);
        }
        return this;
    }

    /** The first shown view under v whose text is text, or null. */
    public static View withText(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.equals(String.valueOf(((TextView) v).getText()))) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = withText(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** Taps the shown text (its nearest clickable holder) on the screen or, when given, on a dialog. */
    public AppDriver tap(android.app.Dialog dialog, String text) throws Exception {
        View v = withText(dialog != null ? dialog.getWindow().getDecorView() : current().getWindow().getDecorView(), text);
        if (v == null) throw new AssertionError("no \"" + text + "\" shown: " + texts());
        while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
        return settle(500);
    }

    /** The screen below the one just closed comes to the front again. */
    public AppDriver resumeCurrent() {
        android.app.Instrumentation instrumentation = androidx.test.platform.app.InstrumentationRegistry.getInstrumentation();
        instrumentation.callActivityOnPause(current());
        instrumentation.callActivityOnResume(current());
        return this;
    }

    public <V extends View> V view(int id) {
        return current().findViewById(id);
    }

    public AppDriver click(int id) throws Exception {
        view(id).performClick();
        return settle(300);
    }

    public AppDriver type(int id, String text) {
        ((TextView) view(id)).setText(text);
        return this;
    }

    /** The texts shown on the current screen, in layout order. */
    public List<String> texts() {
        List<String> out = new ArrayList<>();
        collect(current().getWindow().getDecorView(), out);
        return out;
    }

    /** The texts shown under v, in layout order. */
    public static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        collect(v, out);
        return out;
    }

    /** The first shown view under v with this id, or null. */
    public static View withId(View v, int id) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v.getId() == id) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = withId(((ViewGroup) v).getChildAt(i), id);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** The row of "my courses" on the tab "我的" that shows the title, the list laid out at full length as the user scrolls it. */
    public View myCourseRow(String title) {
        android.widget.ListView list = view(R.id.my_curriculum_list);
        int width = current().getWindow().getDecorView().getWidth();
        list.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getLeft() + width, list.getTop() + 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(title)) return list.getChildAt(i);
        }
        throw new AssertionError("no course row " + title);
    }

    /** The last class message of the given content type on the classroom screen, bound as its list shows it, or null. */
    @SuppressWarnings("unchecked")
    public View classCard(int type) {
        android.support.v7.widget.RecyclerView list = view(R.id.list_view);
        android.support.v7.widget.RecyclerView.Adapter<android.support.v7.widget.RecyclerView.ViewHolder> adapter = list.getAdapter();
        for (int i = adapter.getItemCount() - 1; i >= 0; i--) {
            if (adapter.getItemViewType(i) == type) {
                android.support.v7.widget.RecyclerView.ViewHolder holder = adapter.createViewHolder(list, type);
                adapter.bindViewHolder(holder, i);
                return holder.itemView;
            }
        }
        return null;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            CharSequence s = ((TextView) v).getText();
            CharSequence hint = ((TextView) v).getHint();
            if (s != null && s.length() > 0) {
                out.add(s.toString());
            } else if (hint != null && hint.length() > 0) {
                out.add("[" + hint + "]");
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }
}
