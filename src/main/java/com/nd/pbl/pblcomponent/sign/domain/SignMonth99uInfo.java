/*
 * Extends the monthly sign-in data with the page background, the info list rows and the resign
 * message text. Jackson fills the inherited today, signs and days keys as well, so one JSON object
 * carries all of them.
 */
package com.nd.pbl.pblcomponent.sign.domain;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 一个月的签到数据，带页面背景、信息列表与补签提示
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SignMonth99uInfo extends SignMonthInfo {
    @JsonProperty("background")
    private SignModule.Background background;
    @JsonProperty("infoList")
    private SignModule.InfoList[] infoList;
    /**
     * Null when the server sends no "resignMsg".
     */
    @JsonProperty("resignMsg")
    private String resignMsg;

    public SignModule.Background getBackground() {
        return background;
    }

    public void setBackground(SignModule.Background background) {
        this.background = background;
    }

    public SignModule.InfoList[] getInfoList() {
        return infoList;
    }

    public void setInfoList(SignModule.InfoList[] infoList) {
        this.infoList = infoList;
    }

    public String getResignMsg() {
        return resignMsg;
    }

    public void setResignMsg(String resignMsg) {
        this.resignMsg = resignMsg;
    }
}
