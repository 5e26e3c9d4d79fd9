// Stand-in for Google Maps (Play services), which needs Google Play services on the device and is not reachable here: written from this app's callers, only the members they use.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

/** A camera move: a new target and, unless NaN, a new zoom level. */
public final class CameraUpdate {
    final LatLng target;
    final float zoom;

    CameraUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
