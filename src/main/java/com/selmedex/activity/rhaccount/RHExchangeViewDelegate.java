/*
 * Drives the exchange list screen. initView binds views, reads the broker from the launching
 * intent's "broker" extra, fills the header and builds the course list with its adapter and item
 * click handler. loadCourses pages courses for the agent number from AccountApi, choosing the dx
 * or traditional endpoint by majorType, and merges each page into courses, which the adapter
 * displays. onClick switches majorType, restyles the two tabs and reloads from page one. initView
 * must run before loadCourses or a tab click, since the callbacks use recyclerView and adapter.
 */
package com.selmedex.activity.rhaccount;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.easysoft.shell.R;
import com.selmedex.api2.AccountApi;
import com.selmedex.base.adapter.BaseViewHolder;
import com.selmedex.base.adapter.HeaderFooterAdapter;
import com.selmedex.base.adapter.OnItemClickListener;
import com.selmedex.base.delegate.BaseViewDelegate;
import com.selmedex.callback.CompletionCallback;
import com.selmedex.entity.BrokerInfo;
import com.selmedex.entity.Page;
import com.selmedex.entity.RHCourse;
import com.selmedex.util.image.ImageLoader;
import com.selmedex.util.EmptyUtil;
import com.selmedex.widget.RefreshRecyclerView;
import com.cynovia.ui.RoundImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 兑换列表界面
 */
public class RHExchangeViewDelegate extends BaseViewDelegate {
    @BindView(R.id.ll_main)
    LinearLayout ll_main;
    @BindView(R.id.ll_noData)
    LinearLayout ll_noData;
    /**
     * Not bound by ButterKnife; initView looks it up after binding, and it is null until then.
     */
    public RefreshRecyclerView recyclerView;
    /**
     * Last page number requested, starting at 1; loadCourses moves it before sending, and
     * onComplete moves it back on a load-more path.
     */
    int pageNum;
    protected HeaderFooterAdapter adapter;
    @BindView(R.id.rl_brokerinfo)
    RelativeLayout rl_brokerinfo;
    @BindView(R.id.tv_agentname)
    TextView tv_agentname;
    @BindView(R.id.tv_mt4)
    TextView tv_mt4;
    BrokerInfo brokerInfo;

    @BindView(R.id.iv_brokerlogo)
    RoundImageView iv_brokerlogo;
    /**
     * Stays null unless the broker extra carries a non-empty agent number; while it is null,
     * loadCourses sends no request.
     */
    String agentNum = null;

    @BindView(R.id.setting)
    View mSettingView;
    @BindView(R.id.rl_dx)
    RelativeLayout rlDx;
    @BindView(R.id.txt_dx)
    TextView txtDx;
    @BindView(R.id.txt_dx_sel)
    TextView txtDxSel;
    @BindView(R.id.rl_traditional)
    RelativeLayout rlTraditional;
    @BindView(R.id.txt_traditional)
    TextView txtTraditional;
    @BindView(R.id.txt_traditional_sel)
    TextView txtTraditionalSel;

    // 0 对应 dx 标签，1 对应 traditional 标签
    public int majorType = 1;

    /**
     * Handed to the adapter in initView and never reassigned, only cleared and added to, so the
     * adapter keeps the same list reference that loadCourses edits.
     */
    List<RHCourse> courses = new ArrayList<RHCourse>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_layout_rhexchange;
    }

    /**
     * A refresh restarts at page 1, otherwise the next page is requested; e.g. after a refresh
     * pageNum is 1, and one load more asks for page 2 with a page size of 10.
     */
    public void loadCourses(final boolean refresh) {
        if (refresh) {
            pageNum = 1;
        } else {
            pageNum++;
        }

        // Without an agent number neither endpoint is called.
        if (EmptyUtil.isNotEmpty(agentNum)) {
            // Only the values 0 and 1 trigger a request; any other majorType loads nothing.
            if (majorType == 0) {
                AccountApi accountApi = new AccountApi();
                accountApi.loadDxCourses(getActivity(), null, pageNum, 10, agentNum, new CompletionCallback<Page<RHCourse>>() {
                    @Override
                    public void onSuccess(Page<RHCourse> params) {
                        // The indicator stopped matches the kind of load that started: the refresh
                        // spinner or the load-more footer.
                        if (refresh) {
                            recyclerView.setRefreshing(false);
                        } else {
                            recyclerView.setLoadingMore(false);
                        }
                        if (params != null) {
                            List<RHCourse> _courses = params.getPageList();
                            // On refresh the old items are cleared only once the new page has
                            // arrived, so they stay visible during the request.
                            if (refresh) {
                                courses.clear();
                            }
                            if (_courses != null) {
                                for (RHCourse course : _courses) {
                                    course.setMajortype("1");
                                    courses.add(course);
                                }
                            }
                            adapter.notifyDataChanged();

                            showEmptyState(courses.size() == 0);

                            // Load more stays enabled only while pages remain; e.g. with
                            // getTotalPages 3, pageNum 2 keeps it on and pageNum 3 turns it off.
                            if (params.getTotalPages() <= pageNum) {
                                recyclerView.setLoadMoreEnabled(false);
                            } else {
                                recyclerView.setLoadMoreEnabled(true);
                            }
                        } else {
                            // A null page leaves the list unchanged and only updates the empty
                            // view.
                            showEmptyState(courses.size() == 0);
                        }
                    }

                    @Override
                    public void onComplete(Page<RHCourse> object, String msg) {
                        if (refresh) {
                            recyclerView.setRefreshing(false);
                        } else {
                            recyclerView.setLoadingMore(false);
                            // Undoes the increment from loadCourses so the next load more asks for
                            // the same page again; e.g. pageNum 3 goes back to 2.
                            pageNum--;
                        }

                        showEmptyState(courses.size() == 0);
                    }
                });
            }
            // Same steps as the dx branch above, but calling loadTraditionalCourses.
            if (majorType == 1) {
                AccountApi accountApi = new AccountApi();
                accountApi.loadTraditionalCourses(getActivity(), null, pageNum, 10, agentNum, new CompletionCallback<Page<RHCourse>>() {
                    @Override
                    public void onSuccess(Page<RHCourse> params) {
                        if (refresh) {
                            recyclerView.setRefreshing(false);
                        } else {
                            recyclerView.setLoadingMore(false);
                        }
                        if (params != null) {
                            List<RHCourse> _courses = params.getPageList();
                            if (refresh) {
                                courses.clear();
                            }
                            if (_courses != null) {
                                for (RHCourse course : _courses) {
                                    course.setMajortype("0");
                                    courses.add(course);
                                }
                            }
                            adapter.notifyDataChanged();

                            showEmptyState(courses.size() == 0);

                            if (params.getTotalPages() <= pageNum) {
                                recyclerView.setLoadMoreEnabled(false);
                            } else {
                                recyclerView.setLoadMoreEnabled(true);
                            }
                        } else {
                            showEmptyState(courses.size() == 0);
                        }
                    }

                    @Override
                    public void onComplete(Page<RHCourse> object, String msg) {
                        if (refresh) {
                            recyclerView.setRefreshing(false);
                        } else {
                            recyclerView.setLoadingMore(false);
                            pageNum--;
                        }

                        showEmptyState(courses.size() == 0);
                    }
                });
            }
        }
    }

    @Override
    public void initView() {
        super.initView();

        // Binding must come before any use of the annotated fields below, such as rl_brokerinfo
        // and tv_mt4.
        ButterKnife.bind(this, getRootView());

        if (getActivity().getIntent().hasExtra("broker")) {
            brokerInfo = (BrokerInfo) getActivity().getIntent().getSerializableExtra("broker");
            if (brokerInfo != null) {
                if (brokerInfo.getBroker() != null) {
                    if (EmptyUtil.isNotEmpty(brokerInfo.getBroker().getAgent_num())) {
                        agentNum = brokerInfo.getBroker().getAgent_num();
                    }

                    if (EmptyUtil.isNotEmpty(brokerInfo.getBroker().getAgent_bg_color())) {
                        // Color.parseColor throws IllegalArgumentException for a string it cannot
                        // parse, so agent_bg_color must be a valid color string.
                        rl_brokerinfo.setBackgroundColor(Color.parseColor(brokerInfo.getBroker().getAgent_bg_color()));
                    } else {
                        // Fixed fallback header color when the broker gives none.
                        rl_brokerinfo.setBackgroundColor(Color.parseColor("#32639e"));
                    }
                }

                if (EmptyUtil.isNotEmpty(brokerInfo.getMt4Account())) {
                    tv_mt4.setText("MT4 ID：" + brokerInfo.getMt4Account());
                }
            }
        }

        // showBrokerInfo reads the same extra again to fill the logo and the agent name.
        showBrokerInfo();

        // 初始化列表数据
        recyclerView = (RefreshRecyclerView) findView(R.id.recylcer_view);

        recyclerView.getRecyclerView().setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // The adapter is given courses, the list that loadCourses fills, and each row is an
        // RHCourseCardAdapter holder inflated from rh_class_item_layout.
        adapter = new HeaderFooterAdapter(getActivity(), courses) {

            @Override
            public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
                return new RHCourseCardAdapter(RHExchangeViewDelegate.this.getActivity(), R.layout.rh_class_item_layout, parent, viewType);
            }

            @Override
            public int getViewType(int position) {
                return super.getViewType(position);
            }
        };

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object item, int position) {
                // The record screen receives the course, its id and the tab that was active when
                // the item was clicked.
                Intent intent = new Intent(RHExchangeViewDelegate.this.getActivity(), RHExchangeRecordActivity.class);
                intent.putExtra("course", (RHCourse) item);
                intent.putExtra("courseId",((RHCourse) item).getId());
                intent.putExtra("selectMajorType", majorType);
                RHExchangeViewDelegate.this.getActivity().startActivity(intent);
            }
        });

        recyclerView.getRecyclerView().setAdapter(adapter);
    }

    /**
     * Toggles between the no-data view and the list; callers pass whether courses is empty.
     */
    void showEmptyState(boolean flag) {
        if (flag) {
            ll_noData.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            ll_noData.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 展示所选经纪商信息
     */
    void showBrokerInfo() {
        if (getActivity().getIntent().hasExtra("broker")) {
            brokerInfo = (BrokerInfo) getActivity().getIntent().getSerializableExtra("broker");
            if (brokerInfo != null) {
                if (brokerInfo.getBroker() != null) {
                    if (EmptyUtil.isNotEmpty(brokerInfo.getBroker().getAgent_logo())) {
                        ImageLoader.loadUrl(getActivity(), brokerInfo.getBroker().getAgent_logo(), iv_brokerlogo);
                    }
                    if (EmptyUtil.isNotEmpty(brokerInfo.getBroker().getAgent_name())) {
                        tv_agentname.setText(brokerInfo.getBroker().getAgent_name());
                    }
                }
            }
        }
    }

    @OnClick(R.id.back)
    public void onClickBack() {
        getActivity().finish();
    }

    /**
     * 打开经纪商设置界面
     */
    private BrokerBundleSetting brokerSetting;

    @OnClick(R.id.setting)
    public void onClickSetting() {
        // A new setting popup is created on each click and anchored to mSettingView; brokerInfo is
        // null when the intent had no broker extra.
        brokerSetting = BrokerBundleSetting.create(getActivity(), mSettingView, brokerInfo);
        brokerSetting.show();
    }

    @OnClick({R.id.rl_dx, R.id.rl_traditional})
    public void onClick(View view) {
        // The chosen tab's label turns dark and bold with its _sel view shown, while the other tab
        // is greyed and its _sel view hidden.
        switch (view.getId()) {
            case R.id.rl_dx:
                majorType = 0;
                txtDx.setTextColor(Color.parseColor("#333333"));
                txtDx.setTypeface(Typeface.DEFAULT_BOLD);
                txtDxSel.setVisibility(View.VISIBLE);
                txtTraditional.setTextColor(Color.parseColor("#989898"));
                txtTraditional.setTypeface(Typeface.DEFAULT);
                txtTraditionalSel.setVisibility(View.GONE);

                // The old tab's items are cleared and the adapter notified before the reload, so
                // they are not shown while the new tab's list loads.
                courses.clear();
                adapter.notifyDataChanged();

                loadCourses(true);
                break;
            case R.id.rl_traditional:
                majorType = 1;
                txtDx.setTextColor(Color.parseColor("#989898"));
                txtDx.setTypeface(Typeface.DEFAULT);
                txtDxSel.setVisibility(View.GONE);
                txtTraditional.setTextColor(Color.parseColor("#333333"));
                txtTraditional.setTypeface(Typeface.DEFAULT_BOLD);
                txtTraditionalSel.setVisibility(View.VISIBLE);

                // Same clearing as the dx case, for the same reason.
                courses.clear();
                adapter.notifyDataChanged();

                loadCourses(true);
                break;
        }
    }
}
