/*
 * Pulls the id string out of a protobuf Uri by parsing its resource data according to the resource
 * type, the reverse of UriBuilder.
 */
package com.nd.sdp.im.transportlayer.protocol;

import com.google.protobuf.InvalidProtocolBufferException;
import com.nd.sdp.im.protobuf.rpc.Common;
import com.nd.sdp.im.protobuf.rpc.Package;

public class UriResourceParser {

    public static String extractResourceId(final Package.Uri uri) throws InvalidProtocolBufferException {
        // Stays empty when the Uri has no resource type, or a type other than 1, 2 or 4.
        String resourceId = "";
        if (uri.hasResourceType()) {
            switch (uri.getResourceType()) {
                case 4: {
                    // Parsing throws InvalidProtocolBufferException to the caller if the bytes do
                    // not match the expected message.
                    Common.UriResourceConversation conv = Common.UriResourceConversation.parseFrom(uri.getResourceData());
                    resourceId = conv.getConvid();
                    break;
                }
                case 1: {
                    Common.UriResourceUserPoint point = Common.UriResourceUserPoint.parseFrom(uri.getResourceData());
                    resourceId = point.getUid();
                    break;
                }
                case 2: {
                    Common.UriResourceUser user = Common.UriResourceUser.parseFrom(uri.getResourceData());
                    resourceId = user.getUid();
                    break;
                }
            }
        }
        return resourceId;
    }
}
