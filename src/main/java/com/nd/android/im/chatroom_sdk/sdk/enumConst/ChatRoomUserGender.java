/*
 * Gender codes SECRET 0, MALE 1 and FEMALE 2, converted from ints and returned as text.
 */
package com.nd.android.im.chatroom_sdk.sdk.enumConst;

import com.nd.sdp.imapp.fix.Hack;

public enum ChatRoomUserGender {
    SECRET(0),
    MALE(1),
    FEMALE(2);

    int mValue;

    ChatRoomUserGender(int value) {
        this.mValue = value;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Unknown codes map to SECRET, the same as 0.
     */
    public static ChatRoomUserGender getGender(int value) {
        for(ChatRoomUserGender gender : ChatRoomUserGender.values()){
            if(gender.mValue == value){
                return gender;
            }
        }
        return SECRET;
    }
    /**
     * Returns the code as text, so FEMALE gives "2" rather than an int.
     */
    public String getValue() {
        return mValue + "";
    }
}
