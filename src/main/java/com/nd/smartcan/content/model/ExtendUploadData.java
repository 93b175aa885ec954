/*
 * Plain holder for the extra data sent with an upload: the dentry to overwrite, the remote path,
 * the parent directory, another name, info and meta JSON, and an expiry in days. It has no logic
 * of its own; whoever builds the upload request reads the getters. expireDays stays -1 unless it
 * is set.
 */
package com.nd.smartcan.content.model;

import com.nd.sdp.imapp.fix.Hack;

import org.json.JSONObject;

import java.util.UUID;

/**
 * 上传时附带的描述数据：覆盖的目录项、目标路径、父目录、别名、扩展信息、过期天数（-1为不提交）、元数据
 */
public class ExtendUploadData {

    private UUID dentryId;
    private String filePath;
    private UUID parentId;
    private String otherName;
    private JSONObject infoJson;
    /**
     * The no-argument constructor keeps this -1. The full constructor replaces it with whatever is
     * passed, so a caller of that constructor who wants no expiry must pass -1 itself.
     */
    private int expireDays = -1;
    private JSONObject metaJson;

    public ExtendUploadData() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public ExtendUploadData(UUID dentryId, String filePath, UUID parentId, JSONObject infoJson, String otherName,
                            int expireDays, JSONObject metaJson) {
        // Chained to the no-argument constructor so its setup runs first. The assignments below
        // then replace every default, expireDays included.
        this();
        this.dentryId = dentryId;
        this.filePath = filePath;
        this.parentId = parentId;
        this.infoJson = infoJson;
        this.otherName = otherName;
        this.expireDays = expireDays;
        this.metaJson = metaJson;
    }

    public UUID getDentryId() {
        return dentryId;
    }

    public void setDentryId(UUID dentryId) {
        this.dentryId = dentryId;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public UUID getParentId() {
        return parentId;
    }

    public void setParentId(UUID parentId) {
        this.parentId = parentId;
    }

    public String getOtherName() {
        return otherName;
    }

    public void setOtherName(String otherName) {
        this.otherName = otherName;
    }

    public JSONObject getInfoJson() {
        return infoJson;
    }

    public void setInfoJson(JSONObject infoJson) {
        this.infoJson = infoJson;
    }

    public int getExpireDays() {
        return expireDays;
    }

    public void setExpireDays(int expireDays) {
        this.expireDays = expireDays;
    }

    public JSONObject getMetaJson() {
        return metaJson;
    }

    public void setMetaJson(JSONObject metaJson) {
        this.metaJson = metaJson;
    }
}
