/*
 * Shows the details of a points-mall item and lets the user exchange it. initWidget binds the
 * views, reads the item id from the "goods_id" extra, wires the header back button to finish the
 * activity, and calls loadGoodsInfo. loadGoodsInfo fetches the item through MallApi and, on
 * success, stores it in goodsInfo and fills in the image, name, points cost and HTML description.
 * The exchange button then uses the type in goodsInfo to open the physical or virtual confirmation
 * screen, passing the item under "mallGoodsInfo" and finishing this one.
 */
package com.selmedex.activity.mall;

import android.content.Intent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.easysoft.shell.R;
import com.selmedex.api2.MallApi;
import com.selmedex.base.delegate.BaseViewDelegate;
import com.selmedex.callback.ResultListener;
import com.selmedex.entity.MallGoodsInfo;
import com.selmedex.util.AppUtils;
import com.selmedex.util.EmptyUtil;
import com.selmedex.util.image.ImageLoader;
import com.selmedex.widget.HeadTitleView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GoodsInfoViewDelegate extends BaseViewDelegate {
    @BindView(R.id.iv_goodsPic)
    ImageView iv_goodsPic;
    @BindView(R.id.tv_goodsName)
    TextView tv_goodsName;
    @BindView(R.id.tv_goodsPrice)
    TextView tv_goodsPrice;
    @BindView(R.id.tv_goodsNeedPrice)
    TextView tv_goodsNeedPrice;
    @BindView(R.id.webview)
    WebView webview;
    @BindView(R.id.tv_excharge)
    TextView tv_excharge;
    @BindView(R.id.sv_goods)
    ScrollView sv_goods;
    @BindView(R.id.rl_recharge)
    RelativeLayout rl_recharge;
    @BindView(R.id.ll_goods_invalid)
    LinearLayout ll_goods_invalid;
    public HeadTitleView headTitle;
    /**
     * Set only from the "goods_id" extra; when that extra is absent it stays null and no request
     * is made.
     */
    private String goodsId;
    /**
     * Null until a successful fetch returns a non-null item; onClickExcharge does nothing while it
     * is null.
     */
    MallGoodsInfo goodsInfo;

    @Override
    public int getLayoutId() {
        return R.layout.activity_mall_goodsinfo;
    }

    @Override
    public void initWidget() {
        super.initWidget();
        ButterKnife.bind(this, getRootView());
        if(getActivity().getIntent().hasExtra("goods_id")){
            goodsId = getActivity().getIntent().getStringExtra("goods_id");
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
        loadGoodsInfo();
    }

    void loadGoodsInfo(){
        // A missing id means nothing is fetched, so the views keep their layout state and the
        // exchange button has no effect.
        if(EmptyUtil.isNotNull(goodsId)){
            new MallApi().getGoods(getActivity(), goodsId, new ResultListener<MallGoodsInfo>() {
                @Override
                public void onError(int i, String s) {
                    // On failure only a toast is shown; goodsInfo is left unchanged.
                    AppUtils.showToast(getActivity(), "获取商品信息失败");
                }

                @Override
                public void onSuccess(MallGoodsInfo mallGoodsInfo) {
                    if(EmptyUtil.isNotNull(mallGoodsInfo)){
                        // Stored so that onClickExcharge can route by its type later.
                        GoodsInfoViewDelegate.this.goodsInfo = mallGoodsInfo;
                        // status "0" means the goods are no longer available
                        if("0".equals(goodsInfo.getStatus())){
                            // Only the invalid notice stays visible; the detail scroll view and
                            // the exchange bar are hidden.
                            ll_goods_invalid.setVisibility(View.VISIBLE);
                            sv_goods.setVisibility(View.GONE);
                            rl_recharge.setVisibility(View.GONE);
                        }else{
                            // Any other status, null included, shows the details and the exchange
                            // bar and hides the notice.
                            ll_goods_invalid.setVisibility(View.GONE);
                            sv_goods.setVisibility(View.VISIBLE);
                            rl_recharge.setVisibility(View.VISIBLE);
                        }
                        if(EmptyUtil.isNotEmpty(mallGoodsInfo.getImg_url_detail_app())){
                            // Uses the app detail image, whereas the virtual confirmation screen
                            // loads the PC detail image of the same item.
                            ImageLoader.loadUrlWithSize(getActivity(), mallGoodsInfo.getImg_url_detail_app(), iv_goodsPic, 0, 0, 720, 420);
                        }
                        if(EmptyUtil.isNotEmpty(mallGoodsInfo.getName())){
                            tv_goodsName.setText(mallGoodsInfo.getName());
                        }
                        if(EmptyUtil.isNotNull(mallGoodsInfo.getIntegral())){
                            // An integral of 200 shows "200" as the needed points and "积分：200x1"
                            // in the price line, with no space before "x1".
                            tv_goodsNeedPrice.setText(""+mallGoodsInfo.getIntegral());
                            tv_goodsPrice.setText("积分："+mallGoodsInfo.getIntegral()+"x1");
                        }
                        if(EmptyUtil.isNotEmpty(mallGoodsInfo.getSimple_desc())){
                            webview.setHorizontalScrollBarEnabled(false);
                            webview.setVerticalScrollBarEnabled(false);
                            webview.setScrollContainer(false);
                            webview.setScrollbarFadingEnabled(false);
                            webview.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
                            webview.getSettings().setDefaultTextEncodingName("UTF-8");
                            // JavaScript is enabled for the HTML description; wide viewport with
                            // overview mode fits the page to the view width, and a text zoom of
                            // 250 renders text at two and a half times the default size.
                            webview.getSettings().setJavaScriptEnabled(true);
                            webview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
                            webview.getSettings().setUseWideViewPort(true);
                            webview.getSettings().setLoadWithOverviewMode(true);
                            webview.getSettings().setTextZoom(250);
                            // Colour 0 is fully transparent, so the screen background shows
                            // through behind the description.
                            webview.setBackgroundColor(0);
                            // The appended style caps images and videos at the view width and
                            // keeps their aspect ratio. Loading with a base URL keeps '#' and
                            // '%' in the description as literal text.
                            webview.loadDataWithBaseURL(null, mallGoodsInfo.getSimple_desc()+"<style>img{max-width:100%;height:auto}" +
                                    "video{max-width:100%;height:auto}</style>", "text/html", "UTF-8", null);
                        }
                    }
                }
            });
        }
    }

    @OnClick(R.id.tv_excharge)
    public void onClickExcharge(){
        // Requires a loaded item with a non-empty type; before the fetch succeeds, for a blank
        // type, or for a type other than "0" or "1", the click does nothing.
        if(!EmptyUtil.isNull(goodsInfo) && EmptyUtil.isNotEmpty(goodsInfo.getType())){
               // type "0" is physical goods, type "1" is virtual goods
               if("0".equals(goodsInfo.getType())){
                   Intent intent = new Intent(getActivity(), ConfirmExchargeGoodsActivity.class);
                   if(EmptyUtil.isNotNull(goodsInfo)){
                       intent.putExtra("mallGoodsInfo", goodsInfo);
                   }
                   getActivity().startActivity(intent);
                   // This detail screen is finished after the launch, so it is not left beneath
                   // the confirmation screen.
                   getActivity().finish();
               }else if("1".equals(goodsInfo.getType())){
                   Intent intent = new Intent(getActivity(), ConfirmExchargeVirtualGoodsActivity.class);
                   if(EmptyUtil.isNotNull(goodsInfo)){
                       intent.putExtra("mallGoodsInfo", goodsInfo);
                   }
                   getActivity().startActivity(intent);
                   getActivity().finish();
               }
        }
    }

    /**
     * Main-thread sticky String subscriber with an empty body; delivered events change nothing
     * here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(String str) {
    }
}
