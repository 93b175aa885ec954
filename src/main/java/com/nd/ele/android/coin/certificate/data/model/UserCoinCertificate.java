/*
 * Describes one certificate held by a user, as Jackson decodes it from JSON: when it was received
 * and used, its status, the object it was spent on, and the template it came from. Fields are
 * private, bound to snake_case keys by @JsonProperty and reached through plain getters and
 * setters. The class is Serializable, which also requires the nested CoinCertificate to be, as it
 * is. All times, serverTime included, stay as raw strings.
 */
package com.nd.ele.android.coin.certificate.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * 现金抵用券具体用户持有者
 */
public class UserCoinCertificate implements Serializable {

    @JsonProperty("coin_certificate_id")
    private String coinCertificateId;

    /**
     * Unlike the String ids elsewhere, the receiver id is decoded as an int, and it is 0 when the
     * key is absent.
     */
    @JsonProperty("receive_user_id")
    private int receiveUserId;

    @JsonProperty("receive_time")
    private String receiveTime;

    @JsonProperty("use_time")
    private String useTime;

    @JsonProperty("use_status")
    private int useStatus;

    /**
     * The use_object_type, use_object_id and use_object_name keys match those in
     * UseCoinCertificateBody, the body sent to spend a certificate.
     */
    @JsonProperty("use_object_type")
    private String useObjectType;

    @JsonProperty("use_object_id")
    private String useObjectId;

    @JsonProperty("use_object_name")
    private String useObjectName;

    /**
     * Holds the receiver's phone number as the server sends it, and Java serialization of this
     * object writes it out too.
     */
    @JsonProperty("receive_user_phone")
    private String receiveUserPhone;

    //现金抵用券模板对象
    @JsonProperty("coin_certificate_vo")
    private CoinCertificate coinCertificate;

    //服务器时间
    @JsonProperty("server_time")
    private String serverTime;

    public UserCoinCertificate() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getCoinCertificateId() {
        return coinCertificateId;
    }

    public void setCoinCertificateId(String coinCertificateId) {
        this.coinCertificateId = coinCertificateId;
    }

    public int getReceiveUserId() {
        return receiveUserId;
    }

    public void setReceiveUserId(int receiveUserId) {
        this.receiveUserId = receiveUserId;
    }

    public String getReceiveTime() {
        return receiveTime;
    }

    public void setReceiveTime(String receiveTime) {
        this.receiveTime = receiveTime;
    }

    public String getUseTime() {
        return useTime;
    }

    public void setUseTime(String useTime) {
        this.useTime = useTime;
    }

    /**
     * 现金抵用券当前状态{@link CoinCertificateStatus}
     */
    public int getUseStatus() {
        return useStatus;
    }

    public void setUseStatus(int useStatus) {
        this.useStatus = useStatus;
    }

    /**
     * 使用对象的类型{@link CoinCertificateObjectType}
     */
    public String getUseObjectType() {
        return useObjectType;
    }

    public void setUseObjectType(String useObjectType) {
        this.useObjectType = useObjectType;
    }

    public String getUseObjectId() {
        return useObjectId;
    }

    public void setUseObjectId(String useObjectId) {
        this.useObjectId = useObjectId;
    }

    public String getUseObjectName() {
        return useObjectName;
    }

    public void setUseObjectName(String useObjectName) {
        this.useObjectName = useObjectName;
    }

    public String getReceiveUserPhone() {
        return receiveUserPhone;
    }

    public void setReceiveUserPhone(String receiveUserPhone) {
        this.receiveUserPhone = receiveUserPhone;
    }

    /**
     * Returns null when coin_certificate_vo is absent, so callers reading template fields such as
     * the use window must check it first.
     */
    public CoinCertificate getCoinCertificate() {
        return coinCertificate;
    }

    public void setCoinCertificate(CoinCertificate coinCertificate) {
        this.coinCertificate = coinCertificate;
    }

    public String getServerTime() {
        return serverTime;
    }

    public void setServerTime(String serverTime) {
        this.serverTime = serverTime;
    }
}
