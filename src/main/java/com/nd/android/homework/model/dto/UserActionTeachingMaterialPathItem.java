/*
 * One level entry of a teaching-material path, shaped like the sample above, keeping its code,
 * short name, identifier and title.
 */
package com.nd.android.homework.model.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

//"edition":{
//    "nd_code": "N-01-01-01",
//    "short_name": "语文"
//    "identifier": "edition-g1-1",
//    "title": "人民教育出版社",
//}
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserActionTeachingMaterialPathItem implements Serializable {
    private static final long serialVersionUID = 2154202022561l;
    @JsonProperty("nd_code")
    public String ndCode;
    @JsonProperty("short_name")
    public String shortName;
    /**
     * With no name given, the JSON key is the field name, identifier; the other three fields use
     * snake_case keys.
     */
    @JsonProperty
    public String identifier;
    @JsonProperty("title")
    public String title;

    public UserActionTeachingMaterialPathItem() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
