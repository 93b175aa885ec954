package com.nd.sdp.userinfoview.sdk;

import com.nd.sdp.imapp.fix.Hack;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = -1;
    public static final String VERSION_NAME = "";

    public static final String APPLICATION_ID = "com.nd.sdp.userinfoview.sdk";
    public static final String BUILD_TYPE = "release";

    public static final String mVersionName = "0.5.6.uivsdk";
    public static final String mPomVersion = "56";
    public static final String mSdpBuildBranch = "master";
    public static final String mGitRevision = "164";
    public static final String mGitHeadShortSha = "387ec33";
    public static final String mGitHeadSha = "387ec3365806fb71717a264f4b92eee35761e6f2";

    public BuildConfig() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
