/*
 * Holds one order line for JSON serialization: goods id, SKU id, quantity, and an optional gift
 * receiver and remark. Jackson writes each field under the snake_case name given in its
 * @JsonProperty.
 */
package com.nd.android.storesdk.dao.bean;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

public class OrderPostBean implements Serializable{

	/**
	 * Keeps the serialized form's version stable; changing it makes previously serialized
	 * instances unreadable.
	 */
	private static final long serialVersionUID = -215452964666584689L;
	@JsonProperty(value="goods_id")
	private String goodsId;
	@JsonProperty(value="quantity")
	private int quantity;
	@JsonProperty(value="sku_id")
	private String skuId;

	public OrderPostBean(String goodsId, String skuId, int quantity) {
		this.goodsId = goodsId;
		this.skuId = skuId;
		this.quantity = quantity;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * Used when the line is a gift; the three-argument constructor leaves giftReceiver and
	 * giftRemark null.
	 */
	public OrderPostBean(String goodsId, String skuId,
						 int quantity, String giftReceiver, String
			giftRemark) {
		this.goodsId = goodsId;
		this.skuId = skuId;
		this.quantity = quantity;

        this.giftReceiver = giftReceiver;
        this.giftRemark = giftRemark;
    }

    /**
     * These fields are declared below the constructors but are serialized like the others, as
     * gift_receiver and gift_remark.
     */
    @JsonProperty(value="gift_receiver")
    private String giftReceiver;
    @JsonProperty(value="gift_remark")
    private String giftRemark;

    public String getGoodsId() {
		return goodsId;
	}
	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}
	public int getQuantity() {
		return quantity;
	}
	public void setQuantity(int quantity) {
		this.quantity = quantity;
	}
	public String getSkuId() {
		return skuId;
	}
	public void setSkuId(String skuId) {
		this.skuId = skuId;
	}

    public String getGiftReceiver() {
        return giftReceiver;
    }

    public void setGiftReceiver(String giftReceiver) {
        this.giftReceiver = giftReceiver;
    }

    public String getGiftRemark() {
        return giftRemark;
    }

    public void setGiftRemark(String giftRemark) {
        this.giftRemark = giftRemark;
    }
}
