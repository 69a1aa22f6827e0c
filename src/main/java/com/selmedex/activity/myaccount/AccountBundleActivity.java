/*
 * Hosts the payout-account edit screen by pairing AccountBundleViewDelegate with an
 * AccountBundlePresenter, and takes over the hardware back key so the screen closes only through a
 * confirmation dialog. When the user confirms, the shared close event is posted on the default
 * EventBus and then the activity finishes.
 */
package com.selmedex.activity.myaccount;

import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;

import com.selmedex.base.activity.PresenterActivity;
import com.selmedex.base.presenter.Presenter;
import com.selmedex.entity.EventData;
import com.selmedex.widget.DialogClickListener;
import com.selmedex.widget.TipDialog;

import org.greenrobot.eventbus.EventBus;

public class AccountBundleActivity extends PresenterActivity<AccountBundleViewDelegate> {

    @Override
    protected Presenter[] createPresenters() {
        return new Presenter[]{new AccountBundlePresenter()};
    }

    @Override
    protected Class<AccountBundleViewDelegate> getDelegateClass() {
        return AccountBundleViewDelegate.class;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back opens the dialog and super is skipped, so the default back handling never runs. The
        // screen stays open unless the right button is pressed. Every other key goes to super
        // unchanged.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            new TipDialog(this)
                    .setTitleLeft("确认放弃本次到账账户修改吗？")
                    .setLeftButton("取消", new DialogClickListener() {
                        @Override
                        public void onClick(Dialog dialog, View v) {
                            dialog.dismiss();
                        }
                    })
                    .addRightButton("确认", new DialogClickListener() {
                        @Override
                        public void onClick(Dialog dialog, View v) {
                            dialog.dismiss();

                            // This is the same close event the delegate posts from its own back
                            // arrow and after a successful save, so subscribers get one signal
                            // whichever way the screen closes.
                            EventBus.getDefault().post(new EventData<>("com.selmedex.main.myaccount.changeaccount.close"));
                            AccountBundleActivity.this.finish();
                        }
                    })
                    .show();

            return false;
        } else
            return super.onKeyDown(keyCode, event);

    }
}
