/*
 * Fragment that fetches a JSON array from a web service on a background task and shows each entry
 * as a list row. onCreateView inflates the layout, creates the parser and starts LoadJS.
 * doInBackground downloads the text, and onPostExecute, back on the UI thread, turns each JSON
 * object into a map of four strings that a SimpleAdapter binds to four text views per row. A
 * failed download yields a fixed message instead of JSON, which then fails to parse and is shown
 * as a toast.
 */
package bratalio.com.googlomessenger.SualCavab;

import android.app.Fragment;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import bratalio.com.googlomessenger.JsonParser;
import bratalio.com.googlomessenger.R;

public class E_MainPage_SualCavab extends Fragment {

    TextView txtinfo;
    ProgressBar pbbar;
    ListView lst;
    JsonParser jsonparser;
    JSONObject jobj;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_main_page_sual_cavab_list,container,false);
        lst = (ListView) view.findViewById(R.id.list_sual_cavab);

        jsonparser = new JsonParser();
        jobj = new JSONObject();
        // Started after lst is assigned, because onPostExecute sets the adapter on it and uses its
        // context for the error toast.
        new LoadJS().execute("");

        return view;
    }



    private class LoadJS extends AsyncTask<String, String, String> {
        String resultedData=null;

        @Override
        protected String doInBackground(String... args) {
            try {

                // The service address can be overridden with the googlo.questions_url system
                // property; otherwise the built-in default is used.
                String url_select = System.getProperty("googlo.questions_url", "http://203.0.113.10:8181/googlo/Questions.asmx/QUESTIONS");
                resultedData = jsonparser.getJSON(url_select);

            }catch(Exception e)
            {
                resultedData = "Bağlantı yoxdur!";
            }

            return resultedData;

        }
        @Override
        protected void onPreExecute() {
        }

        @Override
        protected void onPostExecute(String r) {
            try {
                final ArrayList<Map<String, String>> data=new ArrayList<Map<String, String>>();
                JSONArray jarray = new JSONArray(r);

                for (int i = 0; i < jarray.length(); i++) {
                    Map<String, String> datanum=new HashMap<String, String>();
                    jobj = jarray.getJSONObject(i);
                    datanum.put("USER_NAME",jobj.getString("USER_NAME"));
                    datanum.put("Question",jobj.getString("Question"));
                    datanum.put("Tarix1",jobj.getString("Tarix1"));
                    // The count is stored with a fixed suffix appended, so a value of 12 shows as
                    // 12 followed by that text rather than the bare number.
                    datanum.put("View_count",jobj.getString("View_count")+" nəfər oxuyub");

                    data.add(datanum);
                }

            final String[] from=new String[] {"USER_NAME","Question","Tarix1","View_count"};
            SimpleAdapter ADA = new SimpleAdapter(
                    getActivity(),data,R.layout.activity_main_page_sual_cavab,from,
                    new int[] {R.id.txt_sc_user_name,R.id.txt_sc_sual,R.id.txt_sc_date,R.id.txt_sc_view_count});
              lst.setAdapter(ADA);

            }catch (JSONException ex)
            {
                // Reached when r is not a JSON array, such as the fixed message from a failed
                // download, so the raw text is shown to the user.
                Toast.makeText(lst.getContext(), r, Toast.LENGTH_SHORT).show();
            }catch (Exception ex)
            {

            }
        }
    }
}
