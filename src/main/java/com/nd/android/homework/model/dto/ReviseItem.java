/*
 * Names one student homework by id for a revision; ReviseSum carries a list of these, and extra
 * JSON keys follow the mapper's default.
 */
package com.nd.android.homework.model.dto;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

public class ReviseItem implements Serializable {

    private static final long serialVersionUID = 1548472154L;

    @JsonProperty("stu_homework_id")
    public String stuHomeworkId;

    public ReviseItem() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
