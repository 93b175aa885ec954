/*
 * Keeps an in-memory index of netdisk transfer records, filled from the TransmitManager when
 * constructed and then kept current through its progress and state callbacks. Upload records are
 * keyed by TransmitDentry.computeUploadKey of parent id and local path, and download records by
 * dentry id, each in its own concurrent map. Callers get the shared instance from getInstance and
 * ask isCached or getCachedDentry whether a file has a download record. Callbacks update stored
 * objects in place, and entries leave the maps only through clear.
 */
package com.nd.android.sdp.netdisk.transmit.cache;

import android.text.TextUtils;

import com.nd.android.sdp.netdisk.sdk.NetDiskManager;
import com.nd.android.sdp.netdisk.sdk.netdisklist.bean.NetDiskDentry;
import com.nd.android.sdp.netdisk.sdk.transmit.TransmitListener;
import com.nd.android.sdp.netdisk.sdk.transmit.TransmitManager;
import com.nd.android.sdp.netdisk.sdk.transmit.bean.TransmitDentry;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import javax.inject.Inject;

public final class TransmitCache implements TransmitListener {

    private static TransmitCache instance = null;
    /**
     * Upload records, keyed by computeUploadKey(parentId, localPath).
     */
    private ConcurrentHashMap<String, TransmitDentry> byCompositeKey;
    /**
     * Download records, keyed by dentry id; records with an empty id are never stored.
     */
    private ConcurrentHashMap<String, TransmitDentry> byDentryId;

    /**
     * Assigned NetDiskManager.INSTANCE in the constructor, so it is set even without injection.
     */
    @Inject NetDiskManager sdk;

    TransmitCache() {
        byCompositeKey = new ConcurrentHashMap<>();
        byDentryId = new ConcurrentHashMap<>();
        // sdk must be set before loadDentries runs, because loadDentries calls
        // sdk.getTransmitService().
        sdk = NetDiskManager.INSTANCE;
        loadDentries();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The first call builds the cache, which queries the transmit service and registers the
     * listener; later calls return that same object.
     */
    public static TransmitCache getInstance() {
        if (instance == null) {
            synchronized (TransmitCache.class) {
                if (instance == null) {
                    instance = new TransmitCache();
                }
            }
        }
        return instance;
    }

    /**
     * Returns null for a null dentry, an empty id or an id that is not indexed.
     */
    private TransmitDentry findById(TransmitDentry dentry) {
        TransmitDentry result = null;
        if (dentry != null && !TextUtils.isEmpty(dentry.getDentryId())) {
            result = byDentryId.get(dentry.getDentryId());
        }
        return result;
    }

    private void putById(TransmitDentry dentry) {
        if (dentry != null && !TextUtils.isEmpty(dentry.getDentryId())) {
            byDentryId.put(dentry.getDentryId(), dentry);
        }
    }

    private boolean containsId(TransmitDentry dentry) {
        boolean result = false;
        if (dentry != null && !TextUtils.isEmpty(dentry.getDentryId())) {
            result = byDentryId.containsKey(dentry.getDentryId());
        }
        return result;
    }

    /**
     * Unlike the id lookups, this does not check fields for emptiness; the key is whatever
     * computeUploadKey returns.
     */
    private TransmitDentry findByKey(TransmitDentry dentry) {
        TransmitDentry result = null;
        if (dentry != null) {
            String key = TransmitDentry.computeUploadKey(dentry.getParentId(), dentry.getLocalPath());
            result = byCompositeKey.get(key);
        }
        return result;
    }

    // transmit type 1, tracked by parent id and local path
    private List<TransmitDentry> collectUploadTasks() {
        // Queries type 1 records with status codes 3, 1 and 0 and joins them in that order; codes
        // not listed are not loaded.
        TransmitManager service = sdk.getTransmitService();
        List<TransmitDentry> requests = new ArrayList<>();

        List<TransmitDentry> uploading = service.getDentries(1, 3);
        requests.addAll(uploading);

        List<TransmitDentry> paused = service.getDentries(1, 1);
        requests.addAll(paused);

        List<TransmitDentry> waiting = service.getDentries(1, 0);
        requests.addAll(waiting);
        return requests;
    }

    // transmit type 0, tracked by dentry id
    private List<TransmitDentry> collectDownloadTasks() {
        // Queries type 0 records with codes 2, 0, 1 and 3, so unlike uploads, code 3 records are
        // indexed too.
        TransmitManager service = sdk.getTransmitService();
        List<TransmitDentry> requests = new ArrayList<>();

        List<TransmitDentry> downloading = service.getDentries(0, 2);
        requests.addAll(downloading);

        List<TransmitDentry> waiting = service.getDentries(0, 0);
        requests.addAll(waiting);

        List<TransmitDentry> paused = service.getDentries(0, 1);
        requests.addAll(paused);

        List<TransmitDentry> finished = service.getDentries(0, 3);
        requests.addAll(finished);
        return requests;
    }

    private void putByKey(TransmitDentry dentry) {
        if (dentry != null) {
            String key = TransmitDentry.computeUploadKey(dentry.getParentId(), dentry.getLocalPath());
            byCompositeKey.put(key, dentry);
        }
    }

    private boolean containsKey(TransmitDentry dentry) {
        boolean result = false;
        if (dentry != null) {
            String key = TransmitDentry.computeUploadKey(dentry.getParentId(), dentry.getLocalPath());
            result = byCompositeKey.containsKey(key);
        }
        return result;
    }

    /**
     * True only for a non-directory entry (getIsDir() == 0) with a non-empty id that has a
     * download record; upload records are not consulted.
     */
    public boolean isCached(NetDiskDentry dentry) {
        boolean result = false;
        // only cached file
        if (dentry != null && dentry.getIsDir() == 0 && !TextUtils.isEmpty(dentry.getDentryId())) {
            result = byDentryId.containsKey(dentry.getDentryId());
        }
        return result;
    }

    /**
     * Looks up the download record by id and returns null when none exists.
     */
    public TransmitDentry getCachedDentry(NetDiskDentry dentry) {
        return byDentryId.get(dentry.getDentryId());
    }

    /**
     * Uploads are indexed before downloads, and this cache then registers itself as a listener.
     * Calling it again re-puts the current records, overwriting entries that have the same key.
     */
    public void loadDentries() {
        List<TransmitDentry> uploads = collectUploadTasks();
        for (TransmitDentry upload : uploads) {
            putByKey(upload);
        }
        List<TransmitDentry> downloads = collectDownloadTasks();
        for (TransmitDentry download : downloads) {
            putById(download);
        }
        sdk.getTransmitService().addListener(this);
    }

    /**
     * Empties both maps but leaves the listener registered, so later callbacks repopulate them.
     */
    public void clear() {
        byCompositeKey.clear();
        byDentryId.clear();
    }

    /**
     * Exceptions and completions leave cached records unchanged, so their stored status comes only
     * from onTransmitStateChange.
     */
    @Override
    public void onException(int i, TransmitDentry transmitDentry, Throwable throwable) {
    }

    @Override
    public void onTransmitCompleted(int i, TransmitDentry transmitDentry, NetDiskDentry netDiskDentry) {
    }

    /**
     * A known record has only its transferred byte count updated in place, while an unknown one is
     * stored as the passed object. Transmit types other than 0 and 1 are ignored. For example, a
     * type 1 callback for a new parent id and local path adds that dentry to byCompositeKey as
     * received.
     */
    @Override
    public void onTransmitProgress(int transmitType, TransmitDentry dentry, long currentTransferredBytes, long totalLength) {
        switch (transmitType) {
            case 0:
                if (containsId(dentry)) {
                    TransmitDentry data = findById(dentry);
                    if (data != null) {
                        data.setTransferredBytes(currentTransferredBytes);
                    }
                } else {
                    putById(dentry);
                }
                break;
            case 1:
                if (containsKey(dentry)) {
                    TransmitDentry data = findByKey(dentry);
                    if (data != null) {
                        data.setTransferredBytes(currentTransferredBytes);
                    }
                } else {
                    putByKey(dentry);
                }
                break;
        }
    }

    /**
     * Uses the same lookup as onTransmitProgress but sets the status to toState; fromState is not
     * used.
     */
    @Override
    public void onTransmitStateChange(int transmitType, TransmitDentry dentry, int fromState, int toState) {
        switch (transmitType) {
            case 0:
                if (containsId(dentry)) {
                    TransmitDentry data = findById(dentry);
                    if (data != null) {
                        data.setStatus(toState);
                    }
                } else {
                    putById(dentry);
                }
                break;
            case 1:
                if (containsKey(dentry)) {
                    TransmitDentry data = findByKey(dentry);
                    if (data != null) {
                        data.setStatus(toState);
                    }
                } else {
                    putByKey(dentry);
                }
                break;
        }
    }
}
