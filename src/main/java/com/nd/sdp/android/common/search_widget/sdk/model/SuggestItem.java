/*
 * Represents one suggestion entry, a keyword with a protocol string, read from JSON and passed
 * between Android components as a Parcelable. SearchPortal holds a list of these and filters out
 * entries with blank keywords.
 */
package com.nd.sdp.android.common.search_widget.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SuggestItem implements Parcelable {
    @JsonProperty("keyword")
    private String keyword;
    @JsonProperty("protocol")
    private String protocol;

    /**
     * @return keyword
     */
    public String getKeyword() {
        return keyword;
    }

    /**
     * @return protocol
     */
    public String getProtocol() {
        return protocol;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The keyword is written before the protocol, and the Parcel constructor reads them in
        // that same order. Swapping either side would mix the two values.
        dest.writeString(this.keyword);
        dest.writeString(this.protocol);
    }

    public SuggestItem() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    protected SuggestItem(Parcel in) {
        this.keyword = in.readString();
        this.protocol = in.readString();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SuggestItem that = (SuggestItem) o;

        // Both fields take part in equality, with null matching only null. hashCode combines the
        // same two fields, so equal items hash alike.
        if (keyword != null ? !keyword.equals(that.keyword) : that.keyword != null) return false;
        return !(protocol != null ? !protocol.equals(that.protocol) : that.protocol != null);

    }

    @Override
    public int hashCode() {
        int result = keyword != null ? keyword.hashCode() : 0;
        result = 31 * result + (protocol != null ? protocol.hashCode() : 0);
        return result;
    }

    /**
     * Parcelable requires this static field, and SearchPortal's readList finds it through
     * SuggestItem's class loader.
     */
    public static final Creator<SuggestItem> CREATOR = new SuggestItemCreator();
}
