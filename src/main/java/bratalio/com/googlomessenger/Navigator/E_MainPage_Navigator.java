/*
 * Shows a fixed grid of 31 navigator categories and, on a tap, fetches that category's
 * subcategories from the server and lists them in a dialog. The tapped grid position becomes
 * NAV_CODE, which LoadJS sends as a query parameter. The reply is parsed as a JSON array of
 * objects with NAME_AZ and REC_ID. Choosing a subcategory stores its id and name in public static
 * fields and opens Navigation_groups_items.
 */
package bratalio.com.googlomessenger.Navigator;

import android.app.AlertDialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import bratalio.com.googlomessenger.JsonParser;
import bratalio.com.googlomessenger.MainPage.E_MainPage;
import bratalio.com.googlomessenger.R;

public class E_MainPage_Navigator extends Fragment {

    GridView lst;
    JSONObject jobj;
    JsonParser jsonparser;
    ProgressDialog progressDialog;
    ProgressBar pbbar;
    TextView txtinfo;
    int NAV_CODE;
    AlertDialog dialog;

    public static String nav_groups_rec_id;
    public static String nav_groups_name;

    /**
     * flags and category are parallel arrays: index i gives both the icon and the label of grid
     * tile i, and that index is also the NAV_CODE sent to the server. Adding, removing or
     * reordering an entry in one needs the same change in the other and in the count of 31 below.
     */
    int[] flags = new int[]{
            R.mipmap.automo_icon,
            R.mipmap.img_navi_hom_tech,
            R.mipmap.img_navi_avadanliq,
            R.mipmap.img_navi_tehlukesizlik,
            R.mipmap.img_navi_biznes,
            R.mipmap.img_navi_dovlet,
            R.mipmap.img_navi_eylence,
            R.mipmap.img_navi_heyvanlar,
            R.mipmap.img_navi_internt,
            R.mipmap.img_navi_komunal,
            R.mipmap.img_navi_komputer,
            R.mipmap.img_navi_gozellik,
            R.mipmap.img_navi_medeniyyet,
            R.mipmap.img_navi_ticaretmerk,
            R.mipmap.img_navi_tibb,
            R.mipmap.img_navi_elm,
            R.mipmap.img_navi_emlak,
            R.mipmap.img_navi_siyaset,
            R.mipmap.img_navi_techizat,
            R.mipmap.img_navi_senaye,
            R.mipmap.img_navi_reklam,
            R.mipmap.img_navi_din,
            R.mipmap.img_navi_restoran,
            R.mipmap.img_navi_media,
            R.mipmap.img_navi_telecom,
            R.mipmap.img_navi_kend_teserufat,
            R.mipmap.img_navi_temir,
            R.mipmap.img_navi_transport,
            R.mipmap.img_navi_turizm,
            R.mipmap.img_navi_xidmetler,
            R.mipmap.img_navi_huquq
    };

    String[] category = new String[]{
            "Avto, Ehtiyyat hissələri",
            "Məişət",
            "Avadanlıq",
            "Təhlükəsizlik",
            "Maliyyə, Sığorta",
            "Dövlət",
            "İstirahət, Əyləcə",
            "Heyvanlar və Bitgilər",
            "İnternet, Proqram",
            "Komunal",
            "Komputer, Ofis",
            "Gözəllik, İdman",
            "Mədəniyyət, İncəsənət, Kino",
            "Marketlər, Ticarət mərkəzləri",
            "Tibb",
            "Elm, Təhsil",
            "Daşınmaz əmlak",
            "Siyasət",
            "Təchizatçılar",
            "Sənaye, İstehsalat",
            "Reklam, Poliqrafiya",
            "Din",
            "Restoran, Kafe, Bar",
            "Media, Tv, Radio",
            "Telecom",
            "Kənd Təsərrüfatı",
            "Tikinti, Təmir",
            "Transport",
            "Turizm",
            "Xidmətlər",
            "Hüquq"
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_main_page_navigator_list, container, false);
        lst = (GridView) view.findViewById(R.id.gridView);


        List<HashMap<String, String>> aList = new ArrayList<HashMap<String, String>>();

        // The bound 31 matches both array lengths. A larger bound throws
        // ArrayIndexOutOfBoundsException, and a smaller one hides the trailing categories.
        for (int i = 0; i < 31; i++) {
            HashMap<String, String> hm = new HashMap<String, String>();
            hm.put("txt", "" + category[i]);
            // The drawable id is stored as text because SimpleAdapter binds strings; for an
            // ImageView it parses a numeric string back into a resource id.
            hm.put("flag", Integer.toString(flags[i]));
            aList.add(hm);
        }
        String[] from = {"flag", "txt"};
        int[] to = {R.id.img_lst_icon, R.id.txt_sc_user_name};

        SimpleAdapter adapter = new SimpleAdapter(getActivity(), aList, R.layout.activity_main_page_navigator, from, to);
        lst.setAdapter(adapter);

        jsonparser = new JsonParser();
        jobj = new JSONObject();

        lst.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The position is used as it is. Tapping the third tile, "Avadanlıq" at position
                // 2, requests SUB_CATEGORIES?NAV_CODE=2.
                NAV_CODE = position;

                // A new task is created on each tap because an AsyncTask instance can be executed
                // only once.
                LoadJS load = new LoadJS();
                load.execute("");
            }
        });

        return view;
    }

    private class LoadJS extends AsyncTask<String, String, String> {
        String resultedData = null;

        protected String doInBackground(String... params) {

            try {
                String url_select = E_MainPage.CONNECT_IP + "googlo/Navigator.asmx/SUB_CATEGORIES?NAV_CODE=" + NAV_CODE;
                resultedData = jsonparser.getJSON(url_select);

            } catch (Exception e) {
                // This message is not JSON. new JSONArray(r) therefore throws in onPostExecute,
                // whose catch dismisses the spinner and shows the same message.
                resultedData = "Bağlantı yoxdur!";
            }
            return resultedData;
        }

        protected void onPreExecute() {
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage("Yüklənir...");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            // The spinner can be cancelled, so Back hides it, but the task keeps running and still
            // opens the result dialog when it finishes.
            progressDialog.setCancelable(true);
            progressDialog.show();
        }

        protected void onPostExecute(String r) {
            progressDialog.dismiss();

            try {

                ArrayList<Map<String, String>> data = new ArrayList<Map<String, String>>();

                // Text that is not a JSON array, or an element missing NAME_AZ or REC_ID, throws
                // and lands in the catch. An empty array yields a dialog with an empty list.
                JSONArray jarray = new JSONArray(r);
                for (int i = 0; i < jarray.length(); i++) {
                    Map<String, String> datanum = new HashMap<String, String>();
                    // jobj is overwritten for each element, so afterwards it holds the last object
                    // parsed.
                    jobj = jarray.getJSONObject(i);

                    datanum.put("NAME_AZ", jobj.getString("NAME_AZ"));
                    datanum.put("REC_ID", jobj.getString("REC_ID"));

                    data.add(datanum);
                }

                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                ListView list = new ListView(getActivity());

                // NAME_AZ fills two views and REC_ID goes into txt_count. The click handler reads
                // the id back from txt_count, so these mappings and the view ids read below must
                // stay in step.
                String[] from = {"NAME_AZ", "NAME_AZ", "REC_ID"};
                int[] to = {R.id.txt_category, R.id.txt_sub_category_name, R.id.txt_count};

                SimpleAdapter ADA = new SimpleAdapter(getActivity(), data, R.layout.activity_main_page_navigator_groups, from, to);
                list.setAdapter(ADA);
                list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                        // Values are passed through public static fields rather than Intent
                        // extras, and are set before startActivity is called.
                        nav_groups_rec_id = ((TextView) view.findViewById(R.id.txt_count)).getText().toString();
                        nav_groups_name = ((TextView) view.findViewById(R.id.txt_sub_category_name)).getText().toString();

                        startActivity(new Intent(getActivity(), Navigation_groups_items.class));
                    }
                });
                builder.setView(list);
                // dialog keeps only the most recent result dialog. It is not dismissed here when a
                // subcategory is opened.
                dialog = builder.create();
                dialog.show();


            } catch (Exception e) {
                // Every parse failure ends in this one message, including the non-JSON text left
                // by a failed fetch.
                progressDialog.dismiss();
                Toast.makeText(getActivity(), "Bağlantı yoxdur!", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
