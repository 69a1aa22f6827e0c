/*
 * Runs the open classroom screen for the course passed in the hosting activity's intent. On
 * creation it asks MessageManager to join the course, registers on the event bus, fetches course
 * details and message history, and shows the course. While the screen is resumed, a one-minute
 * interval re-fetches the details. Bus events then drive the session: a status change for this
 * course leaves it and shows a closing dialog, new messages go to the fragment, and socket join
 * failure or success shows or dismisses a disconnection dialog. onDestroy releases the course's
 * timers and the bus registration.
 */
package com.selmedex.activity.classes;

import android.os.Bundle;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

import com.easysoft.shell.R;
import com.selmedex.api2.CourseApi;
import com.selmedex.base.presenter.Presenter;
import com.selmedex.callback.CompletionCallback;
import com.selmedex.entity.CourseMessage;
import com.selmedex.entity.EventData;
import com.selmedex.entity.MessageBody;
import com.selmedex.trade.MessageManager;
import com.selmedex.util.AppUtils;
import com.selmedex.util.CountdownManager;
import com.selmedex.util.EventBusProvider;
import com.selmedex.widget.PromptDialog;
import com.cynovia.base.model.Course;
import com.cynovia.ui.classesing.ClosePromptDialog;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 开启的课堂类
 */
public class InClassesPresenter2 extends Presenter<ClassesIngFragment> {

    /**
     * Read from the intent extra "course" in onCreate. The loads, the event filters and the
     * onDestroy cleanup all use its id.
     */
    private Course course = null;
    private boolean initialLoad = true;
    /**
     * Holds the one-minute polling started in onResume. onPause, onDestroy and a course-ended
     * event unsubscribe it.
     */
    private Subscription countdownSubscription;
    private Subscription refreshSubscription;
    public long enterTime = 0;
    /**
     * Network-loss dialog from onReceSocketState. It is kept so a repeated join-failure event does
     * not open a second dialog, and so a later join-success event can dismiss it.
     */
    ClosePromptDialog promptDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        enterTime = System.currentTimeMillis();
        course = (Course) ((InClassesActivity) context).getIntent().getSerializableExtra("course");
        joinCourse();
        // Registration must come before any bus event meant for this screen, including the join
        // result events handled in onReceSocketState. onDestroy unregisters to match.
        EventBusProvider.getEventBus().register(this);
        loadCourseInfo();
        loadMessages();
        // Shows the intent's copy at once. loadCourseInfo shows it again when a fresh pay count
        // arrives.
        delegate.showCourseInfo(course);
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onResume() {
        // A new interval is created on each resume. onPause disposes it, so ticks stop while the
        // screen is not in front.
        startPolling();
    }

    @Override
    public void onPause() {
        if (countdownSubscription != null && !countdownSubscription.isUnsubscribed())
            countdownSubscription.unsubscribe();
    }

    @Override
    public void onDestroy() {
        if (countdownSubscription != null && !countdownSubscription.isUnsubscribed())
            countdownSubscription.unsubscribe();

        if (refreshSubscription != null && !refreshSubscription.isUnsubscribed())
            refreshSubscription.unsubscribe();

        // Releases the per-course state in MessageManager and every countdown timer registered
        // under this course id, including the ones ShortOrderMessageHolder adds.
        if (course != null) {
            MessageManager.getInstance().cancelCourse(course.getId());
            CountdownManager.getInstance().removeCourseTimers(course.getId());
        }
        EventBusProvider.getEventBus().unregister(this);
    }


    /**
     * 进入课堂，先加入课堂
     */
    private void joinCourse() {
        if(course == null){
            AppUtils.showToast(context, "有课程才能加入课程");
            return;
        }
        // Success does nothing. Only onComplete reacts: it tells the user joining failed and
        // closes the hosting activity.
        MessageManager.getInstance().joinCourse(course.getId(), new CompletionCallback<Integer>() {
            @Override
            public void onSuccess(Integer integer) {
            }

            @Override
            public void onComplete(Integer integer, String errorMessage) {
                AppUtils.showToast(context, "加入课程失败，请稍后重新....");
                delegate.getActivity().finish();
            }
        });
    }

    /**
     * 加载消息
     */
    private void loadMessages() {
        // buffering stays true until the fetch ends either way, because onComplete resets it.
        delegate.buffering = true;
        CourseApi api = new CourseApi();
        String msgTime = null;
        api.fetchMessages(null, msgTime, course.getId(), course.getMajorType() + "",
                null, new CompletionCallback<List<MessageBody>>() {
                    @Override
                    public void onSuccess(List<MessageBody> messageBodies) {
                        delegate.setMessages(messageBodies);
                    }

                    @Override
                    public void onComplete(List<MessageBody> retVal, String errorMessage) {
                        delegate.buffering = false;
                    }
                });
    }

    /**
     * 加载课堂信息
     */
    private void loadCourseInfo() {
        CourseApi api = new CourseApi();
        // Only the pay count is copied from the fetched course into the intent's copy, so its
        // other fields keep their original values. A null result or a failure leaves the display
        // unchanged.
        api.fetchCourseById(course.getId(), new CompletionCallback<Course>() {
            @Override
            public void onSuccess(Course retVal) {
                if (retVal != null) {
                    course.setPayCount(retVal.getPayCount());
                    delegate.showCourseInfo(course);
                }
            }

            @Override
            public void onComplete(Course retVal, String errorMessage) {

            }
        });
    }


    private void startPolling() {
        // The first tick comes after one minute, then one every minute, on the main thread. Each
        // tick re-runs loadCourseInfo to refresh the pay count, and the empty onError ignores
        // errors.
        countdownSubscription = Observable.interval(1, TimeUnit.MINUTES)
                .subscribeOn(AndroidSchedulers.mainThread())//指定被观察者线程
                .observeOn(AndroidSchedulers.mainThread())//指定观察者线程
                .subscribe(new Subscriber<Long>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(final Long aLong) {
                        loadCourseInfo();
                    }
                });

    }


    /**
     * 收到课堂状态事件
     *
     * @param messageEvent 事件参数
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceCourseState(EventData<CourseMessage> messageEvent) {
        // Both the flag and the course id must match, so status changes for other courses are
        // ignored.
        if (messageEvent.getFlag().equals("com.selmedex.course.state.change") && course.getId().equals(messageEvent.getData().getCourse_id())) {
            // The course is left before the status is checked, so any matching status change ends
            // this course's session, even a status not handled below.
            MessageManager.getInstance().leaveCourse(course.getId(), new CompletionCallback<Integer>() {
                @Override
                public void onSuccess(Integer integer) {
                }

                @Override
                public void onComplete(Integer integer, String errorMessage) {
                }
            });
            // Statuses other than 1, 2 and 3 cause only the leave above.
            switch (messageEvent.getData().getStatus()) {
                case 2:
                    //课堂已取消，随后同样按结束处理
                    delegate.setTitle("课程已取消");
                case 1:
                    //课程已结束
                case 3:
                    delegate.setTitle("课程已结束");
                    // Stops polling so no more course loads run while the closing dialog is up.
                    if(countdownSubscription!=null&& !countdownSubscription.isUnsubscribed()){
                        countdownSubscription.unsubscribe();
                    }
                    // This local dialog shadows the field, so the duplicate check in
                    // onReceSocketState does not see it. The dialog cannot be cancelled, so only
                    // its OK button closes the activity.
                    ClosePromptDialog promptDialog = new ClosePromptDialog(context, "课程已结束，谢谢您的参与！");
                    promptDialog.setCancelable(false);
                    promptDialog.setCanceledOnTouchOutside(false);
                    promptDialog.setOkayListener(new PromptDialog.ClickCallback() {
                        @Override
                        public void onClick() {
                            ((InClassesActivity)context).finish();
                        }
                    });
                    promptDialog.show();
                    break;
            }
        }
    }

    /**
     * 收到新消息数据事件
     *
     * @param messageEvent 新消息数据事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceMessageData(EventData<MessageBody> messageEvent) {
        // Forwards new message bodies to the fragment. ShortOrderMessageHolder posts its trade
        // result messages under this same flag.
        if (messageEvent.getFlag().equals("com.selmedex.course.in.classess.new.message")) {
            delegate.onNewMessage(messageEvent.getData());
        }
    }

    /**
     * Socket通知事件
     *
     * @param messageEvent Socket事件参数
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceSocketState(EventData<String> messageEvent) {
        if (messageEvent.getFlag().equals("com.selmedex.course.join.fail")) {
            // The dialog is built only for this course and only when none is already showing.
            if (course.getId().equals(messageEvent.getData()) && (promptDialog == null || !promptDialog.isShowing())) {
                promptDialog = new ClosePromptDialog(context, "\"" + context.getResources().getString(R.string.app_name) + "\"" + "  已断开网络连接");
                promptDialog.setCancelable(false);
                promptDialog.setCanceledOnTouchOutside(false);
                promptDialog.setOkayListener(new PromptDialog.ClickCallback() {
                    @Override
                    public void onClick() {
                        // The field is cleared before the activity finishes, so it no longer
                        // points at this dialog.
                        promptDialog = null;
                        ((InClassesActivity) context).finish();
                    }
                });
                promptDialog.show();
            }

        } else if (messageEvent.getFlag().equals("com.selmedex.course.join.sucess")) {
            // Dismisses the network-loss dialog when rejoining succeeds. The field still holds the
            // dismissed instance, and the isShowing check lets a later failure replace it.
            if (course.getId().equals((messageEvent.getData()))) {
                if (promptDialog != null) {
                    promptDialog.dismiss();
                }
            }
        }
    }
}
