/*
 * Publishes the UserAccess file's reflection metadata into static fields of UserAccess once
 * protobuf has built the file descriptor. The file descriptor is stored first. Each of the six
 * message types is then taken by position and paired with a FieldAccessorTable whose names match
 * that message's fields by position. Three of the six, NO_RETURN, LogoutRequest and
 * LogoutResponse, get empty name lists.
 */
package com.nd.sdp.im.protobuf.rpc;

import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.GeneratedMessage;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Fills the static descriptor and field accessor fields of UserAccess after protobuf has built its
 * file descriptor, as SyncDescriptorAssigner does for Sync.
 */
final class UserAccessDescriptorAssigner
        implements Descriptors.FileDescriptor.InternalDescriptorAssigner
{
    /**
     * The branch never runs; it only keeps a reference to Hack in the constructor.
     */
    UserAccessDescriptorAssigner() {if(Boolean.FALSE) System.out.println(Hack.class);}

    /**
     * Every step writes a static field of UserAccess; if get throws because the built file has
     * fewer messages than expected, the fields set before that point stay set.
     */
    @Override
    public ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor descriptor)
    {
        // Must come first, because each following line reads the descriptor back through
        // UserAccess.getDescriptor().
        UserAccess.descriptor = descriptor;
        // Indexes 0 through 5 follow the declaration order of messages in the file, so reordering
        // the schema means renumbering every line here.
        UserAccess.internal_static_user_access_server_client_methods_rpc_NO_RETURN_descriptor = UserAccess.getDescriptor().getMessageTypes().get(0);
        // NO_RETURN at index 0 takes an empty name list, as the NO_RETURN messages of the Sync and
        // Statistics files do.
        UserAccess.internal_static_user_access_server_client_methods_rpc_NO_RETURN_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(UserAccess.internal_static_user_access_server_client_methods_rpc_NO_RETURN_descriptor, new String[0]);
        UserAccess.internal_static_user_access_server_client_methods_rpc_AuthRequest_descriptor = UserAccess.getDescriptor().getMessageTypes().get(1);
        // Four names, one per field of AuthRequest in declaration order, each matched to that
        // message's generated accessors.
        UserAccess.internal_static_user_access_server_client_methods_rpc_AuthRequest_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(UserAccess.internal_static_user_access_server_client_methods_rpc_AuthRequest_descriptor, new String[] { "Uid", "PlatformType", "AuthData", "LoginInfo" });
        UserAccess.internal_static_user_access_server_client_methods_rpc_AuthResponse_descriptor = UserAccess.getDescriptor().getMessageTypes().get(2);
        // AuthResponse at index 2 has two names, PointId then ServerTime, paired with its two
        // fields in order.
        UserAccess.internal_static_user_access_server_client_methods_rpc_AuthResponse_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(UserAccess.internal_static_user_access_server_client_methods_rpc_AuthResponse_descriptor, new String[] { "PointId", "ServerTime" });
        // LogoutRequest and LogoutResponse at indexes 3 and 4 both pass new String[0], so each
        // message must declare no fields.
        UserAccess.internal_static_user_access_server_client_methods_rpc_LogoutRequest_descriptor = UserAccess.getDescriptor().getMessageTypes().get(3);
        UserAccess.internal_static_user_access_server_client_methods_rpc_LogoutRequest_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(UserAccess.internal_static_user_access_server_client_methods_rpc_LogoutRequest_descriptor, new String[0]);
        UserAccess.internal_static_user_access_server_client_methods_rpc_LogoutResponse_descriptor = UserAccess.getDescriptor().getMessageTypes().get(4);
        UserAccess.internal_static_user_access_server_client_methods_rpc_LogoutResponse_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(UserAccess.internal_static_user_access_server_client_methods_rpc_LogoutResponse_descriptor, new String[0]);
        // KickedOfflineNotify at index 5 is the last message; its single name, Reason, pairs with
        // its only field.
        UserAccess.internal_static_user_access_server_client_methods_rpc_KickedOfflineNotify_descriptor = UserAccess.getDescriptor().getMessageTypes().get(5);
        UserAccess.internal_static_user_access_server_client_methods_rpc_KickedOfflineNotify_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(UserAccess.internal_static_user_access_server_client_methods_rpc_KickedOfflineNotify_descriptor, new String[] { "Reason" });
        // No extension registry is needed, so null is returned.
        return null;
    }
}
