/*
 * Holds the shared temp folder path, built once as the external storage root plus /webstorm/temp/
 * and ending in a separator, so file names can be appended directly.
 */
package com.nd.sdp.android.webstorm.constants;

import android.os.Environment;

import java.io.File;

/**
 * WebStorm 的常量
 */
public final class Constant {

    /** 压缩等处理后的临时文件目录，以分隔符结尾 **/
    public static final String TEMP_DIR = Environment.getExternalStorageDirectory().getAbsolutePath()
            + File.separator + "webstorm" + File.separator + "temp" + File.separator;

    private Constant() {
    }
}
