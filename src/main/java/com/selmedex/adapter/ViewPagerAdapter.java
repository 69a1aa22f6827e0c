/*
 * Pages a fixed list of prebuilt views in a ViewPager. Each view is added to the container when
 * its page is created and removed when it is destroyed, and the view itself serves as the page
 * key.
 */
package com.selmedex.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class ViewPagerAdapter<T extends View> extends PagerAdapter {
    List<T> views;
    public ViewPagerAdapter(List<T> views){
        this.views = views;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A view that already has a parent cannot be added, so each view must be detached before
        // its page is created again.
        container.addView(views.get(position));
        return views.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(views.get(position));
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getCount() {
        return views.size();
    }
}
