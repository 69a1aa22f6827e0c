/*
 * Connects a swipe refresh layout and an event bus to a course list held by the delegate. Pulling
 * to refresh, starting the screen and loading more each call the delegate's loadCourses: true for
 * the first two, false for load-more. Subscriber methods run on the main thread. They either
 * redraw the adapter, reset filters, or put the layout into its refreshing state so the list
 * reloads through the same listener. Registration happens in onCreate and is undone in onDestroy,
 * so events reach the presenter only between those two calls.
 */
package com.selmedex.activity.main;

import android.os.Bundle;

import com.selmedex.base.presenter.Presenter;
import com.selmedex.entity.CourseMessage;
import com.selmedex.entity.EventData;
import com.selmedex.util.EmptyUtil;
import com.selmedex.util.EventBusProvider;
import com.cynovia.base.model.Course;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import swipetoloadlayout.OnLoadMoreListener;
import swipetoloadlayout.OnRefreshListener;

public class CourseListPresenter extends Presenter<BookFxActivityPresenter> implements OnRefreshListener, OnLoadMoreListener {

    @Override
    public void onLoadMore() {
        delegate.loadCourses(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This presenter becomes the layout's refresh and load-more listener, so
        // setRefreshing(true) calls below lead back to onRefresh here.
        delegate.refreshLayout.setOnRefreshListener(this);
        delegate.refreshLayout.setOnLoadMoreListener(this);
        // Pairs with the unregister in onDestroy; without it, events would still be delivered to
        // the presenter after its view is gone.
        EventBusProvider.getEventBus().register(this);
    }

    @Override
    public void onRefresh() {
        delegate.loadCourses(true);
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
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStart() {
        // Runs on every start, not only the first, so returning to the screen always reloads from
        // the top.
        delegate.loadCourses(true);
    }


    /**
     * 接收课件变更消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceData(EventData<CourseMessage> eventData) {
        // Only the course state change flag is handled here; any other flag with this payload type
        // is ignored.
        if (eventData.getFlag().equals("com.selmedex.course.state.change")) {
            CourseMessage data = eventData.getData();
            if (data == null) {
                return;
            }
            // Only statuses 2 and 5 trigger a reload; other statuses and a null payload leave the
            // list as it is.
            if ((data.getStatus() == 2) || (data.getStatus() == 5)) {
                delegate.refreshLayout.setRefreshing(true);
            }

        }
    }

    /**
     * 刷新 课件列表
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceRefreshAdapter(EventData<String> eventData) {
        // Branches on the flag string. Three flags trigger a reload through the refreshing state,
        // one resets filters, and two change only what is drawn.
        if (eventData.getFlag().equals("com.selmedex.course.book.adapter.refresh")) {
            delegate.adapter.refresh();
        } else if (eventData.getFlag().equals("com.selmedex.course.book.data.change")
                || eventData.getFlag().equals("com.selmedex.course.notift.pay.success")) {
            delegate.refreshLayout.setRefreshing(true);
        } else if (eventData.getFlag().equals("com.selmedex.broker.change")) {
            delegate.resetFilters();
        } else if (eventData.getFlag().equals("com.selmedex.course.pay.handing")) {
            // The payload is a course id. Every matching course in the delegate's list is marked
            // with pay state 2 in place, and nothing is fetched.
            if (EmptyUtil.isNotEmpty(eventData.getData()) && EmptyUtil.isNotEmpty(delegate.courses)) {
                for (Course course : delegate.courses) {
                    if (course.getId().equals(eventData.getData())) {
                        course.setIsPayCourse(2);
                    }
                }
            }
            // Redraws even when the id or the list was empty, so the adapter shows the current
            // contents either way.
            delegate.adapter.refresh();
        } else if (eventData.getFlag().equals("com.selmedex.course.pay.success")) {
            delegate.refreshLayout.setRefreshing(true);
        }
    }
}
