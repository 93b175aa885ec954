/*
 * Maps each environment to a fixed int code; forValue scans all constants for a matching code.
 */
package com.nd.smartcan.accountclient;

/**
 * 用户中心服务环境
 */
public enum UCEnv {
    /** 开发环境 */
    Development(0),
    /** 测试环境 */
    Test(1),
    /** 测试环境(QA) */
    QA(2),
    /** 生产环境 */
    Product(4),
    /** 预生产环境 */
    PreProduct(5),
    /** 海外(AWS)环境 */
    AWS(6),
    /** 党建环境 */
    PartyHome(7);

    private final int mValue;

    UCEnv(int value) {
        mValue = value;
    }

    public int getValue() {
        return mValue;
    }

    /**
     * 根据环境值取环境，无对应环境时返回生产环境
     */
    public static UCEnv forValue(int value) {
        for (UCEnv env : values()) {
            if (env.mValue == value) {
                return env;
            }
        }
        // The codes are not contiguous, so an unused value such as 3, or any other unknown code,
        // falls through to Product.
        return Product;
    }
}
