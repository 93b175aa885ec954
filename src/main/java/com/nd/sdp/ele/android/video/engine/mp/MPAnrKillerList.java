package com.nd.sdp.ele.android.video.engine.mp;

import com.nd.sdp.imapp.fix.Hack;

import java.util.Collections;
import java.util.List;

/**
 * Devices (Build.DEVICE) on which MediaPlayer calls may block the main thread, so the engine makes
 * them on the io scheduler there (see TransformerUtil). No device is listed by default.
 */
public class MPAnrKillerList {

    /**
     * Empty and immutable, so isInList is always false until devices are listed here.
     */
    private static final List<String> DEVICES = Collections.emptyList();

    public MPAnrKillerList() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static boolean isInList(String device) {
        // A null device is never in the list.
        return device != null && DEVICES.contains(device);
    }
}
