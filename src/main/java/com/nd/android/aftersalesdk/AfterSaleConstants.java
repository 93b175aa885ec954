package com.nd.android.aftersalesdk;

/**
 * 售后 SDK 的常量。
 */
public final class AfterSaleConstants {

    /** The business whose after-sales are meant; its name is a path segment of the service. */
    public enum BIZ_TYPE {
        /**
         * Renaming this constant changes the path segment sent to the service.
         */
        shop2
    }

    private AfterSaleConstants() {
    }
}
