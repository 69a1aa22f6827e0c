/*
 * Shows the brokers the user has not joined yet and lets the user start joining one. onInit binds
 * views, reads an optional "broker" intent extra, fills brokers through loadBrokers, and then
 * attaches a BrokerAdapter over that same list. Tapping a row opens a full-screen popup with that
 * broker's details. Its bundle button opens BundleEmailAccountActivity with the broker and
 * finishes this screen.
 */
package com.selmedex.activity.myaccount;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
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

import com.easysoft.shell.R;
import com.selmedex.adapter.BrokerAdapter;
import com.selmedex.base.adapter.OnItemClickListener;
import com.selmedex.base.delegate.BaseViewDelegate;
import com.selmedex.entity.Broker;
import com.selmedex.entity.RhAccount;
import com.selmedex.util.image.ImageLoader;
import com.selmedex.util.BrokerManager;
import com.selmedex.util.EmptyUtil;
import com.selmedex.util.UserSession;
import com.cynovia.login.ui.BundleEmailAccountActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddBrokerViewDelegate extends BaseViewDelegate {

    @BindView(R.id.recylcerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.ll_main)
    LinearLayout ll_main;

    /**
     * The adapter is built over this list object, so loadBrokers changes it in place instead of
     * replacing it.
     */
    List<Broker> brokers = new ArrayList<>();
    private BrokerAdapter adapter;

    /**
     * Held as a field so the close and bundle listeners dismiss whichever popup was shown last.
     */
    PopupWindow popupWindow;

    /**
     * Filled only when the intent carries a "broker" extra; otherwise it stays null and
     * loadBrokers uses the visible broker list.
     */
    Broker broker;

    @Override
    public int getLayoutId() {
        return R.layout.activity_layout_addbroker;
    }

    void showBrokerPopup(final Broker item) {
        View popupView = LayoutInflater.from(getActivity()).inflate(R.layout.popuplayout_navbroker, null);

        ImageView img_close = (ImageView)popupView.findViewById(R.id.img_close);
        ImageView brokerLogo = (ImageView)popupView.findViewById(R.id.brokerLogo);

        TextView tradeType = (TextView)popupView.findViewById(R.id.tradeType);
        TextView minbund = (TextView)popupView.findViewById(R.id.minbund);
        TextView minDC = (TextView)popupView.findViewById(R.id.minDC);
        TextView maxDC = (TextView)popupView.findViewById(R.id.maxDC);
        TextView jg = (TextView)popupView.findViewById(R.id.jg);
        TextView tv_bundle = (TextView)popupView.findViewById(R.id.tv_bundle);

        // The popup fills the screen and is focusable, so it takes touches and key input while it
        // is shown.
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT, true);
        // In ARGB, alpha 0x4D is 77 out of 255, about 30% opaque black, which dims the screen
        // behind the details.
        ColorDrawable dw = new ColorDrawable(0x4D000000);
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.setOutsideTouchable(false);
        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(popupWindow!=null&&popupWindow.isShowing()){
                    popupWindow.dismiss();
                }

            }
        });

        // Each detail is set only when its value is non-empty; otherwise the view keeps the text
        // or image from the layout.
        if(EmptyUtil.isNotEmpty(item.getAgent_bg_logo())) {
            ImageLoader.loadUrlWithPlaceholder(getActivity(), item.getAgent_bg_logo(), brokerLogo, R.mipmap.ic_brokerbg_default);
        }

        if(EmptyUtil.isNotEmpty(item.getTrade_type())) tradeType.setText(item.getTrade_type());
        if(EmptyUtil.isNotEmpty(item.getMin_bail_money())) minbund.setText(item.getMin_bail_money());
        if(EmptyUtil.isNotEmpty(item.getMin_diffpoint())) minDC.setText(item.getMin_diffpoint());
        if(EmptyUtil.isNotEmpty(item.getMax_diffpoint())) maxDC.setText(item.getMax_diffpoint());

        if(EmptyUtil.isNotEmpty(item.getControl())) {
            // Semicolons become line breaks, so a value of "A;B" is shown as two lines, A and B.
            String ctl = item.getControl().replaceAll(";", "\n");
            jg.setText(ctl);
        }

        tv_bundle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(popupWindow!=null&&popupWindow.isShowing()){
                    popupWindow.dismiss();
                }

                // The broker and an isFromMycenter marker travel to the bundling screen. Finishing
                // here removes this list from the back stack.
                Intent intent = new Intent(getActivity(), BundleEmailAccountActivity.class);
                intent.putExtra("isFromMycenter","isFromMycenter");
                intent.putExtra("broker",item);
                getActivity().startActivity(intent);
                getActivity().finish();
            }
        });


        // ll_main serves only as the anchor that gives the popup a window, so it must already be
        // attached, as it is once a row has been tapped.
        popupWindow.showAtLocation(ll_main, Gravity.CENTER, 0, 0);
    }

    @Override
    public void onInit() {
        super.onInit();

        ButterKnife.bind(this, getRootView());

        if(getActivity().getIntent().hasExtra("broker")){
            broker = (Broker)getActivity().getIntent().getSerializableExtra("broker");
        }

        // Filling the list before the adapter is created means the first display needs no change
        // notification.
        loadBrokers();

        //创建默认的线性LayoutManager
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        //创建并设置Adapter
        adapter = new BrokerAdapter(getActivity(), brokers);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object data, int position) {

                Broker item = (Broker)data;

                // The adapter's data object is cast to Broker, so the adapter must hand back
                // Broker items.
                showBrokerPopup(item);
            }
        });
        mRecyclerView.setAdapter(adapter);
    }

    public void loadBrokers() {
        // Clearing first means a repeated call rebuilds the list instead of appending duplicates.
        if(EmptyUtil.isNotEmpty(brokers)) {
            brokers.clear();
        }

        List<Broker> tempBrokers = new ArrayList<>();
        tempBrokers.clear();

        // When the extra broker's agent number is anything but "AG000", only that broker is
        // offered. With "AG000" or no extra, all visible brokers are offered, provided a user is
        // logged in and the visible list is non-empty.
        if(EmptyUtil.isNotEmpty(broker)){
            if(!"AG000".equals(broker.getAgent_num())){
                tempBrokers.add(broker);
            }else{
                if(EmptyUtil.isNotEmpty(UserSession.getInstance().getUserInfo())
                        && EmptyUtil.isNotEmpty(BrokerManager.getInstance().getVisibleBrokers())){
                    tempBrokers.addAll(BrokerManager.getInstance().getVisibleBrokers());
                }
            }
        }else {
            if(EmptyUtil.isNotEmpty(UserSession.getInstance().getUserInfo())
                    && EmptyUtil.isNotEmpty(BrokerManager.getInstance().getVisibleBrokers())){
                tempBrokers.addAll(BrokerManager.getInstance().getVisibleBrokers());
            }
        }

        // A candidate is dropped if any of the user's accounts has the same agent number. For
        // example, with visible brokers A, B and C and one account for A, the list becomes B and
        // C.
        for(Broker tmpBroker:tempBrokers){

            boolean isBrokerHasJoin = false;
            // This reads the session user's account list directly, so it expects user info and a
            // non-null account list for every candidate.
            for(RhAccount acc:UserSession.getInstance().getUserInfo().getAccountList()){
                if(acc.getAgent_num().equals(tmpBroker.getAgent_num())){
                    isBrokerHasJoin = true;
                    break;
                }
            }
            if(!isBrokerHasJoin){
                brokers.add(tmpBroker);
            }

        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(String type) {


    }
}
