/*
 * Shows a map centred on a fixed point at zoom 12 and returns the first place tapped. It writes
 * the latitude and longitude as strings into the static map_x and map_y of Add_New_Navigator, then
 * sets RESULT_OK and finishes.
 */
package bratalio.com.googlomessenger.Navigator;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;

import bratalio.com.googlomessenger.R;

/**
 * Map for a new branch: a tap stores the place in Add_New_Navigator.map_x (latitude) and map_y
 * (longitude) and returns RESULT_OK.
 */
public class NavigatorMapGoogle extends AppCompatActivity implements OnMapReadyCallback {

    MapView mMapView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.navigator_map_google);
        getSupportActionBar().setTitle("Xəritədə yeri seçin");
        mMapView = (MapView) findViewById(R.id.nav_map_view);
        // A MapView needs the activity's lifecycle calls: onCreate gets the saved state, and
        // onResume is called at once so the map starts drawing.
        mMapView.onCreate(savedInstanceState);
        mMapView.onResume();
        mMapView.getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(40.4093, 49.8671), 12));
        googleMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                // Stored before setResult, so the caller can read the static fields as soon as it
                // sees RESULT_OK.
                Add_New_Navigator.map_x = String.valueOf(latLng.latitude);
                Add_New_Navigator.map_y = String.valueOf(latLng.longitude);
                setResult(RESULT_OK);
                finish();
            }
        });
    }
}
