/*
 * Builds protobuf Uri messages that name a service type and carry a serialized resource. User Uris
 * use resource type 2 with a UriResourceUser, and conversation Uris use type 4 with a
 * UriResourceConversation. UriResourceParser reads these same types back into the id.
 */
package com.nd.sdp.im.transportlayer.protocol;

import com.nd.sdp.im.protobuf.rpc.Common;
import com.nd.sdp.im.protobuf.rpc.Package;

public class UriBuilder {

    /**
     * 构造用户相关的同步Uri
     */
    public static Package.Uri userSyncUri(final String uid) {
        return buildUserUri(uid, "sync");
    }

    /**
     * 构造用户相关常规操作Uri
     */
    public static Package.Uri userCrUri(final String uid) {
        return buildUserUri(uid, "cr");
    }

    private static Package.Uri buildUserUri(String uid, final String service) {
        Common.UriResourceUser user = Common.UriResourceUser.newBuilder()
                .setUid(uid)
                .build();
        // Resource data is the user message serialized to bytes, and the service is the caller's
        // string, which is sync or cr for the public methods.
        return Package.Uri.newBuilder()
                .setServiceType(service)
                .setResourceType(2)
                .setResourceData(user.toByteString())
                .build();
    }

    /**
     * 构造会话相关的disp服务Uri
     */
    public static Package.Uri conversationDispUri(final String convid) {
        return buildConversationUri(convid, "disp");
    }

    /**
     *  构造会话相关常规操作Uri
     */
    public static Package.Uri conversationCrUri(final String convid) {
        return buildConversationUri(convid, "cr");
    }

    private static Package.Uri buildConversationUri(String convid, final String service) {
        Common.UriResourceConversation conv = Common.UriResourceConversation.newBuilder()
                .setConvid(convid)
                .build();
        // Same layout as user Uris, but with the conversation id and type 4, which
        // UriResourceParser maps back through getConvid.
        return Package.Uri.newBuilder()
                .setServiceType(service)
                .setResourceType(4)
                .setResourceData(conv.toByteString())
                .build();
    }
}
