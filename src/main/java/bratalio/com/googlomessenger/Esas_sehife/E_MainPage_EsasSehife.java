/*
 * Shows the activity_main_page_esas_sehife layout as a platform (android.app) fragment rather than
 * the support-library fragments used elsewhere.
 */
package bratalio.com.googlomessenger.Esas_sehife;

import android.app.Fragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.json.JSONObject;

import bratalio.com.googlomessenger.JsonParser;
import bratalio.com.googlomessenger.R;

public class E_MainPage_EsasSehife extends Fragment {

    String CARILER = "http://203.0.113.10:8757/MiqraPlus/MigraPlus.asmx/Cari_Hesablar?";
    String ConnectParam;
    String exp_no = "DA0224";
    ListView lst;
    TextView txtinfo;
    ProgressBar pbbar;
    JsonParser jsonparser;
    JSONObject jobj;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing container lets the layout's root parameters resolve against the parent, while
        // false leaves attaching to the fragment host.
        return inflater.inflate(R.layout.activity_main_page_esas_sehife, container, false);
    }


}
