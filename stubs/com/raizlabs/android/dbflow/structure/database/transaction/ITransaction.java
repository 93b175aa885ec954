// Stand-in for DBFlow (com.raizlabs.android.dbflow), not the original library.
package com.raizlabs.android.dbflow.structure.database.transaction;

import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

/**
 * Work done on a database inside one transaction.
 */
public interface ITransaction {

    void execute(DatabaseWrapper databaseWrapper);
}
