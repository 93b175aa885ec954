/*
 * Latitude and longitude pair mapped by Jackson, with value-based equals and hashCode so points
 * can be compared or used as keys.
 */
package com.nd.social.sblssdk.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 一个位置：纬度、经度
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class LocationPoint implements Serializable {
    private static final long serialVersionUID = -8216437125571981102L;

    @JsonProperty("lat")
    private double lat;

    @JsonProperty("lng")
    private double lng;

    /**
     * No-argument constructor Jackson uses before setting the fields.
     */
    public LocationPoint() {
    }

    public LocationPoint(double lat, double lng) {
        this.lat = lat;
        this.lng = lng;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof LocationPoint)) {
            return false;
        }
        LocationPoint that = (LocationPoint) o;
        // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, which matches
        // comparing bit patterns.
        return Double.compare(that.lat, lat) == 0 && Double.compare(that.lng, lng) == 0;
    }

    @Override
    public int hashCode() {
        // Uses the same bit patterns as equals, so equal points always hash alike; the 64-bit
        // value is folded to 32 bits by XORing its high and low halves.
        long bits = Double.doubleToLongBits(lat) * 31 + Double.doubleToLongBits(lng);
        return (int) (bits ^ (bits >>> 32));
    }
}
