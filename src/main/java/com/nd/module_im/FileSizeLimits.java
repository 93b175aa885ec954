/*
 * Exposes three image size values, small, medium and large, read from the CsManager file size enum
 * when the class loads.
 */
package com.nd.module_im;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.CsManager;

/**
 * 图片的裁剪标准
 *
 */
public final class FileSizeLimits {
    /**图片的大小*/
    public static final int SMALL_SIZE = CsManager.CS_FILE_SIZE.SIZE_80.getSize();
    public static final int MEDIUM_SIZE = CsManager.CS_FILE_SIZE.SIZE_160.getSize();
    public static final int LARGE_SIZE = CsManager.CS_FILE_SIZE.SIZE_960.getSize();

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
