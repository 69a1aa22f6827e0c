package com.share.baseui;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.share.inject.AppComponent;

/**
 * Based Fragment
 */
public abstract class BaseFragment extends Fragment {

	/**
	 * Returns null unless a subclass overrides it.
	 */
	public AppComponent getComponent() {
		return null;
	}

	protected void hideKeyboard() {
		// Does nothing when no view has focus.
		View v = c().getCurrentFocus();
		InputMethodManager imm = (InputMethodManager) c().getSystemService(Context.INPUT_METHOD_SERVICE);
		if (v != null)
			imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
	}

	/**
	 * Findview by id in this fragment view.
	 */
	protected View findView(int viewId) {
		return k().findViewById(viewId);
	}
}
