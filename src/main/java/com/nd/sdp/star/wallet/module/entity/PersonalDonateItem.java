/*
 * Read-only JSON model of one donation-record filter option. Jackson fills code and name from the
 * same-named keys.
 */
package com.nd.sdp.star.wallet.module.entity;

import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;

/**
 * 捐赠记录的筛选项（编码和名称）
 */
public class PersonalDonateItem implements Serializable {

    private static final long serialVersionUID = 1L;

    @JsonProperty("code")
    private String code;

    @JsonProperty("name")
    private String name;

    public PersonalDonateItem() {
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
