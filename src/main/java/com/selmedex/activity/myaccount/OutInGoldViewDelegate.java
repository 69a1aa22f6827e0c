/*
 * Builds the gold screen from a BrokerInfo passed in the hosting activity's intent under the
 * "brokerInfo" key. It colours the top bar with the broker's background color, shows the account
 * money, and opens the broker's registration site in another app when tv_outgold is tapped.
 * initWidget binds the views and loads brokerInfo, so clicks depend on it. Without the extra,
 * brokerInfo stays null and a tap does nothing.
 */
package com.selmedex.activity.myaccount;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.easysoft.shell.R;
import com.selmedex.base.delegate.BaseViewDelegate;
import com.selmedex.entity.BrokerInfo;
import com.selmedex.util.AppUtils;
import com.selmedex.util.EmptyUtil;

public class OutInGoldViewDelegate extends BaseViewDelegate {

    @BindView(R.id.tv_outgold)
    TextView tv_outgold;
    @BindView(R.id.tv_rhnum)
    TextView tv_rhnum;
    @BindView(R.id.ll_top)
    LinearLayout ll_top;

    /**
     * Null when the intent carries no brokerInfo extra; onClickOutGold checks for this before
     * using it.
     */
    BrokerInfo brokerInfo;

    @Override
    public int getLayoutId() {
        return R.layout.activity_layout_outingold;
    }

    @Override
    public void initWidget() {
        super.initWidget();
        // Binding against the root view fills the @BindView fields, which the following lines use.
        ButterKnife.bind(this, getRootView());
        AppUtils.underlineText(tv_outgold);
        if (getActivity().getIntent().hasExtra("brokerInfo")) {
            brokerInfo = ((BrokerInfo) getActivity().getIntent().getSerializableExtra("brokerInfo"));
            if (brokerInfo != null) {
                if (brokerInfo.getBroker() != null){
                    if (EmptyUtil.isNotEmpty(brokerInfo.getBroker().getAgent_bg_color())){
                        // Color.parseColor accepts forms such as "#RRGGBB" and throws
                        // IllegalArgumentException for a string it cannot parse.
                        ll_top.setBackgroundColor(Color.parseColor(brokerInfo.getBroker().getAgent_bg_color()));
                    }else {
                        // An empty or null color falls back to this fixed value; with no broker at
                        // all, the layout's own background is kept.
                        ll_top.setBackgroundColor(Color.parseColor("#32639e"));
                    }
                }
                // A null or empty money value leaves tv_rhnum as the layout sets it; otherwise the
                // text is shown as given, including a "--" value.
                if (EmptyUtil.isNotEmpty(brokerInfo.getAccountMoney())) {
                    if ("--".equals(brokerInfo.getAccountMoney())) {
                        tv_rhnum.setText(brokerInfo.getAccountMoney());
                    } else
                        tv_rhnum.setText(brokerInfo.getAccountMoney());
                }

            }
        }
    }

    @OnClick(R.id.tv_outgold)
    public void onClickOutGold() {
        // Ends without action when no broker was passed in.
        if (brokerInfo == null || !EmptyUtil.isNotNull(brokerInfo.getBroker())) {
            return;
        }

        String url = brokerInfo.getBroker().getAgent_reg_site();
        // An empty registration URL also ends the click without action.
        if (!EmptyUtil.isNotEmpty(url)){
            return;
        }

        Intent intent = new Intent();
        // ACTION_VIEW with the parsed URI lets the system pick an app that can open the site.
        intent.setAction(Intent.ACTION_VIEW);
        Uri uri = Uri.parse(brokerInfo.getBroker().getAgent_reg_site());
        intent.setData(uri);
        try {
            getActivity().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // No installed app can open this site; the click is ignored.
        }
    }

}
