/*
 * Main screen that hosts four tab fragments in content_frame and switches among them with hide and
 * show, so each one keeps its state once added. onCreate must bind the views and build the tab
 * arrays before showFragment("one") runs, because highlightTab reads those arrays. Sticky
 * EventData subscribers do three jobs: they toggle the profile and find red dots, keep the static
 * pendingCourseIds list and flags in step with course pushes, and send the user to login after a
 * kick, a qualification change or a connection error. The back key needs two presses within two
 * seconds and then moves the app to the home screen.
 */
package com.selmedex.activity.main;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.easysoft.shell.R;
import com.selmedex.api2.ConfigApi;
import com.selmedex.api2.MajorApi;
import com.selmedex.callback.ResultListener;
import com.selmedex.entity.CourseMessage;
import com.selmedex.entity.EventData;
import com.selmedex.entity.UserInfo;
import com.selmedex.service.BackgroundServiceScheduler;
import com.selmedex.trade.MessageManager;
import com.selmedex.util.AppUtils;
import com.selmedex.util.EmptyUtil;
import com.selmedex.util.EventBusProvider;
import com.selmedex.util.UserSession;
import com.selmedex.widget.ConfirmDialog;
import com.selmedex.widget.DialogClickListener;
import com.share.baseui.BaseBKUIActivity;
import com.cynovia.App;
import com.cynovia.base.model.Major;
import com.cynovia.login.ui.LoginActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseBKUIActivity {

    @BindView(R.id.content_frame)
    FrameLayout contentFrame;
    @BindView(R.id.open_img)
    ImageView openImg;
    @BindView(R.id.open_tv)
    TextView openTv;
    @BindView(R.id.layout_open)
    LinearLayout layoutOpen;
    @BindView(R.id.find_img)
    ImageView findImg;
    @BindView(R.id.find_tv)
    TextView findTv;
    @BindView(R.id.layout_find_ll)
    RelativeLayout layoutFind;
    @BindView(R.id.teacher_img)
    ImageView teacherImg;
    @BindView(R.id.teacher_tv)
    TextView teacherTv;
    @BindView(R.id.layout_teacher_ll)
    LinearLayout layoutTeacherLl;
    @BindView(R.id.profile_img)
    ImageView profileImg;
    @BindView(R.id.profile_tv)
    TextView profileTv;
    @BindView(R.id.layout_profile_ll)
    LinearLayout layoutProfileLl;
    @BindView(R.id.layout_bottom)
    LinearLayout layoutBottom;
    /**
     * 个人中心看课提醒提示
     */
    @BindView(R.id.fl_profile_tips)
    FrameLayout flProfileTips;

    /**
     * Set in onCreate before the first showFragment call; every tab switch reads it.
     */
    private android.support.v4.app.FragmentManager fragmentManager;


    /**
     * Parallel arrays indexed by tab position: 0 open, 1 teacher, 2 find, 3 profile, the order
     * onCreate fills them in and highlightTab expects.
     */
    ImageView[] tabImageViews;
    TextView[] tabTextViews;
    int[] selectedIcons;
    int[] normalIcons;

    /**
     * Tab text colors, parsed once per activity instance.
     */
    private int normalColor = Color.parseColor("#a2a2a2");
    private int selectedColor = Color.parseColor("#2884c2");
    /**
     * These fields are static, so they outlive the activity. pendingCourseIds is recreated in
     * onCreate and set to null in onDestroy.
     */
    public static List<String> pendingCourseIds;
    /**
     * Set to true by the redpoint.show event; nothing in this class resets it, and while it is
     * true onReceClassStae leaves the profile tip visible.
     */
    public static boolean redPointShown;
    /**
     * True after a new course message arrives, and false again once pendingCourseIds empties in
     * onReceClassStae.
     */
    public static boolean hasNewClassMessage;

    private int curTabIndex = 0;

    private void showFragment(String fragmentTag) {
        // Looking fragments up by tag instead of keeping references reuses any fragment the
        // manager already holds, including ones it restored, so none is added twice.
        Fragment f1 = fragmentManager.findFragmentByTag("one");
        Fragment f2 = fragmentManager.findFragmentByTag("two");
        Fragment f3 = fragmentManager.findFragmentByTag("three");
        Fragment f4 = fragmentManager.findFragmentByTag("four");
        // Every tab found is hidden in this same transaction, so only the requested one is visible
        // once it commits.
        android.support.v4.app.FragmentTransaction transaction = fragmentManager.beginTransaction();// 开启一个事务
        // 隐藏的fragment
        if (f1 != null) {
            transaction.hide(f1);
        }
        if (f2 != null) {
            transaction.hide(f2);
        }
        if (f3 != null) {
            transaction.hide(f3);
        }
        if (f4 != null) {
            transaction.hide(f4);
        }


        // A tab fragment is created and added on its first visit only; later visits just show it.
        // Any tag other than one, two or three falls through to the profile tab "four".
        if ("one".equals(fragmentTag)) {
            if (f1 == null) {
                f1 = new StartClassesActivity();
                transaction.add(R.id.content_frame, f1, fragmentTag);
            } else {
                transaction.show(f1);
            }
            highlightTab(0);
        } else if ("two".equals(fragmentTag)) {
            if (f2 == null) {
                f2 = new HomeFragment();
                transaction.add(R.id.content_frame, f2, fragmentTag);
            } else {
                transaction.show(f2);
            }
            highlightTab(1);
        } else if ("three".equals(fragmentTag)) {
            if (f3 == null) {
                f3 = new FindActivity();
                transaction.add(R.id.content_frame, f3, fragmentTag);
            } else {
                transaction.show(f3);
            }
            highlightTab(2);
        } else {
            if (f4 == null) {
                f4 = new MyCenterActivity();
                transaction.add(R.id.content_frame, f4, fragmentTag);
            } else {
                transaction.show(f4);
            }
            highlightTab(3);
        }

        // commit schedules the transaction, so the fragment change lands after this method
        // returns, while the tab highlight above is applied at once.
        transaction.commit();

    }


    /**
     * 高亮选中的Tab
     */
    private void highlightTab(int index){

        // Needs all four arrays to have four entries; e.g. index 2 gives the find tab its selected
        // icon and color and resets tabs 0, 1 and 3 to normal.
        for (int i = 0; i < 4; i++) {
            if (index == i) {
                tabImageViews[i].setImageResource(selectedIcons[i]);
                tabTextViews[i].setTextColor(selectedColor);
            } else {
                tabTextViews[i].setTextColor(normalColor);
                tabImageViews[i].setImageResource(normalIcons[i]);
            }
        }
    }


    /**
     * 获取专业
     */
    private void loadMajors() {
        new MajorApi().getMajors(this, null, new ResultListener<List<Major>>() {
            @Override
            public void onError(int errorCode, String message) {
            }

            @Override
            public void onSuccess(List<Major> majors) {
                // Errors and empty lists are ignored, which leaves whatever majors were saved
                // before; only a non-empty list is saved and announced with major.change.
                if (EmptyUtil.isNotEmpty(majors)) {
                    Major.saveMajors(getApplicationContext(), majors);
                    notifyMajorChanged();
                }
            }
        });
    }

    /**
     * 退出登录并返回登录界面
     */
    private void logoutAndReturnToLogin() {
        // The session is cleared and config reloaded before LoginActivity starts and this screen
        // finishes.
        UserSession.getInstance().clearUserInfo();
        new ConfigApi().loadConfigSync();
        Intent intent = new Intent(MainActivity.this, LoginActivity.class);
        startActivity(intent);
        finish();
    }

    private void notifyMajorChanged() {
        EventBusProvider.getEventBus().post(new EventData<String>("com.selmedex.major.change"));
    }

    /**
     * Time of the last back press that showed the exit hint; starting at 0 makes the first press
     * always show it.
     */
    private long mExitTime = 0;

    @Override
    protected void initData() {
        loadMajors();
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentManager = getSupportFragmentManager();

        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);

        // Each onCreate starts a fresh empty list, dropping pending course ids from any earlier
        // instance.
        pendingCourseIds = new ArrayList<>();

        // Built after ButterKnife.bind, since these fields are still null before it.
        tabImageViews = new ImageView[]{openImg, teacherImg, findImg, profileImg};
        tabTextViews = new TextView[]{openTv, teacherTv, findTv, profileTv};

        selectedIcons = new int[]{
                R.mipmap.tab_class_p, // 开课程名
                R.mipmap.tab_teacher_p, // 老师圈名
                R.mipmap.tab_find_p, // 发现圈名
                R.mipmap.tab_profile_p // 个人中心名
        };

        normalIcons = new int[]{
                R.mipmap.tab_class_n,
                R.mipmap.tab_teacher_n,
                R.mipmap.tab_find_n,
                R.mipmap.tab_profile_n
        };
        showFragment("one");
    }

    @OnClick({R.id.layout_open, R.id.layout_teacher_ll, R.id.layout_find_ll, R.id.layout_profile_ll})
    public void onClick(View view) {
        // Tags map to tabs as layout_open one, layout_teacher_ll two, layout_find_ll three,
        // layout_profile_ll four.
        switch (view.getId()) {
            case R.id.layout_open:// 开课程名
                showFragment("one");
                break;
            case R.id.layout_teacher_ll:// 老师圈名
                showFragment("two");
                break;
            case R.id.layout_find_ll:// 发现圈名
                showFragment("three");
                break;
            case R.id.layout_profile_ll:// 个人中心名
                showFragment("four");
                break;
        }

    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        App.targetClass = null;
        // Nulling the static list releases it once this screen is destroyed.
        if (pendingCourseIds != null) {
            pendingCourseIds = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(EventData<String> event) {
        // 个人中心红点显示
        if ("com.selmedex.main.redpoint.show".equals(event.getFlag())) {
            // Records the red point in the static flag before showing the tip, so a later course
            // state change will not hide it.
            redPointShown = true;
            if (flProfileTips.getVisibility() == View.GONE) {
                flProfileTips.setVisibility(View.VISIBLE);
            }
        }
        // 个人中心红点关闭
        else if ("com.selmedex.main.redpoint.close".equals(event.getFlag())) {
            // Hides the tip but leaves redPointShown and hasNewClassMessage as they are.
            if (flProfileTips.getVisibility() == View.VISIBLE) {
                flProfileTips.setVisibility(View.GONE);
            }
        }
        // 个人中心红点关闭
        else if ("com.selmedex.main.redpoint.close".equals(event.getFlag())) {
            if (flProfileTips.getVisibility() == View.VISIBLE) {
                flProfileTips.setVisibility(View.GONE);
            }
        }
        // 关闭主页面
        else if ("com.selmedex.main.close".equals(event.getFlag())) {
            finish();
        }
        // 推送课程提醒
        else if ("com.selmedex.course.classess.new.message".equals(event.getFlag())) {
            // Duplicate course ids are skipped, so each pending course appears once however often
            // it is pushed.
            if (!pendingCourseIds.contains(event.getData())) {
                pendingCourseIds.add(event.getData());
            }
            hasNewClassMessage = true;
            if (flProfileTips.getVisibility() == View.GONE) {
                flProfileTips.setVisibility(View.VISIBLE);
            }
        }
        //发现红点显示
        else if (event.getFlag().equals("com.selmedex.find.data.change")) {
            // The find tip view is looked up inside layoutFind on each event rather than bound as
            // a field.
            layoutFind.findViewById(R.id.txt_find_tips).setVisibility(View.VISIBLE);
        }
        //发现红点消失
        else if (event.getFlag().equals("com.selmedex.find.red.cancle")) {
            layoutFind.findViewById(R.id.txt_find_tips).setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isReturn = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                long currentTime = System.currentTimeMillis();
                // Worked example: a press at 10000 ms shows the hint and stores 10000; another at
                // 11500 is 1500 ms later and goes home; one at 12500 would be 2500 ms later and
                // show the hint again.
                if ((currentTime - mExitTime) > 2000) {
                // 如果两次按键时间间隔大于2秒，则不退出
                AppUtils.showToast(this, "再按一次退出程序");
                // 将系统当前的时间赋值给exitTime
                mExitTime = currentTime;
                // Returning true consumes the back press, so the activity is not finished.
                isReturn = true;
                // prevent super be invoked
                break;
            } else {
                // Launching the home screen with NEW_TASK sends the app to the background while
                // this activity stays alive.
                Intent i = new Intent(Intent.ACTION_MAIN);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.addCategory(Intent.CATEGORY_HOME);
                startActivity(i);
                // 进入后台，而不是退出
                isReturn = true;
                break;
            }
            default:
                isReturn = super.onKeyUp(keyCode, event);
                break;
        }
        return isReturn;
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onReceClassStae(EventData<CourseMessage> courseEvent) {
        // 课程状态变化
        if ("com.selmedex.course.state.change".equals(courseEvent.getFlag())&&EmptyUtil.isNotEmpty(courseEvent.getData()) && (1 ==courseEvent.getData().getStatus() || 3 == courseEvent.getData().getStatus()) && pendingCourseIds.contains(courseEvent.getData().getCourse_id())){
            pendingCourseIds.remove(courseEvent.getData().getCourse_id());
            if (pendingCourseIds.size() == 0) {
                hasNewClassMessage = false;
            }
            // The tip is hidden only when neither a pending course message nor a red point
            // remains.
            if (!hasNewClassMessage && (!redPointShown) && flProfileTips.getVisibility() == View.VISIBLE) {
                flProfileTips.setVisibility(View.GONE);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onReceOffline(EventData<UserInfo> kickEvent) {
        // 被踢
        if ("com.selmedex.kick".equals(kickEvent.getFlag())) {
            UserInfo targetUser = kickEvent.getData();
            // Trading is stopped and other screens are closed before the dialog appears, and both
            // of its buttons lead to logoutAndReturnToLogin.
            BackgroundServiceScheduler.getInstance().stopTradeAndClear();
            AppUtils.finishActivitiesExceptMain();

            final ConfirmDialog dialog = new ConfirmDialog(this).create();
            // 确定
            dialog.setOkListener(new DialogClickListener() {
                @Override
                public void onClick(Dialog dialog, View view) {
                    dialog.dismiss();
                    logoutAndReturnToLogin();
                }
            });

            // 取消
            dialog.setCancelListener(new DialogClickListener() {
                @Override
                public void onClick(Dialog dialog, View view) {
                    dialog.dismiss();
                    logoutAndReturnToLogin();
                }
            });
            dialog.show();
        }
        // 讲师资格申请通过
        else if ("com.selmedex.teach.qualification.pass".equals(kickEvent.getFlag())) {
            AppUtils.finishActivitiesExceptMain();
            // Only a cancel listener is set on this dialog; that listener logs the user out.
            final ConfirmDialog dialog = new ConfirmDialog(this).setMessage("您的讲师申请已通过，请重新登录更新使用权限。");
            // 取消
            dialog.setCancelListener(new DialogClickListener() {
                @Override
                public void onClick(Dialog dialog, View view) {
                    dialog.dismiss();
                    // 退出登录并跳转到登录界面
                    logoutAndReturnToLogin();
                }
            });
            dialog.show();
        }
        // 讲师资格被注销，退出，重新登陆
        else if ("com.selmedex.teach.qualification.logout".equals(kickEvent.getFlag())) {
            AppUtils.finishActivitiesExceptMain();
            final ConfirmDialog dialog = new ConfirmDialog(this).setMessage("您的讲师资格已被注销，" + "请重新登录更新使用权限，" + "若有异议请联系客服！");
            // 取消
            dialog.setCancelListener(new DialogClickListener() {
                @Override
                public void onClick(Dialog dialog, View view) {
                    dialog.dismiss();
                    // 退出登录并跳转到登录界面
                    logoutAndReturnToLogin();
                }
            });
            dialog.show();
        } else if ("com.selmedex.tcp.connection.error".equals(kickEvent.getFlag())) {
            // This case shows a toast, stops MessageManager and leaves the return to login to
            // AppUtils.finishActivitiesAndLogin, without a dialog or logoutAndReturnToLogin.
            AppUtils.showToast(this, "请求异常，请重新登录");
            MessageManager.getInstance().clearAndStop();
            AppUtils.finishActivitiesAndLogin();

        }
    }

}
