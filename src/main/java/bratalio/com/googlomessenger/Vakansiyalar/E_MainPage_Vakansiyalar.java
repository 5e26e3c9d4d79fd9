/*
 * Shows a vacancy screen: a fixed grid of twelve job categories and a grid of top users loaded
 * from the server, each of which opens more data in dialogs. Three AsyncTasks call jsonparser off
 * the UI thread with URLs built on E_MainPage.CONNECT_IP, then parse the JSON and build views in
 * onPostExecute on the UI thread. Tapping a category stores its position in static fields and
 * loads its sub-categories into a list dialog. Tapping a sub-category stores its id and name in
 * static fields and starts VakansiyalarActivity. Tapping a user passes its REC_ID to a profile
 * request whose result fills a popup through user_profil_view.
 */
package bratalio.com.googlomessenger.Vakansiyalar;

import android.app.AlertDialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.github.clans.fab.FloatingActionMenu;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import bratalio.com.googlomessenger.JsonParser;
import bratalio.com.googlomessenger.MainPage.E_MainPage;
import bratalio.com.googlomessenger.R;

/**
 * Inflates activity_main_page_vakansiyalar and fills its two grids: the category grid lst and the
 * user grid lst2.
 */
public class E_MainPage_Vakansiyalar extends Fragment  {
    /**
     * Scratch object that each task's parsing loop reassigns, so it holds whatever element was
     * parsed last.
     */
    JSONObject jobj;
    JsonParser jsonparser;
    private FloatingActionMenu menuRed;
    ProgressDialog progressDialog;
    private List<FloatingActionMenu> menus = new ArrayList<>();
     private Handler mUiHandler = new Handler();
    /**
     * Filled by LoadUsersTop10 and read by the user-grid tap handler, so a grid position indexes
     * straight into this list.
     */
    List<RowItems> rowItems;
    GridView lst,lst2,grd_horizontal;
    int USER_REC_ID;
    /**
     * Holds the last sub-category dialog shown; user_profil_view shows its popup through its own
     * local dialog instead.
     */
    AlertDialog dialog;
    ProgressBar pbbar;

    /**
     * Static, so the values outlive this fragment and can be read without an instance.
     * CATEGORY_NAME and CATEGORY_CODE are set on a category tap; SUB_CATEGORY_REC_ID and
     * SUB_SUB_CATEGORY_NAME are set on a sub-category tap.
     */
    public static String  SUB_CATEGORY_REC_ID,CATEGORY_NAME,SUB_SUB_CATEGORY_NAME;
    public static int CATEGORY_CODE;
    /**
     * Image resources that pair with category by index. Both arrays need twelve entries, because
     * onCreateView reads indices 0 to 11 from each.
     */
    int flags[]={R.mipmap.maliye,R.mipmap.marketingg,R.mipmap.it,R.mipmap.admin,
            R.mipmap.satish,R.mipmap.design,R.mipmap.huquq,R.mipmap.tehsil,
            R.mipmap.senaye,R.mipmap.tibbb,R.mipmap.service,
            R.mipmap.muxtelif };
    String[] category ={
            "Maliyy\u0259","Marketing","\u0130T","\u0130nzibati",
            "Sat\u0131\u015f","Dizayn","H\u00fcquq",
            "Elm v\u0259 T\u0259hsil","S\u0259naye v\u0259 K\u0259nd t\u0259s\u0259rr\u00fcfat\u0131",
            "Tibb v\u0259 \u018fcza\u00e7\u0131","Xidm\u0259tl\u0259r",
            "M\u00fcxt\u0259lif"

    };


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_main_page_vakansiyalar, container, false);

        jsonparser = new JsonParser();
        jobj = new JSONObject();

        lst = (GridView) view.findViewById(R.id.gridView);
        lst2 = (GridView) view.findViewById(R.id.grid_users);

        // Started before the category grid is built. Its result arrives later on the UI thread and
        // fills lst2, so the category grid does not wait on the network.
        new LoadUsersTop10().execute("");

        List<HashMap<String, String>> aList = new ArrayList<HashMap<String, String>>();
        // The bound of 12 matches the length of both arrays. Adding a category means growing both
        // arrays and this bound together; otherwise an ArrayIndexOutOfBoundsException is thrown.
        for (int i = 0; i < 12; i++) {
            HashMap<String, String> hm = new HashMap<String, String>();
            hm.put("txt", "" + category[i]);
            // The resource id is stored as text. SimpleAdapter treats a numeric string bound to an
            // ImageView as a resource id, so the first tile shows R.mipmap.maliye.
            hm.put("flag", Integer.toString(flags[i]));
            aList.add(hm);
        }
        String[] from = {"flag", "txt"};

        // The from keys and the id array pair up by position: flag goes to img_vak_cat and txt
        // goes to txt_vak_category.
        SimpleAdapter adapter = new SimpleAdapter(getActivity(), aList,
                R.layout.activity_main_page_vakans_category_item,
                from,
                new int[]{R.id.img_vak_cat, R.id.txt_vak_category});

        lst.setAdapter(adapter);
        lst.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
                CATEGORY_NAME = ((TextView)view.findViewById(R.id.txt_vak_category)).getText().toString();
                // The grid position doubles as the server category code, so tapping the third tile
                // later sends BY_CODE=2. Reordering the arrays changes which code each tile sends.
                CATEGORY_CODE = position;
                new LoadSubCategory().execute("");

            }
        });


        return view;
    }


    /**
     * Fills and shows the profile popup. Each argument is displayed exactly as passed, so labels
     * and units come from the caller. The arguments are positional, so LoadUserProfile must pass
     * them in this order.
     */
    public void user_profil_view(String uname,String uposition,String ustatus,String uphone,String umobile,String uemail,String uemekhaqqi,
                          String ucins,String uyash,String utehsil,String utehsil_info,String udil,String utecrube,String utecrube_info,
                          String useher,String uvezife,String ubacariq,String uelaveler,String url,String view_count) {

        LayoutInflater factory = LayoutInflater.from(getActivity());
        // Inflated with no parent, because the AlertDialog supplies the window the view lives in.
        final View profile_popup = factory.inflate(R.layout.vakans_user_profile, null);
        AlertDialog.Builder alert = new AlertDialog.Builder(getActivity()).setView(profile_popup).setCancelable(true);

        final TextView u_name = (TextView) profile_popup.findViewById(R.id.txt_vak_uname);
        final TextView u_position  = (TextView) profile_popup.findViewById(R.id.txt_vak_uposition);
        final TextView u_status        = (TextView) profile_popup.findViewById(R.id.txt_vak_ustatus);
        final TextView u_phone        = (TextView) profile_popup.findViewById(R.id.txt_vak_uphone);
        final TextView u_mobile        = (TextView) profile_popup.findViewById(R.id.txt_vak_mobile);
        final TextView u_email        = (TextView) profile_popup.findViewById(R.id.txt_vak_uemail);

        final TextView u_emekhaqqi        = (TextView) profile_popup.findViewById(R.id.txt_vak_uemekhaqqi);
        final TextView u_cins        = (TextView) profile_popup.findViewById(R.id.txt_vak_cins);
        final TextView u_yash        = (TextView) profile_popup.findViewById(R.id.txt_vak_yash);
        final TextView u_tehsil        = (TextView) profile_popup.findViewById(R.id.txt_vak_tehsil);
        final TextView u_tehsil_info        = (TextView) profile_popup.findViewById(R.id.txt_vak_tehsil_etrafli);
        final TextView u_dil        = (TextView) profile_popup.findViewById(R.id.txt_vak_dil);
        final TextView u_tecrube        = (TextView) profile_popup.findViewById(R.id.txt_vak_seher);
        final TextView u_tecrube_info        = (TextView) profile_popup.findViewById(R.id.txt_vak_tecrube_etrafli);
        final TextView u_seher        = (TextView) profile_popup.findViewById(R.id.txt_vak_tecrube);
        final TextView u_vezife        = (TextView) profile_popup.findViewById(R.id.txt_vak_vezife);
        final TextView u_bacariq        = (TextView) profile_popup.findViewById(R.id.txt_vak_bacariq);
        final TextView u_elaveler        = (TextView) profile_popup.findViewById(R.id.textvi);
        final TextView u_view_count        = (TextView) profile_popup.findViewById(R.id.txt_view_count);





        final ImageButton img_btn_close = (ImageButton) profile_popup.findViewById(R.id.img_btn_close);
        final ImageView img      = (ImageView) profile_popup.findViewById(R.id.img_new_cv);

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







        // Loads the photo at 150 by 150 pixels and shows the no-image picture both while loading
        // and when the load fails.
        Picasso.with(getActivity())
                .load(url)
                .placeholder(R.mipmap.no_image_userr)   // optional
                .error(R.mipmap.no_image_userr)      // optional
                .resize(150, 150).into(img);




        // This local variable hides the dialog field, so the close button dismisses only this
        // popup and the field still points at the last sub-category dialog.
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
     * Binds RowItems to the user grid cells, showing each user's name, position and photo.
     */
    public class CustomListAdapter extends ArrayAdapter<RowItems> {
        Context context;
            public CustomListAdapter(Context context, int resourceId, List<RowItems> items) {
            super(context, resourceId, items);
            this.context = context;

        }

        /*private view holder class*/
        private class ViewHolder {
            ImageView imageView;
            TextView USER_NAME,USER_POSITION;
            int USER_ID;
            String URLL;


        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            RowItems rowItem = getItem(position);

            LayoutInflater mInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // Only new cells inflate and look up their child views. Recycled cells reuse the
            // ViewHolder stored in their tag, which saves findViewById calls while scrolling.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.activity_main_page_vakans_users_img_items, null);
                holder = new ViewHolder();
                holder.USER_NAME = (TextView) convertView.findViewById(R.id.txt_user);
                holder.USER_POSITION = (TextView) convertView.findViewById(R.id.txt_user_postition);
                holder.imageView = (ImageView) convertView.findViewById(R.id.img_user);
                convertView.setTag(holder);
            } else
                holder = (ViewHolder) convertView.getTag();


            holder.USER_ID = rowItem.getREC_ID();
            holder.USER_NAME.setText(rowItem.getNAME());
            holder.USER_POSITION.setText(rowItem.getPOSITION());
            holder.URLL = rowItem.getIMG();
            // Picasso ties each request to its ImageView, so rebinding a recycled cell replaces
            // that cell's earlier pending load with this one.
            Picasso.with(getActivity())
                    .load(rowItem.getIMG())
                    .placeholder(R.mipmap.no_image_userr)   // optional
                    .error(R.mipmap.no_image_userr)      // optional
                    .resize(150, 150).into(holder.imageView);

            return convertView;
        }
    }


    /**
     * Fetches the top-users list and fills lst2, then wires each tap to a profile request for that
     * user.
     */
    private class LoadUsersTop10  extends AsyncTask< String, String, String > {
        String resultedData=null;

        @Override
        protected String doInBackground(String... params) {

            try {
                String url_select = E_MainPage.CONNECT_IP + "googlo/Vakans.asmx/USERS_Top10";
                resultedData = jsonparser.getJSON(url_select);
            } catch (Exception e) {
                // An empty string makes new JSONArray throw in onPostExecute, and the catch there
                // absorbs it, so the user grid gets no adapter.
                resultedData = "";
            }

            return resultedData;
        }

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected void onPostExecute(String r) {
            try{
            // The list is replaced rather than appended to, so the tap handler sees only the
            // latest result.
            rowItems = new ArrayList<RowItems>();
            JSONArray jarray = new JSONArray(r);

            for(int i=0; i<jarray.length();i++) {
                jobj = jarray.getJSONObject(i);



                // REC_ID is read as text and parsed. A non-numeric value throws, and the catch
                // below then drops the whole list.
                int REC_ID = Integer.parseInt(jobj.getString("REC_ID"));
                // Only REC_ID, NAME, IMG and POSITION are read here; the other RowItems fields get
                // empty strings. The full profile is fetched separately on tap.
                String SUB_CATEGORY_ID ="";
                String NAME =jobj.getString("NAME");
                String  FIRST_NAME="";
                String  BIRTH_DAY="";
                // The image URL is the IMG value plus ".jpg" under the profile image folder; the
                // same rule is used in LoadUserProfile.
                String  IMG = E_MainPage.CONNECT_IP + "googlo_images/enable_user_cv_profile_images/"+jobj.getString("IMG")+".jpg";
                String    EDUCATION="";
                String    EDU_INFO="";
                String    WORK_EXPERIENCE="";
                String    WORK_INFO="";
                String    POSITION =jobj.getString("POSITION");
                String    CITY="";
                String    MINIMUM_SALARY="";
                String    COMPOTENCIES="";
                String    DESCRIPTION="";
                String    EMAIL="";
                String MOBILE="";

                RowItems item = new RowItems(REC_ID,SUB_CATEGORY_ID,NAME,FIRST_NAME,BIRTH_DAY,IMG,EDUCATION,EDU_INFO,
                        WORK_EXPERIENCE,WORK_INFO,POSITION,CITY,MINIMUM_SALARY,COMPOTENCIES,DESCRIPTION,EMAIL,MOBILE);
                rowItems.add(item);
            }

            CustomListAdapter adapter = new CustomListAdapter(getActivity(),
                    R.layout.activity_main_page_vakans_users_img_items, rowItems);
            lst2.setAdapter(adapter);

            lst2.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {

                    // LoadUserProfile takes the id as its task parameter, so a later tap cannot
                    // replace it before the request is built.
                    USER_REC_ID   = rowItems.get(position).getREC_ID();

                    new LoadUserProfile().execute(""+USER_REC_ID);
                }
            });



        } catch (Exception e) {
            }
        }


    }


    /**
     * Fetches one user's full profile by REC_ID and opens one popup per array element, so a
     * response holding two objects would show two stacked dialogs.
     */
    private class LoadUserProfile  extends AsyncTask< String, String, String > {
        String resultedData=null;

        @Override
        protected String doInBackground(String... params) {

            try {
                // REC_ID is an int, so it needs no URL encoding; the same holds for BY_CODE in
                // LoadSubCategory.
                String url_select = E_MainPage.CONNECT_IP + "googlo/Vakans.asmx/USERS_Profile?REC_ID="+params[0];
                resultedData = jsonparser.getJSON(url_select);
            } catch (Exception e) {
                // The fallback text is not a JSON array, so parsing fails, no dialog opens and the
                // text is shown.
                resultedData = "Bağlantı yoxdur!";
            }

            return resultedData;
        }

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected void onPostExecute(String r) {
            try{


                JSONArray jarray = new JSONArray(r);

                for(int i=0; i<jarray.length();i++) {
                    jobj = jarray.getJSONObject(i);

                    // result unused; a non-numeric REC_ID aborts the profile display
                    Integer.parseInt(jobj.getString("REC_ID"));
                    // Every key read below must be present; a missing one makes getString throw,
                    // and the toast appears instead of the popup. Display strings get their labels
                    // and spacing here: for example, SALARY 500 becomes "500 AZN", and NAME and
                    // FIRST_NAME are joined by one space.
                    String NAME =jobj.getString("NAME")+" "+jobj.getString("FIRST_NAME");
                    String  BIRTH_DAY=" "+jobj.getString("BIRTH_DAY");
                    String  EDUCATION=" "+jobj.getString("EDUCATION");
                    String  EDU_INFO=jobj.getString("EDU_INFO");
                    String  TECRUBE="İş təcrübəsi: "+jobj.getString("WORK_EXPERIENCE");
                    String  WORK_INFO=jobj.getString("WORK_INFO");
                    String    POSITION =jobj.getString("POSITION");
                    String    CITY=" Ünvan: "+jobj.getString("CITY");
                    String    SALARY=jobj.getString("SALARY")+" AZN";
                    String   BACARIQ="Bacarıqlar: "+jobj.getString("COMPOTENCIES");
                    String   DESCRIPTION="Əlavə: "+jobj.getString("DESCRIPTION");
                    String   EMAIL=jobj.getString("EMAIL");
                    String   MOBILE=jobj.getString("MOBILE");
                    String   PHONE=jobj.getString("PHONE");
                    String   LANGUAGE=" "+jobj.getString("LANGUAGE");
                    String   SEX=" "+jobj.getString("SEX");
                    String   STATUS=jobj.getString("STATUS");
                    String   VEZIFE=" "+jobj.getString("POSITION");
                    String   URLL = E_MainPage.CONNECT_IP + "googlo_images/enable_user_cv_profile_images/"+jobj.getString("IMG")+".jpg";
                    String   VIEW_COUNT ="  "+jobj.getString("VIEW_COUNT") +" ";


                    // The arguments follow user_profil_view's parameter order: for example,
                    // BIRTH_DAY goes to uyash and LANGUAGE goes to udil.
                    user_profil_view(NAME,POSITION,STATUS,PHONE,MOBILE,EMAIL,SALARY,SEX,BIRTH_DAY,EDUCATION,EDU_INFO,
                            LANGUAGE,TECRUBE,
                            WORK_INFO,   CITY,VEZIFE,BACARIQ,DESCRIPTION,URLL,VIEW_COUNT);

                }



            } catch (Exception e) {
                // Reached both when the request fell back to the fallback text and when a field is
                // missing or fails to parse.
                Toast.makeText(lst.getContext(), "Bağlantı yoxdur!", Toast.LENGTH_SHORT).show();
            }
        }


    }

    /**
     * Loads the sub-categories of the tapped category and shows them in a list dialog; tapping a
     * row starts VakansiyalarActivity.
     */
    private class LoadSubCategory  extends AsyncTask< String, String, String > {
        String resultedData=null;

        @Override
        protected String doInBackground(String... params) {

            try {
                // CATEGORY_CODE is static and read at this point, so the request uses the latest
                // category tapped before the background step runs.
                String url_select = E_MainPage.CONNECT_IP + "googlo/Vakans.asmx/SUB_CATEGORY?BY_CODE="+CATEGORY_CODE;
                resultedData = jsonparser.getJSON(url_select);
            } catch (Exception e) {
                // Same as in LoadUserProfile: the fallback text fails to parse, so no sub-category
                // dialog is shown, only the text.
                resultedData = "Bağlantı yoxdur!";
            }

            return resultedData;
        }

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected void onPostExecute(String r) {
            try{
                // Each row maps a display name and a sub-category id: for example, {SUB_CATEGORY:
                // X, REC_ID: 7} becomes {NAME_AZ: X, REC_ID: "7"}.
                ArrayList< Map<String,String> > data = new ArrayList< Map<String,String> >();
                JSONArray jarray = new JSONArray(r);

                for(int i=0; i<jarray.length();i++) {
                    Map<String,String> datanum = new HashMap<String,String>();
                    jobj = jarray.getJSONObject(i);
                    datanum.put("NAME_AZ",jobj.getString("SUB_CATEGORY") );
                    datanum.put("REC_ID",jobj.getString("REC_ID") );
                    data.add( datanum );

                }

                AlertDialog.Builder builder = new  AlertDialog.Builder(getActivity());
                ListView list = new ListView(getActivity());
                // NAME_AZ is bound twice, to txt_category and txt_sub_category_name, and REC_ID
                // goes to txt_count. The tap handler reads the id back from that view's text.
                String[] from = {"NAME_AZ","NAME_AZ","REC_ID"};
                SimpleAdapter ADA = new SimpleAdapter(getActivity(),
                        data, R.layout.activity_main_page_navigator_groups,
                        from,
                        new int[] {R.id.txt_category,R.id.txt_sub_category_name,R.id.txt_count} );
                list.setAdapter(ADA);

                list.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
                        // The id is recovered from the displayed text, so for the example row
                        // SUB_CATEGORY_REC_ID becomes "7". Changing the layout or the from array
                        // changes what is read here.
                        SUB_CATEGORY_REC_ID  = ((TextView)view.findViewById(R.id.txt_count)).getText().toString();
                        SUB_SUB_CATEGORY_NAME     = ((TextView)view.findViewById(R.id.txt_sub_category_name)).getText().toString();
                        // Both static fields are set before startActivity, so they already hold
                        // the tapped row's values when the new activity is created.
                        startActivity(new Intent(getActivity(),VakansiyalarActivity.class));
                    }
                });


                builder.setView(list);
                // Stored in the dialog field. Each category tap creates and shows a new dialog and
                // overwrites this reference.
                dialog = builder.create();
                dialog.show();





            } catch (Exception e) {
                Toast.makeText(lst.getContext(), "Bağlantı yoxdur!", Toast.LENGTH_SHORT).show();
            }
        }


    }


}
