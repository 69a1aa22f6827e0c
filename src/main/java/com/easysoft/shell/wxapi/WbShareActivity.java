package com.easysoft.shell.wxapi;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;

import com.selmedex.entity.ShareContent;
import com.selmedex.share.ShareListener;

/**
 * Hands the share opened by WeiboShare to the Weibo client as text with the share URL. The client's
 * answer is reported like a QQ share (share_from "5", after WeChat's "1"/"2" and QQ's "3"/"4"): success fetches
 * the share reward, a cancel shows a toast.
 */
public class WbShareActivity extends Activity {

    private static final int REQUEST_SHARE = 1;

    private ShareListener shareListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent data = getIntent();
        ShareContent shareContent = (ShareContent) data.getSerializableExtra("shareContent");
        shareListener = new ShareListener(this, data.getStringExtra("dataId"), data.getStringExtra("docent_id"),
                "5", data.getStringExtra("shareType"));
        if (savedInstanceState != null) {
            return;
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.setPackage("com.sina.weibo");
        send.putExtra(Intent.EXTRA_TEXT, "【示例论坛】" + (shareContent != null && shareContent.getShareUrl() != null ? shareContent.getShareUrl() : ""));
        try {
            startActivityForResult(send, REQUEST_SHARE);
        } catch (ActivityNotFoundException e) {
            shareListener.onError(null);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SHARE) {
            if (resultCode == RESULT_OK) {
                shareListener.onComplete(null);
            } else {
                shareListener.onCancel();
            }
            finish();
        }
    }
}
