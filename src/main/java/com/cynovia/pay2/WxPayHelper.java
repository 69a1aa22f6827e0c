/*
 * Sends a WeChat payment request built from values the caller already has signed. pay unpacks a
 * PayModel into sendPayRequest. sendPayRequest copies the values into a PayReq, registers the app
 * id and sends the request.
 */
package com.cynovia.pay2;

import android.content.Context;

import com.cynovia.base.model.PayModel;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WxPayHelper {
    /**
     * Public and static, and overwritten by every sendPayRequest call with the appid that call was
     * given.
     */
    public static String appId = "YOUR_WX_APP_ID";
    public static String partnerId = "YOUR_WX_PARTNER_ID";

    public static void pay(Context context,PayModel model){
        // Arguments follow sendPayRequest's parameter order, with the timestamp first and not the
        // app id.
        sendPayRequest(context,model.getTimestamp(),model.getAppid(),model.getPartnerid(),model.getPrepayid(),model.getPackageX(),model.getNoncestr(),model.getSign());
    }

    public static void sendPayRequest(Context context,String timeStamp,String appid,String partnerid,String prepayId,String packageValue,String noncestr,String sign) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, null);


        appId = appid;

        PayReq req = new PayReq();
        req.appId = appid;
        req.partnerId = partnerid;
        req.prepayId = prepayId;
        req.packageValue = packageValue;
        req.nonceStr = noncestr;
        req.timeStamp = timeStamp;
        req.sign = sign;

        final IWXAPI msgApi = api;
        // Registers the same appid that was copied into the request, and does so before sendReq.
        msgApi.registerApp(appId);
        msgApi.sendReq(req);
    }
}
