/*
 * A locally kept version record of an app: version number, update note text and update time, held
 * as public fields mapped to the JSON keys version, note and update_time.
 */
package com.nd.android.appbox.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Date;

/**
 * 本地应用版本信息
 * 
 */
public class AppVersionNote extends AppBaseType {

    /**
     * 版本号
     */
    @JsonProperty("version")
    public int version;

    /**
     * 应用更新说明
     */
    @JsonProperty("note")
    public String note;

    /**
     * 更新时间
     */
    @JsonProperty("update_time")
    public Date updateTime;

    public AppVersionNote() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
