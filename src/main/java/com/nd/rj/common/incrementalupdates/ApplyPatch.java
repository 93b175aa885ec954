/*
 * Tries once, when the class is initialized, to load the native IncrementalUpdates library and
 * records in a flag whether that worked. canUseNative exposes the flag, and applyPatch is the
 * native entry point that takes an old APK path, a patch path and a new APK path.
 */
package com.nd.rj.common.incrementalupdates;

import com.nd.sdp.imapp.fix.Hack;

public final class ApplyPatch {

    private static final boolean sCanUseNative;
    static {
        boolean res = true;

        try {
            System.loadLibrary("IncrementalUpdates");
        } catch (Throwable ex) {
            res = false;
        }

        sCanUseNative = res;
    }

    public ApplyPatch() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static boolean canUseNative() {
        return sCanUseNative;
    }

    public static native int applyPatch(String oldApkPath, String patchPath,
            String newApkPath);

}
