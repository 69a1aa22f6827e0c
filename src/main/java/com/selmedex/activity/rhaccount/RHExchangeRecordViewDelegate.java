/*
 * Shows one course's exchange summary above a list of its trade records, reading the course, its
 * id and a major type from the launching intent. initView fills the header and then chooses one of
 * two adapters by major type. loadData later fetches records for that same type, filters them by
 * transaction status and refreshes the list in place. The adapter and the callbacks share
 * courseInfoList or tradeList, so these lists are cleared and refilled rather than replaced.
 */
package com.selmedex.activity.rhaccount;

import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.easysoft.shell.R;
import com.selmedex.api2.AccountApi;
import com.selmedex.base.adapter.BaseViewHolder;
import com.selmedex.base.adapter.HeaderFooterAdapter;
import com.selmedex.base.delegate.BaseViewDelegate;
import com.selmedex.callback.CompletionCallback;
import com.selmedex.entity.CTExchangeInfo;
import com.selmedex.entity.RHCourse;
import com.selmedex.entity.RHCourseInfo;
import com.selmedex.entity.RHExchangeInfo;
import com.selmedex.entity.TradCourseInfo;
import com.selmedex.util.EmptyUtil;
import com.selmedex.widget.RefreshRecyclerView;
import com.share.format.PriceFormatter;

import java.util.ArrayList;
import java.util.List;

public class RHExchangeRecordViewDelegate extends BaseViewDelegate {

    public RefreshRecyclerView recyclerView;

    protected HeaderFooterAdapter adapter;

    @BindView(R.id.tv_earns)
    TextView tv_earns;
    @BindView(R.id.tv_className)
    TextView tvClassName;
    @BindView(R.id.tv_mt4)
    TextView tv_mt4;
    @BindView(R.id.tv_marjorName)
    TextView tvMarjorName;
    @BindView(R.id.tv_teacherNick)
    TextView tvTeacherNick;
    @BindView(R.id.tv_startTime)
    TextView tvStartTime;
    @BindView(R.id.layoutcc)
    LinearLayout layoutcc;
    @BindView(R.id.txt_cc)
    TextView txt_cc;
    @BindView(R.id.txt_pc)
    TextView txt_pc;

    /**
     * Backing list for majorType 0. The adapter keeps this instance, so loadData changes its
     * contents instead of assigning a new list.
     */
    List<RHCourseInfo> courseInfoList = new ArrayList<>();
    /**
     * Backing list for majorType 1; getItemViewType also reads it directly to pick each row's
     * layout.
     */
    List<TradCourseInfo> tradeList = new ArrayList<>();

    private String courseId;
    private RHCourse course;
    /**
     * Stays 0 when the extra is absent, which selects the course-record list.
     */
    private int majorType;

    @Override
    public int getLayoutId() {return R.layout.activity_layout_rhexchangerecord;}

    @Override
    public void initView() {
        super.initView();
        ButterKnife.bind(this, getRootView());

        // The course is read only when selectMajorType is present in the intent; without that
        // extra the header keeps its layout defaults.
        if (getActivity().getIntent().hasExtra("selectMajorType")) {
            course = (RHCourse) getActivity().getIntent().getSerializableExtra("course");
        }

        if (getActivity().getIntent().hasExtra("courseId")) {
            courseId = getActivity().getIntent().getStringExtra("courseId");
        }

        if (getActivity().getIntent().hasExtra("selectMajorType")) {
            majorType = getActivity().getIntent().getIntExtra("selectMajorType", 0);
        }

        if (course != null) {
            if (EmptyUtil.isNotNull(course.getPayoff_money())) {
                // Zero counts as a gain here. A payoff string that is not a number makes
                // parseFloat throw NumberFormatException out of initView.
                if (Float.parseFloat(course.getPayoff_money()) >= 0) {
                    tv_earns.setTextColor(Color.parseColor("#70c409"));
                } else {
                    tv_earns.setTextColor(Color.parseColor("#ff3e3e"));
                }
                SpannableString ss = null;
                // Major type "1" is formatted through PriceFormatter; any other value prints the
                // raw string after the dollar sign.
                if ("1".equals(course.getMajortype())) {
                    ss = new SpannableString("$ " + PriceFormatter.formatPrice(String.valueOf(course.getPayoff_money())));
                } else {
                    ss = new SpannableString("$ " + course.getPayoff_money());
                }
                // Only index 0, the dollar sign, gets the 98 px size. For "$ 12.50" the space and
                // the digits keep the TextView's own size.
                ss.setSpan(new AbsoluteSizeSpan(98), 0, 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                tv_earns.setText(ss);
            }
            if (EmptyUtil.isNotEmpty(course.getTitle())) {
                tvClassName.setText(course.getTitle());
            }
            if (EmptyUtil.isNotEmpty(course.getMajorname())) {
                tvMarjorName.setText(course.getMajorname());
            }
            if (EmptyUtil.isNotEmpty(course.getNickname())) {
                tvTeacherNick.setText(course.getNickname());
            }
            if (EmptyUtil.isNotEmpty(course.getStart_time())) {
                tvStartTime.setText(course.getStart_time());
            }
        }

        recyclerView = (RefreshRecyclerView) findView(R.id.recylcer_view);
        recyclerView.getRecyclerView().setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // Pull-to-refresh and load-more are both turned off, so the list changes only through
        // loadData.
        recyclerView.setRefreshEnabled(false);
        recyclerView.setLoadingMore(false);

        // Any majorType other than 0 or 1 leaves adapter null, so the list stays empty and
        // loadData sends no request.
        if (majorType == 0) {
            adapter = new HeaderFooterAdapter(getActivity(), courseInfoList) {

                @Override
                public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
                    BaseViewHolder vh = null;
                    // Every row reports type 1000, so this is the only case reached.
                    switch (viewType) {
                        case 1000:
                            vh = new RHCourseRecordAdapter(RHExchangeRecordViewDelegate.this.getActivity(), R.layout.rh_classrecord_item_layout, parent, viewType);
                            break;
                    }
                    return vh;
                }

                @Override
                public int getItemViewType(int i) {
                    return 1000;
                }
            };
        } else if (1 == majorType) {
            adapter = new HeaderFooterAdapter(getActivity(), tradeList) {

                @Override
                public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
                    BaseViewHolder vh = null;
                    switch (viewType) {
                        case 1001:
                            vh = new TradeRecordAdapter(RHExchangeRecordViewDelegate.this.getActivity(), R.layout.rh_cc_classrecord_item_layout, parent, viewType);
                            break;
                        case 1002:
                            vh = new TradeSettlementAdapter(RHExchangeRecordViewDelegate.this.getActivity(), R.layout.rh_classrecord_item_layout, parent, viewType);
                            break;
                    }
                    return vh;
                }

                // Trades with settlement status "0" use the separate layout
                @Override
                public int getItemViewType(int i) {
                    // Example: a trade with sett_status "0" gets type 1001 and the rh_cc item
                    // layout. A value of "1", null, or anything else gets type 1002 and the
                    // settlement holder.
                    return "0".equals(tradeList.get(i).getSett_status()) ? 1001 : 1002;
                }
            };
        }

        // The adapter is attached after the header is filled; the backing list stays empty until
        // loadData fills it.
        recyclerView.getRecyclerView().setAdapter(adapter);
    }

    @OnClick({R.id.txt_cc, R.id.txt_pc})
    public void onClick(View view) {

    }

    /**
     * Must run after initView, because it reads the courseId and majorType set there and notifies
     * the adapter created there.
     */
    public void loadData() {
        if (majorType == 0) {
            AccountApi api = new AccountApi();
            api.getRHExchangeInfo(getActivity(), null, courseId,  new CompletionCallback<RHExchangeInfo>() {
                @Override
                public void onSuccess(RHExchangeInfo rhExchangeInfo) {
                    // A null response leaves the current rows untouched and skips the refresh.
                    if (rhExchangeInfo != null) {
                        if (courseInfoList != null) {
                            courseInfoList.clear();
                        } else {
                            courseInfoList = new ArrayList<>();
                        }
                        if (EmptyUtil.isNotEmpty(rhExchangeInfo.getTradeList())) {
                            for (RHCourseInfo courseInfo : rhExchangeInfo.getTradeList()) {
                                // Records whose trans_status is "0" or "3" are dropped, so
                                // statuses 1, 0, 2, 3 leave two rows, 1 and 2. A null status is
                                // kept.
                                if (!"0".equals(courseInfo.getTrans_status()) && !"3".equals(courseInfo.getTrans_status())) {
                                    courseInfoList.add(courseInfo);
                                }
                            }
                        }
                        // Runs on every non-null response, even when the filtered list is empty,
                        // so old rows disappear.
                        adapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onComplete(RHExchangeInfo rhExchangeInfo, String errorMessage) {

                }
            });
        } else if (1 == majorType) {
            AccountApi api = new AccountApi();
            api.getCTExchangeInfo(getActivity(), null, courseId,  new CompletionCallback<CTExchangeInfo>() {
                @Override
                public void onSuccess(CTExchangeInfo ctExchangeInfo) {
                    if (ctExchangeInfo != null) {
                        if (tradeList != null) {
                            tradeList.clear();
                        } else {
                            tradeList = new ArrayList<>();
                        }
                        if (EmptyUtil.isNotEmpty(ctExchangeInfo.getTradeList())) {
                            for (TradCourseInfo courseInfo : ctExchangeInfo.getTradeList()) {
                                // Here "3" and "5" are dropped while "0" is kept, unlike the
                                // filter for the course list.
                                if (!"3".equals(courseInfo.getTrans_status()) && !"5".equals(courseInfo.getTrans_status())) {
                                    tradeList.add(courseInfo);
                                }
                            }
                        }
                        adapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onComplete(CTExchangeInfo ctExchangeInfo, String errorMessage) {

                }
            });
        }
    }
}
