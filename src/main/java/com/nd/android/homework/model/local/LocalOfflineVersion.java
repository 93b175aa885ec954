/*
 * One class serves both Jackson and ORMLite: JsonProperty names match the JSON keys, DatabaseField
 * names match the table columns, and unknown JSON keys are skipped. JSON without an id, like the
 * sample above, leaves id at 0, so the id has to be set separately before a parsed object can
 * stand for the row with id 1.
 */
package com.nd.android.homework.model.local;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 离线包（H5 页面）的版本：随应用打包的 raw/version.json 与数据库里记下的版本（单行，id 为 1）
 * {"htmlVersion": 3, "nativeVersion": 2}
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@DatabaseTable(tableName = "homework_offline_version")
public class LocalOfflineVersion {
    @DatabaseField(id = true, columnName = "id")
    @JsonProperty("id")
    private int id;
    /**
     * The version fields are plain ints, so a key missing from the JSON reads as 0.
     */
    @DatabaseField(columnName = "html_version")
    @JsonProperty("htmlVersion")
    private int htmlVersion;
    @DatabaseField(columnName = "native_version")
    @JsonProperty("nativeVersion")
    private int nativeVersion;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getHtmlVersion() {
        return htmlVersion;
    }

    public void setHtmlVersion(int htmlVersion) {
        this.htmlVersion = htmlVersion;
    }

    public int getNativeVersion() {
        return nativeVersion;
    }

    public void setNativeVersion(int nativeVersion) {
        this.nativeVersion = nativeVersion;
    }
}
