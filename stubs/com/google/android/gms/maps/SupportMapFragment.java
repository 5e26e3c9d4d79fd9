// Stand-in for Google Maps (Play services), which needs Google Play services on the device and is not reachable here: written from this app's callers, only the members they use.
package com.google.android.gms.maps;

import android.support.v4.app.Fragment;

/** Only used as a type by the app; shows nothing. */
public class SupportMapFragment extends Fragment {
}
