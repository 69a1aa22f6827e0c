/*
 * Shares a link to QQ or QZone through the Tencent SDK. It builds a title and summary from the
 * share card or course data, depending on reqType. When the SDK reports a valid session with no
 * open id, it only shows a dialog and shares nothing. Results come back to the caller's
 * ShareListener.
 */
package com.selmedex.share;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.easysoft.shell.R;
import com.selmedex.entity.ShareContent;
import com.selmedex.util.EmptyUtil;
import com.selmedex.widget.DialogClickListener;
import com.selmedex.widget.TipDialog;
import com.cynovia.App;
import com.tencent.tauth.Tencent;

public class QqShare {

    /**
     * App id passed to Tencent.createInstance on every share.
     */
    private static String appId = "YOUR_QQ_APP_ID";

    /**
     * @param context
     * @param shareContent 分享的参数类
     * @param shareType    分享到类型
     */
    public static void shareToQq(Context context, ShareContent shareContent, boolean shareType,
                                 String reqType, ShareListener shareListener) {
        // A Tencent instance is created on each call and is not kept between shares.
        Tencent tencentLogin = Tencent.createInstance(appId, context);
        // Both dialog buttons only dismiss the dialog, so this branch ends without sharing.
        if (tencentLogin.isSessionValid() && tencentLogin.getOpenId() == null) {
            DialogClickListener rightListener = new DialogClickListener() {
                @Override
                public void onClick(Dialog tipDialog, View v) {
                    tipDialog.dismiss();
                }
            };

            DialogClickListener leftListener = new DialogClickListener() {
                @Override
                public void onClick(Dialog tipDialog, View v) {
                    tipDialog.dismiss();
                }
            };

            TipDialog tipDialog = new TipDialog(context);
            tipDialog.showQQMissing(leftListener, rightListener).show();
        } else {
            // Defaults used when the share data is null or lacks a field; the summary stays empty
            // unless card data fills it.
            String title = "【示例论坛】";
            String summary = "";

            /**
             * 1：名片分享，其他：跟单分享
             */
            if ("1".equals(reqType)) {
                // Example: reqType "1", nickname Tom and totalPayment 30 give a title that quotes
                // Tom and a summary of a newline plus the attention line ending in 30.
                if (EmptyUtil.isNotNull((shareContent.getShareCard()))) {
                    if (EmptyUtil.isNotNull(shareContent.getShareCard().getNickname())) {
                        title = "【示例论坛】" + "优秀讲师我推荐，请关注" + '"' + shareContent.getShareCard().getNickname() + '"' + "!";
                    }
                    if (EmptyUtil.isNotNull(shareContent.getShareCard().getTotalPayment())) {
                        summary += "\n关注度：" + shareContent.getShareCard().getTotalPayment();
                    }
                }
            } else {
                if (EmptyUtil.isNotNull((shareContent.getCourseShare()))) {
                    if (EmptyUtil.isNotNull((Object) shareContent.getCourseShare().getPayoffMoneyFormat())) {
                        title = "我在【示例论坛】跟单盈利$" + shareContent.getCourseShare().getPayoffMoneyFormat() + "，赶紧来试试吧！";
                    }
                }
            }

            Bundle params = new Bundle();
            // Request type 1 is sent for every share; only cflag changes between QQ and QZone.
            params.putInt("req_type", 1);
            params.putString("title", title);
            params.putString("summary", summary);
            // Dereferences shareContent outside the null checks above, so shareContent itself must
            // not be null.
            params.putString("targetUrl", shareContent.getShareUrl());
            params.putString("imageUrl", "https://api.sharehost.example:3302/down/share_icon.png");
            params.putString("appName", App.getContext().getString(R.string.app_name));
            // Setting cflag to 1 sends the share to QZone; when it is left out, the share goes to
            // QQ.
            if (shareType) {
                //分享到空间
                params.putInt("cflag", 1);
            }

            // The context is cast to Activity, so passing any other kind of Context throws
            // ClassCastException.
            tencentLogin.shareToQQ((Activity) context, params, shareListener);

        }
    }

}
