package com.nd.sdf.activityui;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.nd.sdf.activityui";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = -1;
  public static final String VERSION_NAME = "";
  public static final String mPomVersion = "926";
  public static final String mVersionName = "9.2.6.release";
  public static final String mSdpBuildBranch = "master";
  public static final String mGitHeadSha = "38722dc10cf2214f0d095a220d6c9ca268d93c6b";
  public static final String mGitHeadShortSha = "38722dc";
  public static final String mGitRevision = "453";

  public BuildConfig() {
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }
}
