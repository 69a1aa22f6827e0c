/*
 * View delegate for the recharge screen: it shows the user's profile, loads recharge options into
 * a three-column grid, and lets the user pick an option and a payment method. Pay creates a
 * recharge order through RechargeApi, then hands it to WeChat or Alipay helpers. Success from the
 * callback or from a StatusModel event posts a balance-change event and closes the activity. The
 * delegate is on the EventBus from onInit to onDestroy.
 */
package com.selmedex.activity.myaccount;

import android.app.Dialog;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.easysoft.shell.R;
import com.selmedex.adapter.RechargeAdapter;
import com.selmedex.api2.RechargeApi;
import com.selmedex.base.BaseApplication;
import com.selmedex.base.adapter.OnItemClickListener;
import com.selmedex.base.delegate.BaseViewDelegate;
import com.selmedex.callback.CompletionCallback;
import com.selmedex.entity.EventData;
import com.selmedex.entity.RechargeSet;
import com.selmedex.util.image.ImageLoader;
import com.selmedex.util.AppUtils;
import com.selmedex.util.EmptyUtil;
import com.selmedex.util.UserSession;
import com.selmedex.widget.DialogClickListener;
import com.selmedex.widget.TipDialog;
import com.cynovia.base.entity.StatusModel;
import com.cynovia.base.model.PayModel;
import com.cynovia.pay.PayHelper;
import com.cynovia.pay2.WxPayHelper;
import com.share.format.PriceFormatter;
import com.cynovia.ui.RoundImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RechargeViewDelegate extends BaseViewDelegate {
    /**
     * Filled in by the ButterKnife bind call in onInit and nulled again by its unbinder.
     */
    @BindView(R.id.recylcerview)
    RecyclerView subRecyclerView;
    @BindView(R.id.iv_alipay)
    ImageView iv_alipay;
    @BindView(R.id.iv_wechat)
    ImageView iv_wechat;
    @BindView(R.id.tv_btn_pay)
    TextView tv_btn_pay;
    @BindView(R.id.tv_paynum)
    TextView tv_paynum;

    @BindView(R.id.user_head)
    RoundImageView user_head;
    @BindView(R.id.tv_userName)
    TextView tv_userName;
    @BindView(R.id.tv_userAccount)
    TextView tv_userAccount;
    @BindView(R.id.tv_userType)
    TextView tv_userType;


    /**
     * "1" selects Alipay, "2" WeChat; Alipay is the default.
     */
    private String payType = "1";

    RechargeAdapter rechargeAdapter;
    List<RechargeSet> rechargeSets = new ArrayList<>();
    /**
     * Id of the chosen recharge option; the first loaded option becomes the default.
     */
    private String selectedRechargeId = "";

    private int selectedIndex = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_layout_recharge;
    }

    @Override
    public void onInit() {
        super.onInit();
        EventBus.getDefault().register(this);
        // Binding must come before setupContent, which reads these views straight away.
        ButterKnife.bind(this, getRootView());
        setupContent();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    void setupContent() {
        // The profile header comes from the current UserSession user info.
        ImageLoader.loadUrlWithPlaceholder(BaseApplication.getInstance()
                .getApplicationContext(), UserSession.getInstance()
                .getUserInfo().getSquare_head(), user_head, R.mipmap.ic_default_head);
        tv_userName.setText(UserSession.getInstance().getUserInfo().getNickname());
        tv_userAccount.setText(EmptyUtil.isNotEmpty(UserSession.getInstance().getUserInfo().getAccount()) ? String.format("(当前账户: %s)", UserSession.getInstance().getUserInfo().getAccount()) : "");
        ImageLoader.loadUrlWithPlaceholder(BaseApplication.getInstance()
                .getApplicationContext(), UserSession.getInstance()
                .getUserInfo().getSquare_head(), user_head, R.mipmap.ic_default_head);
        tv_userAccount.setText(EmptyUtil.isNotEmpty(UserSession.getInstance().getUserInfo().getAccount()) ? String.format("(当前账户: %s)", UserSession.getInstance().getUserInfo().getAccount()) : "");
        // Teachers and ordinary users get different badge text, colours and backgrounds.
        if (UserSession.getInstance().getUserInfo().isTeacher()) {
            tv_userType.setText("认证讲师");
            tv_userType.setTextColor(Color.parseColor("#ffffff"));
            tv_userType.setBackgroundResource(R.drawable.button_yellow_corner3_bg);
        } else {
            tv_userType.setText("普通学员");
            tv_userType.setTextColor(Color.parseColor("#c0c0c1"));
            tv_userType.setBackgroundResource(R.drawable.button_trans_corner3_bg);
        }
        subRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3) {
            // Limits the grid height to the rows that fit, measuring the first item of each row
            @Override
            public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {

                super.onMeasure(recycler, state, widthSpec, heightSpec);

                // Height already measured by super; rows are added up only while they stay under
                // it.
                int width = subRecyclerView.getMeasuredWidth();
                int height = subRecyclerView.getMeasuredHeight();
                int count = state.getItemCount();
                int measuredHeightUsed = 0;

                for (int i = 0; i < count; i++) {
                    View child = recycler.getViewForPosition(i);
                    if (child != null) {

                        if (measuredHeightUsed < height) {
                            // Only the first item of each row of 3 is measured, so rows count
                            // once. Example: 7 items with 100px rows give rows at 0, 3 and 6, so
                            // 300px.
                            if (i % 3 == 0) {

                                RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
                                int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec, getPaddingLeft() + getPaddingRight(), lp.width);
                                int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec, getPaddingTop() + getPaddingBottom(), lp.height);
                                child.measure(childWidthSpec, childHeightSpec);

                                measuredHeightUsed += lp.bottomMargin + child.getMeasuredHeight() + lp.topMargin;
                            }
                        }

                        // Each view taken from the recycler is handed back so measuring does not
                        // leak views.
                        recycler.recycleView(child);
                    }
                }

                // Height is the smaller of the measured rows and the super height, e.g. min(600,
                // 300) = 300.
                setMeasuredDimension(width, Math.min(height, measuredHeightUsed));
            }
        });
        rechargeAdapter = new RechargeAdapter(getActivity(), rechargeSets);
        subRecyclerView.setAdapter(rechargeAdapter);
        rechargeAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object t, int position) {
                // Id and price are updated only when present, so an empty field keeps the earlier
                // value.
                if (EmptyUtil.isNotEmpty(rechargeSets.get(position).getId())) {
                    selectedRechargeId = rechargeSets.get(position).getId();
                }

                if (EmptyUtil.isNotEmpty(rechargeSets.get(position).getMoney())) {
                    tv_paynum.setText(PriceFormatter.formatCentsToYuan(rechargeSets.get(position).getMoney()));
                }
                rechargeAdapter.setSelectedPosition(position);
                rechargeAdapter.notifyDataSetChanged();
            }
        });
        RechargeApi rechargeApi = new RechargeApi();
        rechargeApi.getRechargeSets(getActivity(), null, new CompletionCallback<List<RechargeSet>>() {
            @Override
            public void onSuccess(List<RechargeSet> rechargeSetList) {
                // The first option is preselected and its amount shown; an empty or failed result
                // leaves the grid empty.
                if (EmptyUtil.isNotEmpty(rechargeSetList) && rechargeSetList.size()>0) {
                    selectedRechargeId = rechargeSetList.get(0).getId();
                    rechargeSets.addAll(rechargeSetList);
                    rechargeAdapter.notifyDataSetChanged();
                    tv_paynum.setText(PriceFormatter.formatCentsToYuan(rechargeSets.get(0).getMoney()));
                }
            }

            @Override
            public void onComplete(List<RechargeSet> rechargeSetList, String msg) {

            }
        });

    }

    /**
     * Icon swaps mark the chosen method visually; only payType drives the pay call.
     */
    @OnClick(R.id.iv_alipay)
    public void onClickAlipay() {
        payType = "1";
        iv_alipay.setImageResource(R.mipmap.icon80);
        iv_wechat.setImageResource(R.mipmap.btn_wechat);
    }

    @OnClick(R.id.iv_wechat)
    public void onClickWechat() {
        payType = "2";
        iv_alipay.setImageResource(R.mipmap.icon81);
        iv_wechat.setImageResource(R.mipmap.btn_wechat_sel);
    }

    @OnClick(R.id.tv_btn_pay)
    public void onClickPay() {

        //如果是微信支付并且未安装微信应用给予提示
        if (payType == "2" && !AppUtils.isWeChatAvailable()) {
            // Both buttons of the missing-WeChat dialog just dismiss it, and no order is created.
            final Dialog weChatMiniDialog = new TipDialog(getActivity()).showWeChatMissing(new DialogClickListener() {
                @Override
                public void onClick(Dialog dialog, View v) {
                    dialog.dismiss();
                }
            }, new DialogClickListener() {
                @Override
                public void onClick(Dialog dialog, View v) {
                    dialog.dismiss();
                }
            });
            weChatMiniDialog.show();
            return;
        }

        // The order uses the current option id and payType; the result chooses the payment helper.
        RechargeApi api = new RechargeApi();
        api.createRecharge(getActivity(), null, selectedRechargeId, payType, new CompletionCallback<PayModel>() {
            @Override
            public void onSuccess(final PayModel payModel) {
                if (payModel != null) {
                    // The WeChat path reports its result elsewhere, not through this callback.
                    if ("2".equals(payType)) {
                        WxPayHelper.pay(getActivity(), payModel);
                    } else {
                        PayHelper.pay2(new PayHelper.PayCallback() {
                            @Override
                            public void onPayResult(final int result) {
                                // Toasts and finish run on the UI thread whatever thread delivers
                                // the Alipay result.
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Result 1 counts as success; any other value shows the
                                        // failure toast and keeps the screen open.
                                        if (result == 1) {
                                            // Other screens can refresh the balance on this flag.
                                            EventBus.getDefault().post(new EventData<>("com.selmedex.account.money.change"));
                                            AppUtils.showToast(getActivity(), "支付成功");
                                            getActivity().finish();
                                        } else {
                                            AppUtils.showToast(getActivity(), "支付失败,请重新再试");
                                        }
                                    }
                                });

                            }
                        }, getActivity(), payModel.getOrderStr());
                    }
                }
            }

            @Override
            public void onComplete(PayModel payModel, String msg) {

            }
        });

    }

    /**
     * 支付结果回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(StatusModel statusModel) {

        // Mirrors the Alipay callback handling; being sticky, a StatusModel posted before
        // registration is still handled once onInit registers.
        if (statusModel != null) {
            if (statusModel.isOk()) {
                EventBus.getDefault().post(new EventData<>("com.selmedex.account.money.change"));
                AppUtils.showToast(getActivity(), "支付成功");
                getActivity().finish();
            } else {
                AppUtils.showToast(getActivity(), "支付失败,请重新再试");
            }
        }
    }

}
