/*
 * Lists one firm's discounts. onCreateView copies the firm's name and id from FirmsProfilePage and
 * starts LoadFirmEndirim. That task fetches JSON from FIRM_ENDIRIM, turns each entry into a
 * RowItem and puts them in lst through CustomListAdapter. Each row shows its texts, loads its
 * picture with Picasso, and reopens FirmsProfilePage for its firm when the firm name is tapped. It
 * does this by writing the same static fields this fragment reads, so the id set on a tap is what
 * the next profile page loads.
 */
package bratalio.com.googlomessenger.FirmsProfilePages;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import bratalio.com.googlomessenger.Endirimler.RowItem;
import bratalio.com.googlomessenger.JsonParser;
import bratalio.com.googlomessenger.MainPage.E_MainPage;
import bratalio.com.googlomessenger.R;

public class Firm_Endirim extends Fragment {
    JsonParser jsonparser;
    JSONObject jobj;
    List<RowItem> rowItems;
    /**
     * Static, so it is shared by all instances and is overwritten each time any instance creates
     * its view.
     */
    public static String FIRM_ID;
    String FIRM_NAME;
    ListView lst;
    AlertDialog dialog;
    ProgressDialog progressDialog;
    CardView pbbar;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.firms_profile_page_endirim, container, false);
        FIRM_NAME=FirmsProfilePage.FIRM_NAME;
        FIRM_ID=FirmsProfilePage.FIRM_ID;

        jsonparser = new JsonParser();
        jobj = new JSONObject();

        lst = (ListView) view.findViewById(R.id.lst_vak_tab_firm);
        pbbar = (CardView) view.findViewById(R.id.cvc);

        // Runs on every view creation, so returning to this fragment fetches the list again.
        new LoadFirmEndirim().execute("");
        return view;
    }

    /**
     * Loads the discounts of FIRM_ID into lst, as E_MainPage_Endirimler.LoadEndirimler does for a
     * category.
     */
    private class LoadFirmEndirim extends AsyncTask<String, String, String> {
        String resultedData = null;

        @Override
        protected String doInBackground(String... params) {
            try {
                String url_select = E_MainPage.CONNECT_IP + "googlo/Discounts.asmx/FIRM_ENDIRIM?FIRM_ID=" + FIRM_ID;
                resultedData = jsonparser.getJSON(url_select);
            } catch (Exception e) {
                // This text is not a JSON array, so parsing fails in onPostExecute and no adapter
                // is set.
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
            pbbar.setVisibility(View.GONE);
            try {
                // The adapter is set only after the whole loop, so one bad entry hides all of
                // them. For example, a non-numeric REC_ID in the third entry makes
                // Integer.parseInt throw, and lst keeps whatever it showed before.
                rowItems = new ArrayList<RowItem>();
                JSONArray jarray = new JSONArray(r);

                for (int i = 0; i < jarray.length(); i++) {
                    jobj = jarray.getJSONObject(i);

                    int ID = Integer.parseInt(jobj.getString("REC_ID"));
                    // These locals shadow the fields inside the loop, so the static FIRM_ID is
                    // left unchanged.
                    int FIRM_ID = Integer.parseInt(jobj.getString("FIRM_ID"));
                    String FIRM_NAME = jobj.getString("FIRM_NAME");
                    String INFO = jobj.getString("INFO");
                    String ADDRESS = "Qiyməti: 22.55 AZN";
                    String END_DATE = jobj.getString("END_DATE");
                    String DISCOUNT = jobj.getString("DISCOUNT");
                    // The image file name is the IMG value plus .jpg, fetched from the same server
                    // root as the JSON.
                    String URLL = E_MainPage.CONNECT_IP + "googlo_images/enable_sales_images/" + jobj.getString("IMG") + ".jpg";
                    String COMMENT_USER_ID = jobj.getString("COMMENTS_USER_ID");

                    RowItem item = new RowItem(ID, FIRM_ID, FIRM_NAME, INFO, ADDRESS, END_DATE, DISCOUNT, URLL, COMMENT_USER_ID);
                    rowItems.add(item);
                }

                // getActivity() is read only when the download ends, so the fragment must still be
                // attached then.
                CustomListAdapter adapter = new CustomListAdapter(getActivity(),
                        R.layout.activity_main_page_endirimler_list, rowItems);
                lst.setAdapter(adapter);
            } catch (Exception ex) {
            }
        }
    }

    public class CustomListAdapter extends ArrayAdapter<RowItem> {

        Context context;

        public CustomListAdapter(Context context, int resourceId,
                                 List<RowItem> items) {
            super(context, resourceId, items);
            this.context = context;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            // Together with getItemViewType this gives each position below 1000 its own view type.
            // A row is recycled only for a position with the same remainder, for example rows 5
            // and 1005.
            return 1000;
        }

        @Override
        public int getItemViewType(int position) {
            // For non-negative positions the result is 0 to 999, which stays below the type count
            // of 1000 as ListView requires.
            return position % 1000;
        }


        /**
         * Cached in the row's tag so a recycled row skips the findViewById lookups.
         */
        private class ViewHolder {
            int ID, FIRM_ID;
            TextView FIRM_NAME, INFO, END_DATE, DISCOUNT;
            ImageView imageView, img_i_love_button;
            String URLL;
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            final RowItem rowItem = getItem(position);

            LayoutInflater mInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // A recycled view already carries its holder in the tag; only a new one is inflated
            // and searched.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.activity_main_page_endirimler_list, null);
                holder = new ViewHolder();

                holder.FIRM_NAME = (TextView) convertView.findViewById(R.id.txt_shop_name);
                holder.INFO = (TextView) convertView.findViewById(R.id.txt_shop_info);
                holder.DISCOUNT = (TextView) convertView.findViewById(R.id.img_shop_discount);
                holder.END_DATE = (TextView) convertView.findViewById(R.id.txt_end_date);

                holder.imageView = (ImageView) convertView.findViewById(R.id.img_add_endirim_shop);
                holder.img_i_love_button = (ImageView) convertView.findViewById(R.id.img_i_love_button);


                convertView.setTag(holder);
            } else
                holder = (ViewHolder) convertView.getTag();

            // Refilled on every call, because a recycled row may have shown a different item
            // before.
            holder.ID = rowItem.getID();
            holder.FIRM_ID = rowItem.getFIRM_ID();
            holder.FIRM_NAME.setText(rowItem.getFIRM_NAME());
            holder.INFO.setText(rowItem.getINFO());
            holder.END_DATE.setText(rowItem.getEND_DATE());
            holder.DISCOUNT.setText(rowItem.getDISCOUNT());
            holder.URLL = rowItem.getURLL();

            // rowItem is final and captured here, so the tap acts on this row's item even after
            // the view is reused.
            holder.FIRM_NAME.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // FirmsProfilePage's FIRM_ID is also read through the class name, so these
                    // assignments set the static fields. The instance itself serves only to supply
                    // the class for the Intent, and the system creates the activity that then
                    // reads those fields.
                    FirmsProfilePage f = new FirmsProfilePage();
                    f.FIRM_ID = String.valueOf(rowItem.getFIRM_ID());
                    f.FIRM_NAME = String.valueOf(rowItem.getFIRM_NAME());
                    startActivity(new Intent(getActivity(), f.getClass()));
                }
            });

            // Picasso shows loaad while loading and no_image on failure. Loading into the holder's
            // view replaces any earlier request for that view, so a recycled row does not get an
            // old picture.
            Picasso.with(getActivity()).load(rowItem.getURLL())
                    .placeholder(R.mipmap.loaad)
                    .error(R.mipmap.no_image)
                    .into(holder.imageView);

            return convertView;
        }
    }
}
