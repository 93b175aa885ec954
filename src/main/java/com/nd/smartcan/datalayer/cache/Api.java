/*
 * Holds the namespace, name and language-sensitivity flag that identify a cached API; fields
 * default to empty strings and false, and the two-argument constructor sets the flag to false.
 */
package com.nd.smartcan.datalayer.cache;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 对基本cache属性的封装类
 * 
 */
public class Api {

    public String ns = "";

    public String name = "";

    public boolean languageSensitive = false;

    public Api() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public Api(String theNs, String theName, boolean isLanguageSensitive) {
        this.ns = theNs;
        this.name = theName;
        this.languageSensitive = isLanguageSensitive;
    }

    public Api(String theNs, String theName) {
        this.ns = theNs;
        this.name = theName;
        this.languageSensitive = false;
    }
}
