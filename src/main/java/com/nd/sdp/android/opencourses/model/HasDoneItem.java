/*
 * Holds one completion record as mapped from JSON: the identifier, project_id and user_id strings,
 * plus a nested data object that carries a completion state and a type id. HasDoneList wraps a
 * list of these records, and ClientApi.getSpecialTrainHasDoneCount emits that list. Both this
 * class and its nested class are Serializable, so any field added to them must also be of a
 * serializable type.
 */
package com.nd.sdp.android.opencourses.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * 完成度Item
 */
public class HasDoneItem implements Serializable {

    @JsonProperty("identifier")
    private String identifier;

    @JsonProperty("project_id")
    private String projectId;

    @JsonProperty("user_id")
    private String userId;

    /**
     * This is null when the response has no data key or the key is null, so check it before
     * reading completeState or typeId through getData.
     */
    @JsonProperty("data")
    private HasDoneCount data;

    public HasDoneItem() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setData(HasDoneCount data) {
        this.data = data;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getProjectId() {
        return projectId;
    }

    public String getUserId() {
        return userId;
    }

    public HasDoneCount getData() {
        return data;
    }

    /**
     * This nested class is Serializable, like the outer HasDoneItem. completeState is a
     * primitive, so it stays 0 when the key is absent.
     */
    public static class HasDoneCount implements Serializable{
        /**
         * The nested keys are camelCase (completeState, typeId), while the outer keys are
         * snake_case; the annotation value sets the JSON key, so renaming the Java field leaves
         * the key unchanged.
         */
        @JsonProperty(value = "completeState")
        private int completeState;

        @JsonProperty(value = "typeId")
        private String typeId;

        public HasDoneCount() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public void setCompleteState(int completeState) {
            this.completeState = completeState;
        }

        public void setTypeId(String typeId) {
            this.typeId = typeId;
        }

        public int getCompleteState() {
            return completeState;
        }

        public String getTypeId() {
            return typeId;
        }
    }
}
