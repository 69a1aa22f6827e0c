/*
 * Shows a paged list of courses, optionally headed by a live room card, plus a horizontal strip of
 * up to five bookable courses. loadPage fetches course pages into the shared items list that the
 * adapter renders. loadLiveRoom keeps a LiveRoomEntity at index 0, and a refresh keeps that entry
 * while clearing the rest. When the last page is reached, or a request fails before any extra
 * courses have been added, loadCourseList appends a further course list. showList and showNoData
 * switch between the list and an empty state, while majorId and sortOrder filter both the page
 * request and the strip request.
 */
package com.selmedex.activity.main;

import android.content.Intent;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.easysoft.shell.R;
import com.selmedex.api2.CourseApi;
import com.selmedex.api2.FindApi;
import com.selmedex.base.BaseApplication;
import com.selmedex.base.adapter.BaseViewHolder;
import com.selmedex.base.adapter.DividerItemDecoration;
import com.selmedex.base.adapter.HeaderFooterAdapter;
import com.selmedex.base.delegate.BaseViewDelegate;
import com.selmedex.callback.ResultListener;
import com.selmedex.entity.LiveRoomEntity;
import com.selmedex.entity.Page;
import com.selmedex.util.image.ImageLoader;
import com.selmedex.util.AppUtils;
import com.selmedex.util.EmptyUtil;
import com.selmedex.widget.MarquessLayout;
import com.selmedex.widget.OnViewClickListener;
import com.selmedex.widget.PromptDialog;
import com.selmedex.widget.RefreshRecyclerView;
import com.selmedex.widget.StartClassPromptDialog;
import com.cynovia.base.util.DateUtil;
import com.cynovia.base.model.Course;
import com.cynovia.order.binding.ClassesItemBinding;
import com.cynovia.personal.WindowsActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StartClassesFragment extends BaseViewDelegate {
    /**
     * Created in initViews; callers check it for null because it does not exist until the views
     * have been built.
     */
    protected HeaderFooterAdapter adapter;
    public RefreshRecyclerView recyclerView;
    public String majorId;
    View noDataView;
    /**
     * Last page number requested. loadPage sets it to 1 on refresh and moves it by one when
     * loading more.
     */
    private int page = 0;
    /**
     * Sent as sort_order on every page and strip request; resetAndReload sets it back to "2".
     */
    protected String sortOrder = "2";
    /**
     * Backs the adapter, so every change here is followed by adapter.notifyDataChanged(). Holds
     * LiveRoomEntity and Course objects, with the live room only ever inserted at index 0.
     */
    protected List<Object> items = new ArrayList<>();
    /**
     * Holds only the courses appended by loadCourseList. loadPage checks it for emptiness after a
     * failure and clears it on a successful refresh.
     */
    private List<Course> courses = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_start_classes;
    }

    @Override
    public void initViews() {
        super.initViews();
        recyclerView = findView(R.id.recylcer_view);
        recyclerView.getRecyclerView().setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recyclerView.getRecyclerView().addItemDecoration(new DividerItemDecoration(getActivity(), AppUtils.dpToPx(getActivity(), 8)));
        // The adapter is built over items. View type 2 gets a live room holder, and every other
        // type gets a data-bound course holder.
        adapter = new HeaderFooterAdapter(getActivity(), items) {
            @Override
            public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
                BaseViewHolder holder;
                if (viewType == 2) {
                    holder = new LiveRoomAdapter(getActivity(), R.layout.item_main_live_room, parent, viewType);
                } else {
                    ClassesItemBinding mBinding = DataBindingUtil.inflate(LayoutInflater.from(getActivity()), R.layout.view_classes_item, parent, false);
                    holder = new CourseItemHolder(getActivity(), mBinding.getRoot());
                }
                return holder;
            }
            @Override
            public int getItemViewType(int position) {
                // Returns 2 only for an in-range position holding a LiveRoomEntity; course entries
                // and out-of-range positions return 1.
                if (position >= 0 && position < items.size()) {
                    if (EmptyUtil.isNotEmpty(items) && items.get(position) instanceof LiveRoomEntity) {
                        return 2;
                    }
                } else {
                    super.getItemViewType(position);
                }
                return 1;
            }
        };
        recyclerView.getRecyclerView().setAdapter(adapter);
        // Opens the booking screen, the same target as the "more" button at the end of the strip.
        findView(R.id.btn_all_book).setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View view) {
                getActivity().startActivity(new Intent(getActivity(), BookFxActivity.class));
            }
        });
    }

    @Override
    public void onPause() {
        ((MarquessLayout)findView(R.id.marquess_layout)).stopMarquee();
        super.onPause();
    }

    /**
     * Clears both filters, so the next page request has no major_id and uses the default sort. The
     * booking strip is not reloaded here.
     */
    public void resetAndReload() {
        sortOrder = "2";
        majorId = null;
        loadPage(true);
    }

    /*加载首页预约列表*/
    public void loadShortCourses() {
        // Uses the same filters as loadPage but with queryType "0", always page 1 and size 10, so
        // the strip only ever sees the first ten results.
        Map params = new HashMap();
        if (!TextUtils.isEmpty(majorId)) {
            params.put("major_id", majorId);
        }
        params.put("sort_order", "" + sortOrder);//排序
        params.put("queryType", "0");//查询课程或直播
        params.put("page", "1");
        params.put("pageSize", "10");
        CourseApi courseApi = new CourseApi();
        courseApi.fetchCoursePage(getActivity(), params, new ResultListener<Page<Course>>() {
            @Override
            public void onError(int errorCode, String msg) {
                // A failure and a null page both lead to the empty strip state.
                showBookList(null);
            }

            @Override
            public void onSuccess(Page<Course> data) {
                if (data != null) {
                    showBookList(data.getPageList());
                } else {
                    showBookList(null);
                }
            }
        });

    }

    /*只允许展示最多5条悬浮预约（或直播）信息*/
    public void showBookList(List<Course> courses) {
        // The strip container is made visible in every case; only its contents switch between
        // items and the empty view.
        findView(R.id.main_book_layout).setVisibility(View.VISIBLE);
        if (EmptyUtil.isNotEmpty(courses)) {
            findView(R.id.layout_view).setVisibility(View.VISIBLE);
            findView(R.id.btn_all_book).setVisibility(View.VISIBLE);
            findView(R.id.empty_data_view).setVisibility(View.GONE);
            LinearLayout bookLayout = (LinearLayout) findView(R.id.book_data_layout);
            // Old items are removed first so repeated loads do not stack up.
            bookLayout.removeAllViews();
            // Caps the count at five. For 7 courses, 5 items are inflated and the "more" button
            // below is added.
            int maxCount = courses.size() > 5 ? 5 : courses.size();
            //inflate View
            for (int i = 0; i < maxCount; i++) {
                Course course = courses.get(i);
                // Inflated without a parent, so the view has no layout params until addView. That
                // is why the params are read and cast only after it is added.
                LinearLayout itemView = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.view_book_item, null);
                ImageLoader.loadUrlWithPlaceholder(BaseApplication.getInstance().getApplicationContext(), course.getLongSquareHead(), (ImageView) itemView.findViewById(R.id.book_icon_view), R.mipmap.ic_default_head);
                ((TextView) itemView.findViewById(R.id.book_title_view)).setText(course.getTitle());
                ((TextView) itemView.findViewById(R.id.book_time_view)).setText(DateUtil.formatRelativeDay(course.getStartTime()));
                bookLayout.addView(itemView);
                LinearLayout.LayoutParams mLayoutParams = (LinearLayout.LayoutParams) itemView.getLayoutParams();
                mLayoutParams.leftMargin = AppUtils.dpToPx(getActivity(), 10);
                // The course is stored on the tag so the click handler can read it back from the
                // clicked view.
                itemView.setTag(course);
                itemView.setDuplicateParentStateEnabled(false);
                itemView.setLayoutParams(mLayoutParams);
                itemView.setClickable(true);
                itemView.setOnClickListener(new OnViewClickListener() {
                    @Override
                    public void onViewClick(View v) {
                        if (v.getTag() == null) {
                            return;
                        }
                        Course course = (Course) v.getTag();
                        // Nothing happens when checkCourseManager returns true. Otherwise, a
                        // course the user created opens a prompt leading to WindowsActivity, an
                        // already booked course (isPayCourse 1) shows a toast, and any other
                        // course goes to buy or enter.
                        if (!AppUtils.checkCourseManager(getActivity(), false)) {
                            if (course.getIsCreateUser() == 1) {
                                new StartClassPromptDialog(getActivity()).setOkayListener(new PromptDialog.ClickCallback() {
                                    @Override
                                    public void onClick() {
                                        Intent intent = new Intent(getActivity(), WindowsActivity.class);
                                        getActivity().startActivity(intent);
                                    }
                                }).show();
                            } else if (course.getIsPayCourse() == 1) {
                                AppUtils.showToast(getActivity(), "该课程已预约");
                            } else {
                                AppUtils.buyOrEnterCourse(getActivity(), course);
                            }
                        }
                    }
                });
            }
            // The "more" button appears only when more than five courses came back.
            if (courses.size() > 5) {
                ImageView view = new ImageView(getActivity());
                view.setClickable(true);
                view.setImageResource(R.drawable.icon_book_more_selector);
                bookLayout.addView(view);
                LinearLayout.LayoutParams mLayoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
                mLayoutParams.leftMargin = AppUtils.dpToPx(getActivity(), 10);
                mLayoutParams.rightMargin = AppUtils.dpToPx(getActivity(), 20);
                view.setLayoutParams(mLayoutParams);
                view.setOnClickListener(new OnViewClickListener() {
                    @Override
                    public void onViewClick(View view) {
                        getActivity().startActivity(new Intent(getActivity(), BookFxActivity.class));
                    }
                });
            }
        } else {
            // Null or empty input hides the items and the all-bookings button and shows the empty
            // view.
            findView(R.id.layout_view).setVisibility(View.GONE);
            findView(R.id.btn_all_book).setVisibility(View.GONE);
            findView(R.id.empty_data_view).setVisibility(View.VISIBLE);
        }
    }

    public void loadPage(boolean refresh) {
        // A refresh resets to page 1 and refetches the live room alongside. Otherwise the counter
        // advances before the request and steps back if the request fails.
        if (refresh) {
            page = 1;
            loadLiveRoom();
        } else {
            page += 1;
        }
        Map params = new HashMap();
        if (!TextUtils.isEmpty(majorId)) {
            params.put("major_id", majorId);
        }
        params.put("sort_order", "" + sortOrder);//排序
        params.put("queryType", "1");//查询课程或直播
        params.put("page", "" + page);
        params.put("pageSize", "10");
        CourseApi courseApi = new CourseApi();
        courseApi.fetchCoursePage(getActivity(), params, new ResultListener<Page<Course>>() {
            @Override
            public void onError(int errorCode, String msg) {
                if (refresh) {
                    recyclerView.setRefreshing(false);
                } else {
                    recyclerView.setLoadingMore(false);
                    // Steps the counter back so the next load-more asks for the same page again.
                    // For example, if page 2 fails the counter returns to 1, and the retry asks
                    // for 2.
                    page -= 1;
                }
                // If no extra courses have been appended yet, a failed page request still tries
                // the plain course list.
                if (courses.isEmpty()) {
                    reloadCourseList();
                }
            }

            @Override
            public void onSuccess(Page<Course> data) {
                if (refresh) {
                    recyclerView.setRefreshing(false);
                } else {
                    recyclerView.setLoadingMore(false);
                }
                if (data != null) {
                    // This local variable shadows the field of the same name, hence the qualified
                    // StartClassesFragment.this.courses below.
                    List<Course> courses = data.getPageList();
                    if (refresh) {
                        LiveRoomEntity entity = null;
                        // A live room already at index 0 is kept across the refresh, since
                        // loadLiveRoom may answer before or after this page.
                        if (EmptyUtil.isNotEmpty(items) && items.get(0) instanceof LiveRoomEntity) {
                            entity = (LiveRoomEntity) items.get(0);
                        }
                        items.clear();
                        StartClassesFragment.this.courses.clear();
                        if (entity != null) {
                            items.add(entity);
                        }
                    }
                    if (null != courses) {
                        items.addAll(courses);
                    }
                    // The list is shown only when the page reports a nonzero count.
                    if (data.getNums() != 0) {
                        showList();
                    }
                    adapter.notifyDataChanged();
                    // With totalPages 3, reaching page 3 turns off load-more and appends the extra
                    // course list after the paged results. A totalPages of 0 also counts as the
                    // end.
                    if (data.getTotalPages() <= page) {
                        recyclerView.setLoadMoreEnabled(false);
                        reloadCourseList();
                    } else {
                        recyclerView.setLoadMoreEnabled(true);
                    }
                }
            }
        });
    }

    private void reloadCourseList() {
        loadCourseList(0);
    }

    /**
     * On success, every course is tagged with item type 1 and appended to both items and courses.
     * The empty state appears only if items is still empty after a failure or an empty response.
     */
    private void loadCourseList(Integer page) {
        HashMap params = new HashMap();

        CourseApi courseApi = new CourseApi();
        courseApi.fetchCourseList(getActivity(), params, new ResultListener<List<Course>>() {
            @Override
            public void onError(int errorCode, String msg) {
                if (items.size() == 0) showNoData();
            }

            @Override
            public void onSuccess(List<Course> data) {
                if (EmptyUtil.isNotEmpty(data)) {
                    for (Course course : data) {
                        course.setItemType(1);
                    }
                    items.addAll(data);
                    courses.addAll(data);
                    adapter.notifyDataChanged();
                    showList();
                } else {
                    if (items.size() == 0)
                        showNoData();
                }
            }
        });
    }

    public void loadLiveRoom() {
        FindApi findApi = new FindApi();
        findApi.getLiveRoom(getActivity(), "AG000", new ResultListener<LiveRoomEntity>() {
            @Override
            public void onError(int errorCode, String msg) {
            }

            @Override
            public void onSuccess(LiveRoomEntity data) {
                // Any old live room at index 0 is removed first, so repeated loads replace it
                // rather than stack it. A null result leaves the list without one and just
                // redraws.
                if (EmptyUtil.isNotEmpty(items) && items.get(0) instanceof LiveRoomEntity) {
                    items.remove(0);
                }
                if (data != null) {
                    items.add(0, data);
                    if (EmptyUtil.isNotEmpty(items)) {
                        adapter.notifyDataChanged();
                        showList();
                    }
                } else {
                    adapter.notifyDataChanged();
                }
            }
        });
    }

    protected void showNoData() {
        recyclerView.setVisibility(View.GONE);
        // The empty layout lives in a ViewStub. The first call inflates it, and later calls find
        // the inflated view by its own id.
        noDataView = findView(R.id.layout_classes_open_no_data);
        if (noDataView == null) {
            noDataView = ((ViewStub) findView(R.id.classes_open_no_data)).inflate();
        }
        TextView txt_no_data_bottom = (TextView) noDataView.findViewById(R.id.txt_no_data_bottom);
        String str = txt_no_data_bottom.getText().toString();
        SpannableString ss = new SpannableString(str);
        // Colours characters 4 to 7 of the existing text blue. The text must be at least eight
        // characters long, or setSpan throws.
        ss.setSpan(new ForegroundColorSpan(Color.BLUE), 4, 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        txt_no_data_bottom.setText(ss);
        noDataView.setVisibility(View.VISIBLE);
    }

    protected void showList() {
        // Reverses showNoData; noDataView stays null until the stub has been inflated once.
        recyclerView.setVisibility(View.VISIBLE);
        if (noDataView != null)
            noDataView.setVisibility(View.GONE);
    }
}
