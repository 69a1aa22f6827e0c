/*
 * Feeds a pager with one fragment per FragmentInfo, creating each fragment by reflection the first
 * time its position is requested and reusing it afterwards. Page titles and custom tab views both
 * come from the same FragmentInfo list, so tab order matches page order.
 */
package com.selmedex.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.easysoft.shell.R;
import com.selmedex.entity.FragmentInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TabPagerAdapter extends FragmentPagerAdapter {
    private List<FragmentInfo> tabInfos;
    private Context context;
    /**
     * Keyed by the position turned into a string. Entries are never removed here, so each position
     * keeps the same fragment instance for the adapter's life.
     */
    private Map<String, Fragment> fragmentCache = new HashMap<>();

    public TabPagerAdapter(Context context, FragmentManager fm, List<FragmentInfo> tabInfos) {
        super(fm);
        this.context = context;
        this.tabInfos = tabInfos;
    }

    @Override
    public Fragment getItem(int position) {
        try {
            if (fragmentCache.containsKey(position + "")) {
                Fragment f = fragmentCache.get(position + "");
                if (f != null) {
                    return f;
                }
            }
            // The object returned by the FragmentInfo's getFragment is instantiated through
            // newInstance and cast to Fragment, then stored under this position.
            Fragment f = (Fragment) tabInfos.get(position).getFragment().newInstance();
            fragmentCache.put(position + "", f);

            return f;
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        // Reached when either reflection exception was thrown; the trace is printed, nothing is
        // cached, and a later call tries again.
        return null;
    }

    @Override
    public int getCount() {
        return tabInfos == null ? 0 : tabInfos.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A null or empty list yields a null title instead of an index failure.
        return tabInfos != null && tabInfos.size() > 0 ? tabInfos.get(position).getTitle() : null;
    }

    public View createTabView(int position) {
        FragmentInfo fragmentInfo = this.tabInfos.get(position);
        // Inflated without a parent, so layout parameters from the layout's root are not applied
        // here; the tab image is looked up but left unchanged.
        View tabview = LayoutInflater.from(context).inflate(R.layout.custom_tablayout_item, null);
        TextView tabText = (TextView)tabview.findViewById(R.id.tab_text);
        tabText.setText(fragmentInfo.getTitle());
        ImageView tabImage = (ImageView)tabview.findViewById(R.id.tab_image);
        return tabview;
    }
}
