/*
 * Shows one discount and its comment thread, and lets the signed-in user post, edit and delete
 * their own comments. The caller must set the static DISCOUNT_* fields before starting the
 * activity, because onCreate copies them into the header views. LoadCommetns fetches the comments
 * as JSON, fills rowItems and sets a new CustomListAdapter. The three request builders prepare a
 * SOAP call that SendComment runs, and a reply of "1" starts a fresh LoadCommetns. The send
 * button's mode lives in COMMENT_UPDATE_ADD and COMMENT_ID, which the row menu sets and
 * SendComment resets.
 */
package bratalio.com.googlomessenger.Endirimler;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

import bratalio.com.googlomessenger.JsonParser;
import bratalio.com.googlomessenger.Login.E_login;
import bratalio.com.googlomessenger.MainPage.E_MainPage;
import bratalio.com.googlomessenger.Navigator.E_MainPage_Navigator;
import bratalio.com.googlomessenger.R;
import bratalio.com.googlomessenger.User_Profile.Guest_User_Profile;

public class EndirimComments extends Activity
{

    /**
     * Id of the shown discount. ADD_COMMENT and the LoadCommetns query URL both read it, so it
     * must be set before the activity starts.
     */
    public static int DISCOUNT_ID = 0;
    /**
     * Display values for the header, read once in onCreate; changing them later does not refresh
     * the views.
     */
    public static String DISCOUNT, DISCOUNT_INFO, DISCOUNT_END_DATE, DISCOUNT_IMG_URL, DISCOUNT_FIRM;

    ImageView discount_image,img_back,img_send_comment,my_img;
    TextView txt_discount,txt_firm_name,discount_info,end_date;

    ListView lst_comment;
    EditText edit_my_comment;

    int ENDIRIM_ID = 0;
    /**
     * Replaced as a whole on each successful LoadCommetns; CustomListAdapter counts and reads rows
     * through this field by position.
     */
    List<RowItemComments> rowItems;
    /**
     * Holds the editor text as last read by ADD_COMMENT, UPDATE_COMMENT or DELETE_COMMENT.
     */
    public static String MY_COMMENT;
    /**
     * Mode of the send button: 0 posts a new comment, 1 replaces the text of COMMENT_ID. Set to 1
     * by the edit menu item, and back to 0 by the delete menu item or after a successful send.
     */
    int COMMENT_UPDATE_ADD = 0;
    /**
     * Built from E_MainPage.CONNECT_IP when the activity object is created, so a later change of
     * that value does not reach this instance.
     */
    String NAMESPACE="http://soapservice.example/",URL = E_MainPage.CONNECT_IP + "googlo/Discounts.asmx?WSDL";
    /**
     * REC_ID of the comment picked in a row menu; UPDATE_COMMENT and DELETE_COMMENT send it.
     */
    int COMMENT_ID;

    String METHOD_NAME_ADD_COMMENT_DISCOUNT = "ADD_COMMENT_DISCOUNT";
    String SOAP_ACTION_ADD_COMMENT_DISCOUNT = "http://soapservice.example/ADD_COMMENT_DISCOUNT";

    String METHOD_NAME_ENDIRIM_COMMENT_USERS_UPDATE = "ENDIRIM_COMMENT_USERS_UPDATE";
    String SOAP_ACTION_ENDIRIM_COMMENT_USERS_UPDATE = "http://soapservice.example/ENDIRIM_COMMENT_USERS_UPDATE";

    String METHOD_NAME_DELETE_COMMENT = "DELETE_COMMENT";
    String SOAP_ACTION_DELETE_COMMENT = "http://soapservice.example/DELETE_COMMENT";

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.endirim_comments);

        // Lifts StrictMode's checks for the UI thread. ADD_COMMENT, UPDATE_COMMENT and
        // DELETE_COMMENT hand their service call to SendComment, which runs it off that thread.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        jsonparser = new JsonParser();
        jobj = new JSONObject();

        // The load starts before lst_comment is looked up. This is fine because onPostExecute runs
        // on the UI thread only after onCreate has returned, and by then the list view is
        // assigned.
        new LoadCommetns().execute("");

        View view_hdr=getLayoutInflater().inflate(R.layout.endirim_comment_header,null);
        View view_ftr=getLayoutInflater().inflate(R.layout.endirim_comment_footer,null);
        lst_comment=(ListView)findViewById(R.id.lst_comment);
        // The header and footer are added before LoadCommetns sets an adapter; on older Android
        // versions addHeaderView must come before setAdapter. They also count as list rows, which
        // shifts positions in the ListView.
        lst_comment.addHeaderView(view_hdr);
        lst_comment.addFooterView(view_ftr);

        txt_discount = (TextView)findViewById(R.id.img_shop_discount);
        txt_firm_name = (TextView)findViewById(R.id.txt_shop_name);
        discount_info = (TextView)findViewById(R.id.txt_shop_info);
        end_date = (TextView)findViewById(R.id.txt_end_date);
        discount_image = (ImageView)findViewById(R.id.img_add_endirim_shop);
        my_img=(ImageView)findViewById(R.id.img_my);
        img_send_comment =(ImageView)findViewById(R.id.img_send_comment);
        edit_my_comment =(EditText) findViewById(R.id.edit_my_comment);
        img_back=(ImageView)findViewById(R.id.img_i_love_button);
        // Tapping this image leaves the screen the same way as the system back key.
        img_back.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                EndirimComments.this.onBackPressed();
            }
        });
        /*loading data*/
        txt_discount.setText(DISCOUNT);
        discount_info.setText(DISCOUNT_INFO);
        end_date.setText(DISCOUNT_END_DATE);
        txt_firm_name.setText(DISCOUNT_FIRM);
        // Shows the loading placeholder until the image arrives, and no_image if the load fails.
        Picasso.with(this)
                .load(DISCOUNT_IMG_URL)
                .placeholder(R.mipmap.loaad)
                .error(R.mipmap.no_image)
                .into(discount_image);

        img_send_comment.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Text that is empty or only whitespace sends nothing. Other text is sent
                // untrimmed, because the builders read getText again without trim.
                if(edit_my_comment.getText().toString().trim().length() != 0)
                {
                    // A mode of 0 posts a new comment and 1 rewrites COMMENT_ID. Any other value
                    // does nothing.
                    if(COMMENT_UPDATE_ADD == 0) {
                        ADD_COMMENT();
                    }
                    else if(COMMENT_UPDATE_ADD == 1){
                        UPDATE_COMMENT();
                    }
                }
            }
        });

    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Only the home/up item is consumed and returns true; for every other item the method
        // returns false, whatever the super call returned.
        super.onOptionsItemSelected(item);
        boolean bRet = false;

        if(item.getItemId() == android.R.id.home)
        {
            onBackPressed();
            bRet = true;
        }

        return bRet;
    }

    /**
     * Posts the editor text as a new comment on DISCOUNT_ID for E_login.USER_ID; SendComment makes
     * the call off the UI thread. A reply of "1" clears the editor and reloads the list. Any other
     * reply leaves the text in place. IO and parse errors are only printed.
     */
    private void ADD_COMMENT()
    {
        MY_COMMENT = edit_my_comment.getText().toString();


        // Create soap object, pass namespace and method name to be called
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME_ADD_COMMENT_DISCOUNT);

        // Pass parameters to service
        request.addProperty("ENDIRIM_ID" , DISCOUNT_ID);
        request.addProperty("USER_ID" , E_login.USER_ID);

        request.addProperty("COMMENT" , MY_COMMENT);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        // Sets ksoap2 to encode the envelope the way an ASP.NET .asmx service expects.
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);

        // Create HTTP call object
        HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
        // Makes the transport keep the raw request and response dumps after each call.
        androidHttpTransport.debug = true;

        new SendComment(androidHttpTransport, envelope).execute(SOAP_ACTION_ADD_COMMENT_DISCOUNT);
    }
    /**
     * Sends the editor text as the new text of comment COMMENT_ID for E_login.USER_ID. The send
     * button reaches this only in mode 1, which the edit menu item sets together with COMMENT_ID.
     * On a failed reply the mode stays 1, so the next tap retries the update.
     */
    private void UPDATE_COMMENT()
    {
        MY_COMMENT = edit_my_comment.getText().toString();
        // Create soap object, pass namespace and method name to be called
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME_ENDIRIM_COMMENT_USERS_UPDATE);
        // Pass parameters to service
        request.addProperty("REC_ID" , COMMENT_ID);
        request.addProperty("USER_ID" , E_login.USER_ID);
        request.addProperty("COMMENT",MY_COMMENT);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        // Create HTTP call object
        HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
        androidHttpTransport.debug = true;
        new SendComment(androidHttpTransport, envelope).execute(SOAP_ACTION_ENDIRIM_COMMENT_USERS_UPDATE);
    }
    /**
     * Deletes comment COMMENT_ID for E_login.USER_ID through SendComment. A reply of "1" also
     * clears the editor, so any text the user was typing is lost.
     */
    private void DELETE_COMMENT()
    {
        MY_COMMENT = edit_my_comment.getText().toString();
        // Create soap object, pass namespace and method name to be called
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME_DELETE_COMMENT);
        // Pass parameters to service
        request.addProperty("REC_ID" , COMMENT_ID);
        request.addProperty("USER_ID" , E_login.USER_ID);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        // Create HTTP call object
        HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
        androidHttpTransport.debug = true;
        new SendComment(androidHttpTransport, envelope).execute(SOAP_ACTION_DELETE_COMMENT);

    }
    /**
     * Makes one comment call, prepared by ADD_COMMENT, UPDATE_COMMENT or DELETE_COMMENT, off the
     * UI thread; execute takes its SOAP action. On the reply "1" it clears the editor, sets the
     * send button back to posting and reloads the list.
     */
    private class SendComment extends AsyncTask<String, String, String> {
        /**
         * The transport and envelope come from one builder call and serve a single execute.
         */
        HttpTransportSE androidHttpTransport;
        SoapSerializationEnvelope envelope;

        SendComment(HttpTransportSE androidHttpTransport, SoapSerializationEnvelope envelope)
        {
            this.androidHttpTransport = androidHttpTransport;
            this.envelope = envelope;
        }
        @Override
        protected String doInBackground(String... params)
        {
            try {
                // Invoke web service
                androidHttpTransport.call(params[0], envelope);
                // Get the response; an empty answer gives null.
                SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
                if(response != null)
                {
                    return response.toString();
                }
            } catch (IOException e) {
                e.printStackTrace();
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            }
            // Reached after an IO or XML parse error or an empty response; onPostExecute then does
            // nothing.
            return null;
        }
        @Override
        protected void onPostExecute(String r) {
            // Calling equals on the literal also covers a null result.
            if("1".equals(r))
            {
                edit_my_comment.setText("");
                new LoadCommetns().execute("");
                // The mode is reset only on success, so a failed update leaves the button in edit
                // mode.
                COMMENT_UPDATE_ADD = 0;
            }
        }
    }
    /**
     * Built over the same list object as rowItems. getItem goes through the superclass, while
     * getCount and the row binding read rowItems directly.
     */
    public class CustomListAdapter extends ArrayAdapter<RowItemComments>
    {

        Context context;

        public CustomListAdapter(Context context, int resourceId,
                                 List<RowItemComments> items)
        {
            super(context, resourceId, items);
            this.context = context;
        }
        @Override
        public int getCount()
        {
            return rowItems.size();
        }

        @Override
        public long getItemId(int pos)
        {
            // The row id is simply the position, with no link to the comment's REC_ID.
            return pos;
        }
        @Override
        public int getViewTypeCount()
        {
            // Declares 1000 view types, one for each value of getItemViewType.
            return 1000;
        }

        @Override
        public int getItemViewType(int pos)
        {
            // The ListView recycles a view only into a row with the same type, so rows share views
            // only when their positions differ by a multiple of 1000. For example, rows 3 and 1003
            // both get type 3.
            return pos % 1000;
        }
        /*private view holder class*/
        private class ViewHolder
        {
            ImageView img_my;
            TextView COMMENT, COMMENT_USER, INSERTED_DATE;
            ImageView comm_user_img;
            int ID,COMMENT_USER_ID;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent)
        {
            final RowItemComments rowItem = getItem(position);
            final int id = rowItem.getID();
            LayoutInflater mInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final ViewHolder holder;
            // Inflates and tags a new row only when no recycled view is given; otherwise it reuses
            // the holder stored in the tag.
            if (convertView == null)
            {
                convertView = mInflater.inflate(R.layout.endirim_comment_items, null);
                holder = new ViewHolder();
                holder.COMMENT = (TextView) convertView.findViewById(R.id.txt_user_comment);
                holder.COMMENT_USER = (TextView) convertView.findViewById(R.id.txt_comment_user_name);
                holder.INSERTED_DATE = (TextView) convertView.findViewById(R.id.txt_inserted_date);
                holder.img_my = (ImageView) convertView.findViewById(R.id.img_my);
                convertView.setTag(holder);
            }
            else
            {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.ID = rowItems.get(position).getID();
            holder.COMMENT_USER_ID = rowItems.get(position).getUSER_ID();
            holder.COMMENT.setText(rowItems.get(position).getUSER_COMMENT());
            holder.COMMENT_USER.setText(rowItems.get(position).getUSER_NAME());
            holder.INSERTED_DATE.setText(rowItems.get(position).getINSERTED_DATE());
            // The avatar URL is built from the author's id: USER_ID 42 gives CONNECT_IP +
            // "googlo_images/enable_user_profile_images/42.jpg". NO_CACHE skips the disk cache, so
            // a changed picture is fetched again.
            Picasso.with(EndirimComments.this)
                    .load(E_MainPage.CONNECT_IP + "googlo_images/enable_user_profile_images/" + rowItems.get(position).getUSER_ID() + ".jpg")
                    .placeholder(R.mipmap.no_image_userr)
                    .error(R.mipmap.no_image_userr)
                    .networkPolicy(NetworkPolicy.NO_CACHE)
                    .into(holder.img_my);


            // Listeners are set again on every bind, so a recycled view acts on the position it
            // now shows rather than the old one.
            holder.img_my.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Tapping your own avatar does nothing. For another user, the static
                    // Guest_User_Profile fields are filled before the activity starts, because
                    // that screen reads them from there.
                    if(E_login.USER_ID != rowItems.get(position).getUSER_ID())
                    {
                        Guest_User_Profile.GUEST_USER_ID = rowItems.get(position).getUSER_ID();
                        Guest_User_Profile.GUEST_USER_NAME = rowItems.get(position).getUSER_NAME();
                        Guest_User_Profile.GUEST_USER_STATUS = "";
                        startActivity(new Intent(EndirimComments.this, Guest_User_Profile.class));
                    }
                }
            });
            holder.COMMENT_USER.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(final View v)
                {
                    // Only the author's own comments open the menu; for anyone else, the name
                    // opens their profile.
                    if(E_login.USER_ID == rowItems.get(position).getUSER_ID())
                    {
                        List<String> menuOptions = new ArrayList<String>();
                        // The order of the options matters: index 0 is delete and index 1 is edit,
                        // matching the cases below.
                        menuOptions.add("Sil");
                        menuOptions.add("Dəyişdir");
                        final CharSequence[] menuItems = menuOptions.toArray(new String[menuOptions.size()]);
                        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(EndirimComments.this);
                        dialogBuilder.setItems(menuItems, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int item) {
                                switch (item) {
                                    case 0:
                                        COMMENT_ID = rowItems.get(position).getID();
                                        // The send button goes back to posting, as the comment
                                        // an edit would replace may be this one.
                                        COMMENT_UPDATE_ADD = 0;
                                        DELETE_COMMENT();
                                        break;
                                    case 1:
                                        // Puts the button in edit mode and loads the old text into
                                        // the editor, so the next send calls UPDATE_COMMENT for
                                        // this REC_ID.
                                        COMMENT_UPDATE_ADD = 1;
                                        COMMENT_ID = rowItems.get(position).getID();
                                        edit_my_comment.setText(rowItems.get(position).getUSER_COMMENT());
                                        break;
                                }
                            }
                        });
                        AlertDialog alertDialogObject = dialogBuilder.create();

                        alertDialogObject.show();

                    }
                    else
                    {
                        Guest_User_Profile.GUEST_USER_ID = rowItems.get(position).getUSER_ID();
                        Guest_User_Profile.GUEST_USER_NAME = rowItems.get(position).getUSER_NAME();
                        Guest_User_Profile.GUEST_USER_STATUS = "";
                        startActivity(new Intent(EndirimComments.this, Guest_User_Profile.class));
                    }
                }
            });
            return convertView;
        }
    }
    /**
     * Fetches the discount's comments as JSON over HTTP and rebuilds the list from them. Any
     * exception during the fetch returns a plain error string, which then fails JSON parsing in
     * onPostExecute and leaves the list unchanged.
     */
    private class LoadCommetns extends AsyncTask<String, String, String> {
        String resultedData = null;

        @Override
        protected void onPreExecute()
        {
        }
        @Override
        protected String doInBackground(String... params)
        {
            try
            {
                E_MainPage_Navigator cl_check_internet = new E_MainPage_Navigator();
                // For example, DISCOUNT_ID 7 gives CONNECT_IP +
                // "googlo/Discounts.asmx/ENDIRIM_COMMENT_SELECT?ENDIRIM_ID=7".
                String url_select = E_MainPage.CONNECT_IP + "googlo/Discounts.asmx/ENDIRIM_COMMENT_SELECT?ENDIRIM_ID=" + DISCOUNT_ID;
                resultedData = jsonparser.getJSON(url_select);
            } catch (Exception e) {
                resultedData = "Bağlantı yoxdur!";
            }
            return resultedData;
        }
        @Override
        protected void onPostExecute(String r) {
            try {
                // rowItems, which the shown adapter counts and reads, takes the new rows only with
                // the new adapter, so a failed reload leaves the list as it was.
                List<RowItemComments> items = new ArrayList<RowItemComments>();
                // Expects an array of objects with REC_ID, USER_ID, COMMENT, U_NAME and
                // INSERTED_DATE. A missing key or an id that is not a number, such as "x", throws
                // and drops the whole reload.
                JSONArray jarray = new JSONArray(r);
                for (int i = 0; i < jarray.length(); i++)
                {
                    jobj = jarray.getJSONObject(i);
                    // The ids are read as strings and parsed, so both "5" and 5 in the JSON give
                    // 5.
                    int ID = Integer.parseInt(jobj.getString("REC_ID"));
                    int USER_ID = Integer.parseInt(jobj.getString("USER_ID"));
                    String USER_COMMENT = jobj.getString("COMMENT");
                    String USER_NAME = jobj.getString("U_NAME");
                    String INSERTED_DATE = jobj.getString("INSERTED_DATE");
                    // The constructor takes the user name before the comment text, which is the
                    // reverse of the order they are read in above.
                    RowItemComments item = new RowItemComments(ID, USER_ID, USER_NAME, USER_COMMENT, INSERTED_DATE);
                    items.add(item);
                }
                rowItems = items;
                // A new adapter is set on each reload, so the list always shows the latest
                // rowItems.
                CustomListAdapter adapter = new CustomListAdapter(EndirimComments.this, R.layout.endirim_comment_items, rowItems);
                lst_comment.setAdapter(adapter);

                // Select the last row so it will scroll into view...
                lst_comment.post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // getCount includes the header and footer. With 3 comments it returns 5,
                        // so row 4, the footer, is selected and the last comment sits just above
                        // it.
                        lst_comment.setSelection(lst_comment.getCount() - 1);
                    }
                });
            } catch (Exception e) {
            }

        }

    }

    /**
     * Created in onCreate before the first LoadCommetns starts. jobj is reused for every parsed
     * row and keeps the last one.
     */
    JsonParser jsonparser;
    JSONObject jobj;
}
