/*
 * Activity that shows another user's profile, identified by the static GUEST_USER_ID. onCreate
 * wires the header and buttons, loads the profile and background pictures with Picasso while
 * bypassing caches, then starts two background tasks. LoadGuestShareds fetches that user's shared
 * posts and feeds them through CustomListAdapter, and LoadUserDetails fills the name and status
 * texts. LoadGuestShareds starts another LoadUserDetails when it finishes, so the details request
 * runs twice. Both tasks swallow parse errors, leaving the list or texts unchanged.
 */
package bratalio.com.googlomessenger.User_Profile;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import bratalio.com.googlomessenger.JsonParser;
import bratalio.com.googlomessenger.MainPage.E_MainPage;
import bratalio.com.googlomessenger.R;

public class Guest_User_Profile extends Activity {


    public static String GUEST_USER_NAME="";
    /**
     * Static id of the profile shown; it is concatenated into image paths and query strings when
     * each is built, so it must hold the wanted id before onCreate runs.
     */
    public static int GUEST_USER_ID=0;
    public static String GUEST_USER_STATUS="";
    ImageView img_u_prof_exit,img_m_prof_menu;
    ImageView img_send_friend,img_send_message;
    TextView txt_username,txt_user_status;
    JsonParser jsonparser;
    JSONObject jobj;
    AlertDialog dialog;
    List<RowItems_GuestProfile> rowItems;
    ImageView imageBackground,imageProfile;
    ListView guest_user_list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.guest_user_profile);

        // Inflated without a parent and added as the list's header, so it scrolls together with
        // the posts.
        View header = getLayoutInflater().inflate(R.layout.guest_user_profile2,null);
        guest_user_list = (ListView) findViewById(R.id.guest_user_list);
        guest_user_list.addHeaderView(header);

        jsonparser = new JsonParser();
        jobj = new JSONObject();

        imageBackground = (ImageView)findViewById(R.id.imageBackground);
        imageProfile = (ImageView)findViewById(R.id.imageProfile);
        img_send_message=(ImageView)findViewById(R.id.img_send_message);
        img_send_friend=(ImageView)findViewById(R.id.img_send_friend);
        // Both action buttons only show the same fixed toast text and do nothing else.
        img_send_friend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(getBaseContext(),"Hazırlanma ərəfəsindədir.",Toast.LENGTH_SHORT).show();
            }
        });
        img_send_message.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Toast.makeText(getBaseContext(),"Hazırlanma ərəfəsindədir.",Toast.LENGTH_SHORT).show();
        }
    });

        img_m_prof_menu =(ImageView)findViewById(R.id.img_m_prof_menu);
        img_u_prof_exit=(ImageView)findViewById(R.id.img_u_prof_exit);
        txt_username=(TextView)findViewById(R.id.txt_username);
        txt_user_status=(TextView)findViewById(R.id.txt_user_status);

        img_u_prof_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    onBackPressed();
            }
        });

        // NO_CACHE and NO_STORE on memory plus NO_CACHE on network make each load go to the
        // server, so a changed picture at the same id-based path shows up at once.
        Picasso picasso = Picasso.with(this);
        picasso.load(E_MainPage.CONNECT_IP+"googlo_images/enable_user_profile_images/"+ GUEST_USER_ID+".jpg")
                .placeholder(R.mipmap.no_image_userr)
                .error(R.mipmap.no_image_userr)
                .memoryPolicy(MemoryPolicy.NO_CACHE,MemoryPolicy.NO_STORE)
                .networkPolicy(NetworkPolicy.NO_CACHE)
                .into(imageProfile);

        picasso.load(E_MainPage.CONNECT_IP+"googlo_images/enable_user_background_profile_images/"+ GUEST_USER_ID+".jpg")
                .placeholder(R.mipmap.header_nav_add)
                .error(R.mipmap.header_nav_add)
                .memoryPolicy(MemoryPolicy.NO_CACHE,MemoryPolicy.NO_STORE)
                .networkPolicy(NetworkPolicy.NO_CACHE)
                .into(imageBackground);

        // Started one after the other without waiting; the details task is started once more from
        // LoadGuestShareds.onPostExecute.
        new LoadGuestShareds().execute("");

        new LoadUserDetails().execute("");

    }

    /**
     * ArrayAdapter that binds each RowItems_GuestProfile into a timeline row, reusing rows through
     * a ViewHolder stored as the view's tag.
     */
    public class CustomListAdapter extends ArrayAdapter<RowItems_GuestProfile>
    {   Context context;

        public CustomListAdapter(Context context, int resourceId, List<RowItems_GuestProfile> items)
        {
            super(context, resourceId, items);
            this.context = context;
        }

        @Override
        public long getItemId(int position) {
            // The position serves as the id, so ids follow list order and not the posts
            // themselves.
            return position;
        }


        @Override
        public int getViewTypeCount() {
            // With 1000 view types and getItemViewType returning position % 1000, recycling only
            // hands back a view of the same position modulo 1000; position 1003 may reuse the view
            // of position 3.
            return 1000;
        }

        @Override
        public int getItemViewType(int position) {
            return (position % 1000);
        }

        /*private view holder class*/
        private class ViewHolder {
            TextView USER_NAME;
            TextView DECRIPTION;
            TextView SHARED_DATE;
            ImageView imageView,img_i_love_button,img_like,img_share,img_shop_discount;
            String IMG_URL;
            int REC_ID,USER_ID;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            RowItems_GuestProfile rowItem = getItem(position);
            LayoutInflater mInflater = (LayoutInflater) context
                    .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.my_profile_timeline, null);
                holder = new ViewHolder();
                holder.USER_NAME = (TextView) convertView.findViewById(R.id.txt_shop_name);
                holder.DECRIPTION = (TextView) convertView.findViewById(R.id.txt_shop_info);
                holder.SHARED_DATE = (TextView) convertView.findViewById(R.id.txt_end_date);
                holder.imageView = (ImageView) convertView.findViewById(R.id.img_add_endirim_shop);
                holder.img_shop_discount=(ImageView)convertView.findViewById(R.id.img_shop_discount);
                holder.img_i_love_button=(ImageView)convertView.findViewById(R.id.img_i_love_button);
                holder.img_like=(ImageView)convertView.findViewById(R.id.img_like);
                holder.img_share=(ImageView)convertView.findViewById(R.id.img_share);
                convertView.setTag(holder);
            } else
                holder = (ViewHolder) convertView.getTag();

            // Set on every call, for new and reused rows alike, so a recycled holder never keeps a
            // previous row's values.
            holder.REC_ID=rowItem.getREC_ID();
            holder.USER_ID=rowItem.getUSER_ID();
            holder.USER_NAME.setText(rowItem.getUSER_NAME());

            holder.DECRIPTION.setText(rowItem.getDECRIPTION());
            holder.SHARED_DATE.setText(rowItem.getSHARED_DATE());
            holder.IMG_URL = rowItem.getIMG_URL();


            // The small avatar is loaded from GUEST_USER_ID, not from the row's USER_ID, so every
            // row shows the same picture.
            Picasso.with(Guest_User_Profile.this).load(E_MainPage.CONNECT_IP+"googlo_images/enable_user_profile_images/"+GUEST_USER_ID+".jpg")
                    .placeholder(R.mipmap.no_image_userr).error(R.mipmap.no_image_userr)
                    .networkPolicy(NetworkPolicy.NO_CACHE)
                    .into(holder.img_shop_discount);

            // IMG_URL is built in LoadGuestShareds by concatenation and so is not null there; if
            // it is null, the image view keeps whatever a recycled row showed.
            if(rowItem.getIMG_URL()!=null) {
                Picasso.with(Guest_User_Profile.this).load(rowItem.getIMG_URL())
                        .placeholder(R.mipmap.loaad)
                        .error(R.mipmap.no_image)
                        .networkPolicy(NetworkPolicy.NO_CACHE)
                        .into(holder.imageView);
            }
            return convertView;
        }
    }



    private class LoadGuestShareds extends AsyncTask<String, String, String>
    {
       String resultedData=null;

        @Override
        protected String doInBackground(String... args) {

            try {

                // Requests the posts of GUEST_USER_ID; on any exception the fixed message below
                // replaces the JSON and later fails parsing silently.
                String url_select = E_MainPage.CONNECT_IP+"googlo/Users.asmx/USERS_SHAREDS?U_REC_ID="+GUEST_USER_ID;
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
            // Runs before parsing, so the name and status are refreshed whatever the posts result
            // was.
            new LoadUserDetails().execute("");

            try {
                rowItems=new ArrayList<RowItems_GuestProfile>();
                JSONArray jarray = new JSONArray(r);
                for (int i = 0; i < jarray.length(); i++) {


                    jobj = jarray.getJSONObject(i);

                    // REC_ID and USER_ID arrive as strings and are parsed; a non-numeric value
                    // throws and, caught below, leaves the list without an adapter.
                    int REC_ID=Integer.parseInt(jobj.getString("REC_ID"));
                    int USER_ID=Integer.parseInt(jobj.getString("USER_ID"));
                    String USER_NAME=jobj.getString("U_NAME")+" "+jobj.getString("U_LASTNAME");
                    String DECRIPTION= jobj.getString("DECRIPTION");
                    String SHARED_DATE= jobj.getString("SHARED_DATE");
                    // The server sends only an image name; a value of 42 becomes CONNECT_IP
                    // followed by googlo_images/enable_users_shareds_images/42.jpg.
                    String IMG_URL=E_MainPage.CONNECT_IP+"googlo_images/enable_users_shareds_images/"+jobj.getString("IMG_URL")+".jpg";

                    RowItems_GuestProfile item = new RowItems_GuestProfile(REC_ID,USER_ID,USER_NAME, DECRIPTION,SHARED_DATE,IMG_URL);
                    rowItems.add(item);

                }
                // The layout id goes to ArrayAdapter, but getView inflates my_profile_timeline
                // itself.
                CustomListAdapter adapter = new CustomListAdapter(Guest_User_Profile.this, R.layout.my_profile_timeline, rowItems);
                guest_user_list.setAdapter(adapter);
            }catch (Exception ex)
            {

            }
        }
    }

    private class LoadUserDetails extends AsyncTask<String, String, String>
    {
        String resultedData=null;

        @Override
        protected String doInBackground(String... args) {

            try {

                String url_select = E_MainPage.CONNECT_IP+"googlo/USERS.asmx/USER_BY_ID?REC_ID="+GUEST_USER_ID;
                resultedData = jsonparser.getJSON(url_select);
            } catch (Exception e) {
               // An empty string here makes the startsWith check below fail, so the texts are left
               // untouched.
               resultedData = "";
            }

            return resultedData;
        }

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected void onPostExecute(String r) {
            try {
                // Reads the field resultedData, which holds the same value as r since
                // doInBackground returns it; only a response starting with [{, a JSON array of
                // objects, is parsed.
                if(resultedData.startsWith("[{"))
                {
                JSONArray jarray = new JSONArray(r);
                for (int i = 0; i < jarray.length(); i++) {
                    jobj = jarray.getJSONObject(i);
                    // Each element overwrites the texts, so with several objects the last one is
                    // shown.
                    txt_username.setText(jobj.getString("U_NAME").toString() + " " + jobj.getString("U_LASTNAME").toString());
                    txt_user_status.setText(jobj.getString("U_STATUS").toString());
                }
                }
            }
            catch (Exception ex)
            {
            }
        }

        }

}
