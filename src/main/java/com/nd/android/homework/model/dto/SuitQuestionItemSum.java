/*
 * Jackson maps a JSON object's items array into a list of SuitQuestionItem; unknown keys are
 * skipped, and a missing items key leaves the list null.
 */
package com.nd.android.homework.model.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.List;

//推荐释疑到当全部知识点时，最外层Object
@JsonIgnoreProperties(ignoreUnknown = true)
public class SuitQuestionItemSum implements Serializable {
    private static final long serialVersionUID = 454258521512135L;
    @JsonProperty("items")
    public List<SuitQuestionItem> suitQuestionItemList;

    /**
     * Jackson creates the object through this no-argument constructor and then fills the public
     * field.
     */
    public SuitQuestionItemSum() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
