/*
 * Keeps four fixed root URLs, a version string and the mutable BASE_URL, which every DAO here puts
 * in front of its request paths.
 */
package com.nd.android.votesdk.common;

import com.nd.sdp.imapp.fix.Hack;

public class VoteRequireUrl {
    
    public static final String FORMAL_URl = "http://vote-formal.example/";
    public static final String PRE_FORMAL_URl = "http://vote-preformal.example/";
    public static final String TEST_URl = "http://vote-test.example/";
    public static final String DEV_URl = "http://vote-dev.example/";
    public static final String VERSION = "v0.2";
    
    public static String BASE_URL = "";
    
    /**
     * Concatenated once, at class initialization, so later assignments to BASE_URL do not change
     * it.
     */
    public static String URL_VOTES = BASE_URL + "votes";

    public VoteRequireUrl() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

}
