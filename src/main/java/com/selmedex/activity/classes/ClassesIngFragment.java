/*
 * Drives the in-class chat screen. allMessages holds every message, visibleMessages is the list
 * the adapter shows, and messageIndex finds an entry by notification content id (content type 3)
 * or by message id (other types), so duplicates are dropped and statuses are updated in place.
 * While buffering is true, onNewMessage only queues into pendingMessages. setMessages then loads
 * the history, rebuilds the visible list, clears buffering and replays the queue. The filter,
 * switched from the more menu, keeps only content type 3. onInit sets course, the views and the
 * adapter, and every other method depends on them.
 */
package com.selmedex.activity.classes;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.easysoft.shell.R;
import com.selmedex.base.adapter.BaseViewHolder;
import com.selmedex.base.adapter.DividerItemDecoration;
import com.selmedex.base.adapter.HeaderFooterAdapter;
import com.selmedex.base.delegate.BaseViewDelegate;
import com.selmedex.callback.CompletionCallback;
import com.selmedex.entity.CourseMessage;
import com.selmedex.entity.EventData;
import com.selmedex.entity.MessageBody;
import com.selmedex.api2.TeacherApi;
import com.selmedex.trade.MessageManager;
import com.selmedex.util.AppUtils;
import com.selmedex.util.EmptyUtil;
import com.selmedex.util.EventBusProvider;
import com.selmedex.util.JsonUtil;
import com.selmedex.util.MainThreadExecutor;
import com.selmedex.widget.BountyView;
import com.selmedex.widget.DialogClickListener;
import com.selmedex.widget.TipDialog;
import com.cynovia.App;
import com.cynovia.base.model.Course;
import com.cynovia.base.model.MessageContent;
import com.cynovia.personal.SmsActivity;
import com.cynovia.sound.SoundPlayer;
import com.cynovia.ui.classesing.ClassesIngHeader;
import com.cynovia.ui.classesing.TimerManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ClassesIngFragment extends BaseViewDelegate {
    private TimerManager classesIngController;
    private Course course;
    ClassesIngHeader headerView;
    public TextView titleView;
    private ImageView moreButton;
    /**
     * Created on the first tap of the more button and reused afterwards. The action listener is
     * attached only once.
     */
    private ClassesIngPopWinMoreHandle morePopWin;

    /**
     * True means only notification messages (content type 3) are shown. setFilterEnabled rebuilds
     * visibleMessages from allMessages on every change.
     */
    private boolean filterEnabled = false;

    //当前显示的数据
    private List<MessageBody> visibleMessages = new ArrayList<>();
    //所有的消息数据
    private List<MessageBody> allMessages = new ArrayList<>();
    //所有消息的索引，方便查找，保存的是消息ID和消息的对应关系
    private Map<String, MessageBody> messageIndex = new HashMap<>();

    private RecyclerView messageList;
    private HeaderFooterAdapter messageAdapter;

    //是否对消息缓冲，如果true的话，新消息只会加到pendingMessages里，等到缓冲完成
    public boolean buffering = false;

    //缓冲等待的消息
    public List<MessageBody> pendingMessages = new ArrayList<>();

    private int pageOffset = 0;
    private int pageSize = 0;



    /**
     * 显示更多选项菜单
     */
    private void showMoreMenu() {
        if (morePopWin == null) {
            morePopWin = ClassesIngPopWinMoreHandle.create(getActivity(), moreButton);
            morePopWin.setMoreListener(new ClassesIngPopWinMoreHandle.MoreActionListener() {
                @Override
                public void onAction(int type) {
                    switch (type) {
                        case 0:
                            //关注/取消关注讲师
                            toggleFollowTeacher();
                            break;
                        case 1:
                            //打开消息页
                            ClassesIngFragment.this.getActivity().startActivity(new Intent(ClassesIngFragment.this.getActivity(), SmsActivity.class));
                            break;
                        case 2:
                            //切换只显示通知
                            filterEnabled = !filterEnabled;
                            applyFilter();
                            break;
                        case 3:
                            //退出课堂
                            quitClasses();
                            break;
                        default:
                            break;
                    }
                }
            });
        }
        // Passes the course and the current filter state every time, so the popup reflects values
        // changed since it was built.
        morePopWin.showForCourse(course, filterEnabled);
    }

    /**
     * 按当前过滤状态刷新列表
     */
    private void applyFilter() {
        // Re-applies the current flag, which forces the visible list to be rebuilt from
        // allMessages.
        this.setFilterEnabled(filterEnabled);
    }

    /**
     * 退出课堂
     */
    private void quitClasses() {
        // Quitting needs a live socket, because leaveCourse goes through the message client.
        // Without a connection the user only sees a toast.
        if (!MessageManager.getInstance().getClient().isConnected()) {
            AppUtils.showToast(getActivity(), "正在建立通讯连接，请稍后重试");
            return;
        }
        // The price shown in the dialog comes from the course's pearl cost. For example, 0 shows
        // "免费" and 30 shows "30珍珠".
        new TipDialog(getActivity()).showExitClasses(course.getCoursePearl() == 0 ? "免费" : String.format("%d珍珠", course.getCoursePearl()), new DialogClickListener() {
            @Override
            public void onClick(Dialog dialog, View v) {
                dialog.dismiss();
            }
        }, new DialogClickListener() {
            @Override
            public void onClick(final Dialog dialog, View v) {
                dialog.dismiss();
                // Both callbacks finish the activity. Only onSuccess also broadcasts the course
                // state change.
                MessageManager.getInstance().leaveCourse(course.getId(), new CompletionCallback<Integer>() {
                    @Override
                    public void onSuccess(Integer code) {

                        // The state-change event carries status 300 for this course id. It is
                        // posted from the main thread so that listeners receive it there.
                        new MainThreadExecutor().execute(new Runnable() {
                            @Override
                            public void run() {
                                CourseMessage m = new CourseMessage();
                                m.setCourse_id(course.getId());
                                m.setStatus(300);
                                EventData<CourseMessage> d = new EventData<>(m, "com.selmedex.course.state.change");
                                EventBusProvider.getEventBus().post(d);
                            }
                        });
                        getActivity().finish();
                    }

                    @Override
                    public void onComplete(Integer integer, String msg) {
                        AppUtils.showToast(getActivity(), "退出课堂失败，请稍后重试...");
                        getActivity().finish();
                    }
                });
            }
        }).show();
    }


    /**
     * 取消/关注讲师
     */
    private void toggleFollowTeacher() {
        // A non-zero isFollowDocent means the teacher is already followed, so "2" is sent to
        // unfollow; otherwise "1" is sent.
        boolean follow = course.getIsFollowDocent() != 0;
        new TeacherApi().updateTeacherInfo(getActivity(), "操作中，请稍等...", follow ? "2" : "1", course.getUserid(), new CompletionCallback<Object>() {

            @Override
            public void onSuccess(Object code) {
                // The flag is flipped locally only after the server call succeeds. The else branch
                // leaves it unchanged.
                boolean isFollow = course.getIsFollowDocent() != 0;
                course.setIsFollowDocent(isFollow ? 0 : 1);
            }

            @Override
            public void onComplete(Object code, String msg) {
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_in_classes;
    }


    /**
     * 处理收到的新消息
     */
    public void onNewMessage(MessageBody data) {
        // Messages for other courses are discarded before buffering is checked, so they never
        // reach pendingMessages.
        if (!data.getCourseID().equals(course.getId())) return;

        if (buffering) {
            pendingMessages.add(data);
        } else {
            // Content type 3 is a notification. Its JSON body is parsed lazily into contentData,
            // and its content id, not the message id, is the key in messageIndex.
            if (data.getContentType() == 3) {
                if (data.getContentData() == null) {
                    data.setContentData(
                            (MessageContent) JsonUtil.fromJson(data.getContent(), MessageContent.class)

                    );
                }

                MessageContent content = (MessageContent) data.getContentData();
                // A new notification id is added to both lists whatever the filter state, because
                // the filter keeps type 3 anyway.
                if (!messageIndex.containsKey(content.getId())) {
                    messageIndex.put(content.getId(), data);
                    visibleMessages.add(data);
                    allMessages.add(data);
                    messageAdapter.notifyDataSetChanged();
                    if (visibleMessages.size() > 0) {
                        messageList.smoothScrollToPosition(visibleMessages.size() + 2);
                    }
                } else {
                    // A repeat id does not add a row. Its status is copied onto the stored message
                    // so the existing row redraws with the new state.
                    MessageBody message = messageIndex.get(content.getId());
                    if (message.getContentData() == null && EmptyUtil.isNotEmpty(message.getContent())) {
                        message.setContentData((MessageContent) JsonUtil.fromJson(message.getContent(), MessageContent.class));
                    }

                    if (message.getContentData() != null && data.getContentData() != null) {
                        ((MessageContent) message.getContentData()).setStatus(((MessageContent) data.getContentData()).getStatus());
                    }
                    messageAdapter.notifyDataSetChanged();
                }

                // Plays the "okay" sound when the incoming notification's status is "1", and the
                // generic notify sound for any other status.
                if ("1".equals(content.getStatus())) {
                    SoundPlayer.play(getActivity(), R.raw.okay);
                } else {
                    SoundPlayer.play(App.getContext(), R.raw.notify);
                }

                // Recounts over allMessages after every notification, so the header counter also
                // follows status changes on existing rows.
                headerView.setOkayOrder(getOkayOrderCount());

            } else {
                // Non-notification messages are de-duplicated by message id. They always enter
                // allMessages but are shown under the filter only when their type is -1.
                if (!messageIndex.containsKey(data.getMsgID())) {
                    messageIndex.put(data.getMsgID(), data);
                    allMessages.add(data);
                    if (!filterEnabled || -1 == data.getContentType()) {
                        visibleMessages.add(data);
                        messageAdapter.notifyDataSetChanged();
                        if (visibleMessages.size() > 0) {
                            messageList.smoothScrollToPosition(visibleMessages.size() + 2);
                        }
                    }
                }
            }
        }
    }

    public void showCourseInfo(Course course) {
        // For example, a pay count of 5 makes the title "正在上课(5)". A count of 0 shows the bare
        // title.
        int count = course.getPayCount();
        if (count == 0) {
            titleView.setText("正在上课");
        } else {
            titleView.setText(String.format("正在上课" + "(%d)", count));
        }

        // The header update is skipped if the header has not been looked up yet.
        if (headerView != null) {
            headerView.updateMemberCount(course);
        }
    }

    public void setTitle(String title) {
        this.titleView.setText(title);
    }

    /**
     * Replaces all state with a fresh history. It must run before the queued live messages are
     * replayed so that their duplicate checks see the history.
     */
    public void setMessages(List<MessageBody> messageList) {
        allMessages.clear();
        visibleMessages.clear();
        messageIndex.clear();

        allMessages.addAll(messageList);

        // Only type 3 entries are parsed and indexed here. Their contentData is then ready for
        // onNewMessage and getOkayOrderCount.
        for (MessageBody item : messageList) {
            if (item.getContentType() == 3) {
                MessageContent transContent = JsonUtil.fromJson(item.getContent(), MessageContent.class);
                item.setContentData(transContent);
                messageIndex.put(transContent.getId(), item);
            }
        }
        setFilterEnabled(filterEnabled);
        // Buffering is cleared before the replay. Otherwise onNewMessage would push every queued
        // message straight back into pendingMessages.
        buffering = false;
        for (MessageBody m : pendingMessages) {
            this.onNewMessage(m);
        }
        pendingMessages.clear();
    }

    /**
     * Rebuilds visibleMessages from allMessages in their original order. This keeps the adapter's
     * list instance, since the adapter was constructed with that list.
     */
    public void setFilterEnabled(boolean filterEnabled) {
        this.filterEnabled = filterEnabled;
        visibleMessages.clear();
        if (filterEnabled) {
            for (MessageBody item : allMessages) {
                try {
                    //只显示通知信息3
                    if (3 == item.getContentType()) {
                        visibleMessages.add(item);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            visibleMessages.addAll(allMessages);
        }
        messageAdapter.notifyDataSetChanged();
        if (visibleMessages.size() > 0) {
            messageList.smoothScrollToPosition(visibleMessages.size() + 1);
        }

    }

    @Override
    public void onInit() {
        super.onInit();

        // The course comes from the launching intent's "course" extra. The header, the bounty view
        // and the message holders all read from it.
        course = (Course) getActivity().getIntent().getSerializableExtra("course");

        classesIngController = new TimerManager();

        //初始化数据
        titleView = (TextView) findView(R.id.txt_title_name);
        moreButton = (ImageView) findView(R.id.img_more);

        headerView = (ClassesIngHeader) findView(R.id.classes_ing_head);

        // The bounty view carries the course as its tag.
        BountyView bt = (BountyView) findView(R.id.bounty_view);
        bt.setTag(course);


        //聊天消息列表
        messageList = (RecyclerView) findView(R.id.list_view);

        messageList.setLayoutManager(new LinearLayoutManager(
                getActivity(),
                OrientationHelper.VERTICAL,
                false
        ));
        messageList.addItemDecoration(new DividerItemDecoration(
                getActivity(),
                AppUtils.dpToPx(getActivity(), 2.0F)
        ));

        // The row type is taken from each message's content type: -1 is a tip, 1 an image, 2 text
        // and -86 a bounty tip. Any other type gets an empty View holder.
        messageAdapter = new HeaderFooterAdapter(getActivity(), visibleMessages) {
            @Override
            public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
                if (viewType == -1) {
                    return new ClassesTipMessageHolder(ClassesIngFragment.this.getActivity(), R.layout.item_in_classes_tip, parent, viewType);
                } else if (viewType == 1) {
                    return new ImageMessageHolder(ClassesIngFragment.this.getActivity(), course.getNickname(), parent, viewType);
                } else if (viewType == 2) {
                    return new ClassesTextMessageHolder(ClassesIngFragment.this.getActivity(), course.getNickname(), parent, viewType);
                }else if (viewType == -86) {
                    return new TipMessageHolder(ClassesIngFragment.this.getActivity(), R.layout.item_in_classes_bounty, parent, viewType);
                }
                return new BaseViewHolder<>(ClassesIngFragment.this.getActivity(), new View(ClassesIngFragment.this.getActivity()));
            }

            @Override
            public int getItemViewType(int position) {
                // Positions past the messages belong to the footer, so their type comes from the
                // base adapter.
                if (position >= visibleMessages.size()) {
                    return super.getItemViewType(position);
                }
                return visibleMessages.get(position).getContentType();
            }
        };
        //列表末尾补充40dp的透明空白
        {
            // A 40dp transparent footer keeps the last message clear of the bottom edge.
            View headerView = new View(getActivity());
            headerView.setBackgroundColor(getActivity().getResources().getColor(android.R.color.transparent));
            headerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    AppUtils.dpToPx(getActivity(), 40.0F)));
            messageAdapter.addFooterView(headerView);
        }
        messageList.setAdapter(messageAdapter);
        //刷头部
        headerView.bindCourse(course);
        //加监听
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.back_up:
                        getActivity().finish();
                        break;
                    case R.id.img_more:
                        showMoreMenu();
                        break;
                    case R.id.btn_bounty:
                        // The bounty button only reveals the bounty view that was tagged with the
                        // course in onInit.
                        BountyView bountyView= (BountyView)findView(R.id.bounty_view);
                        bountyView.setVisibility(View.VISIBLE);
                        break;
                    default:
                        break;
                }
            }
        }, R.id.back_up, R.id.img_more, R.id.btn_bounty);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels the timer manager's pending work when the view goes away.
        if (classesIngController != null) {
            classesIngController.cancelAll();

        }
    }

    /**
     * 获取未使用的已购项目数量
     */
    public int getOkayOrderCount() {
        int result = 0;
        for (MessageBody message : allMessages) {
            if (message.getContentType() == 3) {
                if (message.getContentData() == null && EmptyUtil.isNotEmpty(message.getContent())) {
                    message.setContentData((MessageContent) JsonUtil.fromJson(message.getContent(), MessageContent.class));
                }
                MessageContent mc = (MessageContent) message.getContentData();
                if (mc != null) {
                    int status = 1;
                    try {
                        status = Integer.parseInt(mc.getStatus());
                    } catch (Exception e) {
                    }
                    switch (status) {
                        case 1:
                            result++;
                            break;
                    }
                }
            }
        }
        return result;
    }

}
