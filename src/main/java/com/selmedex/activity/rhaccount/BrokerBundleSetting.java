/*
 * Builds and shows a popup menu for one bound broker, with two actions: granting or cancelling
 * trading authorization, and changing the bound account. The constructor inflates the menu and
 * binds clicks through ButterKnife. It also sets the authorization row's visibility and text from
 * BrokerManager for the broker's agent_num. Callers use create and then show. Each action
 * dismisses the popup first and then may start another screen, with agent_num as an extra when it
 * is known.
 */
package com.selmedex.activity.rhaccount;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.easysoft.shell.R;
import com.selmedex.entity.BrokerInfo;
import com.selmedex.util.AppUtils;
import com.selmedex.util.BrokerManager;
import com.selmedex.util.EmptyUtil;

public class BrokerBundleSetting {

    private PopupWindow popupWindow;
    private Activity    activity;
    private View        contentView;
    private View        anchorView;
    private BrokerInfo  brokerInfo;

    /**
     * The constructor is private, so create is the only way to build the menu.
     */
    private BrokerBundleSetting(final Activity activity, View view, BrokerInfo item) {
        this.activity = activity;
        brokerInfo = item;
        contentView = activity.getLayoutInflater().inflate(R.layout.broker_bundle_setting_layout, null);
        ButterKnife.bind(this, contentView);
        TextView tradingAuthorization = contentView.findViewById(R.id.tradingAuthorization);
        // When the item, its broker or the agent_num is empty, the row keeps its layout text and
        // visibility. A trade-disabled broker hides the row. Otherwise the row reads 取消授权 ("cancel
        // authorization") when the broker is already authorized and 交易授权 ("trade authorization")
        // when it is not.
        if (EmptyUtil.isNotEmpty(item)  && EmptyUtil.isNotEmpty(item.getBroker()) && EmptyUtil.isNotEmpty(item.getBroker().getAgent_num())) {
            if (BrokerManager.getInstance().isTradeDisabled(item.getBroker().getAgent_num())) {
                tradingAuthorization.setVisibility(View.GONE);
            } else {
                tradingAuthorization.setVisibility(View.VISIBLE);
                if (BrokerManager.getInstance().isAuthorized(item.getBroker().getAgent_num())) {
                    tradingAuthorization.setText("取消授权");
                } else {
                    tradingAuthorization.setText("交易授权");
                }
            }
        }
        // The last argument makes the popup focusable, so it takes input focus while shown. Its
        // size wraps the inflated content.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.setting_pop_window_bg));
        anchorView = view;
    }

    public static BrokerBundleSetting create(Activity activity, View view, BrokerInfo item) {
        return new BrokerBundleSetting(activity, view, item);
    }

    public void show() {
        // showAtLocation uses anchorView only to find the window. The position comes from the two
        // dimension resources, used as offsets from the top-right corner.
        popupWindow.showAtLocation(anchorView, Gravity.TOP | Gravity.RIGHT,
                (int) activity.getResources().getDimension(R.dimen.setting_window_right),
                (int) activity.getResources().getDimension(R.dimen.setting_window_top));
    }

    @OnClick(R.id.changeAccount)
    public void onClickChangeAccount() {
        popupWindow.dismiss();
        // An authorized broker has to be de-authorized first, so the change is blocked with a
        // toast. Otherwise BrokerAccountCheckActivity runs the code check before the account
        // change.
        if (EmptyUtil.isNotEmpty(brokerInfo) && EmptyUtil.isNotEmpty(brokerInfo.getBroker())
                && BrokerManager.getInstance().isAuthorized(brokerInfo.getBroker().getAgent_num())) {
            AppUtils.showToast(activity, "账户换绑前，请先取消授权");
        } else {
            Intent intent = new Intent(activity, BrokerAccountCheckActivity.class);
            // agent_num is attached only when it is known. The check screen passes it on to
            // ChangeBrokerAccountActivity.
            if(EmptyUtil.isNotEmpty(brokerInfo) && EmptyUtil.isNotEmpty(brokerInfo.getBroker()) && EmptyUtil.isNotEmpty(brokerInfo.getBroker().getAgent_num())){
                intent.putExtra("agent_num",brokerInfo.getBroker().getAgent_num());
            }
            activity.startActivity(intent);
        }
    }

    @OnClick(R.id.tradingAuthorization)
    public void onClickPassword() {
        popupWindow.dismiss();
        // Without an agent_num this action only closes the popup. Authorized brokers go to
        // CancelAuthActivity, and all others go to ExchangeAuthActivity, each given agent_num.
        if (EmptyUtil.isNotEmpty(brokerInfo) && EmptyUtil.isNotEmpty(brokerInfo.getBroker()) && EmptyUtil.isNotEmpty(brokerInfo.getBroker().getAgent_num())) {
            if (BrokerManager.getInstance().isAuthorized(brokerInfo.getBroker().getAgent_num())) {
                Intent intent = new Intent(activity, CancelAuthActivity.class);
                intent.putExtra("agent_num", brokerInfo.getBroker().getAgent_num());
                activity.startActivity(intent);
            } else {
                Intent intent = new Intent(activity, ExchangeAuthActivity.class);
                intent.putExtra("agent_num", brokerInfo.getBroker().getAgent_num());
                activity.startActivity(intent);
            }
        }
    }
}
