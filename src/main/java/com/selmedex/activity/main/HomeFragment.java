/*
 * Hosts the home tabs on BaseTabFragment: once the base class has built the view, it sets up the
 * tabs and, when the tab view has a search icon, makes that icon open search.
 */
package com.selmedex.activity.main;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selmedex.activity.lecturer.TeacherFragment;
import com.selmedex.widget.BaseTabFragment;
import com.selmedex.widget.TabPagerFragment;

/**
 * Home screen with two tabs; BaseTabFragment creates the fragment classes returned below. Both tabs
 * show the teacher list (TeacherFragment), the only one the app has.
 */
public class HomeFragment extends BaseTabFragment {

    View rootView;

    @Override
    protected Class<? extends Fragment> getFirstTabFragment() {
        return TeacherFragment.class;
    }

    @Override
    protected Class<? extends Fragment> getSecondTabFragment() {
        return TeacherFragment.class;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);

        // Tabs are set up before the icon is wired. The icon is read from TabPagerFragment and
        // skipped when null, so layouts without one still work.
        viewDelegate.initTabs();
        if (((TabPagerFragment) viewDelegate).searchIcon != null) {
            ((TabPagerFragment) viewDelegate).searchIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewDelegate.openSearch();
                }
            });
        }

        return rootView;
    }

}
