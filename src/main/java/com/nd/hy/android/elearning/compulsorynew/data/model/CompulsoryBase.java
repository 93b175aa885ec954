/*
 * Shared constants for the content-provider database and the authority used to build model URIs.
 */
package com.nd.hy.android.elearning.compulsorynew.data.model;

import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.sdp.imapp.fix.Hack;

public class  CompulsoryBase {
    public static final String BASE_CONTENT_URI = "content://";
    public static final int VERSION = 3;
    public static final String AUTHORITY = "com.nd.hy.android.elearning.compulsory.provider";
    public static final String NAME = "ForceLearningNew";


    public static String getAuthority() {
        // Derived from the running app's package name rather than the AUTHORITY constant;
        // RankChangeinfo builds its URI from this value.
        return AppContextUtil.getContext().getPackageName() + ".compulsorynew_provider";
    }

    {if(Boolean.FALSE){System.out.println(Hack.class);}}
}
