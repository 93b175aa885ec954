/*
 * Read-only JSON model of one bill filter option. Jackson fills code and name through the field
 * annotations, and the no-argument constructor lets Jackson create the instance.
 */
package com.nd.sdp.star.wallet.module.entity;

import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;

/**
 * 账单筛选项（编码和名称）
 */
public class BillNoDetailTypeItemBean implements Serializable {

    private static final long serialVersionUID = 1L;

    @JsonProperty("code")
    private String code;

    @JsonProperty("name")
    private String name;

    public BillNoDetailTypeItemBean() {
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
