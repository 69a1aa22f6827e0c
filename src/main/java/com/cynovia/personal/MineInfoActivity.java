/*
 * Shows an account summary: logo, major name, attention and pay rates, total exchange money, and
 * recent and total profit. onCreate binds the views and shows whatever model is parsed from the
 * cached string in the mine_info preferences, then requests a fresh model. Each success stores the
 * model in mineModel and redraws through refreshViews. A main-thread event carrying the
 * money-change flag repeats the request, and the look button exchanges an auth code for a web
 * login page.
 */
package com.cynovia.personal;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.easysoft.shell.R;
import com.selmedex.activity.main.WebViewActivity;
import com.selmedex.api2.AccountApi;
import com.selmedex.api2.UserCenterApi;
import com.selmedex.callback.CompletionCallback;
import com.selmedex.callback.ResultListener;
import com.selmedex.entity.EventData;
import com.selmedex.entity.JsonResult;
import com.selmedex.util.image.ImageLoader;
import com.selmedex.util.AppUtils;
import com.selmedex.util.EmptyUtil;
import com.share.baseui.BaseBKUIActivity;
import com.share.format.PriceFormatter;
import com.cynovia.base.model.MineModel;
import com.cynovia.base.util.JsonUtil;
import com.cynovia.ui.common.MoneyFormat;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineInfoActivity extends BaseBKUIActivity {
    @BindView(R.id.logo)
    ImageView mLogo;
    @BindView(R.id.label)
    TextView mLabel;
    @BindView(R.id.company)
    TextView mCompanyView;
    @BindView(R.id.teacher_mine_major)
    TextView mMajorView;
    @BindView(R.id.teacher_mine_person)
    TextView mPersonNumber;
    @BindView(R.id.mine_profit)
    TextView mProfitView;
    @BindView(R.id.teacher_mine_date)
    TextView mDateView;
    @BindView(R.id.tv_lastestRate)
    TextView tv_lastestRate;
    @BindView(R.id.tv_totalRate)
    TextView tv_totalRate;
    /**
     * Shared by the cached start-up value and each network result, so the latest assignment wins.
     * A null value leaves the screen untouched.
     */
    private MineModel mineModel;
    private SharedPreferences preferences = null;

    /**
     * Writes views only when mineModel is set, so a call with no data keeps the text already
     * shown, such as the zero amount set in onCreate.
     */
    private void refreshViews() {
        if (mineModel != null) {
            ImageLoader.loadUrlWithPlaceholder(getApplicationContext(), mineModel.getIcon(), mLogo, R.mipmap.ic_launcher);
            mCompanyView.setText(mineModel.getMajorname());
            // The rates are turned into strings and placed into format resources, so the wording
            // around each number comes from the string table.
            mMajorView.setText(getString(R.string.teacher_mine_major_value, String.valueOf(mineModel.getAttention_rate())));
            mPersonNumber.setText(getString(R.string.teacher_mine_buy_person_value, String.valueOf(mineModel.getPay_rate())));
            // 格式化金额
            mProfitView.setText(PriceFormatter.formatPrice(String.valueOf(mineModel.getTotal_exchange_money())));
            // Zero counts as a gain. A value of 0 takes the first color and -0.5 takes the second,
            // and either way the text gets a dollar-sign prefix before the formatted number.
            if (mineModel.getNear_profitrate_price() >= 0 ){
                tv_lastestRate.setTextColor(Color.parseColor("#84c23c"));
            } else{
                tv_lastestRate.setTextColor(Color.parseColor("#e4454a"));
            }
            tv_lastestRate.setText("$"+PriceFormatter.formatPrice(String.valueOf(mineModel.getNear_profitrate_price())));

            if (mineModel.getTotal_profitrate_price() >= 0){
                tv_totalRate.setTextColor(Color.parseColor("#84c23c"));
            }else{
                tv_totalRate.setTextColor(Color.parseColor("#e4454a"));
            }
            tv_totalRate.setText("$"+PriceFormatter.formatPrice(String.valueOf(mineModel.getTotal_profitrate_price())));
        }

    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {

    }

    public void loadMineData(){
        // The request passes a loading message. onError leaves mineModel and the views unchanged,
        // so the cached or earlier values stay on screen.
        new UserCenterApi().getMineModel(this, "数据加载中...", new ResultListener<JsonResult<MineModel>>() {
            @Override
            public void onError(int i, String s) {

            }

            @Override
            public void onSuccess(JsonResult<MineModel> model) {
                // A success whose result is null clears mineModel, and refreshViews then skips
                // every view.
                mineModel = model.getResult();
                refreshViews();

            }
        });
    }

    @OnClick(R.id.look)
    public void onClickLook(){
        // API levels below 20 get a notice instead of the web page.
        if (Build.VERSION.SDK_INT < 20) {
            AppUtils.showToast(this, "当前系统版本过低，内容无法完整显示");
        } else {
            try {
                new AccountApi().getAuthCode(this, null, new CompletionCallback<String>() {
                    @Override
                    public void onComplete(String status, String msg) {
                    }

                    @Override
                    public void onSuccess(String data) {
                        // An empty code opens nothing. Otherwise the code replaces the [URL] token
                        // in the login address before the web view starts.
                        if (EmptyUtil.isNotEmpty(data)) {
                            // open the login page with the received code
                            String targetUrl = "https://api.service.example:3401/index.html#/login/[URL]".replace("[URL]", data);
                            WebViewActivity.start(MineInfoActivity.this, targetUrl);
                        }
                    }
                });
            } catch (Exception e) {
            }

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mine_info_activity_layout);
        ButterKnife.bind(this);
        // Shows a zero amount before any model arrives, and refreshViews overwrites it once a
        // model is present.
        mProfitView.setText(MoneyFormat.formatCents(0));
        preferences = getSharedPreferences("mine_info", Context.MODE_PRIVATE);
        String store = preferences.getString("mine_mode", null);
        // The cached copy lets the summary appear before the network reply, and the request below
        // then replaces it.
        MineModel mineModelStore = JsonUtil.fromJson(store,MineModel.class);
        mineModel = mineModelStore;
        refreshViews();
        loadMineData();
    }
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onReceData(EventData<String> eventData){
        // Comparing from the literal keeps a null flag from throwing. Events with any other flag
        // are ignored.
        if ("com.selmedex.account.money.change".equals(eventData.getFlag())) {
            loadMineData();
        }
    }
}
