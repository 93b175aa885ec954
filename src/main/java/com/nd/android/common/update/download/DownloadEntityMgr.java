/*
 * Tracks downloads and patch merges in progress in two synchronized sets keyed by URL plus local
 * path, so the same package is not fetched or merged twice into the same file. Callers check
 * isDownloading or isPatching before starting, then clear the flag when the work ends.
 */
package com.nd.android.common.update.download;

import com.nd.sdp.imapp.fix.Hack;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * <b>说明：</b>记录正在下载、正在合并增量包的任务（按地址和本地路径），避免同一个包重复下载
 */
public final class DownloadEntityMgr {

    private static final DownloadEntityMgr INSTANCE = new DownloadEntityMgr();

    private final Set<String> mDownloading = Collections.synchronizedSet(new HashSet<String>());
    private final Set<String> mPatching = Collections.synchronizedSet(new HashSet<String>());

    private DownloadEntityMgr() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static DownloadEntityMgr instance() {
        return INSTANCE;
    }

    /**
     * Joins the two with '|', so url "a" and path "/b" give "a|/b"; a null argument becomes the
     * text "null" instead of failing.
     */
    private static String key(String url, String localPath) {
        return url + "|" + localPath;
    }

    public boolean isDownloading(String url, String localPath) {
        return mDownloading.contains(key(url, localPath));
    }

    /**
     * Adding a key that is already present or removing an absent one changes nothing, so this is
     * an on/off flag, not a counter.
     */
    public void setDownloading(String url, String localPath, boolean downloading) {
        if (downloading) {
            mDownloading.add(key(url, localPath));
        } else {
            mDownloading.remove(key(url, localPath));
        }
    }

    public boolean isPatching(String url, String localPath) {
        return mPatching.contains(key(url, localPath));
    }

    public void setPatching(String url, String localPath, boolean patching) {
        if (patching) {
            mPatching.add(key(url, localPath));
        } else {
            mPatching.remove(key(url, localPath));
        }
    }
}
