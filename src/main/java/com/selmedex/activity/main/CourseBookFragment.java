/*
 * Shows a paged, pull-to-refresh list of courses and swaps in an empty-state view when the list
 * has no rows. loadCourses builds the query, fetchCourses sends it, and the callback merges the
 * page into courseList. The adapter created in initView reads courseList directly, so the list is
 * changed before notifyDataSetChanged. pageNo is advanced before each request and moved back when
 * a load-more fails. CourseBookPresenter calls loadCourses from the refresh list's listeners, and
 * initView must run first because it creates refreshList and adapter.
 */
package com.selmedex.activity.main;

import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import com.easysoft.shell.R;
import com.selmedex.api2.CourseApi;
import com.selmedex.base.adapter.BaseViewHolder;
import com.selmedex.base.adapter.DividerItemDecoration;
import com.selmedex.base.adapter.HeaderFooterAdapter;
import com.selmedex.base.delegate.BaseViewDelegate;
import com.selmedex.callback.ResultListener;
import com.selmedex.entity.Page;
import com.selmedex.util.AppUtils;
import com.selmedex.widget.HeadTitleView;
import com.selmedex.widget.MarquessLayout;
import com.selmedex.widget.RefreshRecyclerView;
import com.cynovia.base.model.Course;
import com.cynovia.order.binding.ClassesItemBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CourseBookFragment extends BaseViewDelegate {
    public HeadTitleView headView;
    public RefreshRecyclerView refreshList;
    protected HeaderFooterAdapter adapter;
    View noDataView;
    /**
     * Holds the current page number, which is 0 until the first refresh sets it to 1.
     */
    private int pageNo = 0;
    protected String sortOrder = "2";
    protected String majorId;
    /**
     * This list is handed to the adapter itself, so clearing or adding here changes what the rows
     * show.
     */
    protected List<Course> courseList = new ArrayList<>();


    @Override
    public int getLayoutId() {
        return R.layout.activity_course_book;
    }

    /**
     * With refresh true, loading restarts from page 1 and replaces the list; with false, it
     * requests the next page and appends it.
     */
    public void loadCourses(final boolean refresh) {
        if (refresh) {
            pageNo = 1;
        } else {
            // pageNo is incremented before the request so the params carry the new page, and the
            // error path undoes it. Example: after page 3, load more asks for page 4, and a
            // failure returns pageNo to 3.
            pageNo = pageNo + 1;
        }
        Map<String, String> params = new HashMap<String, String>();
        // When no major is chosen, major_id is left out rather than sent empty.
        if (!TextUtils.isEmpty(majorId)) {
            params.put("major_id", majorId);
        }
        params.put("sort_order", "" + sortOrder);
        params.put("queryType", "0");
        params.put("page", "" + pageNo);
        params.put("pageSize", "10");
        fetchCourses(params, new ResultListener<Page<Course>>() {
                    @Override
                    public void onError(int status, String msg) {
                        if (refresh) {
                            refreshList.setRefreshing(false);
                        } else {
                            refreshList.setLoadingMore(false);
                            pageNo = pageNo - 1;
                        }
                    }

                    @Override
                    public void onSuccess(Page<Course> data) {
                        if (refresh) {
                            refreshList.setRefreshing(false);
                        } else {
                            refreshList.setLoadingMore(false);
                        }
                        if (data != null) {
                            List<Course> _list = data.getPageList();
                            if (refresh) {
                                // The list is cleared only on refresh, and only after a non-null
                                // page arrives, so a failed refresh keeps the old rows.
                                courseList.clear();
                            }
                            if (_list != null) {
                                for (Course g : _list) {
                                }
                                courseList.addAll(_list);
                            }
                            adapter.notifyDataSetChanged();
                            if (courseList.size() == 0) {
                                showNoData();
                            } else {
                                hideNoData();
                            }
                            // Load more is turned off once the current page reaches the reported
                            // total. Example: 5 total pages with pageNo 5 disables it, while
                            // pageNo 4 keeps it on.
                            if (data.getTotalPages() <= pageNo) {
                                refreshList.setLoadMoreEnabled(false);
                            } else {
                                refreshList.setLoadMoreEnabled(true);
                            }
                        }
                    }
                }
        );
    }


    /**
     * Requests one page of courses. BookFxActivityPresenter overrides it for the forex list.
     */
    protected void fetchCourses(Map<String, String> params, ResultListener<Page<Course>> listener) {
        // Default source for one page; a subclass may replace it and still keep the paging and
        // merging in loadCourses.
        new CourseApi().fetchCourses(getActivity(), null, params, listener);
    }

    @Override
    public void initView() {
        super.initView();
        headView = (HeadTitleView) findViewById(R.id.head_view);
        headView.setHeadTitle("短线外汇预告");
        refreshList = (RefreshRecyclerView) findViewById(R.id.recylcer_view);
        refreshList.getRecyclerView().setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        refreshList.getRecyclerView().addItemDecoration(new DividerItemDecoration(
                getActivity(), AppUtils.dpToPx(getActivity(), 8)));

        // Adapter over courseList with a single item type. Each row is inflated through data
        // binding and wrapped in a CourseItemHolder.
        adapter = new HeaderFooterAdapter(getActivity(), courseList) {

            @Override
            public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
                ClassesItemBinding binding = DataBindingUtil.inflate(
                        LayoutInflater.from(getActivity()), R.layout.view_classes_item, parent, false);
                return new CourseItemHolder(getActivity(), binding.getRoot());
            }

            @Override
            public int getItemViewType(int position) {
                return 2;
            }
        };
        refreshList.getRecyclerView().setAdapter(adapter);
    }

    @Override
    public void onDestroy() {
        ((MarquessLayout) findViewById(R.id.marquess_layout)).stopMarquee();
        super.onDestroy();
    }
    /**
     * Restores the default sort "2", drops the major filter and reloads from page 1.
     */
    public void resetFilters() {
        sortOrder = "2";
        majorId = null;
        loadCourses(true);
    }

    protected void showNoData() {
        refreshList.setVisibility(View.GONE);
        // The inflated empty view is looked up by its own id first. A ViewStub can be inflated
        // only once and is removed from the hierarchy afterwards, so the stub is used only when no
        // inflated view exists yet.
        noDataView = findViewById(R.id.layout_classes_open_no_data);
        if (noDataView == null) {
            noDataView = ((ViewStub) findViewById(R.id.classes_open_no_data)).inflate();
        }

        TextView tipViewBottom = (TextView) noDataView.findViewById(R.id.txt_no_data_bottom);
        SpannableString ss2 = new SpannableString("您可以在“讲师”中查看讲师并关注他们,当有新课程发布时我们会通知到您");
        // Colours characters 4 through 7, which are the quoted word and its two quotation marks.
        ss2.setSpan(new ForegroundColorSpan(Color.BLUE), 4, 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//设置指定位置文字的颜色
        tipViewBottom.setText(ss2);
        noDataView.setVisibility(View.VISIBLE);

    }

    protected void hideNoData() {
        refreshList.setVisibility(View.VISIBLE);
        if (noDataView != null) {
            noDataView.setVisibility(View.GONE);
        }
        // Dropping the reference makes the next showNoData find the view again by id.
        noDataView = null;
    }

}
