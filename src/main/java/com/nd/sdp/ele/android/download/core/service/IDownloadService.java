/*
 * Defines the contract for a download service and carries each of its calls across processes over
 * Android's Binder. A caller turns an IBinder into an IDownloadService with Stub.asInterface.
 * Inside the service's own process it gets the Stub implementation itself; anywhere else it gets a
 * Proxy that packs the arguments into a Parcel, sends them under a numeric transaction code and
 * unpacks the reply. On the service side, Stub.onTransact takes the same code, checks the
 * interface token, reads the arguments in the same order, calls the abstract method and writes
 * back the result. The Proxy methods and the onTransact cases must agree exactly on codes,
 * argument order and encodings, such as booleans sent as ints and a presence flag before each
 * nullable Parcelable.
 */
package com.nd.sdp.ele.android.download.core.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.nd.sdp.ele.android.download.core.logger.ILogger;
import com.nd.sdp.ele.android.download.core.service.repository.AbsRepositoryHandler;
import com.nd.sdp.ele.android.download.core.service.thread.DownloadThreadFactory;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Every method declares RemoteException because, through a Proxy, each call is a blocking Binder
 * round trip, and that round trip fails if the service process dies or the transaction cannot be
 * delivered.
 */
public interface IDownloadService extends IInterface
{

    /**
     * Base class for the service side: an implementation extends Stub and supplies the abstract
     * methods, and the Binder machinery routes incoming transactions to onTransact. Calls from
     * other processes arrive on Binder pool threads, so an implementation can be entered by
     * several callers at once.
     */
    public static abstract class Stub extends Binder implements IDownloadService
    {

        /**
         * Picks how a caller will talk to the service. For example, a binder that is this
         * process's own Stub is returned as itself, so calls skip parceling and run on the
         * caller's thread. A binder from another process has no local interface under the
         * descriptor, so it is wrapped in a Proxy.
         */
        public static IDownloadService asInterface(IBinder obj)
        {
            IDownloadService service;
            if (obj == null)
            {
                // A null binder, as before a service connection exists, yields null rather than a
                // Proxy, so callers must check the result before use.
                service = null;
            } else
            {
                // Finds the object the Stub constructor registered through attachInterface; this
                // succeeds only when the binder lives in the current process.
                IInterface localInterface = obj.queryLocalInterface("com.nd.sdp.ele.android.download.core.service.IDownloadService");
                // The instanceof test stops a different interface type, attached under the same
                // descriptor string, from being cast to IDownloadService.
                if (localInterface != null && (localInterface instanceof IDownloadService))
                {
                    service = (IDownloadService)localInterface;
                } else
                {
                    // Each call builds a new Proxy that holds nothing but the binder, so two
                    // Proxies for one binder behave the same.
                    return new Proxy(obj);
                }
            }
            return service;
        }

        /**
         * The Stub is its own binder, so the object handed out and the object that receives
         * transactions are one and the same.
         */
        public IBinder asBinder()
        {
            return this;
        }

        /**
         * Handles one incoming transaction. In each case the reads mirror, in order and type, the
         * writes of the matching Proxy method; reading in any other order would misread the bytes.
         * Returning true tells Binder the code was handled and the reply is ready. Exceptions
         * thrown by the called method are not caught in this switch.
         */
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
            throws RemoteException
        {
            switch (code)
            {
            // This code is IBinder.INTERFACE_TRANSACTION, the framework's request for the
            // descriptor. The answer is the bare descriptor string, with no interface token check
            // and no exception header.
            case 1598968902:
                reply.writeString("com.nd.sdp.ele.android.download.core.service.IDownloadService");
                return true;
            case 1:
            {
                // enforceInterface reads the token that the Proxy wrote with writeInterfaceToken
                // and throws SecurityException if it is not this descriptor. A transaction meant
                // for another interface therefore never reaches a method here. Every later case
                // starts the same way.
                data.enforceInterface("com.nd.sdp.ele.android.download.core.service.IDownloadService");
                // readString gives null when the sender wrote null, so setRootDownloadDirectory
                // can receive null.
                String rootPath = data.readString();
                setRootDownloadDirectory(rootPath);
                // writeNoException puts a success header at the front of the reply. The Proxy's
                // readException consumes that header before it reads any result, so the cases that
                // return data always write it after this call.
                reply.writeNoException();
                return true;
            }
            case 2:
            {
                data.enforceInterface("com.nd.sdp.ele.android.download.core.service.IDownloadService");
                String rootPath = getRootDownloadDirectory();
                reply.writeNoException();
                reply.writeString(rootPath);
                return true;
            }
            case 3:
            {
                data.enforceInterface("com.nd.sdp.ele.android.download.core.service.IDownloadService");
                String actionFilter = getBroadcastActionFilter();
                reply.writeNoException();
                reply.writeString(actionFilter);
                return true;
            }
            case 4:
            {
                data.enforceInterface("com.nd.sdp.ele.android.download.core.service.IDownloadService");
                AbsRepositoryHandler handler;
                // Reads a nullable Parcelable: an int of 0 means null, and any other value means
                // an AbsRepositoryHandler's serialized form follows, which
                // AbsRepositoryHandler.CREATOR reads back into an object.
                if (data.readInt() != 0)
                    handler = (AbsRepositoryHandler)AbsRepositoryHandler.CREATOR.createFromParcel(data);
                else
                    handler = null;
                setDefaultRepositoryHandler(handler);
                reply.writeNoException();
                return true;
            }
            case 5:
            {
                data.enforceInterface("com.nd.sdp.ele.android.download.core.service.IDownloadService");
                // The repository name is read before the handler flag because
                // Proxy.setRepositoryHandler writes them in that order.
                String repoName = data.readString();
                AbsRepositoryHandler handler;
                if (data.readInt() != 0)
                    handler = (AbsRepositoryHandler)AbsRepositoryHandler.CREATOR.createFromParcel(data);
                else
                    handler = null;
                setRepositoryHandler(repoName, handler);
                reply.writeNoException();
                return true;
            }
            case 6:
            {
                data.enforceInterface("com.nd.sdp.ele.android.download.core.service.IDownloadService");
                // The name is read straight into the call. The answer goes back as 1 or 0, and the
                // Proxy turns any nonzero int into true.
                boolean hasHandler = hasRepositoryHandler(data.readString());
                reply.writeNoException();
                reply.writeInt(hasHandler ? 1 : 0);
                return true;
            }
            case 7:
            {
                data.enforceInterface("com.nd.sdp.ele.android.download.core.service.IDownloadService");
                DownloadThreadFactory downloadThreadFactory;
                if (data.readInt() != 0)
                    downloadThreadFactory = (DownloadThreadFactory)DownloadThreadFactory.CREATOR.createFromParcel(data);
                else
                    downloadThreadFactory = null;
                addDownloadThreadFactory(downloadThreadFactory);
                reply.writeNoException();
                return true;
            }
            case 8:
            {
                data.enforceInterface("com.nd.sdp.ele.android.download.core.service.IDownloadService");
                // The key may be null, and getDownloadThreadFactory may return null; in that case
                // the reply holds only a 0 flag after the header, and the Proxy returns null.
                DownloadThreadFactory downloadThreadFactory = getDownloadThreadFactory(data.readString());
                reply.writeNoException();
                if (downloadThreadFactory != null)
                {
                    reply.writeInt(1);
                    // Flag 1 is Parcelable.PARCELABLE_WRITE_RETURN_VALUE, which marks the object
                    // as a return value. The Proxy writes its arguments with flag 0.
                    downloadThreadFactory.writeToParcel(reply, 1);
                } else
                {
                    reply.writeInt(0);
                }
                return true;
            }
            case 9:
            {
                data.enforceInterface("com.nd.sdp.ele.android.download.core.service.IDownloadService");
                ILogger logger;
                // The logger uses the same 0-or-object flag protocol as the repository handlers,
                // rebuilt through ILogger.CREATOR.
                if (data.readInt() != 0)
                    logger = (ILogger)ILogger.CREATOR.createFromParcel(data);
                else
                    logger = null;
                setLogger(logger);
                reply.writeNoException();
                return true;
            }
            case 10:
            {
                data.enforceInterface("com.nd.sdp.ele.android.download.core.service.IDownloadService");
                // Task ids travel as 64-bit longs, and no check is made at this layer, so any
                // long, including zero or negative, reaches add.
                long taskId = data.readLong();
                add(taskId);
                reply.writeNoException();
                return true;
            }
            case 11:
            {
                data.enforceInterface("com.nd.sdp.ele.android.download.core.service.IDownloadService");
                long taskId = data.readLong();
                start(taskId);
                reply.writeNoException();
                return true;
            }
            case 12:
            {
                data.enforceInterface("com.nd.sdp.ele.android.download.core.service.IDownloadService");
                // createLongArray reads a length and then that many longs. Worked example:
                // Proxy.starts with {5, 9} writes length 2, then 5, then 9, and this call returns
                // a new {5, 9}. A null array comes back as null and an empty one as a zero-length
                // array; both are passed on unchecked.
                long taskIds[] = data.createLongArray();
                starts(taskIds);
                reply.writeNoException();
                return true;
            }
            case 13:
            {
                data.enforceInterface("com.nd.sdp.ele.android.download.core.service.IDownloadService");
                long taskId = data.readLong();
                // Takes the same single long as start; only the transaction code, 13 instead of
                // 11, decides which method runs.
                startRightNow(taskId);
                reply.writeNoException();
                return true;
            }
            case 14:
            {
                data.enforceInterface("com.nd.sdp.ele.android.download.core.service.IDownloadService");
                long taskIds[] = data.createLongArray();
                startRightNows(taskIds);
                reply.writeNoException();
                return true;
            }
            case 15:
            {
                data.enforceInterface("com.nd.sdp.ele.android.download.core.service.IDownloadService");
                long taskId = data.readLong();
                pause(taskId);
                reply.writeNoException();
                return true;
            }
            case 16:
            {
                data.enforceInterface("com.nd.sdp.ele.android.download.core.service.IDownloadService");
                // Same array encoding as starts; the whole array is handed to pauses in one call,
                // not split per id.
                long taskIds[] = data.createLongArray();
                pauses(taskIds);
                reply.writeNoException();
                return true;
            }
            case 17:
                // pauseAll takes no arguments, so after the token check nothing more is read from
                // data.
                data.enforceInterface("com.nd.sdp.ele.android.download.core.service.IDownloadService");
                pauseAll();
                reply.writeNoException();
                return true;
            case 18:
            {
                data.enforceInterface("com.nd.sdp.ele.android.download.core.service.IDownloadService");
                long taskId = data.readLong();
                reDownload(taskId);
                reply.writeNoException();
                return true;
            }
            case 19:
            {
                data.enforceInterface("com.nd.sdp.ele.android.download.core.service.IDownloadService");
                long taskIds[] = data.createLongArray();
                reDownloads(taskIds);
                reply.writeNoException();
                return true;
            }
            case 20:
            {
                data.enforceInterface("com.nd.sdp.ele.android.download.core.service.IDownloadService");
                long taskId = data.readLong();
                // The flag is read after the id, in the order Proxy.delete writes them. Worked
                // example: delete(42, true) sends long 42 then int 1, which reads back as id 42
                // and true. Any nonzero int counts as true.
                boolean deleteFile = data.readInt() != 0;
                delete(taskId, deleteFile);
                reply.writeNoException();
                return true;
            }
            case 21:
            {
                data.enforceInterface("com.nd.sdp.ele.android.download.core.service.IDownloadService");
                long taskIds[] = data.createLongArray();
                // For the batch form the array comes before the flag, and the single flag is
                // passed to deletes together with the whole array.
                boolean deleteFile = data.readInt() != 0;
                deletes(taskIds, deleteFile);
                reply.writeNoException();
                return true;
            }
            case 22:
            {
                data.enforceInterface("com.nd.sdp.ele.android.download.core.service.IDownloadService");
                // The boolean crosses as an int: 0 is false and any other value is true.
                boolean cutInLine = data.readInt() != 0;
                setCutInLineMode(cutInLine);
                reply.writeNoException();
                return true;
            }
            case 23:
            {
                data.enforceInterface("com.nd.sdp.ele.android.download.core.service.IDownloadService");
                // The count is written after the success header, and the Proxy reads it with
                // readInt only after readException.
                int downloadingCount = getDownloadingCount();
                reply.writeNoException();
                reply.writeInt(downloadingCount);
                return true;
            }
            case 24:
            {
                data.enforceInterface("com.nd.sdp.ele.android.download.core.service.IDownloadService");
                int waitingCount = getWaitingCount();
                reply.writeNoException();
                reply.writeInt(waitingCount);
                return true;
            }
            case 25:
            {
                data.enforceInterface("com.nd.sdp.ele.android.download.core.service.IDownloadService");
                // The int is passed on as sent, with no range check here, so zero or negative
                // values reach setMaxDownloadThreadCount unchanged.
                int maxDownloadThreadCount = data.readInt();
                setMaxDownloadThreadCount(maxDownloadThreadCount);
                reply.writeNoException();
                return true;
            }
            case 26:
            {
                data.enforceInterface("com.nd.sdp.ele.android.download.core.service.IDownloadService");
                // One boolean, again decoded as nonzero for true.
                boolean immediately = data.readInt() != 0;
                finish(immediately);
                reply.writeNoException();
                return true;
            }
            case 27:
            {
                data.enforceInterface("com.nd.sdp.ele.android.download.core.service.IDownloadService");
                long taskId = data.readLong();
                // Whitelist calls take the same single-long or long-array encoding as the start
                // and pause calls.
                addWhiteList(taskId);
                reply.writeNoException();
                return true;
            }
            case 28:
            {
                data.enforceInterface("com.nd.sdp.ele.android.download.core.service.IDownloadService");
                long taskIds[] = data.createLongArray();
                addWhiteLists(taskIds);
                reply.writeNoException();
                return true;
            }
            case 29:
            {
                data.enforceInterface("com.nd.sdp.ele.android.download.core.service.IDownloadService");
                long taskId = data.readLong();
                removeWhiteList(taskId);
                reply.writeNoException();
                return true;
            }
            case 30:
            {
                data.enforceInterface("com.nd.sdp.ele.android.download.core.service.IDownloadService");
                long taskIds[] = data.createLongArray();
                removeWhiteLists(taskIds);
                reply.writeNoException();
                return true;
            }
            case 31:
                data.enforceInterface("com.nd.sdp.ele.android.download.core.service.IDownloadService");
                // Like pauseAll, this case reads nothing beyond the token.
                clearWhiteList();
                reply.writeNoException();
                return true;
            case 32:
            {
                data.enforceInterface("com.nd.sdp.ele.android.download.core.service.IDownloadService");
                // The id is read inline, and the answer goes back as 1 or 0 after the success
                // header.
                boolean inWhiteList = isInWhiteList(data.readLong());
                reply.writeNoException();
                reply.writeInt(inWhiteList ? 1 : 0);
                return true;
            }
            case 33:
            {
                data.enforceInterface("com.nd.sdp.ele.android.download.core.service.IDownloadService");
                boolean pause = data.readInt() != 0;
                // Setter and getter travel as separate codes, 33 and 34. The value read back
                // through code 34 is whatever isPauseOnNetworkChange returns on the service side.
                setPauseOnNetworkChange(pause);
                reply.writeNoException();
                return true;
            }
            case 34:
            {
                data.enforceInterface("com.nd.sdp.ele.android.download.core.service.IDownloadService");
                boolean pauseOnNetworkChange = isPauseOnNetworkChange();
                reply.writeNoException();
                reply.writeInt(pauseOnNetworkChange ? 1 : 0);
                return true;
            }
            case 35:
            {
                data.enforceInterface("com.nd.sdp.ele.android.download.core.service.IDownloadService");
                boolean onlyWifi = data.readInt() != 0;
                setDownloadOnlyWifi(onlyWifi);
                reply.writeNoException();
                return true;
            }
            case 36:
            {
                data.enforceInterface("com.nd.sdp.ele.android.download.core.service.IDownloadService");
                boolean onlyWifi = isDownloadOnlyWifi();
                reply.writeNoException();
                reply.writeInt(onlyWifi ? 1 : 0);
                return true;
            }
            case 37:
                data.enforceInterface("com.nd.sdp.ele.android.download.core.service.IDownloadService");
                // The int is turned into a boolean inline: 0 is false and any other value is true.
                setAnalyzeDNS(data.readInt() != 0);
                reply.writeNoException();
                return true;
            case 38:
            {
                data.enforceInterface("com.nd.sdp.ele.android.download.core.service.IDownloadService");
                boolean analyzeDNS = isAnalyzeDNS();
                reply.writeNoException();
                reply.writeInt(analyzeDNS ? 1 : 0);
                return true;
            }
            default:
                // Codes not listed here go to Binder.onTransact, which handles the framework's own
                // codes and returns false for codes it does not handle.
                return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * The name under which the Stub registers itself, and the token every call sends. The same
         * text also appears as literals throughout this interface, and every copy must match
         * exactly, or enforceInterface throws and queryLocalInterface finds nothing.
         */
        private static final String DESCRIPTOR = "com.nd.sdp.ele.android.download.core.service.IDownloadService";
        /**
         * One code per method. These values must equal the literals passed to transact in the
         * Proxy and the case labels in onTransact, because those literals are what route each
         * call.
         */
        static final int TRANSACTION_add = 10;
        static final int TRANSACTION_addDownloadThreadFactory = 7;
        static final int TRANSACTION_addWhiteList = 27;
        static final int TRANSACTION_addWhiteLists = 28;
        static final int TRANSACTION_clearWhiteList = 31;
        static final int TRANSACTION_delete = 20;
        static final int TRANSACTION_deletes = 21;
        static final int TRANSACTION_finish = 26;
        static final int TRANSACTION_getBroadcastActionFilter = 3;
        static final int TRANSACTION_getDownloadThreadFactory = 8;
        static final int TRANSACTION_getDownloadingCount = 23;
        static final int TRANSACTION_getRootDownloadDirectory = 2;
        static final int TRANSACTION_getWaitingCount = 24;
        static final int TRANSACTION_hasRepositoryHandler = 6;
        static final int TRANSACTION_isAnalyzeDNS = 38;
        static final int TRANSACTION_isDownloadOnlyWifi = 36;
        static final int TRANSACTION_isInWhiteList = 32;
        static final int TRANSACTION_isPauseOnNetworkChange = 34;
        static final int TRANSACTION_pause = 15;
        static final int TRANSACTION_pauseAll = 17;
        static final int TRANSACTION_pauses = 16;
        static final int TRANSACTION_reDownload = 18;
        static final int TRANSACTION_reDownloads = 19;
        static final int TRANSACTION_removeWhiteList = 29;
        static final int TRANSACTION_removeWhiteLists = 30;
        static final int TRANSACTION_setAnalyzeDNS = 37;
        static final int TRANSACTION_setCutInLineMode = 22;
        static final int TRANSACTION_setDefaultRepositoryHandler = 4;
        static final int TRANSACTION_setDownloadOnlyWifi = 35;
        static final int TRANSACTION_setLogger = 9;
        static final int TRANSACTION_setMaxDownloadThreadCount = 25;
        static final int TRANSACTION_setPauseOnNetworkChange = 33;
        static final int TRANSACTION_setRepositoryHandler = 5;
        static final int TRANSACTION_setRootDownloadDirectory = 1;
        static final int TRANSACTION_start = 11;
        static final int TRANSACTION_startRightNow = 13;
        static final int TRANSACTION_startRightNows = 14;
        static final int TRANSACTION_starts = 12;

        public Stub()
        {
            // attachInterface records this object under the descriptor, which is what lets
            // queryLocalInterface in asInterface return the Stub to callers in the same process.
            attachInterface(this, "com.nd.sdp.ele.android.download.core.service.IDownloadService");
            if (Boolean.FALSE)
            {
                System.out.println(Hack.class);
            }
        }

        /**
         * Client side, used when the service lives in another process. Each method takes two
         * Parcels from the pool, writes the token and the arguments, calls transact with flags 0
         * so the caller waits for the reply, checks the reply for an exception, reads any result
         * and recycles both Parcels in finally.
         */
        private static class Proxy
            implements IDownloadService
        {

            public IBinder asBinder()
            {
                // Returns the wrapped remote binder. Passing it to asInterface again in this
                // process yields another Proxy for the same binder.
                return mRemote;
            }

            public String getBroadcastActionFilter()
                throws RemoteException
            {
                // The first Parcel carries the request and the second receives the reply. Both
                // come from a shared pool and must not be touched after recycle.
                android.os.Parcel parcel = android.os.Parcel.obtain();
                android.os.Parcel parcel1 = android.os.Parcel.obtain();
                try
                {
                    // The token must be written first, because onTransact calls enforceInterface
                    // before it reads anything else.
                    parcel.writeInterfaceToken("com.nd.sdp.ele.android.download.core.service.IDownloadService");
                    // With flags 0 the call is synchronous: the calling thread waits for the whole
                    // round trip, including the service's own work.
                    mRemote.transact(3, parcel, parcel1, 0);
                    // readException rethrows an exception the service side wrote into the reply.
                    // On success it consumes the header from writeNoException, so the next read
                    // sees the string.
                    parcel1.readException();
                    String s = parcel1.readString();
                    return s;
                }
                finally
                {
                    // The finally block returns both Parcels to the pool even when transact or
                    // readException throws.
                    parcel1.recycle();
                    parcel.recycle();
                }
            }

            /**
             * Not part of IDownloadService; it only reports the descriptor this Proxy sends as its
             * token.
             */
            public String getInterfaceDescriptor()
            {
                return "com.nd.sdp.ele.android.download.core.service.IDownloadService";
            }

            public String getRootDownloadDirectory()
                throws RemoteException
            {
                android.os.Parcel parcel = android.os.Parcel.obtain();
                android.os.Parcel parcel1 = android.os.Parcel.obtain();
                try
                {
                    parcel.writeInterfaceToken("com.nd.sdp.ele.android.download.core.service.IDownloadService");
                    mRemote.transact(2, parcel, parcel1, 0);
                    parcel1.readException();
                    String s = parcel1.readString();
                    return s;
                }
                finally
                {
                    parcel1.recycle();
                    parcel.recycle();
                }
            }

            public boolean hasRepositoryHandler(String repoName)
                throws RemoteException
            {
                android.os.Parcel parcel = android.os.Parcel.obtain();
                android.os.Parcel parcel1 = android.os.Parcel.obtain();
                try
                {
                    parcel.writeInterfaceToken("com.nd.sdp.ele.android.download.core.service.IDownloadService");
                    // The name goes in as a string, and null is allowed because writeString
                    // accepts it.
                    parcel.writeString(repoName);
                    mRemote.transact(6, parcel, parcel1, 0);
                    parcel1.readException();
                    // 0 means false and anything else true, matching the 1 or 0 written by
                    // onTransact case 6.
                    return parcel1.readInt() != 0;
                }
                finally
                {
                    parcel1.recycle();
                    parcel.recycle();
                }
            }

            public void setDefaultRepositoryHandler(AbsRepositoryHandler handler)
                throws RemoteException
            {
                android.os.Parcel parcel = android.os.Parcel.obtain();
                android.os.Parcel parcel1 = android.os.Parcel.obtain();
                try
                {
                    parcel.writeInterfaceToken("com.nd.sdp.ele.android.download.core.service.IDownloadService");
                    // Writes the presence flag that onTransact case 4 reads: 1 followed by the
                    // handler's own serialization, or 0 alone when handler is null, so null is a
                    // legal argument.
                    if (handler != null)
                    {
                        parcel.writeInt(1);
                        // Flag 0 marks the handler as an argument, not a return value; what it
                        // writes is decided by AbsRepositoryHandler.writeToParcel.
                        handler.writeToParcel(parcel, 0);
                    } else
                    {
                        parcel.writeInt(0);
                    }
                    mRemote.transact(4, parcel, parcel1, 0);
                    parcel1.readException();
                }
                finally
                {
                    parcel1.recycle();
                    parcel.recycle();
                }
            }

            public void setRepositoryHandler(String repoName, AbsRepositoryHandler handler)
                throws RemoteException
            {
                android.os.Parcel parcel = android.os.Parcel.obtain();
                android.os.Parcel parcel1 = android.os.Parcel.obtain();
                try
                {
                    parcel.writeInterfaceToken("com.nd.sdp.ele.android.download.core.service.IDownloadService");
                    // Name first, then the handler flag, which is the order onTransact case 5
                    // reads them in.
                    parcel.writeString(repoName);
                    if (handler != null)
                    {
                        parcel.writeInt(1);
                        handler.writeToParcel(parcel, 0);
                    } else
                    {
                        parcel.writeInt(0);
                    }
                    mRemote.transact(5, parcel, parcel1, 0);
                    parcel1.readException();
                }
                finally
                {
                    parcel1.recycle();
                    parcel.recycle();
                }
            }

            public void setRootDownloadDirectory(String rootPath)
                throws RemoteException
            {
                android.os.Parcel parcel = android.os.Parcel.obtain();
                android.os.Parcel parcel1 = android.os.Parcel.obtain();
                try
                {
                    parcel.writeInterfaceToken("com.nd.sdp.ele.android.download.core.service.IDownloadService");
                    // writeString accepts null, and the service reads it back as null.
                    parcel.writeString(rootPath);
                    mRemote.transact(1, parcel, parcel1, 0);
                    parcel1.readException();
                }
                finally
                {
                    parcel1.recycle();
                    parcel.recycle();
                }
            }

            public void addDownloadThreadFactory(DownloadThreadFactory downloadThreadFactory)
                throws RemoteException
            {
                android.os.Parcel parcel = android.os.Parcel.obtain();
                android.os.Parcel parcel1 = android.os.Parcel.obtain();
                try
                {
                    parcel.writeInterfaceToken("com.nd.sdp.ele.android.download.core.service.IDownloadService");
                    // Same presence-flag encoding as the repository handlers; onTransact case 7
                    // rebuilds the factory through DownloadThreadFactory.CREATOR.
                    if (downloadThreadFactory != null)
                    {
                        parcel.writeInt(1);
                        downloadThreadFactory.writeToParcel(parcel, 0);
                    } else
                    {
                        parcel.writeInt(0);
                    }
                    mRemote.transact(7, parcel, parcel1, 0);
                    parcel1.readException();
                }
                finally
                {
                    parcel1.recycle();
                    parcel.recycle();
                }
            }

            public DownloadThreadFactory getDownloadThreadFactory(String key)
                throws RemoteException
            {
                android.os.Parcel parcel = android.os.Parcel.obtain();
                android.os.Parcel parcel1 = android.os.Parcel.obtain();
                try
                {
                    parcel.writeInterfaceToken("com.nd.sdp.ele.android.download.core.service.IDownloadService");
                    // The key travels as a string ahead of the call; the reply carries the
                    // factory, if any.
                    parcel.writeString(key);
                    mRemote.transact(8, parcel, parcel1, 0);
                    parcel1.readException();
                    DownloadThreadFactory downloadThreadFactory;
                    // Mirrors the flag that onTransact case 8 writes: 0 gives null, and otherwise
                    // DownloadThreadFactory.CREATOR builds the factory from the bytes in the
                    // reply.
                    if (parcel1.readInt() != 0)
                        downloadThreadFactory = (DownloadThreadFactory)DownloadThreadFactory.CREATOR.createFromParcel(parcel1);
                    else
                        downloadThreadFactory = null;
                    return downloadThreadFactory;
                }
                finally
                {
                    parcel1.recycle();
                    parcel.recycle();
                }
            }

            public void setLogger(ILogger logger)
                throws RemoteException
            {
                android.os.Parcel parcel = android.os.Parcel.obtain();
                android.os.Parcel parcel1 = android.os.Parcel.obtain();
                try
                {
                    parcel.writeInterfaceToken("com.nd.sdp.ele.android.download.core.service.IDownloadService");
                    // A null logger is sent as a single 0 and arrives as null in setLogger on the
                    // service side.
                    if (logger != null)
                    {
                        parcel.writeInt(1);
                        logger.writeToParcel(parcel, 0);
                    } else
                    {
                        parcel.writeInt(0);
                    }
                    mRemote.transact(9, parcel, parcel1, 0);
                    parcel1.readException();
                }
                finally
                {
                    parcel1.recycle();
                    parcel.recycle();
                }
            }

            public void add(long taskId)
                throws RemoteException
            {
                android.os.Parcel parcel = android.os.Parcel.obtain();
                android.os.Parcel parcel1 = android.os.Parcel.obtain();
                try
                {
                    parcel.writeInterfaceToken("com.nd.sdp.ele.android.download.core.service.IDownloadService");
                    // onTransact case 10 reads the id with readLong, so the types on both sides
                    // must stay long.
                    parcel.writeLong(taskId);
                    mRemote.transact(10, parcel, parcel1, 0);
                    parcel1.readException();
                }
                finally
                {
                    parcel1.recycle();
                    parcel.recycle();
                }
            }

            public void start(long taskId)
                throws RemoteException
            {
                android.os.Parcel parcel = android.os.Parcel.obtain();
                android.os.Parcel parcel1 = android.os.Parcel.obtain();
                try
                {
                    parcel.writeInterfaceToken("com.nd.sdp.ele.android.download.core.service.IDownloadService");
                    parcel.writeLong(taskId);
                    mRemote.transact(11, parcel, parcel1, 0);
                    parcel1.readException();
                }
                finally
                {
                    parcel1.recycle();
                    parcel.recycle();
                }
            }

            public void starts(long taskIds[])
                throws RemoteException
            {
                android.os.Parcel parcel = android.os.Parcel.obtain();
                android.os.Parcel parcel1 = android.os.Parcel.obtain();
                try
                {
                    parcel.writeInterfaceToken("com.nd.sdp.ele.android.download.core.service.IDownloadService");
                    // writeLongArray writes the length, then each element. A null array is written
                    // as length -1 and arrives as null, so starts on the service side may receive
                    // null.
                    parcel.writeLongArray(taskIds);
                    mRemote.transact(12, parcel, parcel1, 0);
                    parcel1.readException();
                }
                finally
                {
                    parcel1.recycle();
                    parcel.recycle();
                }
            }

            public void startRightNow(long taskId)
                throws RemoteException
            {
                android.os.Parcel parcel = android.os.Parcel.obtain();
                android.os.Parcel parcel1 = android.os.Parcel.obtain();
                try
                {
                    parcel.writeInterfaceToken("com.nd.sdp.ele.android.download.core.service.IDownloadService");
                    parcel.writeLong(taskId);
                    // Identical on the wire to start except for code 13; confusing the two codes
                    // would run the other method with the same id.
                    mRemote.transact(13, parcel, parcel1, 0);
                    parcel1.readException();
                }
                finally
                {
                    parcel1.recycle();
                    parcel.recycle();
                }
            }

            public void startRightNows(long taskIds[])
                throws RemoteException
            {
                android.os.Parcel parcel = android.os.Parcel.obtain();
                android.os.Parcel parcel1 = android.os.Parcel.obtain();
                try
                {
                    parcel.writeInterfaceToken("com.nd.sdp.ele.android.download.core.service.IDownloadService");
                    // Uses the same array layout as starts, under code 14.
                    parcel.writeLongArray(taskIds);
                    mRemote.transact(14, parcel, parcel1, 0);
                    parcel1.readException();
                }
                finally
                {
                    parcel1.recycle();
                    parcel.recycle();
                }
            }

            public void pause(long taskId)
                throws RemoteException
            {
                android.os.Parcel parcel = android.os.Parcel.obtain();
                android.os.Parcel parcel1 = android.os.Parcel.obtain();
                try
                {
                    parcel.writeInterfaceToken("com.nd.sdp.ele.android.download.core.service.IDownloadService");
                    parcel.writeLong(taskId);
                    mRemote.transact(15, parcel, parcel1, 0);
                    parcel1.readException();
                }
                finally
                {
                    parcel1.recycle();
                    parcel.recycle();
                }
            }

            public void pauses(long taskIds[])
                throws RemoteException
            {
                android.os.Parcel parcel = android.os.Parcel.obtain();
                android.os.Parcel parcel1 = android.os.Parcel.obtain();
                try
                {
                    parcel.writeInterfaceToken("com.nd.sdp.ele.android.download.core.service.IDownloadService");
                    // Under code 16 the array arrives in one transaction, so a large id list is
                    // limited only by the Binder transaction buffer.
                    parcel.writeLongArray(taskIds);
                    mRemote.transact(16, parcel, parcel1, 0);
                    parcel1.readException();
                }
                finally
                {
                    parcel1.recycle();
                    parcel.recycle();
                }
            }

            public void pauseAll()
                throws RemoteException
            {
                android.os.Parcel parcel = android.os.Parcel.obtain();
                android.os.Parcel parcel1 = android.os.Parcel.obtain();
                try
                {
                    parcel.writeInterfaceToken("com.nd.sdp.ele.android.download.core.service.IDownloadService");
                    // No arguments follow the token, matching onTransact case 17, which reads
                    // none.
                    mRemote.transact(17, parcel, parcel1, 0);
                    parcel1.readException();
                }
                finally
                {
                    parcel1.recycle();
                    parcel.recycle();
                }
            }

            public void reDownload(long taskId)
                throws RemoteException
            {
                android.os.Parcel parcel = android.os.Parcel.obtain();
                android.os.Parcel parcel1 = android.os.Parcel.obtain();
                try
                {
                    parcel.writeInterfaceToken("com.nd.sdp.ele.android.download.core.service.IDownloadService");
                    // Code 18 takes a single id; the batch form reDownloads uses code 19 and an
                    // array.
                    parcel.writeLong(taskId);
                    mRemote.transact(18, parcel, parcel1, 0);
                    parcel1.readException();
                }
                finally
                {
                    parcel1.recycle();
                    parcel.recycle();
                }
            }

            public void reDownloads(long taskIds[])
                throws RemoteException
            {
                android.os.Parcel parcel = android.os.Parcel.obtain();
                android.os.Parcel parcel1 = android.os.Parcel.obtain();
                try
                {
                    parcel.writeInterfaceToken("com.nd.sdp.ele.android.download.core.service.IDownloadService");
                    parcel.writeLongArray(taskIds);
                    mRemote.transact(19, parcel, parcel1, 0);
                    parcel1.readException();
                }
                finally
                {
                    parcel1.recycle();
                    parcel.recycle();
                }
            }

            public void delete(long taskId, boolean deleteFile)
                throws RemoteException
            {
                android.os.Parcel parcel = android.os.Parcel.obtain();
                android.os.Parcel parcel1 = android.os.Parcel.obtain();
                try
                {
                    parcel.writeInterfaceToken("com.nd.sdp.ele.android.download.core.service.IDownloadService");
                    parcel.writeLong(taskId);
                    // The boolean goes as 1 or 0 after the id. Example: delete(7, false) sends
                    // long 7 then int 0, and the service sees false.
                    parcel.writeInt(deleteFile ? 1 : 0);
                    mRemote.transact(20, parcel, parcel1, 0);
                    parcel1.readException();
                }
                finally
                {
                    parcel1.recycle();
                    parcel.recycle();
                }
            }

            public void deletes(long taskIds[], boolean deleteFile)
                throws RemoteException
            {
                android.os.Parcel parcel = android.os.Parcel.obtain();
                android.os.Parcel parcel1 = android.os.Parcel.obtain();
                try
                {
                    parcel.writeInterfaceToken("com.nd.sdp.ele.android.download.core.service.IDownloadService");
                    parcel.writeLongArray(taskIds);
                    // Array first, then the one flag for the whole batch.
                    parcel.writeInt(deleteFile ? 1 : 0);
                    mRemote.transact(21, parcel, parcel1, 0);
                    parcel1.readException();
                }
                finally
                {
                    parcel1.recycle();
                    parcel.recycle();
                }
            }

            public void setCutInLineMode(boolean cutInLine)
                throws RemoteException
            {
                android.os.Parcel parcel = android.os.Parcel.obtain();
                android.os.Parcel parcel1 = android.os.Parcel.obtain();
                try
                {
                    parcel.writeInterfaceToken("com.nd.sdp.ele.android.download.core.service.IDownloadService");
                    // One int, 1 or 0, is the whole payload.
                    parcel.writeInt(cutInLine ? 1 : 0);
                    mRemote.transact(22, parcel, parcel1, 0);
                    parcel1.readException();
                }
                finally
                {
                    parcel1.recycle();
                    parcel.recycle();
                }
            }

            public int getDownloadingCount()
                throws RemoteException
            {
                android.os.Parcel parcel = android.os.Parcel.obtain();
                android.os.Parcel parcel1 = android.os.Parcel.obtain();
                try
                {
                    parcel.writeInterfaceToken("com.nd.sdp.ele.android.download.core.service.IDownloadService");
                    mRemote.transact(23, parcel, parcel1, 0);
                    parcel1.readException();
                    // The count is read after readException because the service wrote it after the
                    // success header.
                    int count = parcel1.readInt();
                    return count;
                }
                finally
                {
                    parcel1.recycle();
                    parcel.recycle();
                }
            }

            public int getWaitingCount()
                throws RemoteException
            {
                android.os.Parcel parcel = android.os.Parcel.obtain();
                android.os.Parcel parcel1 = android.os.Parcel.obtain();
                try
                {
                    parcel.writeInterfaceToken("com.nd.sdp.ele.android.download.core.service.IDownloadService");
                    mRemote.transact(24, parcel, parcel1, 0);
                    parcel1.readException();
                    // Same layout as getDownloadingCount, under code 24.
                    int count = parcel1.readInt();
                    return count;
                }
                finally
                {
                    parcel1.recycle();
                    parcel.recycle();
                }
            }

            public void setMaxDownloadThreadCount(int maxDownloadThreadCount)
                throws RemoteException
            {
                android.os.Parcel parcel = android.os.Parcel.obtain();
                android.os.Parcel parcel1 = android.os.Parcel.obtain();
                try
                {
                    parcel.writeInterfaceToken("com.nd.sdp.ele.android.download.core.service.IDownloadService");
                    // Neither side checks the range; the int reaches the service exactly as given.
                    parcel.writeInt(maxDownloadThreadCount);
                    mRemote.transact(25, parcel, parcel1, 0);
                    parcel1.readException();
                }
                finally
                {
                    parcel1.recycle();
                    parcel.recycle();
                }
            }

            public void finish(boolean immediately)
                throws RemoteException
            {
                android.os.Parcel parcel = android.os.Parcel.obtain();
                android.os.Parcel parcel1 = android.os.Parcel.obtain();
                try
                {
                    parcel.writeInterfaceToken("com.nd.sdp.ele.android.download.core.service.IDownloadService");
                    // true is sent as 1 and false as 0; the service accepts any nonzero value as
                    // true.
                    parcel.writeInt(immediately ? 1 : 0);
                    mRemote.transact(26, parcel, parcel1, 0);
                    parcel1.readException();
                }
                finally
                {
                    parcel1.recycle();
                    parcel.recycle();
                }
            }

            public void addWhiteList(long taskId)
                throws RemoteException
            {
                android.os.Parcel parcel = android.os.Parcel.obtain();
                android.os.Parcel parcel1 = android.os.Parcel.obtain();
                try
                {
                    parcel.writeInterfaceToken("com.nd.sdp.ele.android.download.core.service.IDownloadService");
                    // Whitelist ids use the same long encoding as the task calls.
                    parcel.writeLong(taskId);
                    mRemote.transact(27, parcel, parcel1, 0);
                    parcel1.readException();
                }
                finally
                {
                    parcel1.recycle();
                    parcel.recycle();
                }
            }

            public void addWhiteLists(long taskIds[])
                throws RemoteException
            {
                android.os.Parcel parcel = android.os.Parcel.obtain();
                android.os.Parcel parcel1 = android.os.Parcel.obtain();
                try
                {
                    parcel.writeInterfaceToken("com.nd.sdp.ele.android.download.core.service.IDownloadService");
                    // The array may be null or empty; both cross the boundary unchanged.
                    parcel.writeLongArray(taskIds);
                    mRemote.transact(28, parcel, parcel1, 0);
                    parcel1.readException();
                }
                finally
                {
                    parcel1.recycle();
                    parcel.recycle();
                }
            }

            public void removeWhiteList(long taskId)
                throws RemoteException
            {
                android.os.Parcel parcel = android.os.Parcel.obtain();
                android.os.Parcel parcel1 = android.os.Parcel.obtain();
                try
                {
                    parcel.writeInterfaceToken("com.nd.sdp.ele.android.download.core.service.IDownloadService");
                    parcel.writeLong(taskId);
                    mRemote.transact(29, parcel, parcel1, 0);
                    parcel1.readException();
                }
                finally
                {
                    parcel1.recycle();
                    parcel.recycle();
                }
            }

            public void removeWhiteLists(long taskIds[])
                throws RemoteException
            {
                android.os.Parcel parcel = android.os.Parcel.obtain();
                android.os.Parcel parcel1 = android.os.Parcel.obtain();
                try
                {
                    parcel.writeInterfaceToken("com.nd.sdp.ele.android.download.core.service.IDownloadService");
                    parcel.writeLongArray(taskIds);
                    mRemote.transact(30, parcel, parcel1, 0);
                    parcel1.readException();
                }
                finally
                {
                    parcel1.recycle();
                    parcel.recycle();
                }
            }

            public void clearWhiteList()
                throws RemoteException
            {
                android.os.Parcel parcel = android.os.Parcel.obtain();
                android.os.Parcel parcel1 = android.os.Parcel.obtain();
                try
                {
                    parcel.writeInterfaceToken("com.nd.sdp.ele.android.download.core.service.IDownloadService");
                    // Like pauseAll, nothing follows the token.
                    mRemote.transact(31, parcel, parcel1, 0);
                    parcel1.readException();
                }
                finally
                {
                    parcel1.recycle();
                    parcel.recycle();
                }
            }

            public boolean isInWhiteList(long taskId)
                throws RemoteException
            {
                android.os.Parcel parcel = android.os.Parcel.obtain();
                android.os.Parcel parcel1 = android.os.Parcel.obtain();
                try
                {
                    parcel.writeInterfaceToken("com.nd.sdp.ele.android.download.core.service.IDownloadService");
                    parcel.writeLong(taskId);
                    mRemote.transact(32, parcel, parcel1, 0);
                    parcel1.readException();
                    // The answer comes back as an int after the header, nonzero for true.
                    return parcel1.readInt() != 0;
                }
                finally
                {
                    parcel1.recycle();
                    parcel.recycle();
                }
            }

            public void setPauseOnNetworkChange(boolean pause)
                throws RemoteException
            {
                android.os.Parcel parcel = android.os.Parcel.obtain();
                android.os.Parcel parcel1 = android.os.Parcel.obtain();
                try
                {
                    parcel.writeInterfaceToken("com.nd.sdp.ele.android.download.core.service.IDownloadService");
                    // The setter under code 33 and the getter under code 34 each cost one round
                    // trip.
                    parcel.writeInt(pause ? 1 : 0);
                    mRemote.transact(33, parcel, parcel1, 0);
                    parcel1.readException();
                }
                finally
                {
                    parcel1.recycle();
                    parcel.recycle();
                }
            }

            public boolean isPauseOnNetworkChange()
                throws RemoteException
            {
                android.os.Parcel parcel = android.os.Parcel.obtain();
                android.os.Parcel parcel1 = android.os.Parcel.obtain();
                try
                {
                    parcel.writeInterfaceToken("com.nd.sdp.ele.android.download.core.service.IDownloadService");
                    mRemote.transact(34, parcel, parcel1, 0);
                    parcel1.readException();
                    return parcel1.readInt() != 0;
                }
                finally
                {
                    parcel1.recycle();
                    parcel.recycle();
                }
            }

            public void setDownloadOnlyWifi(boolean onlyWifi)
                throws RemoteException
            {
                android.os.Parcel parcel = android.os.Parcel.obtain();
                android.os.Parcel parcel1 = android.os.Parcel.obtain();
                try
                {
                    parcel.writeInterfaceToken("com.nd.sdp.ele.android.download.core.service.IDownloadService");
                    // Encoded as 1 or 0 under code 35.
                    parcel.writeInt(onlyWifi ? 1 : 0);
                    mRemote.transact(35, parcel, parcel1, 0);
                    parcel1.readException();
                }
                finally
                {
                    parcel1.recycle();
                    parcel.recycle();
                }
            }

            public boolean isDownloadOnlyWifi()
                throws RemoteException
            {
                android.os.Parcel parcel = android.os.Parcel.obtain();
                android.os.Parcel parcel1 = android.os.Parcel.obtain();
                try
                {
                    parcel.writeInterfaceToken("com.nd.sdp.ele.android.download.core.service.IDownloadService");
                    mRemote.transact(36, parcel, parcel1, 0);
                    parcel1.readException();
                    return parcel1.readInt() != 0;
                }
                finally
                {
                    parcel1.recycle();
                    parcel.recycle();
                }
            }

            public void setAnalyzeDNS(boolean analyzeDNS)
                throws RemoteException
            {
                android.os.Parcel parcel = android.os.Parcel.obtain();
                android.os.Parcel parcel1 = android.os.Parcel.obtain();
                try
                {
                    parcel.writeInterfaceToken("com.nd.sdp.ele.android.download.core.service.IDownloadService");
                    // Encoded as 1 or 0 under code 37; onTransact reads it inline.
                    parcel.writeInt(analyzeDNS ? 1 : 0);
                    mRemote.transact(37, parcel, parcel1, 0);
                    parcel1.readException();
                }
                finally
                {
                    parcel1.recycle();
                    parcel.recycle();
                }
            }

            public boolean isAnalyzeDNS()
                throws RemoteException
            {
                android.os.Parcel parcel = android.os.Parcel.obtain();
                android.os.Parcel parcel1 = android.os.Parcel.obtain();
                try
                {
                    parcel.writeInterfaceToken("com.nd.sdp.ele.android.download.core.service.IDownloadService");
                    mRemote.transact(38, parcel, parcel1, 0);
                    parcel1.readException();
                    // Any nonzero reply int is reported as true.
                    return parcel1.readInt() != 0;
                }
                finally
                {
                    parcel1.recycle();
                    parcel.recycle();
                }
            }

            /**
             * The service's binder, assigned only in the constructor; every call goes through it.
             */
            private IBinder mRemote;

            Proxy(IBinder remote)
            {
                mRemote = remote;
                if (Boolean.FALSE)
                    System.out.println(Hack.class);
            }
        }
    }


    /**
     * Remote callers reach it through code 10 with the id as a long; a same-process caller holding
     * the Stub calls it directly, with no Parcel involved.
     */
    public abstract void add(long taskId)
        throws RemoteException;

    /**
     * Reached through code 7. The argument may be null, which is sent as a 0 flag and delivered as
     * null.
     */
    public abstract void addDownloadThreadFactory(DownloadThreadFactory downloadThreadFactory)
        throws RemoteException;

    public abstract void addWhiteList(long taskId)
        throws RemoteException;

    /**
     * Reached through code 28. The array may be null or empty, and both are delivered as they were
     * sent.
     */
    public abstract void addWhiteLists(long taskIds[])
        throws RemoteException;

    public abstract void clearWhiteList()
        throws RemoteException;

    /**
     * Reached through code 20. The boolean crosses processes as 1 or 0, after the id.
     */
    public abstract void delete(long taskId, boolean deleteFile)
        throws RemoteException;

    public abstract void deletes(long taskIds[], boolean deleteFile)
        throws RemoteException;

    /**
     * Reached through code 26, with one boolean carried as an int.
     */
    public abstract void finish(boolean immediately)
        throws RemoteException;

    /**
     * Reached through code 3; the returned string may be null, and a remote caller then also gets
     * null.
     */
    public abstract String getBroadcastActionFilter()
        throws RemoteException;

    /**
     * Reached through code 8. It may return null, which a remote caller also sees as null.
     */
    public abstract DownloadThreadFactory getDownloadThreadFactory(String key)
        throws RemoteException;

    public abstract int getDownloadingCount()
        throws RemoteException;

    public abstract String getRootDownloadDirectory()
        throws RemoteException;

    public abstract int getWaitingCount()
        throws RemoteException;

    /**
     * Reached through code 6. The name is sent as a string and may be null.
     */
    public abstract boolean hasRepositoryHandler(String repoName)
        throws RemoteException;

    public abstract boolean isAnalyzeDNS()
        throws RemoteException;

    public abstract boolean isDownloadOnlyWifi()
        throws RemoteException;

    /**
     * Reached through code 32; the result crosses as 1 or 0.
     */
    public abstract boolean isInWhiteList(long taskId)
        throws RemoteException;

    public abstract boolean isPauseOnNetworkChange()
        throws RemoteException;

    public abstract void pause(long taskId)
        throws RemoteException;

    public abstract void pauseAll()
        throws RemoteException;

    public abstract void pauses(long taskIds[])
        throws RemoteException;

    /**
     * Reached through code 18 with a single long id.
     */
    public abstract void reDownload(long taskId)
        throws RemoteException;

    public abstract void reDownloads(long taskIds[])
        throws RemoteException;

    public abstract void removeWhiteList(long taskId)
        throws RemoteException;

    public abstract void removeWhiteLists(long taskIds[])
        throws RemoteException;

    public abstract void setAnalyzeDNS(boolean analyzeDNS)
        throws RemoteException;

    public abstract void setCutInLineMode(boolean cutInLine)
        throws RemoteException;

    /**
     * Reached through code 4. null is allowed and is delivered as null.
     */
    public abstract void setDefaultRepositoryHandler(AbsRepositoryHandler handler)
        throws RemoteException;

    public abstract void setDownloadOnlyWifi(boolean onlyWifi)
        throws RemoteException;

    /**
     * Reached through code 9. Across processes the service receives an object that ILogger.CREATOR
     * builds from the serialized logger.
     */
    public abstract void setLogger(ILogger logger)
        throws RemoteException;

    /**
     * Reached through code 25. The int is delivered unchanged, including zero or negative values.
     */
    public abstract void setMaxDownloadThreadCount(int maxDownloadThreadCount)
        throws RemoteException;

    public abstract void setPauseOnNetworkChange(boolean pause)
        throws RemoteException;

    /**
     * Reached through code 5. The name and the handler may each be null.
     */
    public abstract void setRepositoryHandler(String repoName, AbsRepositoryHandler handler)
        throws RemoteException;

    /**
     * Reached through code 1. A null path is delivered as null.
     */
    public abstract void setRootDownloadDirectory(String rootPath)
        throws RemoteException;

    public abstract void start(long taskId)
        throws RemoteException;

    public abstract void startRightNow(long taskId)
        throws RemoteException;

    public abstract void startRightNows(long taskIds[])
        throws RemoteException;

    /**
     * Reached through code 12. The array is delivered whole, and may be null or empty.
     */
    public abstract void starts(long taskIds[])
        throws RemoteException;
}
