/*
 * Serves a caller-supplied list of fragments to a ViewPager, with tab titles given separately and
 * optional.
 */
package com.pellera.auction.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Des:ViewPager 的 Fragment 适配器, 标题可选
 */
public class BaseFragmentPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;
    private String[] titles;

    public BaseFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        // The list is kept by reference, not copied; a size change needs notifyDataSetChanged
        // before getCount reflects it.
        this.fragments = fragments;
    }

    public void setTiTleString(String[] titles) {
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Missing or short titles give null instead of throwing: with two titles, position 2 has
        // no title.
        if (titles != null && position < titles.length) {
            return titles[position];
        }
        return null;
    }
}
