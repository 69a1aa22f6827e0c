package com.selmedex.widget;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A fragment whose page is a TabPagerFragment (tabs over a ViewPager) added as its child.
 * Subclasses give the fragment classes of the tabs.
 */
public abstract class BaseTabFragment extends Fragment {

    protected TabPagerFragment viewDelegate;

    protected abstract Class<? extends Fragment> getFirstTabFragment();

    protected abstract Class<? extends Fragment> getSecondTabFragment();

    public Class<? extends Fragment> getFirstTabFragmentClass() {
        return getFirstTabFragment();
    }

    /**
     * Id of the frame that holds the tab page; fixed, so a restored page finds its frame again.
     */
    private static final int CONTENT_ID = 0x00fab001;
    private static final String TAB_PAGE_TAG = "tab_page";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout content = new FrameLayout(inflater.getContext());
        content.setId(CONTENT_ID);
        // A page restored with this fragment's state is reused rather than added twice.
        viewDelegate = (TabPagerFragment) getChildFragmentManager().findFragmentByTag(TAB_PAGE_TAG);
        if (viewDelegate == null) {
            viewDelegate = new TabPagerFragment();
            getChildFragmentManager().beginTransaction().add(CONTENT_ID, viewDelegate, TAB_PAGE_TAG).commit();
        }
        return content;
    }

    /**
     * Called by the TabPagerFragment once its tabs are built: shows its search icon, which opens
     * the search.
     */
    public void refreshTabs() {
        viewDelegate.showSearchIcon();
        if (viewDelegate.searchIcon != null) {
            viewDelegate.searchIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewDelegate.openSearch();
                }
            });
        }
    }
}
