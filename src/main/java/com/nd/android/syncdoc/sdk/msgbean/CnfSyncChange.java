/*
 * Exposes dentryid, md5, filename and gid strings through getters only; nothing in the class
 * assigns them, so they stay null unless filled from within this package.
 */
package com.nd.android.syncdoc.sdk.msgbean;

import com.nd.sdp.imapp.fix.Hack;

public class CnfSyncChange  extends  BaseSyncDocMsg{

    String dentryid;

    String md5;

    String filename;

    String gid;

    public CnfSyncChange() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getDentryid() {
        return dentryid;
    }

    public String getMd5() {
        return md5;
    }

    public String getFilename() {
        return filename;
    }

    public String getGid() {
        return gid;
    }
}
