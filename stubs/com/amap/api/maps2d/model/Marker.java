// Stand-in for the AMap (Gaode) map and location SDK, not the original library.
package com.amap.api.maps2d.model;

import java.util.ArrayList;

/**
 * A marker on the map.
 */
public final class Marker {

    /** Told when the marker changes or is removed. */
    public interface Owner {
        void onMarkerChanged(Marker marker, boolean removed);
    }

    private final Owner owner;
    private LatLng position;
    private final ArrayList<BitmapDescriptor> icons = new ArrayList<>();
    private float anchorU;
    private float anchorV;
    private String title;
    private final String snippet;
    private boolean infoWindowShown;
    private com.amap.api.maps2d.Projection projection;

    public Marker(Owner owner, MarkerOptions options) {
        this.owner = owner;
        this.position = options.position;
        this.icons.addAll(options.icons);
        this.anchorU = options.anchorU;
        this.anchorV = options.anchorV;
        this.title = options.title;
        this.snippet = options.snippet;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
        owner.onMarkerChanged(this, false);
    }

    public void setProjection(com.amap.api.maps2d.Projection projection) {
        this.projection = projection;
    }

    /** Places the marker at a screen pixel of its map. */
    public void setPositionByPixels(int x, int y) {
        // When no projection has been given through setProjection, this stub ignores the call and
        // the marker stays where it was, unlike the AMap marker, which uses its own map's
        // projection.
        if (projection != null) {
            setPosition(projection.fromScreenLocation(new android.graphics.Point(x, y)));
        }
    }

    public void setIcon(BitmapDescriptor icon) {
        icons.clear();
        if (icon != null) {
            icons.add(icon);
        }
        owner.onMarkerChanged(this, false);
    }

    public ArrayList<BitmapDescriptor> getIcons() {
        return new ArrayList<>(icons);
    }

    public void setAnchor(float u, float v) {
        anchorU = u;
        anchorV = v;
        owner.onMarkerChanged(this, false);
    }

    public float getAnchorU() {
        return anchorU;
    }

    public float getAnchorV() {
        return anchorV;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
        owner.onMarkerChanged(this, false);
    }

    public String getSnippet() {
        return snippet;
    }

    public void showInfoWindow() {
        infoWindowShown = true;
        owner.onMarkerChanged(this, false);
    }

    public boolean isInfoWindowShown() {
        return infoWindowShown;
    }

    public void remove() {
        owner.onMarkerChanged(this, true);
    }
}
