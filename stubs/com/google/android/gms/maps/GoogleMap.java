// Stand-in for Google Maps (Play services), which needs Google Play services on the device and is not reachable here: written from this app's callers, only the members they use.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import java.util.ArrayList;
import java.util.List;

/** The map model behind a MapView: its markers, camera and click listener. */
public class GoogleMap {
    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    final List<MarkerOptions> markers = new ArrayList<>();
    LatLng target = new LatLng(0, 0);
    float zoom = 2f;
    OnMapClickListener clickListener;
    private final MapView view;

    GoogleMap(MapView view) {
        this.view = view;
    }

    /** Adds the marker and redraws; the options themselves stand for the marker. */
    public MarkerOptions addMarker(MarkerOptions options) {
        markers.add(options);
        view.invalidate();
        return options;
    }

    public void moveCamera(CameraUpdate update) {
        target = update.target;
        if (!Float.isNaN(update.zoom)) {
            zoom = update.zoom;
        }
        view.invalidate();
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        clickListener = listener;
    }
}
