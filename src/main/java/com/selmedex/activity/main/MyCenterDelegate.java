/*
 * Drives the personal center screen. initViews binds the layout with ButterKnife, attaches the
 * course list adapter and starts a version check; after that, each load method sends one API
 * request and writes the result into the bound views from its callback. loadMineInfo merges
 * profile data into the shared UserManager user model and the UserSession user info, then bindUser
 * renders the name, avatar, role, broker count and message status. loadCourses refills myCourses
 * and the adapter, then uses needsRepublish to decide whether the republish row is shown. The
 * click handlers, wired by the binder, open other screens, toggle the course section or post an
 * event that closes the notice red point. initViews must run first, because every other method
 * reads views that stay null until binding.
 */
package com.selmedex.activity.main;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.easysoft.shell.R;
import com.selmedex.activity.myaccount.BrokerListActivity;
import com.selmedex.activity.myaccount.MyAccountActivity;
import com.selmedex.activity.mycenter.LecturerCenterActivity;
import com.selmedex.activity.notice.NoticeInfoListActivity;
import com.selmedex.api2.AccountApi;
import com.selmedex.api2.CourseApi;
import com.selmedex.api2.UserCenterApi;
import com.selmedex.api2.VersionApi;
import com.selmedex.base.delegate.BaseViewDelegate;
import com.selmedex.callback.CompletionCallback;
import com.selmedex.callback.ResultListener;
import com.selmedex.entity.EventData;
import com.selmedex.entity.FollowReadInfo;
import com.selmedex.entity.JsonResult;
import com.selmedex.entity.MyCourse;
import com.selmedex.entity.UserAccount;
import com.selmedex.entity.VersionInf;
import com.selmedex.util.AppUtils;
import com.selmedex.util.DateUtils;
import com.selmedex.util.EmptyUtil;
import com.selmedex.util.ImageBindingAdapters;
import com.selmedex.util.UserSession;
import com.selmedex.widget.MarquessLayout;
import com.cynovia.App;
import com.cynovia.base.manager.UserManager;
import com.cynovia.base.model.Course;
import com.cynovia.base.model.MineModel;
import com.cynovia.base.model.UserMode;
import com.cynovia.base.util.DateUtil;
import com.cynovia.personal.AboutActivity;
import com.cynovia.personal.FollowActivity;
import com.cynovia.personal.SmsActivity;
import com.cynovia.personal.adapter.ClassAdapter;
import com.cynovia.personal.handle.SettingHandle;
import com.cynovia.ui.common.ToastUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * The view fields are package-private or public so that the binder in this package can assign and
 * clear them.
 */
public class MyCenterDelegate extends BaseViewDelegate {
    /**
     * Created in initViews. Its contents are replaced on each successful loadCourses.
     */
    public ClassAdapter adapter;
    /**
     * A scratch list that needsRepublish rebuilds on every call from the Course of each MyCourse,
     * so it reflects the list passed to the last check.
     */
    public List<Course> courses;
    /**
     * Created empty in initViews, then cleared and refilled by loadCourses. It holds the same
     * items that are given to the adapter.
     */
    public List<MyCourse> myCourses;
    @BindView(R.id.user_head)
    ImageView mUserHead;
    @BindView(R.id.user_name)
    TextView mUserName;
    @BindView(R.id.iv_userType)
    ImageView iv_userType;
    @BindView(R.id.my_curriculum_number)
    TextView mCurriculumNumber;
    @BindView(R.id.my_follow_number)
    TextView mFollowNumber;
    @BindView(R.id.message_date)
    TextView mMessageDate;
    @BindView(R.id.my_notice)
    View mMyNotice;
    @BindView(R.id.setting)
    View mSettingView;
    @BindView(R.id.my_curriculum_content)
    LinearLayout my_curriculum_content;// 课程主内容

    @BindView(R.id.ll_republish)
    LinearLayout ll_republish;// 重新开课，当前讲师没有自己的课程时显示

    @BindView(R.id.my_curriculum_list)
    ListView mCurriculumList;
    @BindView(R.id.my_curriculum_group)
    View mCurriculumGroup;

    @BindView(R.id.about_selmedex_number)
    TextView aSelmedexNumber;

    @BindView(R.id.tv_notice_tips)
    public TextView flNoticeTips;

    @BindView(R.id.account_num)
    TextView account_num;

    @BindView(R.id.tv_lecturer)
    TextView tv_lecturer;

    @BindView(R.id.tv_lecturer_layout)
    View tv_lecturer_layout;

    @BindView(R.id.my_follow_layout)
    View my_follow_layout;// 已关注讲堂

    @BindView(R.id.iv_open)
    ImageView iv_open;// 开闭课程图标

    @BindView(R.id.tv_rhnum)
    TextView tv_rhnum; // 入会号Show

    @BindView(R.id.tv_gobundle)
    TextView tv_gobundle; // 前往绑定

    @BindView(R.id.tv_jjs_num)
    TextView tv_jjs_num; // 经纪人

    /**
     * Stays -1 until the first successful loadCourses. After that it holds the parsed server
     * response time in milliseconds, which is passed to the adapter as the selected id.
     */
    long lastUpdateTime = -1;

    /**
     * checkVersion only ever sets this to "1". It is forwarded to AboutActivity as the
     * "isCheckNumber" extra.
     */
    private String updateFlag = "0";// 检查更新数字标识是否显示 0不显示，1显示
    /**
     * Created lazily on the first settings click and reused after that.
     */
    private SettingHandle settingHandle;

    /**
     * Starts true, matching a course section that is initially shown. onClickIsOpen flips it.
     */
    private boolean curriculumExpanded = true;

    private void checkVersion() {
        // Failures show a network error toast. On success, the update badge is shown or hidden.
        new VersionApi().checkVersion(getActivity(), null, new ResultListener<VersionInf>() {

            @Override
            public void onError(int code, String msg) {
                ToastUtil.showToast(getActivity(), "网络异常");
            }

            @Override
            public void onSuccess(VersionInf result) {
                if (result != null) {
                    PackageInfo pkg = getAppPackageInfo();
                    // Shows the badge when the server's high value exceeds App.apiLevel or its low
                    // value exceeds the installed versionCode. For example, lowv 120 against
                    // versionCode 118 shows it, while hightv 4 and lowv 100 against an apiLevel of
                    // 4 and versionCode 118 hide it.
                    if (result.getHightv() > App.apiLevel || result.getLowv() > pkg.versionCode) {
                        updateFlag = "1";
                        aSelmedexNumber.setVisibility(View.VISIBLE);
                    } else {
                        aSelmedexNumber.setVisibility(View.GONE);
                    }
                } else {
                    aSelmedexNumber.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Reads this app's own package info with no extra flags. Any exception is swallowed and null
     * is returned.
     */
    private PackageInfo getAppPackageInfo() {
        PackageInfo pkg = null;
        try {
            String packageName = App.getContext().getPackageName();
            pkg = App.getContext().getPackageManager()
                    .getPackageInfo(packageName, 0);
        } catch (Exception e) {
        }
        return pkg;
    }

    @Override
    public int getLayoutId() {
        return R.layout.personal_fragment_layout;
    }

    /**
     * A null userMode leaves every view untouched. An is_rci value of "0" shows the underlined
     * bind link, "1" shows the number instead, and any other value keeps the current visibility.
     */
    public void bindUser(UserMode userMode) {
        if (userMode != null) {
            mUserName.setText(userMode.getNickname());
            // 入行信息
            if ("0".equals(userMode.getIs_rci())) {
                tv_gobundle.setVisibility(View.VISIBLE);
                AppUtils.underlineText(tv_gobundle);// 添加下划线
                tv_rhnum.setVisibility(View.GONE);
            } else if ("1".equals(userMode.getIs_rci())) {
                tv_rhnum.setVisibility(View.VISIBLE);
                tv_gobundle.setVisibility(View.GONE);
            }

            // The broker count is written only when user info exists and its account list is
            // non-empty; otherwise the previous text stays.
            if (EmptyUtil.isNotNull(UserSession.getInstance().getUserInfo()) && EmptyUtil.isNotEmpty(UserSession.getInstance().getUserInfo().getAccountList())) {
                tv_jjs_num.setText("" + UserSession.getInstance().getUserInfo().getAccountList().size());
            }

            if (userMode.isTeacher()) {
                iv_userType.setImageResource(R.mipmap.ic_lec_flag);
                showLecturerTitle();
                // Each bindUser call for a teacher installs a new listener that replaces the
                // previous one.
                tv_lecturer_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getActivity().startActivity(new Intent(getActivity(), LecturerCenterActivity.class));
                    }
                });
            } else {
                iv_userType.setImageResource(R.mipmap.ic_stu_flag);
                tv_lecturer_layout.setVisibility(View.GONE);
            }

            // Loads the square head as a circle and passes the default lecturer card image as the
            // alternate drawable.
            ImageBindingAdapters.loadCircleImage(mUserHead,
                    userMode.getSquare_head(),
                    getActivity().getResources().getDrawable(R.mipmap.ic_lecturercard_default)
            );
            // Has SMS with a date: a positive day count, such as 3, gives "3天到期" in the blue
            // style, and 0 or less gives "已过期" in grey. Has SMS with an empty date: the text and
            // style are left as they were. No SMS: "未开通" in grey.
            if (userMode.isHaveSms()) {
                if (EmptyUtil.isNotEmpty(userMode.getSms_date())) {
                    int day = DateUtils.daysFromToday(userMode.getSms_date());
                    if(day>0) {
                        mMessageDate.setText(
                                EmptyUtil.isNotEmpty(userMode.getSms_date()) ? String.format("%s天到期", DateUtils.daysFromToday(userMode.getSms_date())) : "");
                        mMessageDate.setBackgroundResource(R.drawable.tips_sms_bg);
                        mMessageDate.setTextColor(Color.parseColor("#25afd4"));
                    }else{
                        mMessageDate.setBackgroundResource(R.drawable.tips_unsms_bg);
                        mMessageDate.setTextColor(Color.parseColor("#989898"));
                        mMessageDate.setText("已过期");
                    }
                }
            } else {
                mMessageDate.setBackgroundResource(R.drawable.tips_unsms_bg);
                mMessageDate.setTextColor(Color.parseColor("#989898"));
                mMessageDate.setText("未开通");
            }
            // The selected state follows isHaveSms in every branch, including the branch where the
            // date is empty.
            mMessageDate.setSelected(userMode.isHaveSms());
        }
    }

    public void updateRepublishVisibility(List<MyCourse> myCourses) {
        ll_republish.setVisibility(needsRepublish(myCourses) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void initViews() {
        // Must come first, because every following line uses views that this call assigns.
        ButterKnife.bind(this, getRootView());
        myCourses = new ArrayList<>();
        // Keeps the embedded list from taking focus.
        mCurriculumList.setFocusable(false);
        adapter = new ClassAdapter(getActivity());
        mCurriculumList.setAdapter(adapter);
        // The badge state is settled later, when the asynchronous version check answers.
        checkVersion();
    }

    /**
     * Returns true only for a teacher with a non-empty id who either has no courses or owns none
     * of them. For example, a teacher with id "42" whose courses are by "7" and "9" gets true, and
     * adding a course by "42" makes it false. A student or an absent user gets false. Each call
     * also rewrites the courses field.
     */
    public boolean needsRepublish(List<MyCourse> myCourses) {
        boolean isNeedRepublish = false;
        if (!EmptyUtil.isNull(UserSession.getInstance().getUserInfo())
                && UserSession.getInstance().getUserInfo().isTeacher()
                && EmptyUtil.isNotEmpty(UserSession.getInstance().getUserInfo().getId())) {   // 老师
            // 将符合格式的课程放在一起
            if (courses == null) {
                courses = new ArrayList<>();
            }
            // Cleared first so that entries from an earlier call are not counted again.
            courses.clear();
            for (MyCourse myCourse : myCourses) {
                courses.add(myCourse.getCourse());
            }
            // 课程中没有这个老师的就显示重新上架 如果为空则显示重新上架
            if (EmptyUtil.isNotEmpty(courses)) {
                String userId;
                List<String> userIdList = new ArrayList<>();
                for (int i = 0; i < courses.size(); i++) {
                    userId = courses.get(i).getUserid();
                    userIdList.add(userId);
                }
                // The ownership test compares the session id against each course's userid using
                // String equality.
                if (!userIdList.contains(UserSession.getInstance().getUserInfo().getId())) {
                    isNeedRepublish = true;
                }
            } else {
                isNeedRepublish = true;
            }
        }
        return isNeedRepublish;
    }

    /**
     * Stops the marquee before the base teardown. The view found under marquess_layout must be a
     * MarquessLayout for this cast to work.
     */
    @Override
    public void destroy() {
        ((MarquessLayout) findViewById(R.id.marquess_layout)).stopMarquee();
        super.destroy();
    }

    /**
     * 载入基本信息
     */

    public void loadMineInfo() {
        // Errors are ignored, so a failed request leaves the screen as it was. On success, the
        // shared user model is changed in place and then saved back.
        new UserCenterApi().getMineModel(getActivity(), null, new ResultListener<JsonResult<MineModel>>() {

            @Override
            public void onError(int code, String msg) {

            }

            @Override
            public void onSuccess(JsonResult<MineModel> result) {
                UserMode userMode = UserManager.getInstance().getUserMode();
                userMode.setNickname(result.getResult().getNickname());
                userMode.setSms_type(result.getResult().getSms_type());
                userMode.setSms_date(result.getResult().getSms_date());
                userMode.setSquare_head(result.getResult().getSquare_head());
                userMode.setStatus(result.getResult().getStatus());

                // Optional values are copied only when they are non-null, so a response that lacks
                // them keeps the earlier values. The order count and total money are also mirrored
                // into UserSession user info when it exists.
                if (EmptyUtil.isNotNull(result.getResult().getUser_order_count())) {
                    userMode.setUser_order_count(result.getResult().getUser_order_count());
                    if (EmptyUtil.isNotNull(UserSession.getInstance().getUserInfo())) {
                        UserSession.getInstance().getUserInfo().setUser_order_count(result.getResult().getUser_order_count());
                    }
                }

                if (EmptyUtil.isNotNull(result.getResult().getTotal_order_money())) {
                    userMode.setTotal_order_money(result.getResult().getTotal_order_money());
                    if (EmptyUtil.isNotNull(UserSession.getInstance().getUserInfo())) {
                        UserSession.getInstance().getUserInfo().setTotal_order_money(result.getResult().getTotal_order_money());
                    }
                }

                // The account list is replaced in place with clear and addAll, so any holder of
                // the same list object sees the new entries. An empty response list keeps the old
                // ones.
                if (EmptyUtil.isNotEmpty(result.getResult().getAccountList()) && EmptyUtil.isNotNull(UserSession.getInstance().getUserInfo())) {
                    UserSession.getInstance().getUserInfo().getAccountList().clear();
                    UserSession.getInstance().getUserInfo().getAccountList().addAll(result.getResult().getAccountList());
                }

                if (EmptyUtil.isNotNull(result.getResult().getNear_profitrate_price())) {
                    userMode.setNear_profitrate_price(result.getResult().getNear_profitrate_price());
                }

                if (EmptyUtil.isNotNull(result.getResult().getTotal_profitrate_price())) {
                    userMode.setTotal_profitrate_price(result.getResult().getTotal_profitrate_price());
                }

                UserManager.getInstance().setUserMode(userMode);
                // Runs after the account list update, because bindUser reads that list to get the
                // broker count.
                bindUser(userMode);
            }
        });
    }

    /**
     * 加载账户号码
     */
    public void loadAccountNum() {
        // onComplete does nothing. Only a non-null success result updates the view.
        new AccountApi().getUserAccount(getActivity(), null, new CompletionCallback<UserAccount>() {

            @Override
            public void onComplete(UserAccount param, String msg) {

            }

            @Override
            public void onSuccess(UserAccount param) {
                if (param != null) {
                    // The %d format needs getTotal_pearl to return an integral type, or
                    // String.format throws.
                    account_num.setText(String.format("%d", param.getTotal_pearl()));
                }
            }
        });
    }

    public void loadCourses() {
        new CourseApi().fetchMyCourses(getActivity(), null,
                new ResultListener<JsonResult<List<MyCourse>>>() {

                    @Override
                    public void onError(int code, String msg) {

                    }

                    @Override
                    public void onSuccess(JsonResult<List<MyCourse>> result) {
                        if (result != null && result.isSuccess()) {
                            // The server time is parsed with the pattern shown and then becomes
                            // the adapter's selected id.
                            lastUpdateTime = DateUtil.parseToMillis(result.getTime(), "yyyy-MM-dd HH:mm:ss");
                            // Both lists are cleared before the refill, so a successful empty
                            // result empties the visible list.
                            adapter.clear();
                            myCourses.clear();
                            adapter.setSelectedId(lastUpdateTime);
                            if (result.getResult() != null && EmptyUtil.isNotEmpty(result.getResult())) {
                                myCourses.addAll(result.getResult());
                                adapter.addAll(myCourses);
                            }
                            // Runs on every successful response, including an empty one, so the
                            // republish row appears for a teacher who has no courses.
                            updateRepublishVisibility(myCourses);
                            // A null result counts as 0. Three courses produce "(3)".
                            int size = (result.getResult() == null) ? 0 : result.getResult().size();
                            String msg = String.format("(%s)", String.valueOf(size));
                            mCurriculumNumber.setText(msg);
                        }
                        // These lines run even when the response failed, using the adapter's
                        // current count. With 0 items the number becomes INVISIBLE (it keeps its
                        // space) and the list becomes GONE.
                        mCurriculumNumber.setEnabled(adapter.getCount() == 0 ? false : true);
                        mCurriculumNumber.setVisibility(adapter.getCount() > 0 ? View.VISIBLE : View.INVISIBLE);
                        mCurriculumList.setVisibility(adapter.getCount() > 0 ? View.VISIBLE : View.GONE);
                    }
                });
    }

    /**
     * A count of 0 hides the number and leaves its old text in place. A null result hides the
     * number and disables the follow row.
     */
    public void loadFollowCount() {
        new UserCenterApi().getFollowReadInfo(getActivity(), null, new ResultListener<FollowReadInfo>() {

            @Override
            public void onError(int code, String msg) {

            }

            @Override
            public void onSuccess(FollowReadInfo result) {
                if (result != null) {
                    int num = result.getFollowCount();
                    if (num != 0) {
                        mFollowNumber.setText(String.format("%s", String.valueOf(num)));
                    }
                    mFollowNumber.setEnabled(num == 0 ? false : true);
                    mFollowNumber.setVisibility(num > 0 ? View.VISIBLE : View.GONE);
                } else {
                    mFollowNumber.setVisibility(View.GONE);
                    my_follow_layout.setEnabled(false);
                }
            }
        });
    }

    /**
     * 为讲师头像栏下加入标题
     */
    private void showLecturerTitle() {
        tv_lecturer.setText("讲师中心");
    }

    /**
     * Expanding shows the down icon and makes the content visible. Collapsing shows the up icon
     * and hides it with GONE.
     */
    @OnClick(R.id.iv_open)
    public void onClickIsOpen() {
        if (!curriculumExpanded) {
            curriculumExpanded = true;
            iv_open.setImageResource(R.mipmap.ic_myclass_down);
        } else {
            curriculumExpanded = false;
            iv_open.setImageResource(R.mipmap.ic_myclass_up);
        }
        my_curriculum_content.setVisibility(!curriculumExpanded ? View.GONE : View.VISIBLE);
    }

    @OnClick(R.id.my_follow_layout)
    public void onClickFollow() {
        //跳转到关注
        Intent intent = new Intent(getActivity(), FollowActivity.class);
        getActivity().startActivity(intent);
    }

    @OnClick(R.id.setting)
    public void onClickSetting() {
        // The handle is anchored to the settings view, which must already be bound.
        if (settingHandle == null) {
            settingHandle = SettingHandle.create(getActivity(), mSettingView);
        }
        settingHandle.show();
    }

    @OnClick(R.id.my_message_layout)
    public void onClickMessage() {
        Intent intent = new Intent(getActivity(), SmsActivity.class);
        getActivity().startActivity(intent);
    }

    @OnClick(R.id.my_notice_layout)
    public void onClickNoticeList() {
        if (flNoticeTips.getVisibility() == View.VISIBLE) {
            flNoticeTips.setVisibility(View.GONE);
        }

        ((MainActivity) getActivity()).redPointShown = false;

        // Because redPointShown was just set to false, whether the close event is posted depends
        // only on hasNewClassMessage.
        if (!((MainActivity) getActivity()).hasNewClassMessage && !((MainActivity) getActivity()).redPointShown) {
            EventBus.getDefault().post(new EventData("com.selmedex.main.redpoint.close"));
        }

        Intent intent = new Intent(getActivity(), NoticeInfoListActivity.class);
        getActivity().startActivity(intent);
    }

    @OnClick(R.id.my_money_layout)
    public void onClickMyAccount() {
        //跳转到海贝账户详情
        Intent intent = new Intent(getActivity(), MyAccountActivity.class);
        getActivity().startActivity(intent);
    }

    @OnClick(R.id.ll_rhaccount)
    public void onClickRHAccount() {

    }

    @OnClick(R.id.my_broker_layout)
    public void onClickMyBroker() {
        //跳转到我的经纪人
        Intent intent = new Intent(getActivity(), BrokerListActivity.class);
        getActivity().startActivity(intent);
    }

    @OnClick(R.id.about_selmedex_layout)
    public void onClickAboutHaiHei() {
        Intent intent = new Intent(getActivity(), AboutActivity.class);
        // Tells the about screen whether the update badge was raised.
        intent.putExtra("isCheckNumber", updateFlag);
        getActivity().startActivity(intent);
    }

    @OnClick(R.id.tv_republish)
    public void republishClass() {
        Intent intent = new Intent(getActivity(), PublishCourseActivity.class);
        getActivity().startActivity(intent);
    }
}
