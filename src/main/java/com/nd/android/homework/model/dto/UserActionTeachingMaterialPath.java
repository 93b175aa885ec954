/*
 * Describes where a teaching material sits, one level per field: phase, subject, edition, grade,
 * group and the material itself, each parsed into the same item type with code, short name,
 * identifier and title.
 */
package com.nd.android.homework.model.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class UserActionTeachingMaterialPath implements Serializable {
    private static final long serialVersionUID = 2154202022561l;
    @JsonProperty("phase")
    public UserActionTeachingMaterialPathItem phase;
    @JsonProperty("subject")
    public UserActionTeachingMaterialPathItem subject;
    @JsonProperty("edition")
    public UserActionTeachingMaterialPathItem edition;
    @JsonProperty("grade")
    public UserActionTeachingMaterialPathItem grade;
    @JsonProperty("group")
    public UserActionTeachingMaterialPathItem group;
    /**
     * Bound to the JSON key tmaterial; any level missing from the JSON stays null, so readers must
     * check each field.
     */
    @JsonProperty("tmaterial")
    public UserActionTeachingMaterialPathItem teachingMaterial;

    public UserActionTeachingMaterialPath() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
