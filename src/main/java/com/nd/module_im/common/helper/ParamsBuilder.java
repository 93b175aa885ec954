/*
 * Builds a mutable string map of request parameters, preset with type IM, to which callers add
 * suid and optionally v_org_id through chained setters before reading it with getParams.
 * createDefault fills suid from the current user URI and adds v_org_id only when the virtual
 * organisation check passes.
 */
package com.nd.module_im.common.helper;

import com.nd.android.mycontact.common.CommonUtil;
import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.common.utils.VOrgIdUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.HashMap;
import java.util.Map;

public class ParamsBuilder {
    private Map<String, String> params = new HashMap<>();

    public ParamsBuilder() {
        params.put("type", "IM");
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public ParamsBuilder setSuid(String suid) {
        params.put("suid", suid);
        return this;
    }

    public ParamsBuilder setVOrgId(String vOrgId) {
        params.put("v_org_id", vOrgId);
        return this;
    }

    /**
     * Returns the live map rather than a copy, so later setter calls or edits by the caller change
     * what was already handed out.
     */
    public Map<String, String> getParams() {
        return params;
    }

    public static ParamsBuilder createDefault() {
        ParamsBuilder builder = new ParamsBuilder().setSuid(IMGlobalVariable.getCurrentUri());
        if (CommonUtil.isVOrgAvaible()) {
            // Appending an empty string turns the returned id into its string form.
            builder.setVOrgId(VOrgIdUtils.getVOrgId(false) + "");
        }
        return builder;
    }
}
