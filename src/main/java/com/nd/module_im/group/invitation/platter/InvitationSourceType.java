/*
 * Enumerates where an invitation card comes from, with fixed indices: picker 0, content service 1,
 * record 2.
 */
package com.nd.module_im.group.invitation.platter;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 卡片来源
 */
public enum InvitationSourceType {
    FromPicker(0),FromContentService(1), FromRecord(2);
    private int index;
    InvitationSourceType(int index){
        this.index = index;
        // 仅引用 Hack 类，不会执行
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
