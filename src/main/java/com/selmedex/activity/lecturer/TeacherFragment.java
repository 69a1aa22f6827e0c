/*
 * Shows a paged, pull-to-refresh list of teachers that can be sorted, filtered by major and
 * searched by nickname. Filter picks, searches and refresh gestures all end in loadTeachers. It
 * builds the query from the shared fields queryType, majorId, keyword and pageNo, then refills the
 * adapter, switches the empty view and decides whether paging up stays enabled. Each row's follow
 * button calls the teacher API and then toggleFollow, which also runs when a CodeDataTuple with
 * code 1 arrives on the event bus.
 */
package com.selmedex.activity.lecturer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.easysoft.shell.R;
import com.selmedex.api2.TeacherApi;
import com.selmedex.callback.CompletionCallback;
import com.selmedex.callback.ResultListener;
import com.selmedex.entity.Page;
import com.selmedex.util.AppUtils;
import com.selmedex.util.image.ImageLoader;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.share.baseui.BaseEventBusFragment;
import com.share.baseui.BaseListAdapter;
import com.share.view.FilterView;
import com.share.view.ShareInfo;
import com.cynovia.base.entity.CodeDataTuple;
import com.cynovia.base.entity.EmptyHolder;
import com.cynovia.base.model.Major;
import com.cynovia.base.model.Teacher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 讲师列表
 */
public class TeacherFragment extends BaseEventBusFragment implements FilterView.OnFilterItemClickListener {

    @BindView(R.id.list_view)
    PullToRefreshListView listView;
    @BindView(R.id.filter_view)
    FilterView filterView;
    @BindView(R.id.layout_teacher_title)
    FrameLayout layoutTeacherTitle;
    @BindView(R.id.img_delete)
    ImageView imgDelete;
    @BindView(R.id.layout_teacher_search)
    RelativeLayout layoutTeacherSearch;
    @BindView(R.id.edt_search)
    EditText edtSearch;

    private TeacherAdapter adapter;
    /**
     * Id of the chosen major; null or empty leaves major_id out of the query.
     */
    private String majorId;
    private String teacherType = "1";//讲师类型
    /**
     * Set by the search watcher and by search(); when empty or null, nickname is left out of the
     * query.
     */
    private String keyword;//输入的关键字
    private String queryType = "1";//1:关注度  2：付费人数
    /**
     * Page last requested, starting at 1. loadTeachers moves it before each request, and the error
     * path steps it back.
     */
    int pageNo;

    /**
     * The left filter offers the two sort orders. Each ShareInfo carries its queryType code in
     * imageUrl, which onItemClick2 reads back.
     */
    private void initFilters() {
        filterView.setOnClickFilterItemListener(this);

        ArrayList<ShareInfo> leftItems = new ArrayList<>();
        ShareInfo leftItem1 = new ShareInfo();
        leftItem1.setTitle("关注度");
        leftItem1.setLinkUrl("以关注度排序");
        leftItem1.setImageUrl("1");
        leftItems.add(leftItem1);
        ShareInfo leftItem2 = new ShareInfo();
        leftItem2.setTitle("付费人次");
        leftItem2.setLinkUrl("以付费人次排序");
        leftItem2.setImageUrl("2");
        leftItems.add(leftItem2);
        filterView.setLeftItems(leftItems);

        initMajorFilter();
    }

    /**
     * Rebuilds the major list for the current teacherType. An all-types entry comes first, then
     * one entry per Major with its id in imageUrl, its icon URL in description and its name as
     * both title and link text; shareType and position hold mipmap resource ids.
     */
    private void initMajorFilter() {
        ArrayList<ShareInfo> rightItems = new ArrayList<>();
        List<Major> majors = Major.getMajors(getContext(), teacherType);
        ShareInfo rightItem1 = new ShareInfo();
        rightItem1.setTitle("全部类型");
        rightItem1.setLinkUrl("全部类型");
        rightItem1.setEnabled(true);
        rightItem1.setShareType(R.mipmap.ic_all_category_n);
        rightItem1.setPosition(R.mipmap.ic_all_category_p);
        rightItems.add(rightItem1);
        for (Major major : majors) {
            ShareInfo rightItem = new ShareInfo();
            rightItem.setShareType(R.mipmap.ic_major_loading_default);
            rightItem.setPosition(R.mipmap.ic_major_loading_default);
            rightItem.setEnabled(true);
            rightItem.setDescription(major.getIcon());
            rightItem.setTitle(major.getName());
            rightItem.setLinkUrl(major.getName());
            rightItem.setImageUrl(major.getId());
            rightItems.add(rightItem);
        }
        filterView.setRightItems(rightItems);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_teacher;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Fills the @BindView fields and the @OnClick handler from the view that the base class
        // inflated.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onItemClick2(int index, ShareInfo shareInfo) {
        // index 1 is the sort column, so its value becomes queryType; any other index is the major
        // column. Example: choosing 付费人次 sets queryType to "2".
        if (index == 1) {
            queryType = shareInfo.getImageUrl();
        } else {
            majorId = shareInfo.getImageUrl();
        }
        // The list is cleared, then the header refresh starts after a short delay; its pull-down
        // callback reloads page one with the new filter.
        adapter.clear();
        listView.postDelayed(new Runnable() {
            @Override
            public void run() {
                listView.setRefreshing();
            }
        }, 100);
    }

    View noDataView;

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding closes any open filter mask. On showing again, a non-null noDataView means the
        // last result was empty, because hideEmptyView nulls it, so only then is page one fetched
        // again.
        if (hidden) {
            if (filterView != null) {
                filterView.hideMask();
            }
        } else {
            //从其他页面切换进来
            if (noDataView != null) {
                loadTeachers(true);
            }
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        adapter = new TeacherAdapter(getActivity());
        listView.setAdapter(adapter);

        // Both pull directions start enabled; each successful load then sets the mode from the
        // result size.
        listView.setMode(PullToRefreshBase.Mode.BOTH);

        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down also clears the search box. With the search watcher attached that
                // resets keyword to empty, so the reload drops the nickname filter.
                edtSearch.setText("");
                loadTeachers(true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadTeachers(false);
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions count the list's pull-to-refresh header row, so position minus one is
                // the adapter index.
                Teacher teacher = (Teacher) adapter.getItem(position - 1);
                AppUtils.openLecturerCard(getActivity(), teacher.getId(), null);
            }
        });

        /**
         * 刷新Header风格
         */
        ILoadingLayout startLabels = listView.getLoadingLayoutProxy(true, false);
        startLabels.setPullLabel("下拉刷新...");
        startLabels.setRefreshingLabel("刷新中...");
        startLabels.setReleaseLabel("放开刷新...");

        /**
         * 刷新Footer风格
         */
        ILoadingLayout endLabels = listView.getLoadingLayoutProxy(false, true);
        endLabels.setPullLabel("上拉刷新...");
        endLabels.setRefreshingLabel("加载更多");
        endLabels.setReleaseLabel("放开刷新...");
        listView.getmFooterLoadingView().setBottomBackground(R.drawable.corner_white_bg);

        initFilters();
        // Posting the refresh until after layout starts the header refresh, whose
        // onPullDownToRefresh performs the first load.
        listView.postDelayed(new Runnable() {
            @Override
            public void run() {
                listView.setRefreshing();
            }
        }, 100);
    }

    /**
     * Sticky delivery means an EmptyHolder posted before this fragment subscribes still rebuilds
     * the major filter, on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void notifyBindMajorFilter(EmptyHolder tuple) {
        initMajorFilter();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void notifyTeacher(CodeDataTuple tuple) {
        // Only code 1 is handled, and its data must be the teacher id as a String or the cast
        // fails.
        if (tuple.code == 1) {
            String teacherId = (String) tuple.data;
            toggleFollow(teacherId);
        }
    }

    /**
     * 更新关注度
     */
    private void toggleFollow(String teacherId) {
        // Flips the follow flag of the first teacher with this id and moves attentionRate with it,
        // never below zero. Example: an unfollowed teacher with rate 5 becomes followed with 6,
        // and a followed teacher with rate 0 becomes unfollowed and stays at 0. An unknown id
        // changes nothing.
        for (Teacher teacher : (List<Teacher>) adapter.getItems()) {
            if (teacherId.equals(teacher.getId())) {
                int rate = teacher.getIsFollowDocent() == 0 ? 1 : 0;
                teacher.setIsFollowDocent(rate);
                rate = teacher.getAttentionRate();
                if (teacher.getIsFollowDocent() == 0) {
                    rate--;
                    rate = rate < 0 ? 0 : rate;
                } else {
                    rate++;
                }
                teacher.setAttentionRate(rate);
                adapter.notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * firstPage resets pageNo to 1, otherwise pageNo goes up by one. The request asks for 10
     * teachers per page, ordered by queryType.
     */
    private void loadTeachers(final boolean firstPage) {
        if (firstPage) {
            pageNo = 1;
        } else {
            pageNo++;
        }
        Map<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(majorId)) {
            params.put("major_id", majorId);
        }
        if (!TextUtils.isEmpty(keyword)) {
            params.put("nickname", keyword);
        }
        params.put("queryType", queryType);
        params.put("page", pageNo + "");
        params.put("pageSize", "10");
        new TeacherApi().getTeachers(getActivity(), null, params,
                new ResultListener<Page<Teacher>>() {
                    @Override
                    public void onSuccess(Page<Teacher> page) {
                        // The refresh indicator stops before the early return, so a null page
                        // still ends the spinner.
                        listView.onRefreshComplete();
                        if (page == null) return;
                        List<Teacher> teachers = page.getPageList();
                        // A first page replaces the list; later pages are appended.
                        if (firstPage) {
                            adapter.clear();
                        }
                        if (teachers != null) {
                            adapter.addAll(teachers);
                        }
                        if (adapter.getCount() == 0) {
                            showEmptyView();
                        } else {
                            hideEmptyView();
                        }
                        // Paging up stays on only when the list holds a whole number of pages and
                        // this page brought items. Example: 10 and then 10 more gives 20, so the
                        // mode is BOTH; a second page of 5 gives 15, so only pull-down remains.
                        if (adapter.getCount() % 10 == 0 && teachers != null && teachers.size() > 0) {
                            listView.setMode(PullToRefreshBase.Mode.BOTH);
                        } else {
                            listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        }
                    }

                    @Override
                    public void onError(int errorCode, String errorMessage) {
                        listView.onRefreshComplete();
                        // Stepping pageNo back makes the next pull-up ask for the same page again.
                        if (!firstPage) {
                            pageNo--;
                        }
                        // The fragment may be detached by the time the response arrives.
                        if (getActivity() != null) {
                            AppUtils.showToast(getActivity(), "获取数据失败，请稍后重试");
                        }
                    }
                });

    }

    /**
     * Hides the list and shows the no-data layout. The ViewStub is inflated only while that layout
     * is not yet found, and later calls expect to find it by layout_teacher_no_data. Afterwards a
     * non-null noDataView marks the empty state for onHiddenChanged.
     */
    private void showEmptyView() {
        listView.setVisibility(View.GONE);
        if (noDataView != null) {
            noDataView.setVisibility(View.GONE);
        }
        noDataView = null;
        noDataView = findView(R.id.layout_teacher_no_data);
        if (noDataView == null) {
            ViewStub vs = (ViewStub) findView(R.id.teacher_no_data);
            noDataView = vs.inflate();
        }
        TextView txtNoDataCenter = (TextView) noDataView.findViewById(R.id.txt_no_data_center);
        txtNoDataCenter.setText("没有符合结果的讲师");
        TextView txtNoDataBottom = (TextView) noDataView.findViewById(R.id.txt_no_data_bottom);

        noDataView.setVisibility(View.VISIBLE);
    }

    /**
     * Nulling noDataView clears the empty-state mark that onHiddenChanged checks.
     */
    private void hideEmptyView() {
        listView.setVisibility(View.VISIBLE);
        if (noDataView != null) {
            noDataView.setVisibility(View.GONE);
        }
        noDataView = null;
    }

    /**
     * Rows are inflated from teacher_item, whose root must be a TeacherItem because the holder
     * casts each row to it.
     */
    class TeacherAdapter extends BaseListAdapter {

        public TeacherAdapter(Context context) {
            super(context, R.layout.teacher_item);
        }

        protected TeacherViewHolder createViewHolder(View rowView) {
            return new TeacherViewHolder(rowView);
        }

        protected void bindTeacher(int position, TeacherViewHolder holder, final Teacher teacher) {
            holder.bind(teacher);
        }

        @Override
        protected void bindView(int i, Object holder, Object item) {
            bindTeacher(i, (TeacherViewHolder) holder, (Teacher) item);
        }

        @Override
        protected Object createHolder(View rowView) {
            return createViewHolder(rowView);
        }
    }

    class TeacherViewHolder {
        TeacherItem itemView;

        TeacherViewHolder(View view) {
            itemView = (TeacherItem) view;
        }

        /**
         * The click listener is set on every bind, so a reused row always acts on the teacher it
         * currently shows.
         */
        public void bind(final Teacher teacher) {
            itemView.setTeacher(teacher);
            itemView.llAttentionDegree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Request value: "2" when the teacher is followed now, "1" otherwise.
                    String isFollow = teacher.getIsFollowDocent() == 1 ? "2" : "1";
                    new TeacherApi().updateTeacherInfo(getActivity(), null, isFollow, teacher.getId(), new CompletionCallback<Object>() {
                        @Override
                        public void onSuccess(Object o) {
                            // The flag still holds the state before the click. So 0 means the
                            // teacher is now followed and gets the followed icon. toggleFollow
                            // then flips the flag and the count and redraws the list.
                            if (teacher.getIsFollowDocent() == 0) {
                                ImageLoader.loadResource(getContext(), R.mipmap.ic_attention_yes, itemView.imgAttentionDegree);
                            } else {
                                ImageLoader.loadResource(getContext(), R.mipmap.ic_attention_no, itemView.imgAttentionDegree);
                            }
                            toggleFollow(teacher.getId());
                        }

                        @Override
                        public void onComplete(Object o, String s) {

                        }
                    });

                }
            });

        }

    }

    @OnClick({R.id.txt_search, R.id.img_delete, R.id.img_search})
    public void onClick(View view) {
        switch (view.getId()) {
            // The search icon opens SearchTeacherActivity, the cancel text clears and hides the
            // inline bar, and the delete icon only clears the text.
            case R.id.img_search:
                startActivity(new Intent(getActivity(), SearchTeacherActivity.class));
                break;
            case R.id.txt_search://搜索框状态 -> 取消
                edtSearch.setText("");
                toggleSearchBar(false);
                break;
            case R.id.img_delete://一键清除
                edtSearch.setText("");
                break;
        }
    }

    /**
     * Showing swaps the title bar for the search bar and attaches a watcher. The watcher copies
     * the text into keyword and shows the delete icon only while text is present. Hiding swaps the
     * bars back.
     */
    private void toggleSearchBar(boolean isShow) {
        if (isShow) {
            layoutTeacherSearch.setVisibility(View.VISIBLE);
            layoutTeacherTitle.setVisibility(View.GONE);
            edtSearch.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    keyword = s.toString();
                    if (TextUtils.isEmpty(s.toString())) {
                        imgDelete.setVisibility(View.GONE);
                    } else {
                        imgDelete.setVisibility(View.VISIBLE);
                    }
                }
            });
            edtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    boolean result = false;
                    // The search action is consumed even when the text is empty, but only
                    // non-empty text starts a search.
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        String keyword = v.getText().toString();
                        if (!TextUtils.isEmpty(keyword)) {
                            search(keyword);
                        }
                        result = true;
                    }
                    return result;
                }
            });
        } else {
            layoutTeacherSearch.setVisibility(View.GONE);
            layoutTeacherTitle.setVisibility(View.VISIBLE);
        }
    }

    private void search(String keyword) {
        hideKeyboard();
        // The box is cleared before keyword is assigned, because the watcher would otherwise
        // overwrite keyword with the empty text.
        edtSearch.setText("");
        this.keyword = keyword;
        toggleSearchBar(false);
        adapter.clear();
        loadTeachers(true);
    }
}
