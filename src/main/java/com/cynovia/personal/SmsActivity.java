/*
 * Lets the user choose an SMS service plan of 1, 3, 6 or 12 months, shows its price and pays for
 * it. The radio listener sets priceCount, bonusCount and monthCount, which onClickPayOrder then
 * reads. It fetches the user account and shows a dialog with price, duration and pearl balance. On
 * confirm it either opens recharge when the balance is short or calls purchaseSms, which orders by
 * month count. A successful purchase, or a StatusModel event whose isOk is true, closes the
 * activity.
 */
package com.cynovia.personal;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.easysoft.shell.R;
import com.selmedex.activity.myaccount.RechargeActivity;
import com.selmedex.api2.AccountApi;
import com.selmedex.api2.RechargeApi;
import com.selmedex.callback.CompletionCallback;
import com.selmedex.entity.UserAccount;
import com.selmedex.util.AppUtils;
import com.selmedex.util.ClickThrottle;
import com.selmedex.widget.DialogClickListener;
import com.selmedex.widget.TipDialog;
import com.share.baseui.BaseBKUIActivity;
import com.cynovia.App;
import com.cynovia.base.entity.StatusModel;
import com.cynovia.base.manager.UserManager;
import com.cynovia.base.model.UserMode;
import com.cynovia.ui.common.ToastUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 小海短信套餐采购界面
 */

public class SmsActivity extends BaseBKUIActivity {

    @BindView(R.id.sms_service_radio)
    RadioGroup mServiceRadio;

    @BindView(R.id.handle)
    View mHandleView;

    @BindView(R.id.sms_service_single_price)
    TextView mSinglePriceView;

    @BindView(R.id.sms_price_count)
    TextView mPriceCountView;

    @BindView(R.id.save)
    TextView mSaveView;

    @BindView(R.id.sms_service_state)
    TextView mSmsState;

    /**
     * Per-month base price in the same units as the account's pearl total; every plan price is
     * derived from it.
     */
    private int singlePrice = 20;//短信原价

    private int bonusCount = 0;//赠送套餐
    /**
     * Starts at the one-month price and is kept in step with the selected plan by the radio
     * listener.
     */
    private int priceCount = singlePrice;//一次花费
    private int monthCount = 1;//采购月数

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sms_activity_layout);
        ButterKnife.bind(this);
        initServiceViews();

    }

    @Override
    protected void onLoadData() {

    }

    @Override
    protected void onBindData() {

    }

    private void initServiceViews(){
        mServiceRadio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Reads the group's checked id rather than checkedId; an id outside these four
                // cases leaves all three values unchanged.
                switch (mServiceRadio.getCheckedRadioButtonId()){

                    case R.id.pay_1:
                        priceCount = singlePrice;
                        bonusCount = 0;
                        monthCount = 1;
                        break;

                    case R.id.pay_2:
                        monthCount = 3;
                        // With singlePrice 20: 3 months cost 20*3-4 = 56, 6 months 120-10 = 110,
                        // 12 months 240-25 = 215; bonusCount always equals the discount taken off.
                        priceCount = singlePrice*monthCount - 4;
                        bonusCount = 4;
                        break;

                    case R.id.pay_3:
                        monthCount = 6;
                        priceCount = singlePrice*monthCount - 10;
                        bonusCount = 10;
                        break;

                    case R.id.pay_4:
                        monthCount = 12;
                        priceCount = singlePrice*monthCount - 25;
                        bonusCount = 25;
                        break;
                }
                mPriceCountView.setText(getString(R.string.sms_service_price_count_value, priceCount));

            }
        });

        UserMode userMode = UserManager.getInstance().getUserMode();
        if(userMode != null && userMode.isHaveSms()){
            mSmsState.setText("有效期至"+userMode.getSms_date());
        }else{
            mSmsState.setText("未开通");
        }

        // check(pay_1) does not fire the listener when pay_1 is already checked, so the price text
        // is set directly beforehand.
        mPriceCountView.setText(getString(R.string.sms_service_price_count_value, priceCount));
        mServiceRadio.check(R.id.pay_1);
        mSinglePriceView.setText(getString(R.string.sms_service_price_name, singlePrice));
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(StatusModel model) {
        // A null event is ignored; being sticky, the last StatusModel is also delivered when the
        // subscriber registers.
        if(model!=null){
            if(model.isOk()){//支付成功
                ToastUtil.showToast(this, "支付成功");
                finish();
            }else{
                ToastUtil.showToast(this, "支付失败");
            }
        }
    }

    @OnClick(R.id.handle)
    public void onClickPayOrder() {
        // Rapid repeated taps are dropped before any account request is made.
        if(ClickThrottle.isRapidCall()){
            return;
        }

        new AccountApi().getUserAccount(this, null, new CompletionCallback<UserAccount>() {
            @Override
            public void onSuccess(final UserAccount account) {
                if(account != null){
                    TipDialog tipDialog = new TipDialog(SmsActivity.this);
                    tipDialog.showSmsBalance(priceCount, monthCount+"个月", account.getTotal_pearl(), new DialogClickListener() {
                        @Override
                        public void onClick(Dialog dialog, View view) {
                            dialog.dismiss();
                        }
                    }, new DialogClickListener() {
                        @Override
                        public void onClick(Dialog dialog, View view) {
                            // A price above the pearl total opens recharge and keeps the dialog
                            // open; an equal balance is enough to buy, e.g. 56 against 56
                            // purchases.
                            if(priceCount>account.getTotal_pearl()){
                                startActivity(new Intent(SmsActivity.this, RechargeActivity.class));
                            }else{
                                purchaseSms();
                                dialog.dismiss();

                            }
                        }
                    }).show();
                }
            }

            @Override
            public void onComplete(UserAccount data, String error) {

            }
        });
    }

    private void purchaseSms(){
        // Also throttled, so a second quick confirm does not place another order.
        if(ClickThrottle.isRapidCall()){
            return;
        }

        // The month count is sent as a string, e.g. "3" for the three-month plan.
        new RechargeApi().checkOrder(this, null, monthCount + "", new CompletionCallback<String>() {
            @Override
            public void onSuccess(String data) {
                AppUtils.showToast(SmsActivity.this, "购买成功");
                finish();
            }

            @Override
            public void onComplete(String data, String error) {
                AppUtils.showToast(App.getContext(), "购买短信服务失败");
            }
        });

    }
}
