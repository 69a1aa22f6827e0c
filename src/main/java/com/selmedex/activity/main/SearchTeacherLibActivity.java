/*
 * Shows a teacher list that can be searched by nickname, filtered by major and ordered by a query
 * type, and loaded one page at a time. onCreate reads an optional major type, then finds the
 * views, attaches listeners and builds the adapter, the filters and the search box, in that order.
 * Typing, filter picks, pulling to refresh and reaching the bottom all end in loadTeachers.
 * loadTeachers sends the current majorId, majorType, nickname, queryType and page number, then
 * replaces or extends the teachers list that the adapter draws from. pageNo is shared by every
 * request and says which page comes next.
 */
package com.selmedex.activity.main;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.OnClick;

import com.easysoft.shell.R;
import com.selmedex.api2.TeacherApi;
import com.selmedex.base.adapter.BaseViewHolder;
import com.selmedex.base.adapter.HeaderFooterAdapter;
import com.selmedex.base.adapter.OnItemClickListener;
import com.selmedex.callback.ResultListener;
import com.selmedex.entity.Page;
import com.selmedex.util.AppUtils;
import com.selmedex.util.EmptyUtil;
import com.selmedex.widget.RefreshRecyclerView;
import com.share.view.FilterView;
import com.share.view.ShareInfo;
import com.cynovia.App;
import com.cynovia.base.model.Major;
import com.cynovia.base.model.Teacher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import swipetoloadlayout.OnLoadMoreListener;
import swipetoloadlayout.OnRefreshListener;

public class SearchTeacherLibActivity extends Activity implements OnRefreshListener, OnLoadMoreListener {

    FilterView filterView;
    ImageView clearButton;
    EditText searchEdit;
    TextView searchButton;
    RefreshRecyclerView recyclerView;
    /**
     * Created in initRecycler over the teachers list itself, so changes to that list appear after
     * refresh().
     */
    protected HeaderFooterAdapter adapter;

    /**
     * Holds the empty view only while it is visible; hideNoData resets it to null.
     */
    View noDataView;

    /**
     * Page last requested. A refresh sets it to 1, a load-more raises it before sending, and
     * onError steps it back when a load-more fails.
     */
    int pageNo;
    /**
     * 当前选中专业
     */
    private String majorId;
    /**
     * 当前选中专业分类id
     */
    private String majorType = "1";
    /**
     * Shared with the adapter and only cleared and refilled, never replaced, so the adapter always
     * reads the current rows.
     */
    List<Teacher> teachers = new ArrayList<>();
    /**
     * 搜索字段
     */
    private String nickname;
    /**
     * 搜索条件
     */
    private String queryType = "3";

    /**
     * Same actions as the listeners attached in setListeners: the clear icon empties the box and
     * the search label closes the screen.
     */
    @OnClick({R.id.img_delete, R.id.txt_search})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_delete:
                searchEdit.setText("");
                break;
            case R.id.txt_search:
                finish();
                break;
        }
    }

    /**
     * Empties the list and redraws at once, so old results disappear before the new page 1 arrives
     * for the key stored as nickname.
     */
    private void search(String key) {
        hideKeyboard();
        nickname = key;
        teachers.clear();
        adapter.refresh();
        loadTeachers(true);
    }

    /**
     * Example: after two successful load-mores pageNo is 3. A failing fourth request first raises
     * it to 4, then onError returns it to 3, so the next attempt asks for page 4 again.
     */
    private void loadTeachers(final boolean refresh) {
        if (refresh) {
            pageNo = 1;
        } else {
            pageNo++;
        }
        // Filters that are empty are left out. queryType, the page and a page size of 10 are sent
        // with every request.
        Map<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(majorId)) {
            params.put("major_id", majorId);
        }
        if (!TextUtils.isEmpty(majorType)) {
            params.put("major_type", majorType);
        }
        if (!TextUtils.isEmpty(nickname)) {
            params.put("nickname", nickname);
        }
        params.put("queryType", queryType);
        params.put("page", pageNo + "");
        params.put("pageSize", "10");

        TeacherApi teacherApi = new TeacherApi();
        teacherApi.getTeachers(this, null, params, new ResultListener<Page<Teacher>>() {
            // On failure the spinner is stopped and a failed next page is stepped back; the list
            // keeps its values.
            @Override
            public void onError(int i, String msg) {
                if (refresh) {
                    recyclerView.setRefreshing(false);
                } else {
                    recyclerView.setLoadingMore(false);
                    pageNo--;
                }
            }

            @Override
            public void onSuccess(Page<Teacher> teacherPage) {
                // Stops whichever indicator this request started, before the page itself is
                // checked.
                if (refresh) {
                    recyclerView.setRefreshing(false);
                } else {
                    recyclerView.setLoadingMore(false);
                }
                // A null page leaves the rows, the empty view and the load-more state as they
                // were.
                if (teacherPage != null) {
                    List<Teacher> tempList = teacherPage.getPageList();
                    // Refresh replaces and load-more appends. The old rows are cleared only now,
                    // after new data has arrived, so a failed refresh keeps them.
                    if (refresh) {
                        teachers.clear();
                    }
                    if (tempList != null) {
                        teachers.addAll(tempList);
                    }
                    adapter.refresh();
                    // The empty view depends on the combined list, so an empty load-more page
                    // still leaves the earlier rows showing.
                    if (teachers.size() == 0) {
                        showNoData();
                    } else {
                        hideNoData();
                    }
                    // Load-more stays enabled only while pages remain. With 3 total pages,
                    // receiving page 3 disables it and page 2 keeps it on.
                    if (teacherPage.getTotalPages() <= pageNo) {
                        recyclerView.setLoadMoreEnabled(false);
                    } else {
                        recyclerView.setLoadMoreEnabled(true);
                    }
                }
            }
        });
    }

    /**
     * The orderings carry their queryType value in the image-url field ("3", "1", "2"); "3"
     * matches the default queryType. A pick at index 1 sets queryType, any other index sets
     * majorId from the same field, and then page 1 is reloaded.
     */
    private void initFilter() {
        filterView.setOnClickFilterItemListener(new FilterView.OnFilterItemClickListener() {

            @Override
            public void onItemClick2(int index, ShareInfo item) {
                if (index == 1) {
                    queryType = item.getImageUrl();
                } else {
                    majorId = item.getImageUrl();
                }
                loadTeachers(true);
            }
        });
        ArrayList<ShareInfo> mList = new ArrayList<>();
        ShareInfo item0 = new ShareInfo();
        item0.setTitle("盈利金额");
        item0.setLinkUrl("累盈金额");
        item0.setImageUrl("3");
        item0.setCount(0);
        mList.add(item0);
        ShareInfo item1 = new ShareInfo();
        item1.setTitle("关注度");
        item1.setLinkUrl("累盈金额");
        item1.setImageUrl("1");
        item1.setCount(0);
        mList.add(item1);
        ShareInfo item3 = new ShareInfo();
        item3.setTitle("付费人次");
        item3.setLinkUrl("累盈金额");
        item3.setImageUrl("2");
        item3.setCount(0);
        mList.add(item3);
        filterView.setLeftItems(mList);

        initMajorFilter();

    }

    /**
     * Starts with an "all" entry that has no image url set. One entry per major of majorType
     * follows, holding the major id as image url. Majors are added only when there are at least
     * two, so with zero or one major only the leading entry is shown.
     */
    private void initMajorFilter() {
        ArrayList<ShareInfo> mList = new ArrayList<>();
        List<Major> majors = Major.getMajors(App.getContext(), majorType);
        ShareInfo item0 = new ShareInfo();
        item0.setTitle("全部");
        item0.setLinkUrl("全部");
        item0.setEnabled(false);
        item0.setShareType(R.mipmap.ic_all_category_n);
        item0.setPosition(R.mipmap.ic_all_category_p);
        item0.setCount(1);
        mList.add(item0);
        if (EmptyUtil.isNotEmpty(majors) && majors.size() > 1) {
            for (final Major major : majors) {
                ShareInfo item1 = new ShareInfo();
                item1.setShareType(R.mipmap.ic_major_loading_default);
                item1.setPosition(R.mipmap.ic_major_loading_default);
                item1.setEnabled(false);
                item1.setDescription(major.getIcon());
                item1.setTitle(major.getAgentName());
                item1.setLinkUrl(major.getAgentName());
                item1.setImageUrl(major.getId());
                item1.setCount(1);
                mList.add(item1);
            }
        }
        filterView.setRightItems(mList);
    }

    /**
     * The list is hidden and the empty layout shown. The stub is inflated only when no view with
     * the inflated id exists yet, because a ViewStub can be inflated just once.
     */
    private void showNoData() {
        recyclerView.setVisibility(View.GONE);
        noDataView = findViewById(R.id.layout_teacher_no_data);
        if (noDataView == null) {
            ViewStub stub = (ViewStub) findViewById(R.id.teacher_no_data);
            noDataView = stub.inflate();
        }
        TextView centerText = (TextView) noDataView.findViewById(R.id.txt_no_data_center);
        centerText.setText("没有符合结果的讲师");
        TextView bottonText = (TextView) noDataView.findViewById(R.id.txt_no_data_bottom);

        noDataView.setVisibility(View.VISIBLE);
    }

    /**
     * The reference is dropped after hiding; showNoData finds or inflates the view again when it
     * is needed.
     */
    private void hideNoData() {
        recyclerView.setVisibility(View.VISIBLE);
        if (noDataView != null) {
            noDataView.setVisibility(View.GONE);
        }
        noDataView = null;
    }

    /**
     * Typing only records the text as nickname and shows the clear icon while the box is
     * non-empty. A later refresh or filter pick therefore uses the typed text even if search was
     * never pressed. The search key runs search only for non-empty text, but consumes the action
     * either way; other actions are not consumed.
     */
    private void initSearchBox() {
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                nickname = s.toString();
                if (TextUtils.isEmpty(s.toString())) {
                    clearButton.setVisibility(View.GONE);
                } else {
                    clearButton.setVisibility(View.VISIBLE);
                }
            }
        });
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String searchText = v.getText().toString();
                    if (!TextUtils.isEmpty(searchText)) {
                        search(searchText);
                    }
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onLoadMore() {
        loadTeachers(false);
    }

    @Override
    public void onRefresh() {
        loadTeachers(true);
    }


    /**
     * Must run before setListeners and initRecycler, which dereference these fields.
     */
    void bindViews() {
        filterView = (FilterView) findViewById(R.id.filter_view);
        clearButton = (ImageView) findViewById(R.id.img_delete);
        searchEdit = (EditText) findViewById(R.id.edt_search);
        searchButton = (TextView) findViewById(R.id.txt_search);
        recyclerView = (RefreshRecyclerView) findViewById(R.id.recylcer_view);
    }


    void setListeners() {
        recyclerView.setOnRefreshListener(this);
        recyclerView.setOnLoadMoreListener(this);
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchEdit.setText("");
            }
        });
    }


    /**
     * Every row uses the same view type and gets majorType. Tapping a row opens that teacher's
     * card with the teacher's id and majorType.
     */
    void initRecycler() {
        this.recyclerView.setOnRefreshListener(this);
        this.recyclerView.setOnLoadMoreListener(this);
        this.recyclerView.getRecyclerView().setLayoutManager(new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false));
        adapter = new HeaderFooterAdapter(this, teachers) {
            @Override
            public BaseViewHolder createItemViewHolder(ViewGroup parent, int position) {
                return new TeacherLibViewHolder(SearchTeacherLibActivity.this, R
                        .layout.item_main_teacherlib, parent, position, majorType);
            }

            @Override
            public int getItemType(int position) {
                return 1;
            }
        };
        this.adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object data, int position) {
                AppUtils.openLecturerCard(SearchTeacherLibActivity.this,
                        ((Teacher) data).getId(), majorType);
            }
        });
        this.recyclerView.getRecyclerView().setAdapter(this.adapter);
        initFilter();
        initSearchBox();
    }

    /**
     * 隐藏软键盘
     */
    protected void hideKeyboard() {
        // Hiding the keyboard needs a focused view's window token; with no focus nothing happens.
        View v = getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (v != null) {
            imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_teacherlib);
        // The intent value replaces the default "1" only when it is non-empty. It is read before
        // initRecycler so the rows, the major filter and each request use it.
        if (getIntent().hasExtra("major_type") && EmptyUtil.isNotEmpty(getIntent().getStringExtra
                ("major_type"))) {
            majorType = getIntent().getStringExtra("major_type");
        }
        bindViews();
        setListeners();
        initRecycler();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Closes any filter mask left open when the screen comes back.
        if (filterView != null) {
            filterView.hideMask();
        }
        // Reloads page 1 only when the box holds text. On a first start the box is empty, so the
        // list loads only after a search, refresh or filter pick.
        if (EmptyUtil.isNotEmpty(searchEdit.getText().toString())) {
            loadTeachers(true);
        }
    }
}
