/*
 * Shows a lecturer's card: a header with profile and counters, an embedded web chart of recent
 * profit, a two-row list and a follow button. initView starts loadTeacherCard, whose callback
 * stores the card and fills the header, text fields, chart and button. The chart is drawn in that
 * callback or in onPageFinished, whichever runs once both the page and the card are ready.
 * Following is toggled through TeacherApi and mirrored locally in followed and in the card's
 * attention count. Row and payment events arrive through EventBus handlers, and onDestroy posts
 * sticky events about a follow change or row activity.
 */
package com.selmedex.activity.lecturer;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.easysoft.shell.R;
import com.selmedex.activity.classes.InClassesNewActivity;
import com.selmedex.api2.CourseApi;
import com.selmedex.api2.TeacherApi;
import com.selmedex.api2.UserCenterApi;
import com.selmedex.callback.CompletionCallback;
import com.selmedex.callback.ResultListener;
import com.selmedex.entity.CourseMessage;
import com.selmedex.entity.EventData;
import com.selmedex.entity.ShareCard;
import com.selmedex.entity.ShareContent;
import com.selmedex.share.ShareInfo;
import com.selmedex.share.ShareListener;
import com.selmedex.util.AppUtils;
import com.selmedex.util.BrokerManager;
import com.selmedex.util.ClickThrottle;
import com.selmedex.util.EmptyUtil;
import com.selmedex.widget.DialogClickListener;
import com.selmedex.widget.ShareDialog;
import com.share.baseui.BaseBKUIActivity;
import com.share.baseui.BaseListAdapter;
import com.cynovia.App;
import com.cynovia.base.entity.CodeDataPair;
import com.cynovia.base.entity.CodeDataTuple;
import com.cynovia.base.entity.SimpleModel;
import com.cynovia.base.model.Course;
import com.cynovia.base.model.TeacherCard;

import com.tencent.tauth.Tencent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TeacherCardActivity extends BaseBKUIActivity {

    @BindView(R.id.webview)
    WebView webView;

    @BindView(R.id.list_view)
    ListView listView;

    @BindView(R.id.tv_near)
    TextView tvNear;

    @BindView(R.id.tv_total)
    TextView tvTotal;

    @BindView(R.id.btn_attention)
    TextView btnAttention;

    @BindView(R.id.layout_teacher_card_header)
    TeacherCardHeaderItem teacherCardHeaderItem;

    /**
     * Read from the "teacher_id" intent extra in onCreate; sent with every card request and follow
     * toggle, and required before sharing.
     */
    private String teacherId;

    /**
     * Null until the first successful load; the follow button stays disabled until then, and
     * several methods check this before reading it.
     */
    private TeacherCard teacherCard;

    /**
     * Follow state from the first successful load. onDestroy compares it with followed so the
     * change event is posted only when the final state differs.
     */
    private boolean initialFollowed;

    /**
     * Current follow state, taken from the server on each load and flipped after each successful
     * toggle.
     */
    private boolean followed;

    /**
     * Set once line.html has finished loading; loadTeacherCard calls showLine only when this is
     * true.
     */
    private boolean pageLoaded;

    /**
     * Set by any CodeDataPair event; onDestroy then posts a SimpleModel.
     */
    private boolean needsRefresh;

    private TeacherCardAdapter adapter;

    /**
     * Row holder for the list; bindPosition skips binding while no card is loaded, leaving the row
     * as inflated.
     */
    class TeacherCardViewHolder {

        TeacherCardViewHolder(View view) {
            itemView = (TeacherCardItem) view;
        }

        TeacherCardItem itemView;

        public void bindPosition(int position) {
            if (null != teacherCard) {
                itemView.bindCard(teacherCard, position);
            }
        }
    }

    private boolean  courseOpened;

    private void openCourse(Course course) {
        courseOpened = true;
        AppUtils.buyOrEnterCourse(this, course);
    }

    /**
     * Sends "2" when the course is currently clocked (flag 1) and "1" otherwise, then flips the
     * flag locally on success, e.g. flag 1 sends "2" and ends at 0. A failed request leaves the
     * flag unchanged.
     */
    private void toggleCourseClock(final Course course) {
        String operate = 1 == course.getIsUserClock() ? "2" : "1";
        new CourseApi().performOperation(this, true, course.getId(), operate, new CompletionCallback<String>() {
            @Override
            public void onSuccess(String message) {
                if (course.getIsUserClock() == 0)
                    course.setIsUserClock(1);
                else
                    course.setIsUserClock(0);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onComplete(String message, String error) {
            }
        });
    }

    /**
     * finish() closes this card after starting the classroom screen, so going back does not return
     * here.
     */
    private void openClassRoom(Course course) {
        Intent intent = new Intent(getApplicationContext(), InClassesNewActivity.class);
        intent.putExtra("course", course);
        startActivity(intent);

        finish();
    }

    /**
     * The list always reports two rows whatever was added: row 0 shows the course state view and
     * row 1 the introduction, as chosen by TeacherCardItem.bindCard.
     */
    class TeacherCardAdapter extends BaseListAdapter {

        public TeacherCardAdapter(Context context) {
            super(context, R.layout.teacher_card_item);
        }

        @Override
        protected TeacherCardViewHolder createHolder(View view) {
            return new TeacherCardViewHolder(view);
        }

        @Override
        protected void bindView(int i, Object o, Object item) {
            TeacherCardViewHolder viewHolder = (TeacherCardViewHolder) o;
            viewHolder.bindPosition(i);
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public Object getItem(int i) {
            return "";
        }
    }

    /**
     * Enabling the button here is what unlocks following after the first load; text and selectors
     * then switch between the unfollow and follow styles.
     */
    private void updateAttentionButton() {
        btnAttention.setEnabled(true);
        if (followed) {
            btnAttention.setText("取消关注");
            btnAttention.setBackgroundResource(R.drawable.btn_card_canelfellow_selector);
            btnAttention.setTextColor(getResources().getColor(R.color.txt_cancelfellow_selector));
        } else {
            btnAttention.setText("关注讲师");
            btnAttention.setBackgroundResource(R.drawable.btn_card_fellow_selector);
            btnAttention.setTextColor(getResources().getColor(R.color.txt_fellow_selector));
        }
    }

    /**
     * Must run after followed is flipped: it copies the new state into the card, then moves the
     * attention count by one, clamped at zero. Example: count 5 and now following gives 6; count 0
     * and now unfollowed gives -1, clamped to 0. The list and header are then rebound to show the
     * new count.
     */
    private void updateAttentionRate() {
        teacherCard.setIsFollowDocent((followed == true) ? 1 : 0);
        int attentionRate = teacherCard.getAttentionRate();
        if (teacherCard.getIsFollowDocent() == 0) {
            attentionRate--;
            if (attentionRate < 0)
                attentionRate  = 0;
        } else
            attentionRate++;
        teacherCard.setAttentionRate(attentionRate);
        adapter.notifyDataSetChanged();
        teacherCardHeaderItem.bindTeacher(teacherCard);
    }

    /**
     * Called from initView and again after course-state and payment events, so each successful
     * call replaces the stored card and rebinds every view; a null result changes nothing.
     */
    private void loadTeacherCard() {
        UserCenterApi api = new UserCenterApi();
        api.getTeacherCard(this, null, teacherId, new ResultListener<TeacherCard>() {
            @Override
            public void onError(final int code, String error) {
            }

            @Override
            public void onSuccess(TeacherCard teacherCard) {
                if (EmptyUtil.isNotNull(teacherCard)) {
                    TeacherCardActivity.this.teacherCard = teacherCard;
                    teacherCardHeaderItem.bindTeacher(TeacherCardActivity.this.teacherCard);
                    tvNear.setText(TeacherCardActivity.this.teacherCard.getNearProfitrate());
                    tvTotal.setText(TeacherCardActivity.this.teacherCard.getTotalProfitrate());

                    // If the page is not ready yet, onPageFinished draws the chart instead once it
                    // loads.
                    if (pageLoaded && TeacherCardActivity.this.teacherCard != null
                            && TeacherCardActivity.this.teacherCard.getNearProList() != null) {
                        webView.loadUrl("javascript:showLine(" + TeacherCardActivity.this.teacherCard.getNearProList().toString() + ");");
                    }

                    // Any nonzero server value counts as followed.
                    followed = TeacherCardActivity.this.teacherCard.getIsFollowDocent() != 0;
                    // Baseline for the onDestroy comparison, taken on the first successful load
                    // only (the button is still disabled until then).
                    if (!btnAttention.isEnabled())
                        initialFollowed = followed;
                    updateAttentionButton();
                    adapter.clear();
                    if (null != TeacherCardActivity.this.teacherCard) {
                        adapter.add(new Object());
                        adapter.add(new Object());
                    }
                }
            }
        });
    }

    /**
     * Sends "2" to unfollow when currently followed and "1" to follow otherwise. State changes
     * only in onSuccess, so a failed request leaves the button and the count as they were.
     */
    private void toggleAttention() {
        TeacherApi api = new TeacherApi();
        String operate = followed ? "2" : "1";
        api.updateTeacherInfo(this, null, operate, teacherId, new CompletionCallback<Object>() {
            @Override
            public void onSuccess(Object o) {
                // followed is flipped first because both updates below read it.
                followed = !followed;
                updateAttentionButton();
                updateAttentionRate();
            }

            @Override
            public void onComplete(Object o, String s) {

            }
        });
    }

    @OnClick({R.id.back, R.id.btn_attention, R.id.iv_share, R.id.layout_teacher_card_header})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_attention:
                // Rapid repeat taps are ignored before any other check runs.
                if (ClickThrottle.isRapidCall())
                    break;
                if (AppUtils.isCurrentUser(teacherId)) {
                    AppUtils.showToast(App.getContext(), "无法关注本人");
                    break;
                }
                // teacherCard is read without a null check; the button stays disabled until the
                // first load stores a card, so a click only arrives afterwards. The toggle runs
                // only when checkTradable returns true.
                if (BrokerManager.getInstance().checkTradable(this, teacherCard.getAgentNum()))
                    toggleAttention();
                break;

            case R.id.iv_share:
                // Sharing needs the teacher id; without it the tap does nothing.
                if (teacherId != null)
                    showShareDialog();
                break;

            case R.id.layout_teacher_card_header:
                onHeaderClick();
                break;

            case R.id.back:
                finish();
                break;
        }
    }

    /**
     * The share card is filled only when a card has been loaded; before that the dialog gets empty
     * content but still the teacher id. Any dialog click just dismisses it.
     */
    private void showShareDialog() {
        ShareContent content = new ShareContent();
        if (teacherCard != null) {
            ShareCard shareCard = new ShareCard();
            shareCard.setId(teacherCard.getId());
            shareCard.setNickname(teacherCard.getNickname());
            shareCard.setAccount(teacherCard.getAccount());
            shareCard.setNearProfitratePrice(teacherCard.getNearProfitratePrice());
            shareCard.setTotalPayment(teacherCard.getAttentionRate());
            content.setShareCard(shareCard);
        }
        final ShareDialog dialog = new ShareDialog(this, content, null, teacherId, "1").initView();
        dialog.setClickListener(new DialogClickListener() {
            @Override
            public void onClick(Dialog dlg, View view) {
                dlg.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    protected void initView() {
        // Setup happens only when the list view was bound. The button is disabled before the
        // request so it cannot be tapped until a card is present.
        if (null != listView) {
            adapter = new TeacherCardAdapter(this);
            listView.setAdapter(adapter);
            btnAttention.setEnabled(false);
            loadTeacherCard();
        }
    }

    @Override
    protected void initListeners() {

    }

    public void onHeaderClick() {
    }

    /**
     * Every CodeDataPair sets needsRefresh, whatever its code. Codes 2 to 4 carry a Course and
     * route to the clock toggle, the classroom and the course screen; code 1 and unknown codes do
     * nothing more.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void notifyTeacher(CodeDataPair tuple) {
        needsRefresh = true;

        final int kFollowTeacher = 1;
        final int kToggleCourseClock = 2;
        final int kOpenClassRoom = 3;
        final int kOpenCourse = 4;

        if (tuple.code == kFollowTeacher) {

        } else if (tuple.code == kToggleCourseClock) {
            toggleCourseClock((Course) tuple.data);
        } else if (tuple.code == kOpenClassRoom) {
            openClassRoom((Course) tuple.data);
        } else if (tuple.code == kOpenCourse) {
            openCourse((Course) tuple.data);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Forwards every activity result to the Tencent SDK together with shareListener.
        Tencent.onActivityResultData(requestCode, resultCode, intent, shareListener);
    }

    ShareListener shareListener;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        teacherId = getIntent().getStringExtra("teacher_id");
        setContentView(R.layout.activity_teacher_card);

        // The transparent background lets the layout show behind the chart; JavaScript must be
        // enabled for the showLine calls to run.
        webView.setBackgroundColor(0);
        webView.setScrollContainer(false);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl("file:///android_asset/line.html");

        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Marks the page ready so that later card loads draw the chart directly.
                pageLoaded = true;
                if (teacherCard != null && teacherCard.getNearProList() != null)
                    view.loadUrl("javascript:showLine(" + teacherCard.getNearProList().toString() + ");");
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Following and then unfollowing again ends equal to the baseline and posts nothing; with
        // no successful load there is no card and no event. Sticky events stay stored, so a
        // subscriber that registers later still receives them.
        if (initialFollowed != followed && teacherCard != null)
            EventBus.getDefault().postSticky(new CodeDataTuple(1, teacherId));
        if (needsRefresh)
            EventBus.getDefault().postSticky(new SimpleModel());
        super.onDestroy();
    }

    /**
     * Sticky, so a course-state change posted before this screen subscribed still triggers a
     * reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onReceClassStae(EventData<CourseMessage> eventData) {
        if ("com.selmedex.course.state.change".equals(eventData.getFlag())) {
            loadTeacherCard();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onReceShareStae(EventData<ShareInfo> eventData) {

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceRefreshAdapter(EventData<String> eventData) {
        // pay.push and pay.success reload the card, and pay.success also posts a notify event.
        // pay.handing sets the card's course to pay state 2 only when the event data equals that
        // course's id, then redraws the list without a reload.
        if (eventData.getFlag().equals("com.selmedex.course.pay.push")){
            loadTeacherCard();
        }else if (eventData.getFlag().equals("com.selmedex.course.pay.success")){//支付成功
            loadTeacherCard();
            EventBus.getDefault().post(new EventData("com.selmedex.course.notift.pay.success"));
        }else if (eventData.getFlag().equals("com.selmedex.course.pay.handing")){//支付处理中
            if (EmptyUtil.isNotEmpty(eventData.getData()) && teacherCard != null && teacherCard.getCourse() != null && eventData.getData().equals(teacherCard.getCourse().getId())){
                teacherCard.getCourse().setIsPayCourse(2);
                adapter.notifyDataSetChanged();
            }
        }
    }
}
