/*
 * Holds one directive-type entry of a question summary as four string ids, each bound to a
 * snake_case JSON key; QuestionSum keeps a list of these.
 */
package com.nd.android.homework.model.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * Unknown JSON keys are skipped, so extra server fields do not stop the object from being read.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class QuestionDirectiveItem implements Serializable {

    private static final long serialVersionUID = 1254854545587L;

    @JsonProperty("stu_homework_id")
    public String stuHomeworkId;

    @JsonProperty("sub_card_detail_id")
    public String subCardDetailId;

    @JsonProperty("sub_template_id")
    public String subTemplateId;

    @JsonProperty("sub_template_detail_id")
    public String subTemplateDetailId;

    public QuestionDirectiveItem() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

}
