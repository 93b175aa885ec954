// Stand-in for the AMap (Gaode) map and location SDK, not the original library.
package com.amap.api.location;

/**
 * Told of each located position (or failure).
 */
public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
