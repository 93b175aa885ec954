/*
 * A DBFlow model holding one user's list of module settings, filled from the "module_settings"
 * JSON key, together with the userId under which the list is stored.
 */
package com.nd.hy.android.elearning.mystudy.module;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.List;

public class EleModuleSettings extends BaseModel {

    @JsonProperty("module_settings")
    private List<EleMyStudySetting> module_settings;

    private String userId;

    public EleModuleSettings() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public List<EleMyStudySetting> getModule_settings() {
        return module_settings;
    }

    public void setModule_settings(List<EleMyStudySetting> module_settings) {
        this.module_settings = module_settings;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
