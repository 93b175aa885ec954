package com.nd.android.storesdk.bean.order;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.storesdk.common.ToolUtils;
import com.nd.android.storesdk.dao.bean.OrderPostBean;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.List;

public class OrderPostParam implements Serializable {

    private static final long serialVersionUID = -215452964666584689L;

    /**
     * Named values for the pickup type; setPickupType stores any int without checking it against
     * these.
     */
    public static final int TYPE_PICK_UP_EXPRESS = 0; //快递
    public static final int TYPE_PICK_UP_SELF = 1;  //到店自提

    @JsonProperty("items")
    private List<OrderPostBean> items;

    //支付方式
    @JsonProperty("pay_source")
    private int paySource = 2;

    @JsonProperty("pay_channel")
    private String payChannel;

    //地址id
    @JsonProperty("address_id")
    private String addressId;

    //商品总金额
    @JsonProperty("goods_amount")
    private Double goodsAmount;

    //运费
    @JsonProperty("shipfee")
    private Double shipfee;

    //总金额
    @JsonProperty("amount")
    private Double amount;

    /**
     * This default stays when setIp is never called or rejects its argument.
     */
    @JsonProperty("ip")
    private String ip = "127.0.0.1";      //用户ip

    @JsonProperty("remark")
    private String remark;

    @JsonProperty("pickup_type")
    private int pickupType;

    @JsonProperty("delivery_type")
    private int deliveryType;

    @JsonProperty("shop_id")
    private int shopId;

    @JsonProperty("self_take")
    private SelfTakeParam selfTake;

    @JsonProperty("from_cart")
    private int fromCart;

    public OrderPostParam() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public List<OrderPostBean> getItems() {
        return items;
    }

    public void setItems(List<OrderPostBean> items) {
        this.items = items;
    }

    public String getPayChannel() {
        return payChannel;
    }

    public void setPayChannel(String payChannel) {
        this.payChannel = payChannel;
    }

    public String getAddressId() {
        return addressId;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    /**
     * The amounts use Double rather than double, so they stay null until set instead of defaulting
     * to 0.
     */
    public Double getGoodsAmount() {
        return goodsAmount;
    }

    public void setGoodsAmount(Double goodsAmount) {
        this.goodsAmount = goodsAmount;
    }

    public Double getShipfee() {
        return shipfee;
    }

    public void setShipfee(Double shipfee) {
        this.shipfee = shipfee;
    }

    public Double getAmount() {
        return amount;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }


    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        if (!TextUtils.isEmpty(ip) && ToolUtils.isValidIP(ip)) {
            this.ip = ip;
        }
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getFromCart() {
        return fromCart;
    }

    /**
     * Only a true argument writes 1, and false is ignored, so once set the flag stays 1 for this
     * object.
     */
    public void setIsFromCart(boolean isFromCart) {
        if (isFromCart) {
            this.fromCart = 1;
        }
    }

    public int getShopId() {
        return shopId;
    }

    public void setShopId(int shopId) {
        this.shopId = shopId;
    }

    public int getPickupType() {
        return pickupType;
    }

    public void setPickupType(int pickupType) {
        this.pickupType = pickupType;
    }

    public int getDeliveryType() {
        return deliveryType;
    }

    public void setDeliveryType(int deliveryType) {
        this.deliveryType = deliveryType;
    }

    /**
     * Replaces any earlier self-take block with a new one; until this is first called, self_take
     * is null.
     */
    public void setSelfTakeParam(String stId, String userName, String phoneNo) {
        selfTake = new SelfTakeParam(stId, userName, phoneNo);
    }

    public SelfTakeParam getSelfTakeParam() {
        return selfTake;
    }

    static class SelfTakeParam implements Serializable {

        private static final long serialVersionUID = -215452964666584689L;

        @JsonProperty("st_id")
        private String stId;

        @JsonProperty("user_name")
        private String userName;

        @JsonProperty("phone_no")
        private String phoneNo;

        public SelfTakeParam(String stId, String userName, String phoneNo) {
            this.stId = stId;
            this.userName = userName;
            this.phoneNo = phoneNo;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
}
