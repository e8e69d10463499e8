/*
 * Serves a fixed list of fragments to a ViewPager by position and takes tab titles from a parallel
 * list that may be shorter or null. Titles can be changed later without replacing any fragment.
 */
package com.ixdetia.educationroom.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * The large class's pages (chat, courseware, people) with their tab titles.
 */
public class LargeClassPagerAdapter extends FragmentPagerAdapter {

    /**
     * Kept by reference, so setPageTitle writes into the caller's own list.
     */
    private final List<String> mTitles;
    private final List<Fragment> mFragments;

    public LargeClassPagerAdapter(FragmentManager fm, List<String> titles, List<Fragment> fragments) {
        super(fm);
        this.mTitles = titles;
        this.mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments == null ? 0 : mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A position past the end of the title list gets a null title rather than an exception.
        return mTitles != null && position < mTitles.size() ? mTitles.get(position) : null;
    }

    /**
     * Changes one tab's title, e.g. the people count "人员(12)".
     */
    public void setPageTitle(int position, String title) {
        if (mTitles == null || position < 0 || position >= mTitles.size()) {
            return;
        }
        mTitles.set(position, title);
        notifyDataSetChanged();
    }
}
