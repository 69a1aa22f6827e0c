/*
 * Keeps MyCenterDelegate's views and course list in step with app events. It registers on the
 * event bus in onCreate, unregisters in onDestroy, and reloads courses, follow count, user,
 * profile info and account count in every onResume. Sticky events then change the delegate's list
 * and the red-dot state kept in static fields on MainActivity (pendingCourseIds,
 * hasNewClassMessage, redPointShown). Course state events remove a course and reload, new class
 * messages add a pending course id, and other flags switch the notice dot or refresh account data.
 */
package com.selmedex.activity.main;

import android.os.Bundle;
import android.view.View;

import com.selmedex.base.presenter.Presenter;
import com.selmedex.entity.CourseMessage;
import com.selmedex.entity.EventData;
import com.selmedex.entity.MyCourse;
import com.selmedex.util.EmptyUtil;
import com.selmedex.util.EventBusProvider;
import com.selmedex.util.UserSession;
import com.cynovia.base.manager.UserManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyCenterPresenter extends Presenter<MyCenterDelegate> {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        EventBusProvider.getEventBus().register(this);

        MainActivity activity = (MainActivity) delegate.getActivity();
        // The dot starts from MainActivity's static flag; later show and close events change it in
        // onReceData.
        if (MainActivity.redPointShown) {
            delegate.flNoticeTips.setVisibility(View.VISIBLE);
        } else {
            delegate.flNoticeTips.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResume() {
        delegate.loadCourses();
        delegate.loadFollowCount();

        delegate.bindUser(UserManager.getInstance().getUserMode());
        delegate.loadMineInfo();
        delegate.loadAccountNum();
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {
        EventBusProvider.getEventBus().unregister(this);
    }

    /**
     * Both subscribers take EventData, which EventBus matches by its erased class, so each
     * receives every EventData post and has to filter by flag. Being sticky, the last post is also
     * delivered on registration. Status 1 and 3 remove the course and clear its reminder, 2
     * removes it without touching reminders, 5 only reloads, and any other status does nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onReceClassStae(EventData<CourseMessage> eventData) {
        if ("com.selmedex.course.state.change".equals(eventData.getFlag()) && EmptyUtil.isNotNull(eventData.getData())) {
            if (1 == eventData.getData().getStatus()) {
                for (MyCourse myCourse : delegate.myCourses) {
                    if (eventData.getData().getCourse_id().equals(myCourse.getCourse().getId())) {

                        // Clears this course's reminder; when none remain hasNewClassMessage goes
                        // false, and the close event is posted only if neither that flag nor
                        // redPointShown still asks for the dot.
                        if (MainActivity.pendingCourseIds.contains(eventData.getData().getCourse_id())) {
                            MainActivity.pendingCourseIds.remove(eventData.getData().getCourse_id());
                            if (MainActivity.pendingCourseIds.size() == 0) { // 已经没有上课提醒了，清除红点标志位
                                MainActivity.hasNewClassMessage = false;
                            }
                            // 如果有红点则保持，否则发送事件
                            if (!MainActivity.hasNewClassMessage && !MainActivity.redPointShown) {
                                EventBus.getDefault().post(new EventData<String>("com.selmedex.main.redpoint.close"));
                            }
                        }

                        // The break right after the removal is required: continuing the for-each
                        // after changing the list would make a fail-fast iterator such as
                        // ArrayList's throw ConcurrentModificationException.
                        delegate.myCourses.remove(myCourse);
                        break;
                    }
                }

                // Reloads even when no course in the list matched the id.
                delegate.loadCourses();

            } else if (2 == eventData.getData().getStatus()) {
                for (MyCourse myCourse : delegate.myCourses) {
                    if (eventData.getData().getCourse_id().equals(myCourse.getCourse().getId())) {
                        // A status 2 change drops the course without touching pending reminders or
                        // the dot.
                        delegate.myCourses.remove(myCourse);
                        break;
                    }
                }

                delegate.loadCourses();

            } else if (3 == eventData.getData().getStatus()) {
                for (MyCourse myCourse : delegate.myCourses) {
                    if (eventData.getData().getCourse_id().equals(myCourse.getCourse().getId())) {

                        if (MainActivity.pendingCourseIds.contains(eventData.getData().getCourse_id())) {
                            MainActivity.pendingCourseIds.remove(eventData.getData().getCourse_id());
                            if (MainActivity.pendingCourseIds.size() == 0) { // 已经没有上课提醒了，清除红点标志位
                                MainActivity.hasNewClassMessage = false;
                            }
                            // 如果有红点则保持，否则发送事件
                            if (!MainActivity.hasNewClassMessage && !MainActivity.redPointShown) {
                                EventBus.getDefault().post(new EventData<String>("com.selmedex.main.redpoint.close"));
                            }
                        }

                        delegate.myCourses.remove(myCourse);
                        break;
                    }
                }

                delegate.loadCourses();

            } else if (5 == eventData.getData().getStatus()) {
                // Status 5 leaves the list as it is and only reloads.
                delegate.loadCourses();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onReceData(EventData<String> eventData) {
        // Show and close flags set the notice dot directly, without touching the static flags.
        if ("com.selmedex.main.redpoint.show".equals(eventData.getFlag())) {
            if (delegate.flNoticeTips.getVisibility() == View.GONE) {
                delegate.flNoticeTips.setVisibility(View.VISIBLE);
            }

        } else if ("com.selmedex.main.redpoint.close".equals(eventData.getFlag())) {
            if (delegate.flNoticeTips.getVisibility() == View.VISIBLE) {
                delegate.flNoticeTips.setVisibility(View.GONE);
            }

        } else if ("com.selmedex.course.classess.new.message".equals(eventData.getFlag())) {
            // Each course id is added at most once; the flag is set and the course list is
            // redrawn.
            if (!MainActivity.pendingCourseIds.contains(eventData.getData())) {
                MainActivity.pendingCourseIds.add(eventData.getData());
            }

            MainActivity.hasNewClassMessage = true;
            delegate.adapter.notifyDataSetChanged();

        } else if ("com.selmedex.account.money.change".equals(eventData.getFlag())) {
            // After a money change the user, profile info and account count are loaded again.
            delegate.bindUser(UserManager.getInstance().getUserMode());
            delegate.loadMineInfo();
            delegate.loadAccountNum();

        }
        else if("com.selmedex.rcm.blance.push".equals(eventData.getFlag())){
            // The pushed balance text goes straight into tv_rhnum; an empty push keeps the old
            // value.
            if (EmptyUtil.isNotEmpty(eventData.getData())) {
                delegate.tv_rhnum.setText(eventData.getData());
            }
        }
        // A separate if, not part of the chain above; the flags all differ, so at most one branch
        // still matches. It shows the session's account count and leaves the text unchanged when
        // user info is null or the list is empty.
        if("com.selmedex.broker.change".equals(eventData.getFlag())){
            if (EmptyUtil.isNotNull(UserSession.getInstance().getUserInfo()) &&
                    EmptyUtil.isNotEmpty(UserSession.getInstance().getUserInfo().getAccountList())) {
                delegate.tv_jjs_num.setText(""+UserSession.getInstance().getUserInfo().getAccountList().size());
            }
        }
    }

}
