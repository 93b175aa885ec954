/*
 * Decides from device and model names whether playing original-quality F4V or M3U8 streams should
 * be avoided on the current phone. Each check has one overload that reads android.os.Build and one
 * that takes the names directly.
 */
package com.nd.sdp.ele.android.video.tools;

import android.os.Build;

public class OriginalSpecialDevice {
    private static final String[] DEVICE_LIST_NOT_SUPPORT_F4V_FOR_ORIGINAL = new String[] {
            "mx3",
            "A788t",
            "EOS_lte",
            "hwmt7",
            "bbk89_cmcc_jb2",
    };

    private static final String[] MODEL_LIST_NOT_SUPPORT_F4V_FOR_ORIGINAL = new String[] {
            "TCL S838M",
    };


    private static final String[] DEVICE_LIST_NOT_SUPPORT_M3U8_FOR_ORIGINAL = new String[] {
            "bbk89_cmcc_jb2",
            "mx3"
    };

    public static boolean isDeviceNotSupportF4vForOriginal () {
        return isDeviceNotSupportF4vForOriginal(
                android.os.Build.DEVICE,
                android.os.Build.MODEL);
    }

    public static boolean isDeviceNotSupportF4vForOriginal (String deviceName, String modelName) {
        boolean ret = false;
        for (String notSupportDevice : DEVICE_LIST_NOT_SUPPORT_F4V_FOR_ORIGINAL) {
            // A name matches when it equals an entry as given or in lower case, so capitalised
            // entries such as "A788t" match only exactly; a null name throws NullPointerException
            // here.
            if (notSupportDevice.equals(deviceName) || notSupportDevice.equals(deviceName.toLowerCase())) {
                ret = true;
                break;
            }
        }

        if (!ret) {
            for (String notSupportDevice : MODEL_LIST_NOT_SUPPORT_F4V_FOR_ORIGINAL) {
                if (notSupportDevice.equals(modelName) || notSupportDevice.equals(modelName.toLowerCase())) {
                    ret = true;
                    break;
                }
            }
        }

        // Any device or model name containing upper-case "TCL" gives true, whatever the lists
        // hold.
        if (deviceName.contains("TCL") || modelName.contains("TCL")) {
            ret = true;
        }

        return ret;
    }

    // KITKAT及之前不支持原始m3u8播放，之后某些设备也不能使用original播放
    public static boolean isDeviceNotSupportm3U8ForOriginal() {
        return isDeviceNotSupportm3U8ForOriginal(android.os.Build.DEVICE);
    }

    // KITKAT及之前不支持原始m3u8播放，之后某些设备也不能使用original播放
    public static boolean isDeviceNotSupportm3U8ForOriginal(String deviceName) {
        boolean ret = true;
        // SDK_INT is read from the running system even in this overload, so the device name
        // matters only above API 19; at 19 or below the answer is always true.
        if (Build.VERSION.SDK_INT > 19) {
            ret = false;
            for (String notSupportDevice : DEVICE_LIST_NOT_SUPPORT_M3U8_FOR_ORIGINAL) {
                if (notSupportDevice.equals(deviceName) || notSupportDevice.equals(deviceName.toLowerCase())) {
                    ret = true;
                    break;
                }
            }
        }

        return ret;
    }
}
