/*
 * Holds one catalog record that Jackson maps from JSON and that Android passes between components
 * as a Parcelable. Jackson fills the annotated fields from snake_case keys. The Parcel constructor
 * and writeToParcel move the same eight fields, including a nested Image, through a Parcel in one
 * fixed order that both sides must share.
 */
package com.nd.module_cloudalbum.sdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Unknown JSON keys are dropped instead of failing the read. Null fields are left out when the
 * object is written back to JSON.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Catalog implements Parcelable {

    @JsonProperty("catalog_id")
    private long catalog_id;
    @JsonProperty("principal_id")
    private String principal_id;
    @JsonProperty("user_id")
    private String user_id;
    @JsonProperty("image")
    private Image image;
    @JsonProperty("title")
    private String title;
    @JsonProperty("description")
    private String description;
    @JsonProperty("create_time")
    private String create_time;
    /**
     * This is a primitive, so it reads as 0 when the JSON has no sort key.
     */
    @JsonProperty("sort")
    private int sort;

    public long getCatalog_id() {
        return catalog_id;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getDescription() {
        return description;
    }

    public Image getImage() {
        return image;
    }

    public String getPrincipal_id() {
        return principal_id;
    }

    public int getSort() {
        return sort;
    }

    public String getTitle() {
        return title;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setCatalog_id(long catalog_id) {
        this.catalog_id = catalog_id;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setImage(Image image) {
        this.image = image;
    }

    public void setPrincipal_id(String principal_id) {
        this.principal_id = principal_id;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public Catalog() {
        super();
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Here sort comes before
     * create_time, unlike the field declarations, so any reorder must change both methods
     * together.
     */
    protected Catalog(Parcel in) {
        this.catalog_id = in.readLong();
        this.principal_id = in.readString();
        this.user_id = in.readString();
        // The nested Image is read with its own class loader so that its CREATOR can be found. A
        // null written by writeParcelable comes back as null.
        this.image = in.readParcelable(Image.class.getClassLoader());
        this.title = in.readString();
        this.description = in.readString();
        this.sort = in.readInt();
        this.create_time = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.catalog_id);
        dest.writeString(this.principal_id);
        dest.writeString(this.user_id);
        dest.writeParcelable(this.image, flags);
        dest.writeString(this.title);
        dest.writeString(this.description);
        dest.writeInt(this.sort);
        dest.writeString(this.create_time);
    }

    /**
     * Lets Android rebuild a Catalog, or an array of them, from a Parcel. createFromParcel
     * delegates to the protected constructor.
     */
    public static final Parcelable.Creator<Catalog> CREATOR = new Parcelable.Creator<Catalog>() {
        public Catalog createFromParcel(Parcel source) {
            return new Catalog(source);
        }

        public Catalog[] newArray(int size) {
            return new Catalog[size];
        }
    };


}
