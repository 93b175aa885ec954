/*
 * Binder interface a caller passes to another process so that process can report success or
 * failure back. Stub is the receiving side: onTransact unpacks each incoming transaction and calls
 * the subclass's onSuccess or onError. Proxy is the sending side: each call writes the interface
 * token, runs a blocking transact and rethrows any exception the other side wrote. asInterface
 * picks between them, returning the local object when the binder lives in this process and a Proxy
 * otherwise.
 */
package com.nd.uc.authentication.service;

/**
 * 跨进程调用UcService的结果回调(AIDL接口)
 */
public interface IUcCallback extends android.os.IInterface {

    void onSuccess() throws android.os.RemoteException;

    void onError() throws android.os.RemoteException;

    /** 本地实现的基类 */
    abstract class Stub extends android.os.Binder implements IUcCallback {
        /**
         * Proxy writes this token and onTransact checks it with enforceInterface, so both
         * processes must use the same string.
         */
        private static final String DESCRIPTOR = "com.nd.uc.authentication.service.IUcCallback";
        static final int TRANSACTION_onSuccess = android.os.IBinder.FIRST_CALL_TRANSACTION;
        /**
         * Sender and receiver read the transaction numbers from these same constants, so
         * renumbering them changes the wire protocol.
         */
        static final int TRANSACTION_onError = android.os.IBinder.FIRST_CALL_TRANSACTION + 1;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IUcCallback asInterface(android.os.IBinder obj) {
            if (obj == null) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IUcCallback) {
                return (IUcCallback) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags)
                throws android.os.RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_onSuccess:
                    data.enforceInterface(DESCRIPTOR);
                    this.onSuccess();
                    // Writes the no-exception marker that Proxy.call consumes with readException
                    // before it returns.
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onError:
                    data.enforceInterface(DESCRIPTOR);
                    this.onError();
                    reply.writeNoException();
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IUcCallback {
            private final android.os.IBinder mRemote;

            Proxy(android.os.IBinder remote) {
                mRemote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void onSuccess() throws android.os.RemoteException {
                call(TRANSACTION_onSuccess);
            }

            @Override
            public void onError() throws android.os.RemoteException {
                call(TRANSACTION_onError);
            }

            private void call(int code) throws android.os.RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Flag 0 makes this a two-way call, so the caller blocks until the remote
                    // onTransact returns.
                    mRemote.transact(code, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
