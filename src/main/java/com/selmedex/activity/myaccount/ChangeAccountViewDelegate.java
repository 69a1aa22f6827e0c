/*
 * Drives the screen for changing the receiving account. The user types an 18-character ID number,
 * requests an SMS code sent to the phone on file and enters the 4-character code; once the server
 * accepts it, the screen opens AccountBundleActivity. initView must run first, because it binds
 * the views that setupInputWatcher and bindClicks subscribe to straight away. Both buttons call
 * RechargeApi with the session account and the type "4", and a successful code request starts a
 * 60-second countdown that hides the get-code button until it ends. Backing out with text entered
 * asks for confirmation before finishing.
 */
package com.selmedex.activity.myaccount;

import android.app.Dialog;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;

import com.easysoft.shell.R;
import com.selmedex.api2.RechargeApi;
import com.selmedex.base.delegate.BaseViewDelegate;
import com.selmedex.callback.CompletionCallback;
import com.selmedex.util.AppUtils;
import com.selmedex.util.ClickThrottle;
import com.selmedex.util.UserSession;
import com.selmedex.widget.DialogClickListener;
import com.selmedex.widget.TipDialog;
import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.cynovia.App;

import java.util.concurrent.TimeUnit;

public class ChangeAccountViewDelegate extends BaseViewDelegate {


    @BindView(R.id.et_identifyNo)
    EditText et_identifyNo;
    @BindView(R.id.et_checkCode)
    EditText et_checkCode;
    @BindView(R.id.tv_getcode)
    TextView tv_getcode;
    @BindView(R.id.tv_code_time)
    TextView tv_code_time;
    @BindView(R.id.tv_ok)
    TextView tv_ok;
    @BindView(R.id.changeaccount_tip)
    TextView changeaccount_tip;





    private String tag = getClass().getName();

    /**
     * 重发验证码倒计时总时间
     */
    private int countdown = 60;// default value

    /**
     * 重发验证码倒计时
     */
    public Subscription subscription;


    @Override
    public int getLayoutId() {
        return R.layout.activity_layout_changeaccount;
    }

    @Override
    public void initView() {
        super.initView();
        // Binding has to come before the two setup calls below, because they read the view fields
        // immediately.
        ButterKnife.bind(this,getRootView());


        setupInputWatcher();

        bindClicks();
    }


    String identifyNo = "";
    String checkCode = "";

    void bindClicks() {

        // Masks characters 3 to 6 of the account in the tip; for example, an account of
        // 13812345678 is shown as 138****5678.
        changeaccount_tip.setText(String.format("我们将向您的注册手机%s发送验证短信,请按短信填写：",
                new StringBuffer(UserSession.getInstance().getUserInfo().getAccount()).replace(3, 7, "****")));
        // throttleFirst passes the first tap and drops any others in the following second, so one
        // click sends one code request.
        RxView.clicks(tv_getcode).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {

                // Only the trimmed length is checked, so any 18 characters pass, for example 17
                // digits followed by X.
                if (et_identifyNo.getText().toString().trim().length() != 18) {
                    AppUtils.showToast(getActivity(), "请输入正确的身份证号码");
                } else {

                    String idCard = et_identifyNo.getText().toString().trim();
                    // Sends the session account, the type "4" and the ID number; only onSuccess
                    // reacts, and onComplete does nothing.
                    new RechargeApi().requestVerifyCode(getActivity(), null, UserSession.getInstance().getUserInfo().getAccount(),"4", idCard, new CompletionCallback<String>() {
                        @Override
                        public void onSuccess(String data) {
                            AppUtils.showToast(App.getContext(),"验证码已下发至您绑定手机");
                            // startCountDown ignores this call while an earlier countdown is still
                            // running.
                            startCountDown();
                        }

                        @Override
                        public void onComplete(String msg, String errorCode) {

                        }
                    });
                }
            }
        });

        RxView.clicks(tv_ok).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // ClickThrottle.isRapidCall is a second guard against repeated taps, on top of the
                // one-second throttleFirst.
                if (!ClickThrottle.isRapidCall()) {
                    identifyNo = et_identifyNo.getText().toString();
                    checkCode = et_checkCode.getText().toString();
                    // Unlike the get-code check, these lengths are taken without trimming, so a
                    // leading or trailing space makes an otherwise valid entry fail.
                    if (identifyNo.length() != 18 || checkCode.length() != 4) {
                        AppUtils.showToast(getActivity(), "身份证号码或验证码格式不正确！");
                    } else {
                        // Sends only the account, the type "4" and the code; the ID number is
                        // checked here for its length alone.
                        new RechargeApi().verifyCode(getActivity(), null, UserSession.getInstance().getUserInfo().getAccount(), "4",checkCode, new CompletionCallback<String>() {
                            @Override
                            public void onSuccess(String data) {
                                AppUtils.showToast(App.getContext(),"身份信息验证成功");
                                // The current screen stays open underneath AccountBundleActivity.
                                getActivity().startActivity(new Intent(getActivity(),AccountBundleActivity.class));
                            }

                            @Override
                            public void onComplete(String msg, String errorCode) {

                            }
                        });

                    }
                }


            }
        });


    }

    void setupInputWatcher(){
          // combineLatest emits only after both fields have emitted, and textChanges emits the
          // current text on subscribe, so the rule applies at once and tv_ok starts disabled while
          // the fields are empty.
          Observable.combineLatest(
                  RxTextView.textChanges(et_identifyNo),
                  RxTextView.textChanges(et_checkCode),
                  new Func2<CharSequence, CharSequence, Integer>() {
                      @Override
                      public Integer call(CharSequence charSequence, CharSequence charSequence2) {

                          // 0 means both lengths are wrong, 1 means exactly one is right and 2
                          // means both are right; for example, 18 and 3 characters give 1. Only
                          // the value 2 is used below.
                          if (charSequence.length() != 18 && charSequence2.length() != 4) {
                              return 0;
                          } else {
                              if (charSequence.length() == 18 && charSequence2.length() == 4) {
                                  return 2;
                              } else {
                                  return 1;
                              }
                          }

                      }
                  }).subscribe(new Action1<Integer>() {
              @Override
              public void call(Integer integer) {
                  // tv_ok is enabled only for 2, which needs an 18-character ID and a 4-character
                  // code, both counted untrimmed.
                  if (integer == 2) {
                      RxView.enabled(tv_ok).call(true);
                  } else {
                      RxView.enabled(tv_ok).call(false);
                  }
              }
          });

          RxTextView.textChanges(et_identifyNo).subscribe(new Action1<CharSequence>() {
              @Override
              public void call(CharSequence charSequence) {

              }
          });

      }


    @OnClick(R.id.btn_head_back)
    public void onClickBack() {
        confirmExit();
    }

    public void confirmExit() {
        // Fields holding only spaces count as empty, so the screen closes without asking.
        if ("".equals(et_identifyNo.getText().toString().trim())
                && "".equals(et_checkCode.getText().toString().trim())) {
            getActivity().finish();
        } else {
            // Cancel only closes the dialog; confirm closes it and finishes the activity, dropping
            // what was typed.
            new TipDialog(getActivity()).setTitleLeft("确认放弃本次到账账户修改吗？")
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
                            getActivity().finish();
                        }
                    })
                    .show();
        }
    }

    private void startCountDown() {
        // A non-null subscription means a countdown is running, so a second successful code
        // request does not start another one.
        if (subscription == null) {
            // Reset before the chain is built, because take below reads countdown at this point.
            countdown = 60;
            // interval emits 0, 1, 2 and so on each second starting now, and observeOn delivers
            // them on the main thread, where the views are changed.
            subscription = Observable.interval(0, 1, TimeUnit.SECONDS)
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread()).map(new Func1<Long, Integer>() {
                        @Override
                        public Integer call(Long i) {
                            // Turns elapsed seconds into seconds left: ticks 0, 1 … 60 become 60,
                            // 59 … 0.
                            return countdown - i.intValue();
                        }
                    }).take(countdown + 1).doOnSubscribe(new Action0() {
                        @Override
                        public void call() {

                            // Hides the get-code button and shows the timer as soon as the chain
                            // is subscribed, before the first tick arrives.
                            RxView.visibility(tv_getcode).call(false);
                            RxView.visibility(tv_code_time).call(true);

                        }


                    })
                    .subscribe(new Subscriber<Integer>() {
                        @Override
                        public void onCompleted() {
                            Log.e(tag, "计时完成");
                            // subscribe returned long before completion, so the field already
                            // holds this subscription; clearing it lets the next startCountDown
                            // run.
                            if (subscription != null && !subscription.isUnsubscribed()) {
                                subscription.unsubscribe();
                                subscription = null;
                            }

                            RxView.visibility(tv_getcode).call(true);
                            RxView.visibility(tv_code_time).call(false);
                            // After the first round the button reads "再次获取" (get again).
                            tv_getcode.setText("再次获取");

                        }

                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onNext(Integer txt) {
                            Log.e(tag, txt + "\"");
                            // Each tick shows the seconds left followed by a double quote, for
                            // example 45".
                            RxTextView.text(tv_code_time).call(txt + "\"");

                        }
                    });
        }
    }

}
