/*
 * The default parse of the update check response: code, msg and data read from JSON, with unknown
 * keys ignored. getData hands back the parsed DefaultVersionInfo as an IVersionInfo, or null when
 * "data" is absent.
 */
package com.nd.android.common.update;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.common.update.interfaces.IVersionEntity;
import com.nd.android.common.update.interfaces.IVersionInfo;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 默认解析的检查更新返回：{"code": ..., "msg": ..., "data": {版本信息}}
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DefaultVersionEntity implements IVersionEntity {

    @JsonProperty("code")
    private String code;
    @JsonProperty("msg")
    private String msg;
    /**
     * Declared as the concrete DefaultVersionInfo so Jackson has a class to build; the interface
     * type alone gives it none.
     */
    @JsonProperty("data")
    private DefaultVersionInfo data;

    public DefaultVersionEntity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getCode() {
        return code;
    }

    @Override
    public String getMsg() {
        return msg;
    }

    @Override
    public IVersionInfo getData() {
        return data;
    }
}
