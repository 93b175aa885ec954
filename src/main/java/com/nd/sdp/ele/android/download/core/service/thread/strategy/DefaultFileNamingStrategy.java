/*
 * Turns a resource into a file path under the download root and, when that path is taken, finds
 * the first numbered variant that is free. getFilePath throws when no root is given;
 * isRenameOnConflict returning true tells callers to ask onConflict for another path whenever the
 * first is already taken.
 */
package com.nd.sdp.ele.android.download.core.service.thread.strategy;

import android.net.Uri;
import android.text.TextUtils;

import com.nd.sdp.ele.android.download.core.data.model.DownloadResource;
import com.nd.sdp.ele.android.download.core.exception.DownloadException;
import com.nd.sdp.imapp.fix.Hack;

import java.io.File;

/**
 * Names the file after the last path segment of the uri (else the title, else the resource id)
 * inside parentPath, and renames to "name(1).ext", "name(2).ext" ... when the file exists.
 */
public class DefaultFileNamingStrategy implements IFileNamingStrategy {

    public DefaultFileNamingStrategy() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getFilePath(String parentPath, DownloadResource resource) throws DownloadException {
        if (TextUtils.isEmpty(parentPath)) {
            throw new DownloadException("Download root directory is not set.");
        }
        String name = null;
        if (!TextUtils.isEmpty(resource.getUri())) {
            name = Uri.parse(resource.getUri()).getLastPathSegment();
        }
        if (TextUtils.isEmpty(name)) {
            name = resource.getTitle();
        }
        if (TextUtils.isEmpty(name)) {
            name = String.valueOf(resource.getResId());
        }
        // Characters not allowed in file names are replaced.
        name = name.replaceAll("[\\\\/:*?\"<>|]", "_");
        return new File(parentPath, name).getPath();
    }

    @Override
    public boolean isRenameOnConflict() {
        return true;
    }

    @Override
    public String onConflict(String path) {
        File file = new File(path);
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        // dot > 0 keeps a leading dot as part of the name: ".nomedia" gets no extension and
        // becomes ".nomedia(1)", while "a.tar.gz" splits into "a.tar" and ".gz", giving
        // "a.tar(1).gz".
        String base = dot > 0 ? name.substring(0, dot) : name;
        String ext = dot > 0 ? name.substring(dot) : "";
        int i = 1;
        File candidate;
        do {
            candidate = new File(file.getParentFile(), base + "(" + i + ")" + ext);
            i++;
        } while (candidate.exists() || new File(candidate.getPath() + ".download").exists());
        return candidate.getPath();
    }
}
