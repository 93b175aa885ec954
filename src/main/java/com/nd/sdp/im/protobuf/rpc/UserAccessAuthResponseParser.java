/*
 * Gives the protobuf runtime a parser for UserAccess.AuthResponse that holds no state and reads
 * each message through its parsing constructor.
 */
package com.nd.sdp.im.protobuf.rpc;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Parser of UserAccess.AuthResponse: reads one message from the wire through its parsing constructor.
 */
final class UserAccessAuthResponseParser extends AbstractParser<UserAccess.AuthResponse> {
    UserAccessAuthResponseParser() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public UserAccess.AuthResponse parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        // Required fields are not checked at this point; the parseFrom entry points of
        // AbstractParser call this method and check them on its result.
        return new UserAccess.AuthResponse(input, extensionRegistry);
    }
}
