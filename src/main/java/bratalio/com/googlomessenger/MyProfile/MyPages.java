/*
 * Lists the signed-in user's firm pages, lets the user search them and create new ones. At start
 * and after each qualifying search, MyFirms fetches JSON from the Navigator service, turns it into
 * RowItems_MyPages and installs a fresh CustomListAdapter. That adapter's rows load logos with
 * Picasso and open FirmsProfilePage on tap. Creating a page runs through a chain of dialogs:
 * new_page_category stores a top-level category in NEW_PAGE_NAV_CATEGORY, LoadNavSubCategory
 * fetches and shows its subcategories, the chosen subcategory id goes into NEW_PAGE_CATEGORY_ID,
 * and ADD_NEW_PAGE sends the ADD_FIRMS SOAP call. These steps pass data only through activity
 * fields, so each field must be set before the next task reads it.
 */
package bratalio.com.googlomessenger.MyProfile;

import android.app.AlertDialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

import bratalio.com.googlomessenger.FirmsProfilePages.FirmsProfilePage;
import bratalio.com.googlomessenger.JsonParser;
import bratalio.com.googlomessenger.Login.E_login;
import bratalio.com.googlomessenger.MainPage.E_MainPage;
import bratalio.com.googlomessenger.R;

public class MyPages extends AppCompatActivity {
    ListView lst_mypages;
    /**
     * Rows from the last successful MyFirms load. The row click handler indexes into this list, so
     * it has to be the same list the adapter shows.
     */
    List<RowItems_MyPages> rowItems;
    JsonParser jsonparser;
    /**
     * Shared scratch object. Each parse loop in MyFirms and LoadNavSubCategory overwrites it with
     * the array element it is reading.
     */
    JSONObject jobj;
    private CustomListAdapter adapter;

    SearchView searchView;
    /**
     * Text sent as SEARCHED_TEXT to FIRMS_BY_USER_ID. It starts as the user id in string form and
     * goes back to that whenever the search box is cleared, so an unfiltered load sends the id
     * both as the search text and as REC_ID.
     */
    String SEARCHED;

    /**
     * Kept from onCreateOptionsMenu so the search selection can look up the action_search item's
     * view later.
     */
    private Menu menu;


    /**
     * Namespace of the SOAP request built in ADD_NEW_PAGE. The SOAP action below is this namespace
     * followed by the method name.
     */
    String NAMESPACE = "http://threepin.org/";
    String URL = E_MainPage.CONNECT_IP + "googlo/Users.asmx?WSDL";


    int NEW_PAGE_NAV_CATEGORY; //Yeni səhifənin kateqoriyası

    //Yeni səhifə yaratmaq
    String METHOD_NAME_ADD_FIRMS = "ADD_FIRMS";
    String SOAP_ACTION_ADD_FIRMS = "http://threepin.org/ADD_FIRMS";
    /**
     * Subcategory id chosen in the LoadNavSubCategory picker, kept as the text read from that row.
     * ADD_NEW_PAGE sends it as FIRM_CATEGORY.
     */
    String NEW_PAGE_CATEGORY_ID;

    /**
     * Subcategory picker built in LoadNavSubCategory. It is a field so the picker's own click
     * handler can dismiss it after opening the name dialog.
     */
    AlertDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_pages);

        // The network calls in this activity run in AsyncTasks; permitAll lifts StrictMode's
        // checks on the UI thread all the same.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        final ActionBar ab = getSupportActionBar();
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setTitle("Səhifələrim");

        lst_mypages = (ListView) findViewById(R.id.lst_mypages);
        // Seeds the search text before the first load, so MyFirms never passes null to
        // URLEncoder.encode, which would throw.
        SEARCHED = String.valueOf(E_login.USER_ID);

        jsonparser = new JsonParser();
        jobj = new JSONObject();

        // First load of the user's pages. The list stays empty until this task's onPostExecute
        // installs an adapter.
        new MyFirms().execute("");


        // A long press opens a two-option dialog for the pressed row. Returning true consumes the
        // gesture, so the ordinary item click does not also fire.
        lst_mypages.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

                List<String> optionList = new ArrayList<String>();
                optionList.add("Dəyişdir");
                optionList.add("Seçilmiş səhifəni sil");

                CharSequence[] options = optionList.toArray(new String[optionList.size()]);

                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(MyPages.this);
                dialogBuilder.setItems(options, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int item) {

                    }
                });


                AlertDialog alertDialogObject = dialogBuilder.create();

                alertDialogObject.show();
                return true;
            }
        });

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Saved before inflating so onOptionsItemSelected can reach the search item.
        this.menu = menu;
        getMenuInflater().inflate(R.menu.menu_mypages, menu);
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The superclass result is ignored; this method reports its own value through retval.
        super.onOptionsItemSelected(item);

        // Stays false for every item except the up button, so add_page and action_search report
        // the selection as not handled.
        boolean retval = false;

        switch (item.getItemId()) {
            case android.R.id.home:

                // The action bar up arrow behaves like the back key.
                onBackPressed();
                retval = true;
                break;

            case R.id.add_page:
                new_page_category();
                break;
            case R.id.action_search:
                // The query listener is attached only here, when the search item is selected, so
                // typing before that selection triggers no reload.
                searchView = (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.action_search));
                SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
                searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
                if (null != searchView) {
                    SearchView.OnQueryTextListener textChangeListener = new SearchView.OnQueryTextListener() {
                        @Override
                        public boolean onQueryTextSubmit(String query) {
                            SEARCHED = searchView.getQuery().toString();

                            // A submit reloads only when the trimmed query is longer than two
                            // characters. For example, "ab " trims to length 2 and is ignored,
                            // while "abc" sends SEARCHED_TEXT=abc.
                            if (SEARCHED.toString().trim().length() > 2) {
                                new MyFirms().execute("");
                            }

                            return true;
                        }

                        @Override
                        public boolean onQueryTextChange(String newText) {

                            SEARCHED = searchView.getQuery().toString();
                            // Typing alone does not filter. Only clearing the box, which leaves a
                            // trimmed length of 0, restores the user-id default and reloads the
                            // full list.
                            if (SEARCHED.toString().trim().length() == 0) {
                                SEARCHED = String.valueOf(E_login.USER_ID);

                                new MyFirms().execute("");
                            }
                            return true;
                        }

                    };
                    searchView.setOnQueryTextListener(textChangeListener);
                }
                break;
        }

        return retval;
    }


    //Yeni səhifə yaratmaq
    private void new_page_category() {
        // Labels appear in this order and the dialog reports the tapped index, so a label's
        // position is the NAV_CODE sent to the server. The 31 labels give indices 0 through 30,
        // and inserting or reordering a label shifts every code after it.
        List<String> categoryList = new ArrayList<String>();
        categoryList.add("Avto, Ehtiyyat hissələri");
        categoryList.add("Audio, Video, Məişət");
        categoryList.add("Avadanlıq");
        categoryList.add("Təhlükəsizlik");
        categoryList.add("Biznes, Maliyyə, Sığorta");
        categoryList.add("Dövlət");
        categoryList.add("İstirahət və Əyləcə");
        categoryList.add("Heyvanlar və Bitgilər");
        categoryList.add("İnternet, Proqram");
        categoryList.add("Komunal");
        categoryList.add("Komputer və Ofis");
        categoryList.add("Gözəllik və İdman");
        categoryList.add("Mədəniyyət, İncəsənət, Kino");
        categoryList.add("Marketlər və Ticarət mərkəzləri");
        categoryList.add("Tibb");
        categoryList.add("Elm və Təhsil");
        categoryList.add("Daşınmaz əmlak");
        categoryList.add("Siyasət");
        categoryList.add("Təchizatçılar");
        categoryList.add("Sənaye və İstehsalat");
        categoryList.add("Reklam və Poliqrafiya");
        categoryList.add("Din");
        categoryList.add("Restoran, Kafe, Bar");
        categoryList.add("Media, Tv, Radio");
        categoryList.add("Telecom");
        categoryList.add("Kənd Təsərrüfatı");
        categoryList.add("Tikinti və Təmir");
        categoryList.add("Transport");
        categoryList.add("Turizm");
        categoryList.add("Xidmətlər");
        categoryList.add("Hüquq");

        CharSequence[] categories = categoryList.toArray(new String[categoryList.size()]);

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setItems(categories, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                // Every case stores the tapped index itself and starts LoadNavSubCategory, so the
                // switch amounts to NEW_PAGE_NAV_CATEGORY = item. Tapping the third label stores 2
                // and requests SUB_CATEGORIES?NAV_CODE=2. The assignment comes before execute
                // because the task reads the field on its background thread.
                switch (item) {

                    case 0:
                        NEW_PAGE_NAV_CATEGORY = 0;
                        new LoadNavSubCategory().execute("");
                        break;

                    case 1:
                        NEW_PAGE_NAV_CATEGORY = 1;
                        new LoadNavSubCategory().execute("");
                        break;

                    case 2:
                        NEW_PAGE_NAV_CATEGORY = 2;
                        new LoadNavSubCategory().execute("");
                        break;

                    case 3:
                        NEW_PAGE_NAV_CATEGORY = 3;
                        new LoadNavSubCategory().execute("");
                        break;


                    case 4:
                        NEW_PAGE_NAV_CATEGORY = 4;
                        new LoadNavSubCategory().execute("");
                        break;

                    case 5:
                        NEW_PAGE_NAV_CATEGORY = 5;
                        new LoadNavSubCategory().execute("");
                        break;

                    case 6:
                        NEW_PAGE_NAV_CATEGORY = 6;
                        new LoadNavSubCategory().execute("");
                        break;

                    case 7:
                        NEW_PAGE_NAV_CATEGORY = 7;
                        new LoadNavSubCategory().execute("");
                        break;


                    case 8:
                        NEW_PAGE_NAV_CATEGORY = 8;
                        new LoadNavSubCategory().execute("");
                        break;

                    case 9:
                        NEW_PAGE_NAV_CATEGORY = 9;
                        new LoadNavSubCategory().execute("");
                        break;

                    case 10:
                        NEW_PAGE_NAV_CATEGORY = 10;
                        new LoadNavSubCategory().execute("");
                        break;


                    case 11:
                        NEW_PAGE_NAV_CATEGORY = 11;
                        new LoadNavSubCategory().execute("");
                        break;

                    case 12:
                        NEW_PAGE_NAV_CATEGORY = 12;
                        new LoadNavSubCategory().execute("");
                        break;

                    case 13:
                        NEW_PAGE_NAV_CATEGORY = 13;
                        new LoadNavSubCategory().execute("");
                        break;

                    case 14:
                        NEW_PAGE_NAV_CATEGORY = 14;
                        new LoadNavSubCategory().execute("");
                        break;


                    case 15:
                        NEW_PAGE_NAV_CATEGORY = 15;
                        new LoadNavSubCategory().execute("");
                        break;

                    case 16:
                        NEW_PAGE_NAV_CATEGORY = 16;
                        new LoadNavSubCategory().execute("");
                        break;

                    case 17:
                        NEW_PAGE_NAV_CATEGORY = 17;
                        new LoadNavSubCategory().execute("");
                        break;

                    case 18:
                        NEW_PAGE_NAV_CATEGORY = 18;
                        new LoadNavSubCategory().execute("");
                        break;

                    case 19:
                        NEW_PAGE_NAV_CATEGORY = 19;
                        new LoadNavSubCategory().execute("");
                        break;

                    case 20:
                        NEW_PAGE_NAV_CATEGORY = 20;
                        new LoadNavSubCategory().execute("");
                        break;

                    case 21:
                        NEW_PAGE_NAV_CATEGORY = 21;
                        new LoadNavSubCategory().execute("");
                        break;

                    case 22:
                        NEW_PAGE_NAV_CATEGORY = 22;
                        new LoadNavSubCategory().execute("");
                        break;

                    case 23:
                        NEW_PAGE_NAV_CATEGORY = 23;
                        new LoadNavSubCategory().execute("");
                        break;

                    case 24:
                        NEW_PAGE_NAV_CATEGORY = 24;
                        new LoadNavSubCategory().execute("");
                        break;
                    case 25:
                        NEW_PAGE_NAV_CATEGORY = 25;
                        new LoadNavSubCategory().execute("");
                        break;

                    case 26:
                        NEW_PAGE_NAV_CATEGORY = 26;
                        new LoadNavSubCategory().execute("");
                        break;

                    case 27:
                        NEW_PAGE_NAV_CATEGORY = 27;
                        new LoadNavSubCategory().execute("");
                        break;

                    case 28:
                        NEW_PAGE_NAV_CATEGORY = 28;
                        new LoadNavSubCategory().execute("");
                        break;
                    case 29:
                        NEW_PAGE_NAV_CATEGORY = 29;
                        new LoadNavSubCategory().execute("");
                        break;

                    case 30:
                        NEW_PAGE_NAV_CATEGORY = 30;
                        new LoadNavSubCategory().execute("");
                        break;

                }
            }
        });

        AlertDialog alertDialogObject = dialogBuilder.create();

        alertDialogObject.show();

    }


    /**
     * Shows the page-name dialog and, when its next button is pressed, creates the page with
     * ADD_FIRMS. It relies on NEW_PAGE_CATEGORY_ID having been set by the subcategory picker just
     * before.
     */
    public void ADD_NEW_PAGE() {

        View new_page_popup = LayoutInflater.from(this).inflate(R.layout.my_profile_new_page, null);
        AlertDialog.Builder alert = new AlertDialog.Builder(this).setView(new_page_popup).setCancelable(true);

        final EditText edit_text_page_name = (EditText) new_page_popup.findViewById(R.id.edit_text_page_name);
        Button btn_next = (Button) new_page_popup.findViewById(R.id.btn_next);

        // This local dialog shadows the field of the same name. The button handler dismisses this
        // one, not the subcategory picker.
        final AlertDialog dialog = alert.create();


        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // The request is built on each tap from the current text, so pressing the button
                // twice sends two separate ADD_FIRMS calls.
                SoapObject request1 = new SoapObject(NAMESPACE, METHOD_NAME_ADD_FIRMS);
                request1.addProperty("USER_ID", E_login.USER_ID);
                request1.addProperty("FIRM_CATEGORY", NEW_PAGE_CATEGORY_ID);
                request1.addProperty("FIRM_NAME", edit_text_page_name.getText().toString());


                SoapSerializationEnvelope envelope1 = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                // The dotNet flag switches ksoap2 to the request encoding used by .NET ASMX
                // services.
                envelope1.dotNet = true;
                envelope1.setOutputSoapObject(request1);

                // This call goes to Navigator.asmx rather than the URL field, using the same
                // CONNECT_IP prefix as the JSON requests.
                HttpTransportSE androidHttpTransport1 = new HttpTransportSE(E_MainPage.CONNECT_IP + "googlo/Navigator.asmx?WSDL");
                // With debug on, the transport keeps the raw request and response XML in its
                // requestDump and responseDump fields.
                androidHttpTransport1.debug = true;
                new AsyncTask<String, String, SoapPrimitive>() {
                    @Override
                    protected SoapPrimitive doInBackground(String... params) {
                        try {
                            androidHttpTransport1.call(SOAP_ACTION_ADD_FIRMS, envelope1);
                            // Both catch branches below fall through to return null, which
                            // onPostExecute treats as failure.
                            return (SoapPrimitive) envelope1.getResponse();
                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (XmlPullParserException e) {
                            e.printStackTrace();
                        }
                        return null;
                    }

                    @Override
                    protected void onPostExecute(SoapPrimitive response) {
                        // The dialog closes only when a reply arrived. After an IO or XML error it
                        // stays open with the typed name, so the user can press the button again.
                        if (response != null) {
                            dialog.dismiss();
                        }
                    }
                }.execute("");
            }
        });


        dialog.show();
    }


    /*--------------------Məlumatların yerləşidirilmə bloku-------------------------*/

    public class CustomListAdapter extends ArrayAdapter<RowItems_MyPages> {
        Context context;

        public CustomListAdapter(Context context, int resourceId,
                                 List<RowItems_MyPages> items) {
            super(context, resourceId, items);
            this.context = context;
        }

        /*private view holder class*/
        private class ViewHolder {
            int REC_ID;
            int USER_ID;
            int FIRM_CATEGORY_ID;


            ImageView img_page_logo;
            TextView txt_page_name;
            TextView txt_page_category;
        }

        @Override
        public long getItemId(int position) {
            // The id reported for a row is its position, not the page's REC_ID.
            return position;
        }

        /**
         * With 1000 view types and position % 1000 as each row's type, positions 0 to 999 each get
         * their own type. The ListView then reuses a recycled row only for positions with the same
         * remainder, such as 5 and 1005.
         */
        @Override
        public int getViewTypeCount() {
            return 1000;
        }

        @Override
        public int getItemViewType(int position) {
            return position % 1000;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            RowItems_MyPages rowItem = getItem(position);

            LayoutInflater mInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // A new row is inflated only when no recycled view is offered. A recycled view carries
            // its ViewHolder as its tag, so the findViewById lookups run once per inflated row.
            if (convertView == null) {
                convertView = mInflater.inflate(
                        R.layout.my_pages_item, null);
                holder = new ViewHolder();

                holder.txt_page_name = (TextView) convertView.findViewById(R.id.txt_page_name);
                holder.txt_page_category = (TextView) convertView.findViewById(R.id.txt_page_category);
                holder.img_page_logo = (ImageView) convertView.findViewById(R.id.img_page_logo);
                convertView.setTag(holder);
            } else
                holder = (ViewHolder) convertView.getTag();

            // Holder fields are overwritten on every bind because a recycled view may have shown
            // another page.
            holder.REC_ID = rowItem.getREC_ID();
            holder.USER_ID = rowItem.getUSER_ID();
            holder.FIRM_CATEGORY_ID = rowItem.getFIRM_CATEGORY_ID();

            holder.txt_page_name.setText(rowItem.getFIRM_NAME());
            holder.txt_page_category.setText(rowItem.getFIRM_CATEGORY());


            // The logo address is built from the page id: REC_ID 42 becomes CONNECT_IP +
            // "googlo_images/enable_firms_logo/42.jpg". NO_CACHE makes Picasso skip its disk cache
            // and load through the network. no_img fills the view while loading and when loading
            // fails.
            Picasso.with(MyPages.this)
                    .load(E_MainPage.CONNECT_IP + "googlo_images/enable_firms_logo/" + rowItem.getREC_ID() + ".jpg")
                    .placeholder(R.mipmap.no_img)
                    .error(R.mipmap.no_img)
                    .networkPolicy(NetworkPolicy.NO_CACHE)
                    .into(holder.img_page_logo);


            // The listener is set on the whole ListView during each bind, so the most recent one
            // is active. It ignores the bound position and looks up the clicked position in
            // rowItems.
            lst_mypages.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    // FIRM_ID and FIRM_NAME are assigned on a newly built FirmsProfilePage object.
                    // The activity is then started by an Intent that carries no extras.
                    FirmsProfilePage firmsprofilepage = new FirmsProfilePage();
                    firmsprofilepage.FIRM_ID = String.valueOf(rowItems.get(position).getREC_ID());
                    firmsprofilepage.FIRM_NAME = String.valueOf(rowItems.get(position).getFIRM_NAME());

                    startActivity(new Intent(MyPages.this, FirmsProfilePage.class));

                }
            });
            return convertView;
        }


    }

    /**
     * Fetches the user's pages filtered by SEARCHED and replaces the list. Each submit or clear
     * starts a new instance, because an AsyncTask executes only once.
     */
    private class MyFirms extends AsyncTask<String, String, String> {

        String resultedData = null;

        @Override
        protected String doInBackground(String... params) {


            try {
                // The search text is URL-encoded as UTF-8 so spaces and non-ASCII letters survive
                // the query string. The user id is appended as it is, as REC_ID.
                String url_select = E_MainPage.CONNECT_IP + "googlo/Navigator.asmx/FIRMS_BY_USER_ID?SEARCHED_TEXT=" + URLEncoder.encode(SEARCHED, "UTF-8") + "&REC_ID=" + E_login.USER_ID;
                resultedData = jsonparser.getJSON(url_select);

            } catch (Exception e1) {
                // Any exception from building the URL or fetching becomes this fixed text rather
                // than reaching the caller.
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

                // Rows are collected into a new list and swapped in only after the whole array
                // parses, so one bad element leaves the old list on screen.
                List<RowItems_MyPages> items = new ArrayList<RowItems_MyPages>();

                // A non-JSON reply, including the connection-error text set in doInBackground,
                // makes this constructor throw. The empty catch then leaves the previous adapter
                // and rowItems in place.
                JSONArray jarray = new JSONArray(r);

                for (int i = 0; i < jarray.length(); i++) {
                    jobj = jarray.getJSONObject(i);

                    // Numeric fields arrive as strings and are parsed here. A non-numeric value
                    // throws NumberFormatException, which the outer catch absorbs like a JSON
                    // error. FIRM_CATEGORY supplies the category id and NAME_AZ the category
                    // label.
                    int REC_ID = Integer.parseInt(jobj.getString("REC_ID"));
                    int USER_ID = Integer.parseInt(jobj.getString("USER_ID"));
                    int FIRM_CATEGORY_ID = Integer.parseInt(jobj.getString("FIRM_CATEGORY"));
                    String FIRM_NAME = jobj.getString("FIRM_NAME");
                    String FIRM_CATEGORY = jobj.getString("NAME_AZ");


                    RowItems_MyPages item = new RowItems_MyPages(REC_ID, USER_ID, FIRM_CATEGORY_ID, FIRM_NAME, FIRM_CATEGORY);

                    items.add(item);
                }

                // rowItems and the adapter are replaced together, so the row click handler indexes
                // the same list the ListView shows. An empty JSON array yields an empty list.
                rowItems = items;
                adapter = new CustomListAdapter(MyPages.this,
                        R.layout.my_pages_item, rowItems);

                lst_mypages.setAdapter(adapter);

            } catch (Exception e) {

            }

        }

    }

    /**
     * Fetches the subcategories of NEW_PAGE_NAV_CATEGORY and shows them in a picker whose choice
     * leads into ADD_NEW_PAGE.
     */
    private class LoadNavSubCategory extends AsyncTask<String, String, String> {

        String resultedData = null;

        @Override
        protected String doInBackground(String... params) {


            try {
                // NAV_CODE is the index picked in new_page_category, read here on the background
                // thread.
                String url_select = E_MainPage.CONNECT_IP + "googlo/Navigator.asmx/SUB_CATEGORIES?NAV_CODE=" + NEW_PAGE_NAV_CATEGORY;
                resultedData = jsonparser.getJSON(url_select);

            } catch (Exception e1) {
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
                // Each map holds one subcategory's display name and id as strings for the
                // SimpleAdapter.
                ArrayList<Map<String, String>> data = new ArrayList<Map<String, String>>();
                JSONArray jarray = new JSONArray(r);

                for (int i = 0; i < jarray.length(); i++) {
                    Map<String, String> datanum = new HashMap<String, String>();

                    jobj = jarray.getJSONObject(i);

                    datanum.put("NAME_AZ", jobj.getString("NAME_AZ"));
                    datanum.put("REC_ID", jobj.getString("REC_ID"));

                    data.add(datanum);


                }

                AlertDialog.Builder builder = new AlertDialog.Builder(MyPages.this);
                ListView list = new ListView(MyPages.this);
                // The from keys and the id array pair up by position. NAME_AZ fills both
                // txt_category and txt_sub_category_name, and REC_ID fills txt_count, where the
                // click handler reads the id back.
                String from[] = {"NAME_AZ", "NAME_AZ", "REC_ID"};
                SimpleAdapter ADA = new SimpleAdapter(MyPages.this, data, R.layout.activity_main_page_navigator_groups, from,
                        new int[]{R.id.txt_category, R.id.txt_sub_category_name, R.id.txt_count});


                list.setAdapter(ADA);


                list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


                        // The id is taken from the row's txt_count text, so it is the REC_ID
                        // string exactly as received, such as "17".
                        TextView txt_count = (TextView) view.findViewById(R.id.txt_count);

                        NEW_PAGE_CATEGORY_ID = txt_count.getText().toString();
                        ADD_NEW_PAGE();

                        // This dismiss targets the activity field, which is assigned below before
                        // the picker is shown, so it is set by the time a row can be tapped.
                        dialog.dismiss();


                    }
                });
                builder.setView(list);

                // Stored in the field for the click handler above. A later run overwrites it with
                // the newer picker.
                dialog = builder.create();
                dialog.show();


            } catch (Exception e) {

            }

        }

    }
}
