/*
 * Broker home page: a header bound to a DsAgent, a live-room card and a paged list of the broker's
 * posts. The agent comes from the intent, either as a full serialized object or as a number that
 * MallApi turns into one; loadLiveRoom is requested alongside it in both cases. Once the agent is
 * set, showAgent binds it and loads the first content page. After that the presenter's refresh and
 * load-more gestures call loadContents. The contents list is shared with the adapter, and each
 * item's type chooses the live or message row layout. Live-room push events reload the card only
 * for the agent on screen.
 */
package com.selmedex.activity.find;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.easysoft.shell.R;
import com.selmedex.api2.FindApi;
import com.selmedex.api2.MallApi;
import com.selmedex.activity.classes.LiveRoomActivity;
import com.selmedex.activity.mall.MallHomePageActivity;
import com.selmedex.base.adapter.BaseViewHolder;
import com.selmedex.base.adapter.DividerItemDecoration;
import com.selmedex.base.adapter.HeaderFooterAdapter;
import com.selmedex.base.delegate.BaseBindingDelegate;
import com.selmedex.callback.ResultListener;
import com.selmedex.entity.DsAgent;
import com.selmedex.entity.FindContent;
import com.selmedex.entity.LiveRoomEntity;
import com.selmedex.entity.LiveRoomPushMsg;
import com.selmedex.entity.Page;
import com.selmedex.find.FindLiveRoomBindingHolder;
import com.selmedex.find.FindMsgHolder;
import com.selmedex.util.AppUtils;
import com.selmedex.util.EmptyUtil;
import com.selmedex.widget.OnViewClickListener;
import com.selmedex.widget.RefreshRecyclerView;
import com.cynovia.order.binding.ActivityFindBrokerhomepageBinding;
import com.cynovia.order.binding.ItemAgentHomeLiveBinding;
import com.cynovia.order.binding.ItemAgentHomeMsgBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FindBrokerHomePageViewDelegate extends BaseBindingDelegate<ActivityFindBrokerhomepageBinding> {

    /**
     * Null until showAgent runs; loadContents, onLiveRoomPush and onClickMall each check it before
     * use.
     */
    private DsAgent agent;

    private HeaderFooterAdapter adapter;

    /**
     * Shared with the adapter, which reads it directly; loadContents changes it and then notifies
     * the adapter.
     */
    List<FindContent> contents = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_find_brokerhomepage;
    }


    /**
     * Ignores null. A non-null agent is bound to the header and starts a first-page content load.
     */
    private void showAgent(DsAgent agent) {
        if (agent != null) {
            this.agent = agent;
            binding.setAgent(agent);
            loadContents(true);
        }
    }

    /**
     * The card is hidden on an error or a null result and shown with the new data otherwise;
     * executePendingBindings applies the data at once rather than on the next frame.
     */
    private void loadLiveRoom(String agentNum) {
        if (EmptyUtil.isEmpty(agentNum)) {
            return;
        }
        new FindApi().getLiveRoom(getActivity(), agentNum, new ResultListener<LiveRoomEntity>() {
            @Override
            public void onError(int code, String message) {
                binding.includeLiveRoom.getRoot().setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(LiveRoomEntity liveRoomEntity) {
                if (liveRoomEntity != null) {
                    binding.includeLiveRoom.getRoot().setVisibility(View.VISIBLE);
                    binding.setLiveRoom(liveRoomEntity);
                    binding.executePendingBindings();
                } else {
                    binding.includeLiveRoom.getRoot().setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Any failure (an empty number, an error or a null result) shows a toast and closes the
     * screen, since the page cannot work without an agent.
     */
    private void loadAgent(String agentNum) {
        if (EmptyUtil.isEmpty(agentNum)) {
            AppUtils.showToast(getActivity(), "经纪商数据获取失败，请稍后再试");
            getActivity().finish();
            return;
        }
        new MallApi().getAgent(getActivity(), agentNum, new ResultListener<DsAgent>() {
            @Override
            public void onError(int code, String message) {
                AppUtils.showToast(getActivity(), "经纪商数据获取失败，请稍后再试");
                getActivity().finish();
            }

            @Override
            public void onSuccess(DsAgent dsAgent) {
                if (dsAgent != null) {
                    showAgent(dsAgent);
                } else {
                    AppUtils.showToast(getActivity(), "经纪商数据获取失败，请稍后再试");
                    getActivity().finish();
                }
            }
        });
    }

    /**
     * Pushes that arrive before the agent is known, or that are for another agent, are ignored.
     */
    public void onLiveRoomPush(LiveRoomPushMsg liveRoomPushMsg) {
        if (agent != null && agent.getAgent_num().equals(liveRoomPushMsg.getAgent_num())) {
            loadLiveRoom(agent.getAgent_num());
        }
    }

    /**
     * Last page requested, 0 before the first load. It moves before the request and steps back
     * when a load-more fails, so the same page is asked for next time.
     */
    private int pageNum = 0;

    /**
     * With refresh true this restarts at page 1 and replaces the list; with false it asks for the
     * next page and appends. Until agent is set it only stops the indicator it was called for.
     */
    public void loadContents(final boolean refresh) {
        if (agent == null) {
            if (refresh) {
                refreshView.setRefreshing(false);
            } else {
                refreshView.setLoadingMore(false);
            }
            return;
        }
        Map<String, String> params = new HashMap<>();
        // Example: after pages 1 and 2 have loaded, a load-more asks for page 3; if that fails,
        // pageNum goes back to 2.
        if (refresh) {
            pageNum = 1;
        } else {
            pageNum++;
        }
        params.put("agent_num", agent.getAgent_num());
        params.put("page", pageNum + "");
        // Page size is fixed at 10 items.
        params.put("pageSize", 10 + "");
        new FindApi().getFindContents(getActivity(), params, new ResultListener<Page<FindContent>>() {
            @Override
            public void onError(int code, String message) {
                // A failed refresh keeps the old items on screen and leaves pageNum at 1.
                if (refresh) {
                    refreshView.setRefreshing(false);
                } else {
                    refreshView.setLoadingMore(false);
                    pageNum--;
                }
            }

            @Override
            public void onSuccess(Page<FindContent> findContentPage) {
                // The indicator stops on every reply, even when there is no page.
                if (refresh) {
                    refreshView.setRefreshing(false);
                } else {
                    refreshView.setLoadingMore(false);
                }
                // A null page leaves the list and the load-more setting unchanged.
                if (findContentPage != null) {
                    List<FindContent> temps = findContentPage.getPageList();
                    // The list is cleared only once a reply arrives, so the old items stay visible
                    // during a refresh.
                    if (refresh) {
                        contents.clear();
                    }
                    if (temps != null) {
                        contents.addAll(temps);
                    }
                    adapter.notifyDataSetChanged();
                    binding.executePendingBindings();
                    // Load-more is turned off once the page just loaded reaches totalPages, e.g.
                    // totalPages 3 and pageNum 3; a total of 0 turns it off too.
                    if (findContentPage.getTotalPages() <= pageNum) {
                        refreshView.setLoadMoreEnabled(false);
                    } else {
                        refreshView.setLoadMoreEnabled(true);
                    }
                }
            }
        });
    }

    /**
     * Assigned from the binding in initWidget; the presenter's listeners and loadContents both use
     * it, so they depend on initWidget having run.
     */
    protected RefreshRecyclerView refreshView;

    @Override
    public void initWidget() {
        super.initWidget();
        // Binds the @OnClick handler for iv_mall through the generated ViewBinder.
        ButterKnife.bind(this, getRootView());
        adapter = new HeaderFooterAdapter(getActivity(), contents) {
            @Override
            public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
                BaseViewHolder viewHolder = null;
                // view type 1 is a live room item, 0 a message item
                if (viewType == 1) {
                    ItemAgentHomeLiveBinding itemAgentHomeLiveBinding = DataBindingUtil.inflate(LayoutInflater.from(getActivity()), R.layout.item_agent_home_live, parent, false);
                    viewHolder = new FindLiveRoomBindingHolder(getActivity(), itemAgentHomeLiveBinding.getRoot());
                } else if (viewType == 0) {
                    ItemAgentHomeMsgBinding itemAgentHomeMsgBinding = DataBindingUtil.inflate(LayoutInflater.from(getActivity()), R.layout.item_agent_home_msg, parent, false);
                    viewHolder = new FindMsgHolder(getActivity(), itemAgentHomeMsgBinding.getRoot());
                } else {
                    viewHolder = new BaseViewHolder(getActivity(), null);
                }
                return viewHolder;
            }

            @Override
            public int getItemViewType(final int position) {
                // Positions past the contents list fall back to the base adapter's type.
                return EmptyUtil.isNotEmpty(contents) && position < contents.size() ? contents.get(position).getType() : super.getItemViewType(position);
            }
        };
        refreshView = binding.refreshView;
        refreshView.getRecyclerView().setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // Separates rows with a 0.5dp divider.
        refreshView.getRecyclerView().addItemDecoration(new DividerItemDecoration(getActivity(), AppUtils.dpToPx(getActivity(), 0.5f), R.color.color_e6e5e5));
        refreshView.getRecyclerView().setAdapter(adapter);
        binding.includeLiveRoom.getRoot().setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View v) {
                // Opens the live room only if the card holds data, passing it as the "data" extra.
                if (binding.includeLiveRoom.getLiveRoom() != null) {
                    Intent intent = new Intent(getActivity(), LiveRoomActivity.class);
                    intent.putExtra("data", binding.includeLiveRoom.getLiveRoom());
                    getActivity().startActivity(intent);
                }
            }
        });
        // Runs last so the adapter and refreshView already exist when showAgent starts
        // loadContents.
        loadAgentFromIntent();
    }

    /**
     * A serialized DsAgent under "data" takes priority over a bare "agentNum" that must first be
     * fetched. With neither extra, nothing is loaded.
     */
    public void loadAgentFromIntent() {
        if (getActivity().getIntent().hasExtra("data")) {
            DsAgent agent = (DsAgent) getActivity().getIntent().getSerializableExtra("data");
            showAgent(agent);
            loadLiveRoom(agent.getAgent_num());
        } else if (getActivity().getIntent().hasExtra("agentNum")) {
            String agentNum = getActivity().getIntent().getStringExtra("agentNum");
            loadAgent(agentNum);
            loadLiveRoom(agentNum);
        }
    }

    @OnClick(R.id.iv_mall)
    public void onClickMall() {
        Intent intent = new Intent(getActivity(), MallHomePageActivity.class);
        if (agent != null && EmptyUtil.isNotEmpty(agent.getAgent_num())) {
            intent.putExtra("agent_num", agent.getAgent_num());
        }
        getActivity().startActivity(intent);
    }
}
