/*
 * Resolves download keys to files under the data_path sandbox directory held by the native
 * context, and turns absolute paths back into sandbox-relative ones.
 */
package com.nd.sdp.android.common.downloader.jswrapper;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.js.INativeContext;

import java.io.File;
import java.io.IOException;

/**
 * 文件存储策略
 */
public class SdpFileStragedy implements IFileStragedy {
    public SdpFileStragedy() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getAbsolutePath(INativeContext nativeContext, String downloadKey) {
        String sandboxPath = (String) nativeContext.getValue("data_path");
        File sandboxDir = new File(sandboxPath);
        File target = new File(sandboxDir, downloadKey);
        // Keys that resolve outside the sandbox are rejected: with data_path /sandbox, the key
        // "../other" resolves to /other and throws here.
        if (!isInsideDir(sandboxDir, target)) {
            throw new IllegalArgumentException("Invalid download key: " + downloadKey);
        }
        return target.getAbsolutePath();
    }

    private static boolean isInsideDir(File baseDir, File file) {
        try {
            String base = baseDir.getCanonicalPath();
            String path = file.getCanonicalPath();
            // The separator is appended so a sibling such as /sandboxx does not pass as inside
            // /sandbox; a path that cannot be canonicalized counts as outside.
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return path.equals(base) || path.startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public String getRelativePath(INativeContext nativeContext, String absolutePath) {
        String sandboxPath = (String) nativeContext.getValue("data_path");
        File sandboxDir = new File(sandboxPath);
        // relativize returns the file URI unchanged when it is not under the sandbox, so its
        // absolute path comes back.
        return sandboxDir.toURI().relativize(new File(absolutePath).toURI()).getPath();
    }

    @Override
    public boolean fileExits(String absolutePath) {
        return new File(absolutePath).exists();
    }


}
