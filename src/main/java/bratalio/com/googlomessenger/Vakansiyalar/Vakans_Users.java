/*
 * Shows the users listed under one job subcategory and opens a detail dialog for any user tapped.
 * onCreateView reads the subcategory id from a static field of E_MainPage_Vakansiyalar and starts
 * LoadUsersByCategory, which fetches JSON from the web service on a background thread. Its
 * onPostExecute turns that JSON into RowItems, hands them to CustomListAdapter and installs a
 * click listener. A tap starts LoadUserProfile with the row's REC_ID, and its result is shown by
 * user_profil_view. Both tasks share the jsonparser and jobj fields, and the click listener reads
 * the rowItems field, so a list reload also changes what a tap resolves to.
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
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import bratalio.com.googlomessenger.JsonParser;
import bratalio.com.googlomessenger.MainPage.E_MainPage;
import bratalio.com.googlomessenger.R;

public class Vakans_Users extends Fragment {
    ProgressBar pbbar;
    JsonParser jsonparser;
    JSONObject jobj;
    ListView lst;
    ProgressDialog progressDialog;
    List<RowItems> rowItems;
    String SUBCATEGORY_ID;
    String SUBCATEGORY_NAME;
    int USER_REC_ID;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.vakansiyalar_users, container, false);
        new E_MainPage_Vakansiyalar();
        // The id is read once, when the view is created, and is later appended to the request URL;
        // a change to the static field after this point has no effect until the view is created
        // again.
        SUBCATEGORY_ID= E_MainPage_Vakansiyalar.SUB_CATEGORY_REC_ID;
        SUBCATEGORY_NAME=E_MainPage_Vakansiyalar.SUB_SUB_CATEGORY_NAME;
        lst = (ListView) view.findViewById(R.id.lst_vak_tab_users);
        jsonparser = new JsonParser();
        jobj = new JSONObject();
        // A new fetch starts every time the view is created, for example when the fragment returns
        // from the back stack, so the list is rebuilt from the server each time.
        new LoadUsersByCategory().execute("");
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this flag the framework never calls onCreateOptionsMenu, and the add item would
        // not appear.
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
            // The add item opens Add_new_vakans_user as a separate activity, and nothing here
            // refreshes the list when it returns.
            case R.id.add_new_vakans:
                startActivity(new Intent(getActivity(), Add_new_vakans_user.class));
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private class LoadUsersByCategory extends AsyncTask<String, String, String> {
        String resultedData = null;

        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // The subcategory id is appended as the only query parameter, so an id of 7
                // requests USERS_BY_CATEGORY?SUB_CATEGORY_ID=7 on the CONNECT_IP host.
                String url_select = E_MainPage.CONNECT_IP+"googlo/Vakans.asmx/USERS_BY_CATEGORY?SUB_CATEGORY_ID=" + SUBCATEGORY_ID;
                resultedData = jsonparser.getJSON(url_select);
            } catch (Exception e) {
                // On any failure this message string is returned instead of JSON. The JSONArray
                // constructor in onPostExecute then throws, its catch shows this message, and no
                // new adapter is set.
                resultedData = "Bağlantı yoxdur!";
            }
            return resultedData;
        }

        protected void onPostExecute(String r) {
            try {
                // The list is rebuilt from scratch on each load, and the click listener below
                // reads this field at tap time rather than a copy.
                rowItems = new ArrayList<RowItems>();
                JSONArray jarray = new JSONArray(r);
                for (int i = 0; i < jarray.length(); i++) {
                    jobj = jarray.getJSONObject(i);
                    // REC_ID arrives as a string; a missing or non-numeric value throws, which
                    // lands in the catch below, so the toast is shown and no adapter is set.
                    int REC_ID = Integer.parseInt(jobj.getString("REC_ID"));
                    String SUB_CATEGORY_ID = "";
                    // The two name parts are joined with one space, so NAME "A" and FIRST_NAME "B"
                    // give "A B".
                    String NAME = jobj.getString("NAME") + " " + jobj.getString("FIRST_NAME");
                    String FIRST_NAME = "";
                    String BIRTH_DAY = "";
                    // The image URL is built from the IMG field, so IMG "42" becomes CONNECT_IP +
                    // "googlo_images/enable_user_cv_profile_images/42.jpg".
                    String IMG = E_MainPage.CONNECT_IP+ "googlo_images/enable_user_cv_profile_images/" + jobj.getString("IMG") + ".jpg";
                    String EDUCATION = "";
                    String EDU_INFO = "";
                    String WORK_EXPERIENCE = "";
                    String WORK_INFO = "";
                    String POSITION = jobj.getString("POSITION");
                    String CITY = "";
                    String SALARY = jobj.getString("SALARY");
                    String COMPOTENCIES = "";
                    String DESCRIPTION = "";
                    String EMAIL = "";
                    String MOBILE = "";
                    // Only REC_ID, NAME, IMG, POSITION and SALARY hold data; the rest are empty
                    // strings, and the adapter reads only the filled fields.
                    RowItems item = new RowItems(REC_ID, SUB_CATEGORY_ID, NAME, FIRST_NAME, BIRTH_DAY, IMG, EDUCATION, EDU_INFO, WORK_EXPERIENCE, WORK_INFO, POSITION, CITY, SALARY, COMPOTENCIES, DESCRIPTION, EMAIL, MOBILE);
                    rowItems.add(item);
                }
                // An empty JSON array still reaches this point and gives an empty list with no
                // toast.
                CustomListAdapter adapter = new CustomListAdapter(getActivity(), R.layout.vakansiyalar_users_item, rowItems);
                lst.setAdapter(adapter);
                lst.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The id is passed to the task through execute(), so a later tap cannot
                    // replace it before doInBackground runs.
                    USER_REC_ID=rowItems.get(position).getREC_ID();
                        new LoadUserProfile().execute(""+USER_REC_ID);
                    }
                });
            } catch (Exception e) {
                // The toast uses the ListView's context.
                Toast.makeText(lst.getContext(), "Bağlantı yoxdur!", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Binds each RowItems to one row of vakansiyalar_users_item, showing the name, position,
     * salary and a photo.
     */
    public class CustomListAdapter extends ArrayAdapter<RowItems> {
        Context context;

        public CustomListAdapter(Context context, int resourceId, List<RowItems> items) {
            super(context, resourceId, items);
            this.context = context;
        }

        private class ViewHolder {
            ImageView imageView;
            TextView USER_NAME;
            TextView DATE;
            int USER_ID;
            String URLL;
            TextView SALARY;
            TextView USER_POSITION;
        }

        /**
         * Uses the view-holder pattern: a newly inflated row stores its looked-up child views in
         * its tag, and a recycled row reads them back, so findViewById runs only once per inflated
         * row.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            RowItems rowItem = getItem(position);
            LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.vakansiyalar_users_item, null);
                holder = new ViewHolder();
                holder.USER_NAME = (TextView) convertView.findViewById(R.id.txt_name_vak_tab_user);
                holder.USER_POSITION = (TextView) convertView.findViewById(R.id.txt_position_vak_tab_u);
                holder.SALARY = (TextView) convertView.findViewById(R.id.txt_emekhaq_u);
                holder.DATE = (TextView) convertView.findViewById(R.id.txt_tarix_vak_tab);
                holder.imageView = (ImageView) convertView.findViewById(R.id.img_vak_tab);
                convertView.setTag(holder);
            } else
                holder = (ViewHolder) convertView.getTag();
            holder.USER_ID = rowItem.getREC_ID();
            holder.USER_NAME.setText(rowItem.getNAME());
            holder.USER_POSITION.setText(rowItem.getPOSITION());
            holder.SALARY.setText(rowItem.getSALARY());
            holder.URLL = rowItem.getIMG();
            // The photo is scaled to 150 by 150, and the same drawable is shown while it loads and
            // if it fails. Picasso cancels any earlier request for the same ImageView, so a
            // recycled row does not receive the previous row's image.
            Picasso.with(getActivity()).load(rowItem.getIMG()).placeholder(R.mipmap.no_image_userr).error(R.mipmap.no_image_userr).resize(150, 150).into(holder.imageView);
            return convertView;
        }
    }
    /**
     * Loads the full profile of the user whose id is passed to execute().
     */
    private class LoadUserProfile extends AsyncTask<String, String, String> {
        String resultedData = null;

        protected void onPreExecute() {

        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // params[0] is the REC_ID string passed to execute() by the list's click listener.
                String url_select = E_MainPage.CONNECT_IP+"googlo/Vakans.asmx/USERS_Profile?REC_ID=" + params[0];
                resultedData = jsonparser.getJSON(url_select);
            } catch (Exception e) {
                resultedData = "Bağlantı yoxdur!";
            }
            return resultedData;
        }

        protected void onPostExecute(String r) {
            try {
                JSONArray jarray = new JSONArray(r);
                // Each object in the array opens its own dialog, so an empty array shows nothing
                // and no toast, and several objects stack several dialogs.
                for (int i = 0; i < jarray.length(); i++) {
                    jobj = jarray.getJSONObject(i);
                    int REC_ID = Integer.parseInt(jobj.getString("REC_ID"));
                    String NAME = jobj.getString("NAME") + " " + jobj.getString("FIRST_NAME");
                    // Leading spaces and label prefixes are added here rather than in the layout,
                    // so the dialog shows these strings exactly as built.
                    String BIRTH_DAY = " " + jobj.getString("BIRTH_DAY");
                    String EDUCATION = " " + jobj.getString("EDUCATION");
                    String EDU_INFO = jobj.getString("EDU_INFO");
                    String TECRUBE = "İş təcrübəsi: " + jobj.getString("WORK_EXPERIENCE");
                    String WORK_INFO = jobj.getString("WORK_INFO");
                    String POSITION = jobj.getString("POSITION");
                    String CITY = " Ünvan: " + jobj.getString("CITY");
                    // The currency suffix is appended to the raw value, so "500" is shown as "500
                    // AZN".
                    String SALARY = jobj.getString("SALARY") + " AZN";
                    String BACARIQ = "Bacarıqlar: " + jobj.getString("COMPOTENCIES");
                    String DESCRIPTION = "Əlavə: " + jobj.getString("DESCRIPTION");
                    String EMAIL = jobj.getString("EMAIL");
                    String MOBILE = jobj.getString("MOBILE");
                    String PHONE = jobj.getString("PHONE");
                    String LANGUAGE = " " + jobj.getString("LANGUAGE");
                    String SEX = " " + jobj.getString("SEX");
                    String STATUS = jobj.getString("STATUS");
                    String VEZIFE = " " + jobj.getString("POSITION");
                    String URLL = E_MainPage.CONNECT_IP+"googlo_images/enable_user_cv_profile_images/" + jobj.getString("IMG") + ".jpg";
                    // The count is padded with two spaces before it and one after, for example "
                    // 15 ".
                    String VIEW_COUNT = "  " + jobj.getString("VIEW_COUNT") + " ";
                    // Arguments are matched by position to user_profil_view's twenty parameters,
                    // so changing either order breaks which text lands in which view.
                    user_profil_view(NAME, POSITION, STATUS, PHONE, MOBILE, EMAIL, SALARY, SEX, BIRTH_DAY, EDUCATION, EDU_INFO, LANGUAGE, TECRUBE, WORK_INFO,
                            CITY, VEZIFE, BACARIQ, DESCRIPTION, URLL, VIEW_COUNT);
                }
            } catch (Exception e) {
                Toast.makeText(lst.getContext(), "Bağlantı yoxdur!", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Inflates vakans_user_profile, fills its text views from the already formatted strings, loads
     * the photo, and shows the layout in a cancelable AlertDialog. A new dialog is built on every
     * call.
     */
    public void user_profil_view(String uname, String uposition, String ustatus, String uphone, String umobile,
                                 String uemail, String uemekhaqqi, String ucins, String uyash, String utehsil,
                                 String utehsil_info, String udil, String utecrube, String utecrube_info, String useher,
                                 String uvezife,String ubacariq,String uelaveler,String url,String view_count) {
        LayoutInflater factory = LayoutInflater.from(getActivity());
        final View profile_popup = factory.inflate(R.layout.vakans_user_profile, null);
        // Because the dialog is cancelable, the back key also dismisses it, in addition to the
        // close button.
        AlertDialog.Builder alert = new AlertDialog.Builder(getActivity()).setView(profile_popup).setCancelable(true);
        final TextView u_name=(TextView)profile_popup.findViewById(R.id.txt_vak_uname);
        final TextView u_position=(TextView)profile_popup.findViewById(R.id.txt_vak_uposition);
        final TextView u_status=(TextView)profile_popup.findViewById(R.id.txt_vak_ustatus);
        final TextView u_phone=(TextView)profile_popup.findViewById(R.id.txt_vak_uphone);
        final TextView u_mobile=(TextView)profile_popup.findViewById(R.id.txt_vak_mobile);
        final TextView u_email=(TextView)profile_popup.findViewById(R.id.txt_vak_uemail);
        final TextView u_emekhaqqi=(TextView)profile_popup.findViewById(R.id.txt_vak_uemekhaqqi);
        final TextView u_cins=(TextView)profile_popup.findViewById(R.id.txt_vak_cins);
        final TextView u_yash=(TextView)profile_popup.findViewById(R.id.txt_vak_yash);
        final TextView u_tehsil=(TextView)profile_popup.findViewById(R.id.txt_vak_tehsil);
        final TextView u_tehsil_info=(TextView)profile_popup.findViewById(R.id.txt_vak_tehsil_etrafli);
        final TextView u_dil=(TextView)profile_popup.findViewById(R.id.txt_vak_dil);
        final TextView u_tecrube=(TextView)profile_popup.findViewById(R.id.txt_vak_seher);
        final TextView u_tecrube_info=(TextView)profile_popup.findViewById(R.id.txt_vak_tecrube_etrafli);
        final TextView u_seher=(TextView)profile_popup.findViewById(R.id.txt_vak_tecrube);
        final TextView u_vezife=(TextView)profile_popup.findViewById(R.id.txt_vak_vezife);
        final TextView u_bacariq=(TextView)profile_popup.findViewById(R.id.txt_vak_bacariq);
        final TextView u_elaveler=(TextView)profile_popup.findViewById(R.id.textvi);
        final TextView u_view_count=(TextView)profile_popup.findViewById(R.id.txt_view_count);
        ImageButton img_btn_close = (ImageButton) profile_popup.findViewById(R.id.img_btn_close);
        final ImageView img = (ImageView) profile_popup.findViewById(R.id.img_new_cv);
        u_name.setText(uname);
        u_position.setText(uposition);
        u_status.setText(ustatus);
        u_phone.setText(uphone);
        u_mobile.setText(umobile);
        u_emekhaqqi.setText(uemekhaqqi);
        u_cins.setText(ucins);
        u_yash.setText(uyash);
        u_tehsil.setText(utehsil);
        u_dil.setText(udil);
        u_tecrube.setText(utecrube);
        u_seher.setText(useher);
        u_vezife.setText(uvezife);
        u_bacariq.setText(ubacariq);
        u_elaveler.setText(uelaveler);
        u_tecrube_info.setText(utecrube_info);
        u_tehsil_info.setText(utehsil_info);
        u_email.setText(uemail);
        u_view_count.setText(view_count);
        Picasso.with(getActivity()).load(url).placeholder(R.mipmap.no_image_userr).error(R.mipmap.no_image_userr).resize(150, 150).into(img);
        // The dialog is created before the close listener is set because that listener captures
        // this final reference to dismiss it.
        final AlertDialog dialog = alert.create();
        img_btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
