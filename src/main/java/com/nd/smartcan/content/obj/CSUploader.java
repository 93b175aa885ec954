/*
 * Starts and tracks uploads of local files or byte arrays to a remote content service, either
 * asynchronously through the DataTransfer task queue or synchronously by calling an upload
 * processor directly. The asynchronous methods check their inputs and report failures to the
 * caller's listener. They derive a task key from the remote target and the local file, then either
 * attach the listener to a task that is already running or start a new one. A shared static map
 * ties each task key to an UploadDataProcessListener that holds the caller listeners, and
 * addUploadProcessListener and removeUploadProcessListener edit that map later. The synchronous
 * methods throw on bad input and return the Dentry produced by the processor, or null; an
 * IGetToken is preferred whenever one is given, and the session provider is used only when it is
 * null.
 */
package com.nd.smartcan.content.obj;

import android.text.TextUtils;
import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.base.authorize.IGetSession;
import com.nd.smartcan.content.base.authorize.IGetToken;
import com.nd.smartcan.content.base.authorize.INotify;
import com.nd.smartcan.content.base.bean.Dentry;
import com.nd.smartcan.content.obj.listener.IUploadProcessListener;
import com.nd.smartcan.content.obj.listener.UploadDataProcessListener;
import com.nd.smartcan.content.obj.upload.UploadCoverDataProcessorBySession;
import com.nd.smartcan.content.obj.upload.UploadCoverDataProcessorByToken;
import com.nd.smartcan.content.obj.upload.UploadCoverPathDataProcessorBySession;
import com.nd.smartcan.content.obj.upload.UploadCoverPathDataProcessorByToken;
import com.nd.smartcan.content.obj.upload.UploadDataProcessorBySession;
import com.nd.smartcan.content.obj.upload.UploadDataProcessorByToken;
import com.nd.smartcan.content.obj.upload.dao.UploadRestDAO;
import com.nd.smartcan.datatransfer.DataProcessOptions;
import com.nd.smartcan.datatransfer.DataTransfer;
import com.nd.smartcan.datatransfer.assist.keying.DefaultKeyGenerator;
import com.nd.smartcan.datatransfer.assist.keying.IKeyGenerator;
import com.nd.smartcan.datatransfer.utils.FileUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * <strong>标题：CSUploader</strong><br>
 * <strong>描述：上传接口类</strong><br>
 */
public class CSUploader {

    /**
     * Lazily created shared instance returned by getInstance; volatile so that the double-checked
     * locking there never hands another thread a reference to a half-built object.
     */
    private static volatile CSUploader instance;

    /**
     * TAG
     */
    public static final String TAG = CSUploader.class.getSimpleName();
    /**
     * 任务Key对应的上传任务监听器<br>
     * Key：任务Key Value：上传任务监听器
     */
    public static final Map<String, UploadDataProcessListener> mDataProcessListenerMap = Collections.synchronizedMap(new HashMap<String, UploadDataProcessListener>());

    /**
     * The constructor is public, so instances other than the one from getInstance can exist; they
     * all share the static listener map and TAG.
     */
    public CSUploader() {
        // Boolean.FALSE unboxes to false, so the print never runs; the block only leaves a
        // reference to the Hack class inside the constructor.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Double-checked locking: the unsynchronized null test skips the lock once the instance
     * exists, and the second test inside the lock stops two threads that both saw null from each
     * creating an object.
     */
    protected static CSUploader getInstance() {
        if (null == instance) {
            synchronized (CSUploader.class) {
                if (null == instance) {
                    instance = new CSUploader();
                }
            }
        }
        return instance;
    }

    /**
     * 上传资源
     */
    protected String upload(String serviceName, String localPath, String remoteDstPath, String tag, int scope, IUploadProcessListener listener, IGetToken iGetToken, IGetSession iGetSession, INotify notify) {
        IKeyGenerator defaultKeyGenerator = new DefaultKeyGenerator();
        // The key comes from the remote destination and the local file; isTaskExist below uses it
        // to find a task already queued for this pair.
        String key = defaultKeyGenerator.generate(remoteDstPath, localPath, false);
        // Without a listener nothing can be reported, so no upload is started and the empty string
        // is returned; callers can read an empty key as "not started".
        if (listener == null) {
            key = "";
        } else {
            // Checks run in this order and stop at the first failure. The listener receives the
            // generated key together with the exception, but the method then returns "" because no
            // task was created under that key.
            if (TextUtils.isEmpty(serviceName)) {
                listener.onNotifyFail(key, new Exception("serviceName must not be null"));
                key = "";
            } else if (TextUtils.isEmpty(localPath)) {
                listener.onNotifyFail(key, new Exception("localPath must not be null"));
                key = "";
            } else if (TextUtils.isEmpty(remoteDstPath)) {
                listener.onNotifyFail(key, new Exception("remoteDstPath must not be null"));
                key = "";
            } else if (remoteDstPath.indexOf("/") < 0) {
                listener.onNotifyFail(key, new Exception("remoteDstPath must contain \"/\""));
                key = "";
            } else if ((iGetToken == null) && (iGetSession == null)) {
                listener.onNotifyFail(key, new Exception("iGetToken、iGetSession must not all null"));
                key = "";
            } else {
                // Duplicate request: if DataTransfer already has a task with this key, no second
                // upload is started and the new listener joins the aggregator for that task.
                if (DataTransfer.getInstance().isTaskExist(key)) {
                    if (mDataProcessListenerMap.containsKey(key)) {
                        UploadDataProcessListener dataProcessListener = mDataProcessListenerMap.get(key);
                        dataProcessListener.addProcessListener(listener);
                    } else {
                        UploadDataProcessListener dataProcessListener = new UploadDataProcessListener();
                        dataProcessListener.addProcessListener(listener);
                        mDataProcessListenerMap.put(key, dataProcessListener);
                    }
                } else {
                    // No running task, so any aggregator still mapped to this key belongs to an
                    // earlier task and is dropped before the new one is recorded.
                    if (mDataProcessListenerMap.containsKey(key)) {
                        mDataProcessListenerMap.remove(key);
                    }
                    // Splits the remote path at its last "/": for "/a/b/c.jpg" the name is "c.jpg"
                    // and the path is "/a/b". A leading "/" yields an empty first segment, so the
                    // path keeps its leading slash. A remote path with no "/" is reported to the
                    // listener earlier and never reaches this point.
                    String[] temp = remoteDstPath.split("/");
                    // Trailing empty strings are discarded by split, so a path ending in "/" such
                    // as "a/b/" gives temp {"a","b"}, name "b" and path "a".
                    StringBuffer dentryName = new StringBuffer(temp[temp.length - 1].toString());
                    StringBuffer dentryPath = new StringBuffer("");
                    for (int i = 0; i < temp.length - 1; i++) {
                        dentryPath.append(temp[i]).append("/");
                    }
                    dentryPath.deleteCharAt(dentryPath.length() - 1);
                    // These properties travel with the task inside DataProcessOptions to the
                    // processor: the numeric scope, the split name and parent path, and the
                    // service name.
                    Map<String, Object> requestPropertyHashMap = new HashMap<>();
                    requestPropertyHashMap.put("scope", scope);
                    requestPropertyHashMap.put("name", dentryName.toString());
                    requestPropertyHashMap.put("path", dentryPath.toString());
                    requestPropertyHashMap.put("serviceName", serviceName);

                    DataProcessOptions dataProcessOptions;
                    // The token processor is built whenever iGetToken is present. The session
                    // processor is reached only when iGetToken is null, and the validation above
                    // guarantees that iGetSession is then non-null.
                    if (iGetToken != null) {
                        UploadDataProcessorByToken dataProcessor = new UploadDataProcessorByToken(tag, iGetToken, notify);
                        dataProcessOptions = new DataProcessOptions.Builder().dataProcessor(dataProcessor).requestPropertyHashMap(requestPropertyHashMap).build();
                    } else {
                        UploadDataProcessorBySession dataProcessor = new UploadDataProcessorBySession(tag, iGetSession, notify);
                        dataProcessOptions = new DataProcessOptions.Builder().dataProcessor(dataProcessor).requestPropertyHashMap(requestPropertyHashMap).build();
                    }
                    // Each new task gets its own aggregator with the caller's listener as its
                    // first member. More listeners join later through the duplicate branch above
                    // or through addUploadProcessListener.
                    UploadDataProcessListener dataProcessListener = new UploadDataProcessListener();
                    dataProcessListener.addProcessListener(listener);
                    // The key stored in the map and returned is the one upFile gives back for the
                    // queued task. The final argument here is false, while the byte-array overload
                    // passes true.
                    key = DataTransfer.getInstance().upFile(remoteDstPath, localPath, dataProcessListener, dataProcessOptions, false);
                    // Storing the aggregator under the task key lets later duplicate calls and the
                    // add or remove listener methods reach the same object.
                    mDataProcessListenerMap.put(key, dataProcessListener);
                }
            }
        }
        return key;
    }

    /**
     * upload
     */
    protected String upload(String serviceName, final byte[] bytes, String remoteDstPath, String tag, int scope, IUploadProcessListener listener, IGetToken iGetToken, IGetSession iGetSession, INotify notify) {
        // The key starts empty, so a null byte array is reported to the listener with "" and "" is
        // returned without touching storage.
        String key = "";
        if(bytes == null){
            if (listener != null) {
                listener.onNotifyFail(key, new Exception("bytes must not be null"));
            }
        } else {
            // UUID.nameUUIDFromBytes builds a name-based UUID from an MD5 digest of the content.
            // Identical byte arrays therefore map to the same ".tmp" file in the storage directory
            // from FileUtils.getSDPath(), and to the same key when the remote path is the same.
            String localPath =FileUtils.getSDPath().getAbsolutePath() + File.separator + UUID.nameUUIDFromBytes(bytes) + ".tmp";
            // The temporary file is written before any of the checks below, so a failed check or a
            // null listener still leaves the file on storage. Write errors are only logged, and
            // the returned File is ignored here.
            getFileFromBytes(bytes, localPath);
            IKeyGenerator defaultKeyGenerator = new DefaultKeyGenerator();
            key = defaultKeyGenerator.generate(remoteDstPath, localPath, false);
            // With no listener the temp file has already been written, but no task is queued and
            // "" is returned.
            if (listener == null) {
                key = "";
            } else {
                // There is no localPath check in this overload, because the path was just built
                // from the storage directory and is never empty.
                if (TextUtils.isEmpty(serviceName)) {
                    listener.onNotifyFail(key, new Exception("serviceName must not be null"));
                    key = "";
                } else if (TextUtils.isEmpty(remoteDstPath)) {
                    listener.onNotifyFail(key, new Exception("remoteDstPath must not be null"));
                    key = "";
                } else if (remoteDstPath.indexOf("/") < 0) {
                    listener.onNotifyFail(key, new Exception("remoteDstPath must contain \"/\""));
                    key = "";
                } else if ((iGetToken == null) && (iGetSession == null)) {
                    listener.onNotifyFail(key, new Exception("iGetToken、iGetSession must not all null"));
                    key = "";
                } else {
                    // The same duplicate handling as in the path-based overload: a running task
                    // with this key gains the listener instead of a second upload being started.
                    if (DataTransfer.getInstance().isTaskExist(key)) {
                        if (mDataProcessListenerMap.containsKey(key)) {
                            UploadDataProcessListener dataProcessListener = mDataProcessListenerMap.get(key);
                            dataProcessListener.addProcessListener(listener);
                        } else {
                            UploadDataProcessListener dataProcessListener = new UploadDataProcessListener();
                            dataProcessListener.addProcessListener(listener);
                            mDataProcessListenerMap.put(key, dataProcessListener);
                        }
                    } else {
                        if (mDataProcessListenerMap.containsKey(key)) {
                            mDataProcessListenerMap.remove(key);
                        }
                        // The remote path is split into name and parent path exactly as in the
                        // path-based overload. The "/" check above guarantees at least one
                        // separator.
                        String[] temp = remoteDstPath.split("/");
                        StringBuffer dentryName = new StringBuffer(temp[temp.length - 1].toString());
                        StringBuffer dentryPath = new StringBuffer("");
                        for (int i = 0; i < temp.length - 1; i++) {
                            dentryPath.append(temp[i]).append("/");
                        }
                        dentryPath.deleteCharAt(dentryPath.length() - 1);
                        Map<String, Object> requestPropertyHashMap = new HashMap<>();
                        requestPropertyHashMap.put("scope", scope);
                        requestPropertyHashMap.put("name", dentryName.toString());
                        requestPropertyHashMap.put("path", dentryPath.toString());
                        requestPropertyHashMap.put("serviceName", serviceName);

                        DataProcessOptions dataProcessOptions;
                        if (iGetToken != null) {
                            UploadDataProcessorByToken dataProcessor = new UploadDataProcessorByToken(tag, iGetToken, notify);
                            dataProcessOptions = new DataProcessOptions.Builder().dataProcessor(dataProcessor).requestPropertyHashMap(requestPropertyHashMap).build();
                        } else {
                            UploadDataProcessorBySession dataProcessor = new UploadDataProcessorBySession(tag, iGetSession, notify);
                            dataProcessOptions = new DataProcessOptions.Builder().dataProcessor(dataProcessor).requestPropertyHashMap(requestPropertyHashMap).build();
                        }
                        UploadDataProcessListener dataProcessListener = new UploadDataProcessListener();
                        dataProcessListener.addProcessListener(listener);
                        // Queues the generated temp file rather than a caller file, and passes
                        // true as the final upFile argument where the path-based overload passes
                        // false.
                        key = DataTransfer.getInstance().upFile(remoteDstPath, localPath, dataProcessListener, dataProcessOptions, true);
                        mDataProcessListenerMap.put(key, dataProcessListener);
                    }
                }
            }
        }
        return key;
    }

    /**
     * 上传资源（同步）
     */
    protected Dentry uploadSync(String serviceName, String localPath, String remoteDstPath, String tag, int scope, IGetToken iGetToken, IGetSession iGetSession, INotify notify) throws Exception {
        // The inputs are checked in this order and the first failure is thrown to the caller,
        // since there is no listener to report to. Unlike the asynchronous overload, this method
        // does not check for a "/" in remoteDstPath.
        if (TextUtils.isEmpty(serviceName)) {
            throw new Exception("serviceName must not be null");
        }
        if (TextUtils.isEmpty(localPath)) {
            throw new Exception("localPath must not be null");
        }
        if (TextUtils.isEmpty(remoteDstPath)) {
            throw new Exception("remoteDstPath must not be null");
        }
        if ((iGetToken == null) && (iGetSession == null)) {
            throw new Exception("iGetToken、iGetSession must mot all null");
        }
        // For example, "/docs/a.txt" splits into {"", "docs", "a.txt"}, giving name "a.txt" and
        // path "/docs".
        String[] temp = remoteDstPath.split("/");
        StringBuffer dentryName = new StringBuffer(temp[temp.length - 1].toString());
        StringBuffer dentryPath = new StringBuffer("");
        for (int i = 0; i < temp.length - 1; i++) {
            dentryPath.append(temp[i]).append("/");
        }
        dentryPath.deleteCharAt(dentryPath.length() - 1);
        Map<String, Object> requestPropertyHashMap = new HashMap<>();
        requestPropertyHashMap.put("scope", scope);
        requestPropertyHashMap.put("name", dentryName.toString());
        requestPropertyHashMap.put("path", dentryPath.toString());
        requestPropertyHashMap.put("serviceName", serviceName);

        // The upload runs in the calling thread through processData, bypassing DataTransfer and
        // the listener map, so it gets no task key and no deduplication.
        if (iGetToken != null) {
            UploadDataProcessorByToken dataProcessor = new UploadDataProcessorByToken(tag, iGetToken, notify);
            Object object = dataProcessor.processData(remoteDstPath, localPath, null, null, requestPropertyHashMap, null);
            // Only a Dentry result is passed back; any other result, including null, falls through
            // to the final null return.
            if (object instanceof Dentry) {
                return (Dentry) object;
            }
        } else {
            UploadDataProcessorBySession dataProcessor = new UploadDataProcessorBySession(tag, iGetSession, notify);
            Object object = dataProcessor.processData(remoteDstPath, localPath, null, null, requestPropertyHashMap, null);
            if (object instanceof Dentry) {
                return (Dentry) object;
            }
        }
        // Reached when the processor returns something other than a Dentry.
        return null;
    }

    /**
     * upload sync
     */
    protected Dentry uploadSync(String serviceName, final byte[] bytes, String remoteDstPath, String tag, int scope, IGetToken iGetToken, IGetSession iGetSession, INotify notify) throws Exception {
        // The null check comes first because the temp-file name below is derived from the bytes.
        if (bytes == null) {
            throw new Exception("bytes must not be null");
        }
        // The file is named and written exactly as in the asynchronous byte overload, so the same
        // content always reuses one ".tmp" path. It is written before the remaining checks run, so
        // it stays on storage even if one of them throws.
        String localPath = FileUtils.getSDPath().getAbsolutePath() + File.separator + UUID.nameUUIDFromBytes(bytes) + ".tmp";
        getFileFromBytes(bytes, localPath);
        if (TextUtils.isEmpty(serviceName)) {
            throw new Exception("serviceName must not be null");
        }
        if (TextUtils.isEmpty(remoteDstPath)) {
            throw new Exception("remoteDstPath must not be null");
        }
        if ((iGetToken == null) && (iGetSession == null)) {
            throw new Exception("iGetToken、iGetSession must mot all null");
        }
        // Same name and parent-path split as the other path-based methods, performed on the
        // caller-supplied remote destination.
        String[] temp = remoteDstPath.split("/");
        StringBuffer dentryName = new StringBuffer(temp[temp.length - 1].toString());
        StringBuffer dentryPath = new StringBuffer("");
        for (int i = 0; i < temp.length - 1; i++) {
            dentryPath.append(temp[i]).append("/");
        }
        dentryPath.deleteCharAt(dentryPath.length() - 1);
        Map<String, Object> requestPropertyHashMap = new HashMap<>();
        requestPropertyHashMap.put("scope", scope);
        requestPropertyHashMap.put("name", dentryName.toString());
        requestPropertyHashMap.put("path", dentryPath.toString());
        requestPropertyHashMap.put("serviceName", serviceName);

        if (iGetToken != null) {
            UploadDataProcessorByToken dataProcessor = new UploadDataProcessorByToken(tag, iGetToken, notify);
            // The processor uploads the generated temp file, and the result is narrowed to a
            // Dentry exactly as in the path-based synchronous overload.
            Object object = dataProcessor.processData(remoteDstPath, localPath, null, null, requestPropertyHashMap, null);
            if (object instanceof Dentry) {
                return (Dentry) object;
            }
        } else {
            UploadDataProcessorBySession dataProcessor = new UploadDataProcessorBySession(tag, iGetSession, notify);
            Object object = dataProcessor.processData(remoteDstPath, localPath, null, null, requestPropertyHashMap, null);
            if (object instanceof Dentry) {
                return (Dentry) object;
            }
        }
        return null;
    }

    /**
     * 覆盖上传资源
     */
    protected String uploadCoverById(String serviceName, String localPath, UUID dentryId, String tag, int scope, IUploadProcessListener listener, IGetToken iGetToken, IGetSession iGetSession, INotify notify) {
        IKeyGenerator defaultKeyGenerator = new DefaultKeyGenerator();
        // The dentry id string takes the place of the remote path in the key. A repeated cover
        // upload of the same local file to the same dentry therefore maps to the same task.
        String key = defaultKeyGenerator.generate(dentryId.toString(), localPath, false);
        // As in upload, a missing listener means no task is started and "" is returned.
        if (listener == null) {
            key = "";
        } else {
            if (TextUtils.isEmpty(serviceName)) {
                listener.onNotifyFail(key, new Exception("serviceName must not be null"));
                key = "";
            } else if (TextUtils.isEmpty(localPath)) {
                listener.onNotifyFail(key, new Exception("localPath must not be null"));
                key = "";
            } else if (dentryId == null || TextUtils.isEmpty(dentryId.toString())) {
                listener.onNotifyFail(key, new Exception("dentryId must not be null"));
                key = "";
            } else if ((iGetToken == null) && (iGetSession == null)) {
                listener.onNotifyFail(key, new Exception("iGetToken、iGetSession must not all null"));
                key = "";
            } else {
                // A task already running for this dentry and file gains the listener instead of
                // being started again.
                if (DataTransfer.getInstance().isTaskExist(key)) {
                    if (mDataProcessListenerMap.containsKey(key)) {
                        UploadDataProcessListener dataProcessListener = mDataProcessListenerMap.get(key);
                        dataProcessListener.addProcessListener(listener);
                    } else {
                        UploadDataProcessListener dataProcessListener = new UploadDataProcessListener();
                        dataProcessListener.addProcessListener(listener);
                        mDataProcessListenerMap.put(key, dataProcessListener);
                    }
                } else {
                    if (mDataProcessListenerMap.containsKey(key)) {
                        mDataProcessListenerMap.remove(key);
                    }
                    // No name or path split is needed, because the target is identified by
                    // dentryId alone. In this asynchronous form it is stored as the UUID object
                    // itself.
                    Map<String, Object> requestPropertyHashMap = new HashMap<>();
                    requestPropertyHashMap.put("scope", scope);
                    requestPropertyHashMap.put("dentryId", dentryId);
                    requestPropertyHashMap.put("serviceName", serviceName);

                    DataProcessOptions dataProcessOptions;
                    // The cover processors are chosen by the same rule as the plain upload: the
                    // token provider when present, otherwise the session provider.
                    if (iGetToken != null) {
                        UploadCoverDataProcessorByToken dataProcessor = new UploadCoverDataProcessorByToken(tag, iGetToken, notify);
                        dataProcessOptions = new DataProcessOptions.Builder().dataProcessor(dataProcessor).requestPropertyHashMap(requestPropertyHashMap).build();
                    } else {
                        UploadCoverDataProcessorBySession dataProcessor = new UploadCoverDataProcessorBySession(tag, iGetSession, notify);
                        dataProcessOptions = new DataProcessOptions.Builder().dataProcessor(dataProcessor).requestPropertyHashMap(requestPropertyHashMap).build();
                    }
                    UploadDataProcessListener dataProcessListener = new UploadDataProcessListener();
                    dataProcessListener.addProcessListener(listener);
                    // upFile receives the dentry id string where the other overloads pass the
                    // remote path, matching the string used to build the key.
                    key = DataTransfer.getInstance().upFile(dentryId.toString(), localPath, dataProcessListener, dataProcessOptions, false);
                    mDataProcessListenerMap.put(key, dataProcessListener);
                }
            }
        }
        return key;
    }

    /**
     * 覆盖上传资源
     */
    protected String uploadCoverByPath(String serviceName, String localPath, String remoteDstPath, String tag, int scope, IUploadProcessListener listener, IGetToken iGetToken, IGetSession iGetSession, INotify notify) {
        IKeyGenerator defaultKeyGenerator = new DefaultKeyGenerator();
        // The key is built from the remote path and local file as in upload, so a cover upload and
        // a plain upload of the same pair share a key.
        String key = defaultKeyGenerator.generate(remoteDstPath.toString(), localPath, false);
        if (listener == null) {
            key = "";
        } else {
            if (TextUtils.isEmpty(serviceName)) {
                listener.onNotifyFail(key, new Exception("serviceName must not be null"));
                key = "";
            } else if (TextUtils.isEmpty(localPath)) {
                listener.onNotifyFail(key, new Exception("localPath must not be null"));
                key = "";
            } else if (remoteDstPath == null || TextUtils.isEmpty(remoteDstPath.toString())) {
                listener.onNotifyFail(key, new Exception("remoteDstPath must not be null"));
                key = "";
            } else if (remoteDstPath.indexOf("/") < 0) {
                listener.onNotifyFail(key, new Exception("remoteDstPath must contain \"/\""));
                key = "";
            } else if ((iGetToken == null) && (iGetSession == null)) {
                listener.onNotifyFail(key, new Exception("iGetToken、iGetSession must not all null"));
                key = "";
            } else {
                // The duplicate handling is the same as in upload: an existing task gains the
                // listener, otherwise a stale map entry is removed and a new task is queued.
                if (DataTransfer.getInstance().isTaskExist(key)) {
                    if (mDataProcessListenerMap.containsKey(key)) {
                        UploadDataProcessListener dataProcessListener = mDataProcessListenerMap.get(key);
                        dataProcessListener.addProcessListener(listener);
                    } else {
                        UploadDataProcessListener dataProcessListener = new UploadDataProcessListener();
                        dataProcessListener.addProcessListener(listener);
                        mDataProcessListenerMap.put(key, dataProcessListener);
                    }
                } else {
                    if (mDataProcessListenerMap.containsKey(key)) {
                        mDataProcessListenerMap.remove(key);
                    }
                    // The name and parent path of the file to overwrite are split from the remote
                    // path, e.g. "/x/y.png" gives name "y.png" and path "/x".
                    String[] temp = remoteDstPath.split("/");
                    StringBuffer dentryName = new StringBuffer(temp[temp.length - 1].toString());
                    StringBuffer dentryPath = new StringBuffer("");
                    for (int i = 0; i < temp.length - 1; i++) {
                        dentryPath.append(temp[i]).append("/");
                    }
                    dentryPath.deleteCharAt(dentryPath.length() - 1);
                    Map<String, Object> requestPropertyHashMap = new HashMap<>();
                    requestPropertyHashMap.put("scope", scope);
                    requestPropertyHashMap.put("name", dentryName.toString());
                    requestPropertyHashMap.put("path", dentryPath.toString());
                    requestPropertyHashMap.put("serviceName", serviceName);

                    DataProcessOptions dataProcessOptions;
                    if (iGetToken != null) {
                        // The cover-path processors receive the same property set as a plain
                        // upload, and the processor class alone selects the overwrite behaviour.
                        UploadCoverPathDataProcessorByToken dataProcessor = new UploadCoverPathDataProcessorByToken(tag, iGetToken, notify);
                        dataProcessOptions = new DataProcessOptions.Builder().dataProcessor(dataProcessor).requestPropertyHashMap(requestPropertyHashMap).build();
                    } else {
                        UploadCoverPathDataProcessorBySession dataProcessor = new UploadCoverPathDataProcessorBySession(tag, iGetSession, notify);
                        dataProcessOptions = new DataProcessOptions.Builder().dataProcessor(dataProcessor).requestPropertyHashMap(requestPropertyHashMap).build();
                    }
                    UploadDataProcessListener dataProcessListener = new UploadDataProcessListener();
                    dataProcessListener.addProcessListener(listener);
                    // Queued under the remote path with false as the final argument, like the
                    // plain path upload; the returned key replaces the generated one in the map.
                    key = DataTransfer.getInstance().upFile(remoteDstPath, localPath, dataProcessListener, dataProcessOptions, false);
                    mDataProcessListenerMap.put(key, dataProcessListener);
                }
            }
        }
        return key;
    }

    /**
     * 覆盖上传资源(同步)
     */
    protected Dentry uploadCoverByIdSync(String serviceName, String localPath, UUID dentryId, String tag, int scope, IGetToken iGetToken, IGetSession iGetSession, INotify notify) throws Exception {
        // These checks mirror uploadCoverById, but each failure is thrown instead of being
        // reported to a listener.
        if (TextUtils.isEmpty(serviceName)) {
            throw new Exception("serviceName must not be null");
        }
        if (TextUtils.isEmpty(localPath)) {
            throw new Exception("localPath must not be null");
        }
        if (dentryId == null || TextUtils.isEmpty(dentryId.toString())) {
            throw new Exception("dentryId must not be null");
        }
        if ((iGetToken == null) && (iGetSession == null)) {
            throw new Exception("iGetToken、iGetSession must not all null");
        }

        Map<String, Object> requestPropertyHashMap = new HashMap<>();
        requestPropertyHashMap.put("scope", scope);
        // Here dentryId is stored as its string form, whereas the asynchronous cover-by-id method
        // stores the UUID object.
        requestPropertyHashMap.put("dentryId", dentryId.toString());
        requestPropertyHashMap.put("serviceName", serviceName);

        if (iGetToken != null) {
            UploadCoverDataProcessorByToken dataProcessor = new UploadCoverDataProcessorByToken(tag, iGetToken, notify);
            // Runs the cover processor directly in the calling thread with the dentry id string in
            // the remote-path position, and returns only a Dentry result.
            Object object = dataProcessor.processData(dentryId.toString(), localPath, null, null, requestPropertyHashMap, null);
            if (object instanceof Dentry) {
                return (Dentry) object;
            }
        } else {
            UploadCoverDataProcessorBySession dataProcessor = new UploadCoverDataProcessorBySession(tag, iGetSession, notify);
            Object object = dataProcessor.processData(dentryId.toString(), localPath, null, null, requestPropertyHashMap, null);
            if (object instanceof Dentry) {
                return (Dentry) object;
            }
        }
        return null;
    }

    /**
     * 覆盖上传资源(同步)
     */
    protected Dentry uploadCoverByPathSync(String serviceName, String localPath, String remoteDstPath, String tag, int scope, IGetToken iGetToken, IGetSession iGetSession, INotify notify) throws Exception {
        // These checks mirror uploadCoverByPath, except that the "/" check is absent and every
        // failure is thrown.
        if (TextUtils.isEmpty(serviceName)) {
            throw new Exception("serviceName must not be null");
        }
        if (TextUtils.isEmpty(localPath)) {
            throw new Exception("localPath must not be null");
        }
        if (remoteDstPath == null || TextUtils.isEmpty(remoteDstPath.toString())) {
            throw new Exception("remoteDstPath must not be null");
        }
        if ((iGetToken == null) && (iGetSession == null)) {
            throw new Exception("iGetToken、iGetSession must not all null");
        }
        // The name and parent-path split is the same as in the other path-based methods.
        String[] temp = remoteDstPath.split("/");
        StringBuffer dentryName = new StringBuffer(temp[temp.length - 1].toString());
        StringBuffer dentryPath = new StringBuffer("");
        for (int i = 0; i < temp.length - 1; i++) {
            dentryPath.append(temp[i]).append("/");
        }
        dentryPath.deleteCharAt(dentryPath.length() - 1);
        Map<String, Object> requestPropertyHashMap = new HashMap<>();
        requestPropertyHashMap.put("scope", scope);
        requestPropertyHashMap.put("name", dentryName.toString());
        requestPropertyHashMap.put("path", dentryPath.toString());
        requestPropertyHashMap.put("serviceName", serviceName);

        // The token provider wins when present. The result is returned only if it is a Dentry, and
        // null otherwise.
        if (iGetToken != null) {
            UploadCoverPathDataProcessorByToken dataProcessor = new UploadCoverPathDataProcessorByToken(tag, iGetToken, notify);
            Object object = dataProcessor.processData(remoteDstPath, localPath, null, null, requestPropertyHashMap, null);
            if (object instanceof Dentry) {
                return (Dentry) object;
            }
        } else {
            UploadCoverPathDataProcessorBySession dataProcessor = new UploadCoverPathDataProcessorBySession(tag, iGetSession, notify);
            Object object = dataProcessor.processData(remoteDstPath, localPath, null, null, requestPropertyHashMap, null);
            if (object instanceof Dentry) {
                return (Dentry) object;
            }
        }
        return null;
    }

    /**
     * 尝试秒传
     */
    protected Dentry tryQuickUploadByMd5(String serviceName, String md5, String remoteDstPath, int scope, IGetToken iGetToken, IGetSession iGetSession) throws Exception {
        // Asks the service to create the dentry from the MD5 of content it may already hold, so no
        // file data is sent. Bad input throws, but every request outcome other than a Dentry
        // yields null.
        if (TextUtils.isEmpty(serviceName)) {
            throw new Exception("serviceName must not be null");
        }
        if (TextUtils.isEmpty(md5)) {
            throw new Exception("md5 must not be null");
        }
        if (TextUtils.isEmpty(remoteDstPath)) {
            throw new Exception("remoteDstPath must not be null");
        }
        if ((iGetToken == null) && (iGetSession == null)) {
            throw new Exception("iGetToken、iGetSession must not all null");
        }
        String[] temp = remoteDstPath.split("/");
        StringBuffer dentryName = new StringBuffer(temp[temp.length - 1].toString());
        StringBuffer dentryPath = new StringBuffer("");
        for (int i = 0; i < temp.length - 1; i++) {
            dentryPath.append(temp[i]).append("/");
        }
        dentryPath.deleteCharAt(dentryPath.length() - 1);
        if (!TextUtils.isEmpty(md5)) {
            try {
                // The request map is a raw HashMap. "path" holds the StringBuffer object itself,
                // while "name" is converted to a String.
                HashMap pram = new HashMap<>();
                pram.put("path", dentryPath);
                pram.put("name", dentryName.toString());
                pram.put("md5", md5);
                pram.put("scope", scope);

                Object object;
                // A token provider is handed over as is. With only a session provider,
                // getSession() is called at this point and its result is passed instead.
                if (iGetToken != null) {
                    object = new UploadRestDAO().tryQuickUpload(serviceName, pram, iGetToken);
                } else {
                    object = new UploadRestDAO().tryQuickUpload(serviceName, pram, iGetSession.getSession());
                }
                // A result whose text is "CS/SESSION_NOT_FOUND" gives null, the same answer the
                // caller gets for any other miss.
                if (object != null && object.toString().equals("CS/SESSION_NOT_FOUND")) {
                    return null;
                }
                // The instanceof test already fails for null, so only a real Dentry is returned.
                if (object != null && object instanceof Dentry) {
                    return (Dentry) object;
                }
            } catch (Exception e) {
                Log.e(TAG, "秒传失败，异常信息：" + e.getMessage());
                return null;
            }
        }
        return null;
    }

    /**
     * 增加上传中每个进度监听器
     */
    protected boolean addUploadProcessListener(String key, IUploadProcessListener listener) throws Exception {
        // A null listener throws even when the key is unknown. An unknown key returns false and
        // stores nothing, so the listener is not kept for a task started later.
        boolean result = false;
        if (listener == null) {
            throw new Exception("listener must not be null");
        }
        // Only keys recorded by the asynchronous upload methods are found here. After a new task
        // replaces a stale entry, listeners on the old aggregator are no longer reachable through
        // the map.
        if (mDataProcessListenerMap.containsKey(key)) {
            UploadDataProcessListener dataProcessListener = mDataProcessListenerMap.get(key);
            dataProcessListener.addProcessListener(listener);
            result = true;
        }

        return result;
    }

    /**
     * 移除上传中每个进度监听器
     */
    protected boolean removeUploadProcessListener(String key, IUploadProcessListener listener) throws Exception {
        // The null check comes first and throws regardless of the key, as in
        // addUploadProcessListener.
        boolean result = false;
        if (listener == null) {
            throw new Exception("listener must not be null");
        }
        // Returns true whenever the key is known, whatever removeProcessListener did. Removing a
        // listener that was never added still reports true.
        if (mDataProcessListenerMap.containsKey(key)) {
            UploadDataProcessListener dataProcessListener = mDataProcessListenerMap.get(key);
            dataProcessListener.removeProcessListener(listener);
            result = true;
        }

        return result;
    }

    /**
     * getFileFromBytes
     */
    private File getFileFromBytes(byte[] bytes, String filePath) {
        // Writes the whole array to filePath; FileOutputStream truncates any existing file there
        // first. Failures are logged rather than thrown, and the File object is returned even when
        // nothing was written.
        File file = null;
        FileOutputStream fstream = null;
        BufferedOutputStream bstream = null;
        try{
            file = new File(filePath);
            // A missing parent directory or denied access surfaces here as FileNotFoundException,
            // which is only logged; the method still returns the File object.
            fstream = new FileOutputStream(file);
            bstream = new BufferedOutputStream(fstream);
            bstream.write(bytes);
        } catch(FileNotFoundException fe){
            if(fe != null){
                Log.e(TAG, Log.getStackTraceString(fe));
            }
        } catch(IOException e){
            if(e != null){
                Log.e(TAG, Log.getStackTraceString(e));
            }
        } finally {
            // The buffered stream is closed first so its buffered bytes are flushed into fstream.
            // Closing fstream afterwards finds it already closed through the wrapper, which has no
            // effect.
            if(bstream != null){
                try {
                    bstream.close();
                }catch(IOException e){
                    if(e != null){
                        Log.e(TAG, Log.getStackTraceString(e));
                    }
                }
            }
            if(fstream != null){
                try {
                    fstream.close();
                }catch(IOException e){
                    if(e != null){
                        Log.e(TAG, Log.getStackTraceString(e));
                    }
                }
            }
        }
        // file is non-null whenever the File constructor ran, because the streams opened after it
        // cannot undo that assignment.
        return file;
    }

}
