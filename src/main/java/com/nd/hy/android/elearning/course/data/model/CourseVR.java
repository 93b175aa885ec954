/*
 * Read-only VR resource: id, title, source file name and a list of URLs, filled by Jackson and
 * read through getters. getUrls returns the list field itself, which is null if the urls key is
 * absent.
 */
package com.nd.hy.android.elearning.course.data.model;

import java.util.List;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CourseVR implements Serializable {

    @JsonProperty("vr_id")
    private String vrId;
    @JsonProperty("title")
    private String title;
    @JsonProperty("source_file_name")
    private String sourceFileName;
    @JsonProperty("urls")
    private List<String> urls;

    public String getVrId() {
        return vrId;
    }

    public String getTitle() {
        return title;
    }

    public String getSourceFileName() {
        return sourceFileName;
    }

    public List<String> getUrls() {
        return urls;
    }

}
