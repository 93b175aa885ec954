/*
 * Wraps the items array as TeacherInfoEntity objects. Jackson fills only each entry's
 * subject_name, so names, subject ids and uids are left unset until their setters are called.
 */
package com.nd.sdp.appraise.entity;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * 教师列表信息Entity
 */
public class TeacherInfoListEntity {
    @JsonProperty("items")
    private List<TeacherInfoEntity> mItems;//教师信息列表entity

    public TeacherInfoListEntity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public List<TeacherInfoEntity> getmItems() {
        return mItems;
    }

    public void setmItems(List<TeacherInfoEntity> mItems) {
        this.mItems = mItems;
    }
}
