package com.nd.android.sdp.module_file_explorer.helper;

import com.nd.android.sdp.module_file_explorer.utils.FileExplorerInfo;

import java.util.Comparator;

/**
 * The order of a folder's entries: folders first, then by name, case ignored.
 */
public class FileSortHelper {

    private final Comparator<FileExplorerInfo> mComparator = new Comparator<FileExplorerInfo>() {
        @Override
        public int compare(FileExplorerInfo lhs, FileExplorerInfo rhs) {
            // Folders sort before files whatever their names.
            if (lhs.IsDir != rhs.IsDir) {
                return lhs.IsDir ? -1 : 1;
            }
            // A missing name compares as "", so it sorts first among its kind.
            String l = lhs.fileName == null ? "" : lhs.fileName;
            String r = rhs.fileName == null ? "" : rhs.fileName;
            return l.compareToIgnoreCase(r);
        }
    };

    public Comparator<FileExplorerInfo> getComparator() {
        return mComparator;
    }
}
