/*
 * Runs the live-room screen for its LiveRoomFragment delegate. onCreate registers on the event
 * bus, sends the join request and fetches room stats once. onResume starts a one-minute refresh
 * timer and loads the push info, and onPause stops the timer and pauses playback. onDestroy stops
 * the timer, sends the leave request, unregisters and releases the player. Bus events raise an
 * end-of-live dialog or forward new messages to the delegate.
 */
package com.selmedex.activity.classes;

import android.app.Activity;
import android.os.Bundle;

import rx.Observable;

import com.selmedex.api2.FindApi;
import com.selmedex.api2.LivePushApi;
import com.selmedex.base.presenter.Presenter;
import com.selmedex.callback.CompletionCallback;
import com.selmedex.callback.ResultListener;
import com.selmedex.entity.EventData;
import com.selmedex.entity.LivePush;
import com.selmedex.entity.LiveRoomEntity;
import com.selmedex.entity.LiveRoomPushMsg;
import com.selmedex.entity.MessageBody;
import com.selmedex.activity.vedioplayer.LiveVideoPlayerView;
import com.selmedex.trade.MessageManager;
import com.selmedex.util.AppUtils;
import com.selmedex.util.EventBusProvider;
import com.selmedex.widget.PromptDialog;
import com.cynovia.ui.classesing.ClosePromptDialog;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ClassesLivePresenter extends Presenter<LiveRoomFragment> {

    /**
     * Holds the one active minute timer. It is null when onPause or onDestroy has stopped it.
     */
    private rx.Subscription timerSubscription;

    /**
     * Keeps a reference to the end-of-live dialog so repeated end events do not open a second
     * copy.
     */
    private ClosePromptDialog endLiveDialog;


    /**
     * 退出聊天室
     */
    private void leaveLiveRoom() {
        // Sends joinCourseTypeTwo with the room id and ignores both callbacks. Nothing is sent
        // when no room is loaded.
        if (delegate.getLiveRoom() != null) {
            MessageManager.getInstance().joinCourseTypeTwo(delegate.getLiveRoom().getId(), new CompletionCallback<Integer>() {
                @Override
                public void onSuccess(Integer code) {
                }

                @Override
                public void onComplete(Integer code, String msg) {
                }
            });
        }
    }

    private void startTimer() {
        // Unsubscribes any previous timer first, so repeated onResume calls never leave two
        // intervals refreshing stats.
        if (timerSubscription != null) {
            timerSubscription.unsubscribe();
        }
        // The interval's first tick arrives one minute after subscribing. Stats are refreshed
        // right away only in onCreate.
        timerSubscription = Observable
                .interval(1L, TimeUnit.MINUTES)
                .subscribeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new rx.Subscriber() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable throwable) {
                    }

                    public void onTick(Long tick) {
                        refreshOnlineStats();
                    }

                    @Override
                    public void onNext(Object l) {
                        onTick((Long) l);
                    }
                });
    }

    private void joinLiveRoom() {
        // With no room data there is nothing to join, so the user only sees a toast.
        if (delegate.getLiveRoom() == null) {
            AppUtils.showToast(context, "暂无直播数据");
        } else {
            MessageManager.getInstance().joinCourseTypeOne(delegate.getLiveRoom().getId(), new CompletionCallback<Integer>() {
                @Override
                public void onSuccess(Integer code) {
                }

                @Override
                public void onComplete(Integer code, String msg) {
                    MessageManager.getInstance().getClient().close();
                    MessageManager.getInstance().startSocket();
                    AppUtils.showToast(context, "加入直播间失败，请稍后重新....");
                    delegate.getActivity().finish();
                }
            });
        }
    }

    /**
     * Fetches the room by its agent number and writes the reward pearl total and the broadcast
     * count into the player's controller. Each step is skipped when the room, the player or the
     * controller is missing.
     */
    public void refreshOnlineStats() {
        if (delegate.getLiveRoom() == null) {
            return;
        }
        FindApi api = new FindApi();
        api.getLiveRoom(context, delegate.getLiveRoom().getAgent_num(), new ResultListener<LiveRoomEntity>() {
            @Override
            public void onError(int code, String msg) {
            }

            @Override
            public void onSuccess(LiveRoomEntity liveRoomEntity) {

                if (liveRoomEntity != null && delegate.getVideoPlayer() != null && delegate.getVideoPlayer().getVideoPlayerController() != null) {
                    LiveVideoPlayerView  liveVideoPlayerView = (LiveVideoPlayerView) delegate.getVideoPlayer().getVideoPlayerController();
                    liveVideoPlayerView.setPearNum("" + liveRoomEntity.getRewardpearl());
                    liveVideoPlayerView.setOnlineNum("" + liveRoomEntity.getBroadcast_count());
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        EventBusProvider.getEventBus().register(this);
        joinLiveRoom();
        refreshOnlineStats();
    }

    public void loadLivePush() {
        if(delegate.getLiveRoom() != null) {
            // The push info is looked up by room id and handed to the delegate.
            new LivePushApi().getLivePush(context, null, delegate.getLiveRoom().getId(), new ResultListener<LivePush>() {
                @Override
                public void onError(int code, String msg) {

                }

                @Override
                public void onSuccess(LivePush livePush) {
                    delegate.handleLivePush(livePush);
                }
            });
        }
    }

    @Override
    public void onStop() {

    }

    @Override
    public void onResume() {
        // Each resume restarts the refresh timer and reloads the push info.
        startTimer();
        loadLivePush();
    }

    @Override
    public void onDestroy() {
        if (timerSubscription != null && !timerSubscription.isUnsubscribed()) {
            timerSubscription.unsubscribe();
            timerSubscription = null;
        }
        leaveLiveRoom();
        EventBusProvider.getEventBus().unregister(this);
        // The player is released at destroy time whether or not it is still playing.
        if(delegate.getVideoPlayer() != null){
            delegate.getVideoPlayer().release();
        }
    }

    @Override
    public void onPause() {
        // Stopping the timer here keeps stats requests from running while the screen is hidden.
        if (timerSubscription != null && !timerSubscription.isUnsubscribed()) {
            timerSubscription.unsubscribe();
            timerSubscription = null;
        }
        if(delegate.getVideoPlayer() != null && delegate.getVideoPlayer().isPlaying()){
            delegate.getVideoPlayer().pause();
        }
    }

    @Override
    public void onStart() {

    }

    /**
     * 状态2表示直播已结束
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLiveRoomData(EventData<LiveRoomPushMsg> liveRoomPushMsgEventData) {
        if (liveRoomPushMsgEventData.getFlag().equals("com.selmedex.find.live.room.data.change") && delegate.getLiveRoom() != null && liveRoomPushMsgEventData.getData().getId().equals(delegate.getLiveRoom().getId()) && liveRoomPushMsgEventData.getData().getStatus() == 2) {
            // A new dialog is created only if none is showing.
            if (endLiveDialog == null || !endLiveDialog.isShowing()) {
                endLiveDialog = new ClosePromptDialog(context, "当前直播节目已结束，谢谢您的收看！");
                // The dialog cannot be cancelled by back press or an outside touch, so OK is the
                // only way out, and OK finishes the activity.
                endLiveDialog.setCancelable(false);
                endLiveDialog.setCanceledOnTouchOutside(false);
                endLiveDialog.setOkayListener(new PromptDialog.ClickCallback() {
                    @Override
                    public void onClick() {
                        endLiveDialog = null;
                        ((Activity) context).finish();
                    }
                });
                endLiveDialog.show();
            }
        }
    }



    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceMessageData(EventData<MessageBody> messageBodyEventData) {
        // Only the student new-message flag is forwarded. The delegate's addMessage puts the
        // message into the list.
        if (messageBodyEventData.getFlag().equals("com.selmedex.course.in.classess.stu.new.message")) {
            delegate.addMessage(messageBodyEventData.getData());
        }
    }

}
