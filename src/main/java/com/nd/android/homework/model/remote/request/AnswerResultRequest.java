/*
 * Body for submitting a homework result. It holds the seconds the user spent, the submitting
 * client type and a list of per-question result items, each under a snake_case JSON key.
 */
package com.nd.android.homework.model.remote.request;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.homework.model.dto.AnswerResultItem;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.List;

/**
 * 做作业结果
 */
public class AnswerResultRequest implements Serializable
{
    private static final long serialVersionUID = 1258715755L;
    /**
     * 用户花费的秒数
     */
    @JsonProperty("user_sec")
    public int userSecond;

    /**
     * 客户端类型
     */
    @JsonProperty("submit_role")
    public int submitRole;


    /**
     * The list is written as given; a null list is written as null rather than as an empty array.
     */
    @JsonProperty("result_items")
    public List<AnswerResultItem> answerResultItems;

    public AnswerResultRequest()
    {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
