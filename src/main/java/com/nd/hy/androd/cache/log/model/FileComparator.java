/*
 * Orders FileInfo entries by last-modified time, so an ascending sort puts the oldest file first.
 */
package com.nd.hy.androd.cache.log.model;

import java.util.Comparator;

public class FileComparator implements Comparator<FileInfo> {
    @Override
    public int compare(FileInfo lhs, FileInfo rhs) {
        return Long.compare(lhs.getLastModifyTime(), rhs.getLastModifyTime());
    }
}
