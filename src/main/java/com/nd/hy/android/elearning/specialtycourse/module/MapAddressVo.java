/*
 * Pairs a map_url string bound by Jackson with a UserSpecialtyPlanProgressVo reference, each with
 * its own getter and setter. The two fields are set independently, and nothing here keeps them in
 * step.
 */
package com.nd.hy.android.elearning.specialtycourse.module;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 *
 * 培养方案地图地址API 相关请求参数
 */

public class MapAddressVo implements Serializable {


    /**
     * Has no JSON annotation, unlike mapUrl, and its getter and setter drop the m prefix of the
     * field name.
     */
    UserSpecialtyPlanProgressVo mUserSpecialtyPlanProgressVo;
    @JsonProperty("map_url")
    private String mapUrl;

    public MapAddressVo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public UserSpecialtyPlanProgressVo getUserSpecialtyPlanProgressVo() {
        return mUserSpecialtyPlanProgressVo;
    }

    public void setUserSpecialtyPlanProgressVo(UserSpecialtyPlanProgressVo userSpecialtyPlanProgressVo) {
        mUserSpecialtyPlanProgressVo = userSpecialtyPlanProgressVo;
    }

    public String getMapUrl() {
        return mapUrl;
    }

    public void setMapUrl(String mapUrl) {
        this.mapUrl = mapUrl;
    }
}
