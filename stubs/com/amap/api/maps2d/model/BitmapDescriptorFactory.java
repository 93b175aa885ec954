// Stand-in for the AMap (Gaode) map and location SDK, not the original library.
package com.amap.api.maps2d.model;

import android.graphics.Bitmap;

/**
 * Makes marker images.
 */
public final class BitmapDescriptorFactory {

    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromBitmap(Bitmap bitmap) {
        return new BitmapDescriptor(bitmap);
    }

    /** The default pin, tinted by hue. */
    public static BitmapDescriptor defaultMarker(float hue) {
        // A plain 24 px square of the hue, not AMap's pin image.
        Bitmap bitmap = Bitmap.createBitmap(24, 24, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(android.graphics.Color.HSVToColor(new float[]{hue, 1f, 1f}));
        return new BitmapDescriptor(bitmap);
    }
}
