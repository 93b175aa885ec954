package com.nd.android.pagesdk.bean;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * @description 页面头部对象
 */
public class PageHeaderInfo extends PageBaseType {

    /**
     * The field and the annotated accessors both read "sign_flag", so that key binds the flag.
     */
    @JsonProperty("sign_flag")
    private boolean mIsShowSign;

    @JsonProperty("sign_realm")
    private String mSignRealm;

    /**
     * Field key "sign_text" differs from the accessor key "sign_url"; both names point to the same
     * value.
     */
    @JsonProperty("sign_text")
    private String mSignText;

    @JsonProperty("items")
    private List<PageHeaderItem> mItems;

    public PageHeaderInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 是否显示标志
     *
     * @return isShowSign
     */
    @JsonProperty("sign_flag")
    public boolean isShowSign() {
        return mIsShowSign;
    }

    /**
     * 是否显示标志
     *
     * @param isShowSign
     */
    @JsonProperty("sign_flag")
    public void setIsShowSign(boolean isShowSign) {
        this.mIsShowSign = isShowSign;
    }

    /**
     * 获取签名JSON字符串
     *
     * @return signRealm json
     */
    @JsonProperty("sign_realm")
    public String getSignRealm() {
        return mSignRealm;
    }

    /**
     * 设置签名JSON字符串
     *
     * @param signRealm json
     */
    @JsonProperty("sign_realm")
    public void setSignRealm(String signRealm) {
        this.mSignRealm = signRealm;
    }

    /**
     * 获取签名文字
     *
     * @return signText
     */
    @JsonProperty("sign_url")
    public String getSignText() {
        return mSignText;
    }

    /**
     * 设置签名文字
     *
     * @param signText
     */
    @JsonProperty("sign_url")
    public void setSignText(String signText) {
        this.mSignText = signText;
    }

    /**
     * 获取items
     *
     * @return Items
     */
    @JsonProperty("items")
    public List<PageHeaderItem> getItems() {
        return mItems;
    }

    /**
     * 设置items
     *
     * @param items
     */
    @JsonProperty("items")
    public void setItems(List<PageHeaderItem> items) {
        this.mItems = items;
    }

}
