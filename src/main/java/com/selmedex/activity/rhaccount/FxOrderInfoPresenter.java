/*
 * Drives the live forex order detail screen. On create it registers on the event bus, asks
 * TradeManager to join the trade agent for the delegate's course and fetches the order info. Bus
 * events then act on the screen. A socket trade result with this order id reloads the order, and a
 * state change for this course closes it. A failed agent join clears the course's websocket auth
 * flag. A successful auth stores the password, marks the course authorised and joins the agent
 * again. Registering in onCreate is paired with unregistering in onDestroy.
 */
package com.selmedex.activity.rhaccount;

import android.app.Activity;
import android.os.Bundle;

import com.selmedex.api2.AccountApi;
import com.selmedex.base.presenter.Presenter;
import com.selmedex.callback.CompletionCallback;
import com.selmedex.entity.CourseMessage;
import com.selmedex.entity.CourseTrade;
import com.selmedex.entity.EventData;
import com.selmedex.entity.TradCourseInfo;
import com.selmedex.entity.TradeAgent;
import com.selmedex.trade.TradeManager;
import com.selmedex.util.AppUtils;
import com.selmedex.util.EmptyUtil;
import com.selmedex.util.EventBusProvider;

import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Forex直播交易详情
 */
public class FxOrderInfoPresenter extends Presenter<FxOrderInfoViewDelegate> {
    @Override
    public void onCreate(Bundle onSaveInstanceState) {
        EventBusProvider.getEventBus().register(this);
        publishTradeAgent();
        loadCourseInfo();
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestroy() {
        EventBusProvider.getEventBus().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSocketTradeResult(EventData<CourseTrade> event) {
        if (event != null && event.getFlag().equals("com.haibai.socket.short.trade.result")) {
            CourseTrade trade = event.getData();
            // The delegate's order id is compared with the trade's, so results for other orders
            // are ignored and only this screen's order is reloaded.
            if (trade != null && delegate.getOrderId().equals(trade.getOrder_id())) {
                loadCourseInfo();
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceCourseState(EventData<CourseMessage> courseMessageEventData) {
        // A state change for the course on screen closes it. The presenter's context must be the
        // hosting Activity for this cast.
        if (courseMessageEventData.getFlag().equals("com.selmedex.course.state.change")) {
            if (this.delegate.course != null && this.delegate.course.getId().equals(courseMessageEventData.getData().getCourse_id())) {
                ((Activity) context).finish();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceTradeSocket(EventData<TradeAgent> event) {
        // The event must carry a TradeAgent whose agent number and MT4 account both match the
        // course, so events for other agents fall through.
        if (this.delegate.course != null &&
                event != null && event.getData() instanceof TradeAgent &&
                this.delegate.course.getUserAgentNum().equals(event.getData().getAgentNum()) &&
                this.delegate.course.getMt4Account().equals(event.getData().getMt4Account())) {
            // Only the join-error flag acts here; join-success and any other flag for a matching
            // agent pass without effect.
            if (!event.getFlag().equals("com.selmedex.trade.agent.join.success")) {
                if (event.getFlag().equals("com.selmedex.trade.agent.join.error")) {
                    AppUtils.showToast(context, "授权验证失败，请稍后重新授权");
                    if (this.delegate.course != null) {
                        this.delegate.course.setWebSocketAuth(false);
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceAuth(EventData<Map<String, String>> eventData) {
        // Acts only when the auth-success map names this course's id; the plain password is stored
        // before publishTradeAgent rebuilds the agent from the course.
        if ("com.selmedex.trade.auth.success".equals(eventData.getFlag()) && EmptyUtil.isNotEmpty(eventData.getData()) && delegate.course != null && delegate.course.getId().equals(eventData.getData().get("course_id"))) {
            delegate.course.setUnEncodeAthPWd(eventData.getData().get("pwd"));
            delegate.course.setWebSocketAuth(true);
            delegate.course.setIsAuth(1);
            publishTradeAgent();
        }
    }

    /**
     * Does nothing until the delegate holds a course; the agent is built from the course's agent
     * number, MT4 account and auth password.
     */
    private void publishTradeAgent() {
        if (delegate.course != null) {
            TradeAgent agent = new TradeAgent(delegate.course.getUserAgentNum(),
                    delegate.course.getMt4Account(), delegate.course.getAuthPwd());
            TradeManager.getInstance().joinAgent(agent);
        }
    }

    public void loadCourseInfo() {
        if (EmptyUtil.isNotEmpty(delegate.getOrderId())) {
            AccountApi api = new AccountApi();
            // The second argument is an empty string. onSuccess hands the info to the delegate,
            // and onComplete, which receives both info and error, resets the views.
            api.getTradCourseInfo(context, "", delegate.getOrderId(), new CompletionCallback<TradCourseInfo>() {
                @Override
                public void onSuccess(TradCourseInfo info) {
                    delegate.setTradeInfo(info);
                }

                @Override
                public void onComplete(TradCourseInfo info, String error) {
                    delegate.resetViews();
                }
            });
        }
    }
}
