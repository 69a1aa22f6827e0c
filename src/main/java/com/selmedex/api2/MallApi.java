/*
 * Forwards the mall's agent, goods, address and order requests to com.selmedex.api.MallApi through
 * the shared ApiClient, one service call per method, with the arguments passed straight through.
 * Nothing is kept between calls: each method fetches the service again from ApiServiceProvider and
 * hands the reply to the caller's listener through ResponseHandler.
 */
package com.selmedex.api2;

import android.content.Context;

import com.selmedex.api.ApiServiceProvider;
import com.selmedex.callback.ResponseHandler;
import com.selmedex.callback.ResultListener;
import com.selmedex.entity.Address;
import com.selmedex.entity.DsAgent;
import com.selmedex.entity.MallConsumeInfo;
import com.selmedex.entity.MallGoodsInfo;
import com.selmedex.entity.MallQueryInfo;
import com.selmedex.entity.Page;
import com.selmedex.util.ApiClient;

import java.util.List;
import java.util.Map;

/**
 * Thin wrapper over com.selmedex.api.MallApi, fully qualified because it shares this class's simple
 * name. Every call passes "" as the second request argument and uses a raw ResponseHandler. The
 * compiler therefore does not check that the listener's type matches what the service returns, so
 * keep the two in step by hand.
 */
public class MallApi {
    public void getAgents(Context context, ResultListener<List<DsAgent>> listener){
        ApiClient.getInstance().request(context, "", ApiServiceProvider.getService(com.selmedex.api.MallApi.class).getDsAgentList(), new ResponseHandler(listener));
    }

    /**
     * goodsId is the key for the agent detail lookup, getDsAgentDetails.
     */
    public void getAgent(Context context, String goodsId, ResultListener<DsAgent> listener){
        ApiClient.getInstance().request(context, "", ApiServiceProvider.getService(com.selmedex.api.MallApi.class).getDsAgentDetails(goodsId), new ResponseHandler(listener));
    }

    /**
     * Calls the two-argument exchangeGoods with goodsId and number as given, while cancelOrder
     * below uses the one-argument form with an order id.
     */
    public void applyAgent(Context context, String goodsId, String number, ResultListener<String> listener){
        ApiClient.getInstance().request(context, "", ApiServiceProvider.getService(com.selmedex.api.MallApi.class).exchangeGoods(goodsId, number), new ResponseHandler(listener));
    }

    /**
     * The four form fields go to addReceiveAddress in the same order they are received.
     */
    public void submitAgentForm(Context context, String receiver, String mobile, String address, String description, ResultListener<String> listener){
        ApiClient.getInstance().request(context, "", ApiServiceProvider.getService(com.selmedex.api.MallApi.class).addReceiveAddress(receiver, mobile, address, description), new ResponseHandler(listener));
    }

    /**
     * args is handed unchanged to getGoodsInfoList, so the paging and filter keys are whatever the
     * caller puts in the map.
     */
    public void getGoodsPage(Context context, Map<String, String> args, ResultListener<Page<MallGoodsInfo>> listener){
        ApiClient.getInstance().request(context, "", ApiServiceProvider.getService(com.selmedex.api.MallApi.class).getGoodsInfoList(args),  new ResponseHandler(listener));
    }

    /**
     * getReceiveAddressList takes no arguments, and the listener expects a single Address rather
     * than a list.
     */
    public void getAddress(Context context, ResultListener<Address> listener){
        ApiClient.getInstance().request(context, "", ApiServiceProvider.getService(com.selmedex.api.MallApi.class).getReceiveAddressList(), new ResponseHandler(listener));
    }

    public void getGoods(Context context, String goodsId, ResultListener<MallGoodsInfo> listener){
        ApiClient.getInstance().request(context, "", ApiServiceProvider.getService(com.selmedex.api.MallApi.class).getGoodsDetails(goodsId), new ResponseHandler(listener));
    }

    /**
     * Makes the same pass-through as getGoodsPage, this time against getConsumedGoodsList.
     */
    public void getConsumePage(Context context, Map<String,String> args, ResultListener<Page<MallConsumeInfo>> listener){
        ApiClient.getInstance().request(context, "", ApiServiceProvider.getService(com.selmedex.api.MallApi.class).getConsumedGoodsList(args),  new ResponseHandler(listener));
    }

    /**
     * orderId selects the record for getConsumedGoodsDetails.
     */
    public void getConsumeInfo(Context context, String orderId, ResultListener<MallConsumeInfo> listener){
        ApiClient.getInstance().request(context, "", ApiServiceProvider.getService(com.selmedex.api.MallApi.class).getConsumedGoodsDetails(orderId),  new ResponseHandler(listener));
    }

    /**
     * Sends orderId to the one-argument exchangeGoods overload.
     */
    public void cancelOrder(Context context, String orderId, ResultListener<String> listener){
        ApiClient.getInstance().request(context, "", ApiServiceProvider.getService(com.selmedex.api.MallApi.class).exchangeGoods(orderId), new ResponseHandler(listener));
    }

    /**
     * orderId is looked up with getIntegralInfo, and the reply is read as a MallQueryInfo.
     */
    public void queryOrder(Context context, String orderId, ResultListener<MallQueryInfo> listener){
        ApiClient.getInstance().request(context, "", ApiServiceProvider.getService(com.selmedex.api.MallApi.class).getIntegralInfo(orderId), new ResponseHandler(listener));
    }
}
