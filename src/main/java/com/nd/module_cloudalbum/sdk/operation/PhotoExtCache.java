/*
 * Process-wide store for the latest PhotoExt list, reached through a lazily created, synchronized
 * singleton. Setting replaces the contents only when the new list is non-empty.
 */
package com.nd.module_cloudalbum.sdk.operation;

import com.nd.module_cloudalbum.sdk.bean.PhotoExt;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

public final class PhotoExtCache {
    private static PhotoExtCache instance;
    private List<PhotoExt> photos = new ArrayList();

    private PhotoExtCache() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static synchronized PhotoExtCache getInstance() {
        if(null == instance) {
            instance = new PhotoExtCache();
        }

        return instance;
    }

    /**
     * A null or empty argument keeps the previous photos, so this cannot empty the cache.
     */
    public void setPhotos(List<PhotoExt> photos) {
        if(photos != null && !photos.isEmpty() && this.photos != null) {
            this.photos.clear();
            this.photos.addAll(photos);
        }

    }

    /**
     * Hands out the live list, so any caller change alters the cached photos.
     */
    public List<PhotoExt> getPhotos() {
        return this.photos;
    }
}
