/*
 * Serializable bookkeeping for one synced object: its id and SyncType, the id and SyncType of the
 * parent it belongs to, its current SyncState, and the version string after the last sync. Getters
 * and setters pass values through with no checks, so any field may be null.
 */
package com.nd.module_cloudalbum.sdk.sync.model;

import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * Java serialization covers all six fields, including the two SyncType enums and the SyncState
 * enum, because enums are serializable.
 */
public class SyncMark implements Serializable {

    // 同步对象ID
    private String id;

    // 同步主体ID
    private String parentId;

    // 主体类型
    private SyncType parentType;

    // 同步状态
    private SyncState syncState;

    // 数据类型
    private SyncType syncType;

    // 同步后版本
    private String ver;

    public SyncMark() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getId() {
        return this.id;
    }

    public String getParentId() {
        return this.parentId;
    }

    public SyncType getParentType() {
        return this.parentType;
    }

    public SyncState getSyncState() {
        return this.syncState;
    }

    public SyncType getSyncType() {
        return this.syncType;
    }

    public String getVer() {
        return this.ver;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    /**
     * Uses the same enum as syncType, so a parent is one of ALBUM, CATALOG or PHOTO.
     */
    public void setParentType(SyncType parentType) {
        this.parentType = parentType;
    }

    public void setSyncState(SyncState syncState) {
        this.syncState = syncState;
    }

    public void setSyncType(SyncType syncType) {
        this.syncType = syncType;
    }

    /**
     * Held as text, whereas PhotoBulk keeps ver as a long, so moving a version between the two
     * needs a conversion.
     */
    public void setVer(String ver) {
        this.ver = ver;
    }
}
