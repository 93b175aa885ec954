// Stand-in for DBFlow (com.raizlabs.android.dbflow), not the original library.
package com.raizlabs.android.dbflow.converter;

/**
 * Turns a field value of type ModelClass into the value stored in its column (DataClass) and back.
 */
public abstract class TypeConverter<DataClass, ModelClass> {

    /**
     * @return the column value for the model's field value.
     */
    public abstract DataClass getDBValue(ModelClass model);

    /**
     * @return the field value for a value read from the column.
     */
    public abstract ModelClass getModelValue(DataClass data);
}
