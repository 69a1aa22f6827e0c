/*
 * Builds the lecturer center screen. After the layout is inflated and views are bound, it first
 * shows the session user's avatar and nickname. It then requests lecturer statistics and, on
 * success, fills the profile area, course-type tags, income and course pie charts, and the recent
 * and all-time profit figures. Each show method reads one LecturerCenterBean, repeats its own null
 * check and writes only to bound views. The two pie setups share the currentEntry field as a
 * scratch slot. They use truncated integer percentages, falling back to equal slices when every
 * count is zero.
 */
package com.selmedex.activity.mycenter;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.easysoft.shell.R;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.utils.MPPointF;
import com.selmedex.api2.UserCenterApi;
import com.selmedex.base.BaseApplication;
import com.selmedex.base.delegate.BaseViewDelegate;
import com.selmedex.callback.ResultListener;
import com.selmedex.entity.MajorInfo;
import com.selmedex.util.image.ImageLoader;
import com.selmedex.util.EmptyUtil;
import com.selmedex.util.AppUtils;
import com.selmedex.util.UserSession;
import com.share.format.PriceFormatter;
import com.cynovia.base.model.LecturerCenterBean;
import com.cynovia.ui.RoundImageView;

import java.util.ArrayList;
import java.util.List;

public class LecturerCenterViewDelegate extends BaseViewDelegate {

    /*
     * 顶部数据展示
     *
     */
    @BindView(R.id.img_header)
    RoundImageView imgHeader;

    @BindView(R.id.name)
    TextView nickName;

    @BindView(R.id.img_broker_logo)
    ImageView imgBrokerLogo;

    @BindView(R.id.txt_broker_name)
    TextView txtBrokerName;

    @BindView(R.id.txt_attention)
    TextView txt_attention;  //关注度

    @BindView(R.id.txt_broker_profile)
    TextView txtBrokerProfile;  //经纪公司简介

    private int loadState = 0;

    @BindView(R.id.tv_jp_class)
    TextView tv_jp_class;  //精品课程

    @BindView(R.id.tv_bz_class)
    TextView tv_bz_class;  //标准课程

    @BindView(R.id.tv_pt_class)
    TextView tv_pt_class;  //普通课程

    @BindView(R.id.tv_yjsr)
    TextView tv_yjsr;  //佣金收入

    @BindView(R.id.tv_sjsr)
    TextView tv_sjsr;  //赏金收入

    @BindView(R.id.tv_jsjl)
    TextView tv_jsjl;  //讲师激励

    @BindView(R.id.tv_ffkc)
    TextView tv_ffkc;  //付费课程

    @BindView(R.id.tv_mfkc)
    TextView tv_mfkc;  //免费课程

    @BindView(R.id.tv_jq_ylje)
    TextView tv_jq_ylje;  //近期盈利金额

    @BindView(R.id.tv_jq_llks)
    TextView tv_jq_llks;  //近期盈利课时

    @BindView(R.id.tv_jq_llje)
    TextView tv_jq_llje;  //近期盈利金额

    @BindView(R.id.tv_sy_ylje)
    TextView tv_sy_ylje;  //总体盈利金额

    @BindView(R.id.tv_sy_llks)
    TextView tv_sy_llks;  //总体盈利课时

    @BindView(R.id.tv_sy_llje)
    TextView tv_sy_llje;  //总体盈利金额

    @BindView(R.id.tv_buttom_tips)
    TextView tv_buttom_tips;

    @BindView(R.id.chart1)
    PieChart mChart1;  //收入的pie

    @BindView(R.id.chart2)
    PieChart mChart2;  //课程的pie


    @Override
    public int getLayoutId() {
        return R.layout.activity_lecturercenter;
    }

    @Override
    public void initView() {
        super.initView();
        // Binding must happen before loadUserInfo, because that method writes to imgHeader and
        // nickName, which stay null until bound.
        ButterKnife.bind(this, getRootView());
        loadUserInfo();
    }

    /**
     * Shows cached session values so the header is filled while the request runs. A missing
     * nickname is written as an empty string rather than leaving the layout text.
     */
    void loadUserInfo() {
        if (EmptyUtil.isNotEmpty(UserSession.getInstance().getUserInfo().getSquare_head())) {
            ImageLoader.loadUrlWithTransform(BaseApplication.getInstance().getApplicationContext(),
                    UserSession.getInstance().getUserInfo().getSquare_head(), R.mipmap.ic_default_selmedex,
                    imgHeader, 2);
        }
        nickName.setText(EmptyUtil.isNotEmpty(UserSession.getInstance().getUserInfo().getNickname()) ? UserSession.getInstance().getUserInfo().getNickname() : "");
        requestData();
    }

    /**
     * Fetches the lecturer statistics. onError is empty, so after a failure the screen keeps the
     * session avatar and nickname plus the layout's default texts and hidden tags.
     */
    void requestData() {
        pageIndex = 0;
        new UserCenterApi().getLecturerCenter(getActivity(), new ResultListener<LecturerCenterBean>() {
            @Override
            public void onError(int code, String msg) {

            }

            @Override
            public void onSuccess(LecturerCenterBean entity) {
                // A null entity skips every step. Each chart step styles its chart and then fills
                // it, and in doing so it also writes the matching count text views.
                if (EmptyUtil.isNotNull(entity)) {
                    showProfile(entity);
                    showDocentTypes(entity);
                    styleIncomeChart(entity);
                    showPendingProfit(entity);
                    showTotalProfit(entity);
                    showCourseChart(entity);


                }


            }


        });

    }

    List<MajorInfo> majorInfos = new ArrayList<>();


    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Overrides the session values field by field with server data. Any empty field leaves
     * whatever the view already shows; for example, a blank server nickname keeps the session
     * nickname set by loadUserInfo.
     */
    void showProfile(LecturerCenterBean entity) {
        if (EmptyUtil.isNotNull(entity)) {

            if (EmptyUtil.isNotEmpty(entity.getLongSquareHead())) {
                ImageLoader.loadUrlWithTransform(BaseApplication.getInstance().getApplicationContext(),
                        entity.getLongSquareHead(), R.mipmap.ic_lecturercard_default,
                        imgHeader, 2);
            }

            if (EmptyUtil.isNotEmpty(entity.getNickname())) {
                nickName.setText(entity.getNickname());
            }

            if (EmptyUtil.isNotEmpty(entity.getAgentName())) {
                txtBrokerName.setText(entity.getAgentName());
            }

            if (EmptyUtil.isNotEmpty(entity.getAgentLogo())) {
                ImageLoader.loadUrlWithPlaceholder(BaseApplication.getInstance(), entity.getAgentLogo(), imgBrokerLogo, R.mipmap.ic_default_selmedex);
            }

            // The attention rate is checked only for null, not emptiness, and turned into text by
            // concatenation, so a zero value is still displayed.
            if (EmptyUtil.isNotNull(entity.getAttentionRate())) {   //关注度的展示
                txt_attention.setText("" + entity.getAttentionRate());
            }


            if (EmptyUtil.isNotEmpty(entity.getDocentDesc())) {

                txtBrokerProfile.setText(entity.getDocentDesc());
            }

        }


    }


    /**
     * Treats the first three characters of the type string as flags. The length must exceed 2, so
     * "10" shows no tag, while "101" shows the first and third. Only the character '1' switches a
     * tag on, and nothing here hides a tag again, so a later call can add tags but never remove
     * them.
     */
    void showDocentTypes(LecturerCenterBean entity) {  //展示精品课程/普通课程/标准课程
        if (EmptyUtil.isNotNull(entity) && EmptyUtil.isNotEmpty(entity.getTradit_docent_type()) && entity.getTradit_docent_type().length() > 2) {


            if ("1".equals(String.valueOf(entity.getTradit_docent_type().charAt(0)))) {  //精品课程
                tv_jp_class.setVisibility(View.VISIBLE);
            }

            if ("1".equals(String.valueOf(entity.getTradit_docent_type().charAt(1)))) {  //标准课程
                tv_bz_class.setVisibility(View.VISIBLE);
            }

            if ("1".equals(String.valueOf(entity.getTradit_docent_type().charAt(2)))) {  //普通课程
                tv_pt_class.setVisibility(View.VISIBLE);
            }

        }


    }

    /**
     * Styles the income chart and fills it through setupIncomePie before starting the 1400 ms Y
     * animation, so the animation runs over the new data.
     */
    void styleIncomeChart(LecturerCenterBean entity) {   //设置规格
        if (EmptyUtil.isNotNull(entity)) {
            mChart1.setUsePercentValues(true);
            mChart1.getDescription().setEnabled(false);
            mChart1.setExtraOffsets(0.f, 0.f, 0.f, 0.f);
            mChart1.setDragDecelerationFrictionCoef(0.95f);
            mChart1.setDrawHoleEnabled(true); //空心饼
            mChart1.setHoleColor(Color.WHITE);
            mChart1.setTransparentCircleColor(Color.WHITE);
            mChart1.setTransparentCircleAlpha(110);
            mChart1.setHoleRadius(69f);
            // Hole and transparent circle use the same radius of 69, so no translucent band shows
            // between them.
            mChart1.setTransparentCircleRadius(69f);
            mChart1.setDrawCenterText(true);
            mChart1.setRotationAngle(0);
            mChart1.setRotationEnabled(false);
            mChart1.setHighlightPerTapEnabled(false);
            setupIncomePie(entity, 100f, mChart1);
            mChart1.animateY(1400, Easing.EasingOption.EaseInOutQuad);
            // The legend stays enabled but is made invisible by zero text and form sizes, color 0
            // (fully transparent) and form NONE. Entry labels are likewise transparent, so only
            // the slices and the center text are visible.
            com.github.mikephil.charting.components.Legend l = mChart1.getLegend();
            l.setOrientation(com.github.mikephil.charting.components.Legend.LegendOrientation.VERTICAL);
            l.setVerticalAlignment(com.github.mikephil.charting.components.Legend.LegendVerticalAlignment.CENTER);
            l.setHorizontalAlignment(com.github.mikephil.charting.components.Legend.LegendHorizontalAlignment.LEFT);
            l.setDrawInside(true);
            l.setTextColor(0);
            l.setXEntrySpace(0f);
            l.setXOffset(0f);
            l.setYOffset(0f);
            l.setFormSize(0f);
            l.setTextSize(0f);
            l.setForm(com.github.mikephil.charting.components.Legend.LegendForm.NONE);
            mChart1.setEntryLabelColor(Color.TRANSPARENT);
            mChart1.setEntryLabelTextSize(0f);

        }

    }


    /**
     * Scratch slot shared by both pie setups. Each loop pass overwrites it before adding it, so
     * outside those loops it only holds the last slice built.
     */
    PieEntry currentEntry;

    /**
     * Null income parts count as 0. The center text shows the sum of the three parts, each slice
     * gets its truncated share of 100, and each part's raw count goes to its text view.
     */
    private void setupIncomePie(LecturerCenterBean entity, float range, PieChart mChart1) {
        //累计佣金+累计赏金+讲师激励
        int totalByType;

        int commissions;

        if (EmptyUtil.isNotNull(entity.getTradit_total_commission_income())) {
            commissions = entity.getTradit_total_commission_income();
        } else {
            commissions = 0;
        }



        int tradit_total_reward_income;  //累计赏金
        if (EmptyUtil.isNotNull(entity.getTradit_total_reward_income())) {
            tradit_total_reward_income = entity.getTradit_total_reward_income();
        } else {
            tradit_total_reward_income = 0;
        }


        int encourage_pearl_count;//讲师激励
        if (EmptyUtil.isNotNull(entity.getEncourage_pearl_count())) {
            encourage_pearl_count = entity.getEncourage_pearl_count();
        } else {
            encourage_pearl_count = 0;
        }

        // This sum feeds both the center text and the divisor for every slice percentage.
        totalByType = commissions + tradit_total_reward_income + encourage_pearl_count;


        mChart1.setCenterText(buildCenterText(AppUtils.formatThousands(totalByType), "珍珠总计"));

        ArrayList<PieEntry> entries = new ArrayList<PieEntry>();
        entries.clear();

        // One slice per pass in the fixed order commission, reward, encouragement, which matches
        // the order of the three colors added below.
        for (int i = 0; i < 3; i++) {

            if (i == 0) {
                // When the total is 0, each slice gets 33.3, giving three equal slices instead of
                // a division by zero. Otherwise integer division truncates: parts 1, 1, 1 give 33
                // each, and parts 50, 30, 20 give 50, 30, 20. With percent values enabled, the
                // chart scales the slices to their own sum.
                if (totalByType == 0) {
                    currentEntry =
                            new PieEntry(33.3F, "佣金收入：" + commissions);
                } else {

                    currentEntry =
                            new PieEntry(commissions * 100 / totalByType, "佣金收入：" + commissions);
                }
                tv_yjsr.setText(commissions + "");

            }

            if (i == 1) {
                if (totalByType == 0) {
                    currentEntry =
                            new PieEntry(33.3F, "赏金收入：" + tradit_total_reward_income);
                } else {
                    currentEntry =
                            new PieEntry(tradit_total_reward_income * 100 / totalByType, "赏金收入：" + tradit_total_reward_income);
                }

                tv_sjsr.setText(tradit_total_reward_income + "");

            }


            if (i == 2) {
                if (totalByType == 0) {
                    currentEntry =
                            new PieEntry(33.3F, "讲师激励：" + encourage_pearl_count);
                } else {
                    currentEntry =
                            new PieEntry(encourage_pearl_count * 100 / totalByType, "讲师激励：" + encourage_pearl_count);
                }

                tv_jsjl.setText(encourage_pearl_count + "");

            }
            entries.add(currentEntry);
        }

        PieDataSet dataSet = new PieDataSet(entries, "");
        dataSet.setDrawIcons(false);
        dataSet.setSliceSpace(0f);
        dataSet.setIconsOffset(new MPPointF(0f, 40f));
        dataSet.setSelectionShift(0f);

        // Colors are matched to slices by index, so the first color belongs to commission income.
        ArrayList<Integer> colors = new ArrayList<Integer>();

            colors.add(Color.parseColor("#9ae5ff"));

            colors.add(Color.parseColor("#59c3e4"));

            colors.add(Color.parseColor("#4399b3"));

        dataSet.setColors(colors);

        PieData data = new PieData(dataSet);
        data.setValueTextSize(0f);
        data.setValueTextColor(0);
        mChart1.setData(data);

        // Clears any highlight left from earlier data; invalidate then redraws with the new data
        // set.
        mChart1.highlightValues((com.github.mikephil.charting.highlight.Highlight[]) null);
        mChart1.invalidate();


    }

    /**
     * Joins the two strings with a newline and styles them separately: main text at 1.5 times size
     * in dark grey, footer at 0.8 times in light grey. The footer range starts at
     * mainText.length() + 1 to skip the newline. For example, main text "120" spans 0 to 3 and the
     * footer starts at 4.
     */
    private SpannableString buildCenterText(String mainText, String footerText) {
        SpannableString content = new SpannableString(mainText + "\n" + footerText);
        content.setSpan(new RelativeSizeSpan(1.5f), 0, mainText.length(), 0);
        content.setSpan(new StyleSpan(Typeface.NORMAL), 0, mainText.length(), 0);
        content.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, mainText.length(), 0);
        content.setSpan(new RelativeSizeSpan(0.8f), mainText.length() + 1, content.length(), 0);
        content.setSpan(new StyleSpan(Typeface.NORMAL), mainText.length() + 1, content.length(), 0);
        content.setSpan(new ForegroundColorSpan(Color.parseColor("#989898")), mainText.length() + 1, content.length(), 0);
        return content;
    }

    /**
     * Each figure is written only when non-null, so a missing value keeps the earlier text. Money
     * values pass through PriceFormatter as strings, while the course count is shown as is.
     */
    void showPendingProfit(LecturerCenterBean entity) { //展示近期盈利
        if (EmptyUtil.isNotNull(entity)) {
            if (EmptyUtil.isNotNull(entity.getTradit_near_profitrate_price())) {
                tv_jq_ylje.setText(PriceFormatter.formatPrice(String.valueOf(entity.getTradit_near_profitrate_price())));
            }

            if (EmptyUtil.isNotNull(entity.getTraditneartotalprofitCoursecount())) {
                tv_jq_llks.setText(entity.getTraditneartotalprofitCoursecount() + "");
            }

            if (EmptyUtil.isNotNull(entity.getTraditNearTotalprofitMoney())) {
                tv_jq_llje.setText(PriceFormatter.formatPrice(String.valueOf(entity.getTraditNearTotalprofitMoney())));
            }

        }
    }


    /**
     * Same pattern as showPendingProfit, applied to the all-time figures and their own three
     * views.
     */
    void showTotalProfit(LecturerCenterBean entity) { //展示总体盈利
        if (EmptyUtil.isNotNull(entity)) {
            if (EmptyUtil.isNotNull(entity.getTradit_total_profitrate_price())) {
                tv_sy_ylje.setText(PriceFormatter.formatPrice(String.valueOf(entity.getTradit_total_profitrate_price())));
            }

            if (EmptyUtil.isNotNull(entity.getTraditTotalprofitCoursecount())) {
                tv_sy_llks.setText(entity.getTraditTotalprofitCoursecount() + "");
            }

            if (EmptyUtil.isNotNull(entity.getTraditTotalprofitMoney())) {
                tv_sy_llje.setText(PriceFormatter.formatPrice(String.valueOf(entity.getTraditTotalprofitMoney())));
            }

        }
    }


    /**
     * Same chart styling as the income chart, except the entry label size of 11, though the labels
     * stay transparent. It also writes the footer sentence from the pay figure and the total
     * profit course count.
     */
    void showCourseChart(LecturerCenterBean entity) {
        if (EmptyUtil.isNotNull(entity)) {
            mChart2.setUsePercentValues(true);
            mChart2.getDescription().setEnabled(false);

            mChart2.setExtraOffsets(0.f, 0.f, 0.f, 0.f);
            mChart2.setDragDecelerationFrictionCoef(0.95f);
            mChart2.setDrawHoleEnabled(true); //空心饼
            mChart2.setHoleColor(Color.WHITE);
            mChart2.setTransparentCircleColor(Color.WHITE);
            mChart2.setTransparentCircleAlpha(110);
            mChart2.setHoleRadius(69f);
            mChart2.setTransparentCircleRadius(69f);
            mChart2.setDrawCenterText(true);
            mChart2.setRotationAngle(0);
            mChart2.setRotationEnabled(false);
            mChart2.setHighlightPerTapEnabled(false);
            setupCoursePie(entity, 100f, mChart2);
            mChart2.animateY(1400, Easing.EasingOption.EaseInOutQuad);
            com.github.mikephil.charting.components.Legend l = mChart2.getLegend();
            l.setOrientation(com.github.mikephil.charting.components.Legend.LegendOrientation.VERTICAL);
            l.setVerticalAlignment(com.github.mikephil.charting.components.Legend.LegendVerticalAlignment.CENTER);
            l.setHorizontalAlignment(com.github.mikephil.charting.components.Legend.LegendHorizontalAlignment.LEFT);
            l.setDrawInside(true);
            l.setTextColor(0);
            l.setXEntrySpace(0f);
            l.setXOffset(0f);
            l.setYOffset(0f);
            l.setFormSize(0f);
            l.setTextSize(0f);
            l.setForm(com.github.mikephil.charting.components.Legend.LegendForm.NONE);
            mChart2.setEntryLabelColor(Color.TRANSPARENT);
            mChart2.setEntryLabelTextSize(11f);



            String trey = "";
            // Both numbers default to 0 when the bean leaves them null, so the footer sentence is
            // always complete.
            int pay_type = 0;
            if (EmptyUtil.isNotNull(entity.getTraditPayRate())) {
                pay_type = entity.getTraditPayRate();
            }

            int traditTotalprofitCoursecount = 0;
            if (EmptyUtil.isNotNull(entity.getTraditTotalprofitCoursecount())) {
                traditTotalprofitCoursecount = entity.getTraditTotalprofitCoursecount();
            }

            trey = "累计付费共计" + pay_type + "人次，其中盈利课程数累计" + traditTotalprofitCoursecount + "课次。";
            tv_buttom_tips.setText(trey);


        }


    }

    /**
     * Two slices, paid then free, with null counts taken as 0 and their sum shown in the center as
     * the total number of courses.
     */
    private void setupCoursePie(LecturerCenterBean entity, float range, PieChart mChart2) {

        //付费课程+免费课程
        int totalByType;

        int tradit_pay_course_count;//付费课程数
        if (EmptyUtil.isNotNull(entity.getTradit_pay_course_count())) {
            tradit_pay_course_count = entity.getTradit_pay_course_count();
        } else {
            tradit_pay_course_count = 0;
        }


        int tradit_free_course_count;
        if (EmptyUtil.isNotNull(entity.getTradit_free_course_count())) {
            tradit_free_course_count = entity.getTradit_free_course_count();
        } else {
            tradit_free_course_count = 0;
        }


        totalByType = tradit_pay_course_count + tradit_free_course_count;


        mChart2.setCenterText(buildCenterText(AppUtils.formatThousands(totalByType), "开课总数"));

        ArrayList<PieEntry> entries = new ArrayList<PieEntry>();
        entries.clear();

        for (int i = 0; i < 2; i++) {

            if (i == 0) {
                // With a zero total both slices get 50, so the ring is split evenly, while the
                // label and text view show 0% followed by the count.
                if (totalByType == 0) {
                    currentEntry =
                            new PieEntry(50.0F, "付费课程： " + "0%" + "  " + tradit_pay_course_count);
                    tv_ffkc.setText("0%" + "  " + tradit_pay_course_count);

                } else {

                    // The percentage is truncated: 3 paid and 1 free give 75 and 25, shown as "75%
                    // 3". 1 and 2 give 33 and 66, so the shown percentages can add up to less than
                    // 100.
                    currentEntry =
                            new PieEntry(tradit_pay_course_count * 100 / totalByType, "付费课程： " + tradit_pay_course_count * 100 / totalByType + "% " + tradit_pay_course_count);
                    tv_ffkc.setText(tradit_pay_course_count * 100 / totalByType + "%" + "  " + tradit_pay_course_count);
                }

            }

            if (i == 1) {
                if (totalByType == 0) {
                    currentEntry =
                            new PieEntry(50.0F, "免费课程： " + "0%" + "  " + tradit_free_course_count);
                    tv_mfkc.setText("0%" + "  " + tradit_free_course_count);

                } else {
                    currentEntry =
                            new PieEntry(tradit_free_course_count * 100 / totalByType, "免费课程： " + tradit_free_course_count * 100 / totalByType + "% " + tradit_free_course_count);
                    tv_mfkc.setText(tradit_free_course_count * 100 / totalByType + "%" + "  " + tradit_free_course_count);

                }

            }
            entries.add(currentEntry);
        }

        PieDataSet dataSet = new PieDataSet(entries, "");
        dataSet.setDrawIcons(false);
        dataSet.setSliceSpace(0f);
        dataSet.setIconsOffset(new MPPointF(0f, 40f));
        dataSet.setSelectionShift(0f);

        ArrayList<Integer> colors = new ArrayList<Integer>();

        // Two colors for the two slices, in the same order as the entries.
        colors.add(Color.parseColor("#89e7be"));

        colors.add(Color.parseColor("#61ca9c"));

        dataSet.setColors(colors);

        PieData data = new PieData(dataSet);
        data.setValueTextSize(0f);
        data.setValueTextColor(0);
        mChart2.setData(data);

        mChart2.highlightValues((com.github.mikephil.charting.highlight.Highlight[]) null);
        mChart2.invalidate();


    }


    int pageIndex;

}
