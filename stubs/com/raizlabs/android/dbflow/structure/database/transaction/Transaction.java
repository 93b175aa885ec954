// Stand-in for DBFlow (com.raizlabs.android.dbflow), not the original library.
package com.raizlabs.android.dbflow.structure.database.transaction;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * An ITransaction bound to a database, run in a database transaction either on the shared
 * background thread (execute) or on the caller's (executeSync). Success and error callbacks run on
 * the main thread unless asked to run on the same thread.
 */
public final class Transaction {

    /**
     * Called when the transaction has completed.
     */
    public interface Success {
        void onSuccess(Transaction transaction);
    }

    /**
     * Called when the transaction has thrown.
     */
    public interface Error {
        void onError(Transaction transaction, Throwable error);
    }

    private static final ExecutorService QUEUE = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "DBFlow Transaction Queue");
            thread.setDaemon(true);
            return thread;
        }
    });

    private static Handler mainHandler;

    private final ITransaction transaction;
    private final DatabaseDefinition databaseDefinition;
    private final Success successCallback;
    private final Error errorCallback;
    private final String name;
    private final boolean shouldRunInTransaction;
    private final boolean runCallbacksOnSameThread;

    Transaction(Builder builder) {
        this.transaction = builder.transaction;
        this.databaseDefinition = builder.databaseDefinition;
        this.successCallback = builder.successCallback;
        this.errorCallback = builder.errorCallback;
        this.name = builder.name;
        this.shouldRunInTransaction = builder.shouldRunInTransaction;
        this.runCallbacksOnSameThread = builder.runCallbacksOnSameThread;
    }

    public ITransaction transaction() {
        return transaction;
    }

    public String name() {
        return name;
    }

    public Success success() {
        return successCallback;
    }

    public Error error() {
        return errorCallback;
    }

    /**
     * Queues the transaction on the background thread.
     */
    public void execute() {
        // In this stub every transaction goes onto one daemon thread that all databases share,
        // while DBFlow queues it through the transaction manager of its own database.
        QUEUE.execute(new Runnable() {
            @Override
            public void run() {
                executeSync();
            }
        });
    }

    /**
     * Runs the transaction now on this thread, then its callback.
     */
    public void executeSync() {
        try {
            if (shouldRunInTransaction) {
                databaseDefinition.executeTransaction(transaction);
            } else {
                transaction.execute(databaseDefinition.getWritableDatabase());
            }
            if (successCallback != null) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        successCallback.onSuccess(Transaction.this);
                    }
                });
            }
        } catch (final Throwable error) {
            if (errorCallback != null) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        errorCallback.onError(Transaction.this, error);
                    }
                });
            } else {
                // With no error callback this stub only logs the failure, while DBFlow throws it
                // again wrapped in a RuntimeException.
                Log.e("DBFlow", "Transaction " + name + " failed", error);
            }
        }
    }

    /**
     * Does nothing in this stub, so a transaction already queued by execute still runs; DBFlow's
     * cancel takes a transaction that has not started out of its queue.
     */
    public void cancel() {
    }

    private void post(Runnable runnable) {
        if (runCallbacksOnSameThread) {
            runnable.run();
            return;
        }
        synchronized (Transaction.class) {
            if (mainHandler == null) {
                mainHandler = new Handler(Looper.getMainLooper());
            }
        }
        mainHandler.post(runnable);
    }

    public Builder newBuilder() {
        return new Builder(transaction, databaseDefinition).success(successCallback)
                .error(errorCallback).name(name).shouldRunInTransaction(shouldRunInTransaction)
                .runCallbacksOnSameThread(runCallbacksOnSameThread);
    }

    /**
     * Builds a Transaction.
     */
    public static final class Builder {
        final ITransaction transaction;
        final DatabaseDefinition databaseDefinition;
        Success successCallback;
        Error errorCallback;
        String name;
        boolean shouldRunInTransaction = true;
        boolean runCallbacksOnSameThread;

        public Builder(ITransaction transaction, DatabaseDefinition databaseDefinition) {
            this.transaction = transaction;
            this.databaseDefinition = databaseDefinition;
        }

        public Builder success(Success successCallback) {
            this.successCallback = successCallback;
            return this;
        }

        public Builder error(Error errorCallback) {
            this.errorCallback = errorCallback;
            return this;
        }

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public Builder shouldRunInTransaction(boolean shouldRunInTransaction) {
            this.shouldRunInTransaction = shouldRunInTransaction;
            return this;
        }

        public Builder runCallbacksOnSameThread(boolean runCallbacksOnSameThread) {
            this.runCallbacksOnSameThread = runCallbacksOnSameThread;
            return this;
        }

        public Transaction build() {
            return new Transaction(this);
        }

        /**
         * Builds and queues the transaction.
         */
        public void execute() {
            build().execute();
        }
    }
}
