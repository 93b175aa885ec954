/*
 * Plain holder of public query fields with no logic. Every field is a String that stays null until
 * set, except count, a boolean that defaults to false.
 */
package com.nd.sdf.activity.module.activity;

import com.nd.sdp.imapp.fix.Hack;

public class ActParamGetActs {

    public String scope_id;
    public String scope_type;
    public String offset;
    public String limit;
    public boolean count;
    public String uid;
    public String creator;
    public String beginDate;
    public String endDate;
    public String status;
    public String requireApprove;
    public String geoLocation;
    public String name;
    public String lastUpdater;
    public String filter;

    public ActParamGetActs() {
        if (Boolean.FALSE)
            System.out.println(Hack.class);
    }
}
