/*
 * Declares the points-mall calls: distributor list and details, goods listing and details,
 * exchanges, redemption history and the points-account query. Each method builds a Retrofit Call
 * against an absolute URL. Form-encoded methods send their @Field arguments in the body, and paged
 * queries take an open FieldMap whose keys are sent as given. getDsAgentList and
 * getReceiveAddressList post with no form fields.
 */
package com.selmedex.api;

import com.selmedex.entity.Address;
import com.selmedex.entity.DsAgent;
import com.selmedex.entity.JsonResult;
import com.selmedex.entity.MallConsumeInfo;
import com.selmedex.entity.MallGoodsInfo;
import com.selmedex.entity.MallQueryInfo;
import com.selmedex.entity.Page;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * exchangeGoods is overloaded, and both forms post to the same endpoint. The one-argument form
 * sends only goods_id, while the two-argument form also sends address_id, so the overload chosen
 * decides whether an address reaches the server. getReceiveAddressList parses into a single
 * Address object, not a list.
 */
public interface MallApi {

    /**
     * ___获取分销商列表
     * @return
     */
    @POST("https://api.service.example:3101/app_find/findDsAgentList.action")
    Call<JsonResult<List<DsAgent>>> getDsAgentList();

    /**
     * ___获取分销商详情
     * @return
     */
    @FormUrlEncoded
    @POST("https://api.service.example:3101/app_find/findDsAgentDetails.action")
    Call<JsonResult<DsAgent>> getDsAgentDetails(
            @Field("agent_num") String agentNum
    );

    /**
     * 积分兑换商品
     * @param goodsId
     * @param addressId
     * @return
     */
    @FormUrlEncoded
    @POST("https://api.service.example:3101/app_find/shoppExchange.action")
    Call<JsonResult<String>> exchangeGoods(
            @Field("goods_id") String goodsId,
            @Field("address_id") String addressId
    );

    /**
     * ___添加收货地址
     * @param id
     * @param name
     * @param phone
     * @param address
     * @return
     */
    @FormUrlEncoded
    @POST("https://api.service.example:3101/app_find/addReceiveAddress.action")
    Call<JsonResult<String>> addReceiveAddress(
            @Field("id") String id,
            @Field("name") String name,
            @Field("phone") String phone,
            @Field("address") String address
    );

    /**
     * ___商城兑换列表
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("https://api.service.example:3101/app_find/getGoodsInfoList.action")
    Call<JsonResult<Page<MallGoodsInfo>>> getGoodsInfoList(@FieldMap Map<String, String> params);

    /**
     * ___查询全部收货地址
     * @return
     */
    @POST("https://api.service.example:3101/app_find/getReceiveAddressList.action")
    Call<JsonResult<Address>> getReceiveAddressList();

    /**
     * ___商品信息详情
     * @param goodsId
     * @return
     */
    @FormUrlEncoded
    @POST("https://api.service.example:3101/app_find/goodsInfoDetails.action")
    Call<JsonResult<MallGoodsInfo>> getGoodsDetails(
        @Field("goods_id") String goodsId
    );

    /**
     * ___已兑换列表
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("https://api.service.example:3101/app_find/goodsConsumedList.action")
    Call<JsonResult<Page<MallConsumeInfo>>> getConsumedGoodsList(@FieldMap Map<String, String> params);

    /**
     * ___已兑换详情
     * @param goodsConsumedId
     * @return
     */
    @FormUrlEncoded
    @POST("https://api.service.example:3101/app_find/goodsConsumedDetails.action")
    Call<JsonResult<MallConsumeInfo>> getConsumedGoodsDetails(
            @Field("goods_consumed_id") String goodsConsumedId
    );

    /**
     * ___用户积分兑换商品(兑换成功 、提交兑换成功、提交后兑换失败[积分不足])    查询  ____
     * @param goodsId
     * @return
     */
    @FormUrlEncoded
    @POST("https://api.service.example:3101/app_find/shoppExchange.action")
    Call<JsonResult<String>> exchangeGoods(
            @Field("goods_id") String goodsId
    );


    /**
     * ___获取积分账户详情
     * @param agentNum
     * @return
     */
    @FormUrlEncoded
    @POST("https://api.service.example:3101/app_find/integralQuery.action")
    Call<JsonResult<MallQueryInfo>> getIntegralInfo(
            @Field("agent_num") String agentNum
    );
}
