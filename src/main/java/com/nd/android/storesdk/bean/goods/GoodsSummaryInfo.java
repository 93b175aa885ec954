/*
 * Summarizes one goods entry as decoded by Jackson; it is nested inside CartInfo and listed by
 * GoodsSummaryList. Flat fields cover ids, name, thumbnail, prices and integer flags, while
 * "sale_strategy" becomes a SaleStrategyInfo and "sku" an ArrayList of SkuInfo. Every getter
 * returns the stored field, with no derived values.
 */
package com.nd.android.storesdk.bean.goods;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.storesdk.bean.common.SkuInfo;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 商品信息摘要
 */
public class GoodsSummaryInfo implements Serializable {

    @JsonProperty("category")
    private int category;

    @JsonProperty("hot")
    private int hot;

    /**
     * Flags such as is_vip_only, hot, status and type are raw ints from the JSON; this class
     * attaches no meaning to their values.
     */
    @JsonProperty("is_vip_only")
    private int isVipOnly;

    @JsonProperty("id")
    private String id;

    /**
     * Decoded as SaleStrategyInfo, not SaleStrategy; it stays null when the goods JSON has no
     * sale_strategy object.
     */
    @JsonProperty("sale_strategy")
    private SaleStrategyInfo saleStrategy;

    /**
     * The addition value is kept as a plain string, not parsed into an object.
     */
    @JsonProperty("addition")
    private String addition;

    @JsonProperty("shop_id")
    private String shopId;

    @JsonProperty("tag")
    private String tag;

    /**
     * Declared as ArrayList rather than List, so Jackson builds an ArrayList and setSku accepts
     * only that type.
     */
    @JsonProperty("sku")
    private ArrayList<SkuInfo> sku;

    @JsonProperty("show_volume")
    private int showVolume;

    @JsonProperty("status")
    private int status;

    @JsonProperty("type")
    private int type;

    /**
     * Money-like values (ship fee, rebate amount, vip discount) are doubles, so sums of them can
     * carry binary rounding error; for example, 0.1 + 0.2 gives 0.30000000000000004.
     */
    @JsonProperty("ship_fee")
    private double shipFee;

    /**
     * Kept as a String while its amount is a double; this class never combines the two.
     */
    @JsonProperty("rebate_type")
    private String rebateType;

    @JsonProperty("rebate_amount")
    private double rebateAmount;

    @JsonProperty("name")
    private String name;

    @JsonProperty("thumbnail")
    private String thumbnail;

    @JsonProperty("vip_discount")
    private double vipDiscount;

    /**
     * Fields left unset by the JSON keep 0, 0.0 or null.
     */
    public GoodsSummaryInfo() {
        // never runs; only references Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getRebateType() {
        return rebateType;
    }

    public void setRebateType(String rebateType) {
        this.rebateType = rebateType;
    }

    public double getRebateAmount() {
        return rebateAmount;
    }

    public void setRebateAmount(double rebateAmount) {
        this.rebateAmount = rebateAmount;
    }

    public double getVipDiscount() {
        return vipDiscount;
    }

    public void setVipDiscount(double vipDiscount) {
        this.vipDiscount = vipDiscount;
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

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getShowVolume() {
        return showVolume;
    }

    public void setShowVolume(int showVolume) {
        this.showVolume = showVolume;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getHot() {
        return hot;
    }

    public void setHot(int hot) {
        this.hot = hot;
    }

    public double getShipFee() {
        return shipFee;
    }

    public void setShipFee(double shipFee) {
        this.shipFee = shipFee;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getAddition() {
        return addition;
    }

    public void setAddition(String addition) {
        this.addition = addition;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this bean.
     */
    public ArrayList<SkuInfo> getSku() {
        return sku;
    }

    public void setSku(ArrayList<SkuInfo> sku) {
        this.sku = sku;
    }

    public SaleStrategyInfo getSaleStrategy() {
        return saleStrategy;
    }

    public void setSaleStrategy(SaleStrategyInfo saleStrategy) {
        this.saleStrategy = saleStrategy;
    }

    public int getIsVipOnly() {
        return isVipOnly;
    }

    public void setIsVipOnly(int isVipOnly) {
        this.isVipOnly = isVipOnly;
    }
}
