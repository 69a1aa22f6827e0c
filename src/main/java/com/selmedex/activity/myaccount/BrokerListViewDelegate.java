/*
 * Lists the user's joined broker accounts, one row per session account, and offers an add row that
 * opens AddBrokerActivity. onInit binds the add row, looks up the recycler view, fills brokerInfos
 * through loadBrokerInfos, and only then attaches the adapter over that list. Tapping a row starts
 * RHExchangeActivity with the row's data as the "broker" extra. The add row is hidden once the
 * user has an account for every known broker.
 */
package com.selmedex.activity.myaccount;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.easysoft.shell.R;
import com.selmedex.activity.rhaccount.RHExchangeActivity;
import com.selmedex.adapter.BrokerInfoAdapter;
import com.selmedex.base.adapter.OnItemClickListener;
import com.selmedex.base.delegate.BaseViewDelegate;
import com.selmedex.entity.BrokerInfo;
import com.selmedex.util.BrokerManager;
import com.selmedex.util.EmptyUtil;
import com.selmedex.util.UserSession;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BrokerListViewDelegate extends BaseViewDelegate {

    @BindView(R.id.rl_addBroker)
    RelativeLayout rl_addBroker;

    /**
     * Not bound by the binder; onInit finds it by id, and loadBrokerInfos needs it before it can
     * set visibility.
     */
    private RecyclerView recyclerView;
    /**
     * The adapter keeps this list object, so reloads clear and refill it in place.
     */
    List<BrokerInfo> brokerInfos = new ArrayList<>();
    private BrokerInfoAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_layout_brokerlist;
    }

    @Override
    public void onInit() {
        super.onInit();

        ButterKnife.bind(this, getRootView());

        // Must precede loadBrokerInfos, which changes this view's visibility.
        recyclerView = (RecyclerView) findViewById(R.id.recylcerview);

        loadBrokerInfos();

        bindAddBrokerClick();

        //创建默认的线性LayoutManager
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        //创建并设置Adapter
        adapter = new BrokerInfoAdapter(getActivity(), brokerInfos);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object data, int position) {

                Intent intent = new Intent(getActivity(), RHExchangeActivity.class);
                // The row's data object is passed as Serializable, so the adapter's items must
                // implement it or the cast throws.
                intent.putExtra("broker", (Serializable) data);
                getActivity().startActivity(intent);
            }
        });
        recyclerView.setAdapter(adapter);
    }

    public void loadBrokerInfos() {
        if (EmptyUtil.isNotEmpty(brokerInfos)) {
            brokerInfos.clear();
        }

        // With no user or no accounts the list is hidden and nothing is added; the add row keeps
        // its current visibility in that case.
        if (EmptyUtil.isNotEmpty(UserSession.getInstance().getUserInfo()) && EmptyUtil.isNotEmpty(UserSession.getInstance().getUserInfo().getAccountList())) {
            recyclerView.setVisibility(View.VISIBLE);
            // The add row shows only while there are fewer accounts than known brokers. For
            // example, 3 accounts with 3 brokers hides it, and 2 with 3 shows it.
            if (UserSession.getInstance().getUserInfo().getAccountList().size() == BrokerManager.getInstance().getBrokers().size()) {
                rl_addBroker.setVisibility(View.GONE);
            } else {
                rl_addBroker.setVisibility(View.VISIBLE);
            }

            // Each row pairs an account's MT4 account with the broker that findBroker returns for
            // that account's agent number.
            for (int i = 0; i < UserSession.getInstance().getUserInfo().getAccountList().size(); i++) {
                BrokerInfo tempBrokerInfo = new BrokerInfo();
                tempBrokerInfo.setMt4Account(UserSession.getInstance().getUserInfo().getAccountList().get(i).getMt4_account());
                tempBrokerInfo.setBroker(BrokerManager.getInstance().findBroker(UserSession.getInstance().getUserInfo().getAccountList().get(i).getAgent_num()));

                brokerInfos.add(tempBrokerInfo);
            }
        } else {
            recyclerView.setVisibility(View.GONE);
        }
        // A reload after a broker event shows in the list; the first load runs before the adapter exists.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

    }

    /**
     * Each tap opens a new AddBrokerActivity; this screen stays underneath it.
     */
    void bindAddBrokerClick() {
        rl_addBroker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), AddBrokerActivity.class);
                getActivity().startActivity(intent);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(String type) {

    }
}
