/*
 * Builds a fragment view from a shopping layout and attaches a separately inflated header row to a
 * list view in it. No adapter is set and the parser and JSON object are only created, so the list
 * shows just the header.
 */
package bratalio.com.googlomessenger.Shopping;

import android.app.Fragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;

import org.json.JSONObject;

import bratalio.com.googlomessenger.JsonParser;
import bratalio.com.googlomessenger.R;

public class E_MainPage_shopping extends Fragment {

    ProgressBar pbbar;
    ListView lst;
    JsonParser jsonparser;
    JSONObject jobj;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.activity_main_page_shopping,container,false);
        lst = (ListView) view.findViewById(R.id.list_shop);
        // Inflated without a parent, so layout parameters on the header's root element are not
        // applied.
        View header = getActivity().getLayoutInflater().inflate(R.layout.shop_lst_header, null);
        // This lookup replaces the list found just above, so only the view with id lst receives
        // the header.
        lst = (ListView) view.findViewById(R.id.lst);
        lst.addHeaderView(header);
        jsonparser = new JsonParser();
        jobj = new JSONObject();
        return view;
    }


}
