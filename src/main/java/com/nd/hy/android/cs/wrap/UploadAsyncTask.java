/*
 * Runs one content-service upload per task id, keeping its progress in a stored UploadTask row.
 * call loads the row by id or builds and inserts a new one, then returns early for cancelled,
 * active or finished tasks. Otherwise it marks the row active and passes the file to
 * Dentry.upload, whose listener writes progress, the resulting dentry id and the end state back to
 * that row. Without network or permission the row is set to must-restart instead.
 */
package com.nd.hy.android.cs.wrap;

import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.hy.android.commons.util.code.Base64Coder;
import com.nd.hy.android.commons.util.net.NetStateManager;
import com.nd.hy.android.commons.util.thread.BackgroundThreadExecutor;
import com.nd.hy.android.cs.wrap.base.Constants;
import com.nd.hy.android.cs.wrap.base.ContextUtil;
import com.nd.hy.android.cs.wrap.model.UploadTask;
import com.nd.hy.android.cs.wrap.model.UploadTask_Table;
import com.nd.smartcan.content.model.Dentry;
import com.nd.smartcan.content.model.ExtendUploadData;
import com.nd.smartcan.datatransfer.listener.IDataProcessListener;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.smartcan.frame.util.SafeAsyncTask;
import com.raizlabs.android.dbflow.sql.language.Select;

import java.io.IOException;
import java.util.concurrent.Executor;

/**
* 内容服务上传
*/
class UploadAsyncTask extends SafeAsyncTask<Void> {

    /**
     * Static, so every instance queues its call on this one executor.
     */
    private static Executor sUploadExecutor = new BackgroundThreadExecutor(1, "ContentService Upload Threads");


    private String mTaskId;
    private CsContext mCsContext;
    private String mLocalFile;
    private boolean mHasPermission;

    /**
     * Set during call by readyTask or createTask, then updated by each listener callback.
     */
    private UploadTask mTaskData;
    private static final ExtendUploadData EMPTY_EXTEND_UPLOAD_DATA = new ExtendUploadData();

    /**
     * Leaves mCsContext and mLocalFile null, and createTask reads both, so this form relies on a
     * row for the id already being stored.
     */
    public UploadAsyncTask(String mTaskId) {
        super(sUploadExecutor);
        this.mTaskId = mTaskId;
        this.mHasPermission = true;
    }

    public UploadAsyncTask(String taskId, CsContext csContext, String localFile) {
        this(taskId, csContext, localFile, true);
    }

    public UploadAsyncTask(String taskId, CsContext csContext, String localFile, boolean hasPermission) {
        super(sUploadExecutor);
        this.mTaskId = taskId;
        this.mCsContext = csContext;
        this.mLocalFile = localFile;
        this.mHasPermission = hasPermission;
    }

    /**
     * The name is the Base64 of the local path plus .jpg, joined to the context path: path /up and
     * name N.jpg give /up/N.jpg. The session must be UUID text, because getUuid parses it.
     */
    private static void setupTask(UploadTask taskData, CsContext csContext, String localFile) {
        final String otherName = generateFileName(localFile);
        final String path = csContext.getPath() + "/" + otherName ;
        final ExtendUploadData extendUploadData = new ExtendUploadData(null, path, null, null, otherName, 0, null);
        taskData.setExtendUploadData(extendUploadData);
        taskData.setLocalFile(localFile);
        taskData.setSession(csContext.getSession());
    }

    public void readyTask() {
        mTaskData = new Select()
                .from(UploadTask.class)
                .where(UploadTask_Table.mTaskId.eq(mTaskId))
                .querySingle();
    }

    private static String generateFileName(String localFile) {
        final String prefix = Base64Coder.encodeString(localFile);
        return prefix + ".jpg";
    }

    @Override
    public Void call() throws Exception {
        UploadTask task = new UploadTask(mTaskId);
        // exists counts rows with this primary key, so a stored row is reused instead of being
        // inserted again.
        if (task.exists()) {
            readyTask();
        } else {
            createTask(task);
        }
        if (mTaskData.isCancel()) {
            return null;
        }
        // Finished counts as working, so a completed upload is never sent again.
        if (mTaskData.isWorking()) {
            return null;
        }
        if (NetStateManager.onNet2() && mHasPermission) {
            // The active state is persisted before uploading, so a second call for the same id
            // stops at the isWorking check.
            mTaskData.setProgress(0);
            mTaskData.setState(UploadTask.STATE_ACTIVE);
            mTaskData.update();

            Dentry dentry = new Dentry.DentryBuilder()
                    .setName(mTaskData.getExtendUploadData().getOtherName())
                    .setScope(Constants.SCOPE_PUBLIC)
                    .setPath(mTaskData.getExtendUploadData().getFilePath())
                    .build();
            dentry.upload(mTaskData.getLocalFile(), EMPTY_EXTEND_UPLOAD_DATA, ContextUtil.getContext(),
                    mTaskData.getUuid(), new IDataProcessListener() {
                @Override
                public void onNotifyBeginExecute(String s, String s1, boolean b) {
                }

                @Override
                public void onNotifyProgress(String s, String s1, boolean b, long progress, long total) {
                    // An unknown total is skipped, which also avoids dividing by zero below.
                    if (total <= 0) {
                        return;
                    }
                    // Percentage clamped to 0..100: 512 of 2048 bytes gives 51200 / 2048 = 25.
                    int pro = Math.min(100, Math.max(0, (int) (progress * 100 / total)));
                    mTaskData.setProgress(pro);
                    mTaskData.update();
                }

                @Override
                public void onNotifyPostExecute(String s, String s1, boolean b, Object o) {
                    // A null or unparsable result fails the task; otherwise the dentry id is
                    // stored, which isSuccess needs as well as the finish state.
                    Dentry dentry = readResultDentry(o);
                    if (dentry == null) {
                        mTaskData.setState(UploadTask.STATE_FAIL);
                    } else {
                        mTaskData.setDentryId(dentry.getDentryId().toString());
                        mTaskData.setState(UploadTask.STATE_FINISH);
                    }
                    mTaskData.update();
                }

                @Override
                public void onNotifyPostFail(String s, String s1, boolean b, Exception e) {
                    // I/O and DAO errors leave the task restartable; any other exception is
                    // printed and fails it.
                    if (e instanceof IOException || e instanceof DaoException) {
                        mTaskData.setState(UploadTask.STATE_MUST_RESTART);
                    } else {
                        e.printStackTrace();
                        mTaskData.setState(UploadTask.STATE_FAIL);
                    }
                    mTaskData.update();
                }
            });
        } else {
            mTaskData.setState(UploadTask.STATE_MUST_RESTART);
            mTaskData.update();
        }
        return null;
    }

    private void createTask(UploadTask task) {
        setupTask(task, mCsContext, mLocalFile);
        task.insert();
        mTaskData = task;
    }

    @Override
    protected void onException(Exception e) throws RuntimeException {
        super.onException(e);
        e.printStackTrace();
        // mTaskData is null when the exception came before the row was loaded or created, so
        // nothing is stored then.
        if (mTaskData != null) {
            mTaskData.setState(UploadTask.STATE_FAIL);
            mTaskData.update();
        }
    }

    /**
     * Parses the result's toString text into a Dentry with the shared object mapper; null input or
     * an IOException yields null.
     */
    public static Dentry readResultDentry(Object obj) {
        if (obj == null) {
            return null;
        }
        String objString = obj.toString();
        Dentry dentry = null;
        try {
            dentry = ObjectMapperUtils.getMapperInstance().readValue(objString, Dentry.class);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return dentry;
    }
}
