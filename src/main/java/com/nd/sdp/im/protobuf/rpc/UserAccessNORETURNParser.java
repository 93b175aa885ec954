/*
 * Gives the protobuf runtime a stateless parser for UserAccess.NO_RETURN that reads each message
 * through its parsing constructor.
 */
package com.nd.sdp.im.protobuf.rpc;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Parser of UserAccess.NO_RETURN: reads one message from the wire through its parsing constructor.
 */
final class UserAccessNORETURNParser extends AbstractParser<UserAccess.NO_RETURN> {
    UserAccessNORETURNParser() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public UserAccess.NO_RETURN parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        // The message may be partial at this point; AbstractParser's parseFrom methods call this
        // and then check required fields.
        return new UserAccess.NO_RETURN(input, extensionRegistry);
    }
}
