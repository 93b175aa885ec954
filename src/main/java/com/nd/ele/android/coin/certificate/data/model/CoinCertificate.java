/*
 * Holds one coin-offset certificate template as Jackson decodes it from a JSON object. Each
 * private field is bound to its snake_case key by @JsonProperty and is reached through a plain
 * getter and setter. Instances sit inside UserCoinCertificate under coin_certificate_vo, and the
 * class is Serializable so it can be written out with that holder. The receive and use time
 * windows stay as the raw strings from JSON, and nothing here parses or compares them.
 */
package com.nd.ele.android.coin.certificate.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * 现金抵用券模板
 */
public class CoinCertificate implements Serializable {

    /**
     * Keys missing from the JSON leave fields at their Java defaults: null for the String fields
     * and 0 for the int ones.
     */
    @JsonProperty("id")
    private String id;

    @JsonProperty("name")
    private String name;

    //允许使用金币抵现券开始时间
    @JsonProperty("allow_use_start_time")
    private String allowUseStartTime;

    //允许使用金币抵现券结束时间
    @JsonProperty("allow_use_end_time")
    private String allowUseEndTime;

    //领取抵现券的用户数
    @JsonProperty("allow_receive_number")
    private int allowReceiveNumber;

    //允许领取抵现券开始时间
    @JsonProperty("allow_receive_start_time")
    private String allowReceiveStartTime;

    //允许领取抵现券截止时间
    @JsonProperty("allow_receive_end_time")
    private String allowReceiveEndTime;

    //备注
    @JsonProperty("remark")
    private String remark;

    //允许领取状态
    @JsonProperty("receive_status")
    private int receiveStatus;

    //允许使用状态
    @JsonProperty("use_status")
    private int useStatus;

    //对象类型(课程:course/章:chapter/培训:train)
    @JsonProperty("limit_object_type")
    private String limitObjectType;

    //对象id
    @JsonProperty("limit_object_id")
    private String limitObjectId;

    //对象名称
    @JsonProperty("limit_object_name")
    private String limitObjectName;

    /**
     * A public no-argument constructor lets Jackson create the object before it fills the
     * annotated fields.
     */
    public CoinCertificate() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAllowUseStartTime() {
        return allowUseStartTime;
    }

    public void setAllowUseStartTime(String allowUseStartTime) {
        this.allowUseStartTime = allowUseStartTime;
    }

    public String getAllowUseEndTime() {
        return allowUseEndTime;
    }

    public void setAllowUseEndTime(String allowUseEndTime) {
        this.allowUseEndTime = allowUseEndTime;
    }

    public int getAllowReceiveNumber() {
        return allowReceiveNumber;
    }

    public void setAllowReceiveNumber(int allowReceiveNumber) {
        this.allowReceiveNumber = allowReceiveNumber;
    }

    public String getAllowReceiveStartTime() {
        return allowReceiveStartTime;
    }

    public void setAllowReceiveStartTime(String allowReceiveStartTime) {
        this.allowReceiveStartTime = allowReceiveStartTime;
    }

    public String getAllowReceiveEndTime() {
        return allowReceiveEndTime;
    }

    public void setAllowReceiveEndTime(String allowReceiveEndTime) {
        this.allowReceiveEndTime = allowReceiveEndTime;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getReceiveStatus() {
        return receiveStatus;
    }

    public void setReceiveStatus(int receiveStatus) {
        this.receiveStatus = receiveStatus;
    }

    /**
     * 优惠券的使用状态{@link CoinCertificateStatus.UseStatus}
     */
    public int getUseStatus() {
        // Compare against CoinCertificateStatus.UseStatus, where 1 is USE and 0 is NOT_USE, so an
        // absent use_status key reads as NOT_USE.
        return useStatus;
    }

    public void setUseStatus(int useStatus) {
        this.useStatus = useStatus;
    }

    /**
     * 对象类型{@link CoinCertificateObjectType}
     */
    public String getLimitObjectType() {
        // Holds course, chapter or train from CoinCertificateObjectType as a plain string; nothing
        // here checks it, so any other string from the server passes through unchanged.
        return limitObjectType;
    }

    public void setLimitObjectType(String limitObjectType) {
        this.limitObjectType = limitObjectType;
    }

    /**
     * Together with limitObjectType, this names the course, chapter or train the template is
     * limited to; ClientApi looks certificates up by the same pair.
     */
    public String getLimitObjectId() {
        return limitObjectId;
    }

    public void setLimitObjectId(String limitObjectId) {
        this.limitObjectId = limitObjectId;
    }

    public String getLimitObjectName() {
        return limitObjectName;
    }

    public void setLimitObjectName(String limitObjectName) {
        this.limitObjectName = limitObjectName;
    }
}
