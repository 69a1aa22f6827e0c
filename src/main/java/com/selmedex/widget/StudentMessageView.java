/*
 * Implements the student's in-class chat panel as a single view. It inflates its own layout, takes
 * text and picture emojis, sends text messages for the current course and lists them in a
 * RecyclerView. Messages enter the list through addMessage from two paths: a successful send
 * reported by MessageManager, and EventBus events received while the view is attached. Both paths
 * share the messages list and the messageMap index. setCourse supplies the course that gates all
 * of this: with no course, sends and incoming messages are ignored, and an interact type of 1
 * disables chat, clears the list and shows a blocking layout. Button clicks are throttled to one
 * per second and reported, along with focus and visibility changes, to one MessageViewListener.
 */
package com.selmedex.widget;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import rx.Observable;

import rx.functions.Action1;

import com.jakewharton.rxbinding.view.RxView;
import com.easysoft.shell.R;
import com.selmedex.adapter.ViewPagerAdapter;
import com.selmedex.base.adapter.BaseViewHolder;
import com.selmedex.base.adapter.DividerItemDecoration;
import com.selmedex.base.adapter.HeaderFooterAdapter;
import com.selmedex.callback.CompletionCallback;
import com.selmedex.entity.EventData;
import com.selmedex.entity.MessageBody;
import com.selmedex.util.image.ImageLoader;
import com.selmedex.trade.MessageManager;
import com.selmedex.util.AppUtils;
import com.selmedex.util.EmptyUtil;
import com.selmedex.util.EventBusProvider;
import com.selmedex.util.ImageBindingAdapters;
import com.selmedex.util.MainThreadExecutor;
import com.selmedex.util.UserSession;
import com.cynovia.base.model.Course;
import com.cynovia.order.HeadTitleStyles.EmojiResources;
import com.cynovia.order.binding.ItemInClassesStuMessageBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 学生端课堂消息视图
 */
public class StudentMessageView extends LinearLayout {
    /**
     * Created on the first keyboard send action and reused for later ones.
     */
    private Observable sendSubscription;    //订阅点击发送事件

    /**
     * Null until setCourse is called; sendMessage and addMessage do nothing while it is null.
     */
    private Course course;  //课程信息
    /**
     * One page per block of up to 23 emojis, handed to the ViewPager adapter in this order.
     */
    private List<EmojiPageView> emojiPages = new ArrayList<>(); //emoji页面列表
    /**
     * Parallel to emojiPages: the dot at index i is selected when page i is shown.
     */
    private List<ImageView> dotViews = new ArrayList<>();   //emoji导航点列表
    /**
     * The adapter's backing list; addMessage appends here and setCourse clears it, always together
     * with messageMap.
     */
    private List<MessageBody> messages = new ArrayList<>();   //消息列表
    /**
     * Indexes the same messages by msgID so a repeated ID is never added twice.
     */
    private Map<String, MessageBody> messageMap = new HashMap<>();  //消息映射表

    private MessageViewListener listener;
    private MessageEditText editText;   //输入框
    private LinearLayout emojiLayout;   //emoji布局
    private LinearLayout emojiNumberLayout; //emoji导航点布局
    private ViewPager emojiViewPager;
    private RecyclerView messageList;   //消息列表视图
    private HeaderFooterAdapter messageAdapter; //消息适配器

    public StudentMessageView(final Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with no parent drops the root's XML layout params, so the next line sets
        // MATCH_PARENT before adding it. The findViewById calls below work only after addView.
        final RelativeLayout view = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.student_message_view, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(view);

        editText = (MessageEditText) findViewById(R.id.message_edit_view);
        editText.setHorizontallyScrolling(false);
        editText.setMaxLines(3);
        // Wraps to at most three lines and caps input at 140 as counted by the AppUtils filter.
        editText.setFilters(new InputFilter[]{AppUtils.chineseCharLimitFilter(140)});
        //软键盘发送键监听
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            // Only IME_ACTION_SEND is consumed by returning true; other actions return false so
            // the editor's default handling runs. Each send action subscribes to the Observable,
            // and subscribing runs its OnSubscribe, which calls sendMessage.
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean result = false;
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    if (sendSubscription == null)
                        sendSubscription = Observable.create(new Observable.OnSubscribe() {
                            @Override
                            public void call(Object o) {
                                sendMessage();
                            }
                        });
                    sendSubscription.throttleFirst(1000, TimeUnit.MILLISECONDS)
                            .subscribe(new Action1() {
                                @Override
                                public void call(Object o) {
                                    sendMessage();
                                }
                            });
                    result = true;
                }
                return result;
            }
        });
        editText.setOnFocusChangeListener(new OnFocusChangeListener() {
            // Gaining focus hides the emoji panel so it and the keyboard are not both open. The
            // listener hears about both gaining and losing focus.
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    emojiLayout.setVisibility(View.GONE);
                }
                if (listener != null) {
                    listener.onFocusChanged(hasFocus);
                }
            }
        });
        // Assigned after the focus listener is installed; that listener reads it only when focus
        // changes, after construction.
        emojiLayout = (LinearLayout) findViewById(R.id.emoji_layout);
        //回退按钮
        RxView.clicks(findViewById(R.id.btn_message_back))
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    // Goes through the overridden setVisibility, so the listener also hears about
                    // this hide.
                    @Override
                    public void call(Void aVoid) {
                        setVisibility(View.GONE);
                    }
                });
        //打赏按钮
        RxView.clicks(findViewById(R.id.btn_message_bounty))
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        if (listener != null)
                            listener.onBountyClick();
                    }
                });
        //订单按钮
        RxView.clicks(findViewById(R.id.btn_order_layout))
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        if (listener != null)
                            listener.onOrderClick();
                    }
                });
        //表情按钮
        RxView.clicks(findViewById(R.id.btn_emoji))
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    // Toggles the emoji panel between VISIBLE and GONE.
                    @Override
                    public void call(Void aVoid) {
                        if (emojiLayout.getVisibility() == View.VISIBLE) {
                            emojiLayout.setVisibility(View.GONE);
                        } else {
                            emojiLayout.setVisibility(View.VISIBLE);
                        }
                    }
                });
        //发送按钮
        RxView.clicks(findViewById(R.id.btn_message_send))
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    // The button path to sendMessage, throttled to one call per second like the
                    // other buttons.
                    @Override
                    public void call(Void aVoid) {
                        sendMessage();
                    }
                });
        emojiNumberLayout = (LinearLayout) findViewById(R.id.emoji_number_layout);
        emojiViewPager = (ViewPager) findViewById(R.id.emoji_viewpager);
        //共133个表情，每页23个
        int endIndex;
        // Splits 133 emojis into pages of 23. Starts of 0, 23, 46, 69, 92 and 115 give six pages.
        // On the last page, endIndex 138 is clamped to 133, so that page covers 115 to 132 (18
        // emojis).
        for (int startIndex = 0; startIndex < 133; startIndex = endIndex) {
            endIndex = startIndex + 23;
            if (endIndex > 132) {
                endIndex = 133;
            }
            // EmojiPageView takes an inclusive last index, hence endIndex - 1.
            EmojiPageView emojiView = new EmojiPageView(context, startIndex, endIndex - 1);
            emojiView.setEmojiListener(new EmojiPageView.EmojiListener() {
                // The emoji text is treated as a bracketed token. Its first and last characters
                // are stripped, and the rest names a field of EmojiResources, read by reflection
                // and parsed as a drawable id. A nonzero id becomes a 20dp ImageSpan over the
                // whole token: the text keeps the token while the field shows the picture. A
                // missing field or a non-numeric value throws; the trace is printed and nothing is
                // appended.
                @Override
                public void onEmojiSelected(String emoji) {
                    int id;
                    String s = emoji.substring(1, emoji.length() - 1);
                    try {
                        id = Integer.parseInt(EmojiResources.class.getDeclaredField(s).get(new EmojiResources()).toString());
                        if (id != 0) {
                            Drawable drawable = context.getResources().getDrawable(id);
                            drawable.setBounds(0, 0, AppUtils.dpToPx(context, 20.0F), AppUtils.dpToPx(context, 20.0F));//这里设置图片的大小
                            ImageSpan span = new ImageSpan(drawable);
                            SpannableString ss = new SpannableString(emoji);
                            ss.setSpan(span, 0, emoji.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            //将选择的表情追加到输入框末尾
                            editText.getEditableText().append(ss);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                // Works on the end of the text, not at the cursor. If the last six characters
                // start with [ and end with ], the four between them name an EmojiResources field.
                // A positive value removes all six characters at once; otherwise only one is
                // removed. For example, text of length 8 ending in such a token loses characters 2
                // to 8. If no such field exists, the exception is swallowed and nothing is
                // deleted. Shorter text, or text not ending in a bracketed token, loses its last
                // character. Empty text is left alone.
                @Override
                public void onEmojiDelete() {
                    if (EmptyUtil.isNotEmpty(editText.getEditableText().toString())) {
                        int textLength = editText.getEditableText().toString().length();
                        String selectedEmoji = "";
                        if (textLength >= 6) {
                            selectedEmoji = editText.getEditableText().toString().substring(textLength - 6, textLength);
                        }
                        if (selectedEmoji.startsWith("[") && selectedEmoji.endsWith("]")) {
                            selectedEmoji = selectedEmoji.substring(1, 5);
                            try {
                                Integer id = EmojiResources.class.getDeclaredField(selectedEmoji).getInt(new EmojiResources());
                                if (id > 0) {
                                    editText.getEditableText().delete(textLength - 6, textLength);
                                } else {
                                    editText.getEditableText().delete(textLength - 1, textLength);
                                }
                            } catch (Exception e) {

                            }
                        } else {
                            editText.getEditableText().delete(textLength - 1, textLength);
                        }
                    }
                }
            });
            emojiView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            emojiPages.add(emojiView);
            ImageView imageView = new ImageView(context);
            // Dots are 9dp squares. Every dot but the first gets a 6dp left gap, and the first
            // starts selected to match page 0.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(AppUtils.dpToPx(context, 9.0F), AppUtils.dpToPx(context, 9.0F));
            if (startIndex == 0) {
                imageView.setSelected(true);
            } else {
                params.leftMargin = AppUtils.dpToPx(context, 6.0F);
            }
            imageView.setImageResource(R.drawable.item_emoji_dot_selector);
            imageView.setLayoutParams(params);
            dotViews.add(imageView);
            emojiNumberLayout.addView(imageView);
        }

        //表情页面适配器
        ViewPagerAdapter viewPageAdapter = new ViewPagerAdapter<>(emojiPages);
        emojiViewPager.setAdapter(viewPageAdapter);

        emojiViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int position) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Selects only the dot whose index equals the shown page and clears the rest.
                for (int i = 0; i < dotViews.size(); i++) {
                    ImageView dotView = dotViews.get(i);
                    if (i == position) {
                        dotView.setSelected(true);
                    } else {
                        dotView.setSelected(false);
                    }
                }
            }
        });
        //选中第一项
        emojiViewPager.setCurrentItem(0);

        messageList = (RecyclerView) findViewById(R.id.message_list_view);
        messageList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        messageList.addItemDecoration(new DividerItemDecoration(context, AppUtils.dpToPx(context, 15.0F)));
        // Built over messages, the same list addMessage appends to.
        messageAdapter = new HeaderFooterAdapter(context, messages) {

            @Override
            public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
                BaseViewHolder viewHolder;
                //2为文本消息
                if (viewType == 2) {
                    ItemInClassesStuMessageBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_in_classes_stu_message, parent, false);
                    viewHolder = new MessageViewHolder(context, binding.getRoot());
                } else {
                    viewHolder = new BaseViewHolder<>(context, new View(context));
                }
                return viewHolder;
            }

            @Override
            public int getDataItemViewType(int position) {
                // The position is used directly as an index into messages.
                return messages.get(position).getContentType();
            }
        };
        messageList.setAdapter(messageAdapter);
        messageList.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });

        // Touching the list closes the emoji panel. Returning false lets the RecyclerView still
        // handle the touch and scroll.
        messageList.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (emojiLayout.getVisibility() == View.VISIBLE) {
                    emojiLayout.setVisibility(View.GONE);
                }
                return false;
            }
        });
    }

    /**
     * 添加消息
     */
    private void addMessage(MessageBody msg) {
        // Adds only when a course is set, the message's course ID equals it, chat is not disabled
        // (interact type 1) and the msgID is new; anything else is dropped silently. The whole
        // adapter is refreshed, and the list scrolls to messages.size(), one past the new
        // message's index in messages.
        if (course != null) {
            if (msg.getCourseID().equals(course.getId())) {
                if (course.getInteractType() != 1 && !messageMap.containsKey(msg.getMsgID())) {
                    messageMap.put(msg.getMsgID(), msg);
                    messages.add(msg);
                    messageAdapter.notifyDataSetChanged();
                    messageList.smoothScrollToPosition(messages.size());
                }
            }
        }
    }

    /**
     * 发送消息
     */
    private void sendMessage() {
        // With no course or no logged-in user, returns without any toast.
        if (course == null || UserSession.getInstance().getUser() == null)
            return;
        String content = editText.getText().toString();
        if (EmptyUtil.isEmpty(content)) {
            AppUtils.showToast(getContext(), "请输入消息内容");
            return;
        }
        // Cleared before the interact-type check, so in disabled mode the typed text is discarded
        // and a failure toast is shown.
        editText.setText("");
        if (course.getInteractType() == 1) {
            AppUtils.showToast(getContext(), "消息发送失败");
            return;
        }
        final MessageBody message = new MessageBody();
        // A fresh UUID is the msgID. Because addMessage keys on msgID, an event carrying the same
        // ID is dropped as a duplicate.
        message.setMsgID(AppUtils.generateUuid());
        message.setCourseID(course.getId());
        // The course's user id goes in tid and the current user's id in sid.
        message.setTid(course.getUserid());
        message.setSid(UserSession.getInstance().getUser().getId());
        message.setUsername(UserSession.getInstance().getUser().getNickname());
        message.setAvaterurl(UserSession.getInstance().getUser().getSquare_head());
        message.setSendTime(UserSession.getInstance().getCurrentTime());
        // Type 2 is the text type that the adapter renders with MessageViewHolder.
        message.setContentType(2);
        message.setContent(content);

        MessageManager messageManager = MessageManager.getInstance();
        messageManager.sendMessage(message, new CompletionCallback<Integer>() {
            @Override
            public void onSuccess(Integer data) {
                // addMessage changes the adapter and scrolls the RecyclerView, so it is posted to
                // the main thread, where Android view changes must happen.
                new MainThreadExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        addMessage(message);
                    }
                });
            }

            @Override
            public void onComplete(Integer data, String msg) {
                // Any call to onComplete shows the retry toast, whatever data and msg hold.
                AppUtils.showToast(getContext(), "消息发送失败，请稍后重试");
            }
        });
    }

    /**
     * 刷新连接状态, 关联订单状态
     */
    public void refreshOrderState() {
        // If auto-start is on and the ring image is already visible, nothing changes, so a repeat
        // refresh does not restart the rotation. Otherwise, auto-start shows the ring, swaps in
        // the connected button image and starts rotating it; without auto-start the ring is hidden
        // and the idle icon is set. Reads course, and setCourse calls it right after assigning
        // one.
        ImageView orderImage = (ImageView) findViewById(R.id.order_image_bg);
        if (course.isOrderAutoStart() && orderImage.getVisibility() == View.VISIBLE) {
            //此处为已连接状态，不做处理
        } else {
            if (course.isOrderAutoStart()) {
                orderImage.setVisibility(View.VISIBLE);
                ((ImageView) findViewById(R.id.msg_order_btn)).setImageResource(R.drawable.btn_in_classes_message_order);
                ImageBindingAdapters.startRotateAnimation(orderImage);
            } else {
                orderImage.setVisibility(View.GONE);
                //订单为未连接状态
                ((ImageView) findViewById(R.id.msg_order_btn)).setImageResource(R.mipmap.icon73);
            }
        }
    }

    /**
     * Subscribes to EventBus only while attached; detaching unregisters, so messages posted while
     * detached never reach this view.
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
     * Delivered on the main thread. Only events carrying the new-message flag are passed to
     * addMessage; others are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceMessageData(EventData<MessageBody> eventData) {
        if (eventData.getFlag().equals("com.selmedex.course.in.classess.stu.new.message")) {
            addMessage(eventData.getData());
        }
    }

    /**
     * With interact type 1, both the list and the index are emptied, the adapter is refreshed and
     * the disable layout is shown; any other type hides that layout. Switching to another enabled
     * course keeps existing messages, but addMessage then accepts only the new course's messages.
     */
    public void setCourse(Course course) {
        this.course = course;
        refreshOrderState();
        if (course.getInteractType() == 1) {
            messages.clear();
            messageMap.clear();
            messageAdapter.notifyDataSetChanged();
            findViewById(R.id.disable_message_layout).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.disable_message_layout).setVisibility(View.GONE);
        }
    }

    public void setListener(MessageViewListener listener) {
        this.listener = listener;
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (listener != null) {
            listener.onVisibilityChanged(visibility);
        }
    }

    public class MessageViewHolder extends BaseViewHolder<MessageBody> {

        public MessageViewHolder(Context context, View itemView) {
            super(context, itemView);
        }

        @Override
        public void bindData(MessageBody source, int position) {
            super.bindData(source, position);
            ItemInClassesStuMessageBinding binding = DataBindingUtil.findBinding(itemView);
            binding.setMessageBody(source);
            binding.contentText.setText(AppUtils.buildEmojiText(context, source.getContent()));
            ImageLoader.loadUrlOrResource(context,
                    source.getAvaterurl(),
                    R.mipmap.ic_launcher,
                    binding.stuHeadImage);
        }
    }

    /**
     * Implemented by the host to react to panel visibility, input focus, and the bounty and order
     * buttons.
     */
    public interface MessageViewListener {
        void onVisibilityChanged(int visibility);

        void onFocusChanged(boolean hasFocus);

        void onBountyClick();

        void onOrderClick();
    }
}
