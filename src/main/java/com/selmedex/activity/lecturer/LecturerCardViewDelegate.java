/*
 * Drives a lecturer profile screen: it fetches a teacher card, fills the header, profile, course
 * and profit views from it, and feeds chart data into a WebView page. initWidget binds the views,
 * reads teacher_id and majorType from the launching Intent, starts the fetch, loads the chart page
 * and tracks the app bar state. The fetch and the page load finish in either order, so each side
 * checks the other: onPageFinished pushes data when teacherCard is already set, and a fetch that
 * lands after the page has loaded reloads it. Follow toggling, tab switching, sharing and course
 * actions all start in onClick or in the course button's listener. The fields isFollowing,
 * isHeaderExpanded and majorType are shared between these paths.
 */
package com.selmedex.activity.lecturer;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.easysoft.shell.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selmedex.api2.CourseApi;
import com.selmedex.api2.TeacherApi;
import com.selmedex.api2.UserCenterApi;
import com.selmedex.base.BaseApplication;
import com.selmedex.base.delegate.BaseViewDelegate;
import com.selmedex.callback.AppBarStateListener;
import com.selmedex.callback.CompletionCallback;
import com.selmedex.callback.ResultListener;
import com.selmedex.entity.MajorInfo;
import com.selmedex.entity.ShareCard;
import com.selmedex.entity.ShareContent;
import com.selmedex.share.ShareListener;
import com.selmedex.util.image.ImageLoader;
import com.selmedex.util.AppUtils;
import com.selmedex.util.BrokerManager;
import com.selmedex.util.ClickThrottle;
import com.selmedex.util.EmptyUtil;
import com.selmedex.widget.DialogClickListener;
import com.selmedex.widget.HeadTitleView;
import com.selmedex.widget.PromptDialog;
import com.selmedex.widget.ShareDialog;
import com.selmedex.widget.StartClassPromptDialog;
import com.share.format.PriceFormatter;
import com.cynovia.App;
import com.cynovia.base.entity.CodeDataPair;
import com.cynovia.base.model.Course;
import com.cynovia.base.model.TeacherCard;
import com.cynovia.base.util.DateUtil;
import com.cynovia.personal.WindowsActivity;
import com.cynovia.ui.RoundImageView;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class LecturerCardViewDelegate extends BaseViewDelegate {


    @BindView(R.id.apl_main)
    AppBarLayout apl_main;
    @BindView(R.id.ctl_main)
    CollapsingToolbarLayout ctl_main;
    @BindView(R.id.head_view)
    HeadTitleView headView;
    @BindView(R.id.btn_head_back)
    ImageView btn_head_back;

    @BindView(R.id.head_title)
    TextView head_title;


    /**
     * Taken from the teacher_id Intent extra and left null when that extra is absent; it is used
     * for the card fetch, the follow request, the self-follow check and the share dialog.
     */
    public String teacherId;
    public ShareListener courseModel;
    /**
     * Set by bindCourseInfo from the teacher card; the course button's listener and both event
     * senders read it, so they rely on bindCourseInfo having run.
     */
    Course course;
    public boolean initialFollowing;
    /**
     * Derived from getIsFollowDocent on every successful load and flipped after a successful
     * follow request; it chooses between the followed and unfollowed icons in three places.
     */
    public boolean isFollowing;
    /**
     * Null until the first successful fetch, and replaced on each later one; updateFollowerCount
     * dereferences it without a check, so it must run only after a load.
     */
    public TeacherCard teacherCard;
    /**
     * Parsed from the card's JSON string; if a later card has an empty list, the previous parsed
     * list is kept.
     */
    List<MajorInfo> majorList;
    public boolean isRefreshing;
    @BindView(R.id.btn_head_search)
    ImageView btnAttention;
    @BindView(R.id.btn_head_right)
    ImageView btn_head_right;
    @BindView(R.id.img_header)
    RoundImageView imgHeader;
    @BindView(R.id.name)
    TextView nickName;

    @BindView(R.id.img_broker_logo)
    ImageView imgBrokerLogo;

    @BindView(R.id.txt_broker_name)
    TextView txtBrokerName;

    @BindView(R.id.txt_attention)
    TextView txt_attention;

    @BindView(R.id.txt_broker_profile)
    TextView txtBrokerProfile;

    @BindView(R.id.layout_work)
    LinearLayout layoutWork;

    @BindView(R.id.txt_classes_title)
    TextView txtClassesTitle;

    @BindView(R.id.txt_majorName)
    TextView txtMajorName;

    @BindView(R.id.txt_classes_time)
    TextView txtClassesTime;

    @BindView(R.id.txt_do_btn)
    TextView txtDoBtn;

    @BindView(R.id.gif_btn)
    LinearLayout gifLayout;
    @BindView(R.id.gif)
    ImageView gifImageView;
    @BindView(R.id.rl_traditional)
    RelativeLayout rlTraditional;
    @BindView(R.id.rl_dx)
    RelativeLayout rlDx;
    @BindView(R.id.txt_traditional)
    TextView txtTraditional;
    @BindView(R.id.txt_dx)
    TextView txtDx;
    @BindView(R.id.txt_traditional_sel)
    TextView txtTraditionalSel;
    @BindView(R.id.txt_dx_sel)
    TextView txtDxSel;

    @BindView(R.id.txt_jq_classes)
    TextView txtJqClasses;
    @BindView(R.id.txt_jq_earns)
    TextView txtJqEarns;
    @BindView(R.id.txt_sy_classes)
    TextView txtSyClasses;
    @BindView(R.id.txt_sy_earns)
    TextView txtSyEarns;
    @BindView(R.id.img_rank)
    ImageView imgRank;

    @BindView(R.id.webview)
    WebView webView;

    @BindView(R.id.list_view)
    ListView listView;

    /**
     * Set once the chart page has finished loading; loadTeacherData uses it to decide whether new
     * data needs a page reload to be drawn.
     */
    private boolean isPageLoaded;


    /**
     * Fills the recent and total profit counts and amounts plus the rank image from one of two
     * field sets on the card: "1" reads the Tradit fields, "0" reads the plain ones, and any other
     * value changes nothing. A null value leaves that view's previous text; for example, under "0"
     * a near course count of 12 shows as "12" in txtJqClasses. An empty risk level still sets the
     * rank image, by passing an empty string.
     */
    void showProfitStats(String majorType){

        if(EmptyUtil.isNotNull(teacherCard)){
            if("1".equals(majorType)){

                if(EmptyUtil.isNotNull(teacherCard.getTraditneartotalprofitCoursecount())){
                    txtJqClasses.setText(""+teacherCard.getTraditneartotalprofitCoursecount());
                }
                if(EmptyUtil.isNotNull(teacherCard.getTraditNearTotalprofitMoney())){
                    txtJqEarns.setText(PriceFormatter.formatPrice(String.valueOf(teacherCard.getTraditNearTotalprofitMoney())));
                }
                if(EmptyUtil.isNotNull(teacherCard.getTraditTotalprofitCoursecount())){
                    txtSyClasses.setText(""+teacherCard.getTraditTotalprofitCoursecount());
                }
                if(EmptyUtil.isNotNull(teacherCard.getTraditTotalprofitMoney())){
                    txtSyEarns.setText(PriceFormatter.formatPrice(String.valueOf(teacherCard.getTraditTotalprofitMoney())));
                }
                if(EmptyUtil.isNotEmpty(teacherCard.getTraditRiskAssessmentLevel())){
                    AppUtils.setRankImage(imgRank,teacherCard.getTraditRiskAssessmentLevel());
                }else {
                    AppUtils.setRankImage(imgRank,"");
                }

            }else if("0".equals(majorType)){
                if(EmptyUtil.isNotNull(teacherCard.getNearTotalprofitCoursecount())){
                    txtJqClasses.setText(""+teacherCard.getNearTotalprofitCoursecount());
                }
                if(EmptyUtil.isNotNull(teacherCard.getNearTotalprofitMoney())){
                    txtJqEarns.setText(PriceFormatter.formatPrice(String.valueOf(teacherCard.getNearTotalprofitMoney())));
                }
                if(EmptyUtil.isNotNull(teacherCard.getTotalprofitCoursecount())){
                    txtSyClasses.setText(""+teacherCard.getTotalprofitCoursecount());
                }
                if(EmptyUtil.isNotNull(teacherCard.getTotalprofitMoney())){
                    txtSyEarns.setText(PriceFormatter.formatPrice(String.valueOf(teacherCard.getTotalprofitMoney())));
                }
                if(EmptyUtil.isNotEmpty(teacherCard.getRiskAssessmentLevel())){
                    AppUtils.setRankImage(imgRank,teacherCard.getRiskAssessmentLevel());
                }else {
                    AppUtils.setRankImage(imgRank,"");
                }
            }
        }
    }

    /**
     * Posts a CodeDataPair with code 4 and the current course on the default EventBus; only the
     * code differs from sendJoinCourseEvent.
     */
    private void sendEnterCourseEvent() {
        EventBus.getDefault().post(new CodeDataPair(4,course));
    }


    /**
     * Same as sendEnterCourseEvent but with code 3.
     */
    private void sendJoinCourseEvent() {
        EventBus.getDefault().post(new CodeDataPair(3,course));
    }

    /**
     * Sets the course title, type and time, and chooses the text, colors, enabled state and
     * visibility of the action button from getClassState and the course flags. Its caller has
     * already checked teacherCard, and it re-attaches the button listener on every call, replacing
     * the one from the previous bind.
     */
    private void bindCourseInfo() {
        if (EmptyUtil.isNotNull(teacherCard.getCourse())) {
            course = teacherCard.getCourse();
            if (EmptyUtil.isNotEmpty(course.getTitle())) {
                txtClassesTitle.setText(course.getTitle());
            }
            if (EmptyUtil.isNotNull(course.getMajorType())) {
                // A majorType of 0 shows the first label and any other value shows the second; the
                // null check means the getter can return null, so majorType must not be unboxed
                // before this check.
                txtMajorName.setText(course.getMajorType() == 0 ? "短线外汇" : "传统外汇");
            }
            // Resets to the plain button first, so a rebind after the animated state does not
            // leave the animation showing.
            gifLayout.setVisibility(View.GONE);
            txtDoBtn.setVisibility(View.VISIBLE);

            if ("2".equals(teacherCard.getClassState())) {
                txtClassesTime.setText(String.format("%s", course.getStartTime()));
                // Course managers get no action at all in class state "2": both the button and the
                // animation are hidden.
                if (AppUtils.checkCourseManager(getActivity(), false)) {
                    gifLayout.setVisibility(View.GONE);
                    txtDoBtn.setVisibility(View.GONE);
                } else {
                    txtDoBtn.setTextColor(getActivity().getResources()
                            .getColorStateList(R.color.course_buy_green_selector));
                    txtDoBtn.setBackgroundResource(R.drawable.btn_corner_green_1_1dp_selector);
                    if (1 == course.getIsCreateUser()) {
                        // Milliseconds from now until the course start. A start 10 minutes away
                        // gives 600000, which is within the 900000 (15 minute) window, so the
                        // button is enabled; 20 minutes away gives 1200000, and a start already
                        // passed gives a negative value, and both of those turn the button gray
                        // and disabled.
                        long l = DateUtil.parseDate(course.getStartTime(), DateUtil.DATE_TIME_PATTERN).getTime()-System.currentTimeMillis();
                        txtDoBtn.setText("立即开课");
                        if(l<=15*60*1000&&l>=0){
                            txtDoBtn.setEnabled(true);
                        }else{
                            txtDoBtn.setBackgroundResource(R.drawable.corner_gray_btn_1_bg_p);
                            txtDoBtn.setEnabled(false);
                        }
                    } else if (0 == course.getIsPayCourse()) {
                        // Seats remain only while payCount is below upPayCount; for example, 30 of
                        // 30 shows the full label and disables the button.
                        if (course.getPayCount()<course.getUpPayCount()) {
                            // A price of 0 gets the free label with the green style, while for
                            // example 5 is formatted with its unit into the button text and uses
                            // the red style.
                            if (course.getCoursePearl() == 0) {
                                txtDoBtn.setText("免费");
                                txtDoBtn.setTextColor(getActivity().getResources().getColorStateList(R.color.course_buy_green_selector));
                                txtDoBtn.setBackgroundResource(R.drawable.btn_corner_green_1_1dp_selector);

                            } else {
                                txtDoBtn.setText(String.format("%s珍珠", course.getCoursePearl()));
                                txtDoBtn.setTextColor(getActivity().getResources().getColorStateList(R.color.course_buy_red_selector));
                                txtDoBtn.setBackgroundResource(R.drawable.btn_corner_red_1_1dp_selector);
                            }
                            txtDoBtn.setEnabled(true);
                        }else{
                            txtDoBtn.setText("人数已满");
                            txtDoBtn.setBackgroundResource(R.drawable.btn_corner_green_1_1dp_selector);
                            txtDoBtn.setEnabled(false);
                        }
                    } else if (1 == course.getIsPayCourse()) {
                        txtDoBtn.setText("已预约");
                        txtDoBtn.setBackgroundResource(R.drawable.btn_corner_green_1_1dp_selector);
                        txtDoBtn.setEnabled(false);
                    } else if (2 == course.getIsPayCourse()) {
                        txtDoBtn.setVisibility(View.GONE);
                        gifLayout.setVisibility(View.VISIBLE);
                        ImageLoader.loadGifResourceNoPlaceholder(getActivity(),
                                R.drawable.course_buy, gifImageView);
                    }
                }

            } else if ("1".equals(teacherCard.getClassState())) {
                txtClassesTime.setText(String.format("%s", course.getStartTime()));
                // In class state "1" the manager check comes before the creator check, so a
                // manager who also created the course sees the join label here.
                if (AppUtils.checkCourseManager(getActivity(), false)) {
                    txtDoBtn.setText("加入");
                    txtDoBtn.setTextColor(getActivity().getResources().getColorStateList(R.color.course_buy_green_selector));
                    txtDoBtn.setBackgroundResource(R.drawable.btn_corner_green_1_1dp_selector);
                    txtDoBtn.setEnabled(true);
                } else if (1 == course.getIsCreateUser()) {
                    txtDoBtn.setEnabled(true);
                    txtDoBtn.setText("继续课程");
                    txtDoBtn.setBackgroundResource(R.drawable.btn_corner_green_1_1dp_selector);
                } else if (0 == course.getIsPayCourse()) {
                    // Among unpaid courses in state "1", majorType 1 gives a gray, disabled
                    // button, while other types fall through to the same seat and price rules as
                    // state "2".
                    if (1 == course.getMajorType()) {
                        txtDoBtn.setText("正在开课");
                        txtDoBtn.setTextColor(getActivity().getResources().getColorStateList(R.color.course_buy_gray_selector));
                        txtDoBtn.setBackgroundResource(R.drawable.btn_corner_gray_1_1dp_selector);
                        txtDoBtn.setEnabled(false);
                    } else {
                        if (course.getPayCount()<course.getUpPayCount()) {
                            if (course.getCoursePearl() == 0) {
                                txtDoBtn.setText("免费");
                                txtDoBtn.setTextColor(getActivity().getResources().getColorStateList(R.color.course_buy_green_selector));
                                txtDoBtn.setBackgroundResource(R.drawable.btn_corner_green_1_1dp_selector);

                            } else {
                                txtDoBtn.setText(String.format("%s珍珠", course.getCoursePearl()));
                                txtDoBtn.setTextColor(getActivity().getResources().getColorStateList(R.color.course_buy_red_selector));
                                txtDoBtn.setBackgroundResource(R.drawable.btn_corner_red_1_1dp_selector);
                            }
                            txtDoBtn.setEnabled(true);
                        } else {
                            txtDoBtn.setText("人数已满");
                            txtDoBtn.setTextColor(getActivity().getResources().getColorStateList(R.color.course_buy_gray_selector));
                            txtDoBtn.setBackgroundResource(R.drawable.btn_corner_green_1_1dp_selector);
                            txtDoBtn.setEnabled(false);
                        }
                    }

                } else if (1 == course.getIsPayCourse()) {
                    if (0 == course.getIsIntoCourse()) {
                        txtDoBtn.setText("加入");
                    } else if (1 == course.getIsIntoCourse()) {
                        txtDoBtn.setText("加入");
                    }
                    txtDoBtn.setTextColor(getActivity().getResources().getColorStateList(R.color.course_buy_green_selector));
                    txtDoBtn.setBackgroundResource(R.drawable.btn_corner_green_1_1dp_selector);
                    txtDoBtn.setEnabled(true);

                } else if (2 == course.getIsPayCourse()) {
                    txtDoBtn.setVisibility(View.GONE);
                    gifLayout.setVisibility(View.VISIBLE);
                    ImageLoader.loadGifResourceNoPlaceholder(getActivity(),
                            R.drawable.course_buy, gifImageView);
                }
            }
        }

        // The listener repeats the display rules: the creator check comes first and shows a prompt
        // whose confirm opens WindowsActivity; in state "2" only unpaid courses send the enter
        // event; in state "1" paid users and managers send the join event, and unpaid users with
        // free seats send the enter event. Disabled buttons never reach this listener.
        txtDoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (1 == course.getIsCreateUser()) {
                    new StartClassPromptDialog(getActivity()).setOkayListener(new PromptDialog.ClickCallback() {
                        @Override
                        public void onClick() {
                            Intent intent = new Intent(getActivity(), WindowsActivity.class);
                            getActivity().startActivity(intent);
                        }
                    }).show();
                    // Returning here keeps a creator's click from also sending an enter or join
                    // event.
                    return;
                }
                if ("2".equals(teacherCard.getClassState())) {
                    if (0 == course.getIsPayCourse()) {
                        sendEnterCourseEvent();
                    }
                } else if ("1".equals(teacherCard.getClassState())) {
                    if (1 == course.getIsPayCourse() || AppUtils.checkCourseManager(getActivity(), false)) {
                        sendJoinCourseEvent();
                    } else if(0 == course.getIsPayCourse()&& course.getPayCount()<course.getUpPayCount()){
                        sendEnterCourseEvent();
                    }
                }
            }
        });
    }


    /**
     * 显示分享界面
     */
    private void showShareDialog() {
        // The share card is filled only when a teacher card has loaded; otherwise the dialog gets
        // an empty ShareContent. The attention rate goes into the total payment slot.
        ShareContent shareContent = new ShareContent();
        if (teacherCard != null) {
            ShareCard shareCard = new ShareCard();
            shareCard.setId(teacherCard.getId());
            shareCard.setNickname(teacherCard.getNickname());
            shareCard.setAccount(teacherCard.getAccount());
            shareCard.setNearProfitratePrice(teacherCard.getNearProfitratePrice());
            shareCard.setTotalPayment(teacherCard.getAttentionRate());
            shareContent.setShareCard(shareCard);
        }
        ShareDialog dialog = new ShareDialog(getActivity(), shareContent,teacherId, teacherId, "1").initView();
        dialog.setClickListener(new DialogClickListener() {
            @Override
            public void onClick(Dialog dialog, View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    @Override
    public int getRootLayoutId() {
        return R.layout.activity_lecturercard;
    }

    /**
     * True in the expanded and the in-between app bar states and false only when collapsed;
     * updateAttentionButton uses it to choose white or gray icons.
     */
    private boolean isHeaderExpanded = true;

    /**
     * Defaults to "1", is replaced by a non-empty majorType Intent extra, and changes on tab
     * clicks; showProfitStats and onPageFinished both read it to pick which data set to use.
     */
    String majorType = "1";

    @Override
    public void initWidget() {
        super.initWidget();
        // Must come first, because every step below touches bound views.
        ButterKnife.bind(this, getRootView());

        // The extras are read before loadTeacherData, which sends teacherId with its request.
        if (getActivity().getIntent().hasExtra("teacher_id")) {
            teacherId = getActivity().getIntent().getStringExtra("teacher_id");
        }
        if (getActivity().getIntent().hasExtra("majorType") && EmptyUtil.isNotEmpty(getActivity().getIntent().getStringExtra("majorType"))) {
            majorType = getActivity().getIntent().getStringExtra("majorType");
        }

        // The fetch is asynchronous, so it may finish before or after the chart page loaded below;
        // both orders end with the chart receiving data.
        loadTeacherData();

        setupWebView();

        apl_main.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {

            }
        });


        // The expanded and in-between states look the same, with white icons and an empty title;
        // only the collapsed state switches to gray icons and shows the nickname.
        apl_main.addOnOffsetChangedListener(new AppBarStateListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                if (state == State.EXPANDED) {
                    isHeaderExpanded = true;
                    btn_head_back.setImageResource(R.drawable.btn_back_selector);
                    head_title.setText("");
                    if (isFollowing) {
                        btnAttention.setImageResource(R.mipmap.btn_lecturecrad_attention_white);
                    } else {
                        btnAttention.setImageResource(R.mipmap.btn_lecturecrad_unattention_white);
                    }
                    btn_head_right.setImageResource(R.drawable.share_btn_bg_selector);
                    //展开状态

                } else if (state == State.COLLAPSED) {
                    isHeaderExpanded = false;
                    //折叠状态
                    btn_head_back.setImageResource(R.mipmap.icon_back_gray);
                    if (isFollowing) {
                        btnAttention.setImageResource(R.mipmap.btn_lecturecrad_attention_gray);
                    } else {
                        btnAttention.setImageResource(R.mipmap.btn_lecturecrad_unattention_gray);
                    }
                    // Before the card loads, or when it has no nickname, the collapsed title keeps
                    // whatever text it already had.
                    if(teacherCard != null&&EmptyUtil.isNotEmpty(teacherCard.getNickname())){
                        head_title.setTextColor(Color.parseColor("#333333"));
                        head_title.setText(teacherCard.getNickname());
                    }
                    btn_head_right.setImageResource(R.mipmap.ic_share_gray);
                } else {
                    isHeaderExpanded = true;
                    //中间状态
                    btn_head_back.setImageResource(R.drawable.btn_back_selector);
                    head_title.setText("");
                    if (isFollowing) {
                        btnAttention.setImageResource(R.mipmap.btn_lecturecrad_attention_white);
                    } else {
                        btnAttention.setImageResource(R.mipmap.btn_lecturecrad_unattention_white);
                    }
                    btn_head_right.setImageResource(R.drawable.share_btn_bg_selector);

                }
            }
        });
    }


    private boolean isCourseOpened;

    /**
     * Records that a course was opened and leaves the buy-or-enter decision to
     * AppUtils.buyOrEnterCourse.
     */
    public void openCourse(Course course) {
        isCourseOpened = true;
        AppUtils.buyOrEnterCourse(getActivity(), course);
    }


    /**
     * Sends "2" when the teacher is currently followed and "1" otherwise. The local state, icon
     * and follower count change only in onSuccess, so a failed request leaves the screen as it
     * was.
     */
    private void toggleAttention() {
        new TeacherApi().updateTeacherInfo(getActivity(), null,
                isFollowing? "2": "1",
                teacherId,
                new CompletionCallback<Object>() {
                    @Override
                    public void onSuccess(Object obj) {
                        isFollowing = !isFollowing;
                        updateAttentionButton();
                        updateFollowerCount();
                    }

                    @Override
                    public void onComplete(Object obj, String msg) {

                    }
                });
    }


    /**
     * Picks one of four icons from isFollowing and isHeaderExpanded; for example, followed while
     * collapsed gives the gray attention icon. It also re-enables the button.
     */
    private void updateAttentionButton() {
        btnAttention.setEnabled(true);
        if (isFollowing) {
            btnAttention.setImageResource(isHeaderExpanded ? R.mipmap.btn_lecturecrad_attention_white : R.mipmap.btn_lecturecrad_attention_gray);
        } else {
            btnAttention.setImageResource(isHeaderExpanded ? R.mipmap.btn_lecturecrad_unattention_white : R.mipmap.btn_lecturecrad_unattention_gray);

        }
    }

    /**
     * For "1" it marks the traditional tab as selected and calls setupWebView again, which reloads
     * the chart page so that onPageFinished sends the data for the current majorType.
     */
    void switchProfitTab(String majorType){
        if("1".equals(majorType)){
            rlTraditional.setVisibility(View.VISIBLE);
            txtTraditional.setTypeface(Typeface.DEFAULT_BOLD);
            txtTraditional.setTextColor(Color.parseColor("#333333"));
            txtTraditionalSel.setVisibility(View.VISIBLE);
            setupWebView();
        }else if("0".equals(majorType)){
        }
    }

    public void showCourseDetail(Course course) {
        AppUtils.openCourse(getActivity(),course);
    }


    /**
     * JavaScript must stay on, because onPageFinished draws the chart by running a javascript:
     * URL. Each call loads the page again and installs new clients.
     */
    void setupWebView() {
        webView.setBackgroundColor(0); // 设置背影色
        webView.setScrollContainer(false);
        // 设置是否支持Js
        webView.getSettings().setJavaScriptEnabled(true);
        // 防止缓存
        webView.getSettings().setAppCacheEnabled(false);

        webView.loadUrl("http://down.app.example/line/index.html");
        webView.setWebChromeClient(new WebChromeClient());

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                isPageLoaded = true;
                // The list's toString text is pasted into the script as the first argument of
                // resetData, so it must read as a valid script expression; the course count
                // becomes the third argument.
                if ("0".equals(majorType)) {
                    if (null != teacherCard) {
                        if (null != teacherCard.getNearProList()) {
                            webView.loadUrl("javascript:resetData(" + teacherCard.getNearProList().toString() + ", 'chart-box'," + teacherCard.getNearTotalprofitCoursecount() + ");");
                        }
                    }
                } else if ("1".equals(majorType)) {
                    if (null != teacherCard) {
                        if (null != teacherCard.getTraditNearProList()) {
                            webView.loadUrl("javascript:resetData(" + teacherCard.getTraditNearProList().toString() + ", 'chart-box'," + teacherCard.getTraditneartotalprofitCoursecount() + ");");
                        }
                    }
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // http(s) 链接在当前 WebView 中打开
                boolean needOverride = false;
                // Any other scheme returns false, which lets the WebView handle that URL itself.
                if (url.startsWith("http://")
                        || url.startsWith("https://")) {
                    //停止刷新当前页面
                    view.stopLoading();
                    view.loadUrl(url);
                    needOverride = true;
                }
                return needOverride;
            }
        });
    }


    /**
     * Empty fields are skipped, so a reload keeps the old text for them. The work section is
     * hidden when the card has no course; otherwise bindCourseInfo fills it. This is called after
     * each fetch and after each local follower count change.
     */
    void bindTeacherInfo() {
        if (EmptyUtil.isNotNull(teacherCard)) {

            if (EmptyUtil.isNotEmpty(teacherCard.getLongSquareHead())) {
                ImageLoader.loadUrlWithTransform(BaseApplication.getInstance().getApplicationContext(), teacherCard.getLongSquareHead(), R.mipmap.ic_lecturercard_default, imgHeader, 2);
            }
            if (EmptyUtil.isNotEmpty(teacherCard.getNickname())) {
                nickName.setText(teacherCard.getNickname());
            }
            if (EmptyUtil.isNotEmpty(teacherCard.getAgentName())) {
                txtBrokerName.setText(teacherCard.getAgentName());
            }

            if (EmptyUtil.isNotEmpty(teacherCard.getAgentLogo())) {
                ImageLoader.loadUrlWithPlaceholder(BaseApplication.getInstance(), teacherCard.getAgentLogo(), imgBrokerLogo, R.mipmap.ic_default_selmedex);
            }

            if (EmptyUtil.isNotNull(teacherCard.getAttentionRate())) {
                txt_attention.setText("" + teacherCard.getAttentionRate());
            }

            if (EmptyUtil.isNotEmpty(teacherCard.getDocentDesc())) {
                txtBrokerProfile.setText(teacherCard.getDocentDesc());
            }

            if (null == teacherCard.getCourse()) {
                layoutWork.setVisibility(View.GONE);
            } else {
                layoutWork.setVisibility(View.VISIBLE);

                bindCourseInfo();
            }
        }
    }

    void refreshProfitWhenMajorsLoaded(){
        if (EmptyUtil.isNotEmpty(majorList)) {
            showProfitStats(majorType);
        }
    }


    /**
     * Errors are ignored, so a failed fetch leaves the previous data on screen. On success the
     * order matters: the card is stored before binding, the follow flag is set before the button
     * is updated, and the profit stats run only once the majors have been parsed.
     */
    public void loadTeacherData() {
        new UserCenterApi().getTeacherCard(getActivity(), null, teacherId, new ResultListener<TeacherCard>() {
            @Override
            public void onError(int code, String msg) {
            }

            @Override
            public void onSuccess(TeacherCard result) {
                if (EmptyUtil.isNotNull(result)) {
                    // Computed before teacherCard is overwritten, because afterward it can no
                    // longer tell a first load from a refresh.
                    boolean firstLoad = teacherCard == null;
                    teacherCard = result;
                    if (EmptyUtil.isNotEmpty(teacherCard.getMajorList())) {
                        if (null == majorList) {
                            majorList = new ArrayList<>();
                        }
                        majorList.clear();
                        // Gson turns the card's JSON string into a List<MajorInfo>; the TypeToken
                        // keeps the element type that a plain List class would lose.
                        majorList = new Gson().fromJson(teacherCard.getMajorList(), new TypeToken<List<MajorInfo>>() {
                        }.getType());
                    }
                    bindTeacherInfo();

                    isFollowing = teacherCard.getIsFollowDocent() != 0; //是否已关注 0 未关注 1 已关注
                    // Baseline for the comparison when the screen closes, taken on the first load only.
                    if (firstLoad) {
                        initialFollowing = isFollowing;
                    }
                    updateAttentionButton();

                    refreshProfitWhenMajorsLoaded();
                    // A reload fires onPageFinished again, which pushes the new card into the
                    // chart; if the page has not finished yet, its first onPageFinished will read
                    // the new card anyway.
                    if (isPageLoaded) {
                        webView.reload();
                    }
                }
            }
        });
    }

    /**
     * Adjusts the shown follower count locally instead of fetching the card again. From 10,
     * following gives 11 and unfollowing gives 9; from 0, unfollowing stays at 0 because of the
     * clamp.
     */
    public void updateFollowerCount() {
        teacherCard.setIsFollowDocent(isFollowing ? 1 : 0);
        int count = teacherCard.getAttentionRate();
        if (teacherCard.getIsFollowDocent() == 0) {
            if (--count < 0) {
                count = 0;
            }
        } else {
            ++count;
        }
        teacherCard.setAttentionRate(count);
        bindTeacherInfo();
    }

    /**
     * Sharing needs a teacherId. Following needs a loaded card, is refused for the current user
     * with a toast, and goes ahead only when checkTradable accepts the card's agent number. The
     * tab clicks update majorType before redrawing, and the rank area opens RiskGradeActivity.
     */
    @OnClick({R.id.btn_head_right, R.id.btn_head_search, R.id.rl_traditional, R.id.rl_dx,R.id.rl_rank})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_head_right:
                if (teacherId != null) {
                    showShareDialog();
                }
                break;
            case R.id.btn_head_search:
                // Returns without any action when ClickThrottle reports a rapid call, on top of
                // the debouncing already done in the binder.
                if(ClickThrottle.isRapidCall()){
                    return;
                }
                if (teacherCard == null) {
                    return;
                }
                if (!AppUtils.isCurrentUser(teacherId)) {
                    if (BrokerManager.getInstance().checkTradable(getActivity(), teacherCard.getAgentNum())) {
                        toggleAttention();
                    }
                } else {
                    AppUtils.showToast(App.getContext(), "无法关注本人");
                }
                break;
            case R.id.rl_traditional:
                // majorType is assigned before switchProfitTab, so the reloaded page's
                // onPageFinished picks the traditional data set.
                majorType = "1";
                switchProfitTab(majorType);
                showProfitStats(majorType);
                break;
            case R.id.rl_dx:
                majorType = "0";
                switchProfitTab(majorType);
                showProfitStats(majorType);
                break;
            case R.id.rl_rank:
                Intent intent = new Intent(getActivity(), RiskGradeActivity.class);
                getActivity().startActivity(intent);
                break;
        }
    }

    /**
     * Sends "1" or "2" depending on the current clock flag; after success only the Course object's
     * flag changes, and no view is redrawn here.
     */
    public void toggleClockIn(Course course) {
        String type = "1";
        if (1 == course.getIsUserClock()) { // 已签到
            type = "2";
        }
        new CourseApi().performOperation(getActivity(), true, course.getId(), type,
                new CompletionCallback<String>() {
                    @Override
                    public void onSuccess(String obj) {
                        // The flag is flipped from its value when the callback runs, not from the
                        // type that was sent.
                        if (course.getIsUserClock() == 0) {
                            course.setIsUserClock(1);
                        } else {
                            course.setIsUserClock(0);
                        }
                    }

                    @Override
                    public void onComplete(String obj, String msg) {

                    }
                });
    }

}
