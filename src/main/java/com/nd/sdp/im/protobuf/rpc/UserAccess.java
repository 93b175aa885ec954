package com.nd.sdp.im.protobuf.rpc;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.ProtocolMessageEnum;
import com.google.protobuf.UnknownFieldSet;
import com.nd.sdp.imapp.fix.Hack;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectStreamException;

public final class UserAccess {
    static Descriptors.Descriptor internal_static_user_access_server_client_methods_rpc_AuthRequest_descriptor;
    static GeneratedMessage.FieldAccessorTable internal_static_user_access_server_client_methods_rpc_AuthRequest_fieldAccessorTable;
    static Descriptors.Descriptor internal_static_user_access_server_client_methods_rpc_AuthResponse_descriptor;
    static GeneratedMessage.FieldAccessorTable internal_static_user_access_server_client_methods_rpc_AuthResponse_fieldAccessorTable;
    static Descriptors.Descriptor internal_static_user_access_server_client_methods_rpc_KickedOfflineNotify_descriptor;
    static GeneratedMessage.FieldAccessorTable internal_static_user_access_server_client_methods_rpc_KickedOfflineNotify_fieldAccessorTable;
    static Descriptors.Descriptor internal_static_user_access_server_client_methods_rpc_LogoutRequest_descriptor;
    static GeneratedMessage.FieldAccessorTable internal_static_user_access_server_client_methods_rpc_LogoutRequest_fieldAccessorTable;
    static Descriptors.Descriptor internal_static_user_access_server_client_methods_rpc_LogoutResponse_descriptor;
    static GeneratedMessage.FieldAccessorTable internal_static_user_access_server_client_methods_rpc_LogoutResponse_fieldAccessorTable;
    static Descriptors.Descriptor internal_static_user_access_server_client_methods_rpc_NO_RETURN_descriptor;
    static GeneratedMessage.FieldAccessorTable internal_static_user_access_server_client_methods_rpc_NO_RETURN_fieldAccessorTable;
    static Descriptors.FileDescriptor descriptor;

    // Builds the file descriptor from the serialized .proto definition.
    static {
        String[] descriptorData = {"\n'user_access_server_client_methods.proto\u0012%user_access_server.client_methods.rpc\u001a\rpackage.proto\"\u000b\n\tNO_RETURN\"X\n\u000bAuthRequest\u0012\u000b\n\u0003uid\u0018\u0001 \u0002(\t\u0012\u0015\n\rplatform_type\u0018\u0002 \u0002(\r\u0012\u0011\n\tauth_data\u0018\u0003 \u0002(\t\u0012\u0012\n\nlogin_info\u0018\u0004 \u0001(\t\"5\n\fAuthResponse\u0012\u0010\n\bpoint_id\u0018\u0001 \u0002(\u0004\u0012\u0013\n\u000bserver_time\u0018\u0002 \u0002(\r\"\u000f\n\rLogoutRequest\"\u0010\n\u000eLogoutResponse\"%\n\u0013KickedOfflineNotify\u0012\u000e\n\u0006reason\u0018\u0001 \u0002(\t*m\n\u0006CmdIDs\u0012\u000f\n\nCmdID_Auth\u0010\u0080`\u0012\u0012\n\fCmdID_Logout\u0010\u0082\u0080\u0001\u0012\u001c\n\u0016CmdID_KickPointOffline",
                "\u0010\u0086\u0080\u0001\u0012 \n\u0013CmdID_KickedOffline\u0010\u00fe\u00ff\u00fe\u00ff\u00ff\u00ff\u00ff\u00ff\u00ff\u00012\u00ef\u0002\n\u0006ua_cli\u0012o\n\u0004Auth\u00122.user_access_server.client_methods.rpc.AuthRequest\u001a3.user_access_server.client_methods.rpc.AuthResponse\u0012u\n\u0006Unbind\u00124.user_access_server.client_methods.rpc.LogoutRequest\u001a5.user_access_server.client_methods.rpc.LogoutResponse\u0012}\n\rKickedOffline\u0012:.user_access_server.client_methods.rpc.KickedOfflineNotify\u001a0.user_access_server.client_methods.rpc.N",
                "O_RETURNB(\n\u001acom.nd.sdp.im.protobuf.rpcB\nUserAccess"};
        UserAccessDescriptorAssigner assigner = new UserAccessDescriptorAssigner();
        Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData,
                new Descriptors.FileDescriptor[]{Package.getDescriptor()}, assigner);
    }

    private UserAccess() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void registerAllExtensions(ExtensionRegistry registry) {
    }

    public static Descriptors.FileDescriptor getDescriptor() {
        return descriptor;
    }

    public static enum CmdIDs implements ProtocolMessageEnum
    {
        CmdID_Auth(0, 12288), CmdID_Logout(1, 16386), CmdID_KickPointOffline(2, 16390), CmdID_KickedOffline(3, -16386);
        public static final int CmdID_Auth_VALUE = 12288;
        public static final int CmdID_Logout_VALUE = 16386;
        public static final int CmdID_KickPointOffline_VALUE = 16390;
        public static final int CmdID_KickedOffline_VALUE = -16386;
        private static Internal.EnumLiteMap<CmdIDs> internalValueMap = new UserAccessCmdIDsValueMap();
        private static final CmdIDs[] VALUES = values();
        private final int index;
        private final int value;

        private CmdIDs(int index, int value) {
            this.index = index;
            this.value = value;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public final int getNumber() {
            return this.value;
        }

        public static CmdIDs valueOf(int number) {
            CmdIDs result;
            switch (number) {
                default:
                    result = null;
                    break;
                case -16386:
                    result = CmdID_KickedOffline;
                    break;
                case 12288:
                    result = CmdID_Auth;
                    break;
                case 16386:
                    result = CmdID_Logout;
                    break;
                case 16390:
                    result = CmdID_KickPointOffline;
            }
            return result;
        }

        public static Internal.EnumLiteMap<CmdIDs> internalGetValueMap() {
            return internalValueMap;
        }

        public final Descriptors.EnumValueDescriptor getValueDescriptor() {
            return (Descriptors.EnumValueDescriptor) getDescriptor().getValues().get(this.index);
        }

        public final Descriptors.EnumDescriptor getDescriptorForType() {
            return getDescriptor();
        }

        public static final Descriptors.EnumDescriptor getDescriptor() {
            return (Descriptors.EnumDescriptor) UserAccess.getDescriptor().getEnumTypes().get(0);
        }

        public static CmdIDs valueOf(Descriptors.EnumValueDescriptor valueDescriptor) {
            CmdIDs result;
            if (valueDescriptor.getType() != getDescriptor()) {
                throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
            } else {
                result = VALUES[valueDescriptor.getIndex()];
            }
            return result;
        }
    }

    public static final class AuthRequest extends GeneratedMessage
            implements UserAccess.AuthRequestOrBuilder {
        public static final int UID_FIELD_NUMBER = 1;
        public static final int PLATFORM_TYPE_FIELD_NUMBER = 2;
        public static final int AUTH_DATA_FIELD_NUMBER = 3;
        public static final int LOGIN_INFO_FIELD_NUMBER = 4;
        public static Parser<AuthRequest> PARSER = new UserAccessAuthRequestParser();
        private static final AuthRequest defaultInstance = new AuthRequest(true);
        private static final long serialVersionUID = 0L;
        private final UnknownFieldSet unknownFields;
        private int bitField0_;
        private Object uid_;
        private int platformType_;
        private Object authData_;
        private Object loginInfo_;
        private byte memoizedIsInitialized = -1;
        private int memoizedSerializedSize = -1;

        static {
            defaultInstance.initFields();
        }

        AuthRequest(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            initFields();
            UnknownFieldSet.Builder unknownFieldsBuilder = UnknownFieldSet.newBuilder();
            try {
                int done = 0;
                while (done == 0) {
                    int tag = input.readTag();
                    switch (tag) {
                        default:
                            if (!parseUnknownField(input, unknownFieldsBuilder, extensionRegistry, tag))
                                done = 1;
                            break;

                        case 0:
                            done = 1;
                            break;

                        case 10:
                            this.bitField0_ |= 1;
                            this.uid_ = input.readBytes();
                            break;

                        case 16:
                            this.bitField0_ |= 2;
                            this.platformType_ = input.readUInt32();
                            break;

                        case 26:
                            this.bitField0_ |= 4;
                            this.authData_ = input.readBytes();
                            break;

                        case 34:
                            this.bitField0_ |= 8;
                            this.loginInfo_ = input.readBytes();
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
            } finally {
                this.unknownFields = unknownFieldsBuilder.build();
                makeExtensionsImmutable();
            }
        }

        private AuthRequest(GeneratedMessage.Builder<?> builder) {
            super(builder);
            this.unknownFields = builder.getUnknownFields();
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        private AuthRequest(boolean noInit) {
            this.unknownFields = UnknownFieldSet.getDefaultInstance();
        }

        public static AuthRequest getDefaultInstance() {
            return defaultInstance;
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return UserAccess.internal_static_user_access_server_client_methods_rpc_AuthRequest_descriptor;
        }

        public static AuthRequest parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static AuthRequest parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static AuthRequest parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static AuthRequest parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static AuthRequest parseFrom(InputStream input) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(input);
        }

        public static AuthRequest parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        public static AuthRequest parseDelimitedFrom(InputStream input) throws InvalidProtocolBufferException {
            return PARSER.parseDelimitedFrom(input);
        }

        public static AuthRequest parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseDelimitedFrom(input, extensionRegistry);
        }

        public static AuthRequest parseFrom(CodedInputStream input) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(input);
        }

        public static AuthRequest parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return Builder.create();
        }

        public static Builder newBuilder(AuthRequest prototype) {
            return newBuilder().mergeFrom(prototype);
        }

        public AuthRequest getDefaultInstanceForType() {
            return defaultInstance;
        }

        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        public Parser<AuthRequest> getParserForType() {
            return PARSER;
        }

        public boolean hasUid() {
            return (0x1 & this.bitField0_) == 1;
        }

        public String getUid() {
            Object ref = this.uid_;
            String s;
            boolean valid;
            if ((ref instanceof String)) {
                s = (String) ref;
            } else {
                ByteString bytes = (ByteString) ref;
                s = bytes.toStringUtf8();
                valid = bytes.isValidUtf8();
                if (valid) {
                    this.uid_ = s;
                }
            }

            return s;
        }

        public ByteString getUidBytes() {
            ByteString bytes;
            Object ref = this.uid_;
            if ((ref instanceof String)) {
                bytes = ByteString.copyFromUtf8((String) ref);
                this.uid_ = bytes;
            } else {
                bytes = (ByteString) ref;
            }

            return bytes;
        }

        public boolean hasPlatformType() {
            return (0x2 & this.bitField0_) == 2;
        }

        public int getPlatformType() {
            return this.platformType_;
        }

        public boolean hasAuthData() {
            return (0x4 & this.bitField0_) == 4;
        }

        public String getAuthData() {
            Object ref = this.authData_;
            String s;
            boolean valid;
            if ((ref instanceof String)) {
                s = (String) ref;
            } else {
                ByteString bytes = (ByteString) ref;
                s = bytes.toStringUtf8();
                valid = bytes.isValidUtf8();
                if (valid)
                    this.authData_ = s;
            }

            return s;
        }

        public ByteString getAuthDataBytes() {
            ByteString bytes;
            Object ref = this.authData_;
            if ((ref instanceof String)) {
                bytes = ByteString.copyFromUtf8((String) ref);
                this.authData_ = bytes;
            } else {
                bytes = (ByteString) ref;
            }

            return bytes;
        }

        public boolean hasLoginInfo() {
            return (0x8 & this.bitField0_) == 8;
        }

        public String getLoginInfo() {
            Object ref = this.loginInfo_;
            String s;
            boolean valid;
            if ((ref instanceof String)) {
                s = (String) ref;
            } else {
                ByteString bytes = (ByteString) ref;
                s = bytes.toStringUtf8();
                valid = bytes.isValidUtf8();
                if (valid) {
                    this.loginInfo_ = s;
                }
            }

            return s;
        }

        public ByteString getLoginInfoBytes() {
            ByteString bytes;
            Object ref = this.loginInfo_;
            if ((ref instanceof String)) {
                bytes = ByteString.copyFromUtf8((String) ref);
                this.loginInfo_ = bytes;
            } else {
                bytes = (ByteString) ref;
            }

            return bytes;
        }

        private void initFields() {
            this.uid_ = "";
            this.platformType_ = 0;
            this.authData_ = "";
            this.loginInfo_ = "";
        }

        public final boolean isInitialized() {
            boolean result = true;
            int memoized = this.memoizedIsInitialized;
            if (memoized != -1) {
                result = memoized == 1 ? result : false;
            } else if (!hasUid()) {
                this.memoizedIsInitialized = 0;
                result = false;
            } else if (!hasPlatformType()) {
                this.memoizedIsInitialized = 0;
                result = false;
            } else if (!hasAuthData()) {
                this.memoizedIsInitialized = 0;
                result = false;
            } else {
                this.memoizedIsInitialized = 1;
            }

            return result;
        }

        public void writeTo(CodedOutputStream output) throws IOException {
            getSerializedSize();
            if ((0x1 & this.bitField0_) == 1) {
                output.writeBytes(1, getUidBytes());
            }
            if ((0x2 & this.bitField0_) == 2) {
                output.writeUInt32(2, this.platformType_);
            }
            if ((0x4 & this.bitField0_) == 4) {
                output.writeBytes(3, getAuthDataBytes());
            }
            if ((0x8 & this.bitField0_) == 8) {
                output.writeBytes(4, getLoginInfoBytes());
            }
            getUnknownFields().writeTo(output);
        }

        public int getSerializedSize() {
            int i = this.memoizedSerializedSize;
            if (i == -1) {
                i = 0;
                if ((0x1 & this.bitField0_) == 1)
                    i += CodedOutputStream.computeBytesSize(1, getUidBytes());
                if ((0x2 & this.bitField0_) == 2)
                    i += CodedOutputStream.computeUInt32Size(2, this.platformType_);
                if ((0x4 & this.bitField0_) == 4)
                    i += CodedOutputStream.computeBytesSize(3, getAuthDataBytes());
                if ((0x8 & this.bitField0_) == 8)
                    i += CodedOutputStream.computeBytesSize(4, getLoginInfoBytes());
                i += getUnknownFields().getSerializedSize();
                this.memoizedSerializedSize = i;
            }

            return i;
        }

        protected Object writeReplace() throws ObjectStreamException {
            return super.writeReplace();
        }

        protected Builder newBuilderForType(GeneratedMessage.BuilderParent parent) {
            Builder builder = new Builder(parent);
            return builder;
        }

        public Builder newBuilderForType() {
            return newBuilder();
        }

        public Builder toBuilder() {
            return newBuilder(this);
        }

        protected FieldAccessorTable internalGetFieldAccessorTable() {
            return UserAccess.internal_static_user_access_server_client_methods_rpc_AuthRequest_fieldAccessorTable.ensureFieldAccessorsInitialized(AuthRequest.class, Builder.class);
        }

        public static final class Builder extends GeneratedMessage.Builder<Builder>
                implements UserAccess.AuthRequestOrBuilder {
            private int bitField0_;
            private Object uid_ = "";
            private int platformType_;
            private Object authData_ = "";
            private Object loginInfo_ = "";

            public static final Descriptors.Descriptor getDescriptor() {
                return UserAccess.internal_static_user_access_server_client_methods_rpc_AuthRequest_descriptor;
            }

            protected FieldAccessorTable internalGetFieldAccessorTable() {
                return UserAccess.internal_static_user_access_server_client_methods_rpc_AuthRequest_fieldAccessorTable.ensureFieldAccessorsInitialized(AuthRequest.class, Builder.class);
            }

            private Builder() {
                maybeForceBuilderInitialization();
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            private Builder(GeneratedMessage.BuilderParent parent) {
                super(parent);

                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                if (UserAccess.AuthRequest.alwaysUseFieldBuilders);
            }

            private static Builder create() {
                return new Builder();
            }

            public Builder clear() {
                super.clear();
                this.uid_ = "";
                this.bitField0_ &= -2;
                this.platformType_ = 0;
                this.bitField0_ &= -3;
                this.authData_ = "";
                this.bitField0_ &= -5;
                this.loginInfo_ = "";
                this.bitField0_ &= -9;

                return this;
            }

            public Builder clone() {
                return create().mergeFrom(buildPartial());
            }

            public Descriptors.Descriptor getDescriptorForType() {
                return UserAccess.internal_static_user_access_server_client_methods_rpc_AuthRequest_descriptor;
            }

            public UserAccess.AuthRequest getDefaultInstanceForType() {
                return UserAccess.AuthRequest.getDefaultInstance();
            }

            public UserAccess.AuthRequest build() {
                UserAccess.AuthRequest request = buildPartial();
                boolean initialized = request.isInitialized();
                if (initialized) {
                    return request;
                }
                throw newUninitializedMessageException(request);
            }

            public UserAccess.AuthRequest buildPartial() {
                AuthRequest request = new AuthRequest(this);
                int from = this.bitField0_;
                int to = 0;
                if ((from & 0x1) == 1)
                    to |= 1;
                request.uid_ = this.uid_;
                if ((from & 0x2) == 2)
                    to |= 2;
                request.platformType_ = this.platformType_;
                if ((from & 0x4) == 4)
                    to |= 4;
                request.authData_ = this.authData_;
                if ((from & 0x8) == 8)
                    to |= 8;
                request.loginInfo_ = this.loginInfo_;
                request.bitField0_ = to;
                onBuilt();

                return request;
            }

            public Builder mergeFrom(Message other) {
                Builder result;
                if ((other instanceof UserAccess.AuthRequest))
                    result = mergeFrom((UserAccess.AuthRequest) other);
                else {
                    super.mergeFrom(other);
                    result = this;
                }

                return result;
            }

            public Builder mergeFrom(UserAccess.AuthRequest other) {
                if (other != UserAccess.AuthRequest.getDefaultInstance()) {
                    if (other.hasUid()) {
                        this.bitField0_ |= 1;
                        this.uid_ = other.uid_;
                        onChanged();
                    }
                    if (other.hasPlatformType())
                        setPlatformType(other.getPlatformType());
                    if (other.hasAuthData()) {
                        this.bitField0_ |= 4;
                        this.authData_ = other.authData_;
                        onChanged();
                    }
                    if (other.hasLoginInfo()) {
                        this.bitField0_ |= 8;
                        this.loginInfo_ = other.loginInfo_;
                        onChanged();
                    }
                    mergeUnknownFields(other.getUnknownFields());
                }

                return this;
            }

            public final boolean isInitialized() {
                return hasUid() && hasPlatformType() && hasAuthData();
            }

            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                UserAccess.AuthRequest parsed = null;
                try {
                    parsed = UserAccess.AuthRequest.PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsed = (UserAccess.AuthRequest) e.getUnfinishedMessage();
                    throw e;
                } finally {
                    if (parsed != null)
                        mergeFrom(parsed);
                }

                return this;
            }

            public boolean hasUid() {
                return (0x1 & this.bitField0_) == 1;
            }

            public String getUid() {
                Object value = this.uid_;
                if (!(value instanceof String)) {
                    value = ((ByteString) value).toStringUtf8();
                    this.uid_ = value;
                }

                return (String) value;
            }

            public ByteString getUidBytes() {
                ByteString bytes;
                Object ref = this.uid_;
                if ((ref instanceof String)) {
                    bytes = ByteString.copyFromUtf8((String) ref);
                    this.uid_ = bytes;
                } else {
                    bytes = (ByteString) ref;
                }

                return bytes;
            }

            public Builder setUid(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                this.bitField0_ |= 1;
                this.uid_ = value;
                onChanged();

                return this;
            }

            public Builder clearUid() {
                this.bitField0_ &= -2;
                this.uid_ = getDefaultInstance().getUid();
                onChanged();

                return this;
            }

            public Builder setUidBytes(ByteString value) {
                if (value == null)
                    throw new NullPointerException();
                this.bitField0_ |= 1;
                this.uid_ = value;
                onChanged();

                return this;
            }

            public boolean hasPlatformType() {
                return (0x2 & this.bitField0_) == 2;
            }

            public int getPlatformType() {
                return this.platformType_;
            }

            public Builder setPlatformType(int value) {
                this.bitField0_ |= 2;

                this.platformType_ = value;
                onChanged();

                return this;
            }

            public Builder clearPlatformType() {
                this.bitField0_ &= -3;
                this.platformType_ = 0;
                onChanged();

                return this;
            }

            public boolean hasAuthData() {
                return (0x4 & this.bitField0_) == 4;
            }

            public String getAuthData() {
                Object value = this.authData_;
                if (!(value instanceof String)) {
                    value = ((ByteString) value).toStringUtf8();
                    this.authData_ = value;
                }

                return (String) value;
            }

            public ByteString getAuthDataBytes() {
                ByteString bytes;
                Object ref = this.authData_;
                if ((ref instanceof String)) {
                    bytes = ByteString.copyFromUtf8((String) ref);
                    this.authData_ = bytes;
                } else {
                    bytes = (ByteString) ref;
                }

                return bytes;
            }

            public Builder setAuthData(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.bitField0_ |= 4;
                this.authData_ = value;
                onChanged();

                return this;
            }

            public Builder clearAuthData() {
                this.bitField0_ &= -5;
                this.authData_ = getDefaultInstance().getAuthData();
                onChanged();

                return this;
            }

            public Builder setAuthDataBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.bitField0_ |= 4;
                this.authData_ = value;
                onChanged();

                return this;
            }

            public boolean hasLoginInfo() {
                return (0x8 & this.bitField0_) == 8;
            }

            public String getLoginInfo() {
                Object value = this.loginInfo_;
                if (!(value instanceof String)) {
                    value = ((ByteString) value).toStringUtf8();
                    this.loginInfo_ = value;
                }

                return (String) value;
            }

            public ByteString getLoginInfoBytes() {
                ByteString bytes;
                Object ref = this.loginInfo_;
                if ((ref instanceof String)) {
                    bytes = ByteString.copyFromUtf8((String) ref);
                    this.loginInfo_ = bytes;
                } else {
                    bytes = (ByteString) ref;
                }

                return bytes;
            }

            public Builder setLoginInfo(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.bitField0_ |= 8;
                this.loginInfo_ = value;
                onChanged();

                return this;
            }

            public Builder clearLoginInfo() {
                this.bitField0_ &= -9;
                this.loginInfo_ = getDefaultInstance().getLoginInfo();
                onChanged();

                return this;
            }

            public Builder setLoginInfoBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.bitField0_ |= 8;
                this.loginInfo_ = value;
                onChanged();

                return this;
            }
        }
    }

    public static abstract interface AuthRequestOrBuilder extends MessageOrBuilder {
        public abstract boolean hasUid();

        public abstract String getUid();

        public abstract ByteString getUidBytes();

        public abstract boolean hasPlatformType();

        public abstract int getPlatformType();

        public abstract boolean hasAuthData();

        public abstract String getAuthData();

        public abstract ByteString getAuthDataBytes();

        public abstract boolean hasLoginInfo();

        public abstract String getLoginInfo();

        public abstract ByteString getLoginInfoBytes();
    }

    public static final class AuthResponse extends GeneratedMessage
            implements UserAccess.AuthResponseOrBuilder {
        public static final int POINT_ID_FIELD_NUMBER = 1;
        public static final int SERVER_TIME_FIELD_NUMBER = 2;
        public static Parser<AuthResponse> PARSER = new UserAccessAuthResponseParser();
        private static final AuthResponse defaultInstance = new AuthResponse(true);
        private static final long serialVersionUID = 0L;
        private final UnknownFieldSet unknownFields;
        private int bitField0_;
        private long pointId_;
        private int serverTime_;
        private byte memoizedIsInitialized = -1;
        private int memoizedSerializedSize = -1;

        static {
            defaultInstance.initFields();
        }

        AuthResponse(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            initFields();
            UnknownFieldSet.Builder unknownFieldsBuilder = UnknownFieldSet.newBuilder();
            try {
                int done = 0;
                while (done == 0) {
                    int tag = input.readTag();
                    switch (tag) {
                        default:
                            if (!parseUnknownField(input, unknownFieldsBuilder, extensionRegistry, tag))
                                done = 1;
                            break;

                        case 0:
                            done = 1;
                            break;

                        case 8:
                            this.bitField0_ |= 1;
                            this.pointId_ = input.readUInt64();
                            break;

                        case 16:
                            this.bitField0_ |= 2;
                            this.serverTime_ = input.readUInt32();
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
            } finally {
                this.unknownFields = unknownFieldsBuilder.build();
                makeExtensionsImmutable();
            }
        }

        private AuthResponse(GeneratedMessage.Builder<?> builder) {
            super(builder);
            this.unknownFields = builder.getUnknownFields();
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        private AuthResponse(boolean noInit) {
            this.unknownFields = UnknownFieldSet.getDefaultInstance();
        }

        public static AuthResponse getDefaultInstance() {
            return defaultInstance;
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return UserAccess.internal_static_user_access_server_client_methods_rpc_AuthResponse_descriptor;
        }

        public static AuthResponse parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static AuthResponse parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static AuthResponse parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static AuthResponse parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static AuthResponse parseFrom(InputStream input) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(input);
        }

        public static AuthResponse parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        public static AuthResponse parseDelimitedFrom(InputStream input) throws InvalidProtocolBufferException {
            return PARSER.parseDelimitedFrom(input);
        }

        public static AuthResponse parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseDelimitedFrom(input, extensionRegistry);
        }

        public static AuthResponse parseFrom(CodedInputStream input) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(input);
        }

        public static AuthResponse parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return Builder.create();
        }

        public static Builder newBuilder(AuthResponse prototype) {
            return newBuilder().mergeFrom(prototype);
        }

        public AuthResponse getDefaultInstanceForType() {
            return defaultInstance;
        }

        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        public Parser<AuthResponse> getParserForType() {
            return PARSER;
        }

        public boolean hasPointId() {
            return (0x1 & this.bitField0_) == 1;
        }

        public long getPointId() {
            return this.pointId_;
        }

        public boolean hasServerTime() {
            return (0x2 & this.bitField0_) == 2;
        }

        public int getServerTime() {
            return this.serverTime_;
        }

        private void initFields() {
            this.pointId_ = 0L;
            this.serverTime_ = 0;
        }

        public final boolean isInitialized() {
            boolean result = true;
            int memoized = this.memoizedIsInitialized;
            if (memoized != -1) {
                result = memoized == 1 ? result : false;
            } else if (!hasPointId()) {
                this.memoizedIsInitialized = 0;
                result = false;
            } else if (!hasServerTime()) {
                this.memoizedIsInitialized = 0;
                result = false;
            } else {
                this.memoizedIsInitialized = 1;
            }

            return result;
        }

        public void writeTo(CodedOutputStream output) throws IOException {
            getSerializedSize();
            if ((0x1 & this.bitField0_) == 1) {
                output.writeUInt64(1, this.pointId_);
            }
            if ((0x2 & this.bitField0_) == 2) {
                output.writeUInt32(2, this.serverTime_);
            }
            getUnknownFields().writeTo(output);
        }

        public int getSerializedSize() {
            int i = this.memoizedSerializedSize;
            if (i == -1) {
                i = 0;
                if ((0x1 & this.bitField0_) == 1)
                    i += CodedOutputStream.computeUInt64Size(1, this.pointId_);
                if ((0x2 & this.bitField0_) == 2)
                    i += CodedOutputStream.computeUInt32Size(2, this.serverTime_);
                i += getUnknownFields().getSerializedSize();
                this.memoizedSerializedSize = i;
            }

            return i;
        }

        protected Object writeReplace() throws ObjectStreamException {
            return super.writeReplace();
        }

        protected Builder newBuilderForType(GeneratedMessage.BuilderParent parent) {
            Builder builder = new Builder(parent);
            return builder;
        }

        public Builder newBuilderForType() {
            return newBuilder();
        }

        public Builder toBuilder() {
            return newBuilder(this);
        }

        protected FieldAccessorTable internalGetFieldAccessorTable() {
            return UserAccess.internal_static_user_access_server_client_methods_rpc_AuthResponse_fieldAccessorTable.ensureFieldAccessorsInitialized(AuthResponse.class, Builder.class);
        }

        public static final class Builder extends GeneratedMessage.Builder<Builder>
                implements UserAccess.AuthResponseOrBuilder {
            private int bitField0_;
            private long pointId_;
            private int serverTime_;

            public static final Descriptors.Descriptor getDescriptor() {
                return UserAccess.internal_static_user_access_server_client_methods_rpc_AuthResponse_descriptor;
            }

            protected FieldAccessorTable internalGetFieldAccessorTable() {
                return UserAccess.internal_static_user_access_server_client_methods_rpc_AuthResponse_fieldAccessorTable.ensureFieldAccessorsInitialized(AuthResponse.class, Builder.class);
            }

            private Builder() {
                maybeForceBuilderInitialization();
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            private Builder(GeneratedMessage.BuilderParent parent) {
                super(parent);

                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                if (UserAccess.AuthResponse.alwaysUseFieldBuilders);
            }

            private static Builder create() {
                return new Builder();
            }

            public Builder clear() {
                super.clear();
                this.pointId_ = 0L;
                this.bitField0_ &= -2;
                this.serverTime_ = 0;
                this.bitField0_ &= -3;

                return this;
            }

            public Builder clone() {
                return create().mergeFrom(buildPartial());
            }

            public Descriptors.Descriptor getDescriptorForType() {
                return UserAccess.internal_static_user_access_server_client_methods_rpc_AuthResponse_descriptor;
            }

            public UserAccess.AuthResponse getDefaultInstanceForType() {
                return UserAccess.AuthResponse.getDefaultInstance();
            }

            public UserAccess.AuthResponse build() {
                UserAccess.AuthResponse response = buildPartial();
                boolean initialized = response.isInitialized();
                if (initialized) {
                    return response;
                }
                throw newUninitializedMessageException(response);
            }

            public UserAccess.AuthResponse buildPartial() {
                UserAccess.AuthResponse response = new UserAccess.AuthResponse(this);
                int from = this.bitField0_;
                int to = 0;
                if ((from & 0x1) == 1)
                    to |= 1;
                response.pointId_ = this.pointId_;
                if ((from & 0x2) == 2)
                    to |= 2;
                response.serverTime_ = this.serverTime_;
                response.bitField0_ = to;
                onBuilt();

                return response;
            }

            public Builder mergeFrom(Message other) {
                Builder result;
                if ((other instanceof UserAccess.AuthResponse))
                    result = mergeFrom((UserAccess.AuthResponse) other);
                else {
                    super.mergeFrom(other);
                    result = this;
                }

                return result;
            }

            public Builder mergeFrom(UserAccess.AuthResponse other) {
                if (other != UserAccess.AuthResponse.getDefaultInstance()) {
                    if (other.hasPointId())
                        setPointId(other.getPointId());
                    if (other.hasServerTime())
                        setServerTime(other.getServerTime());
                    mergeUnknownFields(other.getUnknownFields());
                }

                return this;
            }

            public final boolean isInitialized() {
                return hasPointId() && hasServerTime();
            }

            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                UserAccess.AuthResponse parsed = null;
                try {
                    parsed = UserAccess.AuthResponse.PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsed = (UserAccess.AuthResponse) e.getUnfinishedMessage();
                    throw e;
                } finally {
                    if (parsed != null)
                        mergeFrom(parsed);
                }

                return this;
            }

            public boolean hasPointId() {
                return (0x1 & this.bitField0_) == 1;
            }

            public long getPointId() {
                return this.pointId_;
            }

            public Builder setPointId(long value) {
                this.bitField0_ |= 1;

                this.pointId_ = value;
                onChanged();

                return this;
            }

            public Builder clearPointId() {
                this.bitField0_ &= -2;

                this.pointId_ = 0L;
                onChanged();

                return this;
            }

            public boolean hasServerTime() {
                return (0x2 & this.bitField0_) == 2;
            }

            public int getServerTime() {
                return this.serverTime_;
            }

            public Builder setServerTime(int value) {
                this.bitField0_ |= 2;

                this.serverTime_ = value;
                onChanged();

                return this;
            }

            public Builder clearServerTime() {
                this.bitField0_ &= -3;
                this.serverTime_ = 0;
                onChanged();

                return this;
            }
        }
    }

    public static abstract interface AuthResponseOrBuilder extends MessageOrBuilder {
        public abstract boolean hasPointId();

        public abstract long getPointId();

        public abstract boolean hasServerTime();

        public abstract int getServerTime();
    }

    public static final class KickedOfflineNotify extends GeneratedMessage
            implements UserAccess.KickedOfflineNotifyOrBuilder {
        public static final int REASON_FIELD_NUMBER = 1;
        public static Parser<KickedOfflineNotify> PARSER = new UserAccessKickedOfflineNotifyParser();
        private static final KickedOfflineNotify defaultInstance = new KickedOfflineNotify(true);
        private static final long serialVersionUID = 0L;
        private final UnknownFieldSet unknownFields;
        private int bitField0_;
        private Object reason_;
        private byte memoizedIsInitialized = -1;
        private int memoizedSerializedSize = -1;

        static {
            defaultInstance.initFields();
        }

        KickedOfflineNotify(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            initFields();
            UnknownFieldSet.Builder unknownFieldsBuilder = UnknownFieldSet.newBuilder();
            try {
                int done = 0;
                while (done == 0) {
                    int tag = input.readTag();
                    switch (tag) {
                        default:
                            if (!parseUnknownField(input, unknownFieldsBuilder, extensionRegistry, tag))
                                done = 1;
                            break;

                        case 0:
                            done = 1;
                            break;

                        case 10:
                            this.bitField0_ |= 1;
                            this.reason_ = input.readBytes();
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
            } finally {
                this.unknownFields = unknownFieldsBuilder.build();
                makeExtensionsImmutable();
            }
        }

        private KickedOfflineNotify(GeneratedMessage.Builder<?> builder) {
            super(builder);
            this.unknownFields = builder.getUnknownFields();
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        private KickedOfflineNotify(boolean noInit) {
            this.unknownFields = UnknownFieldSet.getDefaultInstance();
        }

        public static KickedOfflineNotify getDefaultInstance() {
            return defaultInstance;
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return UserAccess.internal_static_user_access_server_client_methods_rpc_KickedOfflineNotify_descriptor;
        }

        public static KickedOfflineNotify parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static KickedOfflineNotify parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static KickedOfflineNotify parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static KickedOfflineNotify parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static KickedOfflineNotify parseFrom(InputStream input) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(input);
        }

        public static KickedOfflineNotify parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        public static KickedOfflineNotify parseDelimitedFrom(InputStream input) throws InvalidProtocolBufferException {
            return PARSER.parseDelimitedFrom(input);
        }

        public static KickedOfflineNotify parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseDelimitedFrom(input, extensionRegistry);
        }

        public static KickedOfflineNotify parseFrom(CodedInputStream input) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(input);
        }

        public static KickedOfflineNotify parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return Builder.create();
        }

        public static Builder newBuilder(KickedOfflineNotify prototype) {
            return newBuilder().mergeFrom(prototype);
        }

        public KickedOfflineNotify getDefaultInstanceForType() {
            return defaultInstance;
        }

        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        public Parser<KickedOfflineNotify> getParserForType() {
            return PARSER;
        }

        public boolean hasReason() {
            return (0x1 & this.bitField0_) == 1;
        }

        public String getReason() {
            Object ref = this.reason_;
            String s;
            boolean valid;
            if ((ref instanceof String)) {
                s = (String) ref;
            } else {
                ByteString bytes = (ByteString) ref;
                s = bytes.toStringUtf8();
                valid = bytes.isValidUtf8();
                if (valid) {
                    this.reason_ = s;
                }
            }

            return s;
        }

        public ByteString getReasonBytes() {
            ByteString bytes;
            Object ref = this.reason_;
            if ((ref instanceof String)) {
                bytes = ByteString.copyFromUtf8((String) ref);
                this.reason_ = bytes;
            } else {
                bytes = (ByteString) ref;
            }

            return bytes;
        }

        private void initFields() {
            this.reason_ = "";
        }

        public final boolean isInitialized() {
            boolean result = true;
            int memoized = this.memoizedIsInitialized;
            if (memoized != -1) {
                result = memoized == 1 ? result : false;
            } else if (!hasReason()) {
                this.memoizedIsInitialized = 0;
                result = false;
            } else {
                this.memoizedIsInitialized = 1;
            }

            return result;
        }

        public void writeTo(CodedOutputStream output) throws IOException {
            getSerializedSize();
            if ((0x1 & this.bitField0_) == 1) {
                output.writeBytes(1, getReasonBytes());
            }
            getUnknownFields().writeTo(output);
        }

        public int getSerializedSize() {
            int i = this.memoizedSerializedSize;
            if (i == -1) {
                i = 0;
                if ((0x1 & this.bitField0_) == 1)
                    i += CodedOutputStream.computeBytesSize(1, getReasonBytes());
                i += getUnknownFields().getSerializedSize();
                this.memoizedSerializedSize = i;
            }

            return i;
        }

        protected Object writeReplace() throws ObjectStreamException {
            return super.writeReplace();
        }

        protected Builder newBuilderForType(GeneratedMessage.BuilderParent parent) {
            Builder builder = new Builder(parent);
            return builder;
        }

        public Builder newBuilderForType() {
            return newBuilder();
        }

        public Builder toBuilder() {
            return newBuilder(this);
        }

        protected FieldAccessorTable internalGetFieldAccessorTable() {
            return UserAccess.internal_static_user_access_server_client_methods_rpc_KickedOfflineNotify_fieldAccessorTable.ensureFieldAccessorsInitialized(KickedOfflineNotify.class, Builder.class);
        }

        public static final class Builder extends GeneratedMessage.Builder<Builder>
                implements UserAccess.KickedOfflineNotifyOrBuilder {
            private int bitField0_;
            private Object reason_ = "";

            public static final Descriptors.Descriptor getDescriptor() {
                return UserAccess.internal_static_user_access_server_client_methods_rpc_KickedOfflineNotify_descriptor;
            }

            protected FieldAccessorTable internalGetFieldAccessorTable() {
                return UserAccess.internal_static_user_access_server_client_methods_rpc_KickedOfflineNotify_fieldAccessorTable.ensureFieldAccessorsInitialized(KickedOfflineNotify.class, Builder.class);
            }

            private Builder() {
                maybeForceBuilderInitialization();
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            private Builder(GeneratedMessage.BuilderParent parent) {
                super(parent);

                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                if (UserAccess.KickedOfflineNotify.alwaysUseFieldBuilders);
            }

            private static Builder create() {
                return new Builder();
            }

            public Builder clear() {
                super.clear();
                this.reason_ = "";
                this.bitField0_ &= -2;

                return this;
            }

            public Builder clone() {
                return create().mergeFrom(buildPartial());
            }

            public Descriptors.Descriptor getDescriptorForType() {
                return UserAccess.internal_static_user_access_server_client_methods_rpc_KickedOfflineNotify_descriptor;
            }

            public UserAccess.KickedOfflineNotify getDefaultInstanceForType() {
                return UserAccess.KickedOfflineNotify.getDefaultInstance();
            }

            public UserAccess.KickedOfflineNotify build() {
                UserAccess.KickedOfflineNotify notify = buildPartial();
                boolean initialized = notify.isInitialized();
                if (initialized) {
                    return notify;
                }
                throw newUninitializedMessageException(notify);
            }

            public UserAccess.KickedOfflineNotify buildPartial() {
                KickedOfflineNotify notify = new KickedOfflineNotify(this);
                int from = this.bitField0_;
                int to = (from & 0x1) == 1 ? 1 : 0;
                notify.reason_ = this.reason_;
                notify.bitField0_ = to;
                onBuilt();

                return notify;
            }

            public Builder mergeFrom(Message other) {
                Builder result;
                if ((other instanceof UserAccess.KickedOfflineNotify))
                    result = mergeFrom((UserAccess.KickedOfflineNotify) other);
                else {
                    super.mergeFrom(other);
                    result = this;
                }

                return result;
            }

            public Builder mergeFrom(UserAccess.KickedOfflineNotify other) {
                if (other != UserAccess.KickedOfflineNotify.getDefaultInstance()) {
                    if (other.hasReason()) {
                        this.bitField0_ |= 1;
                        this.reason_ = other.reason_;
                        onChanged();
                    }
                    mergeUnknownFields(other.getUnknownFields());
                }

                return this;
            }

            public final boolean isInitialized() {
                boolean result = false;
                if (!hasReason()) {
                    result = false;
                    return result;
                }

                result = true;

                return result;
            }

            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                UserAccess.KickedOfflineNotify parsed = null;
                try {
                    parsed = UserAccess.KickedOfflineNotify.PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsed = (UserAccess.KickedOfflineNotify) e.getUnfinishedMessage();
                    throw e;
                } finally {
                    if (parsed != null)
                        mergeFrom(parsed);
                }

                return this;
            }

            public boolean hasReason() {
                return (0x1 & this.bitField0_) == 1;
            }

            public String getReason() {
                Object value = this.reason_;
                if (!(value instanceof String)) {
                    value = ((ByteString) value).toStringUtf8();
                    this.reason_ = value;
                }

                return (String) value;
            }

            public ByteString getReasonBytes() {
                ByteString bytes;
                Object ref = this.reason_;
                if ((ref instanceof String)) {
                    bytes = ByteString.copyFromUtf8((String) ref);
                    this.reason_ = bytes;
                } else {
                    bytes = (ByteString) ref;
                }

                return bytes;
            }

            public Builder setReason(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.bitField0_ |= 1;
                this.reason_ = value;
                onChanged();

                return this;
            }

            public Builder clearReason() {
                this.bitField0_ &= -2;
                this.reason_ = getDefaultInstance().getReason();
                onChanged();

                return this;
            }

            public Builder setReasonBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.bitField0_ |= 1;
                this.reason_ = value;
                onChanged();

                return this;
            }
        }
    }

    public static abstract interface KickedOfflineNotifyOrBuilder extends MessageOrBuilder {
        public abstract boolean hasReason();

        public abstract String getReason();

        public abstract ByteString getReasonBytes();
    }

    public static final class LogoutResponse extends GeneratedMessage
            implements UserAccess.LogoutResponseOrBuilder {
        public static Parser<LogoutResponse> PARSER = new UserAccessLogoutResponseParser();
        private static final LogoutResponse defaultInstance = new LogoutResponse(true);
        private static final long serialVersionUID = 0L;
        private final UnknownFieldSet unknownFields;
        private byte memoizedIsInitialized = -1;
        private int memoizedSerializedSize = -1;

        static {
            defaultInstance.initFields();
        }

        LogoutResponse(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            initFields();
            UnknownFieldSet.Builder unknownFieldsBuilder = UnknownFieldSet.newBuilder();
            try {
                int done = 0;
                while (done == 0) {
                    int tag = input.readTag();
                    switch (tag) {
                        default:
                            if (!parseUnknownField(input, unknownFieldsBuilder, extensionRegistry, tag))
                                done = 1;
                            break;

                        case 0:
                            done = 1;
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
            } finally {
                this.unknownFields = unknownFieldsBuilder.build();
                makeExtensionsImmutable();
            }
        }

        private LogoutResponse(GeneratedMessage.Builder<?> builder) {
            super(builder);
            this.unknownFields = builder.getUnknownFields();
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        private LogoutResponse(boolean noInit) {

            this.unknownFields = UnknownFieldSet.getDefaultInstance();
        }

        public static LogoutResponse getDefaultInstance() {
            return defaultInstance;
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return UserAccess.internal_static_user_access_server_client_methods_rpc_LogoutResponse_descriptor;
        }

        public static LogoutResponse parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static LogoutResponse parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static LogoutResponse parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static LogoutResponse parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static LogoutResponse parseFrom(InputStream input) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(input);
        }

        public static LogoutResponse parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        public static LogoutResponse parseDelimitedFrom(InputStream input) throws InvalidProtocolBufferException {
            return PARSER.parseDelimitedFrom(input);
        }

        public static LogoutResponse parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseDelimitedFrom(input, extensionRegistry);
        }

        public static LogoutResponse parseFrom(CodedInputStream input) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(input);
        }

        public static LogoutResponse parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return Builder.create();
        }

        public static Builder newBuilder(LogoutResponse prototype) {
            return newBuilder().mergeFrom(prototype);
        }

        public LogoutResponse getDefaultInstanceForType() {
            return defaultInstance;
        }

        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        public Parser<LogoutResponse> getParserForType() {
            return PARSER;
        }

        private void initFields() {
        }

        public final boolean isInitialized() {
            boolean result = true;
            int memoized = this.memoizedIsInitialized;
            if (memoized != -1) {
                result = memoized == 1 ? result : false;
            } else {
                this.memoizedIsInitialized = 1;
            }

            return result;
        }

        public void writeTo(CodedOutputStream output) throws IOException {
            getSerializedSize();
            getUnknownFields().writeTo(output);
        }

        public int getSerializedSize() {
            int i = this.memoizedSerializedSize;
            if (i == -1) {
                i = 0 + getUnknownFields().getSerializedSize();
                this.memoizedSerializedSize = i;
            }

            return i;
        }

        protected Object writeReplace() throws ObjectStreamException {
            return super.writeReplace();
        }

        protected Builder newBuilderForType(GeneratedMessage.BuilderParent parent) {
            Builder builder = new Builder(parent);
            return builder;
        }

        public Builder newBuilderForType() {
            return newBuilder();
        }

        public Builder toBuilder() {
            return newBuilder(this);
        }

        protected FieldAccessorTable internalGetFieldAccessorTable() {
            return UserAccess.internal_static_user_access_server_client_methods_rpc_LogoutResponse_fieldAccessorTable.ensureFieldAccessorsInitialized(LogoutResponse.class, Builder.class);
        }

        public static final class Builder extends GeneratedMessage.Builder<Builder>
                implements UserAccess.LogoutResponseOrBuilder {
            public static final Descriptors.Descriptor getDescriptor() {
                return UserAccess.internal_static_user_access_server_client_methods_rpc_LogoutResponse_descriptor;
            }

            protected FieldAccessorTable internalGetFieldAccessorTable() {
                return UserAccess.internal_static_user_access_server_client_methods_rpc_LogoutResponse_fieldAccessorTable.ensureFieldAccessorsInitialized(LogoutResponse.class, Builder.class);
            }

            private Builder() {
                maybeForceBuilderInitialization();
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            private Builder(GeneratedMessage.BuilderParent parent) {
                super(parent);

                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                if (UserAccess.LogoutResponse.alwaysUseFieldBuilders);
            }

            private static Builder create() {
                return new Builder();
            }

            public Builder clear() {
                super.clear();

                return this;
            }

            public Builder clone() {
                return create().mergeFrom(buildPartial());
            }

            public Descriptors.Descriptor getDescriptorForType() {
                return UserAccess.internal_static_user_access_server_client_methods_rpc_LogoutResponse_descriptor;
            }

            public UserAccess.LogoutResponse getDefaultInstanceForType() {
                return UserAccess.LogoutResponse.getDefaultInstance();
            }

            public UserAccess.LogoutResponse build() {
                UserAccess.LogoutResponse response = buildPartial();
                boolean initialized = response.isInitialized();
                if (initialized) {
                    return response;
                }
                throw newUninitializedMessageException(response);
            }

            public UserAccess.LogoutResponse buildPartial() {
                LogoutResponse response = new LogoutResponse(this);
                onBuilt();

                return response;
            }

            public Builder mergeFrom(Message other) {
                Builder result;
                if ((other instanceof UserAccess.LogoutResponse))
                    result = mergeFrom((UserAccess.LogoutResponse) other);
                else {
                    super.mergeFrom(other);
                    result = this;
                }

                return result;
            }

            public Builder mergeFrom(UserAccess.LogoutResponse other) {
                if (other != UserAccess.LogoutResponse.getDefaultInstance()) {
                    mergeUnknownFields(other.getUnknownFields());
                }

                return this;
            }

            public final boolean isInitialized() {
                return true;
            }

            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                UserAccess.LogoutResponse parsed = null;
                try {
                    parsed = UserAccess.LogoutResponse.PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsed = (UserAccess.LogoutResponse) e.getUnfinishedMessage();
                    throw e;
                } finally {
                    if (parsed != null)
                        mergeFrom(parsed);
                }

                return this;
            }
        }
    }

    public static abstract interface LogoutResponseOrBuilder extends MessageOrBuilder {
    }

    public static final class LogoutRequest extends GeneratedMessage
            implements UserAccess.LogoutRequestOrBuilder {
        public static Parser<LogoutRequest> PARSER = new UserAccessLogoutRequestParser();
        private static final LogoutRequest defaultInstance = new LogoutRequest(true);
        private static final long serialVersionUID = 0L;
        private final UnknownFieldSet unknownFields;
        private byte memoizedIsInitialized = -1;
        private int memoizedSerializedSize = -1;

        static {
            defaultInstance.initFields();
        }

        LogoutRequest(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            initFields();
            UnknownFieldSet.Builder unknownFieldsBuilder = UnknownFieldSet.newBuilder();
            try {
                int done = 0;
                while (done == 0) {
                    int tag = input.readTag();
                    switch (tag) {
                        default:
                            if (!parseUnknownField(input, unknownFieldsBuilder, extensionRegistry, tag))
                                done = 1;
                            break;

                        case 0:
                            done = 1;
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
            } finally {
                this.unknownFields = unknownFieldsBuilder.build();
                makeExtensionsImmutable();
            }
        }

        private LogoutRequest(GeneratedMessage.Builder<?> builder) {
            super(builder);
            this.unknownFields = builder.getUnknownFields();
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        private LogoutRequest(boolean noInit) {

            this.unknownFields = UnknownFieldSet.getDefaultInstance();
        }

        public static LogoutRequest getDefaultInstance() {
            return defaultInstance;
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return UserAccess.internal_static_user_access_server_client_methods_rpc_LogoutRequest_descriptor;
        }

        public static LogoutRequest parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static LogoutRequest parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static LogoutRequest parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static LogoutRequest parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static LogoutRequest parseFrom(InputStream input) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(input);
        }

        public static LogoutRequest parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        public static LogoutRequest parseDelimitedFrom(InputStream input) throws InvalidProtocolBufferException {
            return PARSER.parseDelimitedFrom(input);
        }

        public static LogoutRequest parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseDelimitedFrom(input, extensionRegistry);
        }

        public static LogoutRequest parseFrom(CodedInputStream input) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(input);
        }

        public static LogoutRequest parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return Builder.create();
        }

        public static Builder newBuilder(LogoutRequest prototype) {
            return newBuilder().mergeFrom(prototype);
        }

        public LogoutRequest getDefaultInstanceForType() {
            return defaultInstance;
        }

        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        public Parser<LogoutRequest> getParserForType() {
            return PARSER;
        }

        private void initFields() {
        }

        public final boolean isInitialized() {
            boolean result = true;
            int memoized = this.memoizedIsInitialized;
            if (memoized != -1) {
                result = memoized == 1 ? result : false;
            } else {
                this.memoizedIsInitialized = 1;
            }

            return result;
        }

        public void writeTo(CodedOutputStream output) throws IOException {
            getSerializedSize();
            getUnknownFields().writeTo(output);
        }

        public int getSerializedSize() {
            int i = this.memoizedSerializedSize;
            if (i == -1) {
                i = 0 + getUnknownFields().getSerializedSize();
                this.memoizedSerializedSize = i;
            }

            return i;
        }

        protected Object writeReplace() throws ObjectStreamException {
            return super.writeReplace();
        }

        protected Builder newBuilderForType(GeneratedMessage.BuilderParent parent) {
            Builder builder = new Builder(parent);
            return builder;
        }

        public Builder newBuilderForType() {
            return newBuilder();
        }

        public Builder toBuilder() {
            return newBuilder(this);
        }

        protected FieldAccessorTable internalGetFieldAccessorTable() {
            return UserAccess.internal_static_user_access_server_client_methods_rpc_LogoutRequest_fieldAccessorTable.ensureFieldAccessorsInitialized(LogoutRequest.class, Builder.class);
        }

        public static final class Builder extends GeneratedMessage.Builder<Builder>
                implements UserAccess.LogoutRequestOrBuilder {
            public static final Descriptors.Descriptor getDescriptor() {
                return UserAccess.internal_static_user_access_server_client_methods_rpc_LogoutRequest_descriptor;
            }

            protected FieldAccessorTable internalGetFieldAccessorTable() {
                return UserAccess.internal_static_user_access_server_client_methods_rpc_LogoutRequest_fieldAccessorTable.ensureFieldAccessorsInitialized(LogoutRequest.class, Builder.class);
            }

            private Builder() {
                maybeForceBuilderInitialization();
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            private Builder(GeneratedMessage.BuilderParent parent) {
                super(parent);

                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                if (UserAccess.LogoutRequest.alwaysUseFieldBuilders);
            }

            private static Builder create() {
                return new Builder();
            }

            public Builder clear() {
                super.clear();

                return this;
            }

            public Builder clone() {
                return create().mergeFrom(buildPartial());
            }

            public Descriptors.Descriptor getDescriptorForType() {
                return UserAccess.internal_static_user_access_server_client_methods_rpc_LogoutRequest_descriptor;
            }

            public UserAccess.LogoutRequest getDefaultInstanceForType() {
                return UserAccess.LogoutRequest.getDefaultInstance();
            }

            public UserAccess.LogoutRequest build() {
                UserAccess.LogoutRequest request = buildPartial();
                boolean initialized = request.isInitialized();
                if (initialized) {
                    return request;
                }
                throw newUninitializedMessageException(request);
            }

            public UserAccess.LogoutRequest buildPartial() {
                LogoutRequest request = new LogoutRequest(this);
                onBuilt();

                return request;
            }

            public Builder mergeFrom(Message other) {
                Builder result;
                if ((other instanceof UserAccess.LogoutRequest))
                    result = mergeFrom((UserAccess.LogoutRequest) other);
                else {
                    super.mergeFrom(other);
                    result = this;
                }

                return result;
            }

            public Builder mergeFrom(UserAccess.LogoutRequest other) {
                if (other != UserAccess.LogoutRequest.getDefaultInstance()) {
                    mergeUnknownFields(other.getUnknownFields());
                }

                return this;
            }

            public final boolean isInitialized() {
                return true;
            }

            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                UserAccess.LogoutRequest parsed = null;
                try {
                    parsed = UserAccess.LogoutRequest.PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsed = (UserAccess.LogoutRequest) e.getUnfinishedMessage();
                    throw e;
                } finally {
                    if (parsed != null)
                        mergeFrom(parsed);
                }

                return this;
            }
        }
    }

    public static abstract interface LogoutRequestOrBuilder extends MessageOrBuilder {
    }

    public static final class NO_RETURN extends GeneratedMessage
            implements UserAccess.NO_RETURNOrBuilder {
        public static Parser<NO_RETURN> PARSER = new UserAccessNORETURNParser();
        private static final NO_RETURN defaultInstance = new NO_RETURN(true);
        private static final long serialVersionUID = 0L;
        private final UnknownFieldSet unknownFields;
        private byte memoizedIsInitialized = -1;
        private int memoizedSerializedSize = -1;

        static {
            defaultInstance.initFields();
        }

        NO_RETURN(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            initFields();
            UnknownFieldSet.Builder unknownFieldsBuilder = UnknownFieldSet.newBuilder();
            try {
                int done = 0;
                while (done == 0) {
                    int tag = input.readTag();
                    switch (tag) {
                        default:
                            if (!parseUnknownField(input, unknownFieldsBuilder, extensionRegistry, tag))
                                done = 1;
                            break;

                        case 0:
                            done = 1;
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
            } finally {
                this.unknownFields = unknownFieldsBuilder.build();
                makeExtensionsImmutable();
            }
        }

        private NO_RETURN(GeneratedMessage.Builder<?> builder) {
            super(builder);
            this.unknownFields = builder.getUnknownFields();
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        private NO_RETURN(boolean noInit) {

            this.unknownFields = UnknownFieldSet.getDefaultInstance();
        }

        public static NO_RETURN getDefaultInstance() {
            return defaultInstance;
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return UserAccess.internal_static_user_access_server_client_methods_rpc_NO_RETURN_descriptor;
        }

        public static NO_RETURN parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static NO_RETURN parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static NO_RETURN parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static NO_RETURN parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static NO_RETURN parseFrom(InputStream input) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(input);
        }

        public static NO_RETURN parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        public static NO_RETURN parseDelimitedFrom(InputStream input) throws InvalidProtocolBufferException {
            return PARSER.parseDelimitedFrom(input);
        }

        public static NO_RETURN parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseDelimitedFrom(input, extensionRegistry);
        }

        public static NO_RETURN parseFrom(CodedInputStream input) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(input);
        }

        public static NO_RETURN parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return Builder.create();
        }

        public static Builder newBuilder(NO_RETURN prototype) {
            return newBuilder().mergeFrom(prototype);
        }

        public NO_RETURN getDefaultInstanceForType() {
            return defaultInstance;
        }

        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        public Parser<NO_RETURN> getParserForType() {
            return PARSER;
        }

        private void initFields() {
        }

        public final boolean isInitialized() {
            boolean result = true;
            int memoized = this.memoizedIsInitialized;
            if (memoized != -1) {
                result = memoized == 1 ? result : false;
            } else {
                this.memoizedIsInitialized = 1;
            }

            return result;
        }

        public void writeTo(CodedOutputStream output) throws IOException {
            getSerializedSize();
            getUnknownFields().writeTo(output);
        }

        public int getSerializedSize() {
            int i = this.memoizedSerializedSize;
            if (i == -1) {
                i = 0 + getUnknownFields().getSerializedSize();
                this.memoizedSerializedSize = i;
            }

            return i;
        }

        protected Object writeReplace() throws ObjectStreamException {
            return super.writeReplace();
        }

        protected Builder newBuilderForType(GeneratedMessage.BuilderParent parent) {
            Builder builder = new Builder(parent);
            return builder;
        }

        public Builder newBuilderForType() {
            return newBuilder();
        }

        public Builder toBuilder() {
            return newBuilder(this);
        }

        protected FieldAccessorTable internalGetFieldAccessorTable() {
            return UserAccess.internal_static_user_access_server_client_methods_rpc_NO_RETURN_fieldAccessorTable.ensureFieldAccessorsInitialized(NO_RETURN.class, Builder.class);
        }

        public static final class Builder extends GeneratedMessage.Builder<Builder>
                implements UserAccess.NO_RETURNOrBuilder {
            public static final Descriptors.Descriptor getDescriptor() {
                return UserAccess.internal_static_user_access_server_client_methods_rpc_NO_RETURN_descriptor;
            }

            protected FieldAccessorTable internalGetFieldAccessorTable() {
                return UserAccess.internal_static_user_access_server_client_methods_rpc_NO_RETURN_fieldAccessorTable.ensureFieldAccessorsInitialized(NO_RETURN.class, Builder.class);
            }

            private Builder() {
                maybeForceBuilderInitialization();
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            private Builder(GeneratedMessage.BuilderParent parent) {
                super(parent);

                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                if (UserAccess.NO_RETURN.alwaysUseFieldBuilders);
            }

            private static Builder create() {
                return new Builder();
            }

            public Builder clear() {
                super.clear();

                return this;
            }

            public Builder clone() {
                return create().mergeFrom(buildPartial());
            }

            public Descriptors.Descriptor getDescriptorForType() {
                return UserAccess.internal_static_user_access_server_client_methods_rpc_NO_RETURN_descriptor;
            }

            public UserAccess.NO_RETURN getDefaultInstanceForType() {
                return UserAccess.NO_RETURN.getDefaultInstance();
            }

            public UserAccess.NO_RETURN build() {
                UserAccess.NO_RETURN noReturn = buildPartial();
                boolean initialized = noReturn.isInitialized();
                if (initialized) {
                    return noReturn;
                }
                throw newUninitializedMessageException(noReturn);
            }

            public UserAccess.NO_RETURN buildPartial() {
                NO_RETURN noReturn = new NO_RETURN(this);
                onBuilt();

                return noReturn;
            }

            public Builder mergeFrom(Message other) {
                Builder result;
                if ((other instanceof UserAccess.NO_RETURN))
                    result = mergeFrom((UserAccess.NO_RETURN) other);
                else {
                    super.mergeFrom(other);
                    result = this;
                }

                return result;
            }

            public Builder mergeFrom(UserAccess.NO_RETURN other) {
                if (other != UserAccess.NO_RETURN.getDefaultInstance()) {
                    mergeUnknownFields(other.getUnknownFields());
                }

                return this;
            }

            public final boolean isInitialized() {
                return true;
            }

            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                UserAccess.NO_RETURN parsed = null;
                try {
                    parsed = UserAccess.NO_RETURN.PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsed = (UserAccess.NO_RETURN) e.getUnfinishedMessage();
                    throw e;
                } finally {
                    if (parsed != null)
                        mergeFrom(parsed);
                }

                return this;
            }
        }
    }

    public static abstract interface NO_RETURNOrBuilder extends MessageOrBuilder {
    }
}
