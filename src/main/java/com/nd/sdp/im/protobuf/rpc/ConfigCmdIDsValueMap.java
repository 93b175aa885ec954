/*
 * Resolves Config.CmdIDs values for protobuf parsing by handing each wire number to the enum's
 * valueOf. The map adds no lookup of its own, and constructing it has no side effects.
 */
package com.nd.sdp.im.protobuf.rpc;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Lookup from wire number to Config.CmdIDs, used when parsing enum fields.
 */
final class ConfigCmdIDsValueMap implements com.google.protobuf.Internal.EnumLiteMap<Config.CmdIDs> {
    ConfigCmdIDsValueMap() {
        // Boolean.FALSE unboxes to false, so this print never runs.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public com.nd.sdp.im.protobuf.rpc.Config.CmdIDs findValueByNumber(int number) {
        // Result comes straight from CmdIDs.valueOf, including any null for a number with no
        // matching constant.
        return Config.CmdIDs.valueOf(number);
    }
}
