/*
 * Fragment for a firm's profile page: it fills in the firm's details and its list of branches from
 * two web-service calls, and offers buttons to add a sale, a vacancy or a branch. onCreateView
 * reads the firm's id and name from FirmsProfilePage's static fields and binds the views. It then
 * starts LoadFirmProfileInfo and LoadFirmsFiliall, whose onPostExecute methods fill the profile
 * views and set a CustomListAdapter on the list. All three tasks build their URL from
 * E_MainPage.CONNECT_IP, get JSON through the shared JsonParser, and reuse the jobj field while
 * parsing on the UI thread. Category choices are passed on through static fields, not intent
 * extras: EndirimCategory for Add_New_Sale, VakansCategory for the sub-category request, and
 * E_MainPage_Vakansiyalar's fields for Add_new_vakans_firm.
 */
package bratalio.com.googlomessenger.FirmsProfilePages;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.SupportMapFragment;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import bratalio.com.googlomessenger.Endirimler.Add_New_Sale;
import bratalio.com.googlomessenger.JsonParser;
import bratalio.com.googlomessenger.MainPage.E_MainPage;
import bratalio.com.googlomessenger.Navigator.Add_New_Navigator;
import bratalio.com.googlomessenger.R;
import bratalio.com.googlomessenger.User_DB.User_DB;
import bratalio.com.googlomessenger.User_DB.User_db_repo;
import bratalio.com.googlomessenger.Vakansiyalar.Add_new_vakans_firm;
import bratalio.com.googlomessenger.Vakansiyalar.E_MainPage_Vakansiyalar;

public class Firm_profile_info extends Fragment {
    ImageView img_firm_page_logo, img_firm_page_backgound;


    TextView txt_firm_page_name, txt_firm_page_category, txt_firm_info, txt_firm_phone, txt_firm_email;
    Button btn_firms_profile_add_endirim,btn_firms_profile_add_vakansiya,btn_firms_profile_add_filial,
            btn_firms_profile_enable;

    /**
     * Set from the vacancy dialog's index and read by LoadSubCategoryVakans.doInBackground to
     * build the BY_CODE query. Because it is static, it keeps the last choice across fragment
     * instances until a new choice overwrites it.
     */
    public static int VakansCategory = 0;
    /**
     * Set from the sale dialog's index before Add_New_Sale starts. Like VakansCategory, it is
     * static and outlives this fragment.
     */
    public static int EndirimCategory = 0;
    /**
     * Request code passed to every startActivityForResult call in this fragment; it stays 0.
     */
    private int resulting = 0;

    /**
     * IMG_URL and FIRM_CATEGORY are filled by LoadFirmProfileInfo, while FIRM_ID and FIRM_NAME are
     * copied from FirmsProfilePage in onCreateView.
     */
    String IMG_URL,FIRM_CATEGORY,FIRM_NAME,FIRM_ID;
    String ENIRIM_CATEGORY;
    SupportMapFragment mapFragment;
    CardView cv;
    /**
     * Holds the sub-category dialog that LoadSubCategoryVakans builds after its request returns.
     */
    AlertDialog dialog;
    ListView lst;
    /**
     * Set from the USER_ID of each firm-info row in LoadFirmProfileInfo; it stays 0 until that
     * task parses a row.
     */
    int  CREATOR_USER = 0;
    ProgressBar progress_firm_profile;
    //___________________________________PR__________________________________________________________
    // Creating JSON Parser object
    JsonParser jsonparser;
    /**
     * Scratch object reused by all three tasks while they walk their JSON arrays. It is shared
     * without locking because every use is in onPostExecute, on the UI thread.
     */
    JSONObject jobj;
    /**
     * Created and shown by LoadSubCategoryVakans.onPreExecute, and dismissed in its onPostExecute.
     */
    ProgressDialog progressDialog;
    //___________________________________LIST__________________________________________________________
    ListView lst_firm_info;
    ImageView img_firm_profile_new_share;
    /**
     * Branch rows built by LoadFirmsFiliall. CustomListAdapter.getView reads them by position, and
     * it works because this is the same list object handed to the adapter.
     */
    List<RowItems_firms_filial> rowItems;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.firms_profile_page_info, container, false);
        //___________________________________Inј__________________________________________________________

        FirmsProfilePage fpf = new FirmsProfilePage();
        // FirmsProfilePage's fields are static, so the new instance only serves to reach them.
        // They must be set before this fragment is created, or FIRM_ID and FIRM_NAME are null
        // here.
        FIRM_ID = fpf.FIRM_ID;
        FIRM_NAME = fpf.FIRM_NAME;
        //_______________________________________________list____________________________________________________

        View header = getActivity().getLayoutInflater().inflate(R.layout.firm_profile_info_list_header, null);
        lst_firm_info = (ListView) view.findViewById(R.id.lst_firm_info);

        // The header is added before any adapter is set (LoadFirmsFiliall sets one later), which
        // older ListView versions require. It then sits above the branch rows and scrolls with
        // them.
        lst_firm_info.addHeaderView(header);
        jsonparser = new JsonParser();

        //___________________________________Inј__________________________________________________________
        jobj = new JSONObject();

        //___________________________________ID__________________________________________________________

        cv = (CardView) view.findViewById(R.id.cv);

        txt_firm_page_name = (TextView) view.findViewById(R.id.txt_firm_page_name);
        txt_firm_page_category = (TextView) view.findViewById(R.id.txt_user_status);
        progress_firm_profile = (ProgressBar) view.findViewById(R.id.progress_firm_profile);
        img_firm_page_logo = (ImageView) view.findViewById(R.id.imageProfile);
        img_firm_page_backgound = (ImageView) view.findViewById(R.id.imageBackground);

        txt_firm_phone = (TextView) view.findViewById(R.id.txt_firm_phone);
        txt_firm_email = (TextView) view.findViewById(R.id.txt_firm_email);
        txt_firm_info = (TextView) view.findViewById(R.id.txt_firm_info);

        // The button IDs don't follow the field names: the sale button is
        // R.id.btn_firms_profile_add_foto and the vacancy button is
        // R.id.btn_firms_profile_add_video.
        btn_firms_profile_add_endirim = (Button) view.findViewById(R.id.btn_firms_profile_add_foto);
        btn_firms_profile_add_vakansiya = (Button) view.findViewById(R.id.btn_firms_profile_add_video);
        btn_firms_profile_add_filial = (Button) view.findViewById(R.id.btn_firms_profile_add_filial);

        // Shows the name at once from the static copy, so the header isn't blank while
        // LoadFirmProfileInfo runs; that task sets it again when it finishes.
        txt_firm_page_name.setText(FIRM_NAME);


//___________________________________LOAD__________________________________________________________
        Firm_profile_info.LoadFirmProfileInfo lpi = new Firm_profile_info.LoadFirmProfileInfo();
        // With execute, AsyncTasks run one after another on a single background thread on current
        // Android, so the branch request starts only after the info request ends. The empty-string
        // argument is not read by either doInBackground.
        lpi.execute("");

        Firm_profile_info.LoadFirmsFiliall lff = new Firm_profile_info.LoadFirmsFiliall();
        lff.execute("");

        //___________________________________ENDIRIM__________________________________________________________
        btn_firms_profile_add_endirim.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                List<String> categoryNames = new ArrayList<>();
                categoryNames.add("KİŞİ");
                categoryNames.add("QADIN");
                categoryNames.add("UŞAQ");
                categoryNames.add("MARKET");
                categoryNames.add("RESTORAN");
                categoryNames.add("TEXNALOGİYA");
                categoryNames.add("OFİS VƏ EV");
                categoryNames.add("TİBB");
                categoryNames.add("AKSESUAR VƏ ZİİNƏT");
                categoryNames.add("TƏHSİL");
                categoryNames.add("AVTOMOBİL");
                categoryNames.add("TİKİNTİ, TƏMİR");
               // The dialog builder needs an array, so the list is converted. The 12 labels give
               // dialog indices 0 to 11.
               final CharSequence categories[] = categoryNames.toArray(new String[categoryNames.size()]);

                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());



                // Each dialog index matches the position of its label in categoryNames, giving 0 to 11,
                // the positions of the same categories in E_MainPage_Endirimler's grid.
                // The static is set before the activity starts, so it already holds the choice
                // when Add_New_Sale is launched.
                dialogBuilder.setItems(categories, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int item) {
                        Intent intent = new Intent(getActivity(), Add_New_Sale.class);
                        // Each case stores its index in EndirimCategory and opens the same intent.
                        // For example, tapping RESTORAN, the fifth label, gives item 4, so
                        // EndirimCategory becomes 4.
                        switch (item) {
                            case 0:
                                EndirimCategory = 0;
                                // The intent carries no extras. Add_New_Sale learns the category
                                // only from the static field, and the request code is resulting,
                                // which is 0.
                                startActivityForResult(intent,resulting);
                                break;
                            case 1:
                                EndirimCategory = 1;

                                startActivityForResult(intent,resulting);
                                break;
                            case 2:
                                EndirimCategory = 2;

                                startActivityForResult(intent,resulting);
                                break;
                            case 3:
                                EndirimCategory = 3;

                                startActivityForResult(intent,resulting);
                                break;
                            case 4:
                                EndirimCategory = 4;

                                startActivityForResult(intent,resulting);
                                break;
                            case 5:
                                EndirimCategory = 5;

                                startActivityForResult(intent,resulting);
                                break;
                            case 6:
                                EndirimCategory = 6;

                                startActivityForResult(intent,resulting);
                                break;
                            case 7:
                                EndirimCategory = 7;

                                startActivityForResult(intent,resulting);
                                break;
                            case 8:
                                EndirimCategory = 8;

                                startActivityForResult(intent,resulting);
                                break;
                            case 9:
                                EndirimCategory = 9;

                                startActivityForResult(intent,resulting);
                                break;
                            case 10:
                                EndirimCategory = 10;

                                startActivityForResult(intent,resulting);
                                break;
                            case 11:
                                EndirimCategory = 11;

                                startActivityForResult(intent,resulting);
                                break;
                            case 12:
                                EndirimCategory = 12;

                                startActivityForResult(intent,resulting);
                                break;
                        }
                    }
                });
                AlertDialog alertDialogObject = dialogBuilder.create();
                // Showing the alert dialog
                alertDialogObject.show();
            }});

        //___________________________________VAKANSIYA__________________________________________________________
        btn_firms_profile_add_vakansiya.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The 12 vacancy categories of E_MainPage_Vakansiyalar; the index is sent as BY_CODE.
                final CharSequence categories[] = {"Maliyyə", "Marketing", "İT", "İnzibati", "Satış", "Dizayn", "Hüquq",
                        "Elm və Təhsil", "Sənaye və Kənd təsərrüfatı", "Tibb və Əczaçı", "Xidmətlər", "Müxtəlif"};

                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
                dialogBuilder.setItems(categories, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int item) {
                        // The static is set before the task starts because doInBackground reads
                        // VakansCategory on the background thread instead of taking it as a
                        // parameter. For example, choosing İT, the third label, sends BY_CODE=2.
                        VakansCategory = item;
                        // Each tap needs a new task object, since an AsyncTask instance can be
                        // executed only once.
                        new LoadSubCategoryVakans().execute("");
                    }
                });
                dialogBuilder.create().show();
            }});

                //___________________________________FILIAL__________________________________________________________
        btn_firms_profile_add_filial.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // Opens the branch editor with no extras, again with request code 0.
                Intent intent = new Intent(getActivity(), Add_New_Navigator.class);
                startActivityForResult(intent,resulting);

            }});
    return view;
    }

    //___________________________LIST_FILIALLAR_ALL____________________________________________

    public class CustomListAdapter extends ArrayAdapter<RowItems_firms_filial> {

        /**
         * Kept so getView can reach the layout inflater service.
         */
        Context context;

        public CustomListAdapter( Context context,
                                 int resourceId, List<RowItems_firms_filial> items) {

            super(context, resourceId, items);
            this.context = context;
        }
        /*private view holder class*/
        private class ViewHolder {
            /**
             * getView assigns only the three text views and img_map_google. FIRM_ID and FILIAL_ID
             * are refreshed on every bind, so they match the row currently shown.
             */
            TextView txt_filial_name ;
            TextView txt_filial_address;
            TextView txt_filial_phone ;
            MapView mMapView;
            int FIRM_ID,FILIAL_ID;
            ImageView img_filial;
            ImageView img_map_google;
            GoogleMap map;
        }
        @Override
        public long getItemId(int position)
        {
            // The row id is the adapter position, not the branch's REC_ID.
            return position;
        }
        @Override
        public int getViewTypeCount() {
            // Together with getItemViewType, this gives every position below 1000 its own view
            // type. A recycled view is then handed back only to a row at the same position modulo
            // 1000; for example, positions 3 and 1003 share type 3.
            return 1000;//custom view number
        }
        @Override
        public int getItemViewType(int position) {
            return position % 1000;//row type
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // View-holder pattern: a new row view is inflated and its child lookups are cached in
            // the tag once, and a recycled view reuses those lookups.
            ViewHolder holder = null;
            RowItems_firms_filial rowItem = getItem(position);
            LayoutInflater mInflater = (LayoutInflater)
                    context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.firm_profile_info_list_navs_item, null);
                holder = new ViewHolder();

                        holder .txt_filial_name = (TextView) convertView.findViewById(R.id.txt_filial_name);
                        holder .txt_filial_address = (TextView) convertView.findViewById(R.id.txt_filial_address);
                        holder .txt_filial_phone = (TextView) convertView.findViewById(R.id.txt_filial_phone);
                        holder .img_map_google = (ImageView) convertView.findViewById(R.id.img_map_google);
                        convertView.setTag(holder);
            } else
                holder = (ViewHolder) convertView.getTag();
            // The data come from rowItems by position. This is the list given to the constructor,
            // so it matches getItem(position).
            holder.FILIAL_ID = rowItems.get(position).getFILIAL_ID();
            holder.FIRM_ID= rowItems.get(position).getFIRM_ID();
            holder.txt_filial_name.setText(rowItems.get(position).getFILIAL_NAME());
            holder.txt_filial_address.setText(rowItems.get(position).getFILIAL_ADDRESS());
            holder.txt_filial_phone.setText(rowItems.get(position).getFILIAL_PHONE());
            // Builds a Google Static Maps image URL with zoom 16, size 500x300 and a red marker
            // labelled A at X,Y. For example, X "1.5" and Y "2.5" put
            // "markers=color:red|label:A|1.5,2.5" into the query. Picasso shows the placeholder
            // until the image loads, and for a recycled view it replaces the pending request for
            // that ImageView.
            Picasso.with(getContext() ).
                    load("http://maps.googleapis.com/maps/api/staticmap?" +
                            "zoom=16&size=500x300&maptype=roadmap%20&markers=color:red|label:A|" +
                            rowItems.get(position).getFILIAL_LOCATION_X()+","+rowItems.get(position).getFILIAL_LOCATION_Y() +
                            "&sensor=false").
                    placeholder(R.mipmap.loaad).
                    into(holder.img_map_google);



            return convertView;
        }

    }
    //___________________________________FIRM FILIALLAR__________________________________________________________

    private class LoadFirmsFiliall extends AsyncTask<String, String, String> {
        /**
         * Null until doInBackground fills it with the response or the error text.
         */
        String resultedData = null;

        @Override
        protected String doInBackground(String... params) {

            try {
                // Reads FirmsProfilePage.FIRM_ID directly rather than the fragment's copy; both
                // hold the same value after onCreateView.
                String url_select = E_MainPage.CONNECT_IP + "googlo/Navigator.asmx/FIRM_BY_ID?FIRM_ID=" + FirmsProfilePage.FIRM_ID;

                resultedData = jsonparser.getJSON(url_select);

            } catch (Exception ex) {
                // On failure this text is returned in place of JSON. onPostExecute then fails to
                // parse it as an array, logs the exception, and leaves the list without an
                // adapter.
                resultedData = "Bağlantı yoxdur!";
                Log.e("Buffer Error", "Error converting result " + ex.toString());
            }

            return resultedData;
        }

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected void onPostExecute(String r) {

            try {
                // Extract JSON data

                rowItems = new ArrayList<RowItems_firms_filial>();
                // Throws on any text that isn't a JSON array; the catch below only logs it.
                JSONArray jarray = new JSONArray(r);

                for (int i = 0; i < jarray.length(); i++) {

                    jobj = jarray.getJSONObject(i);
                    // FIRM_ID and REC_ID must be numeric strings. One bad row stops the loop
                    // before the adapter is set, so no branch is shown at all. The local FIRM_ID
                    // shadows the field of the same name.
                    int FIRM_ID = Integer.parseInt(jobj.getString("FIRM_ID"));
                    int FILIAL_ID = Integer.parseInt(jobj.getString("REC_ID"));
                    String FILIAL_NAME = jobj.getString("FIRM_NAME");

                    String FILIAL_MOBILE = jobj.getString("MOBIL");
                    String FILIAL_PHONE = jobj.getString("TELEFON");
                    String FILIAL_ADDRESS = jobj.getString("ADDRESS");
                    // These keys must match the service's field names exactly as written here.
                    // Otherwise getString throws and the list is not shown.
                    String FILIAL_LOCATION_X = jobj.getString("FIRM_LOKAT_X");
                    String FILIAL_LOCATION_Y = jobj.getString("FIRM_LOCAT_Y");

                    RowItems_firms_filial item = new RowItems_firms_filial(FIRM_ID, FILIAL_ID, FILIAL_NAME, FILIAL_MOBILE, FILIAL_PHONE, FILIAL_ADDRESS, FILIAL_LOCATION_X, FILIAL_LOCATION_Y);

                    rowItems.add(item);

                }
                // The adapter is created only after every row has parsed. An empty array gives an
                // adapter with no rows, so only the header shows.
                CustomListAdapter adapter = new CustomListAdapter(getActivity(), R.layout.firm_profile_info_list_navs_item, rowItems);

                lst_firm_info.setAdapter(adapter);

            } catch (Exception ex) {
                Log.e("Buffer Error", "Error converting result " + ex.toString());
            }
        }
    }
    //________________________________Sub_category_vakans______________________________

    private class LoadSubCategoryVakans extends AsyncTask<String, String, String> {

        String resultedData=null;

        @Override
        protected String doInBackground(String... params) {

            try
            {
                // VakansCategory is read here on the background thread, after the dialog click has
                // set it.
                String url_select= E_MainPage.CONNECT_IP +"googlo/Vakans.asmx/SUB_CATEGORY?BY_CODE="+VakansCategory;

                resultedData=jsonparser.getJSON(url_select);

            }catch(Exception e){
                // This error text fails JSON parsing in onPostExecute, which then shows a toast
                // with the exception.
                resultedData="Bağlantı yoxdur!";
            }

            return resultedData;
        }
        @Override
        protected void onPreExecute() {

            // Not cancelable, so the user waits until onPostExecute dismisses it, on success or
            // failure.
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage("Yüklənir...");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
        @Override
        protected void onPostExecute(String r) {
            // Dismissed first so it is gone before the sub-category dialog or the error toast
            // appears. The catch dismisses it again, which has no further effect on a dialog
            // already dismissed.
            progressDialog.dismiss();
            try {

                ArrayList<Map<String, String>> data = new ArrayList<Map<String, String>>();

                JSONArray jarray = new JSONArray(r);

                for(int i = 0; i < jarray.length(); i++) {

                    Map<String, String> datanum = new HashMap<String, String>();
                    jobj = jarray.getJSONObject(i);
                    // SUB_CATEGORY is stored under NAME_AZ to match the from keys of the
                    // SimpleAdapter below.
                    datanum.put("NAME_AZ", jobj.getString("SUB_CATEGORY"));
                    datanum.put("REC_ID", jobj.getString("REC_ID"));
                    data.add(datanum);
                }

                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                ListView list = new ListView(getActivity());
                // Keys and view IDs pair up by index: NAME_AZ goes to txt_sub_category_name and
                // REC_ID to txt_count. Each row therefore shows the record id in the count view,
                // and the click handler reads it back from there.
                String[] from = {"NAME_AZ","REC_ID"};
                SimpleAdapter ADA = new SimpleAdapter(getActivity(), data,

                        R.layout.activity_main_page_navigator_groups,

                        from,

                        new int[] {R.id.txt_sub_category_name,R.id.txt_count
                        });

                list.setAdapter(ADA);

                list.setOnItemClickListener(new AdapterView.OnItemClickListener()
                {
                    @Override
                    public void onItemClick(AdapterView<?> parent, final View view, int position, long id)
                    {
                        // Both values are read from the clicked row's TextViews. They go into
                        // the static fields of E_MainPage_Vakansiyalar, which Add_new_vakans_firm
                        // reads, before it starts.
                        E_MainPage_Vakansiyalar.SUB_CATEGORY_REC_ID=(((TextView) view.findViewById(R.id.txt_count)).getText().toString());
                        E_MainPage_Vakansiyalar.SUB_SUB_CATEGORY_NAME=(((TextView) view.findViewById(R.id.txt_sub_category_name)).getText().toString());

                        startActivity(new Intent(getActivity(), Add_new_vakans_firm.class ));
                    }
                });

                // The list is the dialog's whole content, and tapping a row starts the vacancy
                // form.
                builder.setView(list);
                dialog = builder.create();
                dialog.show();
            }
            catch (Exception ex) {

                progressDialog.dismiss();
                // Shows the exception text to the user, for example a JSONException when the
                // request failed and the error string came back.
                Toast.makeText(getActivity().getApplicationContext(),
                        "Bağlantıda xəta baş verdi ! " + ex.toString(),
                        Toast.LENGTH_SHORT).show();
            }
        }
    }
//______________________INFO------------------------------------

    private class LoadFirmProfileInfo extends AsyncTask<String, String, String> {
        String resultedData=null;

        @Override
        protected String doInBackground(String... params) {

            try
            {
                // Queries FIRM_PAGE_INFO with the firm's id passed as REC_ID.
                String hw= E_MainPage.CONNECT_IP +"googlo/Navigator.asmx/FIRM_PAGE_INFO?REC_ID="+ FirmsProfilePage.FIRM_ID;

                resultedData=jsonparser.getJSON(hw);

            }catch(Exception e){
                resultedData="Bağlantı yoxdur!";
            }

            return resultedData;
        }
        @Override
        protected void onPreExecute() {
            // Shown while loading. onPostExecute hides it before parsing, so it disappears even if
            // parsing fails.
            progress_firm_profile.setVisibility(View.VISIBLE);
        }
        @Override
        protected void onPostExecute(String r) {
            progress_firm_profile.setVisibility(View.GONE);
            try {
                // Extract JSON data

                JSONArray jarray = new JSONArray(r);

                // Each row overwrites the same views, so with several rows the last one is shown.
                // An empty array leaves the views as onCreateView set them.
                for(int i = 0; i < jarray.length(); i++) {

                    jobj = jarray.getJSONObject(i);

                    // The stored user's details are read from the local database once per row, on
                    // the UI thread.
                    User_db_repo sq_user = new User_db_repo(getActivity());
                    User_DB u_db = new User_DB();
                    u_db = sq_user.getUserDetails();
                    CREATOR_USER= Integer.parseInt(jobj.getString("USER_ID"));  //CREATOR_USER_ID

                    // The logo path is built from the firm id, not taken from the response. For
                    // example, FIRM_ID "7" gives CONNECT_IP +
                    // "googlo_images/enable_firms_logo/7.jpg".
                    IMG_URL = E_MainPage.CONNECT_IP +"googlo_images/enable_firms_logo/"+ FirmsProfilePage.FIRM_ID+".jpg";
                    FIRM_CATEGORY=jobj.getString("FIRM_CATEGORY");


                    txt_firm_info.setText(jobj.getString("INFO"));
                    txt_firm_phone.setText(jobj.getString("PHONE"));
                    txt_firm_email.setText(jobj.getString("EMAIL"));

                    txt_firm_page_name.setText(FIRM_NAME);
                    txt_firm_page_category.setText(FIRM_CATEGORY);

                    // The cv card is visible only when the firm's USER_ID equals the stored user's
                    // u_rec_id. A non-numeric USER_ID already throws at the parse above and leaves
                    // cv unchanged.
                    if (Integer.parseInt(jobj.getString("USER_ID"))==u_db.u_rec_id){
                        cv.setVisibility(View.VISIBLE);
                    }
                    else {
                        cv.setVisibility(View.GONE);
                    }
                    // The loaad image shows while loading and on any load error, and the logo is
                    // resized to 300x300 before display.
                    Picasso.with(getActivity())
                            .load(IMG_URL)
                            .placeholder(R.mipmap.loaad)
                            .error(R.mipmap.loaad)
                            .resize(300, 300)
                            .into(img_firm_page_logo);
                }

            } catch (Exception e) {

            }
        }
    }
}
