/*
 * Drives an exchange-order settings screen with a trading-cycle selector and a template selector,
 * each of which opens a dropdown popup list. initView binds the views, reads the order id, fills
 * both option lists and then shows the first cycle. A click on the row or on the template icon
 * builds a fresh PopupWindow and OrderCycleAdapter each time. The selected cycle and template live
 * in fields shared between the popups and the rest of the delegate. expanded tracks whether the
 * cycle row is in its opened look.
 */
package com.selmedex.activity.rhaccount;

import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.easysoft.shell.R;
import com.selmedex.adapter.OrderCycleAdapter;
import com.selmedex.api2.AccountApi;
import com.selmedex.base.adapter.OnItemClickListener;
import com.selmedex.base.delegate.BaseViewDelegate;
import com.selmedex.callback.CompletionCallback;
import com.selmedex.entity.TradCourseInfo;
import com.selmedex.util.EmptyUtil;

import java.util.ArrayList;
import java.util.List;

public class ExchangeOrderInfoViewDelegate extends BaseViewDelegate {
    @BindView(R.id.ll_tradeTimeCycle)
    LinearLayout ll_tradeTimeCycle;
    @BindView(R.id.tv_tradeTimeCycle)
    TextView tv_tradeTimeCycle;
    @BindView(R.id.iv_tradeTimeCycle)
    ImageView iv_tradeTimeCycle;

    /**
     * Flipped on each row click and flipped again on each dismissal of the cycle popup, so a click
     * followed by the dismissal leaves it false again.
     */
    boolean expanded = false;

    PopupWindow cyclePopup;
    List<String> cycleList;
    OrderCycleAdapter cycleAdapter;
    /**
     * Null until updateOrderInfo picks the first cycle; it is passed to the adapter so the current
     * choice is highlighted.
     */
    String selectedCycle;

    PopupWindow templatePopup;
    List<String> templateList;
    OrderCycleAdapter templateAdapter;
    /**
     * Starts empty rather than null so the equals check in the template click handler can run
     * before any choice is made; an empty value also means no template is selected.
     */
    String selectedTemplate = "";

    @BindView(R.id.img_template)
    ImageView imgTemplate;

    String orderId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_layout_exchangeorderinfo;
    }

    @Override
    public void initView() {
        super.initView();
        // Binding must come first, because every later step touches the bound views.
        ButterKnife.bind(this, getRootView());

        // orderId stays null when the extra is missing or empty, and updateOrderInfo then skips
        // the server request.
        if (getActivity().getIntent().hasExtra("order_id") && EmptyUtil.isNotEmpty(getActivity().getIntent().getStringExtra("order_id"))) {
            orderId = getActivity().getIntent().getStringExtra("order_id");
        }

        // The lists must be filled first, because updateOrderInfo shows the cycle row and
        // preselects its first entry only when cycleList has items.
        initTemplateData();
        updateOrderInfo();
    }

    void updateOrderInfo() {
        // After initTemplateData the list holds five cycles, so the row is shown and M1 becomes
        // both the label and the selection.
        ll_tradeTimeCycle.setVisibility(EmptyUtil.isNotEmpty(cycleList) ? View.VISIBLE : View.GONE);
        if (EmptyUtil.isNotEmpty(cycleList)) {
            tv_tradeTimeCycle.setText(cycleList.get(0).toString());
            selectedCycle = cycleList.get(0).toString();
        }

        if (orderId != null) {
            new AccountApi().getTradCourseInfo(getActivity(), null, orderId, new CompletionCallback<TradCourseInfo>() {
                @Override
                public void onSuccess(TradCourseInfo tradCourseInfo) {

                }

                @Override
                public void onComplete(TradCourseInfo tradCourseInfo, String errorMessage) {

                }
            });
        }
    }

    void initTemplateData() {
        // Clearing before adding stops a repeated call from duplicating entries, and the same list
        // instance is reused.
        if (cycleList == null) {
            cycleList = new ArrayList<>();
        }
        cycleList.clear();
        cycleList.add("M1");
        cycleList.add("M5");
        cycleList.add("M15");
        cycleList.add("M30");
        cycleList.add("H1");

        if (templateList == null) {
            templateList = new ArrayList<>();
        }
        templateList.clear();
        templateList.add("模板1");
        templateList.add("模板2");
    }

    void showCyclePopup() {

        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.setting_order_cycle_layout, null);
        // The final true makes the popup focusable. With a background drawable set, a touch
        // outside dismisses it and fires the dismiss listener below.
        cyclePopup = new PopupWindow(contentView, LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, true);
        cyclePopup.setTouchable(true);
        cyclePopup.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.bg_order_cycle));

        RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.recylcerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        DividerItemDecoration divider = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        divider.setDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.bg_listview_line));
        recyclerView.addItemDecoration(divider);
        // A new adapter is built on every open and seeded with selectedCycle, so the stored choice
        // shows as selected.
        cycleAdapter = new OrderCycleAdapter(getActivity(), cycleList, selectedCycle);
        recyclerView.setAdapter(cycleAdapter);
        cycleAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object o, int position) {
                if (EmptyUtil.isNotEmpty(cycleList) && EmptyUtil.isNotEmpty(cycleList.get(position))) {
                    tv_tradeTimeCycle.setText(cycleList.get(position).toString());
                }
                // The choice is recorded and highlighted before the popup is dismissed; the
                // dismissal then triggers the listener that resets the row's look.
                selectedCycle = cycleList.get(position).toString();
                cycleAdapter.setSelectedPosition(position);
                cycleAdapter.notifyDataSetChanged();

                if (null != cyclePopup && cyclePopup.isShowing()) {
                    cyclePopup.dismiss();
                }
            }
        });

        // Worked example for the x offset below. On a screen 1080 px wide, a row at x 700 that is
        // 300 px wide has its right edge 80 px from the screen edge. If space_08 resolves to 16
        // px, x is 96, so the popup's right edge sits 16 px inside the row's right edge.
        int screenWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();

        int[] location = new int[2];
        ll_tradeTimeCycle.getLocationOnScreen(location);

        // Anchor the popup's top-right corner just below the cycle selector
        cyclePopup.showAtLocation(ll_tradeTimeCycle, Gravity.TOP | Gravity.RIGHT,
                screenWidth - location[0] - ll_tradeTimeCycle.getWidth() + (int) getActivity().getResources().getDimension(R.dimen.space_08),
                location[1] + ll_tradeTimeCycle.getHeight());

        if (null != cyclePopup) {
            // Runs on every dismissal, whether from an item choice or an outside touch. It flips
            // expanded back and restores the collapsed text colour and the down icon.
            cyclePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            expanded = !expanded;

                            tv_tradeTimeCycle.setTextColor(Color.parseColor("#989898"));
                            iv_tradeTimeCycle.setImageResource(R.mipmap.ic_gray_down);
                        }
                    }
            );
        }
    }

    void showTemplatePopup() {
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.setting_order_cycle_layout, null);
        templatePopup = new PopupWindow(contentView, LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, true);
        templatePopup.setTouchable(true);
        templatePopup.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.bg_order_cycle));

        RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.recylcerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        DividerItemDecoration divider = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        divider.setDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.bg_listview_line));
        recyclerView.addItemDecoration(divider);
        // Uses the same layout and adapter class as the cycle popup; the adapter receives the
        // selected template so it can mark that entry.
        templateAdapter = new OrderCycleAdapter(getActivity(), templateList, selectedTemplate);
        recyclerView.setAdapter(templateAdapter);
        templateAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object o, int position) {

                // Selecting the current template again clears the selection
                if (selectedTemplate.equals(templateList.get(position).toString())) {
                    selectedTemplate = "";
                } else {
                    selectedTemplate = templateList.get(position).toString();
                }
                templateAdapter.setSelectedPosition(position);
                templateAdapter.notifyDataSetChanged();

                if (null != templatePopup && templatePopup.isShowing()) {
                    templatePopup.dismiss();
                }
            }
        });

        int screenWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();

        int[] location = new int[2];
        imgTemplate.getLocationOnScreen(location);

        // Placed with the same right-edge arithmetic as the cycle popup, measured from the
        // template icon instead of the row.
        templatePopup.showAtLocation(imgTemplate, Gravity.TOP | Gravity.RIGHT,
                screenWidth - location[0] - imgTemplate.getWidth() + (int) getActivity().getResources().getDimension(R.dimen.space_08),
                location[1] + imgTemplate.getHeight());
    }

    @OnClick(R.id.ll_tradeTimeCycle)
    public void onClickSetting() {
        // Example: starting from false this becomes true, so the row takes the expanded colour and
        // up icon before the popup opens; dismissal restores both.
        expanded = !expanded;

        tv_tradeTimeCycle.setTextColor(expanded ? Color.parseColor("#418ce2") : Color.parseColor("#989898"));
        iv_tradeTimeCycle.setImageResource(expanded ? R.mipmap.ic_blue_up : R.mipmap.ic_gray_down);

        showCyclePopup();
    }

    @OnClick(R.id.img_template)
    public void onClickTemplateSetting() {
        // No expanded flag or dismiss listener is involved here, so the icon keeps its look while
        // the template popup is open.
        showTemplatePopup();
    }
}
