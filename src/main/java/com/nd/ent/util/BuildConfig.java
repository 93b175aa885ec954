package com.nd.ent.util;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public final static boolean DEBUG = false;
    public final static String APPLICATION_ID = "com.nd.ent.util";
    public final static String BUILD_TYPE = "release";
    public final static String FLAVOR = "";
    public final static int VERSION_CODE = 17;
    public final static String VERSION_NAME = "0.1.7.entutil";
    // Fields from build type: release
    public final static String mGitHeadShortSha = "ed115b3";
    public final static String mGitHeadSha = "ed115b31e493f5906f6460c8169f86aa220ae17b";
    public final static String mGitRevision = "26";
    public final static String mPomVersion = "17";
    public final static String mSdpBuildBranch = "unknown";
    public final static String mVersionName = "0.1.7.entutil";

	public BuildConfig() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
}
