/*
 * Maps each SMS verification action to the integer sent as op_type; forValue scans the constants
 * in order to turn a received integer back into one.
 */
package com.nd.smartcan.accountclient.core;

/**
 * 短信验证码的操作类型，id为接口参数op_type的值
 */
public enum SMSOpType {
    /** 注册 */
    REGISTER(0),
    /** 重置密码 */
    RESETPASSWORD(1),
    /** 修改手机号 */
    UPDATEMOBILE(2),
    /** 短信登录 */
    LOGIN(3);

    public final int id;

    SMSOpType(int id) {
        this.id = id;
    }

    /**
     * 根据op_type值取类型，无对应类型时返回null
     */
    public static SMSOpType forValue(int id) {
        for (SMSOpType type : values()) {
            if (type.id == id) {
                return type;
            }
        }
        return null;
    }
}
