/*
 * Drives a lecturer card screen by reacting to bus events and calling back into its
 * LecturerCardViewDelegate. onCreate registers this presenter on EventBusProvider's bus and
 * onDestroy unregisters it, so the subscriber methods fire only in between. Course actions, course
 * state changes, payment results and share results each lead to a delegate call such as
 * loadTeacherData. At destroy time, flags kept on the delegate decide whether sticky events are
 * left for other screens.
 */
package com.selmedex.activity.lecturer;

import android.content.Intent;
import android.os.Bundle;

import com.selmedex.api2.ShareApi;
import com.selmedex.base.presenter.Presenter;
import com.selmedex.callback.CompletionCallback;
import com.selmedex.entity.CourseMessage;
import com.selmedex.entity.EventData;
import com.selmedex.share.ShareInfo;
import com.selmedex.util.AppUtils;
import com.selmedex.util.EmptyUtil;
import com.selmedex.util.EventBusProvider;
import com.cynovia.App;
import com.cynovia.base.entity.CodeDataPair;
import com.cynovia.base.entity.CodeDataTuple;
import com.cynovia.base.entity.SimpleModel;
import com.cynovia.base.model.Course;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LecturerCardPresenter extends Presenter<LecturerCardViewDelegate> {

    public LecturerCardPresenter() {
        super();
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Every activity result is handed to Tencent.onActivityResultData together with
        // delegate.courseModel, whatever the request code.
        com.tencent.tauth.Tencent.onActivityResultData(requestCode, resultCode, data, delegate.courseModel);


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        EventBusProvider.getEventBus().register(this);
    }

    @Override
    public void onStop() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onDestroy() {
        EventBusProvider.getEventBus().unregister(this);
        // Posts only when the follow state changed on this screen and the card had loaded; e.g.
        // initialFollowing true and isFollowing false after an unfollow sends a sticky
        // CodeDataTuple with code 1 and teacherId.
        if(delegate.initialFollowing != delegate.isFollowing && delegate.teacherCard != null){
            org.greenrobot.eventbus.EventBus.getDefault().postSticky(new CodeDataTuple(1, delegate.teacherId));
        }
        if (delegate.isRefreshing) {
            // isRefreshing is set by notifyTeacher, so any course action taken on this screen
            // leaves a sticky SimpleModel on the default bus after it closes.
            org.greenrobot.eventbus.EventBus.getDefault().postSticky(new SimpleModel());
        }
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStart() {

    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void notifyTeacher(CodeDataPair event) {

        // Set before the code check, so even a CodeDataPair with an unhandled code marks the
        // screen as refreshing.
        delegate.isRefreshing = true;

        // Codes 2, 3 and 4 each carry a Course and map to toggleClockIn, showCourseDetail and
        // openCourse; other codes do nothing more.
        if(event.code == 2){
            Course course = (Course) event.data;
            delegate.toggleClockIn(course);

        }else if(event.code == 3){

            Course course = (Course) event.data;
            delegate.showCourseDetail(course);

        }else if(event.code == 4){

            Course course = (Course) event.data;
            delegate.openCourse(course);

        }

    }
    /**
     * 课程状态变化
     */
    @Subscribe(threadMode = ThreadMode.MAIN,sticky = true)
    public void onReceClassStae(EventData<CourseMessage> data) {
        // Sticky subscription: the last course-state event already on the bus is delivered when
        // onCreate registers, so the page reloads at once.
        if("com.selmedex.course.state.change".equals(data.getFlag())){
            //刷新页面
            delegate.loadTeacherData();
        }
    }

    /**
     * 付款成功  正在处理   刷新adapter
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceRefreshAdapter(EventData<String> data) {
        if (data.getFlag().equals("com.selmedex.course.pay.push")) {
            delegate.loadTeacherData();
        }
        //  付款成功
        else if (data.getFlag().equals("com.selmedex.course.pay.success")) {
            delegate.loadTeacherData();
            c2Post();
        }
        //支付处理中   刷新页面
        else if (data.getFlag().equals("com.selmedex.course.pay.handing")) {
            // Reloads only when the payload is a course id equal to the course on the current
            // card, so payments in progress for other courses are ignored.
            if (EmptyUtil.isNotEmpty(data.getData()) && delegate.teacherCard != null
                    && delegate.teacherCard.getCourse() != null && data.getData().equals(delegate.teacherCard.getCourse().getId())) {
                    delegate.loadTeacherData();
                }

        }
    }

    private void c2Post() {
        // Posted without sticky, so only subscribers registered at this moment see the payment
        // notice.
        org.greenrobot.eventbus.EventBus.getDefault().post(new EventData<String>("com.selmedex.course.notift.pay.success"));
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onReceShareStae(EventData<ShareInfo> shareEvent) {
        if ("com.selmedex.share.wechat.success".equals(shareEvent.getFlag())) {
            AppUtils.showToast(App.getContext(), "分享成功");
            new ShareApi().getShareCount(App.getContext(), null, null,delegate.teacherId
                    , shareEvent.getData().getTitle(), shareEvent.getData().getSummary(),
                    new CompletionCallback<Integer>() {
                        @Override
                        public void onComplete(Integer success, String msg) {
                        }
                        @Override
                        public void onSuccess(Integer count) {
                            // A reward toast appears only for a positive count; e.g. 5 shows a
                            // toast with 5 in it, while 0 shows none.
                            if (EmptyUtil.isNotEmpty(count) && count > 0) {
                                AppUtils.showToast(App.getContext(), "已获得" + count + "珍珠分享奖励");
                            }
                            // A summary of exactly "1" suppresses the share-callback event; any
                            // other summary posts it.
                            if (!"1".equals(shareEvent.getData().getSummary())){
                                org.greenrobot.eventbus.EventBus.getDefault().post(new EventData<String>("com.selmedex.share.callback.success"));

                            }
                        }
                    });
        }
    }
}
