/*
 * Shows a paged list of FindContent in a pull-to-refresh recycler view. initViews builds the
 * header, the recycler and an adapter over the shared contents list. loadFindList requests a page
 * from FindApi and, when the result arrives, updates contents, page, the load-more switch and the
 * empty view. A refresh asks for page 1 and replaces the list, while load-more asks for page+1 and
 * appends. loadFindList uses the views set up in initViews, so it must only be called after
 * initViews.
 */
package com.selmedex.activity.main;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import com.easysoft.shell.R;
import com.selmedex.activity.find.FindBrokerListActivity;
import com.selmedex.api2.FindApi;
import com.selmedex.base.adapter.BaseViewHolder;
import com.selmedex.base.adapter.HeaderFooterAdapter;
import com.selmedex.base.adapter.DividerItemDecoration;
import com.selmedex.base.delegate.BaseViewDelegate;
import com.selmedex.callback.ResultListener;
import com.selmedex.entity.EventData;
import com.selmedex.entity.FindContent;
import com.selmedex.entity.Page;
import com.selmedex.find.FindBrokerMsgHolder;
import com.selmedex.find.FindLiveRoomHolder;
import com.selmedex.util.AppUtils;
import com.selmedex.util.EmptyUtil;
import com.selmedex.util.EventBusProvider;
import com.selmedex.widget.HeadTitleView;
import com.selmedex.widget.MarquessLayout;
import com.selmedex.widget.RefreshRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FindFragment extends BaseViewDelegate {
    public RefreshRecyclerView recyclerView;
    /**
     * Wraps the same contents list object. loadFindList changes that list in place and then calls
     * notifyDataSetChanged.
     */
    protected HeaderFooterAdapter adapter;
    View emptyView;
    public HeadTitleView headView;
    /**
     * page is 0 until the first load. A refresh asks for page 1 and load-more for the next page;
     * page is set to the requested page only once that request succeeds.
     */
    private int page = 0;

    protected List<FindContent> contents=new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_find;
    }

    public void loadFindList(final boolean refresh){
        Map<String,String> params=new HashMap<>();
        // requestPage is kept separate so that page changes only on success. For example, with
        // page 2 a failed load-more leaves page at 2, and the next try asks for 3 again.
        final int requestPage;
        if(refresh){
            // Before a refresh request, an event flagged "com.selmedex.find.red.cancle" is posted
            // on the app event bus.
            EventBusProvider.getEventBus().post(new EventData<>("com.selmedex.find.red.cancle"));
            requestPage=1;
        }else {
            requestPage=page+1;
        }

        params.put("page",""+requestPage);
        params.put("pageSize","10");
        new FindApi().getFindContents(getContext(), params, new ResultListener<Page<FindContent>>() {
            @Override
            public void onError(int reCode, String msg) {
                // Stops whichever indicator this call started, either refreshing or loading more.
                if(refresh){
                    recyclerView.setRefreshing(false);
                }else {
                    recyclerView.setLoadingMore(false);
                }
                // On error the list is kept, and the empty view shows only when nothing is loaded.
                if(EmptyUtil.isEmpty(contents)){
                    emptyView.setVisibility(View.VISIBLE);
                }else {
                    emptyView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onSuccess(Page<FindContent> result) {
                if (refresh) {
                    recyclerView.setRefreshing(false);
                } else {
                    recyclerView.setLoadingMore(false);
                }
                // A null result changes nothing: page, the list and the empty view all stay as
                // they were.
                if (result != null) {
                    page = requestPage;
                    List<FindContent> types = result.getPageList();
                    if (refresh) {
                        // The list is cleared only after a successful refresh, so a failed refresh
                        // keeps the old items on screen.
                        contents.clear();
                    }
                    if (types != null) {
                        contents.addAll(types);
                    }

                    adapter.notifyDataSetChanged();
                    // Load-more turns off once the loaded page reaches totalPages. With totalPages
                    // 3, page 3 turns it off and page 2 keeps it on.
                    if (result.getTotalPages() <= page) {
                        recyclerView.setLoadMoreEnabled(false);
                    } else {
                        recyclerView.setLoadMoreEnabled(true);
                    }

                    if (EmptyUtil.isEmpty(contents)) {
                        emptyView.setVisibility(View.VISIBLE);
                    } else {
                        emptyView.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    @Override
    public void initViews() {
        super.initViews();
        emptyView=findView(R.id.empty_view);
        headView=(HeadTitleView) findView(R.id.head_view);
        headView.setOnHeadClickListener(new HeadTitleView.OnHeadClickListener() {
            @Override
            public void onBackClick(View v) {

            }

            @Override
            public void onRightClick(View v) {
                // Only the right-hand click does anything; the other header callbacks are empty.
                getContext().startActivity(new Intent(getContext(), FindBrokerListActivity.class));
            }

            @Override
            public void onSearchClick(View v) {

            }

            @Override
            public void onTitleClick(View v) {

            }

            @Override
            public void onMutlBackClick(View v) {

            }
        });

        recyclerView=(RefreshRecyclerView) findView(R.id.recylcerview);
        recyclerView.getRecyclerView().setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.getRecyclerView().addItemDecoration(new DividerItemDecoration(getContext(), AppUtils.dpToPx(getContext(),10)));

        adapter=new HeaderFooterAdapter(getContext(),contents) {
            @Override
            public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
                BaseViewHolder holder=null;
                // View type 1 builds a FindLiveRoomHolder and type 2 a FindBrokerMsgHolder. Any
                // other type builds a BaseViewHolder with a null view.
                if(viewType==1){
                    holder=new FindLiveRoomHolder(getContext(),R.layout.find_livemode_item,parent,viewType);
                }else if(viewType==2) {
                    holder=new FindBrokerMsgHolder(getContext(),R.layout.find_msgmode_item,parent,viewType);
                }else {
                    holder=new BaseViewHolder(getContext(),null);
                }
                return holder;
            }

            @Override
            public int getItemViewType(int position) {
                // Items whose type is 1 map to view type 1, and every other item type maps to 2.
                // Positions outside contents, or any position when the list is empty, get 0.
                int type=0;
                if(EmptyUtil.isNotEmpty(contents)&&position<contents.size()){
                    int moduleType=contents.get(position).getType();
                    if(1==moduleType){
                        type=1;
                    }else {
                        type=2;
                    }
                }
                return type;
            }
        };
        recyclerView.getRecyclerView().setAdapter(adapter);
    }

    @Override
    public void onDestroy() {
        MarquessLayout layout=(MarquessLayout) findView(R.id.marquess_layout);
        // Stops the marquee layout before the base class tears the view down.
        layout.stop();
        super.onDestroy();
    }
}
