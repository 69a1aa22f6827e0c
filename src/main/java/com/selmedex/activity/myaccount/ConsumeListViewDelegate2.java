/*
 * Builds the ledger list screen: a refreshable list of pearl records plus a popup that filters
 * between all, spending and income. loadData fetches one page of ten through AccountApi and either
 * replaces or extends consumeList, which backs the adapter. pageNo and filterIndex are the state
 * shared between the popup, the fetch and its callbacks. Choosing a filter resets the list to page
 * 1.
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
import com.selmedex.entity.IncomeConsume;
import com.selmedex.entity.Page;
import com.selmedex.widget.HeadTitleView;
import com.selmedex.widget.RefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class ConsumeListViewDelegate2 extends BaseViewDelegate {
    HeadTitleView headTitleView;
    PopupWindow popupWindow;
    TextView rightTitleView;
    public RefreshRecyclerView recyclerView;
    protected HeaderFooterAdapter adapter;
    List<IncomeConsume> consumeList = new ArrayList<>();
    /**
     * Last page asked for, counted from 1. It is set before each request and stepped back in
     * onComplete for a load-more.
     */
    int pageNo;
    /**
     * Position of the chosen filter. It is also sent as the filter value, which works because
     * positions 0, 1 and 2 carry consume types 0, 1 and 2.
     */
    private int filterIndex = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_layout_consumelist;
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
        // Every row uses the same view type and the same holder, ConsumeItemView.
        adapter = new HeaderFooterAdapter<IncomeConsume>(getContext(), consumeList) {
            @Override
            public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
                return new ConsumeItemView(getContext(), R.layout.item_main_consume, parent, viewType);
            }

            @Override
            public int getItemViewType(int position) {
                return 1;
            }
        };
        adapter.setOnItemClickListener(new OnItemClickListener<IncomeConsume>() {
            @Override
            public void onItemClick(View item, IncomeConsume data, int position) {

            }
        });
        recyclerView.getRecyclerView().setAdapter(adapter);
    }

    void showFilterPopup() {
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.popuplayout_consume_filter, null);
        // A new full-screen, focusable popup is built each time it opens; the selection survives
        // only through filterIndex.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        // ARGB colour: black with partial alpha, which dims the screen behind the filter list.
        ColorDrawable dw = new ColorDrawable(0x4D000000);
        popupWindow.setBackgroundDrawable(dw);
        RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.filterRecyclerView);
        List<ConsumeFilter> filterList = new ArrayList<>();
        ConsumeFilter filter0 = new ConsumeFilter();
        filter0.setConsumeType(0);
        filter0.setConsumeName("全部");
        filterList.add(filter0);
        ConsumeFilter filter1 = new ConsumeFilter();
        filter1.setConsumeType(1);
        filter1.setConsumeName("支出");
        filterList.add(filter1);
        ConsumeFilter filter2 = new ConsumeFilter();
        filter2.setConsumeType(2);
        filter2.setConsumeName("收入");
        filterList.add(filter2);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        final ConsumeFilterAdapter filterAdapter = new ConsumeFilterAdapter(getContext(), filterList);
        recyclerView.setAdapter(filterAdapter);
        // Highlights the filter chosen last time, or position 0 (全部) the first time.
        filterAdapter.setSelectedPosition(filterIndex);
        filterAdapter.setOnItemClickListener(new OnItemClickListener<ConsumeFilter>() {
            @Override
            public void onItemClick(View item, ConsumeFilter data, int position) {
                // Pick flow: remember the position, move the highlight, close the popup, then
                // reload from page 1 under the new filter.
                filterIndex = position;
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
     * A reset starts at page 1; otherwise the call asks for pageNo + 1. For example, after pages 1
     * and 2 are shown, load-more requests page 3 with a page size of 10.
     */
    public void loadData(boolean isReset) {
        if (isReset) {
            pageNo = 1;
        } else {
            pageNo = pageNo + 1;
        }
        AccountApi accountApi = new AccountApi();
        final boolean isRefresh = isReset;
        // Captured so the callback can tell whether a later call has already moved pageNo.
        final int requestedPage = pageNo;
        accountApi.getIncomeConsumePage(getContext(), null, pageNo, 10, filterIndex, new CompletionCallback<Page<IncomeConsume>>() {
            @Override
            public void onSuccess(Page<IncomeConsume> data) {
                if (isRefresh) {
                    recyclerView.setRefreshing(false);
                } else {
                    recyclerView.setLoadingMore(false);
                }
                if (data != null) {
                    List<IncomeConsume> consumeList2 = data.getPageList();
                    if (isRefresh) {
                        consumeList.clear();
                    }
                    if (consumeList2 != null) {
                        consumeList.addAll(consumeList2);
                    }
                    adapter.notifyDataSetChanged();
                    // Load-more stays on only while pages remain: with totalPages 3 and pageNo 3
                    // it turns off, and with pageNo 2 it stays on.
                    if (data.getTotalPages() <= pageNo) {
                        recyclerView.setLoadMoreEnabled(false);
                    } else {
                        recyclerView.setLoadMoreEnabled(true);
                    }
                }
            }

            @Override
            public void onComplete(Page<IncomeConsume> data, String error) {
                // Stops whichever indicator this call started, as onSuccess also does.
                if (isRefresh) {
                    recyclerView.setRefreshing(false);
                } else {
                    recyclerView.setLoadingMore(false);
                    // For a load-more whose page is still the current one, pageNo steps back so
                    // the next load-more asks for the same page again; for example, after
                    // requesting page 3, pageNo returns to 2. A newer request that has already
                    // moved pageNo is left alone.
                    if (pageNo == requestedPage) {
                        pageNo = requestedPage - 1;
                    }
                }
            }
        });
    }

}
