// Stand-in for DBFlow (com.raizlabs.android.dbflow), not the original library.
package com.raizlabs.android.dbflow.config;

import com.raizlabs.android.dbflow.structure.database.DatabaseHelperListener;

/**
 * Settings of one database given at init: a listener told of its creation and upgrades.
 */
public final class DatabaseConfig {

    private final Class<?> databaseClass;
    /**
     * Only the listener is held here, whereas DBFlow's config can also supply the open helper.
     */
    private final DatabaseHelperListener helperListener;

    DatabaseConfig(Builder builder) {
        this.databaseClass = builder.databaseClass;
        this.helperListener = builder.helperListener;
    }

    public Class<?> databaseClass() {
        return databaseClass;
    }

    public DatabaseHelperListener helperListener() {
        return helperListener;
    }

    /**
     * Builds a DatabaseConfig for the database declared by a class.
     */
    public static final class Builder {
        final Class<?> databaseClass;
        DatabaseHelperListener helperListener;

        public Builder(Class<?> databaseClass) {
            this.databaseClass = databaseClass;
        }

        public Builder helperListener(DatabaseHelperListener helperListener) {
            this.helperListener = helperListener;
            return this;
        }

        public DatabaseConfig build() {
            return new DatabaseConfig(this);
        }
    }
}
