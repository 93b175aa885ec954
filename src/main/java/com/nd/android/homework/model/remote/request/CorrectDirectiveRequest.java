/*
 * Request for a teacher's correction. It holds a list of sub-card entries, each with an id sent as
 * sub_card_detail_id, a correction mode and a status.
 */
package com.nd.android.homework.model.remote.request;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.List;

/**
 * 老师批改作业
 */
public class CorrectDirectiveRequest implements Serializable {
    private static final long serialVersionUID = 1258715752L;

    public static class SubCardDetail{
        @JsonProperty("sub_card_detail_id")
        public String id;

        @JsonProperty("correct_mode")
        public int correctMode;

        /**
         * status and the outer items list have no annotation, so Jackson uses the field names as
         * keys; the int fields default to 0.
         */
        public int status;

        public SubCardDetail() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    public List<SubCardDetail> items;

    public CorrectDirectiveRequest() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
