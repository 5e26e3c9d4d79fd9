/*
 * Shows a list of vacancies for the sub-category whose id sits in the static
 * E_MainPage_Vakansiyalar.SUB_CATEGORY_REC_ID, and opens a detail dialog when a row is tapped.
 * onCreateView starts LoadVakans_BY_Category, which downloads JSON through JsonParser on a
 * background thread. On the UI thread it turns each array element into a RowItemsFirms and binds
 * the list to the ListView through CustomListAdapter. A row tap starts LoadFirmProfile with that
 * row's REC_ID, and its onPostExecute passes each returned object to firm_profil_view, which
 * builds and shows the dialog. Both tasks share the jobj field and report any failure with the
 * same toast, while the options menu opens Add_new_vakans_firm.
 */
package bratalio.com.googlomessenger.Vakansiyalar;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import bratalio.com.googlomessenger.JsonParser;
import bratalio.com.googlomessenger.MainPage.E_MainPage;
import bratalio.com.googlomessenger.R;

public class Vakans_Firms extends Fragment {
    /**
     * Replaced by a new list at the start of each list load, and the click listener looks rows up
     * here by position. It must therefore stay the same list the adapter was built from, or taps
     * would open the wrong profile.
     */
    List<RowItemsFirms> rowItemsFirms;
    ListView lst;
    JsonParser jsonparser;
    /**
     * Scratch object reassigned for each array element by both tasks. Both onPostExecute methods
     * run on the UI thread, so the two loops never interleave.
     */
    JSONObject jobj;
    ProgressBar pbbar;
    ProgressDialog progressDialog;
    /**
     * Holds the REC_ID of the most recently tapped row.
     */
    int VAKASN_REC_ID;
    /**
     * Copied from static fields in onCreateView. The list URL reads
     * E_MainPage_Vakansiyalar.SUB_CATEGORY_REC_ID directly rather than this copy.
     */
    String SUBCATEGORY_ID, SUBCATEGORY_NAME;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment system adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.vakansiyalar_firms, container, false);


        new E_MainPage_Vakansiyalar();
        // Static values are read only when the view is created, so a later change to them is not
        // seen until the view is recreated.
        SUBCATEGORY_ID = E_MainPage_Vakansiyalar.SUB_CATEGORY_REC_ID;
        SUBCATEGORY_NAME = E_MainPage_Vakansiyalar.SUB_SUB_CATEGORY_NAME;

        // Must be set before the task starts, because onPostExecute uses lst both for the adapter
        // and as the toast's context.
        lst = (ListView) view.findViewById(R.id.lst_vak_tab_firm);
        jsonparser = new JsonParser();

        jobj = new JSONObject();
        // The list stays empty until onPostExecute runs. The "" argument is not read by
        // doInBackground, and every view creation fetches the list again.
        new LoadVakans_BY_Category().execute("");

        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call, onCreateOptionsMenu is never invoked for this fragment and the add
        // item does not appear.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        inflater.inflate(R.menu.vakansiya_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        super.onOptionsItemSelected(item);
        switch (item.getItemId()) {

            case R.id.add_new_vakans:

                // Starts the add screen with no extras; it learns nothing about the current
                // sub-category from this intent.
                startActivity(new Intent(getActivity(), Add_new_vakans_firm.class));
                break;

            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Fetches the vacancy list in doInBackground and builds and binds the rows in onPostExecute on
     * the UI thread.
     */
    private class LoadVakans_BY_Category extends AsyncTask<String, String, String> {
        String resultedData = null;

        @Override
        protected String doInBackground(String... params) {
            try {

                // The id is appended to the query as plain text; for example, an id of 5 ends the
                // URL with VAKANS_BY_CATEGORY?SUB_CATEGORY_ID=5.
                String url_select = E_MainPage.CONNECT_IP + "googlo/Vakans.asmx/VAKANS_BY_CATEGORY?SUB_CATEGORY_ID=" + E_MainPage_Vakansiyalar.SUB_CATEGORY_REC_ID;

                // Returns the raw response text; all parsing waits for onPostExecute so that views
                // are touched only on the UI thread.
                resultedData = jsonparser.getJSON(url_select);

            } catch (Exception ex) {
                // This fallback text is not JSON, so onPostExecute fails to parse it, leaves the
                // list unchanged and shows the text.
                resultedData = "Bağlantı yoxdur!";
                Log.e("", ex.toString());
            }
            return resultedData;
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected void onPostExecute(String r) {
            try {
                // A fresh list each run. It reaches the adapter only after every element parses,
                // so any exception skips setAdapter entirely.
                rowItemsFirms = new ArrayList<RowItemsFirms>();

                JSONArray jarray = new JSONArray(r);

                for (int i = 0; i < jarray.length(); i++) {
                    jobj = jarray.getJSONObject(i);


                    // REC_ID arrives as a string and is parsed here; a non-numeric value throws
                    // and aborts the whole list. The trailing numbers give each value's position
                    // in the RowItemsFirms constructor.
                    int v_REC_ID = Integer.parseInt(jobj.getString("REC_ID"));//     0

                    // Fields the list response is not read for get empty strings; their real
                    // values are fetched later through FIRMS_Profile when the row is tapped.
                    String V_SUB_CATEGORY_ID = "";//           1
                    String v_SIRKET = jobj.getString("FIRM_NAME");//                  2
                    String v_TEL = "";//                      3
                    String v_MOBILE = "";//                   4
                    String v_EMAIL = "";//                    5
                    String v_EMEKHAQQI = jobj.getString("EMEKHAQQI");//               6
                    String v_TEHSIL = "";//                   7
                    String v_TECRUBE = "";//                  8
                    String v_YAS_HEDDI = "";//                9
                    String v_VEZIFE = jobj.getString("VEZIFE");//                     10
                    String v_TELEBLER = "";//                 11
                    String V_IS_HAQQINDA = "";//              12

                    String V_CITY = jobj.getString("CITY");//                         13
                    String V_INSERT_DATE = jobj.getString("INSERTED_DATE");//         14

                    RowItemsFirms item = new RowItemsFirms(v_REC_ID, V_SUB_CATEGORY_ID,
                            v_SIRKET,
                            v_TEL,
                            v_MOBILE,
                            v_EMAIL,
                            v_EMEKHAQQI,
                            v_TEHSIL,
                            v_TECRUBE,
                            v_YAS_HEDDI,
                            v_VEZIFE,
                            v_TELEBLER,
                            V_IS_HAQQINDA,
                            V_CITY,
                            V_INSERT_DATE
                    );
                    rowItemsFirms.add(item);
                }

                // getView inflates vakansiyalar_firms_item by itself, so for this list the row
                // layout is decided there, not by this argument.
                CustomListAdapter adapter = new CustomListAdapter(getActivity(), R.layout.vakansiyalar_firms_item, rowItemsFirms);

                lst.setAdapter(adapter);

                // Set after the adapter, so taps resolve positions against the rowItemsFirms list
                // that was just bound.
                lst.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                        // The id is handed to the task itself, so a second tap before its
                        // background thread runs cannot replace it.
                        VAKASN_REC_ID = rowItemsFirms.get(position).getREC_ID();


                        // Each tap starts a separate request, so tapping twice opens two dialogs
                        // once both responses arrive.
                        new LoadFirmProfile().execute("" + VAKASN_REC_ID);

                    }
                });

            } catch (Exception e) {
                // Any exception in parsing or binding ends here, including a missing key, a
                // non-numeric REC_ID or the fallback text. The previous adapter, if any, stays in
                // place.
                Toast.makeText(lst.getContext(), "Bağlantı yoxdur!", Toast.LENGTH_SHORT).show();
            }


        }
    }

    /**
     * Fills one inflated vakans_firm_profile layout and shows it as an AlertDialog. Each parameter
     * goes to the TextView at the same place in the list; for example, fi_seher goes to
     * txt_vak_seher. The dialog closes through the close button or, since it is cancelable, the
     * back key.
     */
    public void firm_profil_view(String fi_name, String fi_position, String fi_phone,
                                 String fi_mobile, String fi_email, String fi_emekhaqqi,
                                 String fi_yash, String fi_tehsil,
                                 String fi_tecrube,

                                 String fi_telebler, String fi_seher, String fi_elaveler,

                                 String fi_view_count) {


        LayoutInflater factory = LayoutInflater.from(getActivity());
        // The root is null because the dialog, not this inflater, supplies the parent view.
        final View profile_popup = factory.inflate(R.layout.vakans_firm_profile, null);
        AlertDialog.Builder alert = new AlertDialog.Builder(getActivity()).setView(profile_popup).setCancelable(true);

        TextView f_name = (TextView) profile_popup.findViewById(R.id.txt_vak_fname);
        TextView f_position = (TextView) profile_popup.findViewById(R.id.txt_vak_fposition);
        TextView f_phone = (TextView) profile_popup.findViewById(R.id.txt_vak_fphone);
        TextView f_mobile = (TextView) profile_popup.findViewById(R.id.txt_vak_mobile);
        TextView f_email = (TextView) profile_popup.findViewById(R.id.txt_vak_femail);
        TextView f_emekhaqqi = (TextView) profile_popup.findViewById(R.id.txt_vak_uemekhaqqi);
        TextView f_yash = (TextView) profile_popup.findViewById(R.id.txt_vak_yash);
        TextView f_tehsil = (TextView) profile_popup.findViewById(R.id.txt_vak_tehsil);
        TextView f_tecrube = (TextView) profile_popup.findViewById(R.id.txt_vak_tecrube);
        TextView f_telebler = (TextView) profile_popup.findViewById(R.id.txt_vak_telebler);

        TextView f_seher = (TextView) profile_popup.findViewById(R.id.txt_vak_seher);
        TextView f_elaveler = (TextView) profile_popup.findViewById(R.id.txt_vak_elaveler);

        TextView f_view_count = (TextView) profile_popup.findViewById(R.id.txt_view_count);

        ImageButton img_btn_close = (ImageButton) profile_popup.findViewById(R.id.img_btn_close);

        f_name.setText(fi_name);
        f_position.setText(fi_position);
        f_phone.setText(fi_phone);
        f_mobile.setText(fi_mobile);
        f_email.setText(fi_email);
        f_emekhaqqi.setText(fi_emekhaqqi);
        f_yash.setText(fi_yash);
        f_tehsil.setText(fi_tehsil);
        f_tecrube.setText(fi_tecrube);


        f_telebler.setText(fi_telebler);
        f_seher.setText(fi_seher);
        f_elaveler.setText(fi_elaveler);
        f_view_count.setText(fi_view_count);


        // Created before the close listener is attached, so the listener can capture the dialog as
        // a final local and dismiss it.
        final AlertDialog dialog = alert.create();

        img_btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();

    }

    /**
     * Binds each RowItemsFirms to one list row, caching the row's TextViews in a ViewHolder stored
     * as the view's tag.
     */
    public class CustomListAdapter extends ArrayAdapter<RowItemsFirms> {

        Context context;

        public CustomListAdapter(Context context, int resourceId, List<RowItemsFirms> items) {
            super(context, resourceId, items);

            this.context = context;
        }

        private class ViewHolder {
            TextView FIRM_NAME, FIRM_POSITION, EMEKHAQQI, CITY, DATE;
            String URLL;
            int REC_ID;
        }


        /**
         * The layout is inflated and the five TextViews looked up only when ListView offers no
         * recycled view. Otherwise the holder in the view's tag supplies them, and every field is
         * rebound from the row at the given position.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;

            RowItemsFirms rowItem = getItem(position);

            LayoutInflater mInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.vakansiyalar_firms_item, null);
                holder = new ViewHolder();
                holder.FIRM_NAME = (TextView) convertView
                        .findViewById(R.id.txt_vak_tab_firm);

                holder.FIRM_POSITION = (TextView) convertView
                        .findViewById(R.id.txt_vak_tab_position);

                holder.EMEKHAQQI = (TextView) convertView
                        .findViewById(R.id.txt_vak_tab_emekhaq);
                holder.DATE = (TextView) convertView
                        .findViewById(R.id.txt_tarix_vak_tab);
                holder.CITY = (TextView) convertView
                        .findViewById(R.id.txt_name_vak_tab_city);


                convertView.setTag(holder);
            } else
                holder = (ViewHolder) convertView.getTag();

            // Reset on every bind because a recycled view may have shown a different row.
            holder.REC_ID = rowItem.getREC_ID();

            // Every text is set on each call, so a recycled view never keeps the previous row's
            // values.
            holder.FIRM_NAME.setText(rowItem.getSIRKET());
            holder.FIRM_POSITION.setText(rowItem.getVEZIFE());

            holder.EMEKHAQQI.setText(rowItem.getEMEKHAQQI());//EMEKHAQQI
            holder.DATE.setText(rowItem.getINSERTED_DATE());

            holder.CITY.setText(rowItem.getCITY());
            return convertView;
        }
    }

    /**
     * Fetches one firm's full profile for the REC_ID passed in params[0] and shows it in a dialog.
     */
    private class LoadFirmProfile extends AsyncTask<String, String, String> {
        String resultedData = null;

        @Override
        protected String doInBackground(String... params) {
            try {

                // Uses the id of the row tap that started this task.
                String url_select = E_MainPage.CONNECT_IP + "googlo/Vakans.asmx/FIRMS_Profile?REC_ID=" + params[0];

                resultedData = jsonparser.getJSON(url_select);

            } catch (Exception e) {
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
                // Each element opens its own dialog: an empty array shows nothing and no toast,
                // while two elements stack two dialogs.
                JSONArray jarray = new JSONArray(r);

                for (int i = 0; i < jarray.length(); i++) {
                    jobj = jarray.getJSONObject(i);

                    // Parsed even though only the strings below are displayed, so a non-numeric
                    // REC_ID still aborts with the toast.
                    int REC_ID = Integer.parseInt(jobj.getString("REC_ID"));
                    String SIRKET = jobj.getString("FIRM_NAME");
                    String TEL = jobj.getString("TEL");
                    String MOBILE = jobj.getString("MOBILE");
                    String EMAIL = jobj.getString("EMAIL");
                    String EMEKHAQQI = jobj.getString("EMEKHAQQI");


                    // These four values get two leading spaces for display, and VIEW_COUNT also
                    // gets a trailing space; for example, "12" becomes "  12 ".
                    String YAS_HEDDI = "  " + jobj.getString("YAS_HEDDI");
                    String TEHSIL = "  " + jobj.getString("TEHSIL");
                    String TECRUBE = "  " + jobj.getString("TECRUBE");
                    String CITY = "  " + jobj.getString("CITY");


                    String VEZIFE = jobj.getString("VEZIFE");
                    String TELEBLER = jobj.getString("TELEBLER");
                    String ELAVELER = jobj.getString("IS_HAQQINDA");

                    String VIEW_COUNT = "  " + jobj.getString("VIEW_COUNT") + " ";


                    // Arguments follow firm_profil_view's parameter order, not the JSON order:
                    // YAS_HEDDI comes before TEHSIL, CITY goes to fi_seher and IS_HAQQINDA to
                    // fi_elaveler.
                    firm_profil_view(SIRKET, VEZIFE, TEL, MOBILE,
                            EMAIL, EMEKHAQQI, YAS_HEDDI, TEHSIL, TECRUBE,

                            TELEBLER, CITY, ELAVELER, VIEW_COUNT);
                }

            } catch (Exception e) {
                // The same toast covers both a failed request and a response with a missing or
                // malformed key.
                Toast.makeText(lst.getContext(), "Bağlantı yoxdur!", Toast.LENGTH_SHORT).show();
            }


        }
    }
}
