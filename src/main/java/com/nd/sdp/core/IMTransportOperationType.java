/*
 * Kinds of transport operation, each tied to a fixed int code from 0 to 6. getValue returns the
 * code and getType maps a code back by scanning every constant, returning null for a code none of
 * them has, such as 7 or -1.
 */
package com.nd.sdp.core;

import com.nd.sdp.imapp.fix.Hack;

public enum  IMTransportOperationType {
    Unknown(0), SendNormalMessage(1), SendAckMessage(2), SendMarkReadConvMessage(3), SendRecallMessage(4), SendGetMaxReadConvMessageID(5),SendBurnMessage(6);

    private IMTransportOperationType(int value){
        mValue = value;
        // 热修复需要的类引用
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Field initializers run before the constructor body, so the value the constructor assigns is
     * the one kept.
     */
    private int mValue = 0;

    public int getValue(){
        return mValue;
    }

    /**
     * Example: getType(3) returns SendMarkReadConvMessage, while getType(9) returns null, so
     * callers must handle null.
     */
    public static  IMTransportOperationType getType(int value){
        IMTransportOperationType[] values =  IMTransportOperationType.values();
        for(IMTransportOperationType value1 : values){
            if(value1.mValue == value){
                return value1;
            }
        }
        return null;
    }
}
