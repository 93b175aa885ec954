/*
 * Fetches the current user's organization id from the account client's org extra info, where it is
 * stored under the "org_id" key.
 */
package com.nd.hy.android.frame.utils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.AccountException;

import java.util.Map;

public class EleUcManagerUtil {

    public static final String ORG_ID = "org_id";

    public EleUcManagerUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static String getOrgId(){
        Map<String, Object> exInfo = null;
        // Any exception in the chain, including a NullPointerException if a link returns null, is
        // printed and leaves exInfo null, so the method returns null.
        try {
            exInfo = UCManager.getInstance().getCurrentUser().getUserInfo().getOrgExInfo();
        } catch (AccountException e) {
            e.printStackTrace();
        }catch (Exception e){
            e.printStackTrace();
        }
        return exInfo == null ? null : (String) exInfo.get(ORG_ID);
    }
}
