/*
 * Shows one short order's course data and keeps it current. On create it registers with the shared
 * EventBus and loads course info for the delegate's order ID through AccountApi. It then reacts to
 * socket, agent-join, auth, trade-result, order-push and course-state events by reloading, showing
 * toasts, updating the delegate's course object or finishing the activity. Handlers only run
 * between onCreate's register and onDestroy's unregister. Most of them filter by a flag string,
 * then by matching IDs against the delegate's current order, message or course.
 */
package com.selmedex.activity.rhaccount;

import android.os.Bundle;

import rx.Observable;
import rx.Subscription;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import com.selmedex.api2.AccountApi;
import com.selmedex.base.presenter.Presenter;
import com.selmedex.callback.CompletionCallback;
import com.selmedex.entity.CourseMessage;
import com.selmedex.entity.CourseTrade;
import com.selmedex.entity.EventData;
import com.selmedex.entity.MessageBody;
import com.selmedex.entity.RHCourseInfo;
import com.selmedex.entity.TradeAgent;
import com.selmedex.entity.TradePushOrderInfo;
import com.selmedex.trade.TradeManager;
import com.selmedex.util.AppUtils;
import com.selmedex.util.EmptyUtil;
import com.selmedex.util.EventBusProvider;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShortOrderInfoPresenter extends Presenter<ShortOrderInfoViewDelegate>{

    private int retryCount = 0;

    /**
     * Holds the timer from scheduleRefresh so onDestroy can cancel it; each call replaces the
     * reference, so only the latest timer is kept here.
     */
    private Subscription refreshSubscription;

    /**
     * Set by resolveSymbol: the message content's currency pair comes first, and the course info
     * symbol is used only if that is still empty.
     */
    private String symbol;

    @Override
    public void onCreate(Bundle savedInstance){
        //注册EventBus监听
        EventBusProvider.getEventBus().register(this);

        //获取货币对
        resolveSymbol();

        // Runs after register, so events posted while the first request is in flight are already
        // delivered to this presenter.
        loadCourseInfo();

    }

    @Override
    public void onStart(){

    }

    @Override
    public void onResume(){

    }

    @Override
    public void onPause(){

    }

    @Override
    public void onStop(){

    }

    @Override
    public void onDestroy(){
        // Unregistering stops bus delivery to a destroyed presenter, and cancelling the pending
        // timer keeps loadCourseInfo from running afterwards.
        EventBusProvider.getEventBus().unregister(this);
        if(refreshSubscription != null){
            refreshSubscription.unsubscribe();
        }
    }


    /**
     * Reloads from the server for delegate.getOrderId(), using a fresh AccountApi each call; it is
     * also called on a matching trade result and by the delayed refresh. onSuccess hands the data
     * to the delegate, while onComplete shows a failure toast and the empty state.
     */
    public void loadCourseInfo(){
        AccountApi accountApi = new AccountApi();
        accountApi.getRHCourseInfo(context, "",delegate.getOrderId(),new CompletionCallback<RHCourseInfo>() {
            @Override
            public void onSuccess(RHCourseInfo data) {
                //更新UI
                delegate.updateCourseInfo(data);
            }

            @Override
            public void onComplete(RHCourseInfo data, String msg){
                AppUtils.showToast(context, "获取学员交易数据失败，请稍后重试");
                delegate.showEmptyState();
            }
        });
    }

    //发送代理信息
    private void sendTradeAgent(){

        // The agent number and MT4 account placed in the TradeAgent are the same fields
        // onReceTradeSocket compares incoming results against.
        if(delegate.course != null){
            TradeManager.getInstance().joinAgent(new TradeAgent(delegate.course.getUserAgentNum(),delegate.course.getMt4Account(),delegate.course.getAuthPwd()));
        }

    }

    private void resolveSymbol() {
        if(delegate.getMessageContent() != null ){
            symbol = delegate.getMessageContent().getCurrencyPairEnglish();
        }

        if(EmptyUtil.isEmpty(symbol) && delegate.courseInfo != null) {
            symbol = delegate.courseInfo.getSymbol();

        }

        if(EmptyUtil.isNotEmpty(symbol)) {
        }

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceSocketState(EventData<String> result) {
        // EventBus matches subscribers by event class, and generic arguments are erased, so every
        // EventData posted reaches each handler here; the flag string is what tells them apart.
        if (result.getFlag().equals("com.selmedex.trade.socket.success")) {//交易通道建立成功

            resolveSymbol();
        } else if(result.getFlag().equals("com.selmedex.trade.socket.error")){//交易通道建立失败
            AppUtils.showToast(context,"通道建立失败，请重新登录重试");
        }
    }


    /**
     * 代理加入结果接收
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceTradeSocket(EventData<TradeAgent> result) {

        // A result counts only when its agent number and MT4 account both equal the current
        // course's; results for other agents are ignored entirely.
        if (delegate.course != null && result != null && result.getData() instanceof TradeAgent
                && delegate.course.getUserAgentNum().equals(result.getData().getAgentNum())
                && delegate.course.getMt4Account().equals(result.getData().getMt4Account())) {

            if (result.getFlag().equals("com.selmedex.trade.agent.join.success")) {//授权信息校验通过
                AppUtils.showToast(context,"授权信息验证成功");
            } else if (result.getFlag().equals("com.selmedex.trade.agent.join.error")) {
                AppUtils.showToast(context,"授权信息验证失败，请稍后再试");
                if(delegate.course != null){
                    delegate.course.setWebSocketAuth(false);
                }
            }

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSocketTradeResult(EventData<CourseTrade> result){

        // Only a trade result whose order_id equals this screen's order ID triggers a reload.
        if(result != null && result.getFlag().equals("com.haibai.socket.short.trade.result")){
            CourseTrade courseTrade = result.getData();
            if(courseTrade != null && delegate.getOrderId().equals(courseTrade.getOrder_id())){
                loadCourseInfo();
            }

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceNewOrderMsg(EventData<MessageBody> result) {
        if (result != null && result.getFlag().equals("com.selmedex.course.in.classes.new.order.message")) {

            MessageBody data = result.getData();
            // The message must have the same major type and the same short-message ID as the one
            // this screen shows; the reload is then delayed via scheduleRefresh instead of run at
            // once.
            if (data != null && delegate.messageBody!= null && data.getMajorType() == delegate.messageBody.getMajorType()
                    && data.getShortMessageContent().getId().equals(delegate.getMessageContent().getId())) {

                //刷新界面
                scheduleRefresh();

            }
        }
    }

    //延时刷新
    public void scheduleRefresh(){
        // Fires once after two seconds on the main thread and reloads course info.
        refreshSubscription = Observable.timer(2L, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        loadCourseInfo();
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceAuth(EventData<Map<String,String>> result){
        if("com.selmedex.trade.auth.success".equals(result.getFlag()) && EmptyUtil.isNotEmpty(result.getData()) &&
                delegate.course != null && delegate.course.getId().equals(result.getData().get("course_id"))){
            //校验成功
            delegate.course.setUnEncodeAthPWd(result.getData().get("pwd"));
            // The course is marked authenticated before sendTradeAgent builds the agent from the
            // course fields.
            delegate.course.setWebSocketAuth(true);
            delegate.course.setIsAuth(1);
            //更新数据
            sendTradeAgent();
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTradeOrderInfo(EventData<TradePushOrderInfo> result){
        if(result != null && result.getFlag().equals("com.selmedex.trade.order.push")){
            TradePushOrderInfo orderInfo = result.getData();
            // Only status 3 pushes for the message's own order ID update the profit.
            if(orderInfo != null && orderInfo.getStatus() == 3 && delegate.messageBody != null &&
                    delegate.messageBody.getShortMessageContent().getId().equals(orderInfo.getOrderID())){

                //更新盈亏字段接口
                //收益
                int blance = Float.valueOf(Float.valueOf(orderInfo.getProfit()) * 100).intValue();
                // Profit is parsed as a float, multiplied by 100 and truncated to int, so "1.5"
                // gives 150; a non-numeric string makes Float.valueOf throw NumberFormatException.
                delegate.showProfit(""+blance);
            }
        }
    }

    /**
     *  课程状态更新：Finish/结束
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceCourseState(EventData<CourseMessage> result){

        if(result.getFlag().equals("com.selmedex.course.state.change")){//课程状态更新
            //课程结束
            if(delegate.course != null && delegate.course.getId().equals(result.getData().getCourse_id())){
                // The cast requires the presenter's context to be a ShortOrderInfoActivity; the
                // screen closes when its course changes state.
                ShortOrderInfoActivity orderInfoActivity = (ShortOrderInfoActivity)context;
                orderInfoActivity.finish();
            }
        }

    }

}
