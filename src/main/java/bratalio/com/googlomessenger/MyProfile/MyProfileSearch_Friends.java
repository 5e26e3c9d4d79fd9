/*
 * Shows a list of the logged-in user's friends and lets the user search users by name from the
 * action bar. The MyFriends and MyFriendsSEARCH tasks each fetch a JSON array from the server in
 * the background. On the UI thread they rebuild rowItems and bind a new CustomListAdapter to
 * lst_friends. The adapter draws each row and loads its photo with Picasso. Tapping a row copies
 * that user's id, name and status into Guest_User_Profile's static fields and opens that screen.
 * The query listener starts a search on submit and reloads the friend list when the box is
 * cleared.
 */
package bratalio.com.googlomessenger.MyProfile;

import android.app.AlertDialog;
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
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import bratalio.com.googlomessenger.JsonParser;
import bratalio.com.googlomessenger.Login.E_login;
import bratalio.com.googlomessenger.MainPage.E_MainPage;
import bratalio.com.googlomessenger.R;
import bratalio.com.googlomessenger.User_Profile.Guest_User_Profile;

public class MyProfileSearch_Friends extends AppCompatActivity {
    ListView lst_friends;
    JsonParser jsonparser;
    JSONObject jobj;
    AlertDialog dialog;
    /**
     * The list behind the current adapter. Each load task replaces it whole, and the row click
     * listener indexes it by position, so it must be the same list the adapter was built from.
     */
    List<RowItems_MyFriends> rowItems;
    /**
     * Latest query text. The query listener writes it on the UI thread and MyFriendsSEARCH reads
     * it in the background, so the value sent is whatever it holds when that work runs.
     */
    String SEARCHED;
    SearchView searchView;
    private Menu menu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_profile_search_friends);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Dostlar");

        lst_friends=(ListView)findViewById(R.id.lst_friends);
        jsonparser = new JsonParser();
        jobj = new JSONObject();
        // This listener does nothing; getView replaces it with one that opens a profile once rows
        // are bound.
        lst_friends.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }

        });
        // First load of the friend list; MyFriends.onPostExecute binds the result to lst_friends.
        new MyFriends().execute("");
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu is kept so onOptionsItemSelected can find the search item's action view.
        this.menu = menu;
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_myfriends, menu);
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        boolean result = false;
        // Up navigation returns true; every other item, including search, leaves the result false.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            result = true;
        } else {
            // Handle item selection
            switch (item.getItemId()) {
                case R.id.action_search_friends:
                    // The query listener is attached only here, when the search action item is
                    // selected, so nothing loads from the box before that.
                    searchView = (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.action_search_friends));
                    // Configure the search info and add any event listeners
                    SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
                    searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
                    if (searchView != null) {
                        SearchView.OnQueryTextListener queryTextListener = new SearchView.OnQueryTextListener() {
                            public boolean onQueryTextSubmit(String query) {
                                SEARCHED = searchView.getQuery().toString();
                                // A search needs at least three characters after trimming: "ab "
                                // trims to length 2 and is ignored, while "abc" starts
                                // MyFriendsSEARCH.
                                if (SEARCHED.toString().trim().length() > 2) {
                                    new MyFriendsSEARCH().execute("");
                                }
                                return true;
                            }

                            public boolean onQueryTextChange(String newText) {
                                SEARCHED = searchView.getQuery().toString();

                                // An empty or all-blank box reloads the full friend list,
                                // replacing any search results.
                                if (SEARCHED.toString().trim().length() == 0) {
                                    new MyFriends().execute("");
                                }
                                return true;
                            }
                        };
                        searchView.setOnQueryTextListener(queryTextListener);
                    }
                    break;
                default:
                    break;
            }
        }
        return result;
    }
    private CustomListAdapter adapter;
    /**
     * Binds RowItems_MyFriends entries to row views built from my_profile_search_friends_item and
     * keeps the outer activity's list and click handling in step with them.
     */
    public class CustomListAdapter extends ArrayAdapter<RowItems_MyFriends> {

        public CustomListAdapter(Context context, int resourceId,
                                 List<RowItems_MyFriends> items) {
            super(context, resourceId, items);
            this.context = context;
        }
        Context context;
        @Override
        public long getItemId(int position) {
            return position;
        }
        private class ViewHolder {
            int USER_FRIEND_ID;
            TextView txt_friend_name;
            ImageView img_friend;
            TextView txt_friend_status;
        }
        @Override
        public int getViewTypeCount() {
            return 1000;
        }

        @Override
        public int getItemViewType(int position) {
            // Each position modulo 1000 is its own view type, so a recycled view comes only from a
            // row with the same remainder: rows 5 and 1005 can share one, rows 5 and 6 cannot.
            return position % 1000;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            RowItems_MyFriends rowItem = getItem(position);

            LayoutInflater mInflater = (LayoutInflater)
                    context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // On first use the layout is inflated once and its child views are cached in a
            // ViewHolder tag, so recycled views skip findViewById.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.my_profile_search_friends_item, null);
                holder = new ViewHolder();
                holder.txt_friend_name = (TextView) convertView.findViewById(R.id.txt_friend_name);
                holder.txt_friend_status = (TextView) convertView.findViewById(R.id.txt_friend_status);
                holder.img_friend = (ImageView) convertView.findViewById(R.id.img_friend);

                convertView.setTag(holder);
            } else
                holder = (ViewHolder) convertView.getTag();
                // Fields are set again on every call because a recycled view still shows the
                // previous row's data.
                holder.USER_FRIEND_ID=rowItem.getUSER_FRIEND_ID();
                holder.txt_friend_name.setText(rowItem.getFRIEND_NAME());
                holder.txt_friend_status.setText(rowItem.getFRIEND_STATUS());
            // The photo URL is built from the server base and the friend id, so id 42 gives
            // ".../enable_user_profile_images/42.jpg". The default image shows while loading and
            // on error. NO_CACHE makes Picasso skip its disk cache so a changed photo is fetched
            // again.
            Picasso.with(MyProfileSearch_Friends.this)
                    .load(E_MainPage.CONNECT_IP + "googlo_images/enable_user_profile_images/" + rowItem.getUSER_FRIEND_ID() + ".jpg")
                    .placeholder(R.mipmap.no_image_userr)
                    .error(R.mipmap.no_image_userr)
                    .networkPolicy(NetworkPolicy.NO_CACHE)
                    .into(holder.img_friend);
            // The listener is set again on each bind. It reads rowItems when clicked and passes
            // the chosen user to Guest_User_Profile through static fields, which must be set
            // before startActivity.
            lst_friends.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Guest_User_Profile.GUEST_USER_ID= rowItems.get(position).getUSER_FRIEND_ID();
                    Guest_User_Profile.GUEST_USER_NAME=rowItems.get(position).getFRIEND_NAME();
                    Guest_User_Profile.GUEST_USER_STATUS=rowItems.get(position).getFRIEND_STATUS();
                    startActivity(new Intent(MyProfileSearch_Friends.this,Guest_User_Profile.class));

                }

            });
            return convertView;
        }
    }
    /**
     * Loads the logged-in user's friends and replaces the list only when the whole response
     * parses.
     */
    private class MyFriends extends AsyncTask<String, String, String> {
        String url_select;
        String resultedData = null;

        @Override
        protected String doInBackground(String... params) {

            try {
                // The user id comes from E_login.USER_ID, so login must have set it before this
                // screen loads.
                url_select = E_MainPage.CONNECT_IP + "googlo/Users.asmx/USER_FRIENDS?USER_ID="+ E_login.USER_ID;
                resultedData = jsonparser.getJSON(url_select);
            }

             catch (Exception ex) {
                // On any failure this fixed text replaces the JSON. JSONArray then fails to parse
                // it in onPostExecute, so the shown list stays unchanged.
                resultedData = "Bağlantı yoxdur!";
            }
            return resultedData;
        }

        @Override
        protected void onPreExecute() {
        }

        protected void onPostExecute(String r) {
            try {

                List<RowItems_MyFriends> items = new ArrayList<RowItems_MyFriends>();
                // Expects an array of objects with USER_FRIEND_ID (a numeric string), NAME and
                // U_STATUS. A missing key or a non-numeric id throws, the catch drops the whole
                // batch and the previous list remains.
                JSONArray jarray = new JSONArray(r);
                int USER_FRIEND_ID;
                String FRIEND_NAME;
                String FRIEND_STATUS;

                for (int i = 0; i < jarray.length(); i++) {
                    jobj = jarray.getJSONObject(i);
                    USER_FRIEND_ID = Integer.parseInt(jobj.getString("USER_FRIEND_ID"));
                    FRIEND_NAME = jobj.getString("NAME");
                    FRIEND_STATUS = jobj.getString("U_STATUS");
                    RowItems_MyFriends newItem = new RowItems_MyFriends(USER_FRIEND_ID, FRIEND_NAME, FRIEND_STATUS);
                    items.add(newItem);
                }
                // rowItems and the adapter are replaced together so click positions index the list
                // actually shown.
                rowItems = items;
                adapter = new CustomListAdapter(MyProfileSearch_Friends.this, R.layout.my_profile_search_friends_item, rowItems);
                lst_friends.setAdapter(adapter);
            }
            catch (Exception e){

            }
        }
    }
    /**
     * Runs a user search for SEARCHED and shows the matches in place of the current list.
     */
    private class MyFriendsSEARCH extends AsyncTask<String, String, String> {
        String url_select;
        String resultedData = null;

        @Override
        protected String doInBackground(String... params) {

            try {
                // The query is URL-encoded as UTF-8 so spaces and non-ASCII letters survive in the
                // query string.
                url_select = E_MainPage.CONNECT_IP + "googlo/Users.asmx/USERS_SEARCH?SEARCHED_TEXT="+URLEncoder.encode(SEARCHED, "UTF-8");
                resultedData = jsonparser.getJSON(url_select);
            }

            catch (Exception ex) {
                resultedData = "Bağlantı yoxdur!";
            }
            return resultedData;
        }

        @Override
        protected void onPreExecute() {
        }

        protected void onPostExecute(String r) {
            try {
                // The list is detached before parsing, so a failed search leaves it empty and
                // shows a toast instead of the old results.
                lst_friends.setAdapter(null);

                     // rowItems is replaced before parsing; if parsing fails partway it holds only
                     // the rows read so far, and no adapter shows them.
                     rowItems = new ArrayList<RowItems_MyFriends>();
                    JSONArray jarray = new JSONArray(r);
                    int USER_FRIEND_ID;
                    String FRIEND_NAME;
                    String FRIEND_STATUS;

                    for (int i = 0; i < jarray.length(); i++) {
                        jobj = jarray.getJSONObject(i);
                        USER_FRIEND_ID = Integer.parseInt(jobj.getString("USER_FRIEND_ID"));
                        FRIEND_NAME = jobj.getString("NAME");
                        FRIEND_STATUS = jobj.getString("U_STATUS");
                        RowItems_MyFriends newItem = new RowItems_MyFriends(USER_FRIEND_ID, FRIEND_NAME, FRIEND_STATUS);
                        rowItems.add(newItem);
                    }
                if (adapter != null) adapter.notifyDataSetChanged();
                adapter = new CustomListAdapter(MyProfileSearch_Friends.this, R.layout.my_profile_search_friends_item, rowItems);
                lst_friends.setAdapter(adapter);

            }
            catch (Exception e){
                Toast.makeText(getBaseContext(), "Tapılmadı !", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
