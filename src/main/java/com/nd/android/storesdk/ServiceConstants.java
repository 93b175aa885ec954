/*
 * Defines the store's enums and converts raw server values into them. Integer codes become order
 * status, pay type, goods type and after-sale flag, and a string becomes a rebate type. Order
 * status also converts back to its integer code. Each conversion maps unknown input to a fixed
 * fallback, except the rebate lookup, which returns null.
 */
package com.nd.android.storesdk;

import android.text.TextUtils;

/**
 * 服务常量
 */
public class ServiceConstants {
    public enum ORDER_STATUS {
        //订单状态流程
        WAIT_PAY, WAIT_SEND, WAIT_RECEIVE, FINISH_RECEIVE,
        RETURN, CLOSE;
    }

    // 支付方式
    public enum PAY_TYPE {
        // 虚拟支付、真实支付
        VIRTUAL, REAL;
    }

    //货币类型
    public enum CURRENCY_TYPE {
        // 人民币、金币、积分
        RMB, GOLD, TOKENMONEY;
    }

    //商品类型
    public enum GOODS_TYPE {
        // 虚拟商品、真实商品
        VIRTUAL, REAL;
    }

    //售后标志
    public enum AFTERSALE_FLAG {
        // 未申请售后，正在申请
        NOT_APPLY, APPLYING;
    }

    //回馈类型
    public enum REBATE_TYPE {
        // 经验、金币
        EXP, GOLD;
    }

    /**
     * Channel identifiers for the three currencies; only the gold value is matched elsewhere in
     * this class, by getRebateType.
     */
    public static final String CURRENCY_TYPE_RMB = "CHANNEL_CASH";
    public static final String CURRENCY_TYPE_GOLD = "CHANNEL_GOLD";
    public static final String CURRENCY_TYPE_TOKENMONEY = "CHANNEL_EMONEY";

    /**
     * 0-等待买家付款、1-等待卖家发货、2-等待买家收货
     * 3-交易完成、4-退货、5-交易关闭
     */
    public static ORDER_STATUS getOrderStatus(int orderStatus) {
        ORDER_STATUS status;
        // Codes 0 to 5 map in order onto the enum's declaration order, from WAIT_PAY through
        // CLOSE.
        switch (orderStatus) {
            case 0:
                status = ORDER_STATUS.WAIT_PAY;
                break;
            case 1:
                status = ORDER_STATUS.WAIT_SEND;
                break;
            case 2:
                status = ORDER_STATUS.WAIT_RECEIVE;
                break;
            case 3:
                status = ORDER_STATUS.FINISH_RECEIVE;
                break;
            case 4:
                status = ORDER_STATUS.RETURN;
                break;
            case 5:
                status = ORDER_STATUS.CLOSE;
                break;
            default:
                // Any code outside 0 to 5, for example -1 or 9, is treated as a closed order
                // rather than rejected.
                status = ORDER_STATUS.CLOSE;
                break;
        }
        return status;

    }

    /**
     * 0-等待买家付款、1-等待卖家发货、2-等待买家收货
     * 3-交易完成、4-退货、5-交易关闭
     */
    public static int getOrderStatusValue(ORDER_STATUS status) {
        // Starts at 5 so that CLOSE, which has no case of its own, falls through the default and
        // yields 5. A round trip such as getOrderStatus(9) gives CLOSE and then 5, so unknown
        // codes come back as 5, not as their original value.
        int orderStatus = 5;
        // Switching on a null status throws NullPointerException before any case is checked.
        switch (status) {
            case WAIT_PAY:
                orderStatus = 0;
                break;
            case WAIT_SEND:
                orderStatus = 1;
                break;
            case WAIT_RECEIVE:
                orderStatus = 2;
                break;
            case FINISH_RECEIVE:
                orderStatus = 3;
                break;
            case RETURN:
                orderStatus = 4;
                break;
            default:
                break;
        }
        return orderStatus;
    }

    public static PAY_TYPE getPayType(int payType) {
        PAY_TYPE type;
        // Code 2 means virtual and 1 means real. Every other value, including 0, falls back to
        // REAL.
        switch (payType) {
            case 2:
                type = PAY_TYPE.VIRTUAL;
                break;
            case 1:
                type = PAY_TYPE.REAL;
                break;
            default:
                type = PAY_TYPE.REAL;
                break;
        }
        return type;
    }

    /**
     * 空或"exp"为经验，金币渠道为金币，其他返回null
     */
    public static REBATE_TYPE getRebateType(String rebateType) {
        REBATE_TYPE type = null;
        // Both null and "" count as experience, because TextUtils.isEmpty covers both.
        if (TextUtils.isEmpty(rebateType)) {
            type = REBATE_TYPE.EXP;
        } else {
            // The string switch is case-sensitive: "EXP" or "channel_gold" match nothing and
            // return null.
            switch (rebateType) {
                case "exp":
                    type = REBATE_TYPE.EXP;
                    break;
                // Matches the gold channel identifier declared above, so callers can pass the
                // currency channel string directly.
                case CURRENCY_TYPE_GOLD:
                    type = REBATE_TYPE.GOLD;
                    break;
                default:
                    type = null;
                    break;
            }
        }
        return type;

    }

    public static GOODS_TYPE getGoodsType(int goodsType) {
        GOODS_TYPE type;
        // The numbering is reversed from getPayType: here 0 is real and 1 is virtual, and anything
        // else is real.
        switch (goodsType) {
            case 0:
                type = GOODS_TYPE.REAL;
                break;
            case 1:
                type = GOODS_TYPE.VIRTUAL;
                break;
            default:
                type = GOODS_TYPE.REAL;
                break;
        }
        return type;

    }

    public static AFTERSALE_FLAG getAftersaleFlag(int aftersaleFlag) {
        AFTERSALE_FLAG flag;
        // 1 marks an after-sale request in progress; 0 and every other value mean no request.
        switch (aftersaleFlag) {
            case 0:
                flag = AFTERSALE_FLAG.NOT_APPLY;
                break;
            case 1:
                flag = AFTERSALE_FLAG.APPLYING;
                break;
            default:
                flag = AFTERSALE_FLAG.NOT_APPLY;
                break;
        }
        return flag;

    }
}
