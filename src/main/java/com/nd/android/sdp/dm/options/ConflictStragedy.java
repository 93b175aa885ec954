package com.nd.android.sdp.dm.options;

import java.io.File;

/**
 * Decides the file a finished download is saved as when the wanted file already exists.
 */
public interface ConflictStragedy {

    /**
     * Returns the file to write to, which may be destFile itself when nothing is there.
     */
    File resolve(File destFile);
}
