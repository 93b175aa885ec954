/*
 * Names the scenes for which NavEntryRegistry keeps a separate navigation sort order.
 */
package com.nd.module_im.viewInterface.list;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 导航项排序所属的场景
 */

public enum NavSection {
    NORMAL(1),
    RECENTLIST(2),
    CLOUD(3);

    private int code;

    NavSection(int code) {
        this.code = code;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
