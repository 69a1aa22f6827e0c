/*
 * Builds the income list screen: a refreshable, paged list of income records and a popup that
 * filters by income kind. loadData fetches ten records per page through AccountApi and, once the
 * response arrives, replaces or extends incomeList, which backs the adapter. The popup writes
 * filterIndex for the highlight and filterType for the request, then reloads from page 1.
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
import com.selmedex.entity.ConsumeFilter;
import com.selmedex.entity.Income;
import com.selmedex.entity.Page;
import com.selmedex.widget.HeadTitleView;
import com.selmedex.widget.RefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class IncomeListViewDelegate extends BaseViewDelegate {
    HeadTitleView headTitleView;
    PopupWindow popupWindow;
    TextView rightTitleView;
    public RefreshRecyclerView recyclerView;
    protected HeaderFooterAdapter adapter;
    List<Income> incomeList = new ArrayList<>();
    /**
     * Rebuilt each time the popup opens, and read back by the click handler to turn a position
     * into a type.
     */
    List<ConsumeFilter> filters;
    /**
     * Last page received. It is set to 1 at once on a reset; otherwise it advances only in
     * onSuccess.
     */
    int pageNo;
    /**
     * Sent to the server as text: 0 for all, 4 for rewards and 5 for course fees, matching the row
     * types that IncomeItemView draws.
     */
    private String filterType = "0";
    /**
     * Popup position of the chosen filter, used only for the highlight. The request uses
     * filterType instead, because positions 1 and 2 carry types 4 and 5.
     */
    private int filterIndex = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_layout_incomelist;
    }

    @Override
    public void onInit() {
        super.onInit();
        headTitleView = get(R.id.head_view);
        rightTitleView = get(R.id.btn_head_right_title);
        rightTitleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFilterPopup();
            }
        });
        recyclerView = get(R.id.recylcer_view);
        recyclerView.getRecyclerView().setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // Every row uses one view type and IncomeItemView, with the same row layout the ledger
        // uses.
        adapter = new HeaderFooterAdapter<Income>(getContext(), incomeList) {
            @Override
            public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
                return new IncomeItemView(getContext(), R.layout.item_main_consume, parent, viewType);
            }

            @Override
            public int getItemViewType(int position) {
                return 1;
            }
        };
        adapter.setOnItemClickListener(new OnItemClickListener<Income>() {

            @Override
            public void onItemClick(View item, Income data, int position) {

            }
        });
        recyclerView.getRecyclerView().setAdapter(adapter);
    }

    void showFilterPopup() {
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.popuplayout_consume_filter, null);
        // A new full-screen, focusable popup is built each time; the choice survives only in
        // filterIndex and filterType.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        // ARGB black with partial alpha, which dims what lies behind the popup list.
        ColorDrawable dw = new ColorDrawable(0x4D000000);
        popupWindow.setBackgroundDrawable(dw);
        RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.filterRecyclerView);
        filters = new ArrayList<>();
        if (filters != null) {
            filters.clear();
        }
        ConsumeFilter filter0 = new ConsumeFilter();
        filter0.setConsumeType(0);
        filter0.setConsumeName("全部");
        filters.add(filter0);
        ConsumeFilter filter1 = new ConsumeFilter();
        filter1.setConsumeType(4);
        filter1.setConsumeName("赏金");
        filters.add(filter1);
        ConsumeFilter filter2 = new ConsumeFilter();
        filter2.setConsumeType(5);
        filter2.setConsumeName("课程费");
        filters.add(filter2);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        final ConsumeFilterAdapter filterAdapter = new ConsumeFilterAdapter(getContext(), filters);
        recyclerView.setAdapter(filterAdapter);
        filterAdapter.setSelectedPosition(filterIndex);
        filterAdapter.setOnItemClickListener(new OnItemClickListener<ConsumeFilter>() {
            @Override
            public void onItemClick(View item, ConsumeFilter data, int position) {
                filterIndex = position;
                // The type comes from the list entry at the tapped position; for example, position
                // 2 gives filterType "5".
                filterType = "" + filters.get(position).getConsumeType();
                filterAdapter.setSelectedPosition(filterIndex);
                filterAdapter.notifyDataSetChanged();
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                loadData(true);
            }
        });
        popupWindow.showAsDropDown(headTitleView);
    }

    /**
     * A reset sets pageNo to 1 straight away and requests page 1. Otherwise the request is for
     * pageNo + 1, for example page 3 after two pages are shown.
     */
    public void loadData(boolean isReset) {
        if (isReset) {
            pageNo = 1;
        }
        // The next page is kept only once its response arrives.
        final int requestPage = isReset ? 1 : pageNo + 1;
        AccountApi accountApi = new AccountApi();
        final boolean isRefresh = isReset;
        accountApi.getIncomePage(getContext(), null, requestPage, 10, filterType, new CompletionCallback<Page<Income>>() {
            @Override
            public void onSuccess(Page<Income> data) {
                // Because the page is recorded here, a load-more that never succeeds leaves pageNo
                // unchanged, and the next load-more asks for the same page.
                pageNo = requestPage;
                if (isRefresh) {
                    recyclerView.setRefreshing(false);
                } else {
                    recyclerView.setLoadingMore(false);
                }
                if (data != null) {
                    List<Income> list = data.getPageList();
                    if (isRefresh) {
                        // A refresh replaces the rows; a load-more appends them.
                        incomeList.clear();
                    }
                    if (list != null) {
                        incomeList.addAll(list);
                    }
                    adapter.notifyDataSetChanged();
                    // With totalPages 3, receiving page 3 turns load-more off, while receiving
                    // page 2 leaves it on.
                    if (data.getTotalPages() <=pageNo) {
                        recyclerView.setLoadMoreEnabled(false);
                    } else {
                        recyclerView.setLoadMoreEnabled(true);
                    }
                }
            }

            @Override
            public void onComplete(Page<Income> data, String error) {
                // Only stops the spinners; paging state is left to onSuccess.
                if (isRefresh) {
                    recyclerView.setRefreshing(false);
                } else {
                    recyclerView.setLoadingMore(false);
                }
            }
        });
    }

}
