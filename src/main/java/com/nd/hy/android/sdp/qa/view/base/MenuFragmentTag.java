/*
 * Names the screens ContainerActivity can host. Each constant carries an int read through
 * getStrId, and two constants share the value 2.
 */
package com.nd.hy.android.sdp.qa.view.base;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 用来作为转跳位置
 */

public enum MenuFragmentTag {
    ModuleFilterFragment(2),
    QaFragment(0),
    QaDetailFragment(1),
    AnswerReplyListFragment(2);

    private int strId;

    MenuFragmentTag(int strId) {
        this.strId = strId;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getStrId() {
        return strId;
    }
}
