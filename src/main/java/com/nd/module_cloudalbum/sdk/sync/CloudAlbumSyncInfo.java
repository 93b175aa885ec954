/*
 * Describes one album sync task: the album id, owner, sync type, an integer state and a parameter
 * map that CloudAlbumSyncInfoFactory fills with catalog id, uid and env. start builds a fresh
 * worker from those parameters through createSyncTask and starts it; only the ALBUM type produces
 * one. stop sets the outside-cancel flag and puts the state back to STATE_STOP. getId combines the
 * catalog id and album id into the task's key.
 */
package com.nd.module_cloudalbum.sdk.sync;

import android.text.TextUtils;

import com.nd.module_cloudalbum.sdk.bean.AlbumOwner;
import com.nd.module_cloudalbum.sdk.sync.albumtask.AlbumSyncTask;
import com.nd.module_cloudalbum.sdk.sync.albumtask.SyncConfig;
import com.nd.module_cloudalbum.sdk.sync.util.SyncKeyUtil;
import com.nd.module_cloudalbum.sdk.sync.model.SyncType;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class CloudAlbumSyncInfo implements Serializable {

    /**
     * States run STATE_STOP 0, STATE_READY 1, STATE_SYNCING 2, STATE_PRE_COMPLETE 3 and
     * STATE_COMPLETED 4. STATE_NONE is never set in this class; CloudAlbumSyncHelper reports it
     * when no task is found.
     */
    public static final int STATE_COMPLETED = 4;

    public static final int STATE_NONE = -100;

    /**
     * Of the parameter keys, only the catalog id, uid and env keys are read in this class.
     */
    public static final String PARAMS_KEY_PHOTO_LIST = "params_key_photo_list";

    public static final int STATE_PRE_COMPLETE = 3;

    public static final String PARAMS_KEY_CATALOG_ID = "params_key_catalog_id";

    public static final String PARAMS_KEY_ALBUM = "params_key_album";

    public static final int STATE_STOP = 0;

    public static final int STATE_SYNCING = 2;

    public static final int STATE_READY = 1;

    public static final String PARAMS_KEY_UID = "params_key_uid";

    public static final String PARAMS_KEY_ENV = "params_key_env";

    public long mCreateTime;

    private String mId;

    /**
     * Starts at STATE_STOP and returns there on stop. Other values come from outside, through
     * setState or this public field.
     */
    public int mState = STATE_STOP;

    private Map<String, Object> mParams = new HashMap<>();

    /**
     * Required by start and passed into every AlbumSyncTask.
     */
    public SyncCallback mSyncDispatcher;

    private SyncConfig mSyncWorker;

    private SyncType mSyncType;

    private AlbumOwner mOwner;

    /**
     * Set by stop and cleared only after start has created and started a worker.
     */
    public boolean mCancelFromOutside = false;

    public CloudAlbumSyncInfo(String id, AlbumOwner owner, SyncType syncType) {
        mId = id;
        mOwner = owner;
        mSyncType = syncType;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void addParam(String key, Object value) {
        mParams.put(key, value);
    }

    /**
     * Returns null unless the dispatcher is set and all three parameters are present and
     * non-empty. The album id is not checked here, since start already rejects an empty one.
     */
    protected AlbumSyncTask createAlbumSyncTask() {
        AlbumSyncTask syncTaskCatalog = null;
        if (mSyncDispatcher != null && mParams != null) {
            if (mParams.containsKey(PARAMS_KEY_CATALOG_ID) && mParams.containsKey(PARAMS_KEY_UID)
                    && mParams.containsKey(PARAMS_KEY_ENV)) {
                String catalogId = String.valueOf(mParams.get(PARAMS_KEY_CATALOG_ID));
                String uid = String.valueOf(mParams.get(PARAMS_KEY_UID));
                String env = String.valueOf(mParams.get(PARAMS_KEY_ENV));
                if (!TextUtils.isEmpty(catalogId) && !TextUtils.isEmpty(uid) && !TextUtils.isEmpty(env)) {
                    syncTaskCatalog = new AlbumSyncTask(mSyncDispatcher, mId, catalogId, mOwner, uid, env);
                }
            }
        }
        return syncTaskCatalog;
    }

    /**
     * Any type other than ALBUM yields null, and start then leaves no worker.
     */
    protected SyncConfig createSyncTask() {
        SyncConfig syncWorker = null;
        switch (mSyncType) {
            case ALBUM:
                syncWorker = createAlbumSyncTask();
                break;
            default:
                break;
        }
        return syncWorker;
    }

    /**
     * For ALBUM the id is SyncKeyUtil.makeKey(catalogId, albumId). If that key comes back empty,
     * the bare album id is used.
     */
    public String getId() {
        String id = mId;
        switch (mSyncType) {
            case ALBUM:
                String catalogId = String.valueOf(mParams.get(PARAMS_KEY_CATALOG_ID));
                if (!TextUtils.isEmpty(catalogId)) {
                    id = SyncKeyUtil.makeKey(catalogId, mId);
                }
                break;
            default:
                break;
        }
        return !TextUtils.isEmpty(id) ? id : mId;
    }

    public Map<String, Object> getParams() {
        return mParams;
    }

    public int getState() {
        return mState;
    }

    public boolean isInvalid() {
        return TextUtils.isEmpty(mId);
    }

    public void setId(String id) {
        mId = id;
    }

    public void setState(int state) {
        mState = state;
    }

    public void start() {
        if (mSyncDispatcher == null || isInvalid()) {
            return;
        }
        // Any previous worker is dropped before a new one is built, so this info never holds two
        // workers.
        if (mSyncWorker != null) {
            if (!mSyncWorker.isEnabled()) {
                mSyncWorker.setEnabled(false);
            }
            mSyncWorker = null;
        }
        mSyncWorker = createSyncTask();
        if (mSyncWorker != null) {
            mSyncWorker.start();
            mCancelFromOutside = false;
        }
    }

    /**
     * The worker reference is kept after stop; the next start discards it and builds a new one.
     */
    public void stop() {
        mCancelFromOutside = true;
        if (mSyncWorker != null && !mSyncWorker.isEnabled()) {
            mSyncWorker.setEnabled(true);
        }
        mState = STATE_STOP;
    }
}
