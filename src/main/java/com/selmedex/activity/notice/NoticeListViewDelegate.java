/*
 * Owns the notice list UI, a RefreshRecyclerView whose adapter shows the notices list, and the
 * paged loading behind it. loadNotices requests 15 notices per page through NoticeApi. A refresh
 * clears the list and a load-more appends to it. Afterwards load-more is enabled or disabled from
 * the total page count. initListView must run before any load result arrives, because the
 * callbacks use refreshRecyclerView and adapter. Tapping a row opens NoticeInfoWebViewActivity
 * with the notice's url.
 */
package com.selmedex.activity.notice;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import com.easysoft.shell.R;
import com.selmedex.api2.NoticeApi;
import com.selmedex.base.adapter.BaseViewHolder;
import com.selmedex.base.adapter.HeaderFooterAdapter;
import com.selmedex.base.adapter.OnItemClickListener;
import com.selmedex.base.delegate.BaseViewDelegate;
import com.selmedex.callback.ResultListener;
import com.selmedex.entity.Notice;
import com.selmedex.entity.Page;
import com.selmedex.widget.RefreshRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NoticeListViewDelegate extends BaseViewDelegate {
    protected HeaderFooterAdapter adapter;
    public RefreshRecyclerView refreshRecyclerView;
    /**
     * Holds the last requested page. It starts at 0, so the first refresh sets it to 1.
     */
    int                            currentPage ;
    List<Notice> notices = new ArrayList<>() ;

    @Override
    public int getLayoutId() {
        return R.layout.activity_noticelist;
    }

    public void loadNotices(final boolean refresh){
        // previousPage lets a failed request roll the counter back. Example: at page 2 a load-more
        // moves to 3; if it fails the counter returns to 2, and the next load-more asks for 3
        // again instead of 4.
        final int previousPage = currentPage ;
        if(refresh){
            currentPage =1 ;
        }else{
            currentPage += 1 ;
        }
        Map map = new HashMap() ;
        // Page number and page size are both sent as strings.
        map.put("page",""+currentPage);
        map.put("pageSize","15");
        new NoticeApi().getNotices(getActivity(), null, map, new ResultListener<Page<Notice>>() {
            @Override
            public void onError(int code, String message) {
                // On error the spinner matching the request type is stopped, and the list and
                // load-more state are left unchanged.
                currentPage = previousPage ;
                if(refresh){
                    refreshRecyclerView.setRefreshing(false);
                }else{
                    refreshRecyclerView.setLoadingMore(false);
                }
            }

            @Override
            public void onSuccess(Page<Notice> mPage) {
                // The spinner is stopped before the null check, so a null page still ends the
                // refresh or load-more animation.
                if(refresh){
                    refreshRecyclerView.setRefreshing(false);
                }else{
                    refreshRecyclerView.setLoadingMore(false);
                }
                if(mPage!= null){
                    List<Notice> tmp = mPage.getPageList() ;
                    // A refresh clears the old rows only once the response arrives, so they stay
                    // visible during the request. A refresh whose page list is null leaves the
                    // list empty.
                    if(refresh){
                        notices.clear();
                    }
                    if(tmp != null){
                        notices.addAll(tmp);
                    }
                    adapter.notifyDataChanged();

                    // Example: with totalPages 3, reaching currentPage 3 disables load-more, while
                    // currentPage 2 keeps it enabled. A total of 0 disables it after the first
                    // page.
                    if (mPage.getTotalPages() <= currentPage) {
                        refreshRecyclerView.setLoadMoreEnabled(false);
                    } else {
                        refreshRecyclerView.setLoadMoreEnabled(true);
                    }
                }
            }
        });
    }

    @Override
    public void initData() {
        initListView() ;
        loadNotices(true);
    }

    void initListView(){
        refreshRecyclerView = findView(R.id.recylcer_view) ;
        refreshRecyclerView.getRecyclerView().setLayoutManager(new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL,false));

        // Every row uses a single item type, 1, and a NoticeInfoViewHolder inflated from
        // item_notice_info.
        adapter =new HeaderFooterAdapter(getActivity(),notices) {
            @Override
            public BaseViewHolder createItemViewHolder(ViewGroup viewGroup, int viewType) {
                return new NoticeInfoViewHolder(getActivity(),R.layout.item_notice_info,viewGroup,viewType);
            }

            @Override
            public int getItemType(int position) {
                return 1;
            }
        } ;
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object o, int position) {
                Intent intent = new Intent(getActivity(),NoticeInfoWebViewActivity.class) ;
                // Only the url is passed, so the web screen's header keeps its layout title. The
                // cast assumes that each adapter item is a Notice.
                intent.putExtra("url",((Notice)o).getUrl());
                getActivity().startActivity(intent);
            }
        });
        refreshRecyclerView.getRecyclerView().setAdapter(adapter);
    }
}
