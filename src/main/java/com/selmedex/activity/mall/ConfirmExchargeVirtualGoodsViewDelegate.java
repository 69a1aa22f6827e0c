/*
 * Shows a confirmation screen for exchanging a virtual mall item for points, and submits the
 * exchange. initWidget binds the views, reads the MallGoodsInfo that the goods detail screen
 * passes under the "mallGoodsInfo" extra, wires the header back button to finish the activity, and
 * then calls refreshView. refreshView fills the image, price and name from that item when it is
 * present and subscribes the confirm button. A click on that button sends the item id to MallApi
 * and finishes the activity on success.
 */
package com.selmedex.activity.mall;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.easysoft.shell.R;
import com.jakewharton.rxbinding.view.RxView;
import com.selmedex.api2.MallApi;
import com.selmedex.base.delegate.BaseViewDelegate;
import com.selmedex.callback.ResultListener;
import com.selmedex.entity.MallGoodsInfo;
import com.selmedex.util.AppUtils;
import com.selmedex.util.EmptyUtil;
import com.selmedex.util.image.ImageLoader;
import com.selmedex.widget.HeadTitleView;

import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ConfirmExchargeVirtualGoodsViewDelegate extends BaseViewDelegate {
    @BindView(R.id.iv_goodsImg)
    ImageView iv_goodsImg;
    @BindView(R.id.tv_goodsPrice)
    TextView tv_goodsPrice;
    @BindView(R.id.tv_goodsName)
    TextView tv_goodsName;
    @BindView(R.id.tv_confirmexcharge)
    TextView tv_confirmexcharge;
    /**
     * Null when the activity was started without the "mallGoodsInfo" extra; refreshView and the
     * confirm click then skip all item-dependent work.
     */
    MallGoodsInfo goods;
    public HeadTitleView headTitle;

    @Override
    public int getLayoutId() {
        return R.layout.activity_confirm_excharge_virtualgoods;
    }

    @Override
    public void initWidget() {
        super.initWidget();
        ButterKnife.bind(this, getRootView());
        if(getActivity().getIntent().hasExtra("mallGoodsInfo")){
            goods = (MallGoodsInfo)getActivity().getIntent().getSerializableExtra("mallGoodsInfo");
        }
        headTitle = (HeadTitleView) findView(R.id.ht);
        headTitle.setOnHeadClickListener(new HeadTitleView.OnHeadClickListener() {
            @Override
            public void onTitleClick(View view) {
            }

            @Override
            public void onBackClick(View view) {
                getActivity().finish();
            }

            @Override
            public void onRightClick(View view) {
            }

            @Override
            public void onSearchClick(View view) {
            }

            @Override
            public void onMutlBackClick(View view) {
            }
        });
        // Called only after binding and reading the extra, since it reads goods and writes to the
        // bound views.
        refreshView();
    }

    public void refreshView(){
        // Each field is set only when its source value is present, so missing values leave the
        // layout's defaults in place.
        if(EmptyUtil.isNotNull(goods)){
            if(EmptyUtil.isNotEmpty(goods.getImg_url_detail_pc())){
                ImageLoader.loadUrlWithSize(getActivity(), goods.getImg_url_detail_pc(), iv_goodsImg, 0, 0, 720, 420);
            }
            if(EmptyUtil.isNotNull(goods.getIntegral())){
                // The points cost is shown as a deduction, e.g. an integral of 200 displays as
                // "-200".
                tv_goodsPrice.setText("-"+goods.getIntegral());
            }
            if(EmptyUtil.isNotEmpty(goods.getName())){
                // A name of "Pen" gives "Pen x1"; the trailing two characters "x1" are the
                // quantity part that gets its own blue colour below.
                String cont = goods.getName()+" "+"x1";
                SpannableString ss = new SpannableString(cont);
                StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
                ss.setSpan(boldSpan, 0, cont.length()-1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#333333"));
                ss.setSpan(foregroundColorSpan, 0, goods.getName().length()-1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#57abf2"));
                ss.setSpan(foregroundColorSpan, cont.length()-2, cont.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv_goodsName.setText(ss);
                tv_goodsName.setMovementMethod(LinkMovementMethod.getInstance());
            }
        }
        // repeated taps within one second are ignored
        RxView.clicks(tv_confirmexcharge)
                .throttleFirst(1000L, TimeUnit.MILLISECONDS)
                .subscribe(new Action1() {
                    // Sends the confirmation only when both the item and its id are non-null;
                    // otherwise the click does nothing.
                    public void onClick(Void v) {
                        if(!EmptyUtil.isNull(goods) && !EmptyUtil.isNull(goods.getId())){
                            // The request goes through MallApi.cancelOrder with the item id; on
                            // error the screen stays open with a failure toast, and on success a
                            // submitted toast is shown and the activity finishes.
                            new MallApi().cancelOrder(getActivity(), goods.getId(), new ResultListener<String>() {
                                @Override
                                public void onError(int i, String s) {
                                    AppUtils.showToast(getActivity(), "兑换确认失败");
                                }

                                @Override
                                public void onSuccess(String s) {
                                    AppUtils.showToast(getActivity(), "兑换确认已提交");
                                    getActivity().finish();
                                }
                            });
                        }
                    }

                    @Override
                    public void call(Object o) {
                        onClick((Void) o);
                    }
                });
    }

    /**
     * Sticky String subscriber on the main thread with an empty body, so any delivered event is
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(String str) {
    }
}
