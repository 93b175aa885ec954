/*
 * An ORMLite row in tb_weibo_video_local_storage_info that links a content-service dentry id to
 * the local path of its audio or video file.
 */
package com.nd.android.weiboui.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 音视频附件的本地存储记录：内容服务 dentry id 与已下载或录制的本地文件路径。
 */
@DatabaseTable(tableName = "tb_weibo_video_local_storage_info")
public class AudioOrVideoLocalStorageInfo implements Serializable {

    /**
     * Fixed so that Java-serialized copies stay readable as long as the fields are compatible.
     */
    private static final long serialVersionUID = 2607117804420986121L;

    /**
     * Assigned by the database on insert; it has no accessor.
     */
    @DatabaseField(generatedId = true, columnName = "_id")
    private Integer id;

    @DatabaseField(columnName = "dentry_id")
    private String dentryId;

    @DatabaseField(columnName = "local_path")
    private String weiboVideoLocalStoragePath;

    public String getDentryId() {
        return dentryId;
    }

    public void setDentryId(String dentryId) {
        this.dentryId = dentryId;
    }

    public String getWeiboVideoLocalStoragePath() {
        return weiboVideoLocalStoragePath;
    }

    public void setWeiboVideoLocalStoragePath(String weiboVideoLocalStoragePath) {
        this.weiboVideoLocalStoragePath = weiboVideoLocalStoragePath;
    }
}
