/*
 * Connects CourseBookFragment's refresh list to its loading and reacts to course and payment
 * events from the shared event bus. Pull-to-refresh and onStart reload page 1, and load-more
 * fetches the next page. Some events only put the list into its refreshing state, while others
 * redraw the adapter or change course rows in place. onCreate reads delegate.refreshList, so the
 * fragment's initView must already have run.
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

public class CourseBookPresenter extends Presenter<CourseBookFragment> implements OnLoadMoreListener, OnRefreshListener {

    @Override
    public void onLoadMore() {
        delegate.loadCourses(false);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The presenter itself receives the refresh and load-more callbacks, which map to
        // loadCourses(true) and loadCourses(false).
        delegate.refreshList.setOnRefreshListener(this);
        delegate.refreshList.setOnLoadMoreListener(this);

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
        // This runs on every start, so returning to the screen reloads page 1 and replaces the
        // list.
        delegate.loadCourses(true);
    }

    /**
     * 接收课程状态变化信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceData(EventData<CourseMessage> data) {
        if (data.getFlag().equals("com.selmedex.course.state.change")) {
            CourseMessage msg = data.getData();
            // Only status 2 or 5 sets the refreshing state; any other status change is ignored
            // here.
            if (msg != null && (msg.getStatus() == 2 || msg.getStatus() == 5)) {  // 刷新页面
                delegate.refreshList.setRefreshing(true);
            }
        }
    }

    /**
     * 处理列表相关的刷新事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceRefreshAdapter(EventData<String> data) {
        if (data.getFlag().equals("com.selmedex.course.book.adapter.refresh")) {  // 刷新列表UI
            delegate.adapter.notifyDataSetChanged();
        } else if (data.getFlag().equals("com.selmedex.course.book.data.change")
                || data.getFlag().equals("com.selmedex.course.notift.pay.success")) {  // 购买课程成功等情况
            delegate.refreshList.setRefreshing(true);
        } else if (data.getFlag().equals("com.selmedex.major.change")) {   // 用户更换专业时不刷新列表
        } else if (data.getFlag().equals("com.selmedex.broker.change")) { // 选择新券商
            delegate.resetFilters();
        } else if (data.getFlag().equals("com.selmedex.course.pay.handing")) { //支付进行中
            // Marks each course whose id matches the event data with isPayCourse 2, the value
            // CourseBuyFragment sets after a successful purchase. The rows are then redrawn
            // without a fetch.
            if (EmptyUtil.isNotEmpty(data.getData()) && EmptyUtil.isNotEmpty(delegate.courseList)) {
                for (Course course : delegate.courseList) {
                    if (course.getId().equals(data.getData())) {
                        course.setIsPayCourse(2);
                    }
                }
            }
            delegate.adapter.notifyDataSetChanged();
        } else if (data.getFlag().equals("com.selmedex.course.pay.success")) { //支付成功刷新
            delegate.refreshList.setRefreshing(true);
        }

    }
}
