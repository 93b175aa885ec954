package com.nd.sdp.userinfoview.single;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String APPLICATION_ID = "com.nd.sdp.userinfoview.single";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 57;
  public static final String VERSION_NAME = "0.5.6.1.uivsingle";
  public static final String mVersionName = "0.5.6.1.uivsingle";
  public static final String mSdpBuildBranch = "master";
  public static final String mGitRevision = "201";
  public static final String mGitHeadShortSha = "eabd8ec";
  public static final String mGitHeadSha = "eabd8ec60f4b945124c638ea30bfa6e3a959345a";
  public static final String mPomVersion = "57";

  public BuildConfig() {
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }
}
