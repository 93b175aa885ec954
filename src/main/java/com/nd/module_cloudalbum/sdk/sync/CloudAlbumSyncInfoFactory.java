/*
 * Builds the ALBUM-type info used by CloudAlbumSyncHelper. It stores catalog id, uid and env as
 * parameters because createAlbumSyncTask and getId read them from there. It validates nothing, so
 * callers check their inputs first.
 */
package com.nd.module_cloudalbum.sdk.sync;

import com.nd.module_cloudalbum.sdk.bean.AlbumOwner;
import com.nd.module_cloudalbum.sdk.sync.model.SyncType;

public final class CloudAlbumSyncInfoFactory {

    public static final CloudAlbumSyncInfo create(String albumId, String catalogId, AlbumOwner owner,
            String uid, String env) {
        CloudAlbumSyncInfo info = new CloudAlbumSyncInfo(albumId, owner, SyncType.ALBUM);
        info.addParam(CloudAlbumSyncInfo.PARAMS_KEY_CATALOG_ID, catalogId);
        info.addParam(CloudAlbumSyncInfo.PARAMS_KEY_UID, uid);
        info.addParam(CloudAlbumSyncInfo.PARAMS_KEY_ENV, env);
        return info;
    }
}
