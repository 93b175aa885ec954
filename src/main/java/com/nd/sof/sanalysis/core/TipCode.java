/*
 * Tip codes 10004 to 10006: low volume, clipped voice, low quality.
 */
package com.nd.sof.sanalysis.core;

public class TipCode {
    public static final int TIP_LOW_VOLUME = 10004;
    public static final int TIP_VOICE_CLIP = 10005;
    public static final int TIP_LOW_QUALITY = 10006;
}
