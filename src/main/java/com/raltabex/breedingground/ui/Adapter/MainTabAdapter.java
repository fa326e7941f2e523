/*
 * Gives a ViewPager its pages from a list of fragments through FragmentStatePagerAdapter. The page
 * count is the list size, and each page is the fragment at that index.
 */
package com.raltabex.breedingground.ui.Adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.raltabex.breedingground.base.MyBaseFragment;

import java.util.ArrayList;
import java.util.List;

public class MainTabAdapter extends FragmentStatePagerAdapter{

    private List<MyBaseFragment> fragments = new ArrayList<>();

    public MainTabAdapter(List<MyBaseFragment> fragments, FragmentManager fm) {
        super(fm);
        // A null list keeps the empty default, so the pager has zero pages.
        if (fragments != null) {
            this.fragments = fragments;
        }
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

}
