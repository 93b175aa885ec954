/*
 * Jackson-bound description of a file's physical node: id, md5, size, MIME type, extension,
 * metadata, link count, source IP and creation time. Auto-detection is limited to fields, with
 * getters and setters hidden. The JSON shape is therefore set only by the annotated fields, and
 * accessor names such as getMIME or getINodeId play no part in it.
 */
package com.nd.smartcan.content.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Map;
import java.util.UUID;

/**
 * 文件的物理节点：同一份内容（md5相同）的所有目录项共享一个inode
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.NONE,
        isGetterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
public class INode {

    @JsonProperty("inode_id")
    private UUID iNodeId;
    @JsonProperty("md5")
    private String md5;
    /**
     * A primitive long, so a reply without "size" reads as 0. NON_NULL never drops a primitive, so
     * size is always written.
     */
    @JsonProperty("size")
    private long size;
    @JsonProperty("mime")
    private String mime;
    @JsonProperty("ext")
    private String ext;
    @JsonProperty("meta")
    private Map<String, Object> meta;
    /**
     * Like size, a missing "links" reads as 0 and is still written out.
     */
    @JsonProperty("links")
    private int links;
    @JsonProperty("ip")
    private String ip;
    /**
     * Boxed, so a missing creation time stays null and is left out on write, unlike size and
     * links.
     */
    @JsonProperty("create_at")
    private Long createAt;

    public INode() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public UUID getINodeId() {
        return iNodeId;
    }

    public void setINodeId(UUID iNodeId) {
        this.iNodeId = iNodeId;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getMIME() {
        return mime;
    }

    public void setMIME(String mime) {
        this.mime = mime;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public Map<String, Object> getMeta() {
        return meta;
    }

    public void setMeta(Map<String, Object> meta) {
        this.meta = meta;
    }

    public int getLinks() {
        return links;
    }

    public void setLinks(int links) {
        this.links = links;
    }

    public String getIP() {
        return ip;
    }

    public void setIP(String ip) {
        this.ip = ip;
    }

    public Long getCreateAt() {
        return createAt;
    }

    /**
     * The parameter is a primitive long, so this setter can never store null. A null can reach the
     * field only from its starting value or from Jackson binding the field directly.
     */
    public void setCreateAt(long createAt) {
        this.createAt = createAt;
    }
}
