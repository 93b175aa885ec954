/*
 * Describes one purchased item within an order, mapping each field to a snake_case JSON key with
 * @JsonProperty so Jackson can fill it from a response or write it back out. Identifiers, names
 * and the attribute snapshot are plain strings. Quantity and the rebate figures are primitives
 * that read as 0 when their key is missing. The price entries are nested OrderPriceInfo objects
 * read from a JSON array, and nothing is computed here.
 */
package com.nd.android.storesdk.bean.order;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.List;

/**
 * 订单-商品信息
 */
public class OrderGoodsInfo implements Serializable {

    /**
     * Kept equal to the other order beans; with the ID fixed, fields added later read as defaults
     * from older serialized data, while a changed field type makes reading fail.
     */
    private static final long serialVersionUID = -215452964666584689L;

    // 商品id
    @JsonProperty("goods_id")
    private String goodsId;

    //商品规格ID
    @JsonProperty("sku_id")
    private String skuId;

    // 商品名称
    @JsonProperty("goods_name")
    private String goodsName;

    // 商品详情
    @JsonProperty("goods_descript")
    private String goodsDescription;

    // 缩略图url
    @JsonProperty("thumbnail")
    private String thumbnail;

    // 购买数量
    @JsonProperty("quantity")
    private int quantity;

    //购买价格
    @JsonProperty("price")
    private List<OrderPriceInfo> price;

    // 返利促销类型
    @JsonProperty("rebate_type")
    private String rebateType;

    //优惠金额
    @JsonProperty("rebate_amount")
    private double rebateAmount;

    //VIP折扣
    @JsonProperty("vip_discount")
    private double vipDiscount;

    // 商品快照信息
    @JsonProperty("goods_attribute")
    private String goodsAttribute;

    // 赠品接收者
    @JsonProperty("gift_receiver")
    private String giftReceiver;
    //赠品备注
    @JsonProperty("gift_remark")
    private String giftRemark;

    public OrderGoodsInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    /**
     * The JSON key is goods_descript, not goods_description; because the annotation fixes the key,
     * the Java name can change without affecting the wire format.
     */
    public String getGoodsDescription() {
        return goodsDescription;
    }

    public void setGoodsDescription(String goodsDescription) {
        this.goodsDescription = goodsDescription;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    /**
     * Primitive int, so a missing quantity reads as 0 rather than failing.
     */
    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    /**
     * This is a list rather than one value, so an item can carry several price entries; it is null
     * when the price key is absent.
     */
    public List<OrderPriceInfo> getPrice() {
        return price;
    }

    public void setPrice(List<OrderPriceInfo> price) {
        this.price = price;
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

    public String getGiftRemark() {
        return giftRemark;
    }

    public void setGiftRemark(String giftRemark) {
        this.giftRemark = giftRemark;
    }

    public String getGiftReceiver() {
        return giftReceiver;
    }

    public void setGiftReceiver(String giftReceiver) {
        this.giftReceiver = giftReceiver;
    }

    /**
     * Kept as a raw string; any structure inside it is left for callers to parse.
     */
    public String getGoodsAttribute() {
        return goodsAttribute;
    }

    public void setGoodsAttribute(String goodsAttribute) {
        this.goodsAttribute = goodsAttribute;
    }

    public String getSkuId() {
        return skuId;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }
}
