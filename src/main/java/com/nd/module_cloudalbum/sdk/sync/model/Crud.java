/*
 * Operation kinds for a bulk sync item, each with a Chinese label read through getName.
 */
package com.nd.module_cloudalbum.sdk.sync.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 批量同步操作类型
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public enum Crud {
    CREATE("新增"),
    READ("读取"),
    UPDATE("更新"),
    DELETE("删除");

    /**
     * Fixed per constant by the constructor, since the only setter is private.
     */
    private String name;

    Crud(String name) {
        this.name = name;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
