/*
 * Uploads a payment acknowledgement record to a server whose address depends on the account
 * client's current environment. A caller builds an AckReportData, which stamps the platform name
 * and creation time, then passes it to reportToServer. That method hands an HTTP POST to the Star
 * command helper. The Jackson property names set the JSON field names the server receives.
 */
package com.nd.sdp.android.pay.ack;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.star.starmodule.dao.StarCommandHelper;
import com.nd.sdp.star.starmodule.dao.StarRequest;
import com.nd.smartcan.accountclient.UCEnv;
import com.nd.smartcan.accountclient.UCManager;

/**
 * 确认操作结果服务端上传类
 */
public final class PayACKServerDealer {

    public PayACKServerDealer() {
    }

    /**
     * 操作结果类
     */
    static class AckReportData {

        /**
         * Jackson writes each field under the snake_case name in its annotation, so Java field
         * names can change without changing the payload, but the annotation values cannot.
         */
        @JsonProperty(value = "component_id")
        private String mstrCmpId; //component_id

        @JsonProperty(value = "sys_name")
        private String mstrSysName; //平台名称，ANDROID

        @JsonProperty(value = "order_id")
        private String mstrOrderId; //订单编号

        @JsonProperty(value = "err_component_id")
        private String mstrErrCmpId; //错误组建id

        @JsonProperty(value = "order_status")
        private String mstrOrderStatus; //订单状态

        @JsonProperty(value = "error_desc")
        private String mstrErrDesc; //错误描述

        /**
         * Epoch milliseconds from the device clock when the record is built, not when it is sent.
         */
        @JsonProperty(value = "client_time_millis")
        private long mlTimeStamp; //操作时间戳

        /**
         * 构造函数
         *
         * @param strOrderId      支付订单编号
         *
         * @param strOrderStatus  订单状态
         *
         * @param strCmpId        本组建id
         *
         * @param strErrCmpId     错误组件id
         *
         * @param strErrDesc      错误描述
         */
        public AckReportData(String strOrderId,
                             String strOrderStatus,
                             String strCmpId,
                             String strErrCmpId,
                             String strErrDesc) {

            // The platform name is fixed here rather than passed in; the parameter order puts
            // order id and status before this component's id.
            this.mstrSysName = "ANDROID";
            this.mstrOrderId = strOrderId;
            this.mstrOrderStatus = strOrderStatus;
            this.mstrCmpId = strCmpId;
            this.mstrErrCmpId = strErrCmpId;
            this.mstrErrDesc = strErrDesc;
            this.mlTimeStamp = System.currentTimeMillis();
        }
    }

    /**
     * 上报服务端
     * @param reportData 上报参数
     */
    public static void reportToServer(final AckReportData reportData) {

        StarCommandHelper.doHttpCommand(new StarRequest<Void>() {
            @Override
            public Void execute() throws Exception {
                // The host is looked up inside execute, so the environment used is the one current
                // when the request runs; the response is read as Void.
                return getDao().doPost(getHost(), reportData, null, Void.class);
            }
        }, null);
    }

    /**
     * 获取网络连接地址
     * @return 请求地址
     */
    private static String getHost() {

        String host = "";
        UCManager ucManager = UCManager.getInstance();
        UCEnv ucEnv = ucManager.getEnv();

        // Development uses the constant from PayACKConstants; Test, AWS and PreProduct have their
        // own hosts; every other environment falls to the default host.
        switch (ucEnv) {
            case Development:
                host = PayACKConstants.SERVER_ACK_URL;
                break;
            case Test:
                host = "http://ack-debug.example/v0.1/ack/wallet/clientErrorLog";
                break;
            case AWS:
                host = "http://ack-cloud.example/v0.1/ack/wallet/clientErrorLog";
                break;
            case PreProduct:
                host = "https://ack-beta.example/v0.1/ack/wallet/clientErrorLog";
                break;
            default:
                host = "https://ack.example/v0.1/ack/wallet/clientErrorLog";
        }

        return host;
    }
}
