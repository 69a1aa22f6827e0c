/*
 * Shows a reward panel with a row of pearl amounts, the user's pearl balance, a recharge link and
 * a pay button. When inflated from XML it fetches the balance and the list of amounts. Each amount
 * option is tagged with its Bounty. A tap on an option sets selectedBounty, and the pay button
 * checks it against userAccount. The view's tag, a Course or a LiveRoomEntity, decides which API
 * receives the reward. On success the balance is lowered locally and the panel hides. While
 * attached, the view listens on the EventBus so that a balance-change event fetches the balance
 * again.
 */
package com.selmedex.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.easysoft.shell.R;
import com.selmedex.activity.myaccount.RechargeActivity;
import com.selmedex.api2.AccountApi;
import com.selmedex.api2.CourseApi;
import com.selmedex.api2.FindApi;
import com.selmedex.callback.CompletionCallback;
import com.selmedex.callback.ResultListener;
import com.selmedex.entity.Bounty;
import com.selmedex.entity.BountyMsg;
import com.selmedex.entity.EventData;
import com.selmedex.entity.LiveRoomEntity;
import com.selmedex.entity.MessageBody;
import com.selmedex.entity.UserAccount;
import com.selmedex.util.AppUtils;
import com.selmedex.util.DateUtils;
import com.selmedex.util.EmptyUtil;
import com.selmedex.util.EventBusProvider;
import com.selmedex.util.UserSession;
import com.cynovia.base.model.Course;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 打赏
 */
public class BountyView extends LinearLayout {

    /**
     * Null until an option is tapped or the list load picks the second entry; the pay button
     * refuses to continue while it is null.
     */
    private Bounty selectedBounty;
    /**
     * Holds the most recently fetched list; option i shows entry i, so options beyond the list's
     * size stay hidden.
     */
    private List<Bounty> bountyList = new ArrayList<>();
    /**
     * Null until getAccountMoney succeeds. After a successful reward it is lowered locally rather
     * than fetched again.
     */
    private UserAccount userAccount;
    private TextView pearlTextView;


    public BountyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout();
    }

    /**
     * Inflates view_bounty with no parent and copies its orientation and background, then moves
     * its children into this view. The children are removed from the last one down so that earlier
     * indexes stay valid while the layout shrinks. They are then re-added from the end of the
     * collected list to restore their order. For example, children A, B, C are collected as C, B,
     * A and added back as A, B, C.
     */
    private void initLayout() {
        LinearLayout layout = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.view_bounty, null);
        setOrientation(layout.getOrientation());
        setBackground(layout.getBackground());
        List<View> views = new ArrayList<>();
        for (int i = layout.getChildCount() - 1; i >= 0; i--) {
            View child = layout.getChildAt(i);
            LinearLayout.LayoutParams params = (LayoutParams) child.getLayoutParams();
            // Weight 1 lets the empty area take all leftover height. Tapping it hides the panel.
            if (child.getId() == R.id.empty_view) {
                params.weight = 1.0f;
            }
            layout.removeView(child);
            child.setLayoutParams(params);
            views.add(child);
        }

        for (int i = views.size() - 1; i >= 0; i--) {
            addView(views.get(i));
        }
        pearlTextView = (TextView) findViewById(R.id.pearl_text_view);
        // The balance label starts blank until getAccountMoney fills in the total.
        pearlTextView.setText(getContext().getString(R.string.pearl_money_tip, ""));
        findViewById(R.id.empty_view).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                BountyView.this.setVisibility(View.GONE);
            }
        });

        // throttleFirst lets the first tap through and drops further taps for one second, so a
        // double tap opens only one recharge screen.
        RxView.clicks(findViewById(R.id.recharge_view))
                .throttleFirst(1000L, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        Intent intent = new Intent(getContext(), RechargeActivity.class);
                        getContext().startActivity(intent);
                    }
                });

        RxView.clicks(findViewById(R.id.btn_pay))
                .throttleFirst(1000L, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        if (selectedBounty == null) {
                            AppUtils.showToast(getContext(), "请选打赏金额");
                            return;
                        }

                        // The balance hasn't loaded yet (or its fetch failed); ask for it again.
                        if (userAccount == null) {
                            getAccountMoney();
                            return;
                        }

                        // reward_pearl is a string parsed as an integer, and a non-numeric value
                        // throws NumberFormatException. For example, a reward of "10" against a
                        // balance of 5 opens the insufficient-balance dialog, whose second button
                        // opens RechargeActivity.
                        if (Integer.valueOf(selectedBounty.getReward_pearl()) > userAccount.getTotal_pearl()) {
                            // 可用珍珠小于打赏金额时，弹窗提示充值
                            TipDialog dialog = new TipDialog(getContext());
                            dialog.showInsufficientBalance(new DialogClickListener() {
                                @Override
                                public void onClick(Dialog dialog, View view) {
                                    dialog.dismiss();
                                }
                            }, new DialogClickListener() {
                                @Override
                                public void onClick(Dialog dialog, View view) {
                                    Intent intent = new Intent(getContext(), RechargeActivity.class);
                                    getContext().startActivity(intent);
                                    dialog.dismiss();
                                }
                            }).show();
                        } else {
                            // With a null tag, or a tag of any other type, the tap does nothing.
                            if (getTag() != null) {
                                if (getTag() instanceof Course) {
                                    Course course = (Course) getTag();
                                    rewardCourse(course);
                                } else if (getTag() instanceof LiveRoomEntity) {
                                    LiveRoomEntity liveRoomEntity = (LiveRoomEntity) getTag();
                                    rewardLiveRoom(liveRoomEntity);
                                }
                            }
                        }
                    }
                });

        // Each option is a quarter of the screen wide; a 1080 px screen gives 270 px. Labels stay
        // empty until loadBountyList fills them, and index 1 is highlighted ahead of time to match
        // the default it will pick.
        int width = AppUtils.getScreenWidth(getContext()) / 4;
        LinearLayout pearlLayout = (LinearLayout) findViewById(R.id.pearl_layout);
        for (int i = 0; i < pearlLayout.getChildCount(); i++) {
            TextView child = (TextView) pearlLayout.getChildAt(i);
            LinearLayout.LayoutParams params = (LayoutParams) child.getLayoutParams();
            params.width = width;
            params.height = LayoutParams.MATCH_PARENT;
            child.setLayoutParams(params);
            child.setClickable(true);
            child.setText("");

            if (i == 1) {
                child.setSelected(true);
            }

            child.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The Bounty comes from the tag that loadBountyList set. Before the list
                    // arrives the tag is null, so selectedBounty becomes null and pay refuses. The
                    // loop leaves only the tapped option highlighted.
                    view.setSelected(true);
                    selectedBounty = (Bounty) view.getTag();
                    LinearLayout pearlLayout = (LinearLayout) findViewById(R.id.pearl_layout);
                    for (int i = 0; i < pearlLayout.getChildCount(); i++) {
                        TextView child = (TextView) pearlLayout.getChildAt(i);
                        if (view == child) {
                            child.setSelected(true);
                        } else {
                            child.setSelected(false);
                        }
                    }
                }
            });
        }
    }

    /**
     * 发送课程打赏消息
     *
     * @param bountyMsg
     */
    private void sendRewardMessage(BountyMsg bountyMsg) {
        // Casts the tag to Course, so it is only meant for the course path. It builds a
        // MessageBody with content type -86 and posts it on the EventBus with a new-message flag
        // for other parts of the app to pick up.
        if (EmptyUtil.isNotNull(bountyMsg)) {
            Course course = (Course) getTag();

            MessageBody messageBody = new MessageBody();
            messageBody.setContent(bountyMsg.getContent());
            messageBody.setMsgID(bountyMsg.getId());
            messageBody.setCourseID(course.getId());
            messageBody.setContentType(-86);
            messageBody.setSendTime(DateUtils.formatDate(UserSession.getInstance().getServerTime(), DateUtils.dateTimePattern));
            EventBusProvider.getEventBus().post(new EventData<MessageBody>(messageBody, "com.selmedex.course.in.classess.new.message"));
        }

        // Deducts locally instead of refetching; a balance of 100 with a reward of "10" shows 90.
        userAccount.setTotal_pearl(userAccount.getTotal_pearl() - Integer.valueOf(selectedBounty.getReward_pearl()));
        pearlTextView.setText(getContext().getString(R.string.pearl_money_tip, userAccount.getTotal_pearl() + ""));
        setVisibility(GONE);
        AppUtils.showToast(getContext(), "打赏成功");
    }

    /**
     * 打赏视频直播间
     *
     * @param liveRoomEntity
     */
    private void rewardLiveRoom(LiveRoomEntity liveRoomEntity) {
        // Sends the room id, the selected bounty id and the literal "0". The success path makes
        // the same local deduction as the course path.
        FindApi api = new FindApi();
        api.submitFindAction(getContext(), liveRoomEntity.getId(), selectedBounty.getId(), "0", new ResultListener<String>() {
            @Override
            public void onError(int errorCode, String message) {
                AppUtils.showToast(getContext(), "打赏失败");
            }

            @Override
            public void onSuccess(String s) {
                userAccount.setTotal_pearl(userAccount.getTotal_pearl() - Integer.valueOf(selectedBounty.getReward_pearl()));
                pearlTextView.setText(getContext().getString(R.string.pearl_money_tip, userAccount.getTotal_pearl() + ""));
                setVisibility(GONE);
                AppUtils.showToast(getContext(), "打赏成功");
            }
        });
    }

    /**
     * 打赏在线课程
     *
     * @param course
     */
    private void rewardCourse(Course course) {
        // Sends the course id, the course's user id, the bounty id and the major type as a string.
        // Success hands the returned BountyMsg to sendRewardMessage, and the onComplete callback
        // shows the failure toast.
        CourseApi api = new CourseApi();
        api.rewardBounty(getContext(), course.getId(), course.getUserid(), selectedBounty.getId(), course.getMajorType() + "", new CompletionCallback<BountyMsg>() {
            @Override
            public void onSuccess(BountyMsg bountyMsg) {
                sendRewardMessage(bountyMsg);
            }

            @Override
            public void onComplete(BountyMsg bountyMsg, String message) {
                AppUtils.showToast(getContext(), "打赏失败");
            }
        });
    }

    /**
     * Fills the fixed option views from the fetched list. An option whose index is past the end of
     * the list is made INVISIBLE, so it still takes up its space. With 3 amounts and 4 options,
     * the fourth is hidden. Only index 1 becomes the default selection, so a one-item list leaves
     * selectedBounty null until a tap. A null list leaves the options unchanged.
     */
    private void loadBountyList() {
        CourseApi api = new CourseApi();
        api.fetchBounties(null, new CompletionCallback<List<Bounty>>() {
            @Override
            public void onSuccess(List<Bounty> list) {
                if (list != null) {
                    bountyList.clear();
                    bountyList.addAll(list);
                    LinearLayout pearlLayout = (LinearLayout) findViewById(R.id.pearl_layout);
                    for (int i = 0; i < pearlLayout.getChildCount(); i++) {
                        TextView child = (TextView) pearlLayout.getChildAt(i);
                        if (bountyList.size() > i) {
                            child.setText(bountyList.get(i).getReward_pearl() + "珍珠");
                            child.setTag(bountyList.get(i));

                            if (i == 1) {
                                child.setSelected(true);
                                selectedBounty = bountyList.get(i);
                            }
                        } else {
                            child.setVisibility(INVISIBLE);
                        }
                    }
                }
            }

            @Override
            public void onComplete(List<Bounty> bountyList, String message) {

            }
        });
    }


    /**
     * Stores the fetched account and shows its total pearls. The pay button also calls this when
     * the balance has not arrived yet.
     */
    private void getAccountMoney() {
        AccountApi api = new AccountApi();
        api.getUserAccount(getContext(), "", new CompletionCallback<UserAccount>() {
            @Override
            public void onSuccess(UserAccount userAccount1) {
                userAccount = userAccount1;
                pearlTextView.setText(getContext().getString(R.string.pearl_money_tip, userAccount1.getTotal_pearl() + ""));
            }

            @Override
            public void onComplete(UserAccount userAccount1, String message) {

            }
        });
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
    }

    /**
     * Registration is required for onReceData to receive events, and it is paired with
     * unregistering on detach.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventBusProvider.getEventBus().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBusProvider.getEventBus().unregister(this);
    }

    /**
     * Runs only when the view is inflated from XML. Both fetches start here, in parallel.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        getAccountMoney();
        loadBountyList();
    }

    /**
     * Delivered on the main thread, because the refetch updates the balance label. Only the
     * account money-change flag triggers a refetch.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceData(EventData<String> event) {
        if (event != null && event.getFlag().equals("com.selmedex.account.money.change")) {
            getAccountMoney();
        }
    }
}
