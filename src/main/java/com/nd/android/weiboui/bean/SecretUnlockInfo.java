/*
 * Holds an unlock count that starts at 1 when constructed. The class is Serializable without a
 * declared serialVersionUID, so the JVM derives one from the class shape.
 */
package com.nd.android.weiboui.bean;

import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

public class SecretUnlockInfo implements Serializable {

    /**
     * Starts at 1, not 0; the setter accepts any int, including zero or negative values.
     */
    private int unlockNum = 1;

    public SecretUnlockInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getUnlockNum() {
        return unlockNum;
    }

    public void setUnlockNum(int unlockNum) {
        this.unlockNum = unlockNum;
    }
}
