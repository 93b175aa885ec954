/*
 * Holds one course document as read from JSON: identifiers, display and playback settings, page
 * size and position, skip rules, timing values, and nested lists of files and attachments. Jackson
 * maps the snake_case keys onto the fields through @JsonProperty. The two nested static classes
 * describe each entry of the files and attachments lists. The list accessors copy on the way in
 * and out, so a caller holding a returned list cannot change the document's own list. A stored
 * null list stays null, and a null passed to a list setter leaves the stored list as it was.
 */
package com.nd.hy.android.elearning.course.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

public class CourseDoc {

    @JsonProperty("uuid")
    private String uuid;
    @JsonProperty("title")
    private String title;
    @JsonProperty("show_type")
    private String showType;
    @JsonProperty("play_format")
    private String playFormat;
    @JsonProperty("page_count")
    private int pageCount;
    @JsonProperty("page_width")
    private int pageWidth;
    @JsonProperty("page_height")
    private int pageHeight;
    @JsonProperty("current_pos")
    private int currentPos;
    @JsonProperty("hosts")
    private List<String> hosts;
    @JsonProperty("files")
    private List<FilesEntity> files;
    @JsonProperty("attachments")
    private List<AttachmentsEntity> attachments;
    @JsonProperty("skippable")
    private boolean skippable;
    @JsonProperty("skippable_pos")
    private int skippablePos;
    @JsonProperty("page_require_time")
    private int pageRequireTime;
    @JsonProperty("real_time")
    private int realTime;

    public CourseDoc() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getShowType() {
        return showType;
    }

    public void setShowType(String showType) {
        this.showType = showType;
    }

    public String getPlayFormat() {
        return playFormat;
    }

    public void setPlayFormat(String playFormat) {
        this.playFormat = playFormat;
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public int getPageWidth() {
        return pageWidth;
    }

    public void setPageWidth(int pageWidth) {
        this.pageWidth = pageWidth;
    }

    public int getPageHeight() {
        return pageHeight;
    }

    public void setPageHeight(int pageHeight) {
        this.pageHeight = pageHeight;
    }

    public int getCurrentPos() {
        return currentPos;
    }

    public void setCurrentPos(int currentPos) {
        this.currentPos = currentPos;
    }

    /**
     * Returns a new ArrayList on each call, so adding to or removing from the result leaves hosts
     * unchanged; a null field is returned as null, not as an empty list.
     */
    public List<String> getHosts() {
        return null == hosts ? null : new ArrayList<>(hosts);
    }

    /**
     * A null argument is ignored rather than clearing the field: after setHosts(["a"]) and then
     * setHosts(null), getHosts still returns ["a"].
     */
    public void setHosts(List<String> hosts) {
        if (null != hosts) {
            this.hosts = new ArrayList<>(hosts);
        }
    }

    /**
     * The copy is shallow: the list is new but the FilesEntity objects in it are shared, so
     * calling a setter on a returned element changes the entry this document holds.
     */
    public List<FilesEntity> getFiles() {
        return null == files ? null : new ArrayList<>(files);
    }

    public void setFiles(List<FilesEntity> files) {
        if (null != files) {
            this.files = new ArrayList<>(files);
        }
    }

    public List<AttachmentsEntity> getAttachments() {
        return null == attachments ? null : new ArrayList<>(attachments);
    }

    public void setAttachments(List<AttachmentsEntity> attachments) {
        if (null != attachments) {
            this.attachments = new ArrayList<>(attachments);
        }
    }

    public boolean getSkippable() {
        return skippable;
    }

    public void setSkippable(boolean skippable) {
        this.skippable = skippable;
    }

    public int getSkippablePos() {
        return skippablePos;
    }

    public void setSkippablePos(int skippablePos) {
        this.skippablePos = skippablePos;
    }

    public int getPageRequireTime() {
        return pageRequireTime;
    }

    public void setPageRequireTime(int pageRequireTime) {
        this.pageRequireTime = pageRequireTime;
    }

    public int getRealTime() {
        return realTime;
    }

    public void setRealTime(int realTime) {
        this.realTime = realTime;
    }

    /**
     * One entry of the files list. Its file_names list uses the same copy-in, copy-out accessors
     * as the outer lists, and fileSize is a long, so sizes above Integer.MAX_VALUE still fit.
     */
    public static class FilesEntity {

        @JsonProperty("type")
        private String type;
        @JsonProperty("path")
        private String path;
        @JsonProperty("file_size")
        private long fileSize;
        @JsonProperty("file_names")
        private List<String> fileNames;

        public FilesEntity() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public long getFileSize() {
            return fileSize;
        }

        public void setFileSize(long fileSize) {
            this.fileSize = fileSize;
        }

        public List<String> getFileNames() {
            return null == fileNames ? null : new ArrayList<>(fileNames);
        }

        public void setFileNames(List<String> fileNames) {
            if (null != fileNames) {
                this.fileNames = new ArrayList<>(fileNames);
            }
        }
    }

    /**
     * One entry of the attachments list. Only storeObjectId carries an explicit JSON key; alias,
     * size and url have no annotation, so Jackson's default naming binds them under their own
     * names. Unlike FilesEntity, size here is an int.
     */
    public static class AttachmentsEntity {

        private String alias;
        @JsonProperty("store_object_id")
        private String storeObjectId;
        private int size;
        private String url;

        public AttachmentsEntity() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public String getAlias() {
            return alias;
        }

        public void setAlias(String alias) {
            this.alias = alias;
        }

        public String getStoreObjectId() {
            return storeObjectId;
        }

        public void setStoreObjectId(String storeObjectId) {
            this.storeObjectId = storeObjectId;
        }

        public int getSize() {
            return size;
        }

        public void setSize(int size) {
            this.size = size;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
