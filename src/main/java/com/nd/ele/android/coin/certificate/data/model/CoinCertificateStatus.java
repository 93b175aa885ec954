/*
 * Groups the int status codes for certificates into two nested holders. UseStatus marks a
 * certificate as in use (1) or not used (0), while AvailableStatus has the opposite polarity, 0
 * for available and 1 for unavailable, so codes from one must not be read with the other.
 */
package com.nd.ele.android.coin.certificate.data.model;

import com.nd.sdp.imapp.fix.Hack;

public class CoinCertificateStatus {

    public CoinCertificateStatus() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static class UseStatus {
        /**
         * 使用中
         */
        public static final int USE = 1;
        /**
         * 未使用
         */
        public static final int NOT_USE = 0;

        public UseStatus() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    public static class AvailableStatus {
        /**
         * 可用的
         */
        public static final int AVAILABLE = 0;
        /**
         * 不可用的
         */
        public static final int NOT_AVAILABLE = 1;

        public AvailableStatus() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
}
