package com.nd.ele.android.exp.core.data.model;

import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * Name and avatar of a user shown in a title bar (e.g. the PK opponent).
 */
public class UserInfo implements Serializable {
    private String name;
    private String icon;

    /**
     * Both values are stored as given, null included.
     */
    public UserInfo(String name, String icon) {
        this.name = name;
        this.icon = icon;
        // The condition is always false; the block only references Hack.class.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }
}
