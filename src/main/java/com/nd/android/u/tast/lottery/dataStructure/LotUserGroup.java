/*
 * Public-field holder for a named, titled list of LotUserData. Nothing here keeps count equal to
 * users.size().
 */
package com.nd.android.u.tast.lottery.dataStructure;

import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class LotUserGroup {
    public int count;
    public String groupName;
    public String title;
    public List<LotUserData> users;

    public LotUserGroup() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
