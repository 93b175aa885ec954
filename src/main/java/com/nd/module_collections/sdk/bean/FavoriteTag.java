/*
 * A page of tag strings with a total. Jackson fills it from JSON, ignoring unknown keys, and it
 * travels between components as a Parcelable. writeToParcel writes total then the list, and the
 * Parcel constructor reads them back in that order, so the two must change together.
 */
package com.nd.module_collections.sdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * GET ../tags 的一页标签
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class FavoriteTag implements Parcelable {

    @JsonProperty("total")
    private int total;

    @JsonProperty("items")
    private List<String> items;

    public static final Creator<FavoriteTag> CREATOR = new FavoriteTagCreator();

    public FavoriteTag() {
    }

    protected FavoriteTag(Parcel in) {
        this.total = in.readInt();
        // A fresh list is created before reading, so a parcelled instance comes back with a
        // non-null list.
        this.items = new ArrayList<String>();
        in.readStringList(this.items);
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<String> getItems() {
        return items;
    }

    public void setItems(List<String> items) {
        this.items = items;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.total);
        // A null list is written as empty, so it is rebuilt as an empty list rather than null.
        dest.writeStringList(this.items == null ? new ArrayList<String>() : this.items);
    }
}
