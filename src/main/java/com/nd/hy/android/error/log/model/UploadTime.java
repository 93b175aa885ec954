/*
 * Stores the time of the last upload as a long in the UploadTime table, under the JSON key
 * last_upload_time.
 */
package com.nd.hy.android.error.log.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.fasterxml.jackson.annotation.JsonProperty;

@Table(name = "UploadTime")
public class UploadTime extends Model {

    @Column
    @JsonProperty("last_upload_time")
    public long lastUploadTime;
}
