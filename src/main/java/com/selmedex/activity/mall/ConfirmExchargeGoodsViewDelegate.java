/*
 * Runs the confirm-exchange screen for one goods item. initView binds the views, reads the
 * MallGoodsInfo passed in the "mallGoodsInfo" intent extra, and renders its image, integral and
 * styled name before calling loadAddress. loadAddress asks MallApi for the saved address, switches
 * the panels through updateAddressState, stores the result in selectedAddress, and subscribes the
 * throttled confirm-button stream. A confirm tap sends the goodsInfo and selectedAddress ids to
 * MallApi.applyAgent and closes the activity on success, so those two fields are the state the
 * click handlers share.
 */
package com.selmedex.activity.mall;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spanned;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.easysoft.shell.R;
import com.selmedex.api2.MallApi;
import com.selmedex.base.delegate.BaseViewDelegate;
import com.selmedex.callback.ResultListener;
import com.selmedex.entity.Address;
import com.selmedex.entity.MallGoodsInfo;
import com.selmedex.util.AppUtils;
import com.selmedex.util.EmptyUtil;
import com.selmedex.util.image.ImageLoader;
import com.selmedex.widget.HeadTitleView;
import com.jakewharton.rxbinding.view.RxView;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.functions.Action1;

/**
 * <pre>
 * 确认兑换商品.
 *
 * 该界面有两种状态, "空态"和"填充态", "空态"就表示用户暂时没有收货地址.
 * "填充态"就是存在收货地址的时候.
 *
 * 当用户没有收货地址点击"添加新地址"按钮时, 进入地址编辑界面 {@link com.selmedex.activity.mall.AddressEditorActivity}
 *
 * 当用户存在有收货地址时, 选择"编辑"按钮, 进入地址编辑界面{@link com.selmedex.activity.mall.AddressEditorActivity}
 *
 * 存在收货地址时, 点击“确认兑换”按钮, 开始兑换商品.
 */
public class ConfirmExchargeGoodsViewDelegate extends BaseViewDelegate {

    public HeadTitleView headTitleView;
//    商品相关的view
    @BindView(R.id.iv_goodsImg)
    ImageView iv_goodsImg;
    @BindView(R.id.tv_goodsPrice)
    TextView tv_goodsPrice;
    @BindView(R.id.tv_goodsName)
    TextView tv_goodsName;
//    添加和编辑地址的按钮
    @BindView(R.id.tv_add)
    TextView tv_add;
    @BindView(R.id.tv_edit)
    TextView tv_edit;
//    地址状态管理
    @BindView(R.id.rl_addaddress)
    RelativeLayout rl_addaddress;
    @BindView(R.id.ll_addressEdit)
    LinearLayout ll_addressEdit;
//    兑换按钮
    @BindView(R.id.tv_confirmexcharge)
    TextView tv_confirmexcharge;
//    地址信息
    @BindView(R.id.addressReceiver)
    TextView addressReceiver;
    @BindView(R.id.addressTel)
    TextView addressTel;
    @BindView(R.id.tvAddress)
    TextView tvAddress;

//    当前的收货地址
    Address selectedAddress;
//    要兑换的商品信息
    MallGoodsInfo goodsInfo;

    @Override
    public int getLayoutId() {
        return R.layout.activity_confirm_excharge_goods;
    }

    /**
     * 显示当前"地址状态"
     * @param hasAddress 如果为true则存在地址; 反之则不存在地址
     */
    void updateAddressState(boolean hasAddress) {
        if (hasAddress) {
            rl_addaddress.setVisibility(View.GONE);
            ll_addressEdit.setVisibility(View.VISIBLE);
        } else {
            rl_addaddress.setVisibility(View.VISIBLE);
            ll_addressEdit.setVisibility(View.GONE);
        }
        // Confirm is enabled only when an address exists; a disabled view delivers no taps to the
        // RxView stream, which adds to the null checks in onConfirmClick.
        tv_confirmexcharge.setEnabled(hasAddress);
    }

    @Override
    public void initView() {
        super.initView();
        ButterKnife.bind(this, getRootView());
//        加载商品信息
        if (getActivity().getIntent().hasExtra("mallGoodsInfo")) {
            // Stays null when the extra is missing; the rendering block below is then skipped, and
            // onConfirmClick later returns early.
            goodsInfo = (MallGoodsInfo) getActivity().getIntent().getSerializableExtra("mallGoodsInfo");
        }
        if (EmptyUtil.isNotEmpty(goodsInfo)) {
//            商品图片
            if (EmptyUtil.isNotEmpty(goodsInfo.getImg_url_detail_pc())) {
                ImageLoader.loadUrlWithSize(getActivity(), goodsInfo.getImg_url_detail_pc(), iv_goodsImg, 0, 0, 720, 420);
            }
//            商品使用的积分
            if (EmptyUtil.isNotEmpty(goodsInfo.getIntegral())) {
                // The integral is shown as a deduction, so a value of 200 becomes the text "-200".
                tv_goodsPrice.setText("-" + goodsInfo.getIntegral());
            }
//            商品名称
            if (EmptyUtil.isNotEmpty(goodsInfo.getName())) {
                // Example: name "Tea" gives "Tea x1" (length 6). Spans are end-exclusive. Bold
                // covers 0–6 ("Tea x1"), dark gray covers 0–3 ("Tea"), and blue covers 4–6 ("x1").
                String tmp = goodsInfo.getName() + " x1";
                SpannableString span = new SpannableString(tmp);
                span.setSpan(new StyleSpan(Typeface.BOLD), 0, tmp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                span.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, goodsInfo.getName().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                span.setSpan(new ForegroundColorSpan(Color.parseColor("#57abf2")), tmp.length() - 2, tmp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv_goodsName.setText(span);
                tv_goodsName.setMovementMethod(LinkMovementMethod.getInstance());
            }
        }

        headTitleView = (HeadTitleView) findView(R.id.ht);
        headTitleView.setOnHeadClickListener(new HeadTitleView.OnHeadClickListener() {
            @Override
            public void onTitleClick(View v) {
            }

            @Override
            public void onBackClick(View v) {

            }

            @Override
            public void onRightClick(View v) {

            }

            @Override
            public void onSearchClick(View v) {

            }

            @Override
            public void onMutlBackClick(View v) {

            }
        });
        // Called last, after binding and goodsInfo are in place, because it both writes to bound
        // views and installs the confirm handler that reads goodsInfo.
        loadAddress();
    }

    public void loadAddress() {
        // On error nothing changes: the panels and the confirm button keep their layout state, and
        // selectedAddress stays as it was.
        new MallApi().getAddress(getActivity(), new ResultListener<Address>() {
            @Override
            public void onError(int code, String msg) {

            }

            @Override
            public void onSuccess(Address data) {
                // Runs before the non-empty check so that an empty reply still switches to the add
                // panel and disables confirm.
                updateAddressState(EmptyUtil.isNotEmpty(data));
                if (EmptyUtil.isNotEmpty(data)) {
                    selectedAddress = data;
                    if (EmptyUtil.isNotEmpty(selectedAddress)) {
                        // Each text is set only when non-empty, so a blank phone leaves addressTel
                        // showing its previous text.
                        if (EmptyUtil.isNotEmpty(selectedAddress.getName())) {
                            addressReceiver.setText(selectedAddress.getName());
                        }
                        if (EmptyUtil.isNotEmpty(selectedAddress.getPhone())) {
                            addressTel.setText(selectedAddress.getPhone());
                        }
                        if (EmptyUtil.isNotEmpty(selectedAddress.getAddress())) {
                            tvAddress.setText(selectedAddress.getAddress());
                        }
                    }
                }
            }
        });

//        确认兑换按钮, 1秒内只响应第一次点击
        RxView.clicks(tv_confirmexcharge).throttleFirst(1000L, TimeUnit.MILLISECONDS).subscribe(new Action1() {
            // With throttleFirst, taps at 0 ms and 400 ms produce one call, and a tap at 1200 ms
            // produces another.
            @Override
            public void call(Object o) {
                // The emitted item is cast to Void only to match onConfirmClick's parameter, which
                // is never read.
                onConfirmClick((Void) o);
            }

            void onConfirmClick(Void o) {
                // Four guards each return silently: a missing address, missing goods or either
                // missing id means no request is sent and no message is shown.
                if (EmptyUtil.isNull(selectedAddress)) {
                    return;
                }
                if (EmptyUtil.isNull(goodsInfo)) {
                    return;
                }
                if (EmptyUtil.isNull((Object) selectedAddress.getId())) {
                    return;
                }
                if (EmptyUtil.isNull((Object) goodsInfo.getId())) {
                    return;
                }
                new MallApi().applyAgent(getActivity(), goodsInfo.getId(), selectedAddress.getId(), new ResultListener<String>() {
                    @Override
                    public void onError(int code, String msg) {
                        AppUtils.showToast(getActivity(), "兑换确认失败");
                    }

                    @Override
                    public void onSuccess(String data) {
                        // Success closes the activity after the toast; failure leaves the screen
                        // open so confirm can be tapped again.
                        AppUtils.showToast(getActivity(), "兑换确认已提交");
                        getActivity().finish();
                    }
                });

            }
        });
    }

    @OnClick(R.id.tv_add)
    public void onClickAddAddress() {
        // Opens the editor with no "address" extra, unlike onClickEditAddress.
        Intent intent = new Intent(getActivity(), AddressEditorActivity.class);
        getActivity().startActivity(intent);
    }
    @OnClick(R.id.tv_edit)
    public void onClickEditAddress() {
        // Does not open the editor until loadAddress has stored an address.
        if (EmptyUtil.isNull(selectedAddress)) {
            return;
        }
        Intent intent = new Intent(getActivity(), AddressEditorActivity.class);
        if (EmptyUtil.isNotEmpty(selectedAddress)) {
            intent.putExtra("address", selectedAddress);
        }
        getActivity().startActivity(intent);
    }


    /**
     * Receives String events on the main thread, including the last sticky one posted before
     * registration; the body ignores them.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(String str) {

    }
}
