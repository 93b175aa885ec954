// Stand-in for DBFlow (com.raizlabs.android.dbflow), not the original library.
package com.raizlabs.android.dbflow.structure.container;

import com.raizlabs.android.dbflow.structure.Model;

/**
 * Holds the column values of a row of TModel by column name, in a DataClass (e.g. a Map).
 */
public interface ModelContainer<TModel, DataClass> extends Model {

    /**
     * @return the model these values make, loading it when needed.
     */
    TModel toModel();

    DataClass getData();

    Object getValue(String key);

    void put(String columnName, Object value);

    /**
     * Puts the default value (0, false or null) of the column's type.
     */
    void putDefault(String columnName);

    String getStringValue(String key);

    long getLngValue(String key);

    Long getLongValue(String key);

    int getIntValue(String key);

    Integer getIntegerValue(String key);

    boolean getBoolValue(String key);

    double getDblValue(String key);

    float getFltValue(String key);

    short getShrtValue(String key);

    byte[] getBlobValue(String key);

    /**
     * @return the value (a model, a container or a data object of the class) as a container, or
     *     null for null.
     */
    <T> ModelContainer<T, ?> getInstance(Object inValue, Class<T> columnClass);

    Class<TModel> getTable();

    ModelContainerAdapter<TModel> getModelAdapter();
}
