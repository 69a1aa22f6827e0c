/*
 * Presenter for the forex class screen. It loads the course through CourseApi and drops the
 * course's quote subscriptions when destroyed. On a profit-update event it totals the profit of
 * the order messages the delegate holds and shows the total.
 */
package com.selmedex.activity.classes;

import com.selmedex.api2.CourseApi;
import com.selmedex.callback.CompletionCallback;
import com.selmedex.entity.EventData;
import com.selmedex.entity.MessageBody;
import com.selmedex.trade.SymbolQuoteManager;
import com.selmedex.util.EmptyUtil;
import com.cynovia.base.model.Course;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FxClassesPresenter extends BaseClassesPresenter<FxInClassesFragment> {

    @Override
    protected void requestCourse(final CompletionCallback<Course> callback) {

        // Both outcomes are forwarded only when the caller passed a callback; the inner course
        // parameter shadows the presenter's own course field.
        new CourseApi().fetchCourseDetail(course.getId(), new CompletionCallback<Course>() {
            @Override
            public void onSuccess(Course data) {

                if (callback != null) {
                    callback.onSuccess(data);
                }

            }

            @Override
            public void onComplete(Course course, String errorMessage) {
                if (callback != null) {
                    callback.onComplete(course, errorMessage);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (course != null) {
            // Quote subscriptions are grouped by course id, so only this course's group is
            // unsubscribed.
            SymbolQuoteManager.getInstance().unsubscribeByGroup(course.getId());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTeaProfitUpdate(EventData<String> event) {

        // The event must carry this flag and the current course's id, and the course must have
        // major type 1; otherwise the event is ignored.
        if ("com.selmedex.class.tea.fx.data.profit.update".equals(event.getFlag()) && EmptyUtil.isNotEmpty(event.getData())
                && course != null && course.getId().equals(event.getData()) && course.getMajorType() == 1) {
            float profit = 0;
            for (MessageBody message : delegate.allMessages) {
                // 3: 外汇订单消息
                if (message.getContentType() == 3 && message.getFxMessageContent() != null) {
                    String tProfit = message.getFxMessageContent().getPayoff_money();
                    // Empty values and the "--" placeholder are skipped; for example "12.5", "--"
                    // and "-2.5" sum to 10.0, and any other non-numeric text makes Float.valueOf
                    // throw.
                    if (EmptyUtil.isNotEmpty(tProfit) && !"--".equals(tProfit)) {
                        profit += Float.valueOf(tProfit);
                    }
                }
            }

            // A total of exactly zero is not shown, so the previous profit text stays in place.
            if (profit != 0) {
                delegate.showProfit(profit);
            }
        }

    }
}
