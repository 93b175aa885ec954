// Stand-in for the AMap (Gaode) map and location SDK, not the original library.
package com.amap.api.maps2d;

import android.location.Location;

/**
 * Supplies the map's "my location": the map activates it and it reports positions.
 */
public interface LocationSource {

    /** Told of the user's position. */
    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }

    void activate(OnLocationChangedListener listener);

    void deactivate();
}
