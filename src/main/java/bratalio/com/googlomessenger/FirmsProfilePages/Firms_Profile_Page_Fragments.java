/*
 * Builds a tab strip over a ViewPager with three pages, in order Firm_profile_info, Firm_Endirim
 * and FirmProfileMap, with titles to match. The adapter creates a page fragment only when the
 * pager asks for that position, and it does so through the child fragment manager, so the pages
 * belong to this fragment. The strip is bound to the pager in a posted runnable, after the views
 * exist.
 */
package bratalio.com.googlomessenger.FirmsProfilePages;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import bratalio.com.googlomessenger.R;

/**
 * Hosts the three tabs of a firm: its info, its discounts and the map of its branches.
 */
public class Firms_Profile_Page_Fragments extends Fragment {

    public ViewPager viewPager;
    public TabLayout tabLayout;
    /**
     * Page count that getCount returns. It is static and public, so it is shared by every
     * instance, and it must match the cases in getItem and getPageTitle, which cover positions 0
     * to 2.
     */
    public static int int_items = 3;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The same sales_tab_layout also serves Vakans_Fragments.
        View view = inflater.inflate(R.layout.sales_tab_layout, null);
        tabLayout = (TabLayout) view.findViewById(R.id.tabs);
        viewPager = (ViewPager) view.findViewById(R.id.viewpager);

        // getChildFragmentManager ties the page fragments to this fragment's lifecycle rather than
        // the activity's.
        viewPager.setAdapter(new MyAdapter(getChildFragmentManager()));

        // setupWithViewPager waits for a later main-thread turn through post; it takes each tab's
        // text from getPageTitle.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                tabLayout.setupWithViewPager(viewPager);
            }
        });

        return view;

    }

    class MyAdapter extends FragmentPagerAdapter {

        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter asks for a position only when it holds no fragment for it, so
            // each page is created once while the adapter keeps it.
            Fragment fragment = null;
            switch (position) {

                case 0:
                    fragment = new Firm_profile_info();
                    break;
                case 1:
                    fragment = new Firm_Endirim();
                    break;
                case 2:
                    fragment = new FirmProfileMap();
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return int_items;
        }

        @Override
        public CharSequence getPageTitle(int position) {

            switch (position) {

                case 0:
                    return "Məlumat";
                case 1:
                    return "Endirimlər";
                case 2:
                    return "Xəritə";
            }
            return null;
        }
    }
}
