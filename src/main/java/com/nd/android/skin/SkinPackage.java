/*
 * Plain holder for a skin package's path and name fields.
 */
package com.nd.android.skin;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 皮肤包描述信息及皮肤包信息
 */
public class SkinPackage {

    private String mPath;
    private String mName;

    public SkinPackage() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
