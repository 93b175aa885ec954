package com.nd.android.homework.model.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

//{
//    "identifier":"tm-g1-1-r64njs46:c812f2ae-7358-4391-9ca3-a3395a4f7dc7-g1-1-chapter6-ch1-01",
//    "teaching_material":"tm-g1-1-r64njs46",
//    "parent":"c812f2ae-7358-4391-9ca3-a3395a4f7dc7-g1-1-chapter6",
//    "title":"请假兴国牌自动洗衣机",
//    "description":"说明文",
//    "order_num":1
//}
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserActionTargetContentChapterPathItem implements Serializable {
    private static final long serialVersionUID = 2154202022561l;
    @JsonProperty
    public String identifier;
    @JsonProperty("teaching_material")
    public String teachingMaterialId;
    @JsonProperty("parent")
    public String parentId;
    @JsonProperty("title")
    public String title;
    @JsonProperty
    public String description;
    /**
     * The name is given because the Jackson default binds the property "orderNum", not the sample's
     * "order_num", so without it that key would be ignored and the value would stay 0.
     */
    @JsonProperty("order_num")
    public int orderNum;

    public UserActionTargetContentChapterPathItem() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
