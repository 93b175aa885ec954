/*
 * Read-only JSON model: Jackson fills the private fields from the annotated keys and skips unknown
 * ones, and callers only read values back, because no class here offers setters. Unlike CourseInfo
 * or CourseDocProgress, it is not a DBFlow BaseModel, only Serializable. Its nested FilesEntity
 * and RelationsEntity lists come from the files and relations arrays.
 */
package com.nd.hy.android.elearning.course.data.model;

import java.util.List;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CourseDocTwoScreen implements Serializable {

    @JsonProperty("uuid")
    private String uuid;
    @JsonProperty("title")
    private String title;
    @JsonProperty("show_type")
    private String showType;
    /**
     * Each list is null, not empty, when its key is missing.
     */
    @JsonProperty("hosts")
    private List<String> hosts;
    @JsonProperty("files")
    private List<FilesEntity> files;
    @JsonProperty("relations")
    private List<RelationsEntity> relations;

    public String getUuid() {
        return uuid;
    }

    public String getTitle() {
        return title;
    }

    public String getShowType() {
        return showType;
    }

    public List<String> getHosts() {
        return hosts;
    }

    public List<FilesEntity> getFiles() {
        return files;
    }

    public List<RelationsEntity> getRelations() {
        return relations;
    }


    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class FilesEntity implements Serializable {

        @JsonProperty("path")
        private String path;
        @JsonProperty("type")
        private String type;
        /**
         * Kept as long, so values beyond the int range parse without overflow.
         */
        @JsonProperty("file_size")
        private long fileSize;
        @JsonProperty("file_names")
        private List<String> fileNames;

        public String getPath() {
            return path;
        }

        public String getType() {
            return type;
        }

        public long getFileSize() {
            return fileSize;
        }

        /**
         * Returns the parsed list itself, so changes made through it show in this entity.
         */
        public List<String> getFileNames() {
            return fileNames;
        }

    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class RelationsEntity implements Serializable {

        /**
         * Both fields are long, and both read 0 when the key is missing.
         */
        @JsonProperty("duration")
        private long duration;
        @JsonProperty("page_number")
        private long pageNumber;

        public long getDuration() {
            return duration;
        }

        public long getPageNumber() {
            return pageNumber;
        }

    }
}
