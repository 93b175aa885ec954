package com.nd.android.sdp.module_file_explorer.memory;

/**
 * A storage location the file explorer offers on its first screen.
 */
public interface IFMMemory {

    /** The name shown for the location. */
    String getName();

    /** The folder browsing starts from. */
    String getRootPath();
}
