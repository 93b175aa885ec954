/*
 * Describes a document resource as Jackson reads it, and is the type that ClientApi.queryDocument
 * emits. Nested files become DocFileItem objects because that list is typed, while linkAttachments
 * is a raw list whose elements stay as Jackson's generic values. Page size, count, status,
 * document type and app id are boxed Integers, so any of them may be null and must be checked
 * before unboxing. The accessors add no logic.
 */
package com.nd.hy.android.ele.platform.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class DocumentResource {

    /**
     * The element type DocFileItem tells Jackson to build one DocFileItem per array entry.
     */
    @JsonProperty
    private List<DocFileItem> files;

    @JsonProperty
    private Integer           appId;

    @JsonProperty
    private String            resourceGuid;

    /**
     * Untyped, so JSON objects here become maps, not typed items, and a caller must read their
     * fields by key.
     */
    @JsonProperty
    private List              linkAttachments;

    @JsonProperty
    private Integer           pageHeight;

    @JsonProperty
    private String            showType;

    @JsonProperty
    private String            title;

    @JsonProperty
    private String            playFormat;

    @JsonProperty
    private Integer           pageWidth;

    @JsonProperty
    private Integer           resourceStatus;

    @JsonProperty
    private Integer           pageCount;

    /**
     * Kept as a list of strings in the order the JSON gives them.
     */
    @JsonProperty
    private List<String>      hosts;

    @JsonProperty
    private String            sourceFileName;

    @JsonProperty
    private Integer           documentType;

    public DocumentResource() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it show up in this object.
     */
    public List<String> getHosts() {
        return this.hosts;
    }

    public String getSourceFileName() {
        return this.sourceFileName;
    }

    public String getTitle() {
        return this.title;
    }

    public String getResourceGuid() {
        return this.resourceGuid;

    }

    public String getPlayFormat() {
        return this.playFormat;
    }

    public List getLinkAttachments() {
        return this.linkAttachments;
    }

    public Integer getAppId() {
        return this.appId;
    }

    /**
     * Null when the JSON omits pageCount; unboxing it into an int would then throw
     * NullPointerException.
     */
    public Integer getPageCount() {
        return this.pageCount;
    }

    public Integer getResourceStatus() {
        return this.resourceStatus;
    }

    public Integer getPageHeight() {
        return this.pageHeight;
    }

    public Integer getPageWidth() {
        return this.pageWidth;
    }

    public List<DocFileItem> getFiles() {
        return this.files;
    }

    public String getShowType() {
        return this.showType;
    }

    public Integer getDocumentType() {
        return this.documentType;
    }

    public void setHosts(List<String> value) {
        this.hosts = value;
    }

    public void setSourceFileName(String value) {
        this.sourceFileName = value;
    }

    public void setTitle(String value) {
        this.title = value;
    }

    public void setResourceGuid(String value) {
        this.resourceGuid = value;
    }

    public void setPlayFormat(String value) {
        this.playFormat = value;
    }

    public void setLinkAttachments(List value) {
        this.linkAttachments = value;
    }

    public void setAppId(Integer value) {
        this.appId = value;
    }

    public void setPageCount(Integer value) {
        this.pageCount = value;
    }

    public void setResourceStatus(Integer value) {
        this.resourceStatus = value;
    }

    public void setPageHeight(Integer value) {
        this.pageHeight = value;
    }

    public void setPageWidth(Integer value) {
        this.pageWidth = value;
    }

    public void setFiles(List<DocFileItem> value) {
        this.files = value;
    }

    public void setShowType(String value) {
        this.showType = value;
    }

    public void setDocumentType(Integer value) {
        this.documentType = value;
    }
}
