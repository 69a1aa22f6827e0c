/*
 * Lists brokers fetched from MallApi. loadAgents fills the agents list, which the adapter reads
 * directly, and then notifies the adapter. Each row is inflated with data binding and filled by
 * FindBrokerInfoViewHolder. Tapping a row opens the broker home page with the DsAgent under
 * "data", the extra that page reads before "agentNum".
 */
package com.selmedex.activity.find;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.easysoft.shell.R;
import com.selmedex.api2.MallApi;
import com.selmedex.base.adapter.BaseViewHolder;
import com.selmedex.base.adapter.DividerItemDecoration;
import com.selmedex.base.adapter.HeaderFooterAdapter;
import com.selmedex.base.adapter.OnItemClickListener;
import com.selmedex.base.delegate.BaseViewDelegate;
import com.selmedex.callback.ResultListener;
import com.selmedex.entity.DsAgent;
import com.selmedex.util.AppUtils;
import com.selmedex.util.EmptyUtil;
import com.cynovia.order.binding.FindBrokerInfoItemBinding;

import java.util.ArrayList;
import java.util.List;

public class FindBrokerListViewDelegate extends BaseViewDelegate {

    private RecyclerView recyclerView;
    private HeaderFooterAdapter adapter;

    /**
     * Backing list for the adapter; loadAgents clears it at the start of every call.
     */
    List<DsAgent> agents = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_layout_find_brokerlist;
    }

    @Override
    public void initWidget() {
        super.initWidget();
        ButterKnife.bind(this, getRootView());
        recyclerView = (RecyclerView) findView(R.id.recylcerview);
        // The request starts before the adapter is created, and its callbacks use adapter, so they
        // depend on the reply arriving after initWidget returns.
        loadAgents();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), AppUtils.dpToPx(getActivity(), 0.5f), R.color.color_e6e6e6));
        adapter = new HeaderFooterAdapter(getActivity(), agents) {
            @Override
            public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
                // Inflated through DataBindingUtil so FindBrokerInfoViewHolder's findBinding can
                // find the binding on the row.
                FindBrokerInfoItemBinding findBrokerInfoItemBinding = DataBindingUtil.inflate(LayoutInflater.from(getActivity()), R.layout.find_broker_info_item, parent, false);
                return new FindBrokerInfoViewHolder(getActivity(), findBrokerInfoItemBinding.getRoot());
            }
        };
        adapter.setOnItemClickListener(new OnItemClickListener<DsAgent>() {
            @Override
            public void onItemClick(View view, DsAgent data, int position) {
                Intent intent = new Intent(getActivity(), FindBrokerHomePageActivity.class);
                // Passes the whole DsAgent, so the home page can show it without fetching it
                // again.
                intent.putExtra("data", data);
                getActivity().startActivity(intent);
            }
        });
        recyclerView.setAdapter(adapter);
    }

    public void loadAgents() {
        // Clearing first keeps a repeated call from duplicating rows.
        if (EmptyUtil.isNotEmpty(agents)) {
            agents.clear();
        }
        new MallApi().getAgents(getActivity(), new ResultListener<List<DsAgent>>() {

            @Override
            public void onError(int code, String message) {
                // The list is redrawn from agents, which is empty after the clear at the start of
                // the call.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onSuccess(List<DsAgent> dsAgents) {
                // A null or empty reply does not notify the adapter.
                if (EmptyUtil.isNotEmpty(dsAgents)) {
                    agents.addAll(dsAgents);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }
}
