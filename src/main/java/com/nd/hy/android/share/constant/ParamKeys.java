/*
 * Keys for a QR code encoding exchange: content to encode, image size, the resulting bitmap, and
 * the callback entry.
 */
package com.nd.hy.android.share.constant;

import com.nd.sdp.imapp.fix.Hack;

public class ParamKeys {
    /** 二维码内容 */
    public static final String CONTENT = "content";
    
    /** 二维码大小 */
    public static final String SIZE = "size";
    
    /** 生成二维码Bitmap*/
    public static final String IMAGE = "image";
    
    /** 事件的回调类*/
    public static final String RESULT = "result";

    public ParamKeys() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
