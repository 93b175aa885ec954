/*
 * Carries the list of object type strings that CmtIrtInterActionDao posts as the JSON body, under
 * object_types, to filter the by-me and to-me interaction lists.
 */
package com.nd.android.cmtirt.dao.interaction.bean;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.cmtirt.bean.base.CmtIrtBaseType;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * 互动对象类型列表
 */
public class CmtIrtInterActionObjectTypes extends CmtIrtBaseType {
    private static final long serialVersionUID = 5607117804420986093L;
    /** for json */
    @JsonProperty("object_types")
    private List<String> mObjectTypes;

    public CmtIrtInterActionObjectTypes() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 设置对象类型列表
     * 
     * @param objectTypes
     *            对象类型列表
     */
    @JsonProperty("object_types")
    public void setObjectTypes(List<String> objectTypes) {
        // Keeps the caller's list reference. Later changes to that list before serialization show
        // up in the request body.
        this.mObjectTypes = objectTypes;
    }

}
