/*
 * Checked exception type with only a no-argument constructor and no added state.
 */
package com.nd.hy.android.video.player.exception;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Function 事件转化异常
 */
public class ConvertEventException extends Exception {
    public ConvertEventException() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
