/*
 * Wraps a native conversion from a source file path to a target file path, using a library loaded
 * when the class initializes.
 */
package com.nd.media.amr;

import com.nd.sdp.imapp.fix.Hack;

public class Amr2WavDecoder {
    static{
        System.loadLibrary("jsb-codec");
    }

    public Amr2WavDecoder() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static native int convert(String sourceFilePath, String targetFilePath);
}
