/*
 * Shows an order-info screen with two pickers, a trade-time cycle and a trade template, each
 * opened as a dropdown popup under its trigger view. init binds views, reads an optional order id
 * from the intent, fills both option lists in initCycleData, and then lets loadCourseInfo show the
 * cycle row with its first entry preselected. Tapping the cycle row flips the expanded flag,
 * restyles the row and opens the cycle popup, whose dismiss listener flips the flag back. Tapping
 * the template icon opens the template popup. The current choices live in selectedCycle and
 * selectedTemplate and are handed to each new adapter.
 */
package com.selmedex.activity.rhaccount;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.selmedex.entity.RHCourseInfo;
import com.selmedex.util.EmptyUtil;

import java.util.ArrayList;
import java.util.List;

public class DXExchangeOrderInfoViewDelegate extends BaseViewDelegate {

    @BindView(R.id.ll_tradeTimeCycle)
    LinearLayout ll_tradeTimeCycle;
    @BindView(R.id.tv_tradeTimeCycle)
    TextView tv_tradeTimeCycle;
    @BindView(R.id.iv_tradeTimeCycle)
    ImageView iv_tradeTimeCycle;
    @BindView(R.id.img_template)
    ImageView imgTemplate;
    /**
     * Starts false. A tap sets it true and the cycle popup's dismiss listener flips it again, so
     * after one open-and-dismiss it is false.
     */
    boolean cycleExpanded = false;
    PopupWindow cyclePopup;
    PopupWindow templatePopup;
    List<String> tradeTimeCycles;
    List<String> templates;
    OrderCycleAdapter cycleAdapter;
    OrderCycleAdapter templateAdapter;
    /**
     * Label of the chosen cycle: the first cycle after loading, then whichever entry was last
     * tapped.
     */
    String selectedCycle;
    String orderId;
    /**
     * An empty string means no template is chosen; starting at "" rather than null lets the tap
     * handler call equals on it directly.
     */
    String selectedTemplate = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_layout_dxexchangeorderinfo;
    }

    @Override
    public void init() {
        // Views must be bound before initCycleData and loadCourseInfo, which touch them.
        // initCycleData must also run first, since loadCourseInfo reads tradeTimeCycles to pick the
        // default.
        super.init();
        ButterKnife.bind(this, getRootView());
        // orderId stays null unless the extra is present and non-empty, and loadCourseInfo then
        // skips the course request.
        if (getActivity().getIntent().hasExtra("order_id") && EmptyUtil.isNotEmpty(getActivity().getIntent().getStringExtra("order_id"))) {
            this.orderId = getActivity().getIntent().getStringExtra("order_id");
        }
        initCycleData();
        loadCourseInfo();
    }


    void loadCourseInfo() {
        // With no cycles the row is hidden. Otherwise the first entry is preselected, M1 with the
        // list from initCycleData.
        ll_tradeTimeCycle.setVisibility(EmptyUtil.isNotEmpty(tradeTimeCycles) ? View.VISIBLE : View.GONE);

        if (EmptyUtil.isNotEmpty(tradeTimeCycles)) {
            tv_tradeTimeCycle.setText(tradeTimeCycles.get(0).toString());
            selectedCycle = tradeTimeCycles.get(0).toString();
        }

        if (orderId != null) {
            new AccountApi().getRHCourseInfo(getActivity(), null, orderId, new CompletionCallback<RHCourseInfo>() {
                @Override
                public void onSuccess(RHCourseInfo data) {

                }

                @Override
                public void onComplete(RHCourseInfo data, String errmsg) {

                }
            });
        }
    }

    /**
     * Reuses both lists and clears them before refilling, so a second call still leaves five
     * cycles and two templates instead of appending duplicates.
     */
    void initCycleData() {
        if (tradeTimeCycles == null) {
            tradeTimeCycles = new ArrayList<>();
        }
        tradeTimeCycles.clear();
        tradeTimeCycles.add("M1");
        tradeTimeCycles.add("M5");
        tradeTimeCycles.add("M15");
        tradeTimeCycles.add("M30");
        tradeTimeCycles.add("H1");

        if (templates == null) {
            templates = new ArrayList<>();
        }
        templates.clear();
        templates.add("模板1");
        templates.add("模板2");
    }

    /**
     * 弹出订单周期
     */
    void showCyclePopup() {
        // A fresh popup is built on every call and replaces cyclePopup. It is created focusable
        // with a background drawable, so a touch outside closes it and fires the dismiss listener
        // set below.
        View root = LayoutInflater.from(getActivity()).inflate(R.layout.setting_order_cycle_layout, null);
        cyclePopup = new PopupWindow(root, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        cyclePopup.setTouchable(true);
        Drawable drawable = getActivity().getResources().getDrawable(R.drawable.bg_order_cycle);
        cyclePopup.setBackgroundDrawable(drawable);

        RecyclerView recyclerView = (RecyclerView) root.findViewById(R.id.recylcerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        Drawable dividerDrawable = ContextCompat.getDrawable(getActivity(), R.drawable.bg_listview_line);
        dividerItemDecoration.setDrawable(dividerDrawable);
        recyclerView.addItemDecoration(dividerItemDecoration);
        // A new adapter is made for each popup, seeded with the shared list and selectedCycle as
        // they are at this moment.
        cycleAdapter = new OrderCycleAdapter(getActivity(), tradeTimeCycles, selectedCycle);
        recyclerView.setAdapter(cycleAdapter);
        cycleAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object item, int position) {
                // A tap updates the row label and selectedCycle, moves the adapter's selected
                // position and closes the popup, which runs the dismiss listener.
                if (EmptyUtil.isNotEmpty(tradeTimeCycles) && EmptyUtil.isNotEmpty(tradeTimeCycles.get(position))) {
                    tv_tradeTimeCycle.setText(tradeTimeCycles.get(position).toString());
                }
                selectedCycle = tradeTimeCycles.get(position).toString();
                cycleAdapter.setSelectedPosition(position);
                cycleAdapter.notifyDataSetChanged();
                if (cyclePopup != null && cyclePopup.isShowing()) {
                    cyclePopup.dismiss();
                }
            }
        });
        // With TOP|RIGHT gravity the x offset counts from the screen's right edge. Screen width
        // minus the row's left edge minus its width is the gap to the row's right edge, plus
        // space_08. Example: a 1080 px screen and a row at x 700, 300 px wide, give x = 80 plus
        // space_08. The y value puts the popup's top at the row's bottom.
        int screen_width = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        int[] location = new int[2];
        ll_tradeTimeCycle.getLocationOnScreen(location);
        cyclePopup.showAtLocation(ll_tradeTimeCycle, Gravity.TOP | Gravity.RIGHT,
                screen_width - location[0] - ll_tradeTimeCycle.getWidth() + (int) getActivity().getResources().getDimension(R.dimen.space_08),
                location[1] + ll_tradeTimeCycle.getHeight());
        // On dismiss the expanded flag flips back and the label and arrow return to the gray,
        // pointing-down look that onClickSetting uses for the collapsed state.
        if (cyclePopup != null) {
            cyclePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    cycleExpanded = !cycleExpanded;
                    tv_tradeTimeCycle.setTextColor(Color.parseColor("#989898"));
                    iv_tradeTimeCycle.setImageResource(R.mipmap.ic_gray_down);
                }
            });
        }

    }

    /**
     * 弹出交易模板
     */
    void showTemplatePopup() {
        // Built the same way as the cycle popup, but it lists templates and is anchored under the
        // template icon; it leaves cycleExpanded and the row styling alone.
        View root = LayoutInflater.from(getActivity()).inflate(R.layout.setting_order_cycle_layout, null);
        templatePopup = new PopupWindow(root, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        templatePopup.setTouchable(true);
        Drawable drawable = getActivity().getResources().getDrawable(R.drawable.bg_order_cycle);
        templatePopup.setBackgroundDrawable(drawable);

        RecyclerView recyclerView = (RecyclerView) root.findViewById(R.id.recylcerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        Drawable dividerDrawable = ContextCompat.getDrawable(getActivity(), R.drawable.bg_listview_line);
        dividerItemDecoration.setDrawable(dividerDrawable);
        recyclerView.addItemDecoration(dividerItemDecoration);
        templateAdapter = new OrderCycleAdapter(getActivity(), templates, selectedTemplate);
        recyclerView.setAdapter(templateAdapter);
        templateAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object item, int position) {
                // Tapping the chosen template again clears the choice to "", and tapping another
                // one selects it. Example: with 模板1 selected, tapping it gives "", then tapping
                // 模板2 gives 模板2.
                if (selectedTemplate.equals(templates.get(position).toString())) {
                    selectedTemplate = "";
                } else {
                    selectedTemplate = templates.get(position).toString();
                }
                templateAdapter.setSelectedPosition(position);
                templateAdapter.notifyDataSetChanged();
                if (templatePopup != null && templatePopup.isShowing()) {
                    templatePopup.dismiss();
                }
            }
        });
        // Same right-anchored offset as the cycle popup, computed from imgTemplate's screen
        // position and size.
        int screen_width = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        int[] location = new int[2];
        imgTemplate.getLocationOnScreen(location);
        templatePopup.showAtLocation(imgTemplate, Gravity.TOP | Gravity.RIGHT,
                screen_width - location[0] - imgTemplate.getWidth() + (int) getActivity().getResources().getDimension(R.dimen.space_08),
                location[1] + imgTemplate.getHeight());
    }


    /**
     * The flag flips before styling so color and arrow match the new state: false to true gives
     * blue text and an up arrow, then the popup opens. Its dismiss listener later flips the flag
     * back and restores gray.
     */
    @OnClick(R.id.ll_tradeTimeCycle)
    public void onClickSetting() {
        // 交易周期
        cycleExpanded = !cycleExpanded;
        tv_tradeTimeCycle.setTextColor(cycleExpanded ? Color.parseColor("#418ce2") : Color.parseColor("#989898"));
        iv_tradeTimeCycle.setImageResource(cycleExpanded ? R.mipmap.ic_blue_up : R.mipmap.ic_gray_down);
        showCyclePopup();
    }

    /**
     * Only opens the template popup; the icon has no expanded state or styling of its own.
     */
    @OnClick(R.id.img_template)
    public void onClickTemplateSetting() {
        // 交易模板
        showTemplatePopup();
    }

}
