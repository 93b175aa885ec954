/*
 * Holds the wallet and donation endpoint templates and binds the placeholders they share. Every
 * template starts with a host placeholder and contains the organisation placeholder. setServiceUrl
 * reads the wallet host, the donation host and the login organisation from GlobalVariables and
 * stores them with BaseParam.putGlobal under the three keys below. It also copies the environment
 * key into WalletConstants.WALLET_ENV. WalletCommandHelper calls setServiceUrl before each request
 * it sends, so a changed configuration or login is picked up by the next request. Per-request
 * placeholders such as ${order_Id} or ${goodPage} are left for the caller to bind before sending.
 */
package com.nd.sdp.star.wallet.utils;

import android.content.Context;

/**
 * 钱包接口地址。地址是模板：${_star_wallet_host}、${_star_lovefund_host}、${_star_wallet_orgName} 由
 * setServiceUrl 按当前配置绑定，其余 ${key} 由各请求在发出前用 BaseParam.putGlobal 绑定。
 */
public final class URLConstants {

    /**
     * These keys are the placeholder names, without the surrounding ${ }, used by the templates
     * below. Renaming a key without also changing the templates leaves that placeholder unbound.
     */
    static final String KEY_WALLET_HOST = "_star_wallet_host";
    static final String KEY_LOVE_FUND_HOST = "_star_lovefund_host";
    static final String KEY_ORG_NAME = "_star_wallet_orgName";

    /** 充值商品列表（GET） */
    public static final String MODUEL_WALLET_GETALL_GOODSLIST = "${_star_wallet_host}/v0.1/${_star_wallet_orgName}/wallet/goods?page=${goodPage}&rows=${goodRows}";

    /** 是否已设置支付密码（GET） */
    public static final String MODULE_WALLET_QUERY_IS_SETPASSWORD_YET = "${_star_wallet_host}/v0.1/${_star_wallet_orgName}/wallet/password/status";

    /** 设置支付密码（POST，RSA 加密体） */
    public static final String MODULE_WALLET_SET_PAY_PASSWORD = "${_star_wallet_host}/v0.1/${_star_wallet_orgName}/wallet/password";

    /** 校验支付密码（POST，RSA 加密体） */
    public static final String MODULE_WALLET_CHECK_PAYMENT_PASSWORD = "${_star_wallet_host}/v0.1/${_star_wallet_orgName}/wallet/password/check";

    /** 找回支付密码（POST，RSA 加密体） */
    public static final String MODULE_WALLET_FIND_PAYMENT_PASSWORD = "${_star_wallet_host}/v0.1/${_star_wallet_orgName}/wallet/password/find";

    /** 动态因子（GET） */
    public static final String MODULE_WALLET_GET_DYNAMIC_KEY = "${_star_wallet_host}/v0.1/${_star_wallet_orgName}/wallet/dynamickey";

    /** 各币种余额（GET） */
    public static final String MODULE_WALLET_QUERY_EMONEY_BALANCE = "${_star_wallet_host}/v0.1/${_star_wallet_orgName}/wallet/balances";

    /** 电子币余额（GET） */
    public static final String MODULE_WALLET_QUERY_EMONEY_OLD = "${_star_wallet_host}/v0.1/${_star_wallet_orgName}/wallet/balance";

    /** 充值下单（POST） */
    public static final String MODULE_WALLET_CREATE_ORDER = "${_star_wallet_host}/v0.1/${_star_wallet_orgName}/wallet/charge/orders";

    /** 余额支付订单（POST，RSA 加密体） */
    public static final String MODULE_WALLET_PAY_CONSUME_ORDER = "${_star_wallet_host}/v0.1/${_star_wallet_orgName}/wallet/pay";

    /** 订单支付状态（GET） */
    public static final String MODULE_WALLET_VERIFY_ORDER_REQUEST = "${_star_wallet_host}/v0.1/${_star_wallet_orgName}/wallet/orders/${order_Id}/status";

    /** 账单列表（GET） */
    public static final String MODULE_WALLET_GET_ORDER_LIST = "${_star_wallet_host}/v0.1/${_star_wallet_orgName}/wallet/bills?page=${orderdetail_page}&rows=${orderdetail_rows}&year=${orderdetail_year}&month=${orderdetail_month}&order_type=${orderdetail_type}&operate_type=${orderdetail_operateType}&channel=${orderdetail_channel}";

    /** 账单详情（GET） */
    public static final String MODULE_WALLET_GET_ORDER_DETAIL = "${_star_wallet_host}/v0.1/${_star_wallet_orgName}/wallet/bills/${orderId}";

    /** 小额免密设置（GET） */
    public static final String MODULE_WALLET_EXEMPT_PWD_CONFIG = "${_star_wallet_host}/v0.1/${_star_wallet_orgName}/wallet/exemptpwd?code=${_code}";

    /** 修改小额免密设置（POST，RSA 加密体） */
    public static final String MODULE_WALLET_UPDATE_EXEMPT_PWD_CONFIG = "${_star_wallet_host}/v0.1/${_star_wallet_orgName}/wallet/exemptpwd";

    /** 人民币提现额度（GET）与提现（POST，RSA 加密体） */
    public static final String MODULE_WALLET_QUERY_WITHDRAW_RESULT = "${_star_wallet_host}/v0.1/${_star_wallet_orgName}/wallet/withdraw/${withdraw_type}";

    /** 电子币提现额度（GET）与提现（POST，RSA 加密体） */
    public static final String MODULE_WALLET_QUERY_WITHDRAW_RESULT_FOR_EMONEY = "${_star_wallet_host}/v0.1/${_star_wallet_orgName}/wallet/emoney/withdraw/${withdraw_type}";

    /** 用户绑定的手机号（GET） */
    public static final String MODULE_WALLET_GET_USER_BIND_MOBILE = "${_star_wallet_host}/v0.1/${_star_wallet_orgName}/wallet/mobile";

    /** 向手机发送验证码（POST） */
    public static final String MODULE_WALLET_SEND_SMS_CODE_TO_BIND_MOBILE = "${_star_wallet_host}/v0.1/${_star_wallet_orgName}/wallet/mobile/smscode";

    /** 绑定手机时校验验证码（POST） */
    public static final String MODULE_WALLET_BIND_MOBILE_SMS_CHECK = "${_star_wallet_host}/v0.1/${_star_wallet_orgName}/wallet/mobile/bind";

    /** 更换手机时校验验证码（POST） */
    public static final String MODULE_WALLET_MODIFY_MOBILE_SMS_CHECK = "${_star_wallet_host}/v0.1/${_star_wallet_orgName}/wallet/mobile/modify";

    /** 个人捐赠总额（GET） */
    public static final String MODULE_WALLET_LOVE_FOUNDATION_QUERY_PERSONAL_TOTAL = "${_star_lovefund_host}/v0.1/${_star_wallet_orgName}/donations/total";

    /** 个人捐赠记录（GET） */
    public static final String MODULE_WALLET_LOVE_FOUND_QUERY_ALLDONATE_DETAILS = "${_star_lovefund_host}/v0.1/${_star_wallet_orgName}/donations?year=${love_year}&month=${love_month}&currency=${love_currency}&channel=${love_channel}&offset=${offset}&limit=${limit}";

    private URLConstants() {
    }

    /**
     * Binds the hosts and the organisation of the current configuration and login (see
     * GlobalVariables), and takes over the environment key for the certificate check.
     */
    public static void setServiceUrl(Context context) {
        // The values are looked up again on every call, so each rebinding reflects whatever
        // GlobalVariables holds at that moment.
        GlobalVariables globals = GlobalVariables.getInstance(context);
        BaseParam.putGlobal(KEY_WALLET_HOST, trimSlash(globals.getmWalletHost()));
        BaseParam.putGlobal(KEY_LOVE_FUND_HOST, trimSlash(globals.getmLoveFundHost()));
        // A null organisation is bound as an empty string rather than null.
        BaseParam.putGlobal(KEY_ORG_NAME, globals.getmLoginOrgName() == null ? "" : globals.getmLoginOrgName());
        // Overwrites the default of 5 on every call, so the environment always follows the
        // configuration read here.
        WalletConstants.WALLET_ENV = globals.getmCurrentEvnKey();
    }

    /**
     * Returns "" for null and strips at most one trailing slash, so "h//" becomes "h/". A host
     * without a trailing slash is returned unchanged.
     */
    private static String trimSlash(String host) {
        if (host == null) {
            return "";
        }
        return host.endsWith("/") ? host.substring(0, host.length() - 1) : host;
    }
}
