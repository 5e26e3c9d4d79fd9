/*
 * Main screen activity. On Android M and later, if READ_PHONE_STATE is not granted, it requests
 * permissions and rebuilds itself once that one is granted. Otherwise it builds the navigation
 * drawer and fills the drawer header from the locally stored user. It then starts a login check
 * and a SOAP last-update call, and shows the discounts fragment. Drawer choices swap the fragment
 * in content_frame and set the action bar text. LoginControl writes the static fields of E_login
 * and the local user row, so values set here are shared with other screens.
 */
package bratalio.com.googlomessenger.MainPage;

import android.Manifest;
import android.app.Activity;
import android.app.FragmentManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

import bratalio.com.googlomessenger.Endirimler.E_MainPage_Endirimler;
import bratalio.com.googlomessenger.JsonParser;
import bratalio.com.googlomessenger.Login.E_login;
import bratalio.com.googlomessenger.MyProfile.MyProfile;
import bratalio.com.googlomessenger.Navigator.E_MainPage_Navigator;
import bratalio.com.googlomessenger.R;
import bratalio.com.googlomessenger.SualCavab.E_MainPage_SualCavab;
import bratalio.com.googlomessenger.User_DB.User_DB;
import bratalio.com.googlomessenger.User_DB.User_db_repo;
import bratalio.com.googlomessenger.Vakansiyalar.E_MainPage_Vakansiyalar;

public class E_MainPage extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Request code that onRequestPermissionsResult matches to recognise the answer to the
     * permission request made in onCreate.
     */
    private static final int REQUEST_PERMISSIONS = 200 ;
    ImageView img_user_profile,img_nav_menu_header;
    TextView txt_user_email,txt_username;
    /**
     * Passed as the request code when opening MyProfile; onActivityResult ignores the request
     * code, so any value would behave the same.
     */
    private int resulting=0;
    JSONObject jobj;
    /**
     * Stays null until onCreateOptionsMenu stores it; Menular dereferences it.
     */
    Menu menu;


    String NAMESPACE = "http://soapns.example/";
    /**
     * The system property "googlo.connect_ip" overrides the default base address; the value ends
     * in a slash because every URL here appends a relative path to it.
     */
    public static String CONNECT_IP=System.getProperty("googlo.connect_ip", "http://203.0.113.10:8989/");
    /**
     * Built once when the activity object is constructed, from the CONNECT_IP value at that
     * moment.
     */
    String URL = CONNECT_IP+"googlo/Users.asmx?WSDL";
    String METHOD_NAME_LAST_UPDATE_DATE = "LAST_UPDATE_DATE";
    String SOAP_ACTION_LAST_UPDATE_DATE = "http://soapns.example/LAST_UPDATE_DATE";
    ProgressBar progressBar2;
    /**
     * Read from the local user row in onCreate and sent by LoginControl; if that read fails they
     * stay null, and String.valueOf then sends the text "null".
     */
    String USER_PASSWORD,USER_PHONE;

    JsonParser jsonparser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gm_main_page);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitle("Enable");

        // Below Android M the check is skipped by short-circuit evaluation; only READ_PHONE_STATE
        // is tested, so the other four permissions are not requested once it is granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && checkSelfPermission(Manifest.permission.READ_PHONE_STATE)
                    != PackageManager.PERMISSION_GRANTED) {

                // The UI is not built on this pass; onRequestPermissionsResult recreates the
                // activity, and onCreate then takes the else branch.
                requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE,Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.READ_CONTACTS,Manifest.permission.GET_ACCOUNTS,Manifest.permission.READ_EXTERNAL_STORAGE},
                        REQUEST_PERMISSIONS);
        }
        else{
            jsonparser = new JsonParser();
            jobj = new JSONObject();
            NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
            navigationView.setNavigationItemSelectedListener(this);

            View header = navigationView.getHeaderView(0);
            txt_username = (TextView) header.findViewById(R.id.txt_username);
            txt_user_email = (TextView) header.findViewById(R.id.txt_user_status);
            img_user_profile = (ImageView) header.findViewById(R.id.imageProfile);
            img_nav_menu_header = (ImageView) header.findViewById(R.id.img_nav_menu_header);
            progressBar2 = (ProgressBar) header.findViewById(R.id.progressBar2);
            // If the stored user cannot be read, LastUpdate is never started, but LoginControl
            // below still runs.
            try{
                User_db_repo user_db_repo = new User_db_repo(this);
                User_DB users_db =  user_db_repo.getUserDetails();
                USER_PASSWORD=users_db.u_password;
                USER_PHONE=users_db.u_mobilno;
                txt_user_email.setText(users_db.u_email.toString());
                txt_username.setText(users_db.u_name.toString()+" "+users_db.u_lastname.toString());


                // Runs in parallel with LoginControl, so the USER_ID it sends is whatever E_login
                // holds when its worker thread reads it, not necessarily the value LoginControl
                // writes later.
                new LastUpdate().execute("");}
            catch (Exception e){
            }
            // Must come after progressBar2 is found, because onPreExecute shows it.
            new LoginControl().execute("");





            DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
            ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                    this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
            drawer.setDrawerListener(toggle);
            toggle.syncState();


            img_user_profile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent myintnt = new Intent(E_MainPage.this,MyProfile.class);
                    // The answer arrives in onActivityResult, which reloads the profile when the
                    // result is RESULT_OK.
                    startActivityForResult(myintnt, resulting);
                }
            });

            FragmentManager fm = getFragmentManager();
            // Starts on the same discounts fragment that the nav_sales drawer item shows.
            fm.beginTransaction().replace(R.id.content_frame, new E_MainPage_Endirimler()).commit();
            getSupportActionBar().setTitle("");
            getSupportActionBar().setLogo(R.mipmap.enable_ico_full);
        }
    }














    // Checks the stored credentials with the server; clears the local user on rejection, refreshes the profile otherwise
    private class LoginControl extends AsyncTask<String,String,String>
{
    /**
     * Written on the worker thread and read in onPostExecute; any exception leaves it as "", which
     * matches neither branch there, so nothing changes.
     */
    String resultedData=null;

    protected String doInBackground(String... params) {
        try {


            // Credentials go as URL-encoded query parameters; for example, the phone "+994 50" is
            // sent as "%2B994+50".
            String url_select = CONNECT_IP + "googlo/USERS.asmx/USERS?U_MOB_NAME="+URLEncoder.encode(String.valueOf(USER_PHONE), "UTF-8")+"&U_PASSWORD="+URLEncoder.encode(String.valueOf(USER_PASSWORD), "UTF-8");

            resultedData = jsonparser.getJSON(url_select);
        } catch (Exception e) {
            resultedData = "";
        }
        return resultedData;
    }

    @Override
    protected void onPreExecute() {
        progressBar2.setVisibility(View.VISIBLE);

    }

    @Override
    protected void onPostExecute(final String r) {
        try {
            progressBar2.setVisibility(View.INVISIBLE);
            // "[]" means the server matched no user. The local row is blanked (rec id 0, empty
            // strings) and the screen closes. Any exception in this method is swallowed by the
            // outer catch.
            if (resultedData.toString().equals("[]")) {
                User_db_repo user_db_repo = new User_db_repo(E_MainPage.this);
                User_DB user =  user_db_repo.getUserDetails();
                user.u_rec_id=0 ;
                user.u_name="";
                user.u_lastname="";
                user.u_password="";
                user.u_email="";
                user.u_status="";
                user.u_mobilno="";
                user.u_birthday="";
                user.u_sex="";
                user_db_repo.update(user);
                E_MainPage.this.finish();}
            else if (resultedData.toString().startsWith("[{")) {
                JSONArray jarray = new JSONArray(r);


                // Each element overwrites the same statics, header texts and database row, so with
                // several elements the last one wins.
                for (int i = 0; i < jarray.length(); i++) {

                    jobj = jarray.getJSONObject(i);
                    // A non-numeric REC_ID throws here, and the outer catch drops the remaining
                    // updates for this result.
                    E_login.USER_ID = Integer.parseInt(jobj.getString("REC_ID"));
                    E_login.USER_NAME = jobj.getString("U_NAME");
                    E_login.USER_LASTNAME = jobj.getString("U_LASTNAME");
                    E_login.USER_PHONE = jobj.getString("U_MOBILE_NO");
                    txt_user_email.setText(jobj.getString("U_EMAIL").toString());
                    txt_username.setText(jobj.getString("U_NAME").toString()+" "+jobj.getString("U_LASTNAME").toString());


                    User_db_repo user_db_repo = new User_db_repo(E_MainPage.this);
                    User_DB user =  user_db_repo.getUserDetails();


                    user.u_rec_id = Integer.parseInt(jobj.getString("REC_ID"));
                    user.u_name=jobj.getString("U_NAME");
                    user.u_lastname=jobj.getString("U_LASTNAME");
                    user.u_password=jobj.getString("U_PASSWORD");
                    user.u_email=jobj.getString("U_EMAIL");
                    user.u_status=jobj.getString("U_STATUS");
                    user.u_mobilno=jobj.getString("U_MOBILE_NO");
                    user.u_birthday=jobj.getString("U_BIRTHDAY");
                    user.u_sex=jobj.getString("U_SEX");
                    user_db_repo.update(user);

                    // Both caches are bypassed so a freshly changed picture is fetched each time.
                    // With USER_ID 42 the path ends in enable_user_profile_images/42.jpg, and the
                    // default image shows while loading or on error.
                    Picasso.with(E_MainPage.this).load(CONNECT_IP+"googlo_images/enable_user_profile_images/"+E_login.USER_ID+".jpg")
                            .placeholder(R.mipmap.no_image_userr)
                            .error(R.mipmap.no_image_userr)
                            .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                            .networkPolicy(NetworkPolicy.NO_CACHE)
                            .into(img_user_profile);
                    Picasso.with(E_MainPage.this).load(CONNECT_IP+"googlo_images/enable_user_background_profile_images/"+E_login.USER_ID+".jpg")
                            .placeholder(R.mipmap.header_nav_add)
                            .error(R.mipmap.header_nav_add)
                            .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                            .networkPolicy(NetworkPolicy.NO_CACHE)
                            .into(img_nav_menu_header);





                }
            }


        }catch (Exception e){}



    }

}
    /**
     * Only calls LAST_UPDATE off the UI thread; there is no onPostExecute, so nothing reaches the
     * screen.
     */
    private class LastUpdate extends AsyncTask<String,String,String>
{
    protected String doInBackground(String... params) {
        LAST_UPDATE();
        return null;
    }
}
    /**
     * Sends a SOAP 1.1 LAST_UPDATE_DATE request carrying REC_ID. dotNet selects the .NET ASMX
     * encoding style. The response is cast to SoapPrimitive and not used; a non-primitive response
     * throws ClassCastException, which the outer catch swallows.
     */
    private void LAST_UPDATE() {
        try {

            SoapObject Request = new SoapObject(NAMESPACE, METHOD_NAME_LAST_UPDATE_DATE);
            Request.addProperty("REC_ID", E_login.USER_ID);
            SoapSerializationEnvelope Envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
            Envelope.dotNet = true;
            Envelope.setOutputSoapObject(Request);
            HttpTransportSE Transport = new HttpTransportSE(URL);
            // With debug on, ksoap2 keeps the raw request and response text on the transport
            // object.
            Transport.debug = true;
            try {

                Transport.call(SOAP_ACTION_LAST_UPDATE_DATE, Envelope);
                SoapPrimitive resultString = (SoapPrimitive) Envelope.getResponse();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            }
        }catch (Exception e){}


   }





    /**
     * super is never called, so Back only closes an open drawer and otherwise does nothing.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        }
    }

    /**
     * Hides seven action bar items; the View argument is not read, and callers pass null.
     */
    public void Menular(View viev)
    {
        MenuItem add_sale= menu.findItem(R.id.add_new_sale);
        add_sale.setVisible(false);

        MenuItem add_new_vakans= menu.findItem(R.id.add_new_vakans);
        add_new_vakans.setVisible(false);

        MenuItem shop_search= menu.findItem(R.id.shop_search);
        shop_search.setVisible(false);

        MenuItem shop_basket= menu.findItem(R.id.shop_basket);
        shop_basket.setVisible(false);

        MenuItem shop_notifications= menu.findItem(R.id.shop_notifications);
        shop_notifications.setVisible(false);

        MenuItem trafic= menu.findItem(R.id.get_trafic);
        trafic.setVisible(false);

        MenuItem get_direction= menu.findItem(R.id.get_direction);
        get_direction.setVisible(false);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // The menu is stored before Menular runs because Menular reads this.menu.
        getMenuInflater().inflate(R.menu.gm__main_page, menu);
        this.menu=menu;
        Menular(null);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        item.getItemId();
        return super.onOptionsItemSelected(item);
    }





    @Override
    public boolean onNavigationItemSelected( MenuItem item)
    {
        FragmentManager fm = getFragmentManager();
        // Each content item hides the action items, replaces the fragment in content_frame, turns
        // off the logo, and sets the title and subtitle.
        int id = item.getItemId();
        if (id == R.id.nav_vakansiyalar) {
            Menular(null);


            fm.beginTransaction().replace(R.id.content_frame, new E_MainPage_Vakansiyalar()).commit();

            getSupportActionBar().setDisplayUseLogoEnabled(false);
            getSupportActionBar().setTitle("Vakansiyalar");
            getSupportActionBar().setSubtitle("");



            } else if (id == R.id.nav_navigator) {
            Menular(null);


            fm.beginTransaction().replace(R.id.content_frame, new E_MainPage_Navigator()).commit();
            getSupportActionBar().setDisplayUseLogoEnabled(false);
            getSupportActionBar().setTitle("Business navigator");
            getSupportActionBar().setSubtitle("");

            } else if (id == R.id.nav_sales) {
            Menular(null);


            fm.beginTransaction().replace(R.id.content_frame, new E_MainPage_Endirimler()).commit();

            getSupportActionBar().setDisplayUseLogoEnabled(false);
            getSupportActionBar().setTitle("Endirimlər");
            getSupportActionBar().setSubtitle("Günün endirimləri");



         } else if (id == R.id.nav_sual_cavab) {
            Menular(null);
            fm.beginTransaction().replace(R.id.content_frame, new E_MainPage_SualCavab()).commit();
            getSupportActionBar().setDisplayUseLogoEnabled(false);
            getSupportActionBar().setTitle("Suallar");
            getSupportActionBar().setSubtitle("");
         }



        else if (id == R.id.nav_help)
        {

        }
        else if (id == R.id.nav_exit)
        {
            // Blanks the local user the same way LoginControl does when the server returns "[]",
            // then closes the screen.
            User_db_repo user_db_repo = new User_db_repo(this);

            User_DB user =  user_db_repo.getUserDetails();
            user.u_rec_id=0 ;
            user.u_name="";
            user.u_lastname="";
            user.u_password="";
            user.u_email="";
            user.u_status="";
            user.u_mobilno="";
            user.u_birthday="";
            user.u_sex="";
            user_db_repo.update(user);

            finish();

         }

        // Runs for every item, including exit after finish has been called.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        // Returning true marks the chosen drawer item as selected.
        return true;
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK, whatever the request code, reruns the login check so the header shows the
        // server's current profile and pictures.
        if(resultCode== Activity.RESULT_OK){

            new LoginControl().execute("");
        }
        }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_PERMISSIONS:

                // Only the first result, READ_PHONE_STATE, decides. On grant, recreate reruns
                // onCreate, which now builds the UI. A denial or an empty result, as when the
                // dialog is cancelled, closes the activity.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    recreate();
                    }

                else {


                    finish();



                }
                break;
        }



    }
    }
