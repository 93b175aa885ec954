// Stand-in for DBFlow (com.raizlabs.android.dbflow), not the original library.
package com.raizlabs.android.dbflow.structure;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

/**
 * Reads the rows of a view into models; creates the view with its database.
 */
public abstract class ModelViewAdapter<ModelClass, TModelView> extends InstanceAdapter<TModelView> {

    public ModelViewAdapter(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    /**
     * @return CREATE VIEW ... AS the view's query.
     */
    public abstract String getCreationQuery();

    public abstract String getViewName();

    public abstract boolean exists(TModelView model, DatabaseWrapper databaseWrapper);

    public boolean exists(TModelView model) {
        return exists(model, FlowManager.getWritableDatabaseForTable(getModelClass()));
    }
}
