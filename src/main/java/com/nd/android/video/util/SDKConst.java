/*
 * Shared constants: result codes, two string keys, and render modes choosing full screen, full
 * content, or automatic (-1).
 */
package com.nd.android.video.util;

public final class SDKConst {
    public static final int ERROR_CODE = -1;
    public static final int FAIL_CODE = 0;
    public static final int SUCCESS_CODE = 200;
    public static final String USERNAME = "username";
    public static final String CONFURI = "confUri";

    public static final int RENDER_FULL_SCREEN = 0;/*全屏, 去掉周边参与者，以及蒙板效果，只显示大的SurfaceView*/
    public static final int RENDER_FULL_CONTENT= 1;/*全部显示, 各方参与者都存在*/
    public static final int RENDER_AUTO= -1;
}
