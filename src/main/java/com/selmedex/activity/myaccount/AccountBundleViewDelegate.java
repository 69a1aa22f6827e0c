/*
 * Drives the form that edits the payout account. onInit binds the views, makes the confirm
 * button's look and enabled state follow whether the field holds text, and throttles confirm
 * clicks. A confirm click sends the entered account through AccountApi.getAccountInfo; on success
 * it shows a toast, posts the close event and finishes the activity. The header back arrow shows
 * the same confirmation dialog the activity uses for the back key.
 */
package com.selmedex.activity.myaccount;

import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.easysoft.shell.R;
import com.selmedex.api2.AccountApi;
import com.selmedex.base.delegate.BaseViewDelegate;
import com.selmedex.callback.CompletionCallback;
import com.selmedex.entity.EventData;
import com.selmedex.util.AppUtils;
import com.selmedex.util.InputFilterUtil;
import com.selmedex.widget.DialogClickListener;
import com.selmedex.widget.TipDialog;
import com.cynovia.App;

import rx.functions.Action1;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class AccountBundleViewDelegate extends BaseViewDelegate {

    @BindView(R.id.et_alipayAccount)
    EditText et_alipayAccount;

    @BindView(R.id.tv_ok)
    TextView tv_ok;

    /**
     * Set from the field at confirm time and captured by the API call; it starts empty.
     */
    String alipayAccount = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_layout_accountbundle;
    }

    @Override
    public void onInit() {
        super.onInit();

        // Must run before bindInputWatcher and the click subscription, since both use tv_ok and
        // et_alipayAccount, which stay null until bound.
        ButterKnife.bind(this, getRootView());

        bindInputWatcher();

        // throttleFirst lets the first click through and drops the rest for the next 1000 ms. For
        // example, taps at 0, 400 and 1100 ms pass only the ones at 0 and 1100, which keeps
        // duplicate requests down.
        RxView.clicks(tv_ok)
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        alipayAccount = et_alipayAccount.getText().toString();
                        // An empty field sends no request. This also covers a click that arrives
                        // before the text watcher has disabled the button.
                        if (alipayAccount.length() > 0) {
                            new AccountApi().getAccountInfo(getActivity(),null,alipayAccount, new CompletionCallback<String>() {
                                @Override
                                public void onSuccess(String result) {
                                    AppUtils.showToast(App.getContext(), "修改兑换到账账户成功");

                                    // Posting before finish lets subscribers, such as a screen
                                    // listening for this event, close as well.
                                    EventBus.getDefault().post(new EventData<>("com.selmedex.main.myaccount.changeaccount.close"));
                                    getActivity().finish();
                                }

                                @Override
                                public void onComplete(String msg, String errcode) {
                                }
                            });
                        }
                    }
                });


    }

    void bindInputWatcher() {
        // The filters come from InputFilterUtil and limit what can be typed, so the watcher below
        // only ever sees filtered text.
        et_alipayAccount.setFilters(InputFilterUtil.accountFilters);
        // RxBinding's textChanges emits the current text as soon as it is subscribed. The button
        // therefore starts in the disabled style while the field is empty.
        RxTextView.textChanges(et_alipayAccount).subscribe(new Action1<CharSequence>() {
            @Override
            public void call(CharSequence charSequence) {
                // Any non-empty text enables the button with the blue background; clearing the
                // field switches back to the disabled drawable and disables it.
                if (charSequence.length() > 0) {
                    tv_ok.setBackgroundResource(R.drawable.button_blue_corner3_bg);
                    tv_ok.setTextColor(Color.parseColor("#ffffff"));
                    // RxView.enabled returns an action that calls setEnabled on the view; call
                    // applies it at once.
                    RxView.enabled(tv_ok).call(true);
                } else {
                    tv_ok.setBackgroundResource(R.drawable.button_unenable_corner3_bg);
                    tv_ok.setTextColor(Color.parseColor("#fcfffc"));
                    RxView.enabled(tv_ok).call(false);
                }
            }
        });
    }

    /**
     * The generated binder connects this method to the header back button through a debounced
     * listener. Confirming posts the close event and finishes the activity, the same as the
     * activity's back-key dialog.
     */
    @OnClick(R.id.btn_head_back)
    public void onClickBack() {
        new TipDialog(getActivity())
                .setTitleLeft("确认放弃本次到账账户修改吗？")
                .setLeftButton("取消", new DialogClickListener() {
                    @Override
                    public void onClick(Dialog dialog, View v) {
                        dialog.dismiss();
                    }
                })
                .addRightButton("确认", new DialogClickListener() {
                    @Override
                    public void onClick(Dialog dialog, View v) {
                        dialog.dismiss();

                        EventBus.getDefault().post(new EventData<>("com.selmedex.main.myaccount.changeaccount.close"));
                        getActivity().finish();
                    }
                })
                .show();
    }
}
