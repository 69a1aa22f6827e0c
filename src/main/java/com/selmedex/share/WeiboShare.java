/*
 * Shares to Weibo by opening WbShareActivity with the share data and ids as intent extras. If the
 * Weibo app cannot be found or is not valid, it only shows a dialog.
 */
package com.selmedex.share;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.easysoft.shell.wxapi.WbShareActivity;
import com.selmedex.entity.ShareContent;
import com.selmedex.widget.DialogClickListener;
import com.selmedex.widget.TipDialog;
import com.cynovia.App;
import com.sina.weibo.sdk.WeiboAppManager;
import com.sina.weibo.sdk.auth.WbAppInfo;

public class WeiboShare  {


    public static void share(Context context, ShareContent shareContent, String dataId, String docentId, String shareType){

        // Both dialog buttons only dismiss, so the share ends when Weibo is not available.
        if (!isWeiboInstalled()) {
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
            tipDialog.showWeiboMissing(leftListener, rightListener)
                    .show();
        } else {
            // The receiving activity reads these extras by these exact keys, so a change to any
            // key must be made on both sides.
            Intent intent = new Intent(context, WbShareActivity.class);
            intent.putExtra("key_share_type", 1);
            // This putExtra call only compiles if ShareContent is Serializable or Parcelable.
            intent.putExtra("shareContent",shareContent);
            intent.putExtra("dataId",dataId);
            intent.putExtra("docent_id",docentId);
            intent.putExtra("shareType",shareType);
            context.startActivity(intent);
        }
    }


    static boolean isWeiboInstalled() {
        // Uses the application context rather than the caller's. Weibo counts as installed only
        // when app info is found and isLegal returns true.
        WbAppInfo wbAppInfo = WeiboAppManager.getInstance(App.getContext()).getWbAppInfo();
        return wbAppInfo != null && wbAppInfo.isLegal();
    }
}
