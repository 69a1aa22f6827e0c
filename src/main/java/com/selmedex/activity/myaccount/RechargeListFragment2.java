/*
 * Shows the user's recharge records in a pull-to-refresh list, ten per request through AccountApi,
 * and opens RechargeRecordActivity for a tapped row. initViews builds the recycler and an adapter
 * over the shared recharges list. loadData then fills that same list in place. Its callbacks use
 * refreshRecycler and adapter, which only initViews assigns.
 */
package com.selmedex.activity.myaccount;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import com.easysoft.shell.R;
import com.selmedex.api2.AccountApi;
import com.selmedex.base.adapter.BaseViewHolder;
import com.selmedex.base.adapter.HeaderFooterAdapter;
import com.selmedex.base.adapter.OnItemClickListener;
import com.selmedex.base.delegate.BaseFragment;
import com.selmedex.callback.CompletionCallback;
import com.selmedex.entity.Page;
import com.selmedex.entity.Recharge;
import com.selmedex.widget.RefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class RechargeListFragment2 extends BaseFragment {

	public RefreshRecyclerView refreshRecycler;
	protected HeaderFooterAdapter adapter;
	List<Recharge> recharges = new ArrayList<Recharge>();
	@Override
	public int getLayoutId()
	{
		return R.layout.activity_layout_rechargelist;
	}
	int pageNo;
	/**
	 * A refresh restarts at page 1. A load-more asks for the page after pageNo, and pageNo moves
	 * to the asked page only once that page arrives, 10 rows at a time.
	 */
	@Override
	public void loadData(final boolean refresh)
	{
		// For example, after pages 1 and 2 have loaded (pageNo 2), a load-more asks for page 3.
		final int page = refresh ? 1 : pageNo + 1;

		new AccountApi().getRechargePage(getHostActivity(), null, page, 10, new CompletionCallback<Page<Recharge>>(){

			@Override
			public void onSuccess(Page<Recharge> result) {
				// Stops only the indicator that matches this request, refresh or load-more.
				if(refresh){
					refreshRecycler.setRefreshing(false);
				}else{
					refreshRecycler.setLoadingMore(false);
				}
				// A null result leaves pageNo and the list unchanged, so the next load-more asks
				// for the same page again.
				if(result!=null){
					pageNo = page;
					List<Recharge> newLst = result.getPageList();
					if(refresh){//如果是刷新，清空之前的数据
						recharges.clear();
					}
					// A page with a null list still counts as loaded, because pageNo has already
					// moved.
					if(newLst != null){
						recharges.addAll(newLst);
					}
					adapter.notifyDataChanged();
					// For example, with totalPages 3, reaching pageNo 3 turns load-more off, while
					// pageNo 2 keeps it on.
					if(result.getTotalPages()<=pageNo){
						refreshRecycler.setLoadMoreEnabled(false);
					}else{
						refreshRecycler.setLoadMoreEnabled(true);
					}
				}
			}

			@Override
			public void onComplete(Page<Recharge> result, String errorMsg) {
				// Stops the same indicator that onSuccess stops.
				if(refresh){
					refreshRecycler.setRefreshing(false);
				}else{
					refreshRecycler.setLoadingMore(false);
				}
			}

		});
	}
	@SuppressWarnings("rawtypes")
	@Override
	public void initViews() {
		super.initViews();
		refreshRecycler = (RefreshRecyclerView) findView(R.id.recylcer_view);
		refreshRecycler.getRecyclerView().setLayoutManager(new LinearLayoutManager(getHostActivity(), LinearLayoutManager.VERTICAL, false));
		// The adapter holds the same recharges list, so clear and addAll in loadData appear after
		// notifyDataChanged.
		adapter = new HeaderFooterAdapter(getHostActivity(), recharges) {

			@Override
			public int getItemViewType(int position) {
				// Every row uses the same view type, 1.
				return 1;
			}

			@Override
			public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
				return new RechargeItemView(getHostActivity(), R.layout.item_main_base,parent, viewType);
			}
		};
		adapter.setOnItemClickListener(new OnItemClickListener()
		{
			@Override
			public void onItemClick(View view, Object item, int position) {
				Intent intent = new Intent(getHostActivity(),RechargeRecordActivity.class);
				Bundle bundle = new Bundle();
				// The cast holds because the adapter's items come from recharges.
				bundle.putSerializable("recharge", (Recharge)item);
				intent.putExtras(bundle);
				getHostActivity().startActivity(intent);
			};
		});
		refreshRecycler.getRecyclerView().setAdapter(adapter);

	}
}
