/*
 * Holds one net disk node, file or folder, with plain getters and setters, and lets it pass
 * between Android components as a Parcelable. writeToParcel and the Parcel constructor must keep
 * the same field order, because a Parcel is read back by position. Equality and hashing use only
 * id and the folder flag, so two copies of a node with different names or sizes count as the same.
 */
package com.nd.android.sdp.netdisk.sdk.netdisklist.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One node of the net disk: a file (isDir 0) or a folder (isDir 1). The root has id 0.
 */
public class NetDiskDentry implements Parcelable {

    private long id;
    private long parentId;
    private String name;
    /**
     * ChooseNetDiskFileActivity treats 1 as a folder and any other value as a file.
     */
    private int isDir;
    /**
     * Id of the file in the content service; forwardDentry passes it as the object to place in the
     * net disk.
     */
    private String dentryId;
    private String fileType;
    private long size;
    private String md5;
    private long createTime;
    private long updateTime;

    public NetDiskDentry() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; reordering either side
     * shifts every later value.
     */
    protected NetDiskDentry(Parcel in) {
        id = in.readLong();
        parentId = in.readLong();
        name = in.readString();
        isDir = in.readInt();
        dentryId = in.readString();
        fileType = in.readString();
        size = in.readLong();
        md5 = in.readString();
        createTime = in.readLong();
        updateTime = in.readLong();
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getParentId() {
        return parentId;
    }

    public void setParentId(long parentId) {
        this.parentId = parentId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIsDir() {
        return isDir;
    }

    public void setIsDir(int isDir) {
        this.isDir = isDir;
    }

    public String getDentryId() {
        return dentryId;
    }

    public void setDentryId(String dentryId) {
        this.dentryId = dentryId;
    }

    /**
     * The extension of the name with its dot (".doc"), or "" when the name has none.
     */
    public String getExt() {
        if (name == null) {
            return "";
        }
        // lastIndexOf finds the last dot, so "a.tar.gz" gives ".gz", "README" gives "" and
        // ".bashrc" gives the whole name.
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot);
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public Long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof NetDiskDentry)) return false;
        NetDiskDentry that = (NetDiskDentry) o;
        // Compared on id and isDir alone, matching hashCode, so collections treat nodes with the
        // same id and kind as one.
        return id == that.id && isDir == that.isDir;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into 32 bits by XOR of its halves, then mixes in isDir; id 5 with
        // isDir 1 gives 5 * 31 + 1 = 156.
        return (int) (id ^ (id >>> 32)) * 31 + isDir;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeLong(parentId);
        dest.writeString(name);
        dest.writeInt(isDir);
        dest.writeString(dentryId);
        dest.writeString(fileType);
        dest.writeLong(size);
        dest.writeString(md5);
        dest.writeLong(createTime);
        dest.writeLong(updateTime);
    }

    /**
     * Parcelable needs this to rebuild dentries from a Parcel and to size arrays of them.
     */
    public static final Creator<NetDiskDentry> CREATOR = new Creator<NetDiskDentry>() {
        @Override
        public NetDiskDentry createFromParcel(Parcel source) {
            return new NetDiskDentry(source);
        }

        @Override
        public NetDiskDentry[] newArray(int size) {
            return new NetDiskDentry[size];
        }
    };
}
