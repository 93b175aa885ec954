/*
 * Picks a free file next to the wanted one by adding a rising number in brackets before the
 * extension, trying 1, 2, ... until a name doesn't exist.
 */
package com.nd.android.sdp.dm.options;

import java.io.File;

/**
 * Keeps the existing file and saves the new one as "name(1).ext", "name(2).ext", ...
 */
public class RenameConflictStragedy implements ConflictStragedy {

    @Override
    public File resolve(File destFile) {
        if (!destFile.exists()) {
            return destFile;
        }
        String name = destFile.getName();
        int dot = name.lastIndexOf('.');
        // dot > 0 keeps a name that only has a leading dot whole: ".nomedia" becomes
        // ".nomedia(1)". "a.tar.gz" splits at its last dot into "a.tar(1).gz".
        String base = dot > 0 ? name.substring(0, dot) : name;
        String ext = dot > 0 ? name.substring(dot) : "";
        for (int i = 1; ; i++) {
            File candidate = new File(destFile.getParentFile(), base + "(" + i + ")" + ext);
            if (!candidate.exists()) {
                return candidate;
            }
        }
    }
}
