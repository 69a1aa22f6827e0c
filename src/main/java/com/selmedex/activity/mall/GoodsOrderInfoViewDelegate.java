/*
 * Shows the details of a single redeemed mall item. initViews binds the views, reads the
 * goods_consumed_id extra from the launching intent and sets up the title bar. It then calls
 * loadOrderInfo, which asks MallApi for the record and fills each view from the response. Each
 * field is written only when its value passes the EmptyUtil check, so views with missing data keep
 * their layout defaults. goodsConsumedId is the only state passed between the two steps, so it
 * must be read before loadOrderInfo runs.
 */
package com.selmedex.activity.mall;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.easysoft.shell.R;
import com.selmedex.api2.MallApi;
import com.selmedex.base.delegate.BaseViewDelegate;
import com.selmedex.callback.ResultListener;
import com.selmedex.entity.MallConsumeInfo;
import com.selmedex.util.image.ImageLoader;
import com.selmedex.util.EmptyUtil;
import com.selmedex.widget.HeadTitleView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GoodsOrderInfoViewDelegate extends BaseViewDelegate {

    @BindView(R.id.im_goodsPic)
    ImageView im_goodsPic;

    @BindView(R.id.tv_goodsPrice)
    TextView tv_goodsPrice;//商品价格

    @BindView(R.id.tv_payType)
    TextView tv_payType;

    @BindView(R.id.tv_goodsName)
    TextView tv_goodsName;//商品名称

    @BindView(R.id.tv_orderStatus)
    TextView tv_orderStatus;//订单状态

    @BindView(R.id.tv_address)
    TextView tv_address;//地址

    @BindView(R.id.tv_goodsType)
    TextView tv_goodsType;

    @BindView(R.id.tv_orderTime)
    TextView tv_orderTime;//订单时间

    @BindView(R.id.tv_orderId)
    TextView tv_orderId;//订单编号

    @BindView(R.id.tv_desc)
    TextView tv_desc;//说明


    public HeadTitleView headTitleView;

    /**
     * Stays null when the intent lacks the extra, and then loadOrderInfo sends no request.
     */
    String goodsConsumedId;


    @Override
    public int getLayoutId() {
        return R.layout.activity_goods_orderinfo;
    }

    @Override
    public void initViews() {
        super.initViews();
        // Binding has to come first, because the response callback below writes to these view
        // fields.
        ButterKnife.bind(this, getRootView());
        if (getActivity().getIntent().hasExtra("goods_consumed_id")) {
            goodsConsumedId = getActivity().getIntent().getStringExtra("goods_consumed_id");
        }

        headTitleView = (HeadTitleView) findView(R.id.ht);
        headTitleView.setOnHeadClickListener(new HeadTitleView.OnHeadClickListener() {
            @Override
            public void onTitleClick(View v) {

            }

            @Override
            public void onBackClick(View v) {
                getActivity().finish();
            }

            @Override
            public void onRightClick(View v) {
                // The right title button opens AddressManagerActivity without passing any extras.
                getActivity().startActivity(new Intent(getActivity(), AddressManagerActivity.class));
            }

            @Override
            public void onSearchClick(View v) {

            }

            @Override
            public void onMutlBackClick(View v) {

            }
        });

        // Runs last, so that goodsConsumedId and the bound views are both ready.
        loadOrderInfo();
    }


    public void loadOrderInfo() {
        if (EmptyUtil.isNotEmpty(goodsConsumedId)) {
            new MallApi().getConsumeInfo(getActivity(), goodsConsumedId, new ResultListener<MallConsumeInfo>() {
                @Override
                public void onError(int responseCode, String responseBody) {

                }

                @Override
                public void onSuccess(MallConsumeInfo goodsOrderInfo) {
                    // A null response leaves every view as it was.
                    if (EmptyUtil.isNotNull(goodsOrderInfo)) {
                        if (EmptyUtil.isNotEmpty(goodsOrderInfo.getImg_url_detail_pc())) {
                            ImageLoader.loadUrlWithSize(getActivity(), goodsOrderInfo.getImg_url_detail_pc(), im_goodsPic, 0,0,720,420);
                        }
                        if (EmptyUtil.isNotNull(goodsOrderInfo.getIntegral())) {
                            // The integral is shown as a deduction: an integral of 500 appears as
                            // "-500".
                            tv_goodsPrice.setText("-"+goodsOrderInfo.getIntegral());
                        }
                        if (EmptyUtil.isNotEmpty(goodsOrderInfo.getGoods_name())) {
                            tv_goodsName.setText(goodsOrderInfo.getGoods_name());
                        }
                        if(EmptyUtil.isNotEmpty(goodsOrderInfo.getAudit_status())) {
                            // Audit status "2" marks a failed trade, "1" a completed one and "0"
                            // one still being processed. Any other value leaves the status view
                            // unchanged. The failed state has its own colour, while completed and
                            // processing share one colour.
                            if ("2".equals(goodsOrderInfo.getAudit_status())) {
                                tv_orderStatus.setText("交易失败");
                                tv_orderStatus.setTextColor(Color.parseColor("#989898"));
                            } else if ("1".equals(goodsOrderInfo.getAudit_status())) {
                                tv_orderStatus.setText("交易完成");
                                tv_orderStatus.setTextColor(Color.parseColor("#ffa302"));
                            } else if ("0".equals(goodsOrderInfo.getAudit_status())) {
                                tv_orderStatus.setText("处理中");
                                tv_orderStatus.setTextColor(Color.parseColor("#ffa302"));
                            }
                        }
                        if(EmptyUtil.isNotEmpty(goodsOrderInfo.getType())) {
                            // Type "0" is physical goods, and its receiving address goes into
                            // tv_address. Any other non-empty type counts as virtual goods and
                            // puts the agent account into that same view instead.
                            if("0".equals(goodsOrderInfo.getType())) {
                                tv_goodsType.setText("实物商品");
                                if(EmptyUtil.isNotEmpty(goodsOrderInfo.getReceiving_address())) {
                                    tv_address.setText(goodsOrderInfo.getReceiving_address());
                                }
                            } else {
                                tv_goodsType.setText("虚拟商品");
                                if(EmptyUtil.isNotEmpty(goodsOrderInfo.getAgent_account())) {
                                    tv_address.setText(goodsOrderInfo.getAgent_account());
                                }
                            }
                        }

                        if(EmptyUtil.isNotEmpty(goodsOrderInfo.getCreate_time())) {
                            tv_orderTime.setText(goodsOrderInfo.getCreate_time());
                        }

                        if(EmptyUtil.isNotEmpty(goodsOrderInfo.getOrder_num())) {
                            tv_orderId.setText(goodsOrderInfo.getOrder_num());
                        }

                        if(EmptyUtil.isNotEmpty(goodsOrderInfo.getMemo())) {
                            tv_desc.setText(goodsOrderInfo.getMemo());
                        }

                    }
                }
            });

        }
    }

    /**
     * Subscribes to sticky String events on the main thread and takes no action on them.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(String event) {

    }


}
