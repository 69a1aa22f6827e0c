/*
 * Drives the exchange screen, where the user turns part of a pearl balance into a ￥ amount. After
 * the view exists, onViewCreated binds the fields, fills in profile data from UserSession and
 * makes the amount box a digits-only input. A watcher on that box keeps exchangeNum and a
 * fee-adjusted preview in step. refresh fetches the fee rate and the account asynchronously and
 * stores feeRate, userAccount and incomeAccount. onClickPayBtn checks exchangeNum against those
 * values, asks for confirmation in a TipDialog and, once confirmed, submits the exchange and
 * closes the activity on success.
 */
package com.selmedex.activity.myaccount;

import android.app.Dialog;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.easysoft.shell.R;
import com.selmedex.api2.AccountApi;
import com.selmedex.api2.RechargeApi;
import com.selmedex.base.BaseApplication;
import com.selmedex.base.delegate.BaseViewDelegate;
import com.selmedex.callback.CompletionCallback;
import com.selmedex.entity.EventData;
import com.selmedex.entity.UserAccount;
import com.selmedex.util.image.ImageLoader;
import com.selmedex.util.AppUtils;
import com.selmedex.util.ClickThrottle;
import com.selmedex.util.EmptyUtil;
import com.selmedex.util.EventBusProvider;
import com.selmedex.util.UserSession;
import com.selmedex.widget.DialogClickListener;
import com.selmedex.widget.TipDialog;
import com.share.format.PriceFormatter;
import com.cynovia.ui.RoundImageView;

public class ExchangeViewDelegate extends BaseViewDelegate {

    @BindView(R.id.tv_changeaccount)
    TextView tv_changeaccount;

    @BindView(R.id.user_head)
    RoundImageView user_head;

    @BindView(R.id.tv_userAccount)
    TextView tv_userAccount;

    @BindView(R.id.tv_totalNum)
    TextView tv_totalNum;

    @BindView(R.id.tv_totalExchange)
    TextView tv_totalExchange;

    @BindView(R.id.tv_userName)
    TextView tv_userName;

    @BindView(R.id.tv_zhenzhuAccount)
    TextView tv_zhenzhuAccount;

    @BindView(R.id.et_exchangeNum)
    EditText et_exchangeNum;

    @BindView(R.id.tv_exchangeNum)
    TextView tv_exchangeNum;

    /**
     * Stays null until loadUserAccount succeeds; while it is null, onClickPayBtn skips its balance
     * check.
     */
    UserAccount userAccount;

    @Override
    public int getLayoutId() {
        return R.layout.activity_layout_exchange;
    }

    /**
     * Last amount parsed from the input. A value of 0 means the box is empty, unparsable or was
     * cleared, and onClickPayBtn refuses it.
     */
    int exchangeNum=0;

    /**
     * Fraction kept back as a fee. It stays 0.0 until loadExchangeRate succeeds, so any earlier
     * preview shows no deduction.
     */
    double feeRate = 0.0;

    @Override
    public void onViewCreated() {
        super.onViewCreated();

        // Binding must come before initUserViews, which reads the bound fields.
        ButterKnife.bind(this, getRootView());
        initUserViews();
    }

    void initUserViews() {
        ImageLoader.loadUrlWithPlaceholder(BaseApplication.getInstance().getApplicationContext(), UserSession.getInstance().getUserInfo().getSquare_head(), user_head, R.mipmap.ic_default_head);
        tv_userName.setText(UserSession.getInstance().getUserInfo().getNickname());

        // The account is shown in brackets only when it is non-empty; otherwise the field is
        // blanked.
        tv_userAccount.setText(EmptyUtil.isNotEmpty(UserSession.getInstance().getUserInfo().getAccount()) ? String.format("(当前账户: %s)", UserSession.getInstance().getUserInfo().getAccount()) :"");

        setupAmountInput();
    }



    /**
     * Starts both requests without waiting. Their replies can arrive in either order, and each one
     * updates only its own fields.
     */
    public void refresh() {
        loadExchangeRate();
        loadUserAccount();
    }

    void loadUserAccount() {
        AccountApi api = new AccountApi();

        api.getUserAccount(getActivity(), null, new CompletionCallback<UserAccount>() {
            @Override
            public void onSuccess(UserAccount userAccount) {
                // A null reply leaves earlier account data and views unchanged.
                if (userAccount != null) {
                    ExchangeViewDelegate.this.userAccount = userAccount;
                    if(EmptyUtil.isNotNull(userAccount.getTotal_pearl())){
                        tv_totalNum.setText(""+userAccount.getTotal_pearl());
                    }else{
                        tv_totalNum.setText("");
                    }

                    if(EmptyUtil.isNotNull(userAccount.getPearl())){
                        tv_totalExchange.setText(""+userAccount.getPearl());
                    }else{
                        tv_totalExchange.setText("");
                    }

                    // incomeAccount is replaced only by a non-empty value, so an empty reply keeps
                    // the previous one (initially empty) for the confirm dialog.
                    if(EmptyUtil.isNotEmpty(userAccount.getIncomeAccount())){
                        tv_zhenzhuAccount.setText(userAccount.getIncomeAccount());
                        incomeAccount = userAccount.getIncomeAccount();
                    }else{
                        tv_zhenzhuAccount.setText("");
                    }
                }
            }

            @Override
            public void onComplete(UserAccount userAccount, String errorDesc) {

            }
        });

    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s.length() > 0) {
                boolean e = "0".equals(String.valueOf(s.charAt(0)));
                // Setting the text to empty re-enters this watcher with an empty sequence, which
                // takes the else branch and resets exchangeNum and the preview.
                if (e) {
                    // a leading zero clears the input
                    et_exchangeNum.setText("");
                } else {
                    try{
                        // A parse failure, such as a value beyond int range, resets
                        // exchangeNum to 0 and the preview to ￥0.
                        exchangeNum = Integer.parseInt(et_exchangeNum.getText().toString());
                        // The preview is amount × 100 × (1 − feeRate), passed to PriceFormatter as
                        // a decimal string: 5 with feeRate 0.1 gives 5 × 100 × 0.9 = 450.0. The
                        // 100L keeps the integer product in long range before the double
                        // multiplication.
                        tv_exchangeNum.setText(String.format("￥%s", PriceFormatter.formatPrice(String.valueOf(exchangeNum*100L*(1.0-feeRate)))));
                    }catch(Exception e1){
                        exchangeNum=0;
                        tv_exchangeNum.setText(String.format("￥%s", "0"));
                    }
                }
            } else{
                exchangeNum=0;
                tv_exchangeNum.setText(String.format("￥%s", "0"));
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    void setupAmountInput() {
        // DigitsKeyListener.getInstance() accepts only the digits 0-9, so signs and decimal points
        // cannot be typed.
        et_exchangeNum.setKeyListener(DigitsKeyListener.getInstance());
        et_exchangeNum.addTextChangedListener(textWatcher);
    }

    void loadExchangeRate(){
        RechargeApi api = new RechargeApi();
        api.getExchangeFee(getActivity(), null, new CompletionCallback<Object>() {
            @Override
            public void onSuccess(Object feeObj) {
                if(EmptyUtil.isNotNull(feeObj)){
                    // The cast unboxes the value, so the reply must be a Double; any other type
                    // throws ClassCastException here.
                    feeRate = (double) feeObj;
                }
            }

            @Override
            public void onComplete(Object fee, String errorDesc) {

            }
        });

    }

    String incomeAccount="";

    @OnClick(R.id.tv_changeaccount)
    public void onClickChangeAccount() {
        getActivity().startActivity(new Intent(getActivity(), ChangeAccountActivity.class));
    }

    @OnClick(R.id.tv_btn_pay)
    public void onClickPayBtn() {
        // Returns at once when ClickThrottle.isRapidCall reports a repeated tap.
        if (ClickThrottle.isRapidCall()) return;
        if(exchangeNum==0){
            AppUtils.showToast(getActivity(), "请输入1以上整数");
        } else if(userAccount!=null && exchangeNum>userAccount.getPearl()){
            AppUtils.showToast(getActivity(), "超出可兑换余额");
        } else {
            TipDialog tipDialog = new TipDialog(getActivity());
            // The dialog gets the same fee-adjusted figure as the live preview, plus
            // incomeAccount. The first listener only dismisses the dialog, and the second submits
            // the exchange.
            tipDialog.showExchange(exchangeNum, PriceFormatter.formatPrice(String.valueOf(exchangeNum*100L*(1.0-feeRate))), incomeAccount,
                    new DialogClickListener() {
                @Override
                public void onClick(Dialog dialog, View view) {
                    dialog.dismiss();
                }
            } ,
                    new DialogClickListener() {
                        @Override
                        public void onClick(Dialog dialog, View view) {
                            RechargeApi rechargeApi = new RechargeApi();

                            // Sends exchangeNum as it stands at the confirm tap. On success it
                            // shows a submitted toast, posts the money-change event for other
                            // subscribers and finishes the activity.
                            rechargeApi.exchangeCoins(getActivity(), null, exchangeNum, new CompletionCallback<String>() {
                                @Override
                                public void onSuccess(String s) {
                                    AppUtils.showToast(getActivity(), "申请已提交");
                                    EventBusProvider.getEventBus().post(new EventData<>("com.selmedex.account.money.change"));
                                    getActivity().finish();
                                }

                                @Override
                                public void onComplete(String s, String errorDesc) {

                                }
                            });
                            // The dialog closes right after the request is started, without
                            // waiting for the reply.
                            dialog.dismiss();
                        }
                    }).show();
        }
    }
}
