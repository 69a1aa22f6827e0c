/*
 * Builds the distribution mall home page: a title bar, a header with the agent's profile, points
 * and ad banner, and a two-column grid of goods loaded page by page. initViews reads the agent_num
 * extra, then sets up the title bar, the header and the list, in that order. loadUserInfo and
 * loadGoods both send no request while agentNum is empty. loadUserInfo fills the header, starts
 * the banner and keeps the agent record that openContactUs passes on. loadGoods replaces or
 * appends to goodsList and switches load-more on or off from the page count.
 */
package com.selmedex.activity.mall;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.http.SslError;
import android.support.v7.widget.GridLayoutManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.easysoft.shell.R;
import com.selmedex.api2.MallApi;
import com.selmedex.base.adapter.BaseViewHolder;
import com.selmedex.base.adapter.DividerItemDecoration;
import com.selmedex.base.adapter.HeaderFooterAdapter;
import com.selmedex.base.adapter.OnItemClickListener;
import com.selmedex.base.delegate.BaseViewDelegate;
import com.selmedex.callback.ResultListener;
import com.selmedex.entity.DsAgent;
import com.selmedex.entity.MallAdInfo;
import com.selmedex.entity.MallGoodsInfo;
import com.selmedex.entity.MallQueryInfo;
import com.selmedex.entity.Page;
import com.selmedex.find.MallGoodsHolder;
import com.selmedex.util.image.ImageLoader;
import com.selmedex.util.AppUtils;
import com.selmedex.util.BrokerManager;
import com.selmedex.util.EmptyUtil;
import com.selmedex.widget.HeadTitleView;
import com.selmedex.widget.RefreshRecyclerView;
import com.selmedex.widget.banner.Banner;
import com.selmedex.widget.banner.BannerStyle;
import com.selmedex.widget.banner.listener.BannerClickListener;
import com.selmedex.widget.banner.loader.BannerImageLoader;
import com.cynovia.ui.RoundImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 分销商城主页
 */
public class MallHomePageViewDelegate extends BaseViewDelegate {


    /**
     * Anchor view that the rules popup is shown over.
     */
    @BindView(R.id.fl_main)
    FrameLayout fl_main;

    /**
     * These views belong to the separately inflated headerView rather than the bound root.
     * initHeader finds them by hand, and they stay null until it runs.
     */
    RoundImageView headerImage;
    TextView nameText;
    TextView brokerAccountText;
    TextView integrationText;
    TextView orderManagerText;
    TextView contactText;
    public Banner banner;
    RelativeLayout goodsBannerLayout;

    /**
     * adList keeps the ads in the same order as adImageUrls, so a banner click position picks out
     * the matching ad.
     */
    List<MallAdInfo> adList;
    List<String> adImageUrls;

    protected HeaderFooterAdapter adapter;

    @BindView(R.id.recylcerview)
    RefreshRecyclerView refreshRecyclerView;

    /**
     * The adapter is built over this list, and loadGoods edits it in place before notifying the
     * adapter.
     */
    List<MallGoodsInfo> goodsList = new ArrayList<>();
    @BindView(R.id.ht)
    HeadTitleView ht;
    /**
     * Page number of the latest request. It is 0 before any load, set to 1 by a refresh, raised by
     * each load-more and lowered again when that load-more fails.
     */
    private int pageNum = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_mall_homepage;
    }

    /**
     * While this is empty, no user info or goods are requested, and the order manager opens
     * without an agent_num extra.
     */
    String agentNum;//代理商号
    /**
     * Set only by a successful loadUserInfo; until then openContactUs starts ContactUsActivity
     * without an agent.
     */
    DsAgent dsAgent;

    LayoutInflater inflater;

    /**
     * Holds the most recently created rules popup, and its buttons dismiss whatever this field
     * holds when they are clicked.
     */
    PopupWindow popupWindow;
    View headerView;

    /**
     * Does nothing for an empty list. Otherwise it copies the ads and collects one app image URL
     * per ad, in the same order. It then sets the banner's loader, style, scrolling, timing and
     * click handler, and calls start only after all of that.
     */
    void setupBanner(List<MallAdInfo> adInfoList) {

        if (EmptyUtil.isNotEmpty(adInfoList)) {
            adList = new ArrayList<>();
            adList.addAll(adInfoList);
            adImageUrls = new ArrayList<>();
            int imageSize = adList.size();
            for (int i = 0; i < imageSize; i++) {
                adImageUrls.add(adList.get(i).getApp_img());
            }

            banner.setIndicatorStyle(1);
            banner.setImageLoader(new BannerImageLoader() {
                @Override
                public void displayImage(Context context, Object path, ImageView imageView) {
                    String imagePath = (String) path;
                    // The no_banner picture is used both while an image loads and when it fails.
                    ImageLoader.loadUrlWithPlaceholderError(context, imagePath, imageView, R.mipmap.no_banner, R.mipmap.no_banner);
                }
            });
            banner.setImages(adImageUrls);
            banner.setBannerStyle(BannerStyle.DEFAULT);
            banner.setScrollable(true);
            banner.setDelayTime(2500);
            banner.setIndicatorGravity(7);
            banner.setOnBannerClickListener(new BannerClickListener() {
                @Override
                public void onBannerClick(int position) {
                    Intent intent = new Intent(getActivity(), GoodsInfoActivity.class);
                    // Without a goods id, the detail screen still opens, just without the goods_id
                    // extra.
                    if (EmptyUtil.isNotEmpty(adList) && EmptyUtil.isNotEmpty(adList.get(position).getGoods_id())) {
                        intent.putExtra("goods_id", adList.get(position).getGoods_id());
                    }
                    getActivity().startActivity(intent);
                }
            });
            banner.start();

        }
    }


    /**
     * With prepare true, loads page 1 and replaces the list. With false, fetches the next page and
     * appends it. Each request asks for a page size of 10.
     */
    public void loadGoods(final boolean prepare) {
        if (!EmptyUtil.isEmpty(agentNum)) {
            Map<String, String> paramMap = new HashMap<>();
            if (prepare) {
                pageNum = 1;
            } else {
                pageNum++;
            }
            paramMap.put("agent_num", agentNum);
            paramMap.put("page", pageNum + "");
            paramMap.put("pageSize", "10");

            new MallApi().getGoodsPage(getActivity(), paramMap, new ResultListener<Page<MallGoodsInfo>>() {
                @Override
                public void onError(int responseCode, String responseBody) {
                    if (prepare) {
                        refreshRecyclerView.setRefreshing(false);
                    } else {
                        refreshRecyclerView.setLoadingMore(false);
                        // This undoes the increment, so the failed page is retried rather than
                        // skipped. For example, after pages 1 and 2 a load-more asks for page 3;
                        // if it fails, pageNum returns to 2 and the next attempt asks for page 3
                        // again.
                        pageNum--;
                    }
                }

                @Override
                public void onSuccess(Page<MallGoodsInfo> page) {
                    if (prepare) {
                        refreshRecyclerView.setRefreshing(false);
                    } else {
                        refreshRecyclerView.setLoadingMore(false);
                    }
                    if (page != null) {
                        List<MallGoodsInfo> pageInfoList = page.getPageList();
                        if (prepare) {
                            // The list is cleared only after a refresh succeeds, so a failed
                            // refresh keeps the old goods on screen.
                            goodsList.clear();
                        }
                        if (pageInfoList != null) {
                            goodsList.addAll(pageInfoList);
                        }
                        adapter.notifyDataSetChanged();

                        // Load-more stays on only while pages remain: with 3 total pages, reaching
                        // pageNum 3 turns it off. A null page leaves both the list and this switch
                        // untouched.
                        if (page.getTotalPages() <= pageNum) {
                            refreshRecyclerView.setLoadMoreEnabled(false);
                        } else {
                            refreshRecyclerView.setLoadMoreEnabled(true);
                        }
                    }
                }
            });

        }
    }

    @Override
    public void initViews() {
        super.initViews();
        // Binding must come before initHeadListener and initRecyclerView, because they use ht and
        // refreshRecyclerView.
        ButterKnife.bind(this, getRootView());
        inflater = getActivity().getLayoutInflater();
        // agentNum must be set before initHeader, because initHeader calls loadUserInfo, which
        // sends nothing without it.
        if (getActivity().getIntent().hasExtra("agent_num")) {//代理商号
            agentNum = getActivity().getIntent().getStringExtra("agent_num");
        }
        initHeadListener();
        // initHeader has to run before initRecyclerView, which adds headerView to the adapter.
        initHeader();

        initRecyclerView();

    }


    /**
     * Sets up a two-column grid with 10dp dividers. It builds the adapter over goodsList, with
     * headerView as its header and a click handler that opens GoodsInfoActivity with the item's
     * id. It attaches the adapter and then requests the first page.
     */
    public void initRecyclerView() {
        refreshRecyclerView.getRecyclerView().setLayoutManager(new GridLayoutManager(getActivity(), 2));
        refreshRecyclerView.getRecyclerView().addItemDecoration(new DividerItemDecoration(getActivity(), AppUtils.dpToPx(getActivity(), 10.0F)));

        adapter = new HeaderFooterAdapter(getActivity(), goodsList) {
            @Override
            public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
                return new MallGoodsHolder(getActivity(), R.layout.mall_goods_item, parent, viewType);
            }

            @Override
            public int getItemViewType(int position) {
                return super.getItemViewType(position);
            }
        };
        adapter.addHeaderView(headerView);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object data, int position) {
                Intent intent = new Intent(getActivity(), GoodsInfoActivity.class);
                // The clicked item is cast to MallGoodsInfo, the element type of goodsList.
                intent.putExtra("goods_id", ((MallGoodsInfo) data).getId());
                getActivity().startActivity(intent);
            }
        });
        refreshRecyclerView.getRecyclerView().setAdapter(adapter);
        loadGoods(true);
    }

    void initHeader() {
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.activity_mall_homepage_top, null);

        headerImage = (RoundImageView) headerView.findViewById(R.id.img_header);
        nameText = (TextView) headerView.findViewById(R.id.name);
        brokerAccountText = (TextView) headerView.findViewById(R.id.brokerAccount);
        integrationText = (TextView) headerView.findViewById(R.id.integration);
        orderManagerText = (TextView) headerView.findViewById(R.id.tv_order_manager);
        contactText = (TextView) headerView.findViewById(R.id.tv_contact);
        goodsBannerLayout = (RelativeLayout) headerView.findViewById(R.id.fl_goodsbanner);


        banner = (Banner) headerView.findViewById(R.id.banner);

        // Requested here, before the list exists, so the header text and banner fill in whenever
        // the response arrives.
        loadUserInfo();

        orderManagerText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openOrderManager();
            }
        });

        contactText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openContactUs();
            }
        });

    }

    void initHeadListener() {
        ht.setOnHeadClickListener(new HeadTitleView.OnHeadClickListener() {
            @Override
            public void onTitleClick(View v) {

            }

            @Override
            public void onBackClick(View v) {
                getActivity().finish();
            }

            @Override
            public void onRightClick(View v) {
                showProtocolPopup();
            }

            @Override
            public void onSearchClick(View v) {

            }

            @Override
            public void onMutlBackClick(View v) {
                AppUtils.finishActivitiesExceptMain();
                getActivity().finish();
            }
        });

    }

    /**
     * Fills the header from the queryOrder response. The avatar, nickname, broker and account
     * line, and points come from the user integral part; the banner comes from listAp and the
     * contact agent from the agent info. Each piece is skipped when its value is missing, and a
     * null response changes nothing.
     */
    public void loadUserInfo() {
        if (!EmptyUtil.isEmpty(agentNum)) {
            new MallApi().queryOrder(getActivity(), agentNum, new ResultListener<MallQueryInfo>() {
                @Override
                public void onError(int responseCode, String responseBody) {

                }

                @Override
                public void onSuccess(MallQueryInfo mallQueryInfo) {
                    if (EmptyUtil.isNotNull(mallQueryInfo)) {

                        if (EmptyUtil.isNotNull(mallQueryInfo.getUserIntegral())) {
                            if (EmptyUtil.isNotEmpty(mallQueryInfo.getUserIntegral().getSquare_head())) {
                                ImageLoader.loadUrlWithPlaceholderError(getActivity(), mallQueryInfo.getUserIntegral().getSquare_head(), headerImage, 0, 0);
                            }

                            if (EmptyUtil.isNotEmpty(mallQueryInfo.getUserIntegral().getNickname())) {
                                nameText.setText(mallQueryInfo.getUserIntegral().getNickname());
                            }

                            // The agent name comes from BrokerManager's lookup by agent number.
                            // With name N and account 123 the line reads （N MT4ID：123）, with only
                            // the name （N）, and with only the account （MT4ID：123）. With neither,
                            // or with no agent number, the text is left unchanged.
                            if (EmptyUtil.isNotEmpty(mallQueryInfo.getUserIntegral().getAgent_num())) {
                                if (EmptyUtil.isNotNull(BrokerManager.getInstance().findBroker(mallQueryInfo.getUserIntegral().getAgent_num()))) {
                                    if (EmptyUtil.isNotEmpty(BrokerManager.getInstance().findBroker(mallQueryInfo.getUserIntegral().getAgent_num()).getAgent_name())) {
                                        if (EmptyUtil.isNotEmpty(mallQueryInfo.getUserIntegral().getMt4_account())) {
                                            brokerAccountText.setText("（"+BrokerManager.getInstance().findBroker(mallQueryInfo.getUserIntegral().getAgent_num()).getAgent_name()
                                                    + " MT4ID：" + mallQueryInfo.getUserIntegral().getMt4_account() + "）");
                                        } else {
                                            brokerAccountText.setText("（"+BrokerManager.getInstance().findBroker(mallQueryInfo.getUserIntegral().getAgent_num()).getAgent_name()+"）");

                                        }
                                    } else {

                                        if (EmptyUtil.isNotEmpty(mallQueryInfo.getUserIntegral().getMt4_account())) {
                                            brokerAccountText.setText("（MT4ID：" + mallQueryInfo.getUserIntegral().getMt4_account() + "）");

                                        }
                                    }
                                } else {

                                    if (EmptyUtil.isNotEmpty(mallQueryInfo.getUserIntegral().getMt4_account())) {
                                        brokerAccountText.setText("（MT4ID：" + mallQueryInfo.getUserIntegral().getMt4_account() + "）");

                                    }
                                }
                            }
                            // Points are shown only when the query status is true; otherwise the
                            // integration view keeps its earlier text.
                            if (EmptyUtil.isNotNull(mallQueryInfo.getUserIntegral().isQuery_status())) {
                                if (mallQueryInfo.getUserIntegral().isQuery_status()) {
                                    if (EmptyUtil.isNotEmpty(mallQueryInfo.getUserIntegral().getIntegral())) {
                                        integrationText.setText(mallQueryInfo.getUserIntegral().getIntegral());
                                    }
                                }

                            }
                        }

                        // The banner area is hidden when there are no ads; otherwise it is made
                        // visible and the banner is set up and started.
                        if (EmptyUtil.isNotEmpty(mallQueryInfo.getListAp())) {
                            goodsBannerLayout.setVisibility(View.VISIBLE);
                            setupBanner(mallQueryInfo.getListAp());
                        } else {
                            goodsBannerLayout.setVisibility(View.GONE);
                        }

                        if (EmptyUtil.isNotNull(mallQueryInfo.getDsAgentInfo())) {
                            dsAgent = mallQueryInfo.getDsAgentInfo();
                        }

                    }

                }
            });
        }
    }

    public void openOrderManager() {
        Intent intent = new Intent(getActivity(), OrderManagerActivity.class);
        if (EmptyUtil.isNotEmpty(agentNum)) {
            intent.putExtra("agent_num", agentNum);
        }
        getActivity().startActivity(intent);
    }

    public void openContactUs() {
        Intent intent = new Intent(getActivity(), ContactUsActivity.class);
        if (EmptyUtil.isNotNull(dsAgent)) {
            intent.putExtra("dsAgent", dsAgent);
        }
        getActivity().startActivity(intent);
    }

    /**
     * Each call creates a new full-screen, focusable popup with a translucent background that
     * shows the rules page in a web view. Tapping the outer layout or the agree button closes it,
     * and it is shown centred over fl_main.
     */
    void showProtocolPopup() {

        View view1 = LayoutInflater.from(getActivity()).inflate(R.layout.popuplayout_protocol, null);

        popupWindow = new PopupWindow(view1, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        ColorDrawable dw = new ColorDrawable(0x4D000000);
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.setOutsideTouchable(true);

        LinearLayout ll_protocol = (LinearLayout) view1.findViewById(R.id.ll_protocol);
        ll_protocol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });

        TextView agreeText = (TextView) view1.findViewById(R.id.tv_agree);
        agreeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });

        WebView webView = (WebView) view1.findViewById(R.id.webview);
        WebSettings webViewSettings = webView.getSettings();

        webViewSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webViewSettings.setJavaScriptEnabled(true);

        webViewSettings.setLoadWithOverviewMode(true);
        // 开启 DOM storage API 功能
        webViewSettings.setDomStorageEnabled(true);
        //不使用缓存
        webViewSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webViewSettings.setAppCacheEnabled(true);


        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any SSL error cancels the page load instead of continuing it.
                handler.cancel();
            }
        });
        webView.loadUrl("https://api.shop.example:3401/static/rule.html");

        popupWindow.showAtLocation(fl_main, Gravity.CENTER, 0, 0);
    }


    /**
     * Subscribes to sticky String events on the main thread and takes no action on them.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(String event) {

    }


}
