/*
 * Builds a tab strip over a ViewPager with two pages, Vakans_Firms at position 0 and Vakans_Users
 * at 1, with titles to match. It has the same structure as Firms_Profile_Page_Fragments: pages
 * come from the child fragment manager, and the tabs are bound to the pager in a posted runnable.
 */
package bratalio.com.googlomessenger.Vakansiyalar;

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
 * Hosts the two tabs of a vacancy sub-category: vacancies (Vakans_Firms) and CVs (Vakans_Users).
 */
public class Vakans_Fragments extends Fragment {

    public ViewPager viewPager;
    public TabLayout tabLayout;
    /**
     * Must equal the number of cases in getItem and getPageTitle; any other position gets a null
     * fragment and a null title.
     */
    public static int int_items = 2;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Reuses the layout of the firm tabs; it needs views with the ids tabs and viewpager.
        View view = inflater.inflate(R.layout.sales_tab_layout, null);
        tabLayout = (TabLayout) view.findViewById(R.id.tabs);
        viewPager = (ViewPager) view.findViewById(R.id.viewpager);

        // The child fragment manager makes the two pages live and die with this fragment.
        viewPager.setAdapter(new MyAdapter(getChildFragmentManager()));

        // Binding waits for a later main-thread turn; tab texts come from getPageTitle.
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
            // Called for a position only when the adapter holds no fragment for it.
            Fragment fragment = null;
            switch (position) {

                case 0:
                    fragment = new Vakans_Firms();
                    break;
                case 1:
                    fragment = new Vakans_Users();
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
                    return "Vakansiyalar";
                case 1:
                    return "CV-lər";
            }
            return null;
        }
    }
}
