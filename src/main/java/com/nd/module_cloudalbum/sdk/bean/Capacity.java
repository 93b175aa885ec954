/*
 * Wraps a single capacity value as a long. Jackson maps it from the JSON key capacity, and it
 * travels between Android components as a Parcelable or through Java serialization.
 */
package com.nd.module_cloudalbum.sdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Capacity implements Parcelable, Serializable {
    @JsonProperty("capacity")
    private long capacity;

    public long getCapacity() {
        return capacity;
    }

    public void setCapacity(long capacity) {
        this.capacity = capacity;
    }

    public Capacity() {
    }

    /**
     * Reads the one long that writeToParcel writes. If the capacity key is missing from the JSON,
     * the value stays 0.
     */
    protected Capacity(Parcel in) {
        this.capacity = in.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.capacity);
    }

    /**
     * Platform hook that rebuilds instances and arrays from a Parcel.
     */
    public static final Creator<Capacity> CREATOR = new Creator<Capacity>() {
        @Override
        public Capacity createFromParcel(Parcel source) {
            return new Capacity(source);
        }

        @Override
        public Capacity[] newArray(int size) {
            return new Capacity[size];
        }
    };
}
