/*
 * Filters a directory listing down to subdirectories and to files whose names end with one of the
 * listed suffixes, ignoring case.
 */
package com.nd.smartcan.appfactory.script.hotfix.Utils;

import java.io.File;
import java.io.FilenameFilter;

/**
 * 需要校验的轻应用文件：目录（继续查找）以及脚本、页面、样式、React 包文件
 */
public class VerifyFilenameFilter implements FilenameFilter {

    private static final String[] SUFFIXES = {".js", ".html", ".htm", ".css", ".bundle", ".json"};

    @Override
    public boolean accept(File dir, String name) {
        if (name == null) {
            return false;
        }
        File file = new File(dir, name);
        // Directories pass whatever their name, so a walk over the listing can descend into them.
        if (file.isDirectory()) {
            return true;
        }
        // Lower-casing lets "APP.JS" match ".js".
        String lower = name.toLowerCase();
        for (String suffix : SUFFIXES) {
            if (lower.endsWith(suffix)) {
                return true;
            }
        }
        return false;
    }
}
