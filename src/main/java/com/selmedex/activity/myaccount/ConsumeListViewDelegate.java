/*
 * View delegate for a paged, filterable list of consume records. loadConsumes fetches 10 records
 * per page through AccountApi and either replaces or appends to the shared consumes list, which
 * the adapter renders. The filter popup changes filterType and then triggers a fresh first-page
 * load, so pageNumber, filterType and consumes together track what is on screen.
 */
package com.selmedex.activity.myaccount;

import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.easysoft.shell.R;
import com.selmedex.adapter.ConsumeFilterAdapter;
import com.selmedex.api2.AccountApi;
import com.selmedex.base.adapter.BaseViewHolder;
import com.selmedex.base.adapter.HeaderFooterAdapter;
import com.selmedex.base.adapter.OnItemClickListener;
import com.selmedex.base.delegate.BaseViewDelegate;
import com.selmedex.callback.CompletionCallback;
import com.selmedex.entity.Consume;
import com.selmedex.entity.ConsumeFilter;
import com.selmedex.entity.Page;
import com.selmedex.widget.HeadTitleView;
import com.selmedex.widget.RefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class ConsumeListViewDelegate extends BaseViewDelegate {
    public RefreshRecyclerView refreshRecyclerView;
    protected HeaderFooterAdapter consumeAdapter;

    HeadTitleView headTitleView;
    TextView headRightTitle;
    /**
     * Index of the selected filter row, which equals the consume type sent to the API because the
     * popup lists types 0 to 3 in that order.
     */
    private int filterType = 0;
    PopupWindow filterPopup;

    /**
     * With refresh true it requests page 1 and replaces the list; with false it requests
     * pageNumber + 1 and appends. Example: after page 1 of 3, load-more asks for page 2.
     */
    public void loadConsumes(final boolean refresh) {
        final int requestPage;
        if (refresh) {
            requestPage = 1;
        } else {
            requestPage = pageNumber + 1;
        }

        AccountApi accountApi = new AccountApi();
        accountApi.getConsumePage(getActivity(), null, requestPage, 10, filterType, new CompletionCallback<Page<Consume>>() {
            @Override
            public void onSuccess(final Page<Consume> consumePage) {
                if (refresh) {
                    refreshRecyclerView.setRefreshing(false);
                } else {
                    refreshRecyclerView.setLoadingMore(false);
                }

                if (consumePage != null) {
                    // pageNumber moves only when a page actually arrived, so a load-more that
                    // returns no page asks for the same page again next time.
                    pageNumber = requestPage;
                    List<Consume> consumeList = consumePage.getPageList();
                    //如果是刷新页面需先清空原有的数据
                    if (refresh) {
                        consumes.clear();
                    }

                    //防止接口返回数据为空
                    if (consumeList != null) {
                        consumes.addAll(consumeList);
                    }

                    consumeAdapter.notifyDataSetChanged();

                    //判断是否有更多数据
                    if (consumePage.getTotalPages() <= pageNumber) {
                        refreshRecyclerView.setLoadMoreEnabled(false);
                    } else {
                        refreshRecyclerView.setLoadMoreEnabled(true);
                    }
                }
            }

            // The indicator matching the request kind is stopped here too, so the spinner is
            // cleared on this callback path as well as on success.
            @Override
            public void onComplete(Page<Consume> consumePage, String msg) {
                if (refresh) {
                    refreshRecyclerView.setRefreshing(false);
                } else {
                    refreshRecyclerView.setLoadingMore(false);
                }
            }
        });
    }

    /**
     * Shared with consumeAdapter by reference, so changes here appear after notifyDataSetChanged.
     */
    List<Consume> consumes = new ArrayList<>();
    /**
     * Last page loaded; starts at 0 and is set to 1 by every successful refresh.
     */
    int pageNumber;

    @Override
    public int getLayoutId() {
        return R.layout.activity_layout_consumelist;
    }

    @Override
    public void onInit() {

        super.onInit();

        headTitleView = (HeadTitleView) findView(R.id.head_view);

        headRightTitle = (TextView) findView(R.id.btn_head_right_title);
        headRightTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFilterPopup();
            }
        });

        refreshRecyclerView = (RefreshRecyclerView) findView(R.id.recylcer_view);
        refreshRecyclerView.getRecyclerView().setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

        // A single view type is returned for every row, so each item uses ConsumeViewHolder with
        // item_main_consume.
        consumeAdapter = new HeaderFooterAdapter(getActivity(), consumes) {
            @Override
            public BaseViewHolder createItemViewHolder(ViewGroup viewGroup, int viewType) {
                return new ConsumeViewHolder(getActivity(), R.layout.item_main_consume, viewGroup, viewType);
            }

            @Override
            public int getItemViewType(int position) {
                return 1;
            }
        };

        consumeAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object t, int position) {

            }
        });

        refreshRecyclerView.getRecyclerView().setAdapter(consumeAdapter);

    }

    void showFilterPopup() {
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.popuplayout_consume_filter, null);

        // Both sizes are -1, which is ViewGroup.LayoutParams.MATCH_PARENT, and the true flag makes
        // the popup focusable.
        filterPopup = new PopupWindow(contentView, - 1, -1, true);
        // Semi-transparent black backdrop (alpha 0x4d) behind the filter list.
        final ColorDrawable dw = new ColorDrawable(0x4d000000);
        filterPopup.setBackgroundDrawable(dw);

        RecyclerView filterRecyclerView = (RecyclerView)contentView.findViewById(R.id.filterRecyclerView);
        List<ConsumeFilter> filterList = new ArrayList<>();
        ConsumeFilter consumeFilter = new ConsumeFilter();
        consumeFilter.setConsumeType(0);
        consumeFilter.setConsumeName("全部");
        filterList.add(consumeFilter);

        consumeFilter = new ConsumeFilter();
        consumeFilter.setConsumeType(1);
        consumeFilter.setConsumeName("课程购买");
        filterList.add(consumeFilter);


        consumeFilter = new ConsumeFilter();
        consumeFilter.setConsumeType(2);
        consumeFilter.setConsumeName("短信服务");
        filterList.add(consumeFilter);

        consumeFilter = new ConsumeFilter();
        consumeFilter.setConsumeType(3);
        consumeFilter.setConsumeName("赏金");
        filterList.add(consumeFilter);

        filterRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        final ConsumeFilterAdapter filterAdapter = new ConsumeFilterAdapter(getActivity(), filterList);
        filterRecyclerView.setAdapter(filterAdapter);

        // The currently active filter is shown as selected each time the popup is rebuilt.
        filterAdapter.setSelectedPosition(filterType);
        filterAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object t, int position) {
                // Position doubles as the consume type, e.g. tapping the third row sets filterType
                // 2.
                filterType = position;
                filterAdapter.setSelectedPosition(filterType);
                filterAdapter.notifyDataSetChanged();

                if (filterPopup != null && filterPopup.isShowing()) {
                    filterPopup.dismiss();
                }

                // A new filter always restarts paging from page 1, clearing the old rows.
                loadConsumes(true);
            }
        });

        // A new PopupWindow is built on every tap and anchored below the header title view.
        filterPopup.showAsDropDown(headTitleView);
    }
}
