/*
 * Keeps App.targetClass and the shared ActivityStack in step with the foreground activity: each
 * resume records this class and pushes this activity, and each pause removes it.
 */
package com.share.baseui;

import android.support.v7.app.AppCompatActivity;

import com.cynovia.App;
import com.cynovia.base.manager.ActivityStack;

/**
 * BaseActivity
 */
public abstract class BaseActivity extends AppCompatActivity {

	@Override
	protected void onPause() {
		ActivityStack.getInstance().remove(this);
		super.onPause();
	}

	@Override
	protected void onResume() {
		App.targetClass = this.getClass();
		ActivityStack.getInstance().push(this);
		super.onResume();
	}
}
