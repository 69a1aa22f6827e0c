/*
 * Connects the course list view to pull-to-refresh, load-more, lifecycle and event bus traffic.
 * Refresh and load-more forward to loadPage, and onStart reloads page one and the booking strip.
 * The event bus registration lasts from onCreate to onDestroy. Each posted EventData is routed by
 * its flag string to a redraw, a filter reset, a local status change or a reload.
 */
package com.selmedex.activity.main;

import android.os.Bundle;

import com.selmedex.base.presenter.Presenter;
import com.selmedex.entity.CourseMessage;
import com.selmedex.entity.EventData;
import com.selmedex.util.EmptyUtil;
import com.selmedex.util.EventBusProvider;
import com.selmedex.util.Logger;
import com.cynovia.base.model.Course;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import swipetoloadlayout.OnLoadMoreListener;
import swipetoloadlayout.OnRefreshListener;

public class StartClassesPresenter extends Presenter<StartClassesFragment> implements OnRefreshListener, OnLoadMoreListener {
    @Override
    public void onRefresh() {
        delegate.loadPage(true);
    }

    @Override
    public void onLoadMore() {
        delegate.loadPage(false);
    }
    @Override
    public void onStop() {

    }

    @Override
    public void onStart() {
        delegate.loadPage(true);
        delegate.loadShortCourses();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs in onCreate, so delegate.recyclerView must already exist by then.
        delegate.recyclerView.setOnRefreshListener(this);
        delegate.recyclerView.setOnLoadMoreListener(this);
        EventBusProvider.getEventBus().register(this);
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onDestroy() {
        EventBusProvider.getEventBus().unregister(this);
    }

    @Override
    public void onPause() {

    }


    /**
     * EventBus matches subscribers by the erased type EventData, so every handler here receives
     * each EventData post whatever its payload type, and each filters by flag. A null flag would
     * throw.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRecePaySuccessData(EventData<String> data) {
        if (data.getFlag().equals("com.selmedex.course.pay.success") || data.getFlag().equals("com.selmedex.course.notift.pay.success")) {
            // Only puts the list into its refreshing state; this method starts no request itself.
            delegate.recyclerView.setRefreshing(true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceRefreshAdapter(EventData<String> data) {
        if (data.getFlag().equals("com.selmedex.course.adapter.refresh")) {
            delegate.adapter.notifyDataChanged();
        } else if (data.getFlag().equals("com.selmedex.major.change")) {
            //专业切换时不做处理
        } else if (data.getFlag().equals("com.selmedex.broker.change")) {
            // Clears majorId and sortOrder and reloads from page 1.
            delegate.resetAndReload();
        } else if (data.getFlag().equals("com.selmedex.course.pay.handing")) {
            // Marks every course whose id equals the payload with isPayCourse 2. The adapter
            // redraws even when nothing matched.
            if (EmptyUtil.isNotEmpty(data.getData()) && EmptyUtil.isNotEmpty(delegate.items)) {
                for (int i = 0; i < delegate.items.size(); i++) {
                    if (delegate.items.get(i) instanceof Course) {
                        Course course = (Course) delegate.items.get(i);
                        if (course.getId().equals(data.getData())) {
                            ((Course) delegate.items.get(i)).setIsPayCourse(2);
                        }
                    }
                }
            }
            delegate.adapter.notifyDataChanged();
        } else if (data.getFlag().equals("com.selmedex.course.book.data.change")) {
            delegate.loadShortCourses();
        }
    }

    //当某个课程状态发生变化再回来的时候需要刷新
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceState(EventData<CourseMessage> data) {
        if (data.getFlag().equals("com.selmedex.course.state.change")) {
            CourseMessage courseMessage = data.getData();
            Logger.info("delegate.refreshRecyclerView:" + delegate.recyclerView.getRefreshState());
            // Logs the current refresh state, puts the list into its refreshing state, then
            // reloads the booking strip.
            delegate.recyclerView.setRefreshing(true);
            delegate.loadShortCourses();
        }
    }

    //当某个讲师被关注或取消关注时状态发生变化
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTeachCourseChangeData(EventData<String> data) {
        if (data.getFlag().equals("com.selmedex.course.teacher.change")) {
            String teachId = data.getData();
            // Only the first course whose userid matches is changed, because of the break. For
            // example, following turns a rate of 4 into 5, and unfollowing from 0 gives -1, which
            // is clamped back to 0.
            for (int i = 0; i < delegate.items.size(); i++) {
                if (delegate.items.get(i) instanceof Course) {
                    Course course = (Course) delegate.items.get(i);
                    if (teachId.equals(course.getUserid())) {
                        course.setIsFollowDocent(course.getIsFollowDocent() == 0 ? 1 : 0);
                        int rate = course.getAttentionRate();
                        if (course.getIsFollowDocent() == 0) {
                            rate -= 1;
                            rate = rate < 0 ? 0 : rate;
                        } else {
                            rate += 1;
                        }
                        course.setAttentionRate(rate);
                        delegate.adapter.notifyDataChanged();
                        break;
                    }
                }
            }
        }
    }
}
