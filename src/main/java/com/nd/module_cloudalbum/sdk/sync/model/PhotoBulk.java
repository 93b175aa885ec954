/*
 * JSON record of one photo operation in a bulk sync: the album and photo ids, the Crud action, the
 * full Photo object, a principal id and a version number. Jackson maps each field to the
 * snake_case key in its @JsonProperty. On input it skips keys it does not know, and on output it
 * leaves out null fields. The getters and setters only read and write the fields; they hold no
 * logic.
 */
package com.nd.module_cloudalbum.sdk.sync.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.module_cloudalbum.sdk.bean.Photo;
import com.nd.sdp.imapp.fix.Hack;

/**
 * ignoreUnknown lets the server add keys without breaking parsing; NON_NULL drops null id, crud
 * and photo fields from output.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class PhotoBulk {

    @JsonProperty("album_id")
    private String album_id;
    /**
     * Sent as the constant name, such as "DELETE", not as the Chinese label.
     */
    @JsonProperty("crud")
    private Crud crud;
    /**
     * May be null, in which case NON_NULL leaves the "photo" key out of the written JSON.
     */
    @JsonProperty("photo")
    private Photo photo;
    @JsonProperty("photo_id")
    private String photo_id;
    @JsonProperty("principal_id")
    private String principal_id;
    /**
     * A primitive, so NON_NULL never drops it: it is always written, and it reads as 0 when the
     * key is missing.
     */
    @JsonProperty("ver")
    private long ver;

    /**
     * Jackson needs this public no-arg constructor to build an instance before it fills the
     * annotated fields.
     */
    public PhotoBulk() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getAlbum_id() {
        return album_id;
    }

    public Crud getCrud() {
        return crud;
    }

    public Photo getPhoto() {
        return photo;
    }

    public String getPhoto_id() {
        return photo_id;
    }

    public String getPrincipal_id() {
        return principal_id;
    }

    public long getVer() {
        return ver;
    }

    public void setAlbum_id(String album_id) {
        this.album_id = album_id;
    }

    public void setCrud(Crud crud) {
        this.crud = crud;
    }

    public void setPhoto(Photo photo) {
        this.photo = photo;
    }

    public void setPhoto_id(String photo_id) {
        this.photo_id = photo_id;
    }

    public void setPrincipal_id(String principal_id) {
        this.principal_id = principal_id;
    }

    public void setVer(long ver) {
        this.ver = ver;
    }

}
