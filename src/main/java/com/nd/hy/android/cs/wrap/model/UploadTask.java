/*
 * Stored record of one upload: the caller-supplied task id as primary key, the upload name and
 * path data, local file, session, progress, state and resulting dentry id. The state constants and
 * predicates let UploadAsyncTask decide whether to skip, retry or report a task. The fields are
 * package-private, so the adapter reads and writes them directly.
 */
package com.nd.hy.android.cs.wrap.model;

import android.text.TextUtils;

import com.nd.hy.android.cs.wrap.db.CsDatabase;
import com.nd.smartcan.content.model.ExtendUploadData;
import com.raizlabs.android.dbflow.annotation.Column;
import com.raizlabs.android.dbflow.annotation.PrimaryKey;
import com.raizlabs.android.dbflow.annotation.Table;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.UUID;

@Table(database = CsDatabase.class, name = DbConstants.Table.UPLOAD_TASK)
public class UploadTask extends BaseModel {

    /**
     * State codes stored in mState; a new model, and a row read back with a null state, both hold
     * STATE_NONE.
     */
    public static final int STATE_NONE = 0;
    public static final int STATE_ACTIVE = 1;
    public static final int STATE_FINISH = 2;
    public static final int STATE_FAIL   = 3;
    public static final int STATE_CANCEL = 4;
    public static final int STATE_MUST_RESTART   = 5;

    /**
     * Not autoincremented, so the caller supplies the id before insert.
     */
    @PrimaryKey(autoincrement = false)
    String            mTaskId;

    @Column(name = DbConstants.Column.DATA)
    ExtendUploadData  mExtendUploadData;

    @Column
    String mLocalFile;

    @Column(name = DbConstants.Column.SESSION)
    String mSession;

    /**
     * UploadAsyncTask stores a percentage from 0 to 100 here.
     */
    @Column
    long mProgress;

    @Column
    int mState = STATE_NONE;

    @Column(name = DbConstants.Column.DENTRY_ID)
    String mDentryId;

    /**
     * Has no Column annotation, so it is not stored; getUuid derives it from mSession on first
     * use.
     */
    UUID mUuid;

    public UploadTask() {
        super();
    }

    public UploadTask(String taskId) {
        super();
        this.mTaskId = taskId;
    }

    public UploadTask(String taskId, ExtendUploadData extendUploadData, String localFile, String session, long progress) {
        super();
        this.mTaskId= taskId;
        this.mExtendUploadData = extendUploadData;
        this.mLocalFile = localFile;
        this.mSession = session;
        this.mProgress = progress;
    }

    public boolean isSuccess() {
        return mState == STATE_FINISH && !TextUtils.isEmpty(mDentryId);
    }

    /**
     * STATE_MUST_RESTART counts as failed here as well.
     */
    public boolean isFail() {
        return mState == STATE_FAIL || mState == STATE_MUST_RESTART;
    }

    public boolean isCancel() {
        return mState == STATE_CANCEL;
    }

    /**
     * Finished counts as working, so finished tasks are not started again.
     */
    public boolean isWorking() {
        return mState == STATE_ACTIVE || mState == STATE_FINISH;
    }

    public String getTaskId() {
        return mTaskId;
    }

    public ExtendUploadData getExtendUploadData() {
        return mExtendUploadData;
    }

    public void setExtendUploadData(ExtendUploadData extendUploadData) {
        this.mExtendUploadData = extendUploadData;
    }

    public String getLocalFile() {
        return mLocalFile;
    }

    public void setLocalFile(String localFile) {
        this.mLocalFile = localFile;
    }

    public String getSession() {
        return mSession;
    }

    /**
     * Parses mSession once and caches it; UUID.fromString throws IllegalArgumentException when the
     * session is not UUID text and NullPointerException when it is null.
     */
    public UUID getUuid() {
        if (mUuid == null) {
            mUuid = UUID.fromString(mSession);
        }
        return mUuid;
    }

    public void setSession(String session) {
        this.mSession = session;
    }

    public long getProgress() {
        return mProgress;
    }

    public void setProgress(long progress) {
        this.mProgress = progress;
    }

    public int getState() {
        return mState;
    }

    public void setState(int state) {
        this.mState = state;
    }

    public String getDentryId() {
        return mDentryId;
    }

    public void setDentryId(String dentryId) {
        this.mDentryId = dentryId;
    }
}
