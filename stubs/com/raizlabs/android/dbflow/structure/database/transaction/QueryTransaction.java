// Stand-in for DBFlow (com.raizlabs.android.dbflow), not the original library.
package com.raizlabs.android.dbflow.structure.database.transaction;

import com.raizlabs.android.dbflow.sql.queriable.ModelQueriable;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.List;

/**
 * Runs a statement in a transaction; a SELECT's rows go to the result callback.
 */
public class QueryTransaction<TResult> implements ITransaction {

    /**
     * Receives the rows a query found.
     */
    public interface QueryResultListCallback<TResult> {
        void onListQueryResult(QueryTransaction transaction, List<TResult> tResult);
    }

    /**
     * Receives the first row a query found (null when none).
     */
    public interface QueryResultSingleCallback<TResult> {
        void onSingleQueryResult(QueryTransaction transaction, TResult result);
    }

    private final ModelQueriable<TResult> modelQueriable;
    private final QueryResultListCallback<TResult> listCallback;
    private final QueryResultSingleCallback<TResult> singleCallback;

    QueryTransaction(Builder<TResult> builder) {
        this.modelQueriable = builder.modelQueriable;
        this.listCallback = builder.listCallback;
        this.singleCallback = builder.singleCallback;
    }

    @Override
    public void execute(DatabaseWrapper databaseWrapper) {
        // This stub calls only the first callback that is set, on the calling thread, and with
        // none set it just executes the statement; DBFlow's QueryTransaction reads the query's
        // results and passes them to each callback that is set.
        if (listCallback != null) {
            listCallback.onListQueryResult(this, modelQueriable.queryList(databaseWrapper));
        } else if (singleCallback != null) {
            singleCallback.onSingleQueryResult(this, modelQueriable.querySingle(databaseWrapper));
        } else {
            modelQueriable.execute(databaseWrapper);
        }
    }

    /**
     * Builds a QueryTransaction for a statement.
     */
    public static final class Builder<TResult> {
        final ModelQueriable<TResult> modelQueriable;
        QueryResultListCallback<TResult> listCallback;
        QueryResultSingleCallback<TResult> singleCallback;

        public Builder(ModelQueriable<TResult> modelQueriable) {
            this.modelQueriable = modelQueriable;
        }

        public Builder<TResult> queryListResult(QueryResultListCallback<TResult> callback) {
            this.listCallback = callback;
            return this;
        }

        public Builder<TResult> querySingleResult(QueryResultSingleCallback<TResult> callback) {
            this.singleCallback = callback;
            return this;
        }

        public QueryTransaction<TResult> build() {
            return new QueryTransaction<>(this);
        }
    }
}
