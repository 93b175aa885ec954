package com.nd.android.sdp.module_file_explorer.utils;

/**
 * One entry of the folder being browsed. Two entries are equal when they are the same path, so a
 * selection survives re-reading the folder.
 */
public class FileExplorerInfo {
    public String fileName;
    public String filePath;
    public long fileSize;
    /**
     * Folders carry fileSize 0; see FileExplorerUtil.getFileInfo.
     */
    public boolean IsDir;
    public long ModifiedDate;
    public boolean Selected;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof FileExplorerInfo)) {
            return false;
        }
        String other = ((FileExplorerInfo) o).filePath;
        return filePath == null ? other == null : filePath.equals(other);
    }

    @Override
    public int hashCode() {
        // Matches equals: same path, same hash; a null path hashes to 0.
        return filePath != null ? filePath.hashCode() : 0;
    }
}
