/*
 * Shows a searchable list of discounts loaded from a web service, plus a grid of header items and
 * a fixed grid of twelve categories. The filters live in fields: SEARCHED_FIRM, MerkeziFaiz and
 * the static sales_group_id. Each user action (typing, the search icon, a percentage button or a
 * category cell) first updates these filters and then starts a new LoadEndirimler, which reads
 * them on its background thread to build the request URL. On the UI thread, onPostExecute parses
 * the JSON array into RowItems and installs a new CustomListAdapter. LoadEndirimHeader does the
 * same for the header grid, keyed only by category. Both tasks show and hide the same progress
 * card.
 */
package bratalio.com.googlomessenger.Endirimler;

import android.app.AlertDialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import bratalio.com.googlomessenger.FirmsProfilePages.FirmsProfilePage;
import bratalio.com.googlomessenger.JsonParser;
import bratalio.com.googlomessenger.Login.E_login;
import bratalio.com.googlomessenger.MainPage.E_MainPage;
import bratalio.com.googlomessenger.Navigator.E_MainPage_Navigator;
import bratalio.com.googlomessenger.R;

public class E_MainPage_Endirimler extends Fragment {
    /**
     * Both AsyncTasks share this parser and call getJSON only from doInBackground.
     */
    JsonParser jsonparser;

    AlertDialog dialog;
    ProgressDialog progressDialog;
    /**
     * Scratch holder that both onPostExecute loops overwrite for each array element. After a load
     * it holds the last parsed object.
     */
    JSONObject jobj;
    /**
     * Rows behind the current list adapter. The click handlers in CustomListAdapter.getView index
     * this list by adapter position at click time.
     */
    List<RowItem> rowItems;
    List<RowItemHeader> rowItemsHeader;
    ListView lst;
    public static String FIRM_ID;
    ImageView img_search_discount;
    EditText edit_txt_search;
    /**
     * Sent URL-encoded as the SEARCHED_FIRM query value. Only the search icon sets it to the
     * field's text, and the text watcher resets it to "" when the field becomes empty.
     */
    String SEARCHED_FIRM = "";
    /**
     * Sent unencoded as the DISCOUNT query value. It starts as "", a percentage button sets it to
     * a value from "5" to "80", and a category tap sets it to "0".
     */
    String MerkeziFaiz="";
    int NAV_CODE;
    /**
     * Static, so the value outlives this fragment instance. onCreateView resets it to 1 before the
     * first loads, and a category tap sets it to the tapped cell's position, from 0 to 11.
     */
    public static int sales_group_id = 1;
    public static String sales_group_name = "";
    TextView txt_5, txt_10, txt_15, txt_20, txt_25, txt_30, txt_35, txt_40, txt_45, txt_50, txt_55, txt_60, txt_65, txt_70, txt_75, txt_80;
    /**
     * One progress card shared by both tasks. Each task shows it in onPreExecute and hides it in
     * onPostExecute, so the first task to finish hides it even if the other is still running.
     */
    CardView pbbar;
    public static String nav_groups_name, nav_groups_rec_id;
    GridView grd_horizontal;
    GridView grid_endirim_header;


    /**
     * Parallel arrays: index i of flags and index i of category together make grid cell i. The
     * loop in onCreateView reads indexes 0 to 11, so both arrays must keep at least twelve entries
     * in the same order.
     */
    int flags[] = {R.mipmap.man_fashionn, R.mipmap.shop_woman, R.mipmap.kids_fahion, R.mipmap.img_sale_market, R.mipmap.img_sale_restoran, R.mipmap.img_sale_techno, R.mipmap.img_sale_officee, R.mipmap.img_sale_doctor, R.mipmap.img_sale_aksesuar, R.mipmap.img_sale_education, R.mipmap.img_sale_automobille, R.mipmap.img_sale_tikinti};
    String[] category = {"Kişi", "Qadın", "Uşaq", "Marketlər", "Restoranlar", "Texnalogiya", "Ofis və Ev", "Tibb", "Aksesuar və Ziinət", "Təhsil", "Avtomobil", "Tikinti təmir"};

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the layout, wires every listener, then starts the first list and header loads
        // with category 1.
        View view = inflater.inflate(R.layout.activity_main_page_endirimler, container, false);
        // Replaces the calling (main) thread's StrictMode policy with one that permits every
        // operation, so disk and network access on that thread are not flagged.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                .permitAll().build();
        StrictMode.setThreadPolicy(policy);
        jsonparser = new JsonParser();
        jobj = new JSONObject();
        // The header is inflated without a parent and added before lst gets any adapter. Each
        // later setAdapter in LoadEndirimler keeps this header above the rows.
        View header = getActivity().getLayoutInflater().inflate(
                R.layout.endirim_list_header, null);
        lst = (ListView) view.findViewById(R.id.list_shop);
        lst.addHeaderView(header);
        grd_horizontal = (GridView) view.findViewById(R.id.grid_endirim);
        grid_endirim_header=(GridView)view.findViewById(R.id.grid_endirim_header);

        pbbar = (CardView) view.findViewById(R.id.cv);
        edit_txt_search = (EditText) view.findViewById(R.id.edit_txt_search);
        // Typing does not search. The list reloads only when the field becomes empty, which also
        // drops the firm filter.
        edit_txt_search.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Example: deleting the last character of "abc" leaves "", so SEARCHED_FIRM
                // becomes "" and the list reloads with the current category and percentage.
                // Setting the text to empty from code triggers the same reload.
                if (edit_txt_search.getText().toString().equals("")) {
                    SEARCHED_FIRM = "";
                    new LoadEndirimler().execute("");
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        img_search_discount = (ImageView) view.findViewById(R.id.img_search_discount);
        // Uses the text exactly as typed, without trimming, and reloads only the list; the header
        // grid is left as it is.
        img_search_discount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SEARCHED_FIRM = edit_txt_search.getText().toString();
                new LoadEndirimler().execute("");
            }
        });
        txt_5 = (TextView) view.findViewById(R.id.txt_5);
        txt_10 = (TextView) view.findViewById(R.id.txt_10);
        txt_15 = (TextView) view.findViewById(R.id.txt_15);
        txt_20 = (TextView) view.findViewById(R.id.txt_20);
        txt_25 = (TextView) view.findViewById(R.id.txt_25);
        txt_30 = (TextView) view.findViewById(R.id.txt_30);
        txt_35 = (TextView) view.findViewById(R.id.txt_35);
        txt_40 = (TextView) view.findViewById(R.id.txt_40);
        txt_45 = (TextView) view.findViewById(R.id.txt_45);
        txt_50 = (TextView) view.findViewById(R.id.txt_50);
        txt_55 = (TextView) view.findViewById(R.id.txt_55);
        txt_60 = (TextView) view.findViewById(R.id.txt_60);
        txt_65 = (TextView) view.findViewById(R.id.txt_65);
        txt_70 = (TextView) view.findViewById(R.id.txt_70);
        txt_75 = (TextView) view.findViewById(R.id.txt_75);
        txt_80 = (TextView) view.findViewById(R.id.txt_80);


        // Each percentage handler follows the same order: reset all sixteen buttons, set
        // MerkeziFaiz, highlight itself, then reload. The reset has to come first, because it sets
        // every background and text colour and would otherwise overwrite the highlight. Odd
        // multiples of five (5, 15, …, 75) reset with tek_retqem_faizler.
        txt_5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tek_retqem_faizler();
                MerkeziFaiz="5";
                txt_5.setBackgroundColor(Color.parseColor("#FFF1085F"));
                txt_5.setTextColor(Color.parseColor("#ffffff"));
                new LoadEndirimler().execute("");
            }
        });

        // Multiples of ten (10, 20, …, 80) reset with cut_retqem_faizler instead, so the two
        // colour patterns swap depending on which group the pressed value is in.
        txt_10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cut_retqem_faizler();
                MerkeziFaiz="10";
                txt_10.setBackgroundColor(Color.parseColor("#FFF1085F"));
                txt_10.setTextColor(Color.parseColor("#ffffff"));
                new LoadEndirimler().execute("");
            }
        });

        txt_15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tek_retqem_faizler();
                MerkeziFaiz="15";
                txt_15.setBackgroundColor(Color.parseColor("#FFF1085F"));
                txt_15.setTextColor(Color.parseColor("#ffffff"));
                new LoadEndirimler().execute("");
            }
        });

        txt_20.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cut_retqem_faizler();
                MerkeziFaiz="20";
                txt_20.setBackgroundColor(Color.parseColor("#FFF1085F"));
                txt_20.setTextColor(Color.parseColor("#ffffff"));
                new LoadEndirimler().execute("");
            }
        });

        txt_25.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tek_retqem_faizler();
                MerkeziFaiz="25";
                txt_25.setBackgroundColor(Color.parseColor("#FFF1085F"));
                txt_25.setTextColor(Color.parseColor("#ffffff"));
                new LoadEndirimler().execute("");
            }
        });

        txt_30.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cut_retqem_faizler();
                MerkeziFaiz="30";
                txt_30.setBackgroundColor(Color.parseColor("#FFF1085F"));
                txt_30.setTextColor(Color.parseColor("#ffffff"));
                new LoadEndirimler().execute("");
            }
        });

        txt_35.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tek_retqem_faizler();
                MerkeziFaiz="35";
                txt_35.setBackgroundColor(Color.parseColor("#FFF1085F"));
                txt_35.setTextColor(Color.parseColor("#ffffff"));
                new LoadEndirimler().execute("");
            }
        });

        txt_40.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cut_retqem_faizler();
                MerkeziFaiz="40";
                txt_40.setBackgroundColor(Color.parseColor("#FFF1085F"));
                txt_40.setTextColor(Color.parseColor("#ffffff"));
                new LoadEndirimler().execute("");
            }
        });

        txt_45.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tek_retqem_faizler();
                MerkeziFaiz="45";
                txt_45.setBackgroundColor(Color.parseColor("#FFF1085F"));
                txt_45.setTextColor(Color.parseColor("#ffffff"));
                new LoadEndirimler().execute("");
            }
        });

        txt_50.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cut_retqem_faizler();
                MerkeziFaiz="50";
                txt_50.setBackgroundColor(Color.parseColor("#FFF1085F"));
                txt_50.setTextColor(Color.parseColor("#ffffff"));
                new LoadEndirimler().execute("");
            }
        });

        txt_55.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tek_retqem_faizler();
                MerkeziFaiz="55";
                txt_55.setBackgroundColor(Color.parseColor("#FFF1085F"));
                txt_55.setTextColor(Color.parseColor("#ffffff"));
                new LoadEndirimler().execute("");
            }
        });

        txt_60.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cut_retqem_faizler();
                MerkeziFaiz="60";
                txt_60.setBackgroundColor(Color.parseColor("#FFF1085F"));
                txt_60.setTextColor(Color.parseColor("#ffffff"));
                new LoadEndirimler().execute("");
            }
        });

        txt_65.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tek_retqem_faizler();
                MerkeziFaiz="65";
                txt_65.setBackgroundColor(Color.parseColor("#FFF1085F"));
                txt_65.setTextColor(Color.parseColor("#ffffff"));
                new LoadEndirimler().execute("");
            }
        });

        txt_70.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cut_retqem_faizler();
                MerkeziFaiz="70";
                txt_70.setBackgroundColor(Color.parseColor("#FFF1085F"));
                txt_70.setTextColor(Color.parseColor("#ffffff"));
                new LoadEndirimler().execute("");
            }
        });

        txt_75.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tek_retqem_faizler();
                MerkeziFaiz="75";
                txt_75.setBackgroundColor(Color.parseColor("#FFF1085F"));
                txt_75.setTextColor(Color.parseColor("#ffffff"));
                new LoadEndirimler().execute("");
            }
        });

        // Example: pressing 80 resets through cut_retqem_faizler, sets MerkeziFaiz to "80" and
        // requests DISCOUNT=80 for the current category and search text.
        txt_80.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cut_retqem_faizler();
                MerkeziFaiz="80";
                txt_80.setBackgroundColor(Color.parseColor("#FFF1085F"));
                txt_80.setTextColor(Color.parseColor("#ffffff"));
                new LoadEndirimler().execute("");
            }
        });

        // Reset before the first loads, so a category chosen in an earlier instance of this
        // fragment does not carry into the first URL.
        sales_group_id = 1;
        // Both tasks read sales_group_id when their background step runs, not when they are
        // created. On platforms where AsyncTask.execute runs tasks serially, the header request
        // starts only after the list request finishes.
        new LoadEndirimler().execute("");
        new LoadEndirimHeader().execute("");
        // Builds one map per category with keys "txt" and "flag". The flag is stored as the
        // decimal string of a drawable resource id; SimpleAdapter parses that string back into a
        // resource id when it binds the ImageView.
        List<HashMap<String, String>> aList = new ArrayList<HashMap<String, String>>();
        for (int i = 0; i < 12; i++) {
            HashMap<String, String> hm = new HashMap<String, String>();
            hm.put("txt", "" + category[i]);
            hm.put("flag", Integer.toString(flags[i]));
            aList.add(hm);
        }

        // Keys used in Hashmap
        String[] from = {"flag", "txt"};

        // Ids of views in horizontal_list
        int[] to = {R.id.img_endirim_grid, R.id.txt_endirim_grid};

        // Instantiating an adapter to store each items
        SimpleAdapter adapter = new SimpleAdapter(getActivity(), aList, R.layout.horizontal_list, from, to);
        // The category grid gets a fixed, local adapter. It is never rebuilt, unlike the list and
        // header adapters.
        grd_horizontal.setAdapter(adapter);
        view.findViewById(R.id.endirim_grid_liner);
        AnimationUtils.loadAnimation(getActivity(), R.anim.hide_to_bottom);

        // Tapping a category reloads both the list and the header for that category.
        grd_horizontal.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position becomes CATEGORY_ID directly. Example: tapping the third cell sends
                // CATEGORY_ID=2, while the first load in onCreateView sends 1.
                sales_group_id = position;
                // Takes the label from the tapped cell's own TextView, not from the category
                // array.
                sales_group_name = ((TextView) view.findViewById(R.id.txt_endirim_grid)).getText().toString();
                // Clears every percentage highlight, and "0" replaces the chosen percentage for
                // this load and the following ones. Before any button or category is picked,
                // MerkeziFaiz is "" and DISCOUNT goes out empty.
                cut_retqem_faizler();
                MerkeziFaiz = "0";
                new LoadEndirimler().execute("");
                new LoadEndirimHeader().execute("");
            }
        });

        return view;
    }

    /**
     * Sets all sixteen backgrounds back to white. Multiples of ten get text colour "#575757" and
     * odd multiples of five get "#bdbdbd".
     */
    private void cut_retqem_faizler() {
        txt_5.setTextColor(Color.parseColor("#bdbdbd"));
        txt_10.setTextColor(Color.parseColor("#575757"));
        txt_15.setTextColor(Color.parseColor("#bdbdbd"));
        txt_20.setTextColor(Color.parseColor("#575757"));
        txt_25.setTextColor(Color.parseColor("#bdbdbd"));
        txt_30.setTextColor(Color.parseColor("#575757"));
        txt_35.setTextColor(Color.parseColor("#bdbdbd"));
        txt_40.setTextColor(Color.parseColor("#575757"));
        txt_45.setTextColor(Color.parseColor("#bdbdbd"));
        txt_50.setTextColor(Color.parseColor("#575757"));
        txt_55.setTextColor(Color.parseColor("#bdbdbd"));
        txt_60.setTextColor(Color.parseColor("#575757"));
        txt_65.setTextColor(Color.parseColor("#bdbdbd"));
        txt_70.setTextColor(Color.parseColor("#575757"));
        txt_75.setTextColor(Color.parseColor("#bdbdbd"));
        txt_80.setTextColor(Color.parseColor("#575757"));

        txt_5.setBackgroundColor(Color.parseColor("#ffffff"));
        txt_10.setBackgroundColor(Color.parseColor("#ffffff"));
        txt_15.setBackgroundColor(Color.parseColor("#ffffff"));
        txt_20.setBackgroundColor(Color.parseColor("#ffffff"));
        txt_25.setBackgroundColor(Color.parseColor("#ffffff"));
        txt_30.setBackgroundColor(Color.parseColor("#ffffff"));
        txt_35.setBackgroundColor(Color.parseColor("#ffffff"));
        txt_40.setBackgroundColor(Color.parseColor("#ffffff"));
        txt_45.setBackgroundColor(Color.parseColor("#ffffff"));
        txt_50.setBackgroundColor(Color.parseColor("#ffffff"));
        txt_55.setBackgroundColor(Color.parseColor("#ffffff"));
        txt_60.setBackgroundColor(Color.parseColor("#ffffff"));
        txt_65.setBackgroundColor(Color.parseColor("#ffffff"));
        txt_70.setBackgroundColor(Color.parseColor("#ffffff"));
        txt_75.setBackgroundColor(Color.parseColor("#ffffff"));
        txt_80.setBackgroundColor(Color.parseColor("#ffffff"));
    }

    /**
     * The mirror of cut_retqem_faizler: the same white backgrounds, but the two text colours are
     * swapped between the odd multiples of five and the multiples of ten.
     */
    private void tek_retqem_faizler() {
        txt_5.setTextColor(Color.parseColor("#575757"));
        txt_10.setTextColor(Color.parseColor("#bdbdbd"));
        txt_15.setTextColor(Color.parseColor("#575757"));
        txt_20.setTextColor(Color.parseColor("#bdbdbd"));
        txt_25.setTextColor(Color.parseColor("#575757"));
        txt_30.setTextColor(Color.parseColor("#bdbdbd"));
        txt_35.setTextColor(Color.parseColor("#575757"));
        txt_40.setTextColor(Color.parseColor("#bdbdbd"));
        txt_45.setTextColor(Color.parseColor("#575757"));
        txt_50.setTextColor(Color.parseColor("#bdbdbd"));
        txt_55.setTextColor(Color.parseColor("#575757"));
        txt_60.setTextColor(Color.parseColor("#bdbdbd"));
        txt_65.setTextColor(Color.parseColor("#575757"));
        txt_70.setTextColor(Color.parseColor("#bdbdbd"));
        txt_75.setTextColor(Color.parseColor("#575757"));
        txt_80.setTextColor(Color.parseColor("#bdbdbd"));


        txt_5.setBackgroundColor(Color.parseColor("#ffffff"));
        txt_10.setBackgroundColor(Color.parseColor("#ffffff"));
        txt_15.setBackgroundColor(Color.parseColor("#ffffff"));
        txt_20.setBackgroundColor(Color.parseColor("#ffffff"));
        txt_25.setBackgroundColor(Color.parseColor("#ffffff"));
        txt_30.setBackgroundColor(Color.parseColor("#ffffff"));
        txt_35.setBackgroundColor(Color.parseColor("#ffffff"));
        txt_40.setBackgroundColor(Color.parseColor("#ffffff"));
        txt_45.setBackgroundColor(Color.parseColor("#ffffff"));
        txt_50.setBackgroundColor(Color.parseColor("#ffffff"));
        txt_55.setBackgroundColor(Color.parseColor("#ffffff"));
        txt_60.setBackgroundColor(Color.parseColor("#ffffff"));
        txt_65.setBackgroundColor(Color.parseColor("#ffffff"));
        txt_70.setBackgroundColor(Color.parseColor("#ffffff"));
        txt_75.setBackgroundColor(Color.parseColor("#ffffff"));
        txt_80.setBackgroundColor(Color.parseColor("#ffffff"));
    }

    /**
     * Binds each RowItem to a discount row and attaches the comment, firm-profile and share click
     * handlers. The context is kept so getView can get the LayoutInflater.
     */
    public class CustomListAdapter extends ArrayAdapter<RowItem> {
        Context context;

        public CustomListAdapter(Context context, int resourceId,
                                 List<RowItem> items) {
            super(context, resourceId, items);
            this.context = context;
        }

        /* private view holder class */
        private class ViewHolder {
            TextView FIRM_NAME;
            TextView INFO;
            TextView DISCOUNT;
            TextView END_DATE;
            ImageView imageView;
            ImageView img_endirim_share;
            ImageView img_i_love_button;
            ImageView img_my;
            TextView txt_new_comment;

            ImageView img1;
            ImageView img2;
            ImageView img3;
            ImageView img4;
            ImageView img5;
            ImageView img6;
            ImageView img7;
            ImageView img8;
            ImageView img9;
            ImageView img10;
            ImageView img11;
            ImageView img12;
            ImageView img13;
            int ID;
            int FIRM_ID;
            String URLL;
            int a=0;
            GridView gridView;

        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * ListView hands a recycled view only to a row of the same view type. Together with
         * getItemViewType this gives 1000 types, so row 5 and row 1005 share type 5, while rows 0
         * to 999 never reuse each other's views.
         */
        @Override
        public int getViewTypeCount() {
            return 1000;
        }

        @Override
        public int getItemViewType(int position) {
            return position % 1000;
        }

        /**
         * When convertView is null, a row is inflated and its views are cached in a ViewHolder
         * tag. Every call then rebinds all text, listeners and images, so a reused view shows only
         * this position's data.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            ViewHolder holder = null;


            final RowItem rowItem = getItem(position);

            LayoutInflater mInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Only img1 to img9 are looked up here, and those are the only slots the
            // comment-avatar loop below fills.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.activity_main_page_endirimler_list, null);
                holder = new ViewHolder();
                holder.FIRM_NAME = (TextView) convertView.findViewById(R.id.txt_shop_name);
                holder.INFO = (TextView) convertView.findViewById(R.id.txt_shop_info);
                holder.DISCOUNT = (TextView) convertView.findViewById(R.id.img_shop_discount);
                holder.END_DATE = (TextView) convertView.findViewById(R.id.txt_end_date);
                holder.imageView = (ImageView) convertView.findViewById(R.id.img_add_endirim_shop);
                holder.img_i_love_button = (ImageView) convertView.findViewById(R.id.img_i_love_button);
                holder.img_endirim_share = (ImageView) convertView.findViewById(R.id.img_endirim_share);
                holder.img_my = (ImageView) convertView.findViewById(R.id.img_my);
                holder.txt_new_comment = (TextView) convertView.findViewById(R.id.txt_new_comment);


                holder.img1 = (ImageView) convertView.findViewById(R.id.img1);
                holder.img2 = (ImageView) convertView.findViewById(R.id.img2);
                holder.img3 = (ImageView) convertView.findViewById(R.id.img3);
                holder.img4 = (ImageView) convertView.findViewById(R.id.img4);
                holder.img5 = (ImageView) convertView.findViewById(R.id.img5);
                holder.img6 = (ImageView) convertView.findViewById(R.id.img6);
                holder.img7 = (ImageView) convertView.findViewById(R.id.img7);
                holder.img8 = (ImageView) convertView.findViewById(R.id.img8);
                holder.img9 = (ImageView) convertView.findViewById(R.id.img9);

                convertView.setTag(holder);


            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // The ids and URL are copied into the holder on every bind, so they always belong to
            // the row currently shown.
            holder.ID = rowItem.getID();
            holder.FIRM_ID = rowItem.getFIRM_ID();
            holder.FIRM_NAME.setText(rowItem.getFIRM_NAME());
            holder.INFO.setText(rowItem.getINFO());
            holder.END_DATE.setText(rowItem.getEND_DATE());
            holder.DISCOUNT.setText(rowItem.getDISCOUNT());
            holder.URLL = rowItem.getURLL();

            // The listener is replaced on every bind and captures this position. At click time it
            // copies that row's values into the static fields of EndirimComments and then starts
            // that activity, so the fields must be set before startActivity.
            holder.txt_new_comment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    EndirimComments.DISCOUNT_ID =rowItems.get(position).getID();
                    EndirimComments.DISCOUNT = rowItems.get(position).getDISCOUNT();
                    EndirimComments.DISCOUNT_END_DATE = rowItems.get(position).getEND_DATE();
                    EndirimComments.DISCOUNT_INFO = rowItems.get(position).getINFO();
                    EndirimComments.DISCOUNT_IMG_URL = rowItems.get(position).getURLL();
                    EndirimComments.DISCOUNT_FIRM = rowItems.get(position).getFIRM_NAME();
                    Intent intent = new Intent(getActivity(), EndirimComments.class);
                    startActivity(intent);

                }
            });

            // Copies the row's firm id and name, both as strings, into FIRM_ID and FIRM_NAME
            // through a new FirmsProfilePage reference, then starts FirmsProfilePage with an
            // Intent that has no extras.
            holder.FIRM_NAME.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    FirmsProfilePage firmsProfilePage = new FirmsProfilePage();
                    firmsProfilePage.FIRM_ID = String.valueOf(rowItem.getFIRM_ID());
                    firmsProfilePage.FIRM_NAME = String.valueOf(rowItem.getFIRM_NAME());

                    Intent intent_firm = new Intent(getActivity(), FirmsProfilePage.class);
                    startActivity(intent_firm);

                }
            });


            // A final copy, so the listener can capture the holder. At click time it shares
            // whatever picture the row's imageView shows at that moment.
            final ViewHolder holder1 = holder;
            holder.img_endirim_share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getLocalBitmapUri returns null when the image view holds something other
                    // than a BitmapDrawable, or when writing the file fails. In either case the
                    // click does nothing.
                    final Uri bmpUri = getLocalBitmapUri(holder1.imageView); //This is the bitmap you want to share
                    if (bmpUri != null) {
                        // Construct a ShareIntent with link to image
                        Intent shareIntent = new Intent();
                        shareIntent.setAction(Intent.ACTION_SEND);
                        shareIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);
                        // Example: firm "X", discount "20" and info "Y" give "X -də", then "20%
                        // endirim", then "Y", then the store link, each on its own line.
                        shareIntent.putExtra(Intent.EXTRA_TEXT, rowItems.get(position).getFIRM_NAME() +" -də\n" + rowItems.get(position).getDISCOUNT() + "% endirim \n" + rowItems.get(position).getINFO() + "\n https://play.google.com/store/apps/details?id=bratalio.com.googlomessenger");
                        shareIntent.setType("image/*");

                        // Launch sharing dialog for image
                        startActivity(Intent.createChooser(shareIntent, "Share Image"));
                    }
                }
            });

            // Loads the signed-in user's avatar by E_login.USER_ID. NO_CACHE skips Picasso's
            // disk-cache lookup for the request but still allows its memory cache.
            Picasso.with(getActivity())
                    .load(E_MainPage.CONNECT_IP + "googlo_images/enable_user_profile_images/" + E_login.USER_ID +".jpg")
                    .placeholder(R.mipmap.no_image_userr)
                    .error(R.mipmap.no_image_userr)
                    .networkPolicy(NetworkPolicy.NO_CACHE)
                    .into(holder.img_my);

            // The discount image URL was built in LoadEndirimler from the row's IMG value. The
            // placeholder shows until it loads, and the error image shows on failure.
            Picasso.with(getActivity()).load(rowItem.getURLL()).placeholder
                    (R.mipmap.loaad).error(R.mipmap.no_image).into(holder.imageView);

             // COMMENT_USER_ID is a comma-separated list of user ids. Counter a gives each
             // non-empty id the next slot, img1 to img9. Example: "12,7,30" loads users 12, 7 and
             // 30 into img1, img2 and img3. Ids after the ninth match no slot, and slots past the
             // id count are not touched in this call.
             try {
                String[] splited = rowItems.get(position).getCOMMENT_USER_ID().toString().split(",");
                 int a=0;
                for (String splitee :splited){
                    // An empty COMMENT_USER_ID splits into one empty element, and this check stops
                    // it from loading an avatar URL for it.
                    if(!rowItems.get(position).getCOMMENT_USER_ID().equals("")){
                    if(a==0){
                        Picasso.with(getActivity()).load(E_MainPage.CONNECT_IP +"googlo_images/enable_user_profile_images/" +splitee+".jpg").placeholder(R.mipmap.loaad).
                                error(R.mipmap.no_image_userr).into(holder.img1);
                    }
                    if(a==1){
                        Picasso.with(getActivity()).load(E_MainPage.CONNECT_IP +"googlo_images/enable_user_profile_images/" +splitee+".jpg").placeholder(R.mipmap.loaad).
                                error(R.mipmap.no_image_userr).into(holder.img2);
                    }if(a==2){
                        Picasso.with(getActivity()).load(E_MainPage.CONNECT_IP +"googlo_images/enable_user_profile_images/" +splitee+".jpg").placeholder(R.mipmap.loaad).
                                error(R.mipmap.no_image_userr).into(holder.img3);
                    }if(a==3){
                        Picasso.with(getActivity()).load(E_MainPage.CONNECT_IP +"googlo_images/enable_user_profile_images/" +splitee+".jpg").placeholder(R.mipmap.loaad).
                                error(R.mipmap.no_image_userr).into(holder.img4);
                    }if(a==4){
                        Picasso.with(getActivity()).load(E_MainPage.CONNECT_IP +"googlo_images/enable_user_profile_images/" +splitee+".jpg").placeholder(R.mipmap.loaad).
                                error(R.mipmap.no_image_userr).into(holder.img5);
                    }if(a==5){
                        Picasso.with(getActivity()).load(E_MainPage.CONNECT_IP +"googlo_images/enable_user_profile_images/" +splitee+".jpg").placeholder(R.mipmap.loaad).
                                error(R.mipmap.no_image_userr).into(holder.img6);
                    }if(a==6){
                        Picasso.with(getActivity()).load(E_MainPage.CONNECT_IP +"googlo_images/enable_user_profile_images/" +splitee+".jpg").placeholder(R.mipmap.loaad).
                                error(R.mipmap.no_image_userr).into(holder.img7);
                    }if(a==7){
                        Picasso.with(getActivity()).load(E_MainPage.CONNECT_IP +"googlo_images/enable_user_profile_images/" +splitee+".jpg").placeholder(R.mipmap.loaad).
                                error(R.mipmap.no_image_userr).into(holder.img8);
                    }if(a==8){
                        Picasso.with(getActivity()).load(E_MainPage.CONNECT_IP +"googlo_images/enable_user_profile_images/" +splitee+".jpg").placeholder(R.mipmap.loaad).
                                error(R.mipmap.no_image_userr).into(holder.img9);
                    }

                    a++;
                    }
                }
            }
            catch (Exception ex){

            }

            return convertView;
        }
    }

    /**
     * Fetches the discount rows for the current filters and replaces the list adapter. Each user
     * action starts a new instance, since an AsyncTask runs only once.
     */
    private class LoadEndirimler extends AsyncTask<String, String, String> {
        String resultedData = null;

        @Override
        protected String doInBackground(String... params) {
            //siifari bazadan melumat çekmek üçün tələb göndrən hisse
            try {
                E_MainPage_Navigator nav = new E_MainPage_Navigator();
                // Example: category 3, search "a b" and discount "20" give
                // …ENDIRIM_SELECT?CATEGORY_ID=3&SEARCHED_FIRM=a+b&DISCOUNT=20. Only SEARCHED_FIRM
                // is URL-encoded. The filter fields are read here on the background thread.
                String url_select = E_MainPage.CONNECT_IP + "googlo/Discounts.asmx/ENDIRIM_SELECT?CATEGORY_ID=" + sales_group_id + "&SEARCHED_FIRM=" + URLEncoder.encode(SEARCHED_FIRM, "UTF-8") + "&DISCOUNT="+MerkeziFaiz;
                resultedData = jsonparser.getJSON(url_select);
            } catch (Exception e) {
                // Any failure returns this plain message instead of JSON. Parsing it as a
                // JSONArray then throws in onPostExecute, so the list keeps its current rows.
                resultedData = "Bağlantı yoxdur!";
            }
           return resultedData;
        }

        @Override
        protected void onPreExecute() {

            pbbar.setVisibility(View.VISIBLE);
        }

        /**
         * Runs on the UI thread. The progress card is hidden before parsing, so it is also hidden
         * when parsing fails.
         */
        @Override
        protected void onPostExecute(String r) {
            //sifari bazadan melumat çekdib ekrana yaz  hissə
            pbbar.setVisibility(View.GONE);
            try {
                // The rows are read into a new list, and rowItems takes it only with the new
                // adapter. If parsing throws, the ListView keeps its previous adapter and rowItems
                // its rows, which the click handlers in getView index.
                List<RowItem> items = new ArrayList<RowItem>();
                JSONArray jarray = new JSONArray(r);

                for (int i = 0; i < jarray.length(); i++) {
                    jobj = jarray.getJSONObject(i);

                    // The ids arrive as strings and are parsed with Integer.parseInt. A
                    // non-numeric value or a missing key throws, which abandons the whole load,
                    // not just the bad element.
                    int ID = Integer.parseInt(jobj.getString("REC_ID"));
                    int FIRM_ID = Integer.parseInt(jobj.getString("FIRM_ID"));
                    String FIRM_NAME = jobj.getString("FIRM_NAME");
                    String INFO = jobj.getString("INFO");
                    // A fixed text, not read from the response; every row gets the same ADDRESS.
                    String ADDRESS = "Qiyməti: 22.55 AZN";
                    String END_DATE = jobj.getString("END_DATE");
                    String DISCOUNT = jobj.getString("DISCOUNT");
                    // Example: IMG "abc" becomes CONNECT_IP +
                    // "googlo_images/enable_sales_images/abc.jpg".
                    String URLL = E_MainPage.CONNECT_IP + "googlo_images/enable_sales_images/" + jobj.getString("IMG") + ".jpg";
                    String COMMENT_USER_ID= jobj.getString("COMMENTS_USER_ID");

                     RowItem item = new RowItem(ID, FIRM_ID, FIRM_NAME, INFO, ADDRESS, END_DATE, DISCOUNT, URLL,COMMENT_USER_ID);
                    items.add(item);
                }

                rowItems = items;
                CustomListAdapter adapter = new CustomListAdapter(getActivity(),
                        R.layout.activity_main_page_endirimler_list, rowItems);
                // A new adapter is built for every successful load instead of updating the old one
                // in place.
                lst.setAdapter(adapter);
            }
            catch (Exception ex){
            }
        }
    }

    /**
     * Loads the header items for the current category into grid_endirim_header. Only CATEGORY_ID
     * goes into its URL, so the search and percentage filters never change the header.
     */
    private class LoadEndirimHeader extends AsyncTask<String, String, String> {
        String resultedData = null;

        @Override
        protected String doInBackground(String... params) {
            //siifari bazadan melumat çekmek üçün tələb göndrən hisse
            try {
                E_MainPage_Navigator nav = new E_MainPage_Navigator();
                String url_select = E_MainPage.CONNECT_IP + "googlo/Discounts.asmx/ENDIRIM_SELECT_HEADER?CATEGORY_ID=" + sales_group_id ;
                resultedData = jsonparser.getJSON(url_select);

            } catch (Exception e) {
                resultedData = "Bağlantı yoxdur!";
            }
            return resultedData;
        }

        @Override
        protected void onPreExecute() {

           pbbar.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onPostExecute(String r) {
            //sifari bazadan melumat çekdib ekrana yaz  hissə
            pbbar.setVisibility(View.GONE);
            try {
                // The field is reassigned before parsing. If parsing throws, the grid keeps its
                // previous adapter, which still holds the earlier list object, while this field
                // keeps the partly filled new one.
                rowItemsHeader = new ArrayList<RowItemHeader>();
                JSONArray jarray = new JSONArray(r);

                for (int i = 0; i < jarray.length(); i++) {
                    jobj = jarray.getJSONObject(i);

                    int ID = Integer.parseInt(jobj.getString("REC_ID"));
                    int FIRM_ID = Integer.parseInt(jobj.getString("FIRM_ID"));
                    String HEADER_TEXT = jobj.getString("HEADER_TEXT");
                    String DESCRIPTION = jobj.getString("DESCRIPTION");
                    // Example: IMG_URL "h1" becomes CONNECT_IP +
                    // "googlo_images/enable_sales_header_images/h1.jpg".
                    String URLL = E_MainPage.CONNECT_IP + "googlo_images/enable_sales_header_images/" + jobj.getString("IMG_URL") + ".jpg";
                    RowItemHeader itemm = new RowItemHeader(ID, FIRM_ID, HEADER_TEXT, DESCRIPTION, URLL);
                    rowItemsHeader.add(itemm);


                }

                CustomListAdapterHeader adapterm = new CustomListAdapterHeader(getActivity(),
                        R.layout.endirim_list_header_item, rowItemsHeader);
               grid_endirim_header.setAdapter(adapterm);

            } catch (Exception ex) {


            }
        }
    }

    /**
     * Binds each RowItemHeader's text, description and image into a header grid cell, using the
     * same holder and view-type scheme as CustomListAdapter.
     */
    public class CustomListAdapterHeader extends ArrayAdapter<RowItemHeader> {
        Context context;

        public CustomListAdapterHeader(Context context, int resourceId,
                                       List<RowItemHeader> items) {
            super(context, resourceId, items);
            this.context = context;
        }

        /* private view holder class */
        private class ViewHolder {
            TextView txt_header;
            TextView txt_header_decription;
            ImageView imageView;
            ImageView img_endirim_header;


            int ID;
            int FIRM_ID;
            String URLL;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            return 1000;
        }

        /**
         * Gives the same 1000-type split as the list adapter: recycled cells pass only between
         * positions that differ by a multiple of 1000.
         */
        @Override
        public int getItemViewType(int position) {
            return position % 1000;
        }

        /**
         * Inflates and tags a holder for a new cell; a reused cell gets its holder back from the
         * tag. Both then have all fields rebound for this position.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            ViewHolder holder = null;
            RowItemHeader rowItemHeader = getItem(position);

            LayoutInflater mInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (convertView == null) {
                convertView = mInflater.inflate(
                        R.layout.endirim_list_header_item, null);
                holder = new ViewHolder();


                holder.img_endirim_header = (ImageView) convertView.findViewById(R.id.img_endirim_header);

                holder.txt_header = (TextView) convertView.findViewById(R.id.txt_header);
                holder.txt_header_decription = (TextView) convertView.findViewById(R.id.txt_header_decription);


                convertView.setTag(holder);
            } else
                holder = (ViewHolder) convertView.getTag();

            holder.ID = rowItemHeader.getID();
            holder.FIRM_ID = rowItemHeader.getFIRM_ID();

            holder.txt_header.setText(rowItemHeader.getHEADER_TEXT());
            holder.txt_header_decription .setText(rowItemHeader.getDESCRIPTION());

            holder.URLL = rowItemHeader.getURLL();

            // The header image bypasses Picasso's memory cache on read and write, and its
            // disk-cache lookup, so every bind requests it from the network again.
            Picasso.with(getActivity()).load(rowItemHeader.getURLL()).placeholder
                    (R.mipmap.loaad).error(R.mipmap.no_image).memoryPolicy(MemoryPolicy.NO_CACHE,MemoryPolicy.NO_STORE).networkPolicy(NetworkPolicy.NO_CACHE).into(holder.img_endirim_header);
            return convertView;
        }
    }

    /**
     * Turns the image view's current bitmap into a file Uri for sharing. It returns null when the
     * drawable is not a BitmapDrawable, for example a placeholder of another drawable type, or
     * when writing the file throws an IOException.
     */
    public Uri getLocalBitmapUri(ImageView imageView) {
        // Extract Bitmap from ImageView drawable
        Drawable drawable = imageView.getDrawable();
        Bitmap bmp = null;
        if (drawable instanceof BitmapDrawable) {
            bmp = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
        } else {
            return null;
        }
        // Store image in the public Downloads directory
        Uri bmpUri = null;
        try {
            // Each call writes a new file, for example share_image_<current milliseconds>.png, in
            // the public Downloads directory. Nothing here deletes earlier files.
            File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                    "share_image_" + System.currentTimeMillis() + ".png");
            // Creates Downloads if it is missing, and the result is ignored. If the directory
            // still does not exist, FileOutputStream throws FileNotFoundException, an IOException,
            // and the method returns null.
            file.getParentFile().mkdirs();
            FileOutputStream out = new FileOutputStream(file);
            // PNG is lossless, so Bitmap.compress ignores the quality value 90 for this format.
            bmp.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.close();
            bmpUri = Uri.fromFile(file);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bmpUri;
    }
}
