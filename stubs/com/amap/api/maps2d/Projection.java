// Stand-in for the AMap (Gaode) map and location SDK, not the original library.
package com.amap.api.maps2d;

import android.graphics.Point;

import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;

/**
 * Converts between positions and screen pixels around the camera centre (Web Mercator, 256 px
 * tiles).
 */
public final class Projection {
    private final AMap map;

    Projection(AMap map) {
        this.map = map;
    }

    private static double mercX(double lng, double scale) {
        return (lng + 180.0) / 360.0 * scale;
    }

    private static double mercY(double lat, double scale) {
        double sin = Math.sin(Math.toRadians(Math.max(-85.05, Math.min(85.05, lat))));
        return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * scale;
    }

    public Point toScreenLocation(LatLng latLng) {
        CameraPosition camera = map.getCameraPosition();
        double scale = 256.0 * Math.pow(2, camera.zoom);
        double dx = mercX(latLng.longitude, scale) - mercX(camera.target.longitude, scale);
        double dy = mercY(latLng.latitude, scale) - mercY(camera.target.latitude, scale);
        return new Point((int) Math.round(map.getWidth() / 2.0 + dx), (int) Math.round(map.getHeight() / 2.0 + dy));
    }

    public LatLng fromScreenLocation(Point point) {
        CameraPosition camera = map.getCameraPosition();
        double scale = 256.0 * Math.pow(2, camera.zoom);
        double x = mercX(camera.target.longitude, scale) + point.x - map.getWidth() / 2.0;
        double y = mercY(camera.target.latitude, scale) + point.y - map.getHeight() / 2.0;
        double lng = x / scale * 360.0 - 180.0;
        double n = Math.PI - 2.0 * Math.PI * y / scale;
        double lat = Math.toDegrees(Math.atan(Math.sinh(n)));
        return new LatLng(lat, lng);
    }
}
