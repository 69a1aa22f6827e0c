/*
 * Base activity that runs setup hooks after each content change and subscribes itself to the
 * default EventBus from onCreate until onDestroy. It finishes itself when a LoginOut event
 * arrives, unless it is a LoginActivity. releaseResources runs after unregistering and before
 * super.onDestroy.
 */
package com.share.baseui;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.cynovia.base.model.LoginOut;
import com.cynovia.login.ui.LoginActivity;
import com.cynovia.base.util.InputValidator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Based UI Activity
 */
public abstract class BaseUIActivity extends BaseActivity {

	private InputValidator inputWatcher = null;

	protected void initView() {
		// Nothing,Subclass implement
	}

	protected void releaseResources() {
		// Nothing,Subclass implement
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public void onContentChanged() {
        super.onContentChanged();
        // Runs on every content change, so each setContentView calls initView, initViews and
        // initData again.
        initView();
        initViews();
        initData();
	}

	protected void initViews() {
		// Nothing,Subclass implement
	}

	protected void initData() {
		// Nothing,Subclass implement
	}

	/**
	 * 软键盘隐藏
	 */
	protected void hideKeyboard() {
		// getCurrentFocus returns null when no view has focus, and then the keyboard is left as it
		// is.
		View v = getCurrentFocus();
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		if (v != null)
			imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
	}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
	        EventBus.getDefault().register(this);
        } catch (Exception e) {
        }
    }

    @Override
    protected void onDestroy() {
        try {
	        EventBus.getDefault().unregister(this);
        } catch (Exception e) {
        }
		// Runs after unregistering, so no event handler can run during the release.
		releaseResources();
        super.onDestroy();
    }

    /**
     * Handle Login Out.
     * Not Login Activity quit.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(LoginOut loginOut) {
        // The subscription is sticky, so a LoginOut posted with postSticky reaches even an
        // activity created later. Such an activity finishes as soon as it registers in onCreate.
        // Delivery is on the main thread, where finish() is called.
        if (!(this instanceof LoginActivity)) {
            BaseUIActivity.this.finish();
        }
    }

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
}
