/*
 * Binder interface through which another process asks the service to refresh the access token or
 * update the server time, each answered later through an IUcCallback, and reads the current user
 * as a JSON string. Stub decodes transactions by code and calls the subclass; Proxy encodes the
 * same calls and blocks on transact. The callback crosses processes as a strong binder and is
 * turned back into an IUcCallback on the receiving side, so the service can still call it after
 * the transaction has returned.
 */
package com.nd.uc.authentication.service;

/**
 * 主进程提供给其他进程的token服务(AIDL接口)
 */
public interface IUcService extends android.os.IInterface {

    /** 刷新access token，结果通过回调返回 */
    void refreshToken(IUcCallback ucCallback) throws android.os.RemoteException;

    /** 更新服务器时间，结果通过回调返回 */
    void updateServerTime(IUcCallback ucCallback) throws android.os.RemoteException;

    /** 当前用户的JSON，未登录为空串 */
    String getCurrentUser() throws android.os.RemoteException;

    /** 本地实现的基类 */
    abstract class Stub extends android.os.Binder implements IUcService {
        private static final String DESCRIPTOR = "com.nd.uc.authentication.service.IUcService";
        static final int TRANSACTION_refreshToken = android.os.IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_updateServerTime = android.os.IBinder.FIRST_CALL_TRANSACTION + 1;
        /**
         * Numbers start at FIRST_CALL_TRANSACTION and must match on both sides; getCurrentUser is
         * the only call with a reply payload.
         */
        static final int TRANSACTION_getCurrentUser = android.os.IBinder.FIRST_CALL_TRANSACTION + 2;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder, the object itself when it was created in this process,
         * and otherwise a Proxy over the binder.
         */
        public static IUcService asInterface(android.os.IBinder obj) {
            if (obj == null) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IUcService) {
                return (IUcService) iin;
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
                case TRANSACTION_refreshToken:
                    data.enforceInterface(DESCRIPTOR);
                    // readStrongBinder gives back the caller's callback binder; asInterface turns
                    // it into a Proxy, or into null when the caller sent no callback.
                    this.refreshToken(IUcCallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                case TRANSACTION_updateServerTime:
                    data.enforceInterface(DESCRIPTOR);
                    this.updateServerTime(IUcCallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                case TRANSACTION_getCurrentUser:
                    data.enforceInterface(DESCRIPTOR);
                    String result = this.getCurrentUser();
                    // The reply holds the no-exception marker first and the string second;
                    // Proxy.getCurrentUser reads them in that same order, so swapping them breaks
                    // the reply.
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IUcService {
            private final android.os.IBinder mRemote;

            Proxy(android.os.IBinder remote) {
                mRemote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void refreshToken(IUcCallback ucCallback) throws android.os.RemoteException {
                callWithCallback(TRANSACTION_refreshToken, ucCallback);
            }

            @Override
            public void updateServerTime(IUcCallback ucCallback) throws android.os.RemoteException {
                callWithCallback(TRANSACTION_updateServerTime, ucCallback);
            }

            @Override
            public String getCurrentUser() throws android.os.RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_getCurrentUser, data, reply, 0);
                    reply.readException();
                    // A null string written by the service comes back as null here.
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            private void callWithCallback(int code, IUcCallback ucCallback) throws android.os.RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // A null callback is sent as a null binder, which the Stub turns back into a
                    // null callback.
                    data.writeStrongBinder(ucCallback == null ? null : ucCallback.asBinder());
                    mRemote.transact(code, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    // Both parcels come from the pool and go back to it even when transact or
                    // readException throws.
                    data.recycle();
                }
            }
        }
    }
}
