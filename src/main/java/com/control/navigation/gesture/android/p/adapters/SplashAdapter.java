/*
 * Serves onboarding fragments to a ViewPager straight from the list passed in: position n returns
 * the nth fragment and the page count is the list's size, so list order is page order.
 */
package com.control.navigation.gesture.android.p.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * The onboarding pages, in list order.
 */
public class SplashAdapter extends FragmentPagerAdapter {
    private ArrayList<Fragment> listFragment;

    public SplashAdapter(FragmentManager fm, ArrayList<Fragment> listFragment) {
        super(fm);
        this.listFragment = listFragment;
    }

    @Override
    public Fragment getItem(int position) {
        return listFragment.get(position);
    }

    @Override
    public int getCount() {
        return listFragment.size();
    }
}
