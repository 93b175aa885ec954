/*
 * Plain holder for a version's code, date and text; each field starts as an empty string rather
 * than null.
 */
package com.nd.setting.ui.bean;

import com.nd.sdp.imapp.fix.Hack;

public class VersionResumeInfo {
    public String version_code = "";
    public String date = "";
    public String version_text = "";

    public VersionResumeInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
