/*
 * Shows the firms of one navigator group in a grid and opens a firm's profile when a cell is
 * tapped. onCreate starts LoadSubItems, which fetches a JSON array for the group id in
 * E_MainPage_Navigator.nav_groups_rec_id. Its onPostExecute turns each object into a RowItemNav,
 * replaces rowItems and installs a fresh CustomListAdapter on the grid. Selecting the search menu
 * item attaches a query listener: a submitted query whose trimmed length exceeds two runs
 * LoadSubItemsSearch, and a query cleared to blank reloads the group list. The click listener and
 * the adapter both read the shared rowItems field, so a tap resolves against whichever list loaded
 * last.
 */
package bratalio.com.googlomessenger.Navigator;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import bratalio.com.googlomessenger.FirmsProfilePages.FirmsProfilePage;
import bratalio.com.googlomessenger.JsonParser;
import bratalio.com.googlomessenger.MainPage.E_MainPage;
import bratalio.com.googlomessenger.R;

public class Navigation_groups_items extends AppCompatActivity {
    JsonParser jsonparser;
    /**
     * Scratch object that each load loop overwrites with the current array element.
     */
    JSONObject jobj;
    SearchView searchView;
    private Menu menu;
    private int resulting=0;
    GridView lst;
     public static String nav_item_name ;
    ProgressBar pbbar;
    /**
     * Latest query text; LoadSubItemsSearch reads it on its background thread when it runs, not
     * when it is queued.
     */
    String SEARCHED;
    /**
     * Stays null until the first load finishes and is replaced as a whole by every later load.
     */
    List<RowItemNav> rowItems;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_page_navigator_groups_items_list);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayUseLogoEnabled(true);
        getSupportActionBar().setTitle(E_MainPage_Navigator.nav_groups_name);

        lst = (GridView) findViewById(R.id.nav_sub_items_list);
        // The tapped position indexes rowItems, which matches the grid because each load assigns
        // rowItems before it builds the adapter.
        lst.setOnItemClickListener(new AdapterView.OnItemClickListener() {
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The chosen firm reaches the profile screen through static fields rather than
                // Intent extras, so both are set before startActivity.
                FirmsProfilePage.FIRM_ID = String.valueOf((rowItems.get(position).getFIRM_ID()));
                FirmsProfilePage.FIRM_NAME = String.valueOf((rowItems.get(position).getFIRM_NAME()));
                startActivity(new Intent(Navigation_groups_items.this, FirmsProfilePage.class));

            }
        });

        jsonparser = new JsonParser();
        jobj = new JSONObject();

        // The string argument is ignored by doInBackground; the group id comes from the static
        // field.
        new LoadSubItems().execute("");
    }


    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
    }



    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Kept so the search branch of onOptionsItemSelected can look up the search item.
        this.menu = menu;
        getMenuInflater().inflate(R.menu.navigator_menu, menu);
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = false;
        this.menu = menu;
        super.onOptionsItemSelected(item);
        // Only the home button reports the event as handled; the search branch falls through and
        // returns false.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            handled = true;
        } else {
            switch (item.getItemId()) {
                case R.id.action_search_nav:
                    // The SearchView and its listener are set up only when the search item is
                    // selected, so typing has no effect before that first selection.
                    searchView = ((SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.action_search_nav)));
                    SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
                    searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
                    if (searchView != null) {
                        SearchView.OnQueryTextListener listener = new SearchView.OnQueryTextListener() {


                            @Override
                            public boolean onQueryTextSubmit(String s) {
                                // Reads the text from the view rather than from s; both hold the
                                // submitted query.
                                SEARCHED = searchView.getQuery().toString();
                                // Example: "ab " trims to length 2 and starts no search, while
                                // "abc" starts one.
                                if (SEARCHED.toString().trim().length() > 2)
                                {new LoadSubItemsSearch().execute("");}
                                return true;
                            }
                            @Override
                            public boolean onQueryTextChange(String newText) {
                                SEARCHED = searchView.getQuery().toString();
                                // Clearing the box restores the unfiltered group list by reloading
                                // it from the server.
                                if (SEARCHED.toString().trim().length()==0)
                                {new LoadSubItems().execute("");}
                                return true;
                            }
                        };
                        searchView.setOnQueryTextListener(listener);
                    }
                    break;


            }
        }
        return handled;
    }

    /**
     * Renders firm names in the grid, reading rows from the outer rowItems field rather than from
     * the list handed to the superclass.
     */
    public class CustomListAdapter extends ArrayAdapter<RowItemNav> {
        Context context;
        public CustomListAdapter(Context context, int resourceId,List<RowItemNav> items) {
            super(context, resourceId, items);
            rowItems = rowItems;
            this.context = context;
        }
        /*private view holder class*/
        private class ViewHolder {
            ImageView imageView;
            TextView FIRM_NAME;
            int FIRM_ID;
        }

        @Override
        public int getCount() {
            // Size comes from the outer rowItems, which each load sets just before it creates the
            // adapter.
            return rowItems.size();
        }

        @Override
        public RowItemNav getItem(int position) {

            rowItems.get(position).getFIRM_ID();
            return null;
        }

        @Override
        public long getItemId(int position) {
            // The position itself serves as the row id.
            return position;
        }

        @Override
        public int getViewTypeCount() {
            // With 1000 types and position % 1000 as the type, a row view is recycled only for a
            // position 1000 apart, for example row 5 and row 1005.
            return 1000;
        }

        @Override
        public int getItemViewType (int position) {
            return position % 1000;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (convertView == null) {
                // Inflated without a parent, and the holder is attached as the tag so later passes
                // skip the findViewById lookup.
                convertView = mInflater.inflate(R.layout.activity_main_page_navigator_groups_items, null);
                holder = new ViewHolder();
                holder.FIRM_NAME = (TextView) convertView.findViewById( R.id.txt_firm_name);
                convertView.setTag(holder);
            } else
                holder = (ViewHolder) convertView.getTag();

            // The id is stored in the holder, but only the name is displayed.
            holder.FIRM_ID = rowItems.get(position).getFIRM_ID();

            holder.FIRM_NAME.setText(rowItems.get(position).getFIRM_NAME());

            return convertView;

        }
    }

    /**
     * Loads every firm of the current group and replaces the grid contents.
     */
    private class LoadSubItems extends AsyncTask<String, String, String> {
        String resultedData = null;
        @Override
        protected void onPreExecute() {
        }
        @Override
        protected String doInBackground(String... params) {
            try {
                // The group id is appended to the query string without encoding.
                String url_select = E_MainPage.CONNECT_IP + "googlo/Navigator.asmx/SUB_ITEMS?FIRM_CATEGORY=" + E_MainPage_Navigator.nav_groups_rec_id;
                resultedData = jsonparser.getJSON(url_select);
            } catch (Exception e) {resultedData = "Bağlantı yoxdur!"; }
            // On failure this is a plain message, not JSON, so new JSONArray in onPostExecute
            // throws and the connection toast is shown.
            return resultedData;
        }

        @Override    protected void onPostExecute( String r ) {
            try {
                List<RowItemNav> items = new ArrayList<RowItemNav>();
                JSONArray jarray = new JSONArray(r);
                for (int i = 0; i < jarray.length(); i++) {
                    jobj = jarray.getJSONObject(i);
                    // REC_ID is read as a string and parsed to int; a non-numeric value throws,
                    // leaves rowItems and the grid unchanged, and shows the toast.
                    int FIRM_ID = Integer.parseInt(jobj.getString("REC_ID"));
                    String FIRM_NAME = jobj.getString("FIRM_NAME");
                    // The logo URL is derived from the id, for example id 42 gives CONNECT_IP +
                    // "googlo_images/enable_firms_logo/42.jpg"; it is stored in the row but the
                    // adapter never displays it.
                    String URLL = E_MainPage.CONNECT_IP + "googlo_images/enable_firms_logo/" + FIRM_ID + ".jpg";
                    RowItemNav item = new RowItemNav(FIRM_ID, FIRM_NAME, URLL);
                    items.add(item);
                }
                // Assigned before the adapter is created so getCount, getView and the click
                // listener all see the new list.
                rowItems = items;
                CustomListAdapter adapter = new CustomListAdapter(Navigation_groups_items.this, R.layout.activity_main_page_navigator_groups_items, rowItems);
                lst.setAdapter(adapter);
            }
            catch (Exception e) { Toast.makeText(Navigation_groups_items.this, "Bağlantı yoxdur!", Toast.LENGTH_SHORT).show(); }
        }}

    /**
     * Same as LoadSubItems except for the request: it searches by the typed text and sends no
     * group id.
     */
    private class LoadSubItemsSearch extends AsyncTask<String, String, String> {
        String resultedData = null;
        @Override
        protected void onPreExecute() {
        }
        @Override
        protected String doInBackground(String... params) {
            try {
                // The query is URL-encoded as UTF-8, so spaces and non-ASCII letters reach the
                // server intact.
                String url_select = E_MainPage.CONNECT_IP + "googlo/Navigator.asmx/SEARCH_SUB_ITEMS?SEARCHED=" + URLEncoder.encode(SEARCHED, "UTF-8");
                resultedData = jsonparser.getJSON(url_select);
            } catch (Exception e) {resultedData = "Bağlantı yoxdur!"; }
            return resultedData;
        }

        @Override    protected void onPostExecute( String r ) {
            try {
                List<RowItemNav> items = new ArrayList<RowItemNav>();
                JSONArray jarray = new JSONArray(r);
                for (int i = 0; i < jarray.length(); i++) {
                    jobj = jarray.getJSONObject(i);
                    int FIRM_ID = Integer.parseInt(jobj.getString("REC_ID"));
                    String FIRM_NAME = jobj.getString("FIRM_NAME");
                    String URLL = E_MainPage.CONNECT_IP + "googlo_images/enable_firms_logo/" + FIRM_ID + ".jpg";
                    RowItemNav item = new RowItemNav(FIRM_ID, FIRM_NAME, URLL);
                    items.add(item);
                }
                // Replacing rowItems makes later taps refer to the search results rather than the
                // group list.
                rowItems = items;
                CustomListAdapter adapter = new CustomListAdapter(Navigation_groups_items.this, R.layout.activity_main_page_navigator_groups_items, rowItems);
                lst.setAdapter(adapter);
            }
            catch (Exception e) { Toast.makeText(Navigation_groups_items.this, "Bağlantı yoxdur!", Toast.LENGTH_SHORT).show(); }
        }}




}
