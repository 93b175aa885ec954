/*
 * A patch download description with URL, size and MD5 as public fields; since they carry no JSON
 * annotations, Jackson uses the field names as keys.
 */
package com.nd.android.appbox.model;

import com.nd.sdp.imapp.fix.Hack;

public class AppPatch extends AppBaseType {

    private static final long serialVersionUID = 1L;
    
    public String url;

    public int size;

    public String md5;

    public AppPatch() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
