/*
 * Describes one media file attached to a directive answer: id, size, duration, name, a direct url
 * and a base64 field. Only mediaType is renamed, to media_type; the other fields use their own
 * names as JSON keys.
 */
package com.nd.android.homework.model.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class StudentDirectiveAnswer implements Serializable {

    private static final long serialVersionUID = 1251248721L;

    public String id;
    public long size;
    public long duration;
    public String url;//直接返回的oss连接
    @JsonProperty("media_type")
    public int mediaType;
    public String name;
    public String base64;//要转换的文件地址

    public StudentDirectiveAnswer() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

}
