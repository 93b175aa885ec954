/*
 * A one-method binder interface with a service-side Stub and a client-side Proxy. A client passes
 * the service's binder to asInterface. In the same process it gets the Stub itself and calls it
 * directly. Across processes it gets a Proxy, which writes the interface token into a Parcel,
 * makes a transaction and reads the boolean back. Stub.onTransact checks the token, calls
 * isForceUpdate and writes a no-exception marker followed by the result. Both sides must agree on
 * DESCRIPTOR and the transaction code.
 */
package com.nd.rj.common.incrementalupdates.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The upgrade service's state as seen by a bound client: whether the upgrade running now is a
 * forced one. Written as the binder interface the interface definition
 * "interface UpdateServiceState { boolean isForceUpdate(); }" describes.
 */
public interface UpdateServiceState extends IInterface {

    boolean isForceUpdate() throws RemoteException;

    /** The service side. */
    abstract class Stub extends Binder implements UpdateServiceState {
        /**
         * Sent as the interface token on every call; enforceInterface throws a SecurityException
         * when the caller's token differs.
         */
        private static final String DESCRIPTOR = "com.nd.rj.common.incrementalupdates.aidl.UpdateServiceState";
        /**
         * The first code open to user-defined transactions; the Proxy and onTransact must use the
         * same one.
         */
        static final int TRANSACTION_isForceUpdate = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            // Registers this object so that queryLocalInterface in the same process returns it
            // instead of a proxy.
            attachInterface(this, DESCRIPTOR);
        }

        /** The interface over a binder: the local object in the same process, a proxy otherwise. */
        public static UpdateServiceState asInterface(IBinder obj) {
            // Returns null when there is no binder, e.g. before the service connects.
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof UpdateServiceState) {
                return (UpdateServiceState) local;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    // Answers the framework's query for the interface's name.
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_isForceUpdate:
                    data.enforceInterface(DESCRIPTOR);
                    boolean result = isForceUpdate();
                    reply.writeNoException();
                    // The boolean travels as an int; the Proxy reads any nonzero value as true.
                    reply.writeInt(result ? 1 : 0);
                    return true;
                default:
                    // Unknown codes go to Binder's default handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements UpdateServiceState {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public boolean isForceUpdate() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Flags 0 makes a blocking call that waits for the reply.
                    mRemote.transact(TRANSACTION_isForceUpdate, data, reply, 0);
                    // Rethrows an exception the service wrote in place of a result.
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    // Both parcels go back to the pool even when transact throws.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
