/*
 * Request body that names a reach-standard object type by id and lists simple objects under
 * std_obj_simples. Unknown keys are ignored on read.
 */
package com.nd.android.homework.model.remote.request;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.homework.model.dto.ReachStandardObjectSimple;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ReachStandardObjectRequest implements Serializable {

    private static final long serialVersionUID = 545412454521L;

    @JsonProperty("std_obj_type_id")
    public String reachStandardObjTypeId;

    /**
     * mode starts at 92 and is sent with that value unless changed; when JSON with no mode key is
     * read, the initial value stays.
     */
    @JsonProperty("mode")
    public int mode = 92;

    @JsonProperty("std_obj_simples")
    public List<ReachStandardObjectSimple> reachStandardObjectSimpleList;

    public ReachStandardObjectRequest() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
