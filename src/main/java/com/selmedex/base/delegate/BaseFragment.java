package com.selmedex.base.delegate;

import android.app.Activity;
import android.support.v4.app.Fragment;

/**
 * A view delegate that loads its content in pages. When a DelegateFragment hosts it, the fragment
 * is handed over through setFragment and its activity is the host activity.
 */
public abstract class BaseFragment extends BaseViewDelegate {

    private Fragment fragment;

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Activity getHostActivity() {
        if (fragment != null && fragment.getActivity() != null) {
            return fragment.getActivity();
        }
        return super.getHostActivity();
    }

    /**
     * Loads the first page when refresh is true, else the next page.
     */
    public abstract void loadData(boolean refresh);
}
