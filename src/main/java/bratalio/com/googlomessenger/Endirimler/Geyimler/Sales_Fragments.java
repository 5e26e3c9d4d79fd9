/*
 * Builds a four-tab pager screen: it inflates a layout holding a TabLayout and a ViewPager, gives
 * the pager a MyAdapter that creates one child fragment per position, and links the tabs to the
 * pager once the tab layout has run its queued work. The page count comes from the static
 * int_items, while the page fragments and tab titles come from matching switch statements over
 * positions 0 to 3. Those three must stay in step for every tab to have a page and a label.
 */
package bratalio.com.googlomessenger.Endirimler.Geyimler;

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

public class Sales_Fragments extends Fragment {

    /**
     * This instance's current view; each new view replaces them.
     */
    public ViewPager viewPager;
    public TabLayout tabLayout;
    /**
     * Static, so it is shared by every instance; MyAdapter.getCount reads it on each call.
     */
    public static int int_items = 4;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.sales_tab_layout, null);
        tabLayout = (TabLayout) view.findViewById(R.id.tabs);
        viewPager = (ViewPager) view.findViewById(R.id.viewpager);

        // The child fragment manager ties the page fragments to this fragment, not to the hosting
        // activity.
        viewPager.setAdapter(new MyAdapter(getChildFragmentManager()));

        // Posting defers the linking until the tab layout's queued work runs; setupWithViewPager
        // then builds one tab per adapter page from getPageTitle.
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

        /**
         * FragmentPagerAdapter calls this only for a page it has not created yet; positions
         * outside 0 to 3 yield null.
         */
        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            switch (position) {

                case 0:
                    fragment = new Sales_all();
                    break;
                case 1:
                    fragment = new Sales_Man();
                    break;

                case 2:
                    fragment = new Sales_Woman();
                    break;
                case 3:
                    fragment = new Sales_Kids();
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return int_items;
        }

        /**
         * Titles follow the same order as getItem, so tab 1 labels the Sales_Man page; other
         * positions return null.
         */
        @Override
        public CharSequence getPageTitle(int position) {

            switch (position) {

                case 0:
                    return "Hamısı";
                case 1:
                    return "Kişilər";
                case 2:
                    return "Qadınlar";
                case 3:
                    return "Uşaqlar";
            }
            return null;
        }
    }
}
