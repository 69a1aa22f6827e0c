/*
 * Registration form collecting a name, a Chinese name, an email, an ID number, a birthday and a
 * mobile number, with a custom agree checkbox and a protocol popup. Tapping the checkbox flips the
 * agreed flag, swaps its background image and recomputes whether the register button is enabled.
 * Tapping register checks the fields in turn, stops at the first failure with a toast, then calls
 * UserService.submitForm. On success it either posts an event or opens MainActivity after closing
 * other activities, and finishes in both cases. The birthday text starts as today's date and is
 * replaced through a date picker.
 */
package com.cynovia.login.ui;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.easysoft.shell.R;
import com.selmedex.activity.main.MainActivity;
import com.selmedex.api2.UserService;
import com.selmedex.callback.CompletionCallback;
import com.selmedex.entity.EventData;
import com.selmedex.util.ApiClient;
import com.selmedex.util.AppUtils;
import com.selmedex.util.EmptyUtil;
import com.selmedex.util.EventBusProvider;
import com.share.baseui.BaseBKUIActivity;
import com.cynovia.App;

import java.util.Calendar;

public class RegEmailAccountActivity extends BaseBKUIActivity {


    @BindView(R.id.front)
    LinearLayout front;
    @BindView(R.id.reg_py_edit)
    EditText reg_py_edit;
    @BindView(R.id.reg_chinese_edit)
    EditText reg_chinese_edit;
    @BindView(R.id.reg_email_edit)
    EditText reg_email_edit;
    @BindView(R.id.reg_identify_edit)
    EditText reg_identify_edit;
    @BindView(R.id.tv_birth)
    TextView tv_birth;
    @BindView(R.id.et_mobilephone)
    EditText et_mobilephone;
    @BindView(R.id.cb_agree)
    CheckBox cb_agree;
    @BindView(R.id.handle)
    TextView mHandle;

    /**
     * Toggled only by onClickAgree; the checkbox background and the register button's enabled
     * state follow it.
     */
    boolean agreed = false;

    /**
     * Filled from the clubAccount extra in onCreate when that extra is present.
     */
    String clubAccount;

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.regemailaccount_activity_layout);
        ButterKnife.bind(this);
        if (getIntent().hasExtra("clubAccount"))
            clubAccount = getIntent().getStringExtra("clubAccount");

        birthCalendar = Calendar.getInstance();
        // Calendar.MONTH counts from zero, hence the + 1; parts are not padded, so the ninth day
        // of the first month shows as year-1-9.
        tv_birth.setText(birthCalendar.get(Calendar.YEAR) + "-" + (birthCalendar.get(Calendar.MONTH) + 1) + "-" + birthCalendar.get(Calendar.DAY_OF_MONTH));
    }

    PopupWindow protocolPopup;

    /**
     * Each call inflates a new popup and overwrites protocolPopup, so the field refers to the
     * latest one; the popup fills the screen and the true argument makes it focusable.
     */
    void showProtocolPopup() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.popuplayout_protocol, null);

        // 创建弹出窗口
        protocolPopup = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);

        ColorDrawable cd = new ColorDrawable(0x4d000000);
        // 设置弹出窗体的背景
        protocolPopup.setBackgroundDrawable(cd);
        // 设置弹出窗体外部可点击
        protocolPopup.setOutsideTouchable(true);
        LinearLayout ll_protocol = contentView.findViewById(R.id.ll_protocol);

        ll_protocol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (protocolPopup != null && protocolPopup.isShowing()) {
                    protocolPopup.dismiss();
                }
            }
        });

        TextView tv_agree = contentView.findViewById(R.id.tv_agree);
        // Only dismisses the popup; agreed and the checkbox stay unchanged, so the user still has
        // to tap the checkbox.
        tv_agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (protocolPopup != null && protocolPopup.isShowing()) {
                    protocolPopup.dismiss();
                }
            }
        });


        WebView webView = contentView.findViewById(R.id.webview);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // LOAD_NO_CACHE makes the agreement page load from the network each time the popup opens.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // On a certificate error the load is cancelled, so the popup shows no page
                // content.
                handler.cancel(); // 证书错误时取消加载页面内容
            }
        });

        webView.loadUrl(ApiClient.serviceAddress("https://192.168.1.20:3401/static/agreements.html"));


        // 显示弹出窗口
        protocolPopup.showAtLocation(front, Gravity.CENTER, 0, 0);
    }

    /**
     * Enables register only when all six fields have text and agreed is true; tv_birth is never
     * empty after onCreate. This runs only from onClickAgree, so editing a field later does not
     * change the button until the checkbox is tapped again.
     */
    void updateRegisterButton() {
        if (reg_py_edit.getText().length() > 0 && reg_chinese_edit.getText().length() > 0
                && reg_email_edit.getText().length() > 0 && reg_identify_edit.getText().length() > 0
                && tv_birth.getText().length() > 0 && et_mobilephone.getText().length() > 0 && agreed) {
            mHandle.setEnabled(true);
        }else{
            mHandle.setEnabled(false);
        }
    }


    @OnClick(R.id.tv_prot2)
    public void onClickOpenPopWindow() {
        showProtocolPopup();
    }

    @OnClick(R.id.my_birth)
    public void onClickSetupBirthDay() {
        // birthCalendar is reset to now, so the picker always opens on today's date, not on a
        // birthday chosen earlier.
        birthCalendar = Calendar.getInstance();
        // The date-set listener is null; the positive button set below reads the picker directly
        // instead.
        DatePickerDialog dialog = new DatePickerDialog(this, null,
                birthCalendar.get(Calendar.YEAR),//括号内的值为时间选择器的初始年月日
                birthCalendar.get(Calendar.MONTH),
                birthCalendar.get(Calendar.DAY_OF_MONTH));

        // Setting the positive button before show replaces the default one, so this handler is the
        // only path here that writes the date; getMonth is zero-based, hence + 1, giving the same
        // year-M-D text as onCreate.
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, "完成", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                DatePicker datePicker = dialog.getDatePicker();
                int year = datePicker.getYear();
                int monthOfYear = datePicker.getMonth() + 1;
                int dayOfMonth = datePicker.getDayOfMonth();
                tv_birth.setText(year + "-" + monthOfYear + "-" + dayOfMonth);
            }
        });
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @OnClick(R.id.cb_agree)
    public void onClickAgree() {
        if (agreed) {
            agreed = false;
            cb_agree.setBackgroundResource(R.mipmap.bg_checkbox);
        } else {
            agreed = true;
            cb_agree.setBackgroundResource(R.mipmap.bg_checkbox_sel);
        }

        updateRegisterButton();
    }

    @OnClick(R.id.handle)
    public void onClickRegister() {
        String py = reg_py_edit.getText().toString();
        String chinese = reg_chinese_edit.getText().toString();
        String email = reg_email_edit.getText().toString();
        String identify = reg_identify_edit.getText().toString();
        String birth = tv_birth.getText().toString();
        String mobilePhone = et_mobilephone.getText().toString();
        // Trimming before the length check makes a name of only spaces fail. Checks run in this
        // order, and the first failure shows its toast and returns.
        if (EmptyUtil.isEmpty(py) || py.trim().length() < 1) {
            AppUtils.showToast(App.getContext(), "姓名必须是至少1个字符");
            return;
        }
        // The Chinese name may be empty: only a space or more than 25 characters is rejected, so
        // 26 characters fails.
        if (chinese.indexOf(" ") > -1) {
            AppUtils.showToast(App.getContext(), "中文名不能包含空格");
            return;
        }
        if (chinese.length() > 25) {
            AppUtils.showToast(App.getContext(), "中文名必须在25个字以内");
            return;
        }
        if (email.length() == 0) {
            AppUtils.showToast(App.getContext(), "邮箱不能为空");
            return;
        }
        if (identify.length() == 0) {
            AppUtils.showToast(App.getContext(), "证件号不能为空");
            return;
        }
        if (birth.length() == 0) {
            AppUtils.showToast(App.getContext(), "生日不能为空");
            return;
        }
        if (mobilePhone.length() == 0) {
            AppUtils.showToast(App.getContext(), "联系方式不能为空");
            return;
        }
        if (!agreed) {
            AppUtils.showToast(App.getContext(), "请阅读并同意服务条款");
            return;
        }
        new UserService().submitForm(RegEmailAccountActivity.this, null, mobilePhone, py, chinese, email, identify, birth, new CompletionCallback<String>() {
            @Override
            public void onSuccess(String o) {
                AppUtils.showToast(RegEmailAccountActivity.this, "注册绑定成功");
                // Only the presence of isFromMycenter is checked, not its value. When present, an
                // account money change event is posted and this screen just finishes; otherwise
                // other activities are closed and MainActivity is opened.
                if (getIntent().hasExtra("isFromMycenter"))
                    EventBusProvider.getEventBus().post(new EventData<>("com.selmedex.account.money.change"));
                else {
                    AppUtils.finishActivitiesExceptRegister();
                    startActivity(new Intent(RegEmailAccountActivity.this, MainActivity.class));
                }
                finish();
            }

            // Empty, so any message passed to onComplete is not shown.
            @Override
            public void onComplete(String t, String message) {
            }
        });

    }

    @Override
    protected Dialog onCreateDialog(int id) {
        // Builds a date picker starting on today whose listener writes the chosen date to tv_birth
        // as year-(month + 1)-day.
        birthCalendar = Calendar.getInstance();
        return new DatePickerDialog(
                this,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                        tv_birth.setText(year + "-" + (month + 1) + "-" + day);
                    }
                },
                birthCalendar.get(Calendar.YEAR),//括号内的值为时间选择器的初始年月日
                birthCalendar.get(Calendar.MONTH),
                birthCalendar.get(Calendar.DAY_OF_MONTH)
        );
    }

    /**
     * Supplies only initial dates: it is set to now in onCreate, in the birthday click and in
     * onCreateDialog, and the chosen date is never written back to it.
     */
    private Calendar birthCalendar = null;
}
