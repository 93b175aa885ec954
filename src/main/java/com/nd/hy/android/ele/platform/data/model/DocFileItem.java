/*
 * Holds one file entry of a document as Jackson binds it: a path, a type string, a list of file
 * names and a size. Each field carries @JsonProperty, so Jackson fills the private fields directly
 * by their names, and the accessors just read and write them.
 */
package com.nd.hy.android.ele.platform.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class DocFileItem {

    @JsonProperty
    private String         path;
    @JsonProperty
    private String         type;
    /**
     * Raw List, so Jackson fills it with whatever the JSON array holds: strings as String, objects
     * as maps. Callers must cast each element.
     */
    @JsonProperty
    private List           fileNames;
    /**
     * Boxed, so a missing size stays null rather than 0.
     */
    @JsonProperty
    private Integer        fileSize;

    public DocFileItem() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getPath() {
        return this.path;
    }

    public String getType() {
        return this.type;
    }

    public List getFileNames() {
        return this.fileNames;
    }

    public Integer getFileSize() {
        return this.fileSize;
    }

    public void setPath(String value) {
        this.path = value;
    }

    public void setType(String value) {
        this.type = value;
    }

    public void setFileNames(List value) {
        this.fileNames = value;
    }

    public void setFileSize(Integer value) {
        this.fileSize = value;
    }
}
