package com.nd.hy.android.enroll.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;
import java.util.List;

/**
 * A file (picture) stored for a form answer: its id and the addresses it can be read from.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SettingFile implements Serializable {

    /**
     * Unknown JSON fields are ignored by the class annotation, so only id and urls are read.
     */
    @JsonProperty("id")
    private String id;
    /**
     * Stays null when the response has no urls, so check for null before taking an entry.
     */
    @JsonProperty("urls")
    private List<String> urls;

    public SettingFile() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public List<String> getUrls() {
        return urls;
    }

    public void setUrls(List<String> urls) {
        this.urls = urls;
    }

}
