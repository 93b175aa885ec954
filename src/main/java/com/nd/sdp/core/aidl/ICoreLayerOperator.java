/*
 * Defines a Binder interface for asking about connection status and about messages still being
 * sent, and for deleting one. Stub is the server base: a subclass implements the four methods, and
 * onTransact unpacks each call by its code, invokes the matching method and writes the result.
 * Proxy is the client side: each method packs arguments into a Parcel, makes a blocking transact
 * call and unpacks the reply. Both sides must agree on the codes, the interface token and the
 * argument layout, including the 1/0 marker before a nullable BaseSdpMessage.
 */
package com.nd.sdp.core.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.nd.sdp.imapp.fix.Hack;

public interface ICoreLayerOperator extends IInterface {

    int getConnectionStatus() throws RemoteException;

    boolean isMessageSending(BaseSdpMessage sdpProtocol) throws RemoteException;

    int getMessageSendStatus(String localMsgID) throws RemoteException;

    void deleteSendingMessage(BaseSdpMessage item) throws RemoteException;

    public static abstract class Stub extends Binder implements ICoreLayerOperator {

        private static final String DESCRIPTOR = "com.nd.sdp.core.aidl.ICoreLayerOperator";
        /**
         * Codes 1 to 4 name the methods on the wire: Proxy sends them and onTransact switches on
         * them, so changing one side alone sends calls to the wrong method.
         */
        static final int TRANSACTION_getConnectionStatus = 1;
        static final int TRANSACTION_isMessageSending = 2;
        static final int TRANSACTION_getMessageSendStatus = 3;
        static final int TRANSACTION_deleteSendingMessage = 4;

        /**
         * attachInterface registers this object under the descriptor, so queryLocalInterface on it
         * returns the Stub itself within the same process.
         */
        public Stub() {
            this.attachInterface(this, "com.nd.sdp.core.aidl.ICoreLayerOperator");
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * Returns null for a null binder, and the local Stub when it lives in this process, so
         * calls are direct. Otherwise it returns a Proxy that marshals each call across processes.
         */
        public static ICoreLayerOperator asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            } else {
                IInterface iin = obj.queryLocalInterface("com.nd.sdp.core.aidl.ICoreLayerOperator");
                return (ICoreLayerOperator) (iin != null && iin instanceof ICoreLayerOperator ? (ICoreLayerOperator) iin
                        : new ICoreLayerOperator.Stub.Proxy(obj));
            }
        }

        public IBinder asBinder() {
            return this;
        }

        /**
         * Each case first checks the token the caller wrote, and enforceInterface throws
         * SecurityException on a mismatch. Results follow writeNoException, which Proxy's
         * readException consumes. Codes not listed here fall through to Binder's own handling.
         */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            int res;
            BaseSdpMessage message;
            switch (code) {

                case TRANSACTION_deleteSendingMessage: {
                    data.enforceInterface("com.nd.sdp.core.aidl.ICoreLayerOperator");
                    // A leading 0 means the caller passed null, so no fields follow and the
                    // implementation gets null. Any other value means BaseSdpMessage fields follow
                    // in writeToParcel's order.
                    if (0 != data.readInt()) {
                        message = (BaseSdpMessage)BaseSdpMessage.CREATOR.createFromParcel(data);
                    } else {
                        message = null;
                    }

                    this.deleteSendingMessage(message);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getConnectionStatus: {
                    data.enforceInterface("com.nd.sdp.core.aidl.ICoreLayerOperator");
                    res = this.getConnectionStatus();
                    reply.writeNoException();
                    reply.writeInt(res);
                    return true;
                }
                case TRANSACTION_isMessageSending: {
                    data.enforceInterface("com.nd.sdp.core.aidl.ICoreLayerOperator");
                    if (0 != data.readInt()) {
                        message = (BaseSdpMessage)BaseSdpMessage.CREATOR.createFromParcel(data);
                    } else {
                        message = null;
                    }

                    boolean _res = this.isMessageSending(message);
                    reply.writeNoException();
                    // The boolean crosses as an int, 1 or 0, and Proxy turns any nonzero value
                    // back into true.
                    reply.writeInt(_res ? 1 : 0);
                    return true;
                }
                case TRANSACTION_getMessageSendStatus: {
                    data.enforceInterface("com.nd.sdp.core.aidl.ICoreLayerOperator");
                    String localMsgID = data.readString();
                    int _res = this.getMessageSendStatus(localMsgID);
                    reply.writeNoException();
                    reply.writeInt(_res);
                    return true;
                }
                // INTERFACE_TRANSACTION is Binder's descriptor query, and it is answered with the
                // token without reading any data.
                case INTERFACE_TRANSACTION: {
                    reply.writeString("com.nd.sdp.core.aidl.ICoreLayerOperator");
                    return true;
                }
            }

            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements ICoreLayerOperator {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return "com.nd.sdp.core.aidl.ICoreLayerOperator";
            }

            /**
             * Parcels come from Parcel.obtain's pool and are recycled in finally, even when
             * transact or readException throws. Flags 0 makes the call wait for the reply, and
             * readException rethrows any exception the remote side reported before the int is
             * read.
             */
            public int getConnectionStatus() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                int _result;
                try {
                    _data.writeInterfaceToken("com.nd.sdp.core.aidl.ICoreLayerOperator");
                    this.mRemote.transact(TRANSACTION_getConnectionStatus, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            public boolean isMessageSending(BaseSdpMessage sdpProtocol) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                boolean _result;
                try {
                    _data.writeInterfaceToken("com.nd.sdp.core.aidl.ICoreLayerOperator");
                    // Writes 1 and then the message's fields, or just 0 for null, matching what
                    // onTransact reads.
                    if (sdpProtocol != null) {
                        _data.writeInt(1);
                        sdpProtocol.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }

                    this.mRemote.transact(TRANSACTION_isMessageSending, _data, _reply, 0);
                    _reply.readException();
                    _result = 0 != _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            public int getMessageSendStatus(String localMsgID) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                int _result;
                try {
                    _data.writeInterfaceToken("com.nd.sdp.core.aidl.ICoreLayerOperator");
                    // writeString also carries null, so a null localMsgID reaches the
                    // implementation as null.
                    _data.writeString(localMsgID);
                    this.mRemote.transact(TRANSACTION_getMessageSendStatus, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            public void deleteSendingMessage(BaseSdpMessage message) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.nd.sdp.core.aidl.ICoreLayerOperator");
                    if (message != null) {
                        _data.writeInt(1);
                        message.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }

                    this.mRemote.transact(TRANSACTION_deleteSendingMessage, _data, _reply, 0);
                    // There is no return value, but readException still runs so a remote failure
                    // surfaces here.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

            }
        }
    }
}
