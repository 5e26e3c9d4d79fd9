/*
 * Inflates the sales_man layout, which Sales_Fragments shows as its second page (position 1), and
 * returns it unattached so the pager can add it.
 */
package bratalio.com.googlomessenger.Endirimler.Geyimler;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import bratalio.com.googlomessenger.R;

public class Sales_Man extends Fragment {
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.sales_man, null);
    }
}
