/*
 * Defines two string constants, cs_image and cs_sub_image, as type codes for attachment answers;
 * the class has no state.
 */
package com.nd.hy.android.ele.exam.data.model;

import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

public class AttachAnswerType implements Serializable {
    public static final String CS_IMAGE = "cs_image";
    public static final String CS_SUB_IMAGE = "cs_sub_image";

    public AttachAnswerType() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
