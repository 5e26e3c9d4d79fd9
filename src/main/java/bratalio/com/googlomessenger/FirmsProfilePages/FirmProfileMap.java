/*
 * Shows a firm's locations on a Google map. When the view is created it copies the firm id from
 * FirmsProfilePage and forwards lifecycle calls to the MapView. Once the map is ready it runs
 * LoadFirmLocations, which fetches the firm's records from the server at E_MainPage.CONNECT_IP.
 * For each record it adds a marker and moves the camera there, and the pbbar card stays visible
 * while the request is in flight.
 */
package bratalio.com.googlomessenger.FirmsProfilePages;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import org.json.JSONArray;
import org.json.JSONObject;

import bratalio.com.googlomessenger.JsonParser;
import bratalio.com.googlomessenger.MainPage.E_MainPage;
import bratalio.com.googlomessenger.R;

public class FirmProfileMap extends Fragment {

    String FIRM_ID;
    private GoogleMap googleMap;
    JsonParser jsonparser;
    JSONObject jobj;
    /**
     * Cast to float when passed to newLatLngZoom.
     */
    double zoomLevel = 10;
    MapView mMapView;
    CardView pbbar;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.firm_profile_map, container, false);

        jsonparser = new JsonParser();
        jobj = new JSONObject();
        // Read once here, so FirmsProfilePage.FIRM_ID must already be set when this view is
        // created.
        FIRM_ID = FirmsProfilePage.FIRM_ID;
        pbbar = (CardView) v.findViewById(R.id.pbbar);
        mMapView = (MapView) v.findViewById(R.id.mapView);
        // A MapView does not follow its host's lifecycle by itself; onCreate receives the saved
        // state, and calling onResume at once lets the map start drawing.
        mMapView.onCreate(savedInstanceState);
        mMapView.onResume();
        // The branches are loaded once the map is handed over, since their markers go on it.
        mMapView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap map) {
                googleMap = map;
                // The empty-string argument is ignored by doInBackground.
                new LoadFirmLocations().execute("");
            }
        });

        return v;

    }

    private class LoadFirmLocations extends AsyncTask<String, String, String> {

        String resultedData = null;

        @Override
        protected String doInBackground(String... params) {

            try {

                // FIRM_ID is appended as the query value; if it is null, string concatenation
                // sends the text null.
                String url_select = E_MainPage.CONNECT_IP + "googlo/Navigator.asmx/FIRM_BY_ID?FIRM_ID=" + FIRM_ID;
                resultedData = jsonparser.getJSON(url_select);

            } catch (Exception e) {
                // This fallback text is not a JSON array, so onPostExecute fails to parse it and
                // adds no markers.
                resultedData = "Bağlantı yoxdur!";
            }
            return resultedData;
        }

        @Override
        protected void onPreExecute() {
            pbbar.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onPostExecute(String s) {
            // Hidden before parsing so the card goes away even when parsing fails.
            pbbar.setVisibility(View.GONE);


            try {
                JSONArray jarray = new JSONArray(s);
                for (int index = 0; index < jarray.length(); index++) {
                    jobj = jarray.getJSONObject(index);

                    // LatLng takes latitude first, so FIRM_LOKAT_X is used as latitude; the key
                    // spellings differ and must match the server's. A non-numeric value throws,
                    // which ends the loop: markers already added stay and later entries are
                    // skipped.
                    LatLng firmLocation = new LatLng(Double.parseDouble(jobj.getString("FIRM_LOKAT_X")), Double.parseDouble(jobj.getString("FIRM_LOCAT_Y")));
                    googleMap.addMarker(new MarkerOptions()
                            .position(firmLocation)
                            .title(jobj.getString("FIRM_NAME"))
                            .snippet("Ünvan: " + jobj.getString("ADDRESS"))
                            .icon(BitmapDescriptorFactory.fromResource(R.mipmap.firm_marker)));
                    // The zoomed move on the next line replaces this one. Because the camera moves
                    // for every entry, with two firms it ends centred on the second one at
                    // zoomLevel.
                    googleMap.moveCamera(CameraUpdateFactory.newLatLng(firmLocation));
                    googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(firmLocation, (float) zoomLevel));
                }
            } catch (Exception ignored) {

            }


        }
    }
}
