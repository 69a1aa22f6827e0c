/*
 * View delegate for the paged list of mall consumption orders of one agent. initView binds views,
 * reads agent_num from the launching intent, wires the title bar, list and adapter, and then loads
 * page 1. loadOrders builds the page request, calls MallApi, and on success merges results into
 * orderList, toggles the empty-state view and turns load-more on or off. pageNumber is shared
 * state between successive loadOrders calls and is rolled back when a request fails.
 */
package com.selmedex.activity.mall;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.easysoft.shell.R;
import com.selmedex.api2.MallApi;
import com.selmedex.base.adapter.BaseViewHolder;
import com.selmedex.base.adapter.DividerItemDecoration;
import com.selmedex.base.adapter.HeaderFooterAdapter;
import com.selmedex.base.adapter.OnItemClickListener;
import com.selmedex.base.delegate.BaseViewDelegate;
import com.selmedex.callback.ResultListener;
import com.selmedex.entity.MallConsumeInfo;
import com.selmedex.entity.Page;
import com.selmedex.find.MallConsumeHolder;
import com.selmedex.util.AppUtils;
import com.selmedex.util.EmptyUtil;
import com.selmedex.widget.HeadTitleView;
import com.selmedex.widget.RefreshRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderManagerViewDelegate extends BaseViewDelegate {

    public HeadTitleView headTitle;
    public RefreshRecyclerView recyclerView;

    /**
     * Filled by ButterKnife.bind in initView; it is shown in place of the list when no orders are
     * loaded.
     */
    @BindView(R.id.ll_noData)
    LinearLayout ll_noData;

    protected HeaderFooterAdapter adapter;
    /**
     * 0 means nothing loaded yet. A refresh sets it to 1 and a load-more adds 1, so it always
     * holds the page last requested.
     */
    private int pageNumber = 0;
    /**
     * The same list instance is given to the adapter and is only cleared or appended in place,
     * never reassigned.
     */
    List<MallConsumeInfo> orderList=new ArrayList<>();
    /**
     * Stays null when the intent has no agent_num extra, and then loadOrders sends no request at
     * all.
     */
    String agentNum;

    @Override
    public int getLayoutId() {
        return R.layout.activity_mall_ordermanager;
    }

    @Override
    public void initView() {
        super.initView();
        // Must run before any use of ll_noData, which the bind call assigns.
        ButterKnife.bind(this, getRootView());
        if(getActivity().getIntent().hasExtra("agent_num")){
            agentNum=getActivity().getIntent().getStringExtra("agent_num");
        }
        headTitle = (HeadTitleView) findViewById(R.id.ht);
        headTitle.setOnHeadClickListener(new HeadTitleView.OnHeadClickListener() {
            @Override
            public void onTitleClick(View v) {
            }

            @Override
            public void onBackClick(View v) {
                getActivity().finish();
            }

            @Override
            public void onRightClick(View v) {
                getActivity().startActivity(new Intent(getActivity(), AddressManagerActivity.class));
            }

            @Override
            public void onSearchClick(View v) {

            }

            @Override
            public void onMutlBackClick(View v) {
                AppUtils.finishActivitiesExceptMain();
                getActivity().finish();
            }
        });
        recyclerView = (RefreshRecyclerView) findViewById(R.id.recylcerview);
        recyclerView.getRecyclerView().setLayoutManager(new LinearLayoutManager(getActivity(),
                LinearLayoutManager.VERTICAL, false));
        recyclerView.getRecyclerView().addItemDecoration(new DividerItemDecoration(getActivity(), AppUtils.dpToPx(getActivity(),10f)));
        adapter = new HeaderFooterAdapter(getActivity(),  orderList) {
            @Override
            public int getItemViewType(int position) {
                // Every row uses view type 2, so createItemViewHolder builds a MallConsumeHolder
                // for each item.
                return 2;
            }

            @Override
            public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
                return new MallConsumeHolder(getActivity(), R.layout.mall_orderinfo_item, parent, viewType);
            }
        };
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object data, int position) {
                // The clicked item is cast to MallConsumeInfo, and its id is passed on under the
                // key goods_consumed_id.
                Intent intent=new Intent(getActivity(),GoodsOrderInfoActivity.class);
                intent.putExtra("goods_consumed_id",((MallConsumeInfo)data).getId());
                getActivity().startActivity(intent);
            }
        });
        recyclerView.getRecyclerView().setAdapter(adapter);
        // The first load is a refresh, so pageNumber goes from 0 to 1 before the request is built.
        loadOrders(true);
    }

    public void loadOrders(boolean isRefresh){
        // The whole load, including the change to pageNumber, is skipped when EmptyUtil reports
        // agentNum as empty.
        if(!EmptyUtil.isEmpty(agentNum)){
            final boolean refresh=isRefresh;
            // Kept so onError can undo the increment: from page 2, a load-more requests page 3,
            // and if it fails pageNumber returns to 2 so the next attempt asks for page 3 again.
            final int previousPage=pageNumber;
            Map map=new HashMap();
            if (refresh) {
                pageNumber = 1;
            } else {
                pageNumber++;

            }
            map.put("agent_num", agentNum);
            map.put("page", pageNumber + "");
            // Page and page size go into the raw map as strings, with 10 orders per page.
            map.put("pageSize", 10 + "");
            new MallApi().getConsumePage(getActivity(), map, new ResultListener<Page<MallConsumeInfo>>() {
                @Override
                public void onSuccess(Page<MallConsumeInfo> data) {
                    // Only the indicator matching this request's kind is stopped, refreshing for a
                    // refresh and loading-more for a load-more.
                    if(refresh){
                        recyclerView.setRefreshing(false);
                    }else{
                        recyclerView.setLoadingMore(false);
                    }
                    if(data!=null){
                        List<MallConsumeInfo> orderList2=data.getPageList();
                        // A refresh replaces the list, while a load-more appends to it. A null
                        // page list adds nothing, but the empty-state check below still runs.
                        if(refresh){
                            orderList.clear();
                        }
                        if(orderList2!=null){
                            orderList.addAll(orderList2);
                        }
                        adapter.notifyDataSetChanged();
                        // The list and ll_noData are shown exclusively: with zero orders the list
                        // is hidden and the no-data layout shown, otherwise the reverse.
                        if(orderList.size()==0){
                            recyclerView.setVisibility(View.GONE);
                            ll_noData.setVisibility(View.VISIBLE);
                        }else{
                            recyclerView.setVisibility(View.VISIBLE);
                            ll_noData.setVisibility(View.GONE);
                        }
                        // With 3 total pages, loading page 3 gives 3 <= 3 and turns load-more off,
                        // while page 2 keeps it on. A null data object leaves the load-more state
                        // unchanged.
                        if (data.getTotalPages() <=pageNumber) {
                            //已无更多数据加载
                            recyclerView.setLoadMoreEnabled(false);
                        } else{
                            //还有更多数据需要加载
                            recyclerView.setLoadMoreEnabled(true);
                        }
                    }
                }

                @Override
                public void onError(int code, String msg) {
                    if(refresh){
                        recyclerView.setRefreshing(false);
                    }else{
                        recyclerView.setLoadingMore(false);
                    }
                    // On failure the list is left as it was, and only the page counter is restored
                    // to its value before this call.
                    pageNumber=previousPage;
                }
            });

        }
    }

    /**
     * 收到消息处理
     *
     * @param flag 具体事件标识
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(String flag) {

    }
}
