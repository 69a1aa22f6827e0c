/*
 * Lets the user search a paged list of teachers by nickname, major and sort order, and keeps that
 * list in step with follow changes. initViews wires the pull-to-refresh list, the filter view and
 * the search box. A search, a pull-down, or a filter change while the box holds text reloads page
 * one through loadTeachers, and a pull-up asks for the next page. loadTeachers reads the shared
 * fields nickname, majorId, queryType and pageNo, runs the request on a new thread and applies the
 * reply on the main thread. The @Subscribe methods rebuild the major filters or flip a teacher's
 * follow state.
 */
package com.selmedex.activity.lecturer;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.easysoft.shell.R;
import com.selmedex.api.ApiServiceProvider;
import com.selmedex.util.AppUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.share.baseui.BaseBKUIActivity;
import com.share.baseui.BaseListAdapter;
import com.share.network.ApiService;
import com.share.network.ResultSubscriber;
import com.share.view.FilterView;
import com.share.view.ShareInfo;
import com.cynovia.App;
import com.cynovia.base.entity.CodeDataTuple;
import com.cynovia.base.entity.EmptyHolder;
import com.cynovia.base.model.Major;
import com.cynovia.base.model.Teacher;
import com.cynovia.base.model.TeacherResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchTeacherActivity extends BaseBKUIActivity implements FilterView.OnFilterItemClickListener {
    @BindView(R.id.list_view)
    PullToRefreshListView listView;
    @BindView(R.id.filter_view)
    FilterView filterView;
    @BindView(R.id.img_delete)
    ImageView imgDelete;
    @BindView(R.id.edt_search)
    EditText edtSearch;

    private TeacherAdapter adapter;
    /**
     * Passed to Major.getMajors and AppUtils.openLecturerCard; no shown code changes it.
     */
    private String type = "1";
    private String nickname;
    private String majorId;
    /**
     * Set from the imageUrl of the chosen sort item, which setupFilters fills with "1" or "2".
     */
    private String queryType = "1"; //1 以关注度排序  2 以付费人次排序
    /**
     * Starts at 1 on each pull-down and goes up by one before each pull-up request; a failed
     * pull-up takes it back down.
     */
    int pageNo;// 页码索引

    View noDataView;


    /**
     * Clears the adapter before the request so rows from the old keyword vanish at once; the reply
     * then fills page one.
     */
    private void search(String str) {
        hideKeyboard();
        nickname = str;
        adapter.clear();
        loadTeachers(true);
    }

    /**
     * Builds the query map from the shared filter fields and loads one page of ten; isPullDown
     * picks between a reload of page one and an append of the next page.
     */
    private void loadTeachers(boolean isPullDown) {
        if (isPullDown) {
            pageNo = 1;
        } else {
            pageNo++;
        }
        Map<String, String> params = new HashMap<>();
        // Null or empty majorId and nickname are left out of the map rather than sent as empty
        // values.
        if (!TextUtils.isEmpty(majorId)) {
            params.put("major_id", majorId);
        }
        if (!TextUtils.isEmpty(nickname)) {
            params.put("nickname", nickname);
        }
        params.put("queryType", queryType);
        params.put("page", "" + pageNo);
        // Captured so the error handler can tell whether pageNo has moved since this request was
        // made.
        final int requestedPage = pageNo;
        // The page size of ten is what the remainder check in handleNext relies on.
        params.put("pageSize", "10");
        ApiServiceProvider.getService(ApiService.class).fetchTeacherList(params)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        listView.onRefreshComplete();
                    }
                })
                .subscribe(new ResultSubscriber<TeacherResult>() {

                    @Override
                    public void handleNext(TeacherResult t) {
                        listView.onRefreshComplete();
                        // A null reply or any code other than 200 leaves the list, the empty view
                        // and the refresh mode as they were.
                        if (t != null && t.getHttpCode() == 200) {
                            List<Teacher> teachers = t.getResult().getTeachers();
                            // Clearing here, after the reply, keeps the old rows visible during a
                            // pull-down until new data arrives.
                            if (isPullDown) {
                                adapter.clear();
                            }
                            if (teachers != null) {
                                adapter.addAll(teachers);
                            }
                            if (adapter.getCount() == 0) {
                                showNoData();
                            } else {
                                hideNoData();
                            }
                            // Load-more stays on only while the total is a whole number of pages
                            // and this page had rows. Example: page one returns 10, so 10 % 10 ==
                            // 0 and the mode stays BOTH; page two returns 4, so 14 % 10 != 0 and
                            // pull-up is switched off. A full last page leaves BOTH on until the
                            // next pull-up comes back empty.
                            if (adapter.getCount() % 10 == 0 && teachers != null && teachers.size() > 0) {
                                listView.setMode(PullToRefreshBase.Mode.BOTH);
                            } else {
                                listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                            }
                        }
                    }

                    @Override
                    public void handleCompleted() {

                    }

                    @Override
                    public void handleError(Throwable e) {
                        listView.onRefreshComplete();
                        // Rolls back a failed pull-up: if page 3 fails and no newer request
                        // changed pageNo, it goes back to 2 so the next pull-up asks for 3 again.
                        // A failed pull-down leaves pageNo at 1.
                        if (!isPullDown && pageNo == requestedPage) {
                            pageNo--;
                        }
                    }
                });
    }

    @Override
    protected void initViews() {
        adapter = new TeacherAdapter(this);
        listView.setAdapter(adapter);
        // Both directions start enabled; handleNext narrows this to pull-down only once no more
        // pages are expected.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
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
                // List positions are one ahead of adapter indices here, so position 1 opens the
                // first teacher.
                Teacher teacher = (Teacher) adapter.getItem(position - 1);
                AppUtils.openLecturerCard(SearchTeacherActivity.this, teacher.getId(), type);
            }
        });
        // The flags pick the header only here and the footer only below, so each end gets its own
        // labels.
        com.handmark.pulltorefresh.library.ILoadingLayout startHeader = listView.getLoadingLayoutProxy(true, false);
        startHeader.setPullLabel("下拉刷新...");
        startHeader.setRefreshingLabel("刷新中...");
        startHeader.setReleaseLabel("放开刷新...");

        com.handmark.pulltorefresh.library.ILoadingLayout endFooter = listView.getLoadingLayoutProxy(false, true);
        endFooter.setPullLabel("上拉刷新...");
        endFooter.setRefreshingLabel("加载更多");
        endFooter.setReleaseLabel("放开刷新...");
        listView.getmFooterLoadingView().setBottomBackground(R.drawable.corner_white_bg);
        setupFilters();
        bindListeners();
    }

    /**
     * Each sort item carries its queryType value in imageUrl and a label in linkUrl; onItemClick2
     * reads the value back from imageUrl.
     */
    private void setupFilters() {
        filterView.setOnClickFilterItemListener(this);

        ArrayList<com.share.view.ShareInfo> leftFilters = new ArrayList<>();
        ShareInfo info = new ShareInfo();
        info.setTitle("关注度");
        info.setLinkUrl("以关注度排序");
        info.setImageUrl("1");
        leftFilters.add(info);

        info = new ShareInfo();
        info.setTitle("付费人次");
        info.setLinkUrl("以付费人次排序");
        info.setImageUrl("2");
        leftFilters.add(info);

        filterView.setLeftItems(leftFilters);
        loadMajorFilters();
    }

    /**
     * Builds a fresh list of major items, with the all-types item first. That item sets no
     * imageUrl, unlike each major entry, whose imageUrl holds the major id. When choosing it
     * leaves majorId null or empty, loadTeachers sends no major_id.
     */
    private void loadMajorFilters() {
        ArrayList<com.share.view.ShareInfo> majorFilters = new ArrayList<>();
        List<Major> majors = Major.getMajors(App.getContext(), type);
        ShareInfo info;
        info = new ShareInfo();
        info.setTitle("全部类型");
        info.setLinkUrl("全部类型");
        info.setEnabled(true);
        info.setShareType(R.mipmap.ic_all_category_n);
        info.setPosition(R.mipmap.ic_all_category_p);
        majorFilters.add(info);
        for (Major major : majors) {
            info = new ShareInfo();
            info.setShareType(R.mipmap.ic_major_loading_default);
            info.setPosition(R.mipmap.ic_major_loading_default);
            info.setEnabled(true);
            info.setDescription(major.getIcon());
            info.setTitle(major.getName());
            info.setLinkUrl(major.getName());
            info.setImageUrl(major.getId());
            majorFilters.add(info);
        }
        filterView.setRightItems(majorFilters);
    }

    /**
     * Hides the list and shows the empty view. The view is first looked up by its inflated id, and
     * the ViewStub is inflated only when that lookup fails, since a stub can be inflated just
     * once.
     */
    private void showNoData() {
        listView.setVisibility(View.GONE);
        if (noDataView != null) {
            noDataView.setVisibility(View.GONE);
        }
        noDataView = null;
        noDataView = findViewById(R.id.layout_teacher_no_data);
        if (noDataView == null) {
            ViewStub stub = (ViewStub) findViewById(R.id.teacher_no_data);
            noDataView = stub.inflate();
        }
        TextView txtCenter = (TextView) noDataView.findViewById(R.id.txt_no_data_center);
        txtCenter.setText("没有符合结果的讲师");
        TextView txtBottom = (TextView) noDataView.findViewById(R.id.txt_no_data_bottom);
        noDataView.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the list again and drops the reference to the empty view, so showNoData looks it up
     * afresh next time.
     */
    private void hideNoData() {
        listView.setVisibility(View.VISIBLE);
        if (noDataView != null) {
            noDataView.setVisibility(View.GONE);
        }
        noDataView = null;
    }

    private void bindListeners() {
        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // nickname follows the typed text before any search is submitted, so a pull-to-refresh
            // or filter change uses what is in the box now.
            @Override
            public void afterTextChanged(Editable s) {
                nickname = s.toString();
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
                // An empty keyword still consumes the search action but starts no request; other
                // editor actions are left to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String keyword = v.getText().toString();
                    if (!TextUtils.isEmpty(keyword)) {
                        search(keyword);
                    }
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * As a sticky subscriber it also gets the last EmptyHolder posted before registration, and it
     * rebuilds the major list from Major.getMajors.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void notifyBindMajorFilter(EmptyHolder ignored) {
        loadMajorFilters();
    }

    /**
     * txt_search closes the screen. img_delete empties the box, which through the TextWatcher
     * hides the delete icon and sets nickname to "".
     */
    @OnClick({R.id.img_delete, R.id.txt_search})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_search:
                finish();
                break;
            case R.id.img_delete:
                edtSearch.setText("");
                break;
        }
    }

    /**
     * Only code 1 is handled, and its data must be a teacher id String; other codes are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void notifyTeacher(CodeDataTuple tuple) {
        if (tuple.code == 1) {
            toggleFollow((String) tuple.data);
        }
    }

    /**
     * Flips the follow flag of the first teacher whose id matches and moves attentionRate with it,
     * clamped at zero. Example: flag 0 and rate 5 become 1 and 6; flag 1 and rate 0 become 0 and
     * 0. If no teacher matches, nothing changes.
     */
    private void toggleFollow(String id) {
        List<Teacher> items = adapter.getItems();
        for (Teacher teacher : items) {
            if (id.equals(teacher.getId())) {
                teacher.setIsFollowDocent(teacher.getIsFollowDocent() == 0 ? 1 : 0);
                int count = teacher.getAttentionRate();
                if (teacher.getIsFollowDocent() == 0) {
                    if (--count < 0) {
                        count = 0;
                    }
                } else {
                    count++;
                }
                teacher.setAttentionRate(count);
                adapter.notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * Index 1 is the sort list and any other index is the major list; both store the item's
     * imageUrl. A reload happens only when the search box holds text: the list is cleared and,
     * after 100 ms, put into its refreshing state, which runs the pull-down listener and so
     * loadTeachers(true).
     */
    @Override
    public void onItemClick2(int index, com.share.view.ShareInfo info) {
        if (index == 1) {
            queryType = info.getImageUrl();
        } else {
            majorId = info.getImageUrl();
        }

        if (!TextUtils.isEmpty(edtSearch.getText().toString())) {
            adapter.clear();
            listView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    listView.setRefreshing();
                }
            }, 100);
        }
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_teacher);
    }

    /**
     * The null check covers a call made before the views are bound.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (filterView != null) {
            filterView.hideMask();
        }
    }

    /**
     * Rows are inflated from teacher_item and filled through TeacherViewHolder.
     */
    class TeacherAdapter extends BaseListAdapter<Teacher, TeacherViewHolder> {

        public TeacherAdapter(Context context) {
            super(context, R.layout.teacher_item);
        }

        @Override
        protected TeacherViewHolder createHolder(View itemView) {
            return new TeacherViewHolder(itemView);
        }

        @Override
        protected void bindView(int position, TeacherViewHolder holder, Teacher item) {
            holder.bind(item);
        }
    }

    /**
     * The row's root view must be a TeacherItem; any other root makes the cast fail when the
     * holder is created.
     */
    class TeacherViewHolder {
        TeacherItem item;

        TeacherViewHolder(View convertView) {
            item = (TeacherItem) convertView;
        }

        public void bind(Teacher pay) {
            item.setTeacher(pay);
        }
    }
}
