/*
 * Binds CsSessionInfo to a REST resource whose URI is the settings upload base URL with
 * maflog/cssession appended. CsSessionCommand posts to that resource.
 */
package com.elnerel.nd.social.settingui;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.setting.guide.SettingComponent;
import com.nd.smartcan.frame.dao.RestDao;

public class CsSessionDao extends RestDao<CsSessionInfo> {

    public CsSessionDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getResourceUri() {
        return SettingComponent.BASE_UPLOADING_URL + "maflog/cssession";
    }
}
