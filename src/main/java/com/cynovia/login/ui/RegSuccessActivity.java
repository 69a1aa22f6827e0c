/*
 * Screen shown after a registration that did not bind an account. It greets the user by nickname,
 * lists the visible brokers and opens a full-screen detail popup when one is tapped. onCreate
 * reads the clubAccount and nickName extras before loadBrokers uses nickName. A tapped broker is
 * stored in selectedBroker, and goToBundleEmailAccount forwards it with clubAccount to
 * BundleEmailAccountActivity, while the skip button leads to MainActivity instead.
 */
package com.cynovia.login.ui;

import android.app.ActionBar;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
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
import com.selmedex.activity.main.MainActivity;
import com.selmedex.adapter.BrokerAdapter2;
import com.selmedex.base.adapter.OnItemClickListener;
import com.selmedex.entity.Broker;
import com.selmedex.util.AppUtils;
import com.selmedex.util.BrokerManager;
import com.selmedex.util.EmptyUtil;
import com.selmedex.util.image.ImageLoader;
import com.share.baseui.BaseBKUIActivity;

import java.util.ArrayList;
import java.util.List;

public class RegSuccessActivity extends BaseBKUIActivity{
    @BindView(R.id.tv_skip)
    TextView tv_skip;
    @BindView(R.id.tv_nickName)
    TextView tv_nickName;
    @BindView(R.id.recylcerview)
    RecyclerView mRecyclerView;

    @BindView(R.id.ll_main)
    LinearLayout ll_main;

    private BrokerAdapter2 adapter;
    /**
     * Holds the most recently built broker popup, and the close handlers act on whatever popup
     * this field holds when they are clicked.
     */
    PopupWindow popupWindow;
    LayoutInflater inflater;
    private List<Broker> brokers;

    String clubAccount;
    String nickName;
    /**
     * Set by the list's item click and read by goToBundleEmailAccount; it stays null until a
     * broker is tapped.
     */
    private Broker selectedBroker;

    @OnClick(R.id.tv_skip)
    public void onClickEnterMain() {
        // Runs AppUtils.finishActivitiesExceptMain before starting MainActivity, and then finish()
        // removes this screen too.
        AppUtils.finishActivitiesExceptMain();
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.regsuccess_activity_layout);
        ButterKnife.bind(this);

        if (getIntent().hasExtra("clubAccount")){
            clubAccount = getIntent().getStringExtra("clubAccount");
        }
        if (getIntent().hasExtra("nickName")){
            nickName = getIntent().getStringExtra("nickName");
        }
        inflater = getLayoutInflater();
        // Must run after ButterKnife.bind and after the extras are read, because it touches
        // tv_nickName and mRecyclerView and reads nickName.
        loadBrokers();
    }

    @Override
    protected void onLoadData() {

    }

    @Override
    protected void loadImage() {

    }

    /**
     * Each call refills the list from BrokerManager's visible brokers and builds a fresh layout
     * manager and adapter over the same brokers list instance.
     */
    void  loadBrokers(){

            if (EmptyUtil.isNotNull(nickName)){
                tv_nickName.setVisibility(View.VISIBLE);
                tv_nickName.setText(nickName);
            }else {
                tv_nickName.setVisibility(View.GONE);
            }

            // The list is created once and then reused: clear plus addAll replaces its contents,
            // so three old entries and two now-visible brokers leave two.
            if (brokers == null){
                brokers = new ArrayList<Broker>();
            }
            brokers.clear();
            brokers.addAll(BrokerManager.getInstance().getVisibleBrokers());
            mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BrokerAdapter2(RegSuccessActivity.this, brokers);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object object, int position) {
                // The item arrives as an Object and is cast to Broker, which throws
                // ClassCastException for any other type. It is stored before the popup opens so
                // that the popup's bundle button can forward it.
                RegSuccessActivity.this.selectedBroker = (Broker)object;
                showBrokerPopup(RegSuccessActivity.this.selectedBroker);
            }
        });
            mRecyclerView.setAdapter(adapter);
    }

    /**
     * Builds a new full-screen popup for one broker on every call. Only the fields whose broker
     * values are non-empty are filled; the others keep their layout defaults.
     */
    void showBrokerPopup(Broker broker){
        View view = LayoutInflater.from(this).inflate(R.layout.popuplayout_navbroker, null);

        ImageView img_close = (ImageView) view.findViewById(R.id.img_close);

        ImageView brokerLogo = (ImageView) view.findViewById(R.id.brokerLogo);

        TextView tradeType = (TextView) view.findViewById(R.id.tradeType);

        TextView minbund = (TextView) view.findViewById(R.id.minbund);

        TextView minDC = (TextView) view.findViewById(R.id.minDC);

        TextView maxDC = (TextView) view.findViewById(R.id.maxDC);

        TextView jg = (TextView) view.findViewById(R.id.jg);

        TextView tv_bundle = (TextView) view.findViewById(R.id.tv_bundle);

        // The final true makes the popup focusable, so it takes input away from the activity
        // beneath while shown.
        popupWindow = new PopupWindow(view, ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT, true);

        // ARGB colour with alpha 0x4D, a translucent black that dims the activity behind the
        // full-screen popup.
        ColorDrawable dw = new ColorDrawable(0x4D000000);
        popupWindow.setBackgroundDrawable(dw);
        // Touches outside do not close it; img_close and tv_bundle are the views that dismiss it.
        popupWindow.setOutsideTouchable(false);

        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null) {
                    if (popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                }
            }
        });

        if (EmptyUtil.isNotEmpty(broker.getAgent_bg_logo())){
            ImageLoader.loadUrlWithPlaceholder(this, broker.getAgent_bg_logo(), brokerLogo,R.mipmap.ic_shell_splash_bottom_log);
        }

        if (EmptyUtil.isNotEmpty(broker.getTrade_type())){
            tradeType.setText(broker.getTrade_type());
        }

        if (EmptyUtil.isNotEmpty(broker.getMin_bail_money())){
            minbund.setText(broker.getMin_bail_money());
        }

        if (EmptyUtil.isNotEmpty(broker.getMin_diffpoint())){
            minDC.setText(broker.getMin_diffpoint());
        }

        if (EmptyUtil.isNotEmpty(broker.getMax_diffpoint())){
            maxDC.setText(broker.getMax_diffpoint());
        }

        if (EmptyUtil.isNotEmpty(broker.getControl())){
            // Each semicolon becomes a line break, so "a;b;c" shows as three lines.
            jg.setText(broker.getControl().replaceAll(";","\n"));
        }

        // Dismisses the popup first and then opens the email-binding screen, so the popup is gone
        // when the user returns.
        tv_bundle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null) {
                    if (popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                }
                goToBundleEmailAccount();
            }
        });

        // ll_main only supplies the window token; Gravity.CENTER with zero offsets centres the
        // popup.
        popupWindow.showAtLocation(ll_main, Gravity.CENTER, 0, 0);
    }

    /**
     * clubAccount is sent even when null. The broker extra is added only once a broker has been
     * tapped.
     */
    void  goToBundleEmailAccount(){
        Intent intent = new Intent(RegSuccessActivity.this,BundleEmailAccountActivity.class);
        intent.putExtra("clubAccount",clubAccount);
        intent.putExtra("isFromRegSuccess","isFromRegSuccess");
        if (EmptyUtil.isNotNull(selectedBroker)){
            intent.putExtra("broker",selectedBroker);
        }
        startActivity(intent);
    }
}
