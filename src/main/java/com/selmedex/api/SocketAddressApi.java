/*
 * Fetches connection details from services on different ports from the other API interfaces: TCP,
 * UDP and WebSocket addresses plus the tradable symbols. Three calls return raw ResponseBody for
 * the caller to parse.
 */
package com.selmedex.api;

import com.selmedex.entity.TradeSymbolResult;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * getTradeSymbols is parsed straight into TradeSymbolResult rather than the JsonResult wrapper.
 * The address calls pass uid and plat as query parameters.
 */
public interface SocketAddressApi {

    /**
     * 获取tcp地址
     * @return
     */
    @GET("https://api.service.example:3201/v1.2/tcp.addr")
    Call<ResponseBody> getTcpAddress(@Query("uid") String uid,
                                  @Query("plat") String plat);

    /**
     * 获取udp地址
     * @return
     */
    @GET("https://api.service.example:3201/v1.2/udp.addr")
    Call<ResponseBody> getUdpAddress(@Query("uid") String uid,
                                  @Query("plat") String plat);

    /**
     * 获取下单品种列表
     * @return
     */
    @GET("https://api.service.example:3202/appt/symbols")
    Call<TradeSymbolResult> getTradeSymbols();

    /**
     * 获取ws地址
     * @return
     */
    @GET("https://api.service.example:3202/appt/ws.addr")
    Call<ResponseBody> getWsAddress();
}
