package com.share.baseui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

	/**
	 * Get Layout id
	 */
	protected abstract int getLayoutId();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(getLayoutId(), container, false);
	}

	/**
	 * The view is in place here, so initView can look up its children with findView.
	 */
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initView();
	}

	protected void initView() {
	}

	protected void hideKeyboard() {
		// Does nothing when no view has focus.
		View v = getActivity().getCurrentFocus();
		InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		if (v != null)
			imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
	}

	/**
	 * Findview by id in this fragment view.
	 */
	protected View findView(int viewId) {
		return getView().findViewById(viewId);
	}
}
