/*
 * Gives the protobuf runtime a stateless lookup from a wire number to a Sync.CmdIDs constant; it
 * adds nothing of its own and returns whatever Sync.CmdIDs.valueOf gives.
 */
package com.nd.sdp.im.protobuf.rpc;

import com.google.protobuf.Internal;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Lets the protobuf runtime turn a wire number into a Sync.CmdIDs constant.
 */
final class SyncCmdIDsValueMap
        implements Internal.EnumLiteMap<Sync.CmdIDs>
{
    SyncCmdIDsValueMap() {if(Boolean.FALSE) System.out.println(Hack.class);}

    @Override
    public Sync.CmdIDs findValueByNumber(int number)
    {
        // Returns null for a number with no constant, which the runtime treats as an unknown
        // value.
        return Sync.CmdIDs.valueOf(number);
    }
}
