/*
 * Hosts a TabLayout linked to a ViewPager, with custom tab views restyled on selection. setupTabs
 * looks up the views and takes the first page's fragment class from the parent BaseTabFragment or
 * the host CustomTabLayoutVActivity. It then calls setupViewPager, which attaches the adapter,
 * custom tab views and listeners. It runs from initView, or again through initTabs once the view
 * exists. openSearch reports which tab is selected to the search screen.
 */
package com.selmedex.widget;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.easysoft.shell.R;
import com.selmedex.activity.main.SearchTeacherLibActivity;
import com.selmedex.adapter.TabPagerAdapter;
import com.share.baseui.BaseFragment;
import com.selmedex.entity.FragmentInfo;

import java.util.ArrayList;
import java.util.List;

public class TabPagerFragment extends BaseFragment {
    //TabLayout
    TabLayout tabLayout;
    //ViewPager
    public ViewPager viewPager;
    /**
     * Stays null until setupTabs runs, which is why showSearchIcon checks it.
     */
    public ImageView searchIcon;
    public List<FragmentInfo> fragmentInfos;


    /**
     * Needs a custom view containing tab_text and tab_image, so it only works after setupViewPager
     * has called setCustomView. Selected tabs get bold white text; unselected ones get normal text
     * at alpha 0x80, about 50% opaque white.
     */
    private void updateTabStyle(TabLayout.Tab tab, boolean select) {
        TextView textView = (TextView) tab.getCustomView().findViewById(R.id.tab_text);
        ImageView tabImage = (ImageView) tab.getCustomView().findViewById(R.id.tab_image);
        textView.setText(tab.getText());
        if (select) {
            //选中
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            textView.setTextColor(Color.parseColor("#ffffff"));
            tabImage.setImageResource(R.drawable.custom_tabindicator_p);
        } else {
            //未选
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            textView.setTextColor(Color.parseColor("#80ffffff"));
            tabImage.setImageResource(R.drawable.custom_tabindicator_n);
        }
    }

    private void setupTabs() {
        tabLayout = (TabLayout) findView(R.id.tab_tablayout);
        viewPager = (ViewPager) findView(R.id.vp_viewpager);
        searchIcon = (ImageView) findView(R.id.iv_search);

        fragmentInfos = new ArrayList<>();

        // Stays null when the fragment has no parent and the context is not a
        // CustomTabLayoutVActivity.
        Class c = null;
        if (getParentFragment() != null) {
            c = ((BaseTabFragment) getParentFragment()).getFirstTabFragmentClass();
            ((BaseTabFragment) getParentFragment()).refreshTabs();
        } else if (getContext() instanceof CustomTabLayoutVActivity) {
            c = ((CustomTabLayoutVActivity) getContext()).initPresenters();
            ((CustomTabLayoutVActivity) getContext()).getSecondTabFragmentClass();
        }
        //创建TabLayout中的Fragment数据
        FragmentInfo fragmentInfo1 = new FragmentInfo("传统外汇", c);
        fragmentInfos.add(fragmentInfo1);
        setupViewPager();
    }

    @Override
    public int getLayoutId() {
        return R.layout.custom_tablayout_viewpager;
    }

    @Override
    public void initView() {
        super.initView();
        setupTabs();
    }

    public void setupViewPager() {
        // A nested fragment uses its parent's child manager, and a top-level one uses the
        // activity's support manager. Otherwise it stays null.
        FragmentManager fragmentManager = null;
        if (getParentFragment() != null) {
            fragmentManager = getParentFragment().getChildFragmentManager();
        } else if (getContext() instanceof FragmentActivity) {
            fragmentManager = ((FragmentActivity) getContext()).getSupportFragmentManager();
        }
        TabPagerAdapter tabPagerAdapter = new TabPagerAdapter(getContext(), fragmentManager, fragmentInfos);
        //viemPager中适配数据
        viewPager.setAdapter(tabPagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int position) {

            }

            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            @Override
            public void onPageSelected(int position) {
                // Notifies every page: the selected position gets onHiddenChanged(false) and all
                // others get true. With three pages and position 1, pages 0 and 2 are told they
                // are hidden.
                TabPagerAdapter adapter = (TabPagerAdapter) viewPager.getAdapter();
                for (int i = 0; i < adapter.getCount(); i++) {
                    Fragment fragment = ((TabPagerAdapter) viewPager.getAdapter()).getItem(i);
                    if (i == position) {// 可见
                        fragment.onHiddenChanged(false);
                    } else { // 不可见
                        fragment.onHiddenChanged(true);
                    }
                }
            }
        });
        //TabLayout关联ViewPager
        tabLayout.setupWithViewPager(viewPager);
        // Replaces the default tab views with adapter-built ones, one per tab, before any styling,
        // since updateTabStyle reads these custom views.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(tabPagerAdapter.createTabView(i));
            }
        }
        // The selection listener is added afterwards and is not called for the tab already
        // selected, so that tab is styled by hand here.
        updateTabStyle(tabLayout.getTabAt(tabLayout.getSelectedTabPosition()), true);
        //TabLayout的标签监听
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                updateTabStyle(tab, true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                updateTabStyle(tab, false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }


    /**
     * Builds the tabs when the page's view already exists; before that, initView builds them.
     */
    public void initTabs() {
        if (getView() != null) {
            setupTabs();
        }
    }

    public void showSearchIcon() {
        if (searchIcon != null) {
            searchIcon.setVisibility(View.VISIBLE);
        }
    }

    public void openSearch() {
        Intent intent = new Intent(getContext(), SearchTeacherLibActivity.class);
        // The first tab (position 0) sends "1"; any other position sends "0".
        intent.putExtra("major_type", tabLayout.getSelectedTabPosition() == 0 ? "1" : "0");
        getContext().startActivity(intent);
    }
}
