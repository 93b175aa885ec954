/*
 * Holds the two request paths that ClientApi annotates: a GET path that searches evaluations and a
 * POST path that creates one.
 */
package com.nd.hy.android.ele.evaluation.service.protocol;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 接口路径
 */
public class ApiUrl {
    public static final String GET_EVALUATIONS = "/v1/appraises/search";
    public static final String CREATE_EVALUATION = "/v1/appraises";

    public ApiUrl() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
