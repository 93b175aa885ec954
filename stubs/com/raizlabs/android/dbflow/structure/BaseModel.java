// Stand-in for DBFlow (com.raizlabs.android.dbflow), not the original library.
package com.raizlabs.android.dbflow.structure;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

/**
 * A model that writes itself through its table's ModelAdapter.
 */
public class BaseModel implements Model {

    /**
     * What happened to a row, as announced to observers.
     */
    public enum Action {
        SAVE, INSERT, UPDATE, DELETE, CHANGE
    }

    private transient ModelAdapter modelAdapter;

    /**
     * Not a bean getter, so JSON mappers that serialize models by their getters leave it out.
     */
    @SuppressWarnings("unchecked")
    private ModelAdapter adapter() {
        if (modelAdapter == null) {
            modelAdapter = FlowManager.getModelAdapter(getClass());
        }
        return modelAdapter;
    }

    /**
     * Reads the row with this model's primary key into the model.
     */
    @SuppressWarnings("unchecked")
    public void load() {
        adapter().load(this);
    }

    @SuppressWarnings("unchecked")
    public void load(DatabaseWrapper databaseWrapper) {
        adapter().load(this, databaseWrapper);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void save() {
        adapter().save(this);
    }

    @SuppressWarnings("unchecked")
    public void save(DatabaseWrapper databaseWrapper) {
        adapter().save(this, databaseWrapper);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void delete() {
        adapter().delete(this);
    }

    @SuppressWarnings("unchecked")
    public void delete(DatabaseWrapper databaseWrapper) {
        adapter().delete(this, databaseWrapper);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void update() {
        adapter().update(this);
    }

    @SuppressWarnings("unchecked")
    public void update(DatabaseWrapper databaseWrapper) {
        adapter().update(this, databaseWrapper);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void insert() {
        adapter().insert(this);
    }

    @SuppressWarnings("unchecked")
    public void insert(DatabaseWrapper databaseWrapper) {
        adapter().insert(this, databaseWrapper);
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean exists() {
        return adapter().exists(this);
    }

    @SuppressWarnings("unchecked")
    public boolean exists(DatabaseWrapper databaseWrapper) {
        return adapter().exists(this, databaseWrapper);
    }
}
