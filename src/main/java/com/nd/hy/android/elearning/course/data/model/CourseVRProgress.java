/*
 * Adds a VR id to the inherited course resource progress fields, giving the model that the
 * course_vr_progress adapter stores and loads.
 */
package com.nd.hy.android.elearning.course.data.model;

import com.nd.sdp.imapp.fix.Hack;

public class CourseVRProgress extends CourseResProgress {

    private String vrId;

    public CourseVRProgress() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getVrId() {
        return vrId;
    }

    public void setVrId(String vrId) {
        this.vrId = vrId;
    }
}
