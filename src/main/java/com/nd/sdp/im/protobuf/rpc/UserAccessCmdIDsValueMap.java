/*
 * Gives the protobuf runtime a stateless lookup from a wire number to a UserAccess.CmdIDs
 * constant; it passes the number straight to UserAccess.CmdIDs.valueOf and adds nothing of its
 * own.
 */
package com.nd.sdp.im.protobuf.rpc;

import com.google.protobuf.Internal;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Maps a wire number to a UserAccess.CmdIDs constant for the protobuf runtime.
 */
final class UserAccessCmdIDsValueMap
        implements Internal.EnumLiteMap<UserAccess.CmdIDs>
{
    UserAccessCmdIDsValueMap() {if(Boolean.FALSE) System.out.println(Hack.class);}

    @Override
    public UserAccess.CmdIDs findValueByNumber(int number)
    {
        // Gives null for a number that matches no constant, so callers treat it as unknown.
        return UserAccess.CmdIDs.valueOf(number);
    }
}
