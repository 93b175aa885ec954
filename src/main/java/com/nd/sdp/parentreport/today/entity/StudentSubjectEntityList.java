/*
 * Wraps the JSON items array of StudentSubjectEntity entries, bound directly to mItems by the
 * field annotation. Unlike the practice list it has no hasData check, so getItems may return null
 * when the key is absent, and callers must test for that.
 */
package com.nd.sdp.parentreport.today.entity;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
public class StudentSubjectEntityList {
    @JsonProperty("items")
    private List<StudentSubjectEntity> mItems;

    public StudentSubjectEntityList() {
        // never runs; only references Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public List<StudentSubjectEntity> getItems() {
        return mItems;
    }

    public void setItems(final List<StudentSubjectEntity> items) {
        mItems = items;
    }
}
