/*
 * Holds only a cmd string and does not extend BaseSyncDocMsg, so it has none of the other header
 * fields.
 */
package com.nd.android.syncdoc.sdk.msgbean;

import com.nd.sdp.imapp.fix.Hack;

public class SimpleCmd {
    private String cmd;

   public SimpleCmd(){
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
   }
    public String getCmd() {
        return cmd;
    }
    public void setCmd(String cmd) {
        this.cmd = cmd;
    }
}
