/*
 * Shows a paged list of exchange records, filtered by one of three state tabs that pass "0", "2"
 * or "1" to AccountApi. initView must run before any load, because it binds the tabs and builds
 * refreshView and the adapter over exchangeList. loadData then fills that list ten records per
 * page. Each tab click updates the tab colours and reloads from page one, and tapping a row opens
 * ExchangeRecordActivity with that Exchange.
 */
package com.selmedex.activity.myaccount;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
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
import com.selmedex.entity.Exchange;
import com.selmedex.entity.Page;
import com.selmedex.widget.RefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class ExchangeListViewDelegate extends BaseViewDelegate {

   public RefreshRecyclerView refreshView;
    protected HeaderFooterAdapter adapter;
    @BindView(R.id.tv_doing)
    TextView tv_doing;
    @BindView(R.id.tv_nopass)
    TextView tv_nopass;
    @BindView(R.id.tv_exchanged)
    TextView tv_exchanged;


    /**
     * The state code sent with each request; it starts at "0", the value of the tv_doing tab.
     */
    String state = "0";
    List<Exchange> exchangeList = new ArrayList<>();
    /**
     * The last page requested; it stays 0 until the first load and is moved back when a load-more
     * brings nothing.
     */
    int pageNo;

    @Override
    public int getLayoutId() {
        return R.layout.activity_layout_exchangelist;
    }

    public void loadData(final boolean refresh) {
        // pageNo advances before the request, so a load-more that brings nothing has to undo it
        // below.
        if(refresh){
            pageNo = 1;
        }else{
            pageNo++;
        }
        // A snapshot of the tab at request time, used to drop replies that arrive after the user
        // has switched tabs.
        final String requestState = state;
        new AccountApi().getExchangePage(getActivity(), null, pageNo,10,state, new CompletionCallback<Page<Exchange>>() {
            @Override
            public void onSuccess(Page<Exchange> data) {

                if(refresh){
                    refreshView.setRefreshing(false);
                }else{
                    refreshView.setLoadingMore(false);
                }

                // The spinner is stopped first, so a stale reply still ends the loading state, but
                // its rows are kept out of the new tab's list.
                if(!requestState.equals(state)){
                    return;
                }

                if(data != null){
                    List<Exchange> tempList = data.getPageList();
                    if(refresh) {
                        // A refresh replaces the list and load-more appends to it; the adapter
                        // holds this same list, so notifyDataChanged is all it needs.
                        exchangeList.clear();
                    }
                    if(tempList!=null){
                        exchangeList.addAll(tempList);
                    }
                    adapter.notifyDataChanged();
                    // For example, totalPages 3 with pageNo 3 turns load-more off, while pageNo 2
                    // keeps it on.
                    if(data.getTotalPages() <= pageNo ){
                        refreshView.setLoadMoreEnabled(false);
                    }else{
                        refreshView.setLoadMoreEnabled(true);
                    }
                }else if(!refresh){
                    pageNo--;
                }
            }

            @Override
            public void onComplete(Page<Exchange> data, final String errorCode) {
                if(refresh){
                    refreshView.setRefreshing(false);
                }else{
                    refreshView.setLoadingMore(false);
                }
                // pageNo is rolled back only when the tab is unchanged, because a tab switch has
                // already reset it to 1 with its own refresh.
                if(!refresh && requestState.equals(state)){
                    pageNo--;
                }

            }
        });
    }


    @Override
    public void initView() {
        super.initView();
        ButterKnife.bind(this,getRootView());



        refreshView = findView(R.id.recylcer_view);
        refreshView.getRecyclerView().setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // Each row uses ExchangeItemView on item_main_base; getItemType returns 1 for every
        // position, so there is only one row type.
        adapter = new HeaderFooterAdapter(getActivity(), exchangeList) {
            @Override
            public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
                ExchangeItemView finishView = new ExchangeItemView(ExchangeListViewDelegate.this.getActivity(),R.layout.item_main_base,parent,viewType);
                return finishView;
            }
            @Override
            public int getItemType(int position) {
                return 1;
            }
        };
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View v, Object object, int position) {
                Intent intent = new Intent(getActivity(),ExchangeRecordActivity.class);
                Bundle bundle = new Bundle();
                // The clicked item is handed over as a Serializable extra under the key
                // "exchange".
                bundle.putSerializable("exchange",(Exchange)object);
                intent.putExtras(bundle);
                getActivity().startActivity(intent);
            }
        });

        refreshView.getRecyclerView().setAdapter(adapter);





    }

    @OnClick(R.id.tv_doing)
    public void onClickState1() {
        state = "0";
        // The chosen tab turns white and the other two turn gray (#88888a).
        tv_doing.setTextColor(Color.parseColor("#ffffff"));
        tv_nopass.setTextColor(Color.parseColor("#88888a"));
        tv_exchanged.setTextColor(Color.parseColor("#88888a"));
        // Always a full refresh, so switching tabs restarts paging at page one.
        loadData(true);
    }



    @OnClick(R.id.tv_nopass)
    public void onClickState2() {
        state ="2";
        tv_doing.setTextColor(Color.parseColor("#88888a"));
        tv_nopass.setTextColor(Color.parseColor("#ffffff"));
        tv_exchanged.setTextColor(Color.parseColor("#88888a"));
        loadData(true);
    }

    @OnClick(R.id.tv_exchanged)
    public void onClickState3() {
        state ="1";
        tv_doing.setTextColor(Color.parseColor("#88888a"));
        tv_nopass.setTextColor(Color.parseColor("#88888a"));
        tv_exchanged.setTextColor(Color.parseColor("#ffffff"));
        loadData(true);
    }



}
