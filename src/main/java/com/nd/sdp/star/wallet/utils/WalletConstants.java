package com.nd.sdp.star.wallet.utils;

/**
 * 钱包运行时的常量与设置：电子币名称、默认支付方式、环境（决定证书校验）和客服电话。
 */
public final class WalletConstants {

    /** The configured name of the e-money; "${nd_emoney_name}" in server texts is replaced by it. */
    public static String ND_EMONEY_NAME = "";

    /** The pay channel last chosen on the channel page ("cash_pay", "wechat_pay"). */
    public static String DEFAULT_PAY_CHANNEL_TYPE = "cash_pay";

    /** The environment key of the configuration (5 by default); set by URLConstants.setServiceUrl. */
    public static int WALLET_ENV = 5;

    /** The service phone number shown on bill pages; empty when none is configured. */
    public static String BILLNO_SERVICE_HOTLINE = "";

    /**
     * Holds only static settings. These fields are mutable and shared by every caller.
     */
    private WalletConstants() {
    }
}
