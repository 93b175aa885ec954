/*
 * Persists one file upload's resume state as a row of the UploadInfo table. The row is keyed by a
 * record id that joins the file md5 and the upload id with an underscore, and that id is stored in
 * the column named md5. The plain md5 and the uploading flag are transient, so after a load
 * getMD5() rebuilds the md5 from the record id. Progress comes from the now and total counts, an
 * upload counts as finished once a dentry id is set, and equality uses only the record id.
 */
package nd.sdp.android.im.sdk.fileTransmit;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.orm.frame.annotation.Column;
import nd.sdp.android.im.core.orm.frame.annotation.Id;
import nd.sdp.android.im.core.orm.frame.annotation.NoAutoIncrement;
import nd.sdp.android.im.core.orm.frame.annotation.Table;
import nd.sdp.android.im.core.orm.frame.annotation.Transient;

/**
 * 用于缓存上传信息
 */
@Table(name = UploadInfo.TABLE_NAME, execAfterTableCreated = UploadInfo.INDEX_SQL)
public class UploadInfo implements IUploadInfo {
    public static final String INDEX_SQL = "create index index_%s on %s (uploadId)";
    /** 表名 */
    public static final String TABLE_NAME = "UploadInfo";
    public static final String COLUMN_PATH = "path";
    public static final String COLUMN_TIME = "time";
    public static final String COLUMN_DENTRY_ID = "dentryId";
    public static final String COLUMN_MD5 = "md5";
    public static final String COLUMN_TOTAL = "total";
    public static final String COLUMN_NOW = "now";
    public static final String COLUMN_UPLOAD_ID = "uploadId";

    @Column(column = COLUMN_PATH)
    private String path;
    @Column(column = COLUMN_TOTAL)
    private long total;
    @Column(column = COLUMN_NOW)
    private long now;
    @Column(column = COLUMN_DENTRY_ID)
    private String dentryId;
    @Column(column = COLUMN_TIME)
    private long time;
    //上传ID，用来区分不同的用户
    @Column(column = COLUMN_UPLOAD_ID)
    @NonNull
    private String uploadId = "";
    /**
     * 规则：md5_uploadId
     */
    @Column(column = COLUMN_MD5)
    @Id
    @NoAutoIncrement
    @NonNull
    private String recordId = "";

    /**
     * Transient fields are not stored, so an object read back from the database has md5 null until
     * getMD5() derives it, and uploading false.
     */
    @Transient
    private String md5;
    @Transient
    private boolean uploading;

    /**
     * Used when the fields are filled in from a row; until then recordId is the empty string.
     */
    public UploadInfo() {
    }

    /**
     * No setter exists for uploadId, md5 or recordId, so the key is fixed here and cannot drift
     * from the two values it was built from.
     */
    public UploadInfo(@NonNull String uploadId, @NonNull String md5) {
        this.uploadId = uploadId;
        this.md5 = md5;
        this.recordId = getId(md5, uploadId);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public  String getMD5() {
        if (TextUtils.isEmpty(this.md5)) {
            // Example: recordId "3f2a_u1" gives index 4 and md5 "3f2a". Only the first underscore
            // counts, so any underscore inside the upload id stays on the right-hand side.
            int index = recordId.indexOf("_");
            if (index >= 0) {
                this.md5 = recordId.substring(0, index);
            } else { //无分隔符时整条记录ID即为md5
                this.md5 = recordId;
            }
        }
        return this.md5;
    }

    @Override
    public String getPath() {
        return path;
    }

    @Override
    public String getDentryId() {
        return dentryId;
    }

    @Override
    public long getNow() {
        return now;
    }

    @Override
    public long getTotal() {
        return total;
    }

    @Override
    public boolean isUploadSuccess() {
        // Success is judged only by a non-empty dentry id, not by now reaching total.
        return !TextUtils.isEmpty(getDentryId());
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setTotal(long total) {
        this.total = total;
    }

    public void setNow(long now) {
        this.now = now;
    }

    public void setDentryId(String dentryId) {
        this.dentryId = dentryId;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getProgress() {
        if (this.total > 0) {
            // Example: now 512 and total 1024 give 0.5 * 100 = 50. The int cast truncates, so 1023
            // of 1024 shows 99. A total of 0 or below returns 0 instead of dividing by zero.
            return (int) ((this.now / (this.total * 1.0f)) * 100);
        } else {
            return 0;
        }
    }

    boolean isUploading() {
        return this.uploading;
    }

    public void setIsUploading(boolean value) {
        this.uploading = value;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("[UploadInfo:").append(recordId)
                .append(",path=").append(path)
                .append(",dentryId=").append(dentryId)
                .append(",md5=").append(md5)
                .append(",now=").append(now)
                .append(",time=").append(time)
                .append(",total=").append(total)
                .append(",uploadId=").append(uploadId)
                .append("]");
        return builder.toString();
    }

    @NonNull
    public String getUploadId() {
        return uploadId;
    }

    /**
     * The second argument is the upload id, as in the constructor. Example: md5 "abc" with id "u1"
     * yields "abc_u1", the value stored in the md5 column.
     */
    public static String getId(String md5, String userRUri){
        return md5 + "_" + userRUri;
    }

    /**
     * Two records are equal when their record ids match, whatever their path or progress. This
     * keeps equals consistent with hashCode, which hashes the same id.
     */
    @Override
    public boolean equals(Object o) {
        // self check
        if (this == o) {
            return true;
        }
        // null check
        if (!(o instanceof UploadInfo)) {
            return false;
        }
        // type check and cast
        UploadInfo upload = (UploadInfo) o;
        // field comparison
        return recordId.equals(upload.recordId);
    }

    @Override
    public int hashCode() {
        return recordId.hashCode();
    }
}
