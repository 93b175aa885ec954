/*
 * Describes one upload or download transfer as a record that can be parcelled. The Builder
 * collects file ids, local path, size, type and status, and build() copies them into a new
 * TransmitDentry, stamps an update time and derives a key if none was supplied. Records are equal
 * exactly when their keys match. A key is an MD5 of an id, the local path and a type suffix, or a
 * random UUID when that yields nothing. writeToParcel and the Parcel constructor move every field,
 * progress included, in one fixed order.
 */
package com.nd.android.sdp.netdisk.sdk.transmit.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.nd.android.sdp.netdisk.sdk.common.util.HexUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.security.MessageDigest;
import java.util.UUID;

public class TransmitDentry implements Parcelable {

    /**
     * Identity of the transfer: equals compares only this field, and build() leaves it non-empty
     * unless setKey replaces it later.
     */
    private String key;
    /**
     * -1 marks an unset remote id, because the Builder only changes these when withFileId or
     * withParentId is called.
     */
    private long fileId = -1;
    private long parentId = -1;
    private String dentryId;
    private String localPath;
    private long fileSize;
    private long transferredBytes;
    /**
     * 0 for download and 1 for upload, per the Builder's comment; generateKey branches on this
     * value.
     */
    private int type;
    private int status;
    /**
     * The Builder has no progress setter, so a built record starts at 0 until setProgress is
     * called.
     */
    private float progress;
    private long updateTime;

    public static class Builder {
        private String key;
        private long fileId = -1;
        private long parentId = -1;
        private String dentryId;
        private String localPath;
        private long fileSize;
        private long transferredBytes;
        private int type;
        private int status;
        /**
         * -1 means no time was given; build() treats any value <= 0 as missing.
         */
        private long updateTime = -1;

        public Builder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * 传输文件类型, 1 上传 或者 0 下载
         */
        public Builder withType(int type) {
            this.type = type;
            return this;
        }

        /**
         * 传输文件的fileId
         */
        public Builder withFileId(long fileId) {
            this.fileId = fileId;
            return this;
        }

        /**
         * Every field is copied before the key is chosen, because generateKey reads type,
         * dentryId, parentId and localPath from the new record. Example: type 1, parentId 5,
         * localPath "/a.txt" and no key give the MD5 hex of "5_/a.txt_1".
         */
        public TransmitDentry build() {
            TransmitDentry dentry = new TransmitDentry();
            dentry.setFileId(fileId);
            dentry.setParentId(parentId);
            dentry.setDentryId(dentryId);
            dentry.setLocalPath(localPath);
            dentry.setStatus(status);
            dentry.setFileSize(fileSize);
            dentry.setTransferredBytes(transferredBytes);
            dentry.setType(type);
            // A time of 0 or below, including the default -1, becomes the current wall-clock time
            // in milliseconds.
            if (updateTime <= 0) {
                dentry.setUpdateTime(System.currentTimeMillis());
            } else {
                dentry.setUpdateTime(updateTime);
            }
            dentry.setKey(key);
            // A null or empty key from setKey is handled the same as no key at all.
            if (TextUtils.isEmpty(dentry.getKey())) {
                dentry.generateKey();
            }
            return dentry;
        }

        /**
         * Returns void, so it cannot be chained; call it before build() for the value to be used.
         */
        public void setKey(String key) {
            this.key = key;
        }

        /**
         * 传输状态
         */
        public Builder withStatus(int status) {
            this.status = status;
            return this;
        }

        /**
         * 文件的DentryId
         */
        public Builder withDentryId(String dentryId) {
            this.dentryId = dentryId;
            return this;
        }

        /**
         * 文件的ParentId
         */
        public Builder withParentId(long parentId) {
            this.parentId = parentId;
            return this;
        }

        /**
         * 文件本地路径
         */
        public Builder withLocalPath(String localPath) {
            this.localPath = localPath;
            return this;
        }

        /**
         * 文件的大小
         */
        public Builder withFileSize(long fileSize) {
            this.fileSize = fileSize;
            return this;
        }

        /**
         * 传输文件已写入本地或远程文件的字节数
         */
        public Builder withTransferredBytes(long transferredBytes) {
            this.transferredBytes = transferredBytes;
            return this;
        }

        /**
         * Not chainable either; values <= 0 set here are replaced in build().
         */
        public void setUpdateTime(long updateTime) {
            this.updateTime = updateTime;
        }
    }

    /**
     * Private, so instances come only from the Builder or from a Parcel.
     */
    private TransmitDentry() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getKey() {
        return key;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setFileId(long fileId) {
        this.fileId = fileId;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public long getFileId() {
        return fileId;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setDentryId(String dentryId) {
        this.dentryId = dentryId;
    }

    public void setParentId(long parentId) {
        this.parentId = parentId;
    }

    public long getParentId() {
        return parentId;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getDentryId() {
        return dentryId;
    }

    public void setTransferredBytes(long transferredBytes) {
        this.transferredBytes = transferredBytes;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * Only the keys are compared; file ids, status and progress play no part. The check calls
     * equals on the other record's key with this record's key as the argument.
     */
    @Override
    public boolean equals(Object o) {
        boolean equals = false;
        if (o != null && o instanceof TransmitDentry) {
            TransmitDentry otherDentry = (TransmitDentry) o;
            equals = otherDentry.getKey().equals(key);
        }
        return equals;
    }

    public long getFileSize() {
        return fileSize;
    }

    public long getTransferredBytes() {
        return transferredBytes;
    }

    public int getType() {
        return type;
    }

    public int getStatus() {
        return status;
    }

    public float getProgress() {
        return progress;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    /**
     * A download key combines dentryId and localPath, and an upload key combines parentId and
     * localPath, passed as computeUploadKey's first argument. Any other type leaves the key as it
     * was. An empty result, for example when MD5 throws, becomes a random UUID, which matches no
     * other record.
     */
    void generateKey() {
        switch (type) {
            case 0: // 下载
                key = computeDownloadKey(dentryId, localPath);
                break;
            case 1: // 上传
                key = computeUploadKey(parentId, localPath);
                break;
        }

        if (TextUtils.isEmpty(key)) {
            key = UUID.randomUUID().toString();
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(key);
        dest.writeLong(fileId);
        dest.writeLong(parentId);
        dest.writeString(dentryId);
        dest.writeString(localPath);
        dest.writeLong(fileSize);
        dest.writeLong(transferredBytes);
        dest.writeInt(type);
        dest.writeInt(status);
        dest.writeFloat(progress);
        dest.writeLong(updateTime);
    }

    /**
     * Reads fields in the order writeToParcel wrote them; CREATOR calls this constructor.
     */
    protected TransmitDentry(Parcel in) {
        key = in.readString();
        fileId = in.readLong();
        parentId = in.readLong();
        dentryId = in.readString();
        localPath = in.readString();
        fileSize = in.readLong();
        transferredBytes = in.readLong();
        type = in.readInt();
        status = in.readInt();
        progress = in.readFloat();
        updateTime = in.readLong();
    }

    public static final Creator<TransmitDentry> CREATOR = new Creator<TransmitDentry>() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public TransmitDentry createFromParcel(Parcel source) {
            return new TransmitDentry(source);
        }

        @Override
        public TransmitDentry[] newArray(int size) {
            return new TransmitDentry[size];
        }
    };

    /**
     * Builds "<id>_<localPath>_1", hashes its bytes in the platform default charset with MD5 and
     * hex-encodes the digest with HexUtils. The "_1" suffix keeps an upload key apart from a
     * download key built from the same id and path text. Any exception is printed and returns an
     * empty string, which generateKey turns into a UUID.
     */
    public static String computeUploadKey(long fileId, String localPath) {
        String result = "";
        try {
            StringBuffer temp = new StringBuffer();
            temp.append(fileId + "_" + localPath + "_1");
            MessageDigest digest = MessageDigest.getInstance("MD5");
            result = HexUtils.toHexString(digest.digest(temp.toString().getBytes()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Same scheme with the dentry id and a "_0" suffix; a null id or path is appended as the text
     * "null".
     */
    public static String computeDownloadKey(String downloadDentryId, String localPath) {
        String result = "";
        try {
            StringBuffer temp = new StringBuffer();
            temp.append(downloadDentryId + "_" + localPath + "_0");
            MessageDigest digest = MessageDigest.getInstance("MD5");
            result = HexUtils.toHexString(digest.digest(temp.toString().getBytes()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
